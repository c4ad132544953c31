/*
 * Turns the Miles heading into a help link: entering underlines the word and sets the hand cursor,
 * leaving restores the plain text and default cursor, and a click opens a modal help dialog over
 * DPro.instance. Each handler casts the event source to JLabel, so the listener belongs only on
 * labels.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes the Miles heading of the item donations form a help link.
 */
class MilesLabelListener extends MouseAdapter {
    private final NonCashPanel panel;

    MilesLabelListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><u>Miles</u>&nbsp;(optional)</body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * The HTML here differs from the entry text only by the u tags, so only the underline changes.
     */
    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body>Miles&nbsp;(optional)</body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        new HelpDialog(DPro.instance, true, "<html><body>Miles</body></html>".replaceAll("<br>", " "), "<html><body>Enter the total number of miles traveled to and from the charity. <br><br>"
                + "<b>Tip:</b> The mileage rate for 2007 is 14 cents per mile.");
    }
}
