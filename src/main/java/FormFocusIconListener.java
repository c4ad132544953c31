/*
 * Shows the focused form icon on a button while it holds keyboard focus, and puts back the
 * unfocused form icon when focus leaves.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class FormFocusIconListener implements FocusListener {
  private final IRSForm8283 f;

  FormFocusIconListener(IRSForm8283 form) {
    f = form;
   }

  public final void focusGained(FocusEvent fe) {
    ((JButton)fe.getSource()).setIcon(UiResources.focusedFormIcon);
   }

  public final void focusLost(FocusEvent fe) {
    ((JButton)fe.getSource()).setIcon(UiResources.unfocusedFormIcon);
   }

}
