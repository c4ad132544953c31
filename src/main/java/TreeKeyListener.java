import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * Enter on the selected item of the tree opens its entry panel, as a click does.
 */
class TreeKeyListener extends KeyAdapter {
    private final NonCashPanel panel;

    TreeKeyListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void keyPressed(KeyEvent e) {
        TreePath path = panel.dataModel.getSelectionPath();
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (path != null) && NonCashTreeCellEditor.isItemPath(panel.dataModel.getModel(), path)
                && panel.checkCategory(path, true)) {
            ((BasicTreeUI) panel.dataModel.getUI()).startEditingAtPath(panel.dataModel, path);
        }
    }
}
