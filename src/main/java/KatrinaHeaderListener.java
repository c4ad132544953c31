/*
 * The two-line header label is fetched again on every event through
 * ExpensesMileagePanel.getKatrinaMilesHeader on the stored panel. Hover underlines both lines and
 * exit restores the plain two-line text.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the Katrina Miles header a help link: hover underlines it and shows the hand cursor, and
 * click opens the help dialog.
 */
class KatrinaHeaderListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    KatrinaHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // replaceAll turns "Katrina<br>Miles" into "Katrina Miles" for a one-line dialog title,
        // while the header itself keeps its line break.
        new HelpDialog(DPro.instance, true,
                "<html><body>Katrina<br>Miles</body></html>".replaceAll("<br>", " "),
                "<html><body>"
                + "Enter the number of miles you drove for the charity in <br>Hurricane Katrina relief work."
                + "</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        // The <u> wraps the <br>, so both lines are underlined together.
        ExpensesMileagePanel.getKatrinaMilesHeader(expensesPanel).setText("<html><body><u>Katrina<br>Miles</u></body></html>");
        ExpensesMileagePanel.getKatrinaMilesHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getKatrinaMilesHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        ExpensesMileagePanel.getKatrinaMilesHeader(expensesPanel)
                .setText("<html><body>Katrina<br>Miles</body></html>");
        ExpensesMileagePanel.getKatrinaMilesHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Empty; MouseListener requires both press and release handlers.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
