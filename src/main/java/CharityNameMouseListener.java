/*
 * Gives the Charity Name label help-link behaviour. Hovering swaps in hover text and a hand
 * cursor, and leaving puts back the plain text and the default cursor. Clicking opens a help
 * dialog on picking a charity from the list or entering a new one of up to 37 characters. The
 * label is looked up through ButtonOwner on every event rather than being stored in this listener.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Mouse listener for Charity Name button.
class CharityNameMouseListener implements MouseListener {

    // Variable that references the main class.
    private final ButtonOwner buttonOwner;
    
    // Constructor - requires the instance of the enclosed class.
    CharityNameMouseListener(ButtonOwner buttonOwner) {
        
        this.buttonOwner = buttonOwner;
        
    }
    
    public final void mouseClicked(MouseEvent e) {

        new HelpDialog(DPro.instance, true, 
                "<html><body>Charity Name</body></html>".
                    replaceAll("<br>", " "),        
                "<html><body>Select a charity from the drop-down list, or select" +
                    " <b>Enter New</b> to  <br>enter a new charity (up to 37 characters).");
        
    }

    public final void mouseEntered(MouseEvent e) {

        ButtonOwner.getCharityNameLabel(buttonOwner).setText(UiResources.charityNameHoverText);
        ButtonOwner.getCharityNameLabel(buttonOwner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Only entering repaints explicitly; exiting relies on setText to schedule its own redraw.
        ButtonOwner.getCharityNameLabel(buttonOwner).repaint();

    } 

    public final void mouseExited(MouseEvent e) {

        ButtonOwner.getCharityNameLabel(buttonOwner).setText("<html><body>Charity Name</body></html>");
        ButtonOwner.getCharityNameLabel(buttonOwner).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    public final void mousePressed(MouseEvent e) {
    }

    public final void mouseReleased(MouseEvent e) {
    }

}
