import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * A click on an item of the tree starts editing it, which shows its entry fields.
 */
class TreeMouseListener extends MouseAdapter {
    private final NonCashPanel panel;

    TreeMouseListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseClicked(MouseEvent e) {
        TreePath path = panel.dataModel.getPathForLocation(e.getX(), e.getY());
        if ((path != null) && !panel.dataModel.isEditing()) {
            ((BasicTreeUI) panel.dataModel.getUI()).startEditingAtPath(panel.dataModel, path);
        }
    }
}
