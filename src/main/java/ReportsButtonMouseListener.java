/*
 * Gives a reports button mouse feedback. It shows the hover icon and a hand cursor on enter, the
 * pressed icon on press, and the resting icon on exit.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

class ReportsButtonMouseListener extends MouseAdapter{
    private final JPanel owner;
    ReportsButtonMouseListener(JPanel owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void mouseEntered(MouseEvent e) {
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.reportsHoverIcon);
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ((JButton)e.getSource()).setIcon(UiResources.reportsIcon);
    }


    @Override
    public final void mousePressed(MouseEvent e) {

        ((JButton)e.getSource()).setIcon(UiResources.reportsPressedIcon);
    }

    /**
     * Release resets the cursor and resting icon while the pointer may still be over the button,
     * so the hover look returns only on the next enter.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton)e.getSource()).setIcon(UiResources.reportsIcon);
    }
}
