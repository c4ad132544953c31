/*
 * Swaps the Publicly Traded heading label between an underlined and a plain HTML version as the
 * pointer enters and leaves; the cursor and clicks are left untouched.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Underlines the Publicly Traded column heading while the pointer is over it.
 */
class PubliclyTradedHeaderListener extends MouseAdapter {
    private final NonCashPanel panel;

    PubliclyTradedHeaderListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b><u>Publicly Traded</u></b></font></td></tr></table></body></html>");
    }

    /**
     * Uses the same markup as on entry without the u tags, so bold, font and size stay as they
     * were.
     */
    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Publicly Traded</b></font></td></tr></table></body></html>");
    }
}
