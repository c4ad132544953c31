/*
 * Mouse listener for the Amount Donated label, reached through ButtonOwner.getTarget: hovering
 * swaps in rollover text and a hand cursor, leaving restores both, and a click opens a modal help
 * dialog about the amount.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class AmountLabelListener
    implements MouseListener
{

    /**
     * Keeps the owner so each handler fetches the target component through it on every event.
     */
    AmountLabelListener(ButtonOwner buttonOwner)
    {
        owner = buttonOwner;
    }

    /**
     * A click of any mouse button opens the help dialog over the main window; press and release do
     * nothing.
     */
    public final void mouseClicked(MouseEvent mouseevent)
    {
        new HelpDialog(DPro.instance, true, "<html><body>Amount Donated</body></html>".replaceAll("<br>", " "), "<html><body>Enter the dollar amount of the donation." + "<br><br><b>Note:</b> DeductionPro does not accept amounts over $10 million.</body></html>");
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
        // Only entering forces a repaint.
        ButtonOwner.getTarget(owner).setText(UiResources.amountDonatedRolloverText);
        ButtonOwner.getTarget(owner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ButtonOwner.getTarget(owner).repaint();
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
        ButtonOwner.getTarget(owner).setText("<html><body>Amount Donated</body></html>");
        ButtonOwner.getTarget(owner).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
    }

    private final ButtonOwner owner;
}
