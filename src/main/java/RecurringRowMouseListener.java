/*
 * Gives row buttons icon feedback: the rollover icon and a hand cursor on hover, the pressed icon
 * on press and the plain icon on exit. Each handler casts the event source to JButton, so it may
 * only be attached to buttons.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class RecurringRowMouseListener extends MouseAdapter {

	private final ExpensesMileagePanel panel;

	RecurringRowMouseListener(ExpensesMileagePanel owner) {
		panel = owner;
	}

	public final void mouseEntered(MouseEvent e) {
		((JButton) e.getSource()).setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		((JButton) e.getSource()).setIcon(UiResources.rowButtonRolloverIcon);

	}

	public final void mouseExited(MouseEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.rowButtonIcon);
	}

	public final void mousePressed(MouseEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.rowButtonPressedIcon);
	}

	/**
	 * Release assumes the pointer is still over the button, so it restores the rollover icon while
	 * resetting the cursor.
	 */
	public final void mouseReleased(MouseEvent e) {
		((JButton) e.getSource()).setCursor(Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		((JButton) e.getSource()).setIcon(UiResources.rowButtonRolloverIcon);
	}
}
