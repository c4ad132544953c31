/*
 * On entering a JButton it shows the hand cursor and sets the static NonCashPanel.action to
 * "Delete"; on exit it restores the default cursor and clears action to "". Events from other
 * components are ignored.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class HoverCursorListener extends MouseAdapter {

	private final NonCashPanel nonCashPanel;

	HoverCursorListener(final NonCashPanel nonCashPanel) {
		this.nonCashPanel = nonCashPanel;
	}

	public final void mouseEntered(final MouseEvent e) {
		if (e.getSource() instanceof JButton) {
			((JButton) e.getSource()).setCursor(
					Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

			NonCashPanel.action = "Delete";
		}
	}

	public final void mouseExited(final MouseEvent e) {
		if (e.getSource() instanceof JButton) {
			((JButton) e.getSource()).setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			NonCashPanel.action = "";
		}
	}

}
