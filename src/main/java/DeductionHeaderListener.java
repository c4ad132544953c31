/*
 * Turns the Deduction Amount column header of ExpensesMileagePanel into a help link. Entering
 * underlines the two-line heading and shows the hand cursor, and leaving restores the plain
 * heading and the default cursor. A click opens a HelpDialog on DPro.instance.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the Deduction Amount header a help link: hover underlines it and shows the hand cursor,
 * and click opens the help dialog.
 */
class DeductionHeaderListener implements MouseListener {
    /**
     * The header label is fetched again through ExpensesMileagePanel.getDeductionAmountHeader on
     * each event, so this listener holds only the panel.
     */
    private final ExpensesMileagePanel expensesPanel;

    DeductionHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // The dialog title drops the line break, so "Deduction<br>Amount" becomes "Deduction
        // Amount", while the header itself keeps its two lines.
        new HelpDialog(DPro.instance, true,
                "<html><body>Deduction<br>Amount</body></html>".replaceAll("<br>", " "),
                "<html><body>"
                + "The program calculates the deduction amount from the miles <br>and expenses that you enter."
                + "</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        ExpensesMileagePanel.getDeductionAmountHeader(expensesPanel).setText("<html><body><u>Deduction<br>Amount</u></body></html>");
        ExpensesMileagePanel.getDeductionAmountHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getDeductionAmountHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        ExpensesMileagePanel.getDeductionAmountHeader(expensesPanel)
                .setText("<html><body>Deduction<br>Amount</body></html>");
        ExpensesMileagePanel.getDeductionAmountHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Press and release need no action, because the click is handled in mouseClicked.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
