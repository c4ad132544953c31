/*
 * Makes the owner's label act like a link. Hover shows underlined green text and a hand cursor,
 * exit restores plain text and the default cursor, and a click opens a modal help dialog about
 * money donations. The label is always fetched through ButtonOwner.getLabel(owner), not from the
 * event source.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MoreInfoLinkListener extends MouseAdapter {
    private final ButtonOwner owner;
    MoreInfoLinkListener(ButtonOwner owner){
        super();
        this.owner = owner;
    }
    @Override
    public final void mouseEntered(MouseEvent e) {
        ButtonOwner.getLabel(owner).setText("<html><body><u><font color='#336600'>More Info</font></u></body></html>");
        ButtonOwner.getLabel(owner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Only the enter handler repaints; the exit handler relies on setText to refresh the
        // label.
        ButtonOwner.getLabel(owner).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ButtonOwner.getLabel(owner).setText("<html><body>More Info</body></html>");
        ButtonOwner.getLabel(owner).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // The body is a single HTML table. It is shown in a modal HelpDialog owned by
        // DPro.instance, titled "Money Donations".
        @SuppressWarnings("SpellCheckingInspection")
        String info = "<html><body> <table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\">" +
                "   <tr>" +
                "     <td width=\"872\" colspan=\"2\"><b>Money Donations</b>, or sometimes called 'cash donations', <br>" +
                "include cash, check, credit card, and payroll <br>" +
                " deduction donations.</td>" +
                "</tr></table>&nbsp;</body> </html>";
        new HelpDialog(DPro.instance,true,"Money Donations",info);
    }
}
