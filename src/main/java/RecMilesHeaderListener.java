/*
 * Handles mouse events on the recurring Miles header of an ExpensesMileagePanel and reaches the
 * label through the panel's static accessor on each event instead of keeping it. Entering and
 * leaving swap the label's HTML and its cursor. A click builds a HelpDialog owned by DPro.instance
 * whose body includes a mileage tip.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the recurring Miles header a help link: hover underlines it and shows the hand cursor,
 * and click opens the help dialog.
 */
class RecMilesHeaderListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    RecMilesHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // replaceAll acts only on the title, which has no <br>, so the <br><br> in the body stays.
        new HelpDialog(DPro.instance, true,
                "<html><body>&nbsp;&nbsp;&nbsp;Miles&nbsp;&nbsp;&nbsp;</body></html>".replaceAll("<br>", " "),
                "<html><body>Enter the total number of miles traveled to and from the charity. <br><br>"
                + "<b>Tip:</b> The mileage rate for 2007 is 14 cents per mile.</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        // Only the word is underlined: the three &nbsp; on each side stay outside the <u> tag and
        // match the padding of the plain text that mouseExited puts back.
        ExpensesMileagePanel.getRecMilesHeader(expensesPanel).setText("<html><body>&nbsp;&nbsp;&nbsp;<u>Miles</u>&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getRecMilesHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getRecMilesHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        ExpensesMileagePanel.getRecMilesHeader(expensesPanel)
                .setText("<html><body>&nbsp;&nbsp;&nbsp;Miles&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getRecMilesHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
