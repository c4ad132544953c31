import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell editor of the item donations tree, kept with the NonCashPanel that owns the tree.
 */
class NonCashTreeCellEditor extends DefaultTreeCellEditor
{

    NonCashTreeCellEditor(DonationTree tree, DefaultTreeCellRenderer renderer, NonCashPanel nonCashPanel)
    {
        super(tree, renderer);
        panel = nonCashPanel;
    }

    public NonCashPanel panel;
}
