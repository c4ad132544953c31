import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Tax Tips, tools page 2: the tax tips button opens the tips page in the browser, and the tree
 * holds the links. LinkTreeCellRenderer opens a link when the selected row is clicked on it.
 */
public class TaxToolsPanel extends JPanel implements MouseListener {

    /** The html of the row clicked last. */
    public StringBuffer linkText = new StringBuffer();

    /** Where that row was clicked, from the row's top left corner. */
    public Point mouseLocation = new Point();

    /** Set by the renderer once the clicked link is open, so repaints do not open it again. */
    public boolean linkOpened = false;

    private JTree tree;

    /** The links' scroll pane; DPro's resize code sets its height. */
    public static JScrollPane scrollPane;

    public TaxToolsPanel(JPanel parentPanel) {
        setBackground(UiResources.PANEL_BACKGROUND);
        setLayout(null);
        setBorder(null);

        JLabel headerLabel = new JLabel("<html><body>Tax Tips</body></html>");
        headerLabel.setBounds(25, 23, 205, 20);
        headerLabel.setFont(UiResources.HEADER_FONT);
        add(headerLabel);

        JButton tipsButton = new JButton(UiResources.TAX_TIPS_ICON);
        tipsButton.setBounds(626, 24, UiResources.TAX_TIPS_ICON.getIconWidth(), UiResources.TAX_TIPS_ICON.getIconHeight());
        tipsButton.setOpaque(false);
        tipsButton.setBorder(null);
        tipsButton.setContentAreaFilled(false);
        tipsButton.addActionListener(new TaxTipsAction2(this));
        add(tipsButton);

        DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
        DefaultMutableTreeNode charities = new DefaultMutableTreeNode("Qualified Charities");
        charities.add(new DefaultMutableTreeNode("<html><a href='http://apps.irs.gov/app/pub78'>Search for charities eligible to receive tax-deductible contributions (IRS Publication 78)</a></html>"));
        root.add(charities);
        tree = new JTree(root);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.expandRow(0);
        tree.setBackground(UiResources.treeBackground);
        tree.setCellRenderer(new LinkTreeCellRenderer(this));
        tree.addMouseListener(this);

        scrollPane = new JScrollPane(tree);
        scrollPane.setBounds(25, 69, parentPanel.getWidth() - 54, ScreenSize.contentSize.height - 144);
        add(scrollPane);
    }

    /**
     * Records the row and point of the press; the repaint lets the renderer open the link.
     */
    public final void mousePressed(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        linkText.setLength(0);
        if (path != null) {
            linkText.append(path.getLastPathComponent().toString());
            Rectangle row = tree.getPathBounds(path);
            mouseLocation = new Point(e.getX() - row.x, e.getY() - row.y);
            linkOpened = false;
            tree.repaint();
        }
    }

    public final void mouseClicked(MouseEvent e) {
    }

    public final void mouseReleased(MouseEvent e) {
    }

    public final void mouseEntered(MouseEvent e) {
    }

    public final void mouseExited(MouseEvent e) {
    }
}
