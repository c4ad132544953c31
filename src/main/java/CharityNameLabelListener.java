/*
 * Turns the Charity Name heading into a help link. Entering the label swaps in the hover text and
 * the hand cursor, leaving restores the plain heading and the default cursor, and a click opens a
 * HelpDialog with the field's instructions. Each handler casts the event source, so the listener
 * must be attached to a JLabel.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes the Charity Name heading of the item donations form a help link.
 */
class CharityNameLabelListener extends MouseAdapter {
    private final NonCashPanel panel;

    CharityNameLabelListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText(UiResources.charityNameHoverText);
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body>Charity Name</body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        // The dialog opens over the main window DPro.instance, and the br tag splits the
        // instructions onto two lines.
        new HelpDialog(DPro.instance, true, "<html><body>Charity Name</body></html>".replaceAll("<br>", " "), "<html><body>Select a charity from the drop-down list, or select"
                + " <b>Enter New</b> to  <br>enter a new charity (up to 37 characters).");
    }
}
