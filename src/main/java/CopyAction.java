import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Action to copy the selected text in the "focused" text area (focused component) into the
 * clipboard.
 */
class CopyAction extends TextAction {

  /** Reference to the main window. */
  private final DPro pro;

  CopyAction(DPro main, String name) {
    super(name);
    pro = main;
   }

  /** @inheritDoc*/
  public final void actionPerformed(ActionEvent ae) {
    // This is the focused text component, or the last one focused.
    JTextComponent target = getFocusedComponent();
    if (target != null) {
      if (target.getSelectedText() != null) {
        target.copy();
       }
     }

   }
}
