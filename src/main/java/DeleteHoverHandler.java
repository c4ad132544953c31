import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Records in the static NonCashPanel.action whether the mouse is over a delete button.
 */
class DeleteHoverHandler extends MouseAdapter {
	/** The owner of the handler. */
	private final NonCashPanel p;

	/**
	 * Constructs the DeleteHoverHandler. Receives and initializes the
	 * panel reference.
	 * 
	 * @param panel
	 *            the reference to the panel that references this hander
	 */
	DeleteHoverHandler(NonCashPanel panel) {
		super();
		// for access to panel fields
		p = panel;
	}

	/** Sets action to "Delete" when the mouse Enters it. */
	public final void mouseEntered(MouseEvent me) {
		Object cur = me.getSource();
		if (cur instanceof JButton) {
			((JButton) cur).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Stays "Delete" until the mouse leaves a button.
			NonCashPanel.action = "Delete";
		}
	}

	/** Sets action to no action when the mouse Exited it. */
	public final void mouseExited(MouseEvent me) {
		Object cur = me.getSource();
		if (cur instanceof JButton) {
			((JButton) cur).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Cleared to an empty string, not null.
			NonCashPanel.action = "";
		}
	}

}
