/*
 * Swaps the source button's icon to the focus image when it gains keyboard focus and back to the
 * no-focus image when it loses it; the event source must be a JButton.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class ButtonFocusHandler implements FocusListener {

	private final Reports reports;
	
	ButtonFocusHandler(Reports delegateObj) {
		reports = delegateObj;
	}

  public final void focusGained(FocusEvent e) {
    ((JButton) e.getSource()).setIcon(UiResources.buttonFocusIcon);
  }

  public final void focusLost(FocusEvent e) {
    ((JButton) e.getSource()).setIcon(UiResources.buttonNoFocusIcon);
  }

}
