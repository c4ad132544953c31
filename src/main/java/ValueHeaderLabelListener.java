/*
 * Turns a Value heading label into a help link. Hovering underlines the text and shows the hand
 * cursor, and leaving puts back the plain text and the default cursor. A click opens the help
 * dialog about the value field.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes a Value heading of the item donations form a help link.
 */
class ValueHeaderLabelListener extends MouseAdapter {
    private final NonCashPanel panel;

    ValueHeaderLabelListener(NonCashPanel panel) {
        this.panel = panel;
    }

    /**
     * Both hover handlers cast the event source and replace the whole label text, so this listener
     * works only on a JLabel whose text is just Value.
     */
    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><u>Value</u></body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body>Value</body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        new HelpDialog(DPro.instance, true, "<html><body>Value</body></html>", "<html><body>Enter the fair market value of the donation."
                + "<br><br><b>Note:</b> The program does not accept amounts over $10 million.</body></html>");
    }
}
