/*
 * Swaps a button's icon between focused and unfocused images as keyboard focus arrives and leaves,
 * so the button shows where focus is.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class ButtonFocusIconListener implements FocusListener {
  private final Finished f;

  ButtonFocusIconListener(Finished finished) {
    f = finished;
   }

  public final void focusGained(FocusEvent fe) {
    ((JButton)fe.getSource()).setIcon(UiResources.focusedButtonIcon);
   }

  public final void focusLost(FocusEvent fe) {
    ((JButton)fe.getSource()).setIcon(UiResources.unfocusedButtonIcon); 
   }

}
