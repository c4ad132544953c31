import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/** Class SaveMouseListener monitors the mouse actions on the panel's save button and
 * makes changes based on those actions.  */
class SaveMouseListener extends MouseAdapter {
  /** The owner of the handler. */
  private final ExpensesMileagePanel p;

  /** Constructs the SaveMouseListener.  Receives and initializes the panel reference.
   * 
   * @param panel the reference to the panel that references this hander
   */
  SaveMouseListener(ExpensesMileagePanel panel) {
    // Keeps only the panel reference. The icon and cursor changes act on the JButton that fired
    // the event.
    super();
    // for access to panel fields
    p = panel;
  }

  /** Shows the hand cursor and the hover icon when the mouse enters the button. */
  public final void mouseEntered(MouseEvent me) {
    ((JButton)me.getSource()).setCursor(
        Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    ((JButton)me.getSource()).setIcon(
        UiResources.saveHover);        
  }

  /** Restores the icon and the default cursor when the mouse exits the button. */
  public final void mouseExited(MouseEvent me) {
    ((JButton)me.getSource()).setIcon(
        UiResources.saveIcon);
    ((JButton)me.getSource()).setCursor(
        Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

}
