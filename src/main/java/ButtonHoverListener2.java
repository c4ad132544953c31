/*
 * Swaps the icon of whichever JButton fires the mouse event among the shared hover, pressed and
 * normal images in UiResources, and shows a hand cursor while the pointer is over it. Every
 * handler casts the event source to JButton, so the listener must be registered only on buttons or
 * a ClassCastException follows.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Icon states: hover on enter, pressed on press, normal on exit and release. The cursor
 * resets only on release.
 */
class ButtonHoverListener2 extends MouseAdapter {
   private final Reports reports;

    ButtonHoverListener2(Reports reports) {
        this.reports = reports;
   }

    public final void mouseEntered(MouseEvent e) {
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.buttonHoverIcon);
    }

    public final void mouseExited(MouseEvent e) {
        ((JButton)e.getSource()).setIcon(UiResources.buttonNormalIcon);
    }

    public final void mousePressed(MouseEvent e) {
        ((JButton)e.getSource()).setIcon(UiResources.buttonPressedIcon);
    }

    public final void mouseReleased(MouseEvent e) {
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.buttonNormalIcon);
    }
}
