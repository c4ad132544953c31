/*
 * Sets a JButton's icon to nonCashFocusIcon when it gains focus and to nonCashIcon when it loses
 * focus; the source must be a JButton.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class IconFocusListener3 implements FocusListener {

	private final NonCashPanel nonCashPanel;

	IconFocusListener3(final NonCashPanel nonCashPanel) {
		this.nonCashPanel = nonCashPanel;
	}

	public final void focusGained(final FocusEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.nonCashFocusIcon);
	}

	public final void focusLost(final FocusEvent e) {
		((JButton) e.getSource()).setIcon(UiResources.nonCashIcon);
	}

}
