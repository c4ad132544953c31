/*
 * Makes the charity address label of the Form 8283 view act as a help link. Hover switches it to
 * the rollover text with a hand cursor, and leaving restores the plain text and default cursor. A
 * click opens a help dialog on the main frame explaining the required charity address.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class CharityAddressHelpListener implements MouseListener {
    private final IRSForm8283 form;

    CharityAddressHelpListener(IRSForm8283 form) {
        this.form = form;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        new HelpDialog(DPro.instance, true, "Charity Address", "<html><body>"
                + "Because you are required to file Form 8283, you must enter an <br>address for each charity listed (up to 37 characters). <br><br>"
                + "<b>Tip:</b> The address might be the city and state in which the <br>harity is located, or a Web address if you made a donation <br>online."
                + "</html></body>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        form.charityAddressLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        form.charityAddressLabel.setText(UiResources.charityAddressRolloverText);
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        form.charityAddressLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Exit writes this fixed HTML back rather than restoring whatever enter replaced, so
        // changing the label's normal text means changing it here too.
        form.charityAddressLabel.setText("<html><body>Charity Address</body></html>");
    }

    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }
}
