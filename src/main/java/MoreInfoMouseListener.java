import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes the More Info label of the item donations tab behave like a hyperlink. Hovering
 * underlines it in green and shows the hand cursor, and clicking opens a help dialog.
 */
class MoreInfoMouseListener extends MouseAdapter {
    private final NonCashPanel panel;

    MoreInfoMouseListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><u><font color='#336600'>More Info</font></u></body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body>More Info</body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        String info = "<html><body> <table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\">" +
                "   <tr>" +
                "     <td width=\"872\" colspan=\"2\"><b>Item Donations</b> are donations of property other than money, <br>" +
                "such as clothing and household items, stocks, bonds and mutual funds, <br>" +
                "and art and collectibles.</td>" +
                "</tr></table>&nbsp;</body> </html>";
        new HelpDialog(DPro.instance, true, "Item Donations", info);
    }
}
