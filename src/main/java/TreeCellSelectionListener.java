import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Keeps the newly selected row of the item tree in view. The selected path of the panel is set by
 * the cell editor when an item opens, because checkCategory first has to keep what was entered
 * under the item open before.
 */
class TreeCellSelectionListener implements TreeSelectionListener {
    private final NonCashPanel panel;

    TreeCellSelectionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void valueChanged(TreeSelectionEvent e) {
        if (e.getNewLeadSelectionPath() != null) {
            panel.dataModel.scrollPathToVisible(e.getNewLeadSelectionPath());
        }
    }
}
