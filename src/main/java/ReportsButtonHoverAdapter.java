/*
 * Drives a reports JButton's icon and cursor from mouse events, casting every event source to
 * JButton.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Press shows the pressed icon. The cursor is reset to default on release, and exit only swaps the
 * icon back.
 */
class ReportsButtonHoverAdapter extends MouseAdapter {
    private final Reports reports;

    ReportsButtonHoverAdapter(Reports reports) {
        this.reports = reports;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.reportsButtonRolloverIcon);
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.reportsButtonIcon);
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.reportsButtonPressedIcon);
    }

    /**
     * Enter, press and release on the button end with the plain icon and the default cursor while
     * the pointer is still over it. Rollover shows again only after leaving and re-entering.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.reportsButtonIcon);
    }
}
