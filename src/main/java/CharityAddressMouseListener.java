/*
 * Makes the Charity Address label act as a help link. Entering shows hover text and a hand cursor,
 * and exiting restores the bold label text and the default cursor. A click opens a help dialog
 * about the field's 37-character address limit. Extending MouseAdapter leaves press and release as
 * no-ops.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CharityAddressMouseListener extends MouseAdapter {

    // Variable that references the main class.
    private final NonCashPanel nonCashPanel;

    // Constructor - requires the instance of the enclosed class.
    CharityAddressMouseListener(NonCashPanel nonCashPanel) {

        this.nonCashPanel = nonCashPanel;

    }

    public final void mouseEntered(MouseEvent e) {

        NonCashPanel.getAddressLabel(nonCashPanel).setText(UiResources.charityAddressHoverText);
        NonCashPanel.getAddressLabel(nonCashPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        NonCashPanel.getAddressLabel(nonCashPanel).repaint();
        
    } 
    
    public final void mouseExited(MouseEvent e) {

        // Exit is the only place the hover text is replaced, so this string is what the label
        // shows afterwards, including the bold tag and the trailing non-breaking space.
        NonCashPanel.getAddressLabel(nonCashPanel).setText("<html><body><b>Charity Address</b>&nbsp;</body></html>");
        NonCashPanel.getAddressLabel(nonCashPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }    
    
    public final void mouseClicked(MouseEvent e) {
        
        new HelpDialog(DPro.instance, true, 
                "<html><body><b>Charity Address</b>&nbsp;</body></html>".
                    replaceAll("<br>", " "),        
                "<html><body>Enter the address of the charity, up to 37 characters.<br>" +
                "<br><b>Tip:</b> The address might be the city and state in which the <br>"+
                "charity is located, or a Web address if you made a donation <br>online.</body></html>");

    }    
    
}
