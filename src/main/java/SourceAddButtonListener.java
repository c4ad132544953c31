import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Keeps the filled rows of the source grid in artItems2 and shows the grid again with a new entry
 * row. A row counts as filled when it has a description, a quantity and a value.
 */
class SourceAddButtonListener implements ActionListener {
    private final NonCashPanel panel;

    SourceAddButtonListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        panel.artItems2 = new Vector();
        for (int i = 0; i < NonCashPanel.getDescFields2(panel).length; i++) {
            if (!NonCashPanel.getDescFields2(panel)[i].getText().trim().equals("[Enter Description]")
                && !NonCashPanel.getDescFields2(panel)[i].getText().trim().equals("")
                && !NonCashPanel.getQuantityFields(panel)[i].getText().trim().equals("")
                && !NonCashPanel.getDonationFields2(panel)[i].getText().trim().equals("")) {
                // description, quantity, value text, valuation method
                Vector row = new Vector();
                row.add(NonCashPanel.getDescFields2(panel)[i].getText());
                row.add(NonCashPanel.getQuantityFields(panel)[i].getText());
                row.add(NonCashPanel.getDonationFields2(panel)[i].getText().replaceAll("\\$", ""));
                row.add(NonCashPanel.getValuationCombos(panel)[i].getSelectedItem());
                panel.artItems2.add(row);
            }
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
