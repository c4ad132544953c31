/*
 * Handles mouse events on the Start Date header of an ExpensesMileagePanel and fetches the label
 * through the panel's static accessor each time. Entering and leaving swap the label's HTML
 * between underlined and plain forms, and the cursor between hand and default. A click builds a
 * HelpDialog owned by DPro.instance that explains entering the date in mm/dd/yyyy form.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the Start Date header a help link: hover underlines it and shows the hand cursor, and
 * click opens the help dialog.
 */
class StartDateHeaderListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    StartDateHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // replaceAll runs on the title only, so the <br> tags in the body remain as line breaks in
        // the help text.
        new HelpDialog(DPro.instance, true,
                "<html><body>&nbsp;&nbsp;&nbsp;Start Date&nbsp;&nbsp;&nbsp;</body></html>".replaceAll("<br>", " "),
                "<html><body>"
                + "Enter the date (in mm/dd/yyyy format) that you first <br>incurred the expense or mileage, or click the calendar icon to <br>select a date."
                + "</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        ExpensesMileagePanel.getStartDateHeader(expensesPanel).setText("<html><body>&nbsp;&nbsp;&nbsp;<u>Start Date</u>&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getStartDateHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getStartDateHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        ExpensesMileagePanel.getStartDateHeader(expensesPanel)
                .setText("<html><body>&nbsp;&nbsp;&nbsp;Start Date&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getStartDateHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Press and release are left empty because MouseListener requires them and only the click
     * acts.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
