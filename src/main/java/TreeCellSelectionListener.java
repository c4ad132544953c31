import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Keeps the panel's selected path in step with the item tree.
 */
class TreeCellSelectionListener implements TreeSelectionListener {
    private final NonCashPanel panel;

    TreeCellSelectionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void valueChanged(TreeSelectionEvent e) {
        if (e.getNewLeadSelectionPath() != null) {
            NonCashPanel.setSelectedPath(panel, e.getNewLeadSelectionPath());
        }
    }
}
