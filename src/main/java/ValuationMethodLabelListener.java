/*
 * Makes the "Valuation Method" label act like a link. Hover underlines the bold title and sets a
 * hand cursor, and exit restores the plain bold title and default cursor. A click opens a modal
 * help dialog whose body comes from HelpText.valuationMethodHelpVehicle.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class ValuationMethodLabelListener extends MouseAdapter {
    private final NonCashPanel owner;
    ValuationMethodLabelListener(NonCashPanel owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void mouseEntered(MouseEvent e)
    {
        // Sources other than a JLabel are ignored, so neither cursor nor text changes for them.
        if (e.getSource() instanceof JLabel){
            ((JLabel)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            ((JLabel)e.getSource()).setText(
                "<html><body>" +
                    "<table><tr><td>" +
                        "<font face='Arial, Arial, Helvetica' size='3'><b><u>Valuation Method</u></b></font>" +
                    "</td></tr></table>" +
                "</body></html>"
            );

        }

    }
    @Override
    public final void mouseExited(MouseEvent e){
        // Exit rebuilds the same markup as enter without the u tags, so the two texts differ only
        // by the underline.
        if (e.getSource() instanceof JLabel){
            ((JLabel)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            ((JLabel)e.getSource()).setText(
                "<html><body>" +
                    "<table><tr><td>" +
                        "<font face='Arial, Arial, Helvetica' size='3'><b>Valuation Method</b></font>" +
                    "</td></tr></table>" +
                "</body></html>"
            );

        }
    }
    /**
     * The title literal contains no br tags, so replaceAll returns it unchanged, and the dialog
     * title is the same bold markup the label shows.
     */
    @Override
    public final void mouseClicked(MouseEvent e){
            // This opens the dialog for any event source, unlike the hover handlers. The HTML
            // title is passed first and HelpText.valuationMethodHelpVehicle supplies the body.
            new HelpDialog(DPro.instance,true,
                    ("<html><body>" +
                        "<table><tr><td>"+
                            "<font face='Arial, Arial, Helvetica' size='3'><b>Valuation Method</b></font>" +
                        "</td></tr></table>" +
                    "</body></html>").replaceAll("<br>", " "),
                                HelpText.valuationMethodHelpVehicle
                                );
    }

}
