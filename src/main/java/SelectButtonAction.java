import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Passes the clicked button to the non-cash panel and returns the focus to
 * the charity combo box.
 */
class SelectButtonAction implements ActionListener {
  /** The owner of the listener. */
  private final NonCashPanel p;

  /**
   * Cosntructs the listener.
   * 
   * @param panel
   *          the panel that this listener is referenced in.
   */
	SelectButtonAction(NonCashPanel panel) {
		p = panel;
	}

	public final void actionPerformed(ActionEvent ae) {
		JButton whatButton = (JButton) ae.getSource();
		NonCashPanel.invokeRemoveRow(p, whatButton);
		// Focus returns to the charity combo after every selection, so the next keystroke goes
		// there and not to the button.
		NonCashPanel.charityCombo.requestFocusInWindow();
	}

}
