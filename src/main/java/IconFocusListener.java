/*
 * Swaps a JButton's icon to the UiResources focused image when it gains keyboard focus, and back
 * to the unfocused image when it loses focus; the event source must be a JButton.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class IconFocusListener implements FocusListener {
	private final NonCashPanel panel;

	IconFocusListener(NonCashPanel nonCashPanel) {
		this.panel = nonCashPanel;
	}

	public final void focusGained(FocusEvent e) {
		((JButton)e.getSource()).setIcon(UiResources.focusedButtonIcon);
	}

	public final void focusLost(FocusEvent e) {
		((JButton)e.getSource()).setIcon(UiResources.unfocusedButtonIcon);
	}
}
