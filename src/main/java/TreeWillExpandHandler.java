import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * One donation holds items of only one kind: a category that conflicts with the items already
 * entered is not opened.
 */
class TreeWillExpandHandler implements TreeWillExpandListener {
    private final NonCashPanel panel;

    TreeWillExpandHandler(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
        if (!panel.checkCategory(e.getPath(), true)) {
            throw new ExpandVetoException(e);
        }
    }

    public final void treeWillCollapse(TreeExpansionEvent e) {
    }
}
