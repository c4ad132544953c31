import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

/** Treats the focus the same as the mouse entering the button. */
class ActionButtonFocusListener implements FocusListener {
  /** The owner of the methods. */
  private final NonCashPanel p;

  /** Constructs the ActionButtonFocusListener object and gets the panel.
   * 
   * @param panel the panel that owns this listener
   */
  ActionButtonFocusListener(NonCashPanel panel) {
    p = panel;
   }

  /**
   * Focus uses its own icon, like a mouse hover does.
   */
  public final void focusGained(FocusEvent fe) {
    ((JButton)fe.getSource()).setIcon(UiResources.focusedActionIcon);
   }

  /**
   * Losing focus always restores the plain action icon, even while the mouse is over the button.
   */
  public final void focusLost(FocusEvent fe) {
    ((JButton)fe.getSource()).setIcon(UiResources.actionIcon);
   }

}
