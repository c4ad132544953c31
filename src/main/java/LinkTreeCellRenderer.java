/*
 * Renders each tree node as a fresh Arial 12 label of its user object's text, without the default
 * renderer's selection styling. Rendering a selected node also acts as a click test on the panel's
 * link text, opening a redirect page in the browser once.
 */
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class LinkTreeCellRenderer extends DefaultTreeCellRenderer {
    private final TaxToolsPanel treePanel;

    LinkTreeCellRenderer(TaxToolsPanel panel) {
        treePanel = panel;
    }

    @Override
    public final Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        // Values that are not DefaultMutableTreeNode, or that have a null user object, get null.
        Component ll_retVal = null;

        if ((value != null) && (value instanceof DefaultMutableTreeNode)) {
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

            if (userObject != null) {
                ll_retVal = new JLabel(userObject.toString());
                ((JLabel) ll_retVal).setFont(new Font("Arial", Font.PLAIN, 12));

                // The mouse x plus 83 is compared with the character positions of <a and </a> in
                // linkText. For example, with <a at 40 and </a> at 120, x = 10 gives 93 and opens
                // the link.
                if ((selected) && (treePanel.linkText.toString().indexOf("href") != -1) && ((treePanel.mouseLocation.getX() + 83) > treePanel.linkText.toString()
                        .indexOf("<a")) && ((treePanel.mouseLocation.getX() + 83) < treePanel.linkText.toString().indexOf("</a>"))) {

        			String ll_formsFlName = DProUtility.createHelpRedirectFile("http://apps.irs.gov/app/pub78");
					ll_formsFlName = "file://"+ll_formsFlName;
        			if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
        				ll_formsFlName = ll_formsFlName.replaceAll(" ", "%20");
        			}
        			// The renderer runs on every repaint, so linkOpened latches after the first
        			// open to stop repeated browser launches.
        			if (!treePanel.linkOpened) {
                        BrowserLauncher.openURL(ll_formsFlName);
                        treePanel.linkOpened = true;
                    }
                }
            }
        }
        return ll_retVal;
    }

}
