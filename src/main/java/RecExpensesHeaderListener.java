/*
 * Handles mouse events on the recurring Expenses header of an ExpensesMileagePanel and fetches the
 * label through the panel's static accessor on each event. mouseEntered and mouseExited swap the
 * label between underlined and plain HTML with the same wording, and the cursor between hand and
 * default. mouseClicked builds a HelpDialog owned by DPro.instance.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the recurring Expenses header a help link: hover underlines it and shows the hand cursor,
 * and click opens the help dialog.
 */
class RecExpensesHeaderListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    RecExpensesHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // The title holds no <br>, so replaceAll leaves it unchanged.
        new HelpDialog(DPro.instance, true,
                "<html><body>Expenses</body></html>".replaceAll("<br>", " "),
                "<html><body>"
                + "Enter the dollar amount of the expenses you paid for the charity."
                + "</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        ExpensesMileagePanel.getRecExpensesHeader(expensesPanel).setText("<html><body><u>Expenses</u></body></html>");
        ExpensesMileagePanel.getRecExpensesHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getRecExpensesHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        ExpensesMileagePanel.getRecExpensesHeader(expensesPanel)
                .setText("<html><body>Expenses</body></html>");
        ExpensesMileagePanel.getRecExpensesHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Press and release do nothing because only a click opens help, but MouseListener requires
     * both methods.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
