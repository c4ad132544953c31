/*
 * Makes the Benefit Received label act as a help link. Entering the label swaps in hover text and
 * a hand cursor. Leaving puts back the plain text and the default cursor. A click opens a help
 * dialog that explains the amount to enter. The label is fetched through ButtonOwner's static
 * accessor on every event, so the handlers always act on whatever label the owner holds at that
 * moment.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Mouse listener for Benefit Received button.
class BenefitReceivedMouseListener implements MouseListener {

    // Variable that references the main class.
    private final ButtonOwner buttonOwner;
    
    // Constructor - requires the instance of the enclosed class.
    BenefitReceivedMouseListener(ButtonOwner buttonOwner) {
        
        this.buttonOwner = buttonOwner;
        
    }
    
    /**
     * A full click on the label opens the help. Pressed and released are left empty, so they
     * trigger nothing.
     */
    public final void mouseClicked(MouseEvent e) {

        new HelpDialog(DPro.instance, true, 
                "<html><body>Benefit Received</body></html>".
                    replaceAll("<br>", " "),        
                "<html><body>Enter the dollar value of any goods or services that you <br>"+
                "received in connection with your donation.<br><br>" +
                "For example, if you donated $75.00 to a charity and received a <br>" +
                "hat worth $10.00, then you would enter $10.00.<br><br>" +
                "If you did not receive any goods or services in exchange for <br>" +
                "your donation, just leave this field blank.</body></html>");        
        
    }

    public final void mouseEntered(MouseEvent e) {

        ButtonOwner.getBenefitReceivedLabel(buttonOwner).setText(UiResources.benefitReceivedHoverText);
        ButtonOwner.getBenefitReceivedLabel(buttonOwner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ButtonOwner.getBenefitReceivedLabel(buttonOwner).repaint();

    } 

    public final void mouseExited(MouseEvent e) {

        // Leaving is the only place the hover text is undone, so this literal is what the label
        // shows after the first hover.
        ButtonOwner.getBenefitReceivedLabel(buttonOwner).setText("<html><body>Benefit Received</body></html>");
        ButtonOwner.getBenefitReceivedLabel(buttonOwner).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    public final void mousePressed(MouseEvent e) {
    }

    public final void mouseReleased(MouseEvent e) {
    }

}
