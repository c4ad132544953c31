import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Removes one stored row of other non-cash items after the user confirms. The button is named
 * with the row's index in artItems2.
 */
class OtherDeleteActionListener implements ActionListener {
    private final NonCashPanel panel;

    OtherDeleteActionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        ConfirmDialog2 dialog = new ConfirmDialog2(DPro.instance, true, "Error Message",
            "<html><body>Are you sure you want to delete <br>the selected record?</body></html>", 2);
        if (!dialog.getResult().equalsIgnoreCase("YES")) {
            return;
        }
        int index = Integer.parseInt(((JButton) e.getSource()).getName());
        if (panel.artItems2.size() > index) {
            panel.artItems2.remove(index);
        }
        // Refresh the tree and start editing the selected path again.
        panel.dataModel.expandPath(NonCashPanel.getSelectedPath(panel));
        panel.dataModel.setCellEditor(new NonCashTreeCellEditor(panel.dataModel,
            (DefaultTreeCellRenderer) panel.cellRenderer, NonCashPanel.instance));
        ((BasicTreeUI) panel.dataModel.getUI()).startEditingAtPath(panel.dataModel, NonCashPanel.getSelectedPath(panel));
        if (NonCashPanel.isPathValid(panel.dataModel.getModel(), NonCashPanel.getSelectedPath(panel))) {
            panel.dataModel.scrollPathToVisible(NonCashPanel.getSelectedPath(panel));
        }
        NonCashPanel.contentPanel.repaint();
        DPro.contentPanel.repaint();
    }
}
