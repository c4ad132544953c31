/*
 * Gives JButtons a hover effect: entering shows the hand cursor and hover icon, and pressing shows
 * the pressed icon. Releasing returns to the hover icon and default cursor, and leaving restores
 * the idle icon. Every handler casts the event source to JButton.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class ButtonHoverListener extends MouseAdapter {
	private final ExpensesMileagePanel panel;

	ButtonHoverListener(ExpensesMileagePanel emp) {
		super();
		panel = emp;
	}

	public final void mouseEntered(MouseEvent e) {
		((JButton)e.getSource()).setCursor(
				Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		((JButton)e.getSource()).setIcon(UiResources.hoverButtonIcon);
	}

	public final void mouseExited(MouseEvent e) {
		((JButton)e.getSource()).setIcon(UiResources.idleButtonIcon);
	}

	public final void mousePressed(MouseEvent e) {
		((JButton)e.getSource()).setIcon(UiResources.pressedButtonIcon);
	}

	public final void mouseReleased(MouseEvent e) {
		((JButton)e.getSource()).setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		((JButton)e.getSource()).setIcon(UiResources.hoverButtonIcon);
	}
}
