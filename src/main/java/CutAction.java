import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Action to cut the selected text in the "focused" text area (focused component) and place
 * the cut text into the clipboard.
 */
class CutAction extends TextAction {

  /** Reference to the main window. */
  private final DPro pro;

  CutAction(DPro main, String name) {
    super(name);
    pro = main;
   }

  /** @inheritDoc*/
  public final void actionPerformed(ActionEvent ae) {
    // This is the focused text component, or the last one focused.
    JTextComponent target = getFocusedComponent();
    if (target != null) {
      // Without a selection nothing is cut, so the clipboard keeps its current contents.
      if (target.getSelectedText() != null) {
        target.cut();
       }
     }

   }
}
