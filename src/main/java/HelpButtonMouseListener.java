import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Swaps the header help button's icon through normal, hover and pressed states and sets the hand
 * cursor while hovered, on the Reports and Export pages alike. The event source must be a JButton.
 */
class HelpButtonMouseListener extends MouseAdapter {
    private final JPanel page;

    HelpButtonMouseListener(JPanel page) {
        super();
        this.page = page;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.HELP_ROLLOVER_ICON);
    }

    public final void mouseExited(MouseEvent e) {
        ((JButton)e.getSource()).setIcon(UiResources.HELP_ICON);
    }

    public final void mousePressed(MouseEvent e) {
        ((JButton)e.getSource()).setIcon(UiResources.HELP_PRESSED_ICON);
    }

    public final void mouseReleased(MouseEvent e) {
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.HELP_ICON);
    }
}
