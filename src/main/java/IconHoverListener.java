/*
 * Drives a form JButton's cursor and icon from mouse events, casting each source to JButton.
 * Enter, press and click show the rollover icon; exit and release show the plain one.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

class IconHoverListener implements MouseListener {
    private final IRSForm8283 form;

    IconHoverListener(IRSForm8283 form) {
        this.form = form;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.formButtonRolloverIcon);
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.formButtonIcon);
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.formButtonRolloverIcon);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.formButtonIcon);
    }

    /**
     * AWT fires click after release, so a completed click undoes the release and leaves the
     * rollover icon while the pointer stays over the button.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.formButtonRolloverIcon);
    }
}
