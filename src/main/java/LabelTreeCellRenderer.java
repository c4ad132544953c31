import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

// Renders each tree node as a label built from the text within the node.
class LabelTreeCellRenderer extends DefaultTreeCellRenderer {
    
    // Variable that references the main class.
    private final ValueCheck valueCheck;
    
    // Constructor - requires the instance of the enclosed class.
    LabelTreeCellRenderer(ValueCheck valueCheck) {
        
        this.valueCheck = valueCheck;
        
    }
    
    /**
     * Builds a new label on every call. Selection changes only the foreground colour; background
     * and icon are the same either way.
     */
    public final Component getTreeCellRendererComponent(JTree tree, 
        Object value, boolean sel, boolean expanded, boolean leaf, int row, 
            boolean hasFocus) {
        
        JLabel r = null;
        
        // Cast value to DefaultMutableTreeNode and get the contents of 
        // the menu tree node.  This menu tree node contains the text
        // for the node.
        if ((value != null) && (value instanceof DefaultMutableTreeNode)) {
            
            Object menuItem = ((DefaultMutableTreeNode)value).getUserObject();
            
            if(menuItem != null){

                //create a new label using the text in the node in the menu tree
                r = new JLabel(menuItem.toString());

                //set font size to slightly smaller
                r.setFont(new Font("Arial", Font.PLAIN, 12));

                //Set background, foreground and icon depending on whether
                //the node is selected.
                if (sel) {

                    r.setBackground(UiResources.treeNodeBackground);
                    r.setForeground(UiResources.selectedTreeNodeForeground);
                    // A JLabel paints its background only when opaque.
                    r.setOpaque(true);
                    // The icon is loaded from a relative file path on every call, so it resolves
                    // against the working directory.
                    r.setIcon(new ImageIcon("======open.gif"));

                } else{

                    r.setBackground(UiResources.treeNodeBackground);
                    r.setForeground(Color.black);
                    r.setOpaque(true);
                    r.setIcon(new ImageIcon("======open.gif"));

                }
            }
        }
                
        // Fallback for values that are not tree nodes or whose user object is null; value must not
        // be null here, or toString throws.
        if (r == null) {
            
            //create a new label and set it to the string representation 
            //of the object value
            r = new JLabel(value.toString());
            
            //set font size to slightly smaller
            r.setFont(new Font("Arial", Font.PLAIN, 12));
            
        }
        
        return r;
        
    }
    
}
