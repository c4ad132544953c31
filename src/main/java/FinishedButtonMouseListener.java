/*
 * Gives a button icon feedback for the mouse. It shows the hover icon and a hand cursor on enter,
 * the pressed icon on press, and the resting icon on exit.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class FinishedButtonMouseListener extends MouseAdapter{
    private final Finished owner;
    FinishedButtonMouseListener(Finished owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void mouseEntered(MouseEvent e) {
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.finishedHoverIcon);
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ((JButton)e.getSource()).setIcon(UiResources.finishedIcon);
    }


    @Override
    public final void mousePressed(MouseEvent e) {

        ((JButton)e.getSource()).setIcon(UiResources.finishedPressedIcon);
    }

    /**
     * Release restores the default cursor and resting icon even while the pointer is still over
     * the button, so the hover look returns only on the next enter.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.finishedIcon);
    }
}
