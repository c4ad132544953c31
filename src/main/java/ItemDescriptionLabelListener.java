/*
 * Acts on whichever JLabel fires the event, so it must only be attached to a label. Hover shows
 * UiResources.descriptionHoverText and exit restores the plain heading.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes the Description heading of the item donations form a help link.
 */
class ItemDescriptionLabelListener extends MouseAdapter {
    private final NonCashPanel panel;

    ItemDescriptionLabelListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText(UiResources.descriptionHoverText);
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body>Description</body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        // The title holds no <br>, so replaceAll leaves it unchanged.
        new HelpDialog(DPro.instance, true, "<html><body>Description</body></html>".replaceAll("<br>", " "), "<html><body>Enter a description of the donated items, up to 25 characters.</body></html>");
    }
}
