/*
 * Makes whichever JLabel it is added to into a Fair Market Value help link. Entering draws the
 * bold heading underlined with the hand cursor, and leaving draws it without the underline and
 * with the default cursor. A click opens a HelpDialog about entering the item's value.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes a Fair Market Value column heading a help link.
 */
class FairMarketValueHeaderListener extends MouseAdapter {
    private final NonCashPanel panel;

    FairMarketValueHeaderListener(NonCashPanel panel) {
        this.panel = panel;
    }

    /**
     * The label comes from the event source, so one listener can serve several headings. The
     * source must be a JLabel, or the cast fails.
     */
    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b><u>Fair Market Value</u></b></font></td></tr></table></body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Fair Market Value</b></font></td></tr></table></body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        new HelpDialog(DPro.instance, true, "<html><body>Fair Market Value</body></html>", "<html><body>Enter the fair market value of the item."
                + "<br><br><b>Note:</b> The program does not accept amounts over $10 million.</body></html>");
    }
}
