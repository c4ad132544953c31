import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/** Class ButtonHoverHandler monitors the mouse actions on buttons and makes changes based on those actions. */
class ButtonHoverHandler extends MouseAdapter {
  /** The owner of the handler. */
  private final ButtonOwner b;

  /** Constructs the ButtonHoverHandler.  Receives and initializes the owner reference.
   *
   * @param panel the reference to the owner that references this hander
   */
  ButtonHoverHandler(ButtonOwner panel) {
    // Keeps only the owner reference. The icon and cursor changes act on whichever JButton fired
    // the event, so one handler can serve several buttons; any other event source fails the cast.
    super();
    // for access to panel fields
    b = panel;
   }

  /** Shows the hand cursor and the hover icon when the mouse enters the button. */
  public final void mouseEntered(MouseEvent me) {
    ((JButton) me.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    ((JButton) me.getSource()).setIcon(UiResources.hoverButtonIcon);
   }

  /** Restores the plain icon and the default cursor when the mouse exits the button. */
  public final void mouseExited(MouseEvent me) {
    ((JButton) me.getSource()).setIcon(UiResources.plainButtonIcon);
    ((JButton) me.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

}
