import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Hover sets the hand cursor and the close button's hover icon. Release restores the normal icon even while the pointer is still over the button.
 */
class CloseButtonMouseListener implements MouseListener {
    private final IRSForm8283 form;

    CloseButtonMouseListener(IRSForm8283 form) {
        this.form = form;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.CLOSE_HOVER_ICON);
    }

    public final void mouseExited(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.CLOSE_ICON);
    }

    public final void mousePressed(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.CLOSE_HOVER_ICON);
    }

    public final void mouseReleased(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.CLOSE_ICON);
    }

    public final void mouseClicked(MouseEvent e) {
    }
}
