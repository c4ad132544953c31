import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Shows the hand cursor while the pointer is over a row of the item tree.
 */
class TreeMouseMotionListener extends MouseMotionAdapter {
    private final NonCashPanel panel;

    TreeMouseMotionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseMoved(MouseEvent e) {
        if (panel.dataModel.getRowForLocation(e.getX(), e.getY()) != -1) {
            panel.dataModel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            panel.dataModel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
