import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * A click on an item of the tree opens its entry panel, unless the panel's items are of another
 * kind than the ones already entered for the donation. A fixed category opens when the click has
 * expanded it; its expansion makes the same check.
 */
class TreeMouseListener extends MouseAdapter {
    private final NonCashPanel panel;

    TreeMouseListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseClicked(MouseEvent e) {
        TreePath path = panel.dataModel.getPathForLocation(e.getX(), e.getY());
        if ((path == null) || panel.dataModel.isEditing() || !NonCashTreeCellEditor.isItemPath(panel.dataModel.getModel(), path)) {
            return;
        }
        boolean open = panel.dataModel.getModel().isLeaf(path.getLastPathComponent()) ? panel.checkCategory(path, true) : panel.dataModel.isExpanded(path);
        if (open) {
            ((BasicTreeUI) panel.dataModel.getUI()).startEditingAtPath(panel.dataModel, path);
        }
    }
}
