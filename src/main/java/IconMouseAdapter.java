/*
 * Acts on the finish-recurring button taken from the given ExpensesMileagePanel, whatever
 * component raised the event. Entering shows the hover icon and the hand cursor, pressing shows
 * the pressed icon, and releasing returns the hover icon with the default cursor. Exiting restores
 * only the normal icon, so the cursor is reset on release, not on exit.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class IconMouseAdapter extends MouseAdapter {
	private final ExpensesMileagePanel expensesMileagePanel;

	IconMouseAdapter(final ExpensesMileagePanel expensesMileagePanel) {
		this.expensesMileagePanel = expensesMileagePanel;
	}

	public final void mouseEntered(final MouseEvent e) {
		ExpensesMileagePanel.getFinishRecurringButton(expensesMileagePanel)
				.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		ExpensesMileagePanel.getFinishRecurringButton(expensesMileagePanel)
				.setIcon(UiResources.finishRecurringHoverIcon);
	}

	public final void mouseExited(final MouseEvent e) {
		ExpensesMileagePanel.getFinishRecurringButton(expensesMileagePanel)
				.setIcon(UiResources.finishRecurringIcon);
	}

	public final void mousePressed(final MouseEvent e) {
		ExpensesMileagePanel.getFinishRecurringButton(expensesMileagePanel)
				.setIcon(UiResources.finishRecurringPressedIcon);
	}

	public final void mouseReleased(final MouseEvent e) {
		ExpensesMileagePanel.getFinishRecurringButton(expensesMileagePanel)
				.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		ExpensesMileagePanel.getFinishRecurringButton(expensesMileagePanel)
				.setIcon(UiResources.finishRecurringHoverIcon);
	}
}
