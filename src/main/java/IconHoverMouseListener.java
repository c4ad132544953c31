/*
 * Swaps a button between hover and normal icons for mouse events. Enter also sets a hand cursor,
 * and exit restores the default cursor. Press shows the hover icon, and release shows the normal
 * one.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

class IconHoverMouseListener implements MouseListener{
    private final NonCashPanel owner;
    IconHoverMouseListener(NonCashPanel owner){
        this.owner = owner;
    }
    @Override
    public final void mouseEntered(MouseEvent e) {

        ((JButton)e.getSource()).setIcon(UiResources.hoverIcon);
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    @Override
    public final void mouseExited(MouseEvent e) {

        ((JButton)e.getSource()).setIcon(UiResources.normalIcon);
        ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    @Override
    public final void mousePressed(MouseEvent e) {

        ((JButton)e.getSource()).setIcon(UiResources.hoverIcon);
    }
    @Override
    public final void mouseReleased(MouseEvent e) {

        ((JButton)e.getSource()).setIcon(UiResources.normalIcon);
    }
    /**
     * Swing delivers the click after the release, so this puts the hover icon back after
     * mouseReleased has set the normal one.
     */
    @Override
    public final void mouseClicked(MouseEvent e){
        ((JButton)e.getSource()).setIcon(UiResources.hoverIcon);
    }
}
