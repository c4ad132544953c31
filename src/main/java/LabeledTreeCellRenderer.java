/*
 * Draws each tree row as a new JLabel in 12-point Arial. Expanded nodes get the open icon and
 * collapsed ones the closed icon. Selected rows get green text, other rows black text, and both
 * use the shared background color.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders each tree node as a label with an open or closed icon.
 * 
 */
class LabeledTreeCellRenderer extends DefaultTreeCellRenderer {
  public LabeledTreeCellRenderer() {
    super();
   }

  /** @inheritDoc  */
  public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
      boolean leaf, int row, boolean hasFocus) {

    JLabel retval = null;
    
    // Only DefaultMutableTreeNode values with a non-null user object take this styled path,
    // labeled by the user object's toString.
    if (value != null && value instanceof DefaultMutableTreeNode) {

      Object o = ((DefaultMutableTreeNode) value).getUserObject();

      if (o != null) {
        retval = new JLabel(o.toString());
        retval.setFont(new Font("Arial", Font.PLAIN, 12));

        if (expanded) {
          retval.setIcon(UiResources.openIcon);
         }
        else {
          retval.setIcon(UiResources.closedIcon);
         }

        // Both branches set opaque so the background color is painted; only the text color tells
        // selected rows apart.
        if (sel) {
          retval.setForeground(new Color(51, 102, 0));
          retval.setBackground(UiResources.backgroundColor);
          retval.setOpaque(true);
         }
        else {
          retval.setBackground(UiResources.backgroundColor);
          retval.setForeground(Color.black);
          retval.setOpaque(true);
         }
       }
     }

    // Reached for other value types or a null user object; these rows always show the closed icon,
    // whether expanded or not.
    if (retval == null) {
      retval = new JLabel(value.toString());
      retval.setIcon(UiResources.closedIcon);
      retval.setFont(new Font("Arial", Font.PLAIN, 12));
     }
    // Every row is fixed at 600 by 20 pixels, whatever its text length.
    retval.setPreferredSize(new Dimension(600, 20));
    retval.setSize(new Dimension(600, 20));
    return retval;
   }
}
