import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * A click on an item of the tree opens its entry panel, unless the panel's items are of another
 * kind than the ones already entered for the donation. A fixed category opens when the click has
 * expanded it; its expansion makes the same check. The row that opens is the row pressed: the press
 * reaches this listener before the tree's own, which closes the open item panel first, so that
 * the rows below it move up, and which may scroll the tree as it expands the row.
 */
class TreeMouseListener extends MouseAdapter {
    private final NonCashPanel panel;

    private TreePath pressedPath;

    TreeMouseListener(NonCashPanel panel) {
        this.panel = panel;
    }

    /**
     * Takes the row under the pointer, closes the open item panel and moves the press to where that
     * row now lies, for the tree's own handling that follows.
     */
    public final void mousePressed(MouseEvent e) {
        pressedPath = panel.dataModel.getPathForLocation(e.getX(), e.getY());
        if ((pressedPath != null) && panel.dataModel.isEditing()) {
            int y = panel.dataModel.getPathBounds(pressedPath).y;
            panel.dataModel.cancelEditing();
            e.translatePoint(0, panel.dataModel.getPathBounds(pressedPath).y - y);
        }
    }

    public final void mouseClicked(MouseEvent e) {
        TreePath path = pressedPath;
        if ((path == null) || panel.dataModel.isEditing() || !NonCashTreeCellEditor.isItemPath(panel.dataModel.getModel(), path)) {
            return;
        }
        boolean open = panel.dataModel.getModel().isLeaf(path.getLastPathComponent()) ? panel.checkCategory(path, true) : panel.dataModel.isExpanded(path);
        if (open) {
            ((BasicTreeUI) panel.dataModel.getUI()).startEditingAtPath(panel.dataModel, path);
        }
    }
}
