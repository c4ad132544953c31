/*
 * Gives each JButton it listens to a hover look: the hover icon and hand cursor while the pointer
 * is over it, the normal icon and cursor once the pointer leaves. The event source is cast to
 * JButton, so attaching this listener to another component type throws ClassCastException.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

class RightButtonMouseListener
    implements MouseListener
{
    RightButtonMouseListener(NonCashPanel noncashpanel)
    {
        panel = noncashpanel;
    }

    public final void mouseEntered(MouseEvent e)
    {
        ((JButton)e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.hoverIcon);
    }

    public final void mouseExited(MouseEvent e)
    {
        ((JButton)e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.normalIcon);
    }

    public final void mousePressed(MouseEvent e)
    {
        ((JButton)e.getSource()).setIcon(UiResources.hoverIcon);
    }

    public final void mouseReleased(MouseEvent e)
    {
        ((JButton)e.getSource()).setIcon(UiResources.normalIcon);
    }

    /**
     * A click arrives after the release, so after a click the button shows the hover icon again
     * until the pointer exits.
     */
    public final void mouseClicked(MouseEvent e)
    {
        ((JButton)e.getSource()).setIcon(UiResources.hoverIcon);
    }

    private final NonCashPanel panel;
}
