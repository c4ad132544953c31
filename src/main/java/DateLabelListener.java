/*
 * Turns the Date heading of the item donations form into a help link. Hover shows the shared date
 * rollover text and the hand cursor, leaving restores the plain heading and the default cursor,
 * and a click opens a HelpDialog about the donation date. Each handler casts the event source, so
 * the listener must be attached to a JLabel.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes the Date heading of the item donations form a help link.
 */
class DateLabelListener extends MouseAdapter {
    private final NonCashPanel panel;

    DateLabelListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText(UiResources.dateHoverText);
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body>Date</body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        new HelpDialog(DPro.instance, true, "<html><body>Date</body></html>".replaceAll("<br>", " "), "<html><body>"
                + "Enter the date (in mm/dd/yyyy format) of the donation, or click the <br>calendar icon to select a date."
                + "</body></html>");
    }
}
