import java.awt.GridLayout;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Quick Value Check, tools page 0: the catalogue tree on the left; picking an item shows its values
 * and estimated tax savings on the right.
 */
public class ValueCheck extends JPanel implements TreeSelectionListener {

    static Logger logger = Logger.getLogger(ValueCheck.class.getName());

    /**
     * Holds the tree and the value view. Static so that DPro's resize code can reach it.
     */
    public static JPanel mainPanel;

    private DonationTree tree;
    private JEditorPane valuePane;

    public ValueCheck(JPanel parentPanel) {
        setBackground(UiResources.PANEL_BACKGROUND);
        setLayout(null);
        setBorder(null);

        JLabel headerLabel = new JLabel("<html><body>Quick Value Check</body></html>");
        headerLabel.setBounds(25, 23, 205, 20);
        headerLabel.setFont(UiResources.HEADER_FONT);
        add(headerLabel);

        JPanel notePanel = new JPanel();
        notePanel.setLayout(null);
        notePanel.setBounds(25, 69, parentPanel.getWidth() - 54, 33);
        notePanel.setBackground(UiResources.NOTE_BACKGROUND);
        JLabel instructionLabel = new JLabel("<html><body><font size='3'>Select an item to see its value.</font></body></html>");
        instructionLabel.setBounds(0, 2, parentPanel.getWidth() - 64, 18);
        notePanel.add(instructionLabel);
        add(notePanel);

        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayout(1, 2, 15, 0));
        mainPanel.setBackground(UiResources.PANEL_BACKGROUND);
        // As high as the value sheet's list, which starts at the same height on the next page.
        mainPanel.setBounds(25, 105, parentPanel.getWidth() - 54, ScreenSize.contentSize.height - 167);

        try {
            tree = new DonationTree(DPro.systemSettings.treeDocument);
            tree.setRootVisible(false);
            tree.setShowsRootHandles(true);
            tree.setCellRenderer(new LabelTreeCellRenderer(this));
            tree.addTreeSelectionListener(this);
        } catch (Exception e) {
            logger.error("Catalogue tree not built: " + e.getMessage());
        }
        JScrollPane treeScroll = new JScrollPane(tree);

        valuePane = new JEditorPane("text/html", "");
        valuePane.setEditable(false);
        valuePane.setBackground(UiResources.PANEL_BACKGROUND);

        mainPanel.add(treeScroll);
        mainPanel.add(new JScrollPane(valuePane));
        add(mainPanel);
    }

    /**
     * A leaf is an item: its category names and desc go to DProUtility.buildSelectedItemHtml.
     */
    public final void valueChanged(TreeSelectionEvent e) {
        TreePath path = e.getNewLeadSelectionPath();
        if (path == null || !tree.getModel().isLeaf(path.getLastPathComponent())) {
            valuePane.setText("");
            return;
        }
        // Element 0 is the unnamed root.
        String[] catItemInfo = new String[path.getPathCount() - 1];
        for (int i = 1; i < path.getPathCount(); i++) {
            catItemInfo[i - 1] = path.getPathComponent(i).toString();
        }
        valuePane.setText(DProUtility.buildSelectedItemHtml(catItemInfo, DPro.systemSettings.tabDataDocument, DPro.document, DPro.systemSettings.stateOptionsDocument));
    }
}
