/*
 * Turns the Date column header of the expenses and mileage panel into a help link. Hover swaps in
 * rollover text and the hand cursor, leaving restores the plain heading, and a click opens a
 * HelpDialog that explains mm/dd/yyyy entry and the calendar icon. It reaches the header through
 * ExpensesMileagePanel.getDateHeader rather than the event source, so it always changes that
 * header, whatever it is attached to.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the Date header a help link: hover shows rollover text and the hand cursor, and click
 * opens the help dialog.
 */
class DateHeaderListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    DateHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        new HelpDialog(DPro.instance, true,
                "<html><body>Date</body></html>".replaceAll("<br>", " "),
                "<html><body>"
                + "Enter the date (in mm/dd/yyyy format) that you incurred the <br>expense or mileage, or click the calendar icon to select a date."
                + "</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        ExpensesMileagePanel.getDateHeader(expensesPanel).setText(UiResources.dateHoverText);
        ExpensesMileagePanel.getDateHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getDateHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        ExpensesMileagePanel.getDateHeader(expensesPanel)
                .setText("<html><body>Date</body></html>");
        ExpensesMileagePanel.getDateHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * MouseListener requires press and release handlers, but they do nothing here; the click
     * handler opens the help.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
