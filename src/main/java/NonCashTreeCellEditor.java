import java.awt.BorderLayout;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Cell editor of the item donations tree, kept with the NonCashPanel that owns the tree. An item
 * row of the tree is edited as its entry panel under the row's label: the catalogue items of a
 * category with a quantity per quality (item type 0), the stock rows (1), the art rows (2) or the
 * other item rows (3). NonCashPanel.checkCategory has set the item type for the path before; the
 * panel's listeners reopen the same path after they changed its rows.
 */
class NonCashTreeCellEditor extends DefaultTreeCellEditor
{

    NonCashTreeCellEditor(DonationTree tree, DefaultTreeCellRenderer renderer, NonCashPanel nonCashPanel)
    {
        super(tree, renderer);
        panel = nonCashPanel;
    }

    /**
     * An item row is a named leaf, such as Clothing/Men's, or one of the fixed categories whose only
     * child is the blank row.
     */
    static boolean isItemPath(TreeModel model, TreePath path)
    {
        Object node = path.getLastPathComponent();
        if (node.toString().trim().length() == 0 || path.getPathCount() < 2) {
            return false;
        }
        if (model.isLeaf(node)) {
            return true;
        }
        return (model.getChildCount(node) == 1) && (model.getChild(node, 0).toString().trim().length() == 0);
    }

    /**
     * Editing is started by TreeMouseListener and TreeKeyListener after the category check, and by
     * the panel itself when it reopens the selected path.
     */
    public boolean isCellEditable(EventObject event)
    {
        return event == null;
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
    {
        node = value;
        TreePath path = tree.getPathForRow(row);
        NonCashPanel.setSelectedPath(panel, path);

        JPanel itemPanel;
        if (NonCashPanel.itemType == NonCashPanel.STOCKS_BONDS) {
            itemPanel = panel.buildFairMarketValuePanel();
        } else if (NonCashPanel.itemType == NonCashPanel.ART_COLLECTIBLES) {
            itemPanel = panel.buildSourcePanel();
        } else if (NonCashPanel.itemType == NonCashPanel.HOUSEHOLD_ITEMS) {
            itemPanel = panel.buildValuePanel();
        } else {
            itemPanel = panel.createWearPanel(path);
        }

        JPanel editorPanel = new JPanel(new BorderLayout());
        editorPanel.setBackground(tree.getBackground());
        editorPanel.addMouseListener(new ClickConsumer(this));
        Component label = renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
        label.addMouseListener(new TreeClickListener(this));
        editorPanel.add(label, BorderLayout.NORTH);
        editorPanel.add(itemPanel, BorderLayout.CENTER);
        return editorPanel;
    }

    /**
     * The node keeps its label; what was entered stays in the panel's fields and lists.
     */
    public Object getCellEditorValue()
    {
        return ((DefaultMutableTreeNode) node).getUserObject();
    }

    public NonCashPanel panel;

    private Object node;
}
