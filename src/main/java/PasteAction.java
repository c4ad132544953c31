import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Action to paste the clipboard contents into the "focused" text area (focused component).
 */
class PasteAction extends TextAction {

  /** Reference to the main window. */
  private final DPro pro;

  PasteAction(DPro main, String name) {
    super(name);
    pro = main;
   }

  /** @inheritDoc*/
  public final void actionPerformed(ActionEvent ae) {
    // This is the focused text component, or the last one focused.
    JTextComponent target = getFocusedComponent();
    if (target != null) {
      target.paste();
     }

   }
}
