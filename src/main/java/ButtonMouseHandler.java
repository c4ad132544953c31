/*
 * Gives a JButton mouse feedback by switching its icon between the normal, hover and pressed
 * images from UiResources. The hand cursor is set on entry and reset to the default on release.
 * Every handler casts the event source to JButton, so the handler can be attached only to buttons.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class ButtonMouseHandler extends MouseAdapter {

	private final Finished finished;

  ButtonMouseHandler(Finished delegateObj) {
  	finished = delegateObj;
  }

  public final void mouseEntered(MouseEvent e) {
    ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    ((JButton) e.getSource()).setIcon(UiResources.buttonHoverIcon);
  }

  public final void mouseExited(MouseEvent e) {
    ((JButton) e.getSource()).setIcon(UiResources.buttonNormalIcon);
  }

	public final void mousePressed(MouseEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.buttonPressedIcon);
	}

	/**
	 * Release restores both the default cursor and the normal icon, while exit restores only the
	 * icon.
	 */
	public final void mouseReleased(MouseEvent e) {
   	((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		((JButton) e.getSource()).setIcon(UiResources.buttonNormalIcon);
	}
}
