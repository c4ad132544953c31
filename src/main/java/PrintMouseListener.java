/*
 * Gives the print button of ExpensesMileagePanel hover feedback: entering sets the hand cursor and
 * the printHover icon, and leaving restores the default cursor and printIcon. Only enter and exit
 * are overridden, so presses and clicks keep MouseAdapter's empty handlers.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Every handler acts on the panel's print button, whatever the event source is.
 */
class PrintMouseListener extends MouseAdapter {
	private final ExpensesMileagePanel expensesMileagePanel;

	PrintMouseListener(final ExpensesMileagePanel expensesMileagePanel) {
		this.expensesMileagePanel = expensesMileagePanel;
	}

	public final void mouseEntered(final MouseEvent e) {
		ExpensesMileagePanel.getPrintButton(expensesMileagePanel)
				.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		ExpensesMileagePanel.getPrintButton(expensesMileagePanel)
				.setIcon(UiResources.printHover);
	}

	public final void mouseExited(final MouseEvent e) {
		ExpensesMileagePanel.getPrintButton(expensesMileagePanel)
				.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		ExpensesMileagePanel.getPrintButton(expensesMileagePanel)
				.setIcon(UiResources.printIcon);
	}
}
