/*
 * Turns the End Date column header of the expenses and mileage panel into a help link. Hover shows
 * rollover text with a hand cursor, and leaving restores the padded plain header and the default
 * cursor. A click opens a help dialog about entering or picking the end date.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class EndDateLabelListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    EndDateLabelListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        new HelpDialog(DPro.instance, true,
                "<html><body>&nbsp;&nbsp;&nbsp;End Date&nbsp;&nbsp;&nbsp;</body></html>".replaceAll("<br>", " "),
                "<html><body>"
                + "Enter the date (in mm/dd/yyyy format) that you last <br>incurred the expense or mileage, or click the calendar icon to <br>select a date."
                + "</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        ExpensesMileagePanel.getEndDateHeader(expensesPanel).setText(UiResources.endDateRolloverText);
        ExpensesMileagePanel.getEndDateHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getEndDateHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        // Exit writes back this fixed string, which is the same text used as the help title, so
        // changing the header label means changing both.
        ExpensesMileagePanel.getEndDateHeader(expensesPanel)
                .setText("<html><body>&nbsp;&nbsp;&nbsp;End Date&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getEndDateHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
