/*
 * Drives the recurring Description column header of ExpensesMileagePanel as a help link. Each
 * handler ignores the event source and fetches the header anew through getRecDescriptionHeader.
 * Entering underlines the word and sets the hand cursor, leaving restores both, and a click opens
 * a modal help dialog over DPro.instance; press and release do nothing.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the recurring Description header a help link: hover underlines it and shows the hand
 * cursor, and click opens the help dialog.
 */
class RecDescriptionHeaderListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    RecDescriptionHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // The title keeps the non-breaking-space padding of the header text; it holds no br, so
        // replaceAll returns it unchanged.
        new HelpDialog(DPro.instance, true,
                "<html><body>&nbsp;&nbsp;&nbsp;Description&nbsp;&nbsp;&nbsp;</body></html>".replaceAll("<br>", " "),
                "<html><body>Enter a description of the expense, up to 40 characters.<br><br>"
                + "<b>Tip:</b> Be sure to enter enough detail to remind you of why you <br>incurred the expense "
                + "in case the IRS questions your deduction.</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        ExpensesMileagePanel.getRecDescriptionHeader(expensesPanel).setText("<html><body>&nbsp;&nbsp;&nbsp;<u>Description</u>&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getRecDescriptionHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getRecDescriptionHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        ExpensesMileagePanel.getRecDescriptionHeader(expensesPanel)
                .setText("<html><body>&nbsp;&nbsp;&nbsp;Description&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getRecDescriptionHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * MouseListener is an interface, so press and release need empty bodies here rather than
     * inherited ones.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
