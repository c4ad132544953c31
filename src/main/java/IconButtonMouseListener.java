/*
 * Switches a JButton between UiResources.buttonIcon and buttonHoverIcon as the mouse moves and
 * presses, and shows a hand cursor while the pointer is over it. Press and click set the hover
 * icon, while release and exit set the plain one. Because AWT delivers release before click, a
 * completed click leaves the hover icon showing. Each event source must be a JButton.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

class IconButtonMouseListener implements MouseListener {
	private final NonCashPanel nonCashPanel;

	IconButtonMouseListener(NonCashPanel panel) {
		nonCashPanel = panel;
	}

	public final void mouseEntered(MouseEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.buttonHoverIcon);
		((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public final void mouseExited(MouseEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.buttonIcon);
		((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public final void mousePressed(MouseEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.buttonHoverIcon);
	}

	public final void mouseReleased(MouseEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.buttonIcon);
	}

	public final void mouseClicked(MouseEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.buttonHoverIcon);
	}
}
