import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Underlines the Entry Type heading of the item donations form while the pointer is over it.
 */
class EntryTypeLabelListener extends MouseAdapter {
    private final NonCashPanel panel;

    EntryTypeLabelListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><u>Entry Type</u></body></html>");
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body>Entry Type</body></html>");
    }
}
