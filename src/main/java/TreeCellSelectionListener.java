import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Gives the panel a selected path with the first selection in the item tree. Once an item is open,
 * the cell editor sets the selected path, because checkCategory still has to keep what was entered
 * under the path open before.
 */
class TreeCellSelectionListener implements TreeSelectionListener {
    private final NonCashPanel panel;

    TreeCellSelectionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void valueChanged(TreeSelectionEvent e) {
        if ((e.getNewLeadSelectionPath() != null) && (NonCashPanel.getSelectedPath(panel) == null)) {
            NonCashPanel.setSelectedPath(panel, e.getNewLeadSelectionPath());
        }
    }
}
