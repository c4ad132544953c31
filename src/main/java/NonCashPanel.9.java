import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;

/*
 * Panel for editing non-cash donation rows.
 */
public class NonCashPanel extends JPanel
        implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener {
    static FocusEvent lastFocusEvent;
    private JButton addButton;
    private JButton editButton;
    private JPanel rowsPanel;
    private JPanel otherRowsPanel;
    private JPanel contentPanel;
    public ItemTree dataModel;
    private TreePath previousPath;
    private TreePath currentPath;
    /**
     * Each element is a Vector laid out as 0 description, 1 quantity, 2 quality, 3 value, 4
     * valuation method and 5 TreePath, all Strings except the path.
     */
    protected Vector rows;
    /**
     * Each element is a Vector laid out as 0 description, 1 quantity, 2 value and 3 valuation
     * method.
     */
    protected Vector artItems2;
    private JTextField[] quantityFields;
    private JTextField[] descriptionFields;
    private JTextField[] valueFields;
    private JTextField[] otherQuantityFields;
    private JTextField[] otherDescriptionFields;
    private JTextField[] otherValueFields;
    private JComboBox[] qualityBoxes;
    private JComboBox[] methodBoxes;
    private JComboBox[] otherMethodBoxes;
    private JButton[] otherDeleteButtons;
    private JButton[] deleteButtons;
    private JButton[] clearButtons;
    public static int itemType = 999;

    /**
     * Rebuilds the whole value panel from rows. Every call creates new field arrays and
     * components, so references held from an earlier call point at components that are no longer
     * shown.
     */
    public final JPanel buildValuePanel() {
        int topHeight = 30;
        int offsetY = topHeight;
        // itemType is static, so this value is shared by every instance of the panel.
        itemType = 3;
        // A null rows is replaced by an empty Vector, so only the blank entry row is built.
        if (rows == null) {
            rows = new Vector();
        }
        TreePath leftTreePath = currentPath;
        // The path this panel is built for is remembered before any rows are added.
        previousPath = leftTreePath;
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setSize(550, offsetY + 80 + 30);
        contentPanel.setPreferredSize(new Dimension(550, offsetY + 80 + 30));
        contentPanel.setBackground(UiResources.PANEL_BACKGROUND);
        rowsPanel = new JPanel();
        rowsPanel.setSize(new Dimension(550, offsetY + 80));
        // This replaces the preferred height of 140 set above with 110. addMatchingRows then
        // raises it by 30 for each shown row.
        contentPanel.setPreferredSize(new Dimension(550, offsetY + 80));
        // FlowLayout alignment 0 is FlowLayout.LEFT. Font style 0 used throughout is Font.PLAIN.
        rowsPanel.setLayout(new FlowLayout(0));

        JLabel qtyLabel = new JLabel(
                "<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Qty.</b></font></td></tr></table></body></html>",
                SwingConstants.CENTER);
        JLabel qualityLabel = new JLabel(
                "<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Quality</b></font></td></tr></table></body></html>",
                SwingConstants.CENTER);
        JLabel valueLabel = new JLabel(
                "<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Value</b></font></td></tr></table></body></html>",
                SwingConstants.CENTER);
        JLabel methodLabel = new JLabel(
                "<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Valuation Method</b></font></td></tr></table></body></html>",
                SwingConstants.CENTER);
        JLabel deleteLabel = new JLabel(
                "<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Delete</b></font></td></tr></table></body></html>",
                SwingConstants.CENTER);
        qtyLabel.setBackground(new Color(153, 204, 102));
        qualityLabel.setBackground(new Color(153, 204, 102));
        valueLabel.setBackground(new Color(153, 204, 102));
        methodLabel.setBackground(new Color(153, 204, 102));
        deleteLabel.setBackground(new Color(153, 204, 102));
        qtyLabel.setOpaque(true);
        qualityLabel.setOpaque(true);
        valueLabel.setOpaque(true);
        methodLabel.setOpaque(true);
        deleteLabel.setOpaque(true);
        qtyLabel.setPreferredSize(new Dimension(30, 20));
        qualityLabel.setPreferredSize(new Dimension(100, 20));
        valueLabel.setPreferredSize(new Dimension(90, 20));
        methodLabel.setPreferredSize(new Dimension(140, 20));
        deleteLabel.setPreferredSize(new Dimension(50, 20));

        methodLabel.addMouseListener(new ValuationMethodLabelListener(this));
        int index = 0;
        // row2 is taken before any rows are added and is the entry row's index in every array.
        int row2 = rows.size();
        // Each array gets one slot per stored row plus one for the entry row at index row2.
        // Example: 3 stored rows give length 4, and the entry row sits at index 3. Slots of stored
        // rows that fail the path test in addMatchingRows stay null.
        quantityFields = new JTextField[rows.size() + 1];
        descriptionFields = new JTextField[rows.size() + 1];
        valueFields = new JTextField[rows.size() + 1];
        qualityBoxes = new JComboBox[rows.size() + 1];
        methodBoxes = new JComboBox[rows.size() + 1];
        deleteButtons = new JButton[rows.size() + 1];
        clearButtons = new JButton[rows.size() + 1];
        String[] qualities = UiResources.QUALITIES;
        JLabel spacerLabel = new JLabel("            ");
        spacerLabel.setPreferredSize(new Dimension(105, 20));
        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new FlowLayout(0));
        headerPanel.setPreferredSize(new Dimension(550, 22));
        headerPanel.setBackground(UiResources.PANEL_BACKGROUND);
        headerPanel.add(spacerLabel);
        headerPanel.add(qtyLabel);
        headerPanel.add(qualityLabel);
        headerPanel.add(valueLabel);
        headerPanel.add(methodLabel);
        headerPanel.add(deleteLabel);
        // With no stored rows, only the header and the entry row are added.
        if (rows.size() > 0) {
            addMatchingRows(offsetY);
        }
        // the extra last row is the empty entry row
        quantityFields[row2] = new RoundTripField(6, "", "");
        quantityFields[row2].setName("quantity");
        quantityFields[row2].setFont(new Font("Arial", 0, 12));
        quantityFields[row2].setHorizontalAlignment(SwingConstants.RIGHT);
        quantityFields[row2].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
        descriptionFields[row2] = new RoundTripField(25, "[Enter Description]", "");
        valueFields[row2] = new JTextField("");
        valueFields[row2].setFont(new Font("Arial", 0, 12));
        valueFields[row2].setName("donation");
        valueFields[row2].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
        valueFields[row2].setHorizontalAlignment(SwingConstants.RIGHT);
        qualityBoxes[row2] = new JComboBox(qualities);
        // The entry row starts on the third quality in UiResources.QUALITIES, so that array must
        // hold at least three entries or this throws IllegalArgumentException.
        qualityBoxes[row2].setSelectedIndex(2);
        qualityBoxes[row2].setFont(new Font("Arial", 0, 12));
        String[] valuationMethods =
                {"Catalog", "Thrift Shop Value", "Comparable Sales", "Appraisal", "Used Vehicle Price Guide", "Vehicle Sales Price on 1098-C"};
        methodBoxes[row2] = new JComboBox(valuationMethods);
        // Index 1 preselects "Thrift Shop Value" for a new entry.
        methodBoxes[row2].setSelectedIndex(1);
        methodBoxes[row2].setFont(new Font("Arial", 0, 12));
        descriptionFields[row2].setName("desc");
        descriptionFields[row2].setFont(new Font("Arial", 0, 12));
        descriptionFields[row2].setMargin(new Insets(1, 5, 1, 1));
        descriptionFields[row2].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
        // The panel is the focus listener for every field and combo box. The key listener is added
        // only to quantity fields.
        descriptionFields[row2].addFocusListener(this);
        quantityFields[row2].addFocusListener(this);
        qualityBoxes[row2].addFocusListener(this);
        methodBoxes[row2].addFocusListener(this);
        valueFields[row2].addFocusListener(this);
        quantityFields[row2].addKeyListener(this);
        deleteButtons[row2] = new JButton(UiResources.DELETE_ICON);
        deleteButtons[row2].setName("" + row2);
        deleteButtons[row2].addMouseListener(new DeleteButtonMouseListener(this));
        deleteButtons[row2].addActionListener(new DeleteDonationListener(this));
        clearButtons[row2] = new JButton(UiResources.CLEAR_ICON);
        clearButtons[row2].setName("" + row2);
        clearButtons[row2].addMouseListener(this);
        clearButtons[row2].addActionListener(new ClearRowActionListener(this));
        descriptionFields[row2].setSize(new Dimension(110, 20));
        quantityFields[row2].setSize(new Dimension(30, 20));
        qualityBoxes[row2].setSize(new Dimension(100, 20));
        valueFields[row2].setSize(new Dimension(90, 20));
        methodBoxes[row2].setSize(new Dimension(150, 20));
        deleteButtons[row2].setSize(UiResources.DELETE_ICON.getIconWidth(), UiResources.DELETE_ICON.getIconHeight());
        clearButtons[row2].setSize(new Dimension(UiResources.CLEAR_ICON.getIconWidth(), UiResources.CLEAR_ICON.getIconHeight()));
        descriptionFields[row2].setPreferredSize(new Dimension(110, 20));
        quantityFields[row2].setPreferredSize(new Dimension(30, 20));
        qualityBoxes[row2].setPreferredSize(new Dimension(100, 20));
        valueFields[row2].setPreferredSize(new Dimension(90, 20));
        methodBoxes[row2].setPreferredSize(new Dimension(150, 20));
        deleteButtons[row2].setPreferredSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(), UiResources.DELETE_ICON.getIconHeight()));
        clearButtons[row2].setPreferredSize(new Dimension(UiResources.CLEAR_ICON.getIconWidth(), UiResources.CLEAR_ICON.getIconHeight()));
        deleteButtons[row2].setContentAreaFilled(false);
        deleteButtons[row2].setBorder(null);
        clearButtons[row2].setContentAreaFilled(false);
        clearButtons[row2].setBorder(null);
        final JPanel inner = new JPanel();
        inner.setLayout(new FlowLayout(0));
        // The entry row is 55 high, where stored rows are 25, and it also carries the clear button
        // in its own sub-panel.
        inner.setPreferredSize(new Dimension(550, 55));
        inner.setSize(new Dimension(550, 55));
        inner.setBackground(UiResources.ROW_BACKGROUND);
        inner.add(descriptionFields[row2]);
        inner.add(quantityFields[row2]);
        inner.add(qualityBoxes[row2]);
        inner.add(valueFields[row2]);
        inner.add(methodBoxes[row2]);
        inner.add(deleteButtons[row2]);
        JPanel moveToPanel = new JPanel();
        moveToPanel.setBackground(UiResources.ROW_BACKGROUND);
        moveToPanel.add(clearButtons[row2]);
        inner.add(moveToPanel);
        rowsPanel.add(inner);
        rowsPanel.setBackground(UiResources.ROW_BACKGROUND);
        contentPanel.add(headerPanel, BorderLayout.NORTH);
        contentPanel.add(rowsPanel, BorderLayout.CENTER);
        descriptionFields[row2].requestFocusInWindow();
        return contentPanel;
    }

    /**
     * Fills slots at each row's own index in rows, so array indices stay aligned with rows even
     * when rows are skipped. Needs rowsPanel, contentPanel, dataModel and the arrays built first,
     * as buildValuePanel does. Returns offsetY raised by 30 per shown row.
     */
    public final int addMatchingRows(int offsetY) {
        for (int index = 0; index < rows.size(); ++index) {
            Vector vector = (Vector) rows.elementAt(index);
            // only rows that lie under the selected tree path are shown
            if (vector != null && dataModel.getSelectionPath() != null && vector.get(5) != null
                    && ((TreePath) vector.get(5)).toString().startsWith(dataModel.getSelectionPath().toString())) {
                String[] qualities = UiResources.QUALITIES;
                descriptionFields[index] = new RoundTripField(25, "", "");
                descriptionFields[index].setText((String) vector.get(0));
                descriptionFields[index].setName("desc");
                descriptionFields[index].setFont(new Font("Arial", 0, 12));
                descriptionFields[index].setMargin(new Insets(1, 5, 1, 1));
                descriptionFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
                quantityFields[index] = new RoundTripField(6, "", "");
                quantityFields[index].setText((String) vector.get(1));
                quantityFields[index].setName("quantity");
                quantityFields[index].setFont(new Font("Arial", 0, 12));
                quantityFields[index].setHorizontalAlignment(SwingConstants.RIGHT);
                quantityFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
                valueFields[index] = new JTextField("");
                // The stored value is kept as a String and is only shown through the currency
                // formatter. Whatever reads it back must accept the formatted form.
                valueFields[index].setText(DProUtility.formatCurrency((String) vector.get(3)));
                valueFields[index].setName("donation");
                valueFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
                valueFields[index].setHorizontalAlignment(SwingConstants.RIGHT);
                qualityBoxes[index] = new JComboBox(qualities);
                qualityBoxes[index].setFont(new Font("Arial", 0, 12));
                qualityBoxes[index].setSelectedItem((String) vector.get(2));
                String[] valuationMethods2 =
                        {"Catalog", "Thrift Shop Value", "Comparable Sales", "Appraisal", "Used Vehicle Price Guide", "Vehicle Sales Price on 1098-C"};
                methodBoxes[index] = new JComboBox(valuationMethods2);
                methodBoxes[index].setFont(new Font("Arial", 0, 12));
                // A stored method or quality not in the list leaves the box on its first item
                // rather than failing.
                methodBoxes[index].setSelectedItem((String) vector.get(4));
                descriptionFields[index].addFocusListener(this);
                quantityFields[index].addFocusListener(this);
                qualityBoxes[index].addFocusListener(this);
                methodBoxes[index].addFocusListener(this);
                valueFields[index].addFocusListener(this);
                quantityFields[index].addKeyListener(this);
                deleteButtons[index] = new JButton(UiResources.DELETE_ICON);
                // The button's name carries its array index as text, for example "2", and so does
                // the name of the entry row's buttons.
                deleteButtons[index].setName("" + index);
                deleteButtons[index].addMouseListener(new RowButtonMouseListener(this));
                deleteButtons[index].setContentAreaFilled(false);
                deleteButtons[index].setBorder(null);
                deleteButtons[index].addActionListener(new RowButtonActionListener(this));
                descriptionFields[index].setPreferredSize(new Dimension(110, 20));
                quantityFields[index].setPreferredSize(new Dimension(30, 20));
                qualityBoxes[index].setPreferredSize(new Dimension(100, 20));
                valueFields[index].setPreferredSize(new Dimension(90, 20));
                methodBoxes[index].setPreferredSize(new Dimension(150, 20));
                deleteButtons[index].setPreferredSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(), UiResources.DELETE_ICON.getIconHeight()));
                descriptionFields[index].setSize(new Dimension(110, 20));
                quantityFields[index].setSize(new Dimension(30, 20));
                qualityBoxes[index].setSize(new Dimension(100, 20));
                valueFields[index].setSize(new Dimension(90, 20));
                methodBoxes[index].setSize(new Dimension(150, 20));
                deleteButtons[index].setSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(), UiResources.DELETE_ICON.getIconHeight()));
                JPanel rowPanel = new JPanel();
                rowPanel.setLayout(new FlowLayout(0));
                rowPanel.setPreferredSize(new Dimension(550, 25));
                rowPanel.setSize(new Dimension(550, 25));
                rowPanel.setBackground(UiResources.ROW_BACKGROUND);
                rowPanel.add(descriptionFields[index]);
                rowPanel.add(quantityFields[index]);
                rowPanel.add(qualityBoxes[index]);
                rowPanel.add(valueFields[index]);
                rowPanel.add(methodBoxes[index]);
                rowPanel.add(deleteButtons[index]);
                // Example: a start of 30 and two shown rows give offsetY 90, so rowsPanel becomes
                // 550 x 170 and contentPanel's preferred height becomes 170.
                offsetY += 30;
                rowsPanel.setSize(new Dimension(550, offsetY + 80));
                contentPanel.setPreferredSize(new Dimension(550, offsetY + 80));
                rowsPanel.add(rowPanel);
            }
        }
        return offsetY;
    }

    /**
     * Unlike addMatchingRows, this applies no tree-path filter, so every entry in artItems2 gets a
     * row. The other* arrays must already hold at least artItems2.size() slots, and otherRowsPanel
     * must exist before the call.
     */
    public final int addOtherRows(int offsetY1) {
        for (int index = 0; index < artItems2.size(); ++index) {
            Vector rowData = (Vector) artItems2.elementAt(index);
            // The stored value is passed through the currency formatter the same way as in
            // addMatchingRows.
            otherDescriptionFields[index] = new RoundTripField(25, (String) rowData.get(0), "");
            otherQuantityFields[index] = new RoundTripField(6, (String) rowData.get(1), "");
            otherQuantityFields[index].setName("quantity");
            otherQuantityFields[index].setFont(new Font("Arial", 0, 12));
            otherQuantityFields[index].setHorizontalAlignment(SwingConstants.RIGHT);
            otherQuantityFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
            otherValueFields[index] = new JTextField(DProUtility.formatCurrency((String) rowData.get(2)));
            otherDescriptionFields[index].setName("desc");
            otherDescriptionFields[index].setFont(new Font("Arial", 0, 12));
            otherDescriptionFields[index].setMargin(new Insets(1, 5, 1, 1));
            otherDescriptionFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
            otherValueFields[index].setName("donation");
            otherValueFields[index].setFont(new Font("Arial", 0, 12));
            otherValueFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
            otherValueFields[index].setHorizontalAlignment(SwingConstants.RIGHT);
            String[] otherValuables =
                    {"Catalog", "Comparable Sales", "Appraisal"};
            otherMethodBoxes[index] = new JComboBox(otherValuables);
            otherMethodBoxes[index].setFont(new Font("Arial", 0, 12));
            // Only three methods are offered here. A stored method outside this list leaves the
            // first item, "Catalog", selected, because a non-editable JComboBox ignores
            // setSelectedItem for values it does not contain.
            otherMethodBoxes[index].setSelectedItem((String) rowData.get(3));
            otherDeleteButtons[index] = new JButton(UiResources.DELETE_ICON);
            // These names are indices into artItems2 and the other* arrays, and they overlap with
            // the names used by the matching rows' buttons.
            otherDeleteButtons[index].setName("" + index);
            otherDeleteButtons[index].addMouseListener(new DeleteHoverHandler(this));
            otherDeleteButtons[index].setContentAreaFilled(false);
            otherDeleteButtons[index].setBorder(null);
            otherDeleteButtons[index].addActionListener(new OtherDeleteActionListener(this));
            otherDescriptionFields[index].setSize(new Dimension(110, 20));
            otherQuantityFields[index].setSize(new Dimension(30, 20));
            otherValueFields[index].setSize(new Dimension(110, 20));
            otherMethodBoxes[index].setSize(new Dimension(110, 20));
            otherDeleteButtons[index].setSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(), UiResources.DELETE_ICON.getIconHeight()));
            otherDescriptionFields[index].setPreferredSize(new Dimension(110, 20));
            otherQuantityFields[index].setPreferredSize(new Dimension(30, 20));
            otherValueFields[index].setPreferredSize(new Dimension(110, 20));
            otherMethodBoxes[index].setPreferredSize(new Dimension(110, 20));
            otherDeleteButtons[index].setPreferredSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(), UiResources.DELETE_ICON.getIconHeight()));
            otherDescriptionFields[index].addFocusListener(this);
            otherValueFields[index].addFocusListener(this);
            otherQuantityFields[index].addFocusListener(this);
            otherMethodBoxes[index].addFocusListener(this);
            otherQuantityFields[index].addKeyListener(this);
            JPanel inner2 = new JPanel();
            inner2.setBackground(UiResources.ROW_BACKGROUND);
            inner2.setSize(new Dimension(450, 25));
            inner2.setPreferredSize(new Dimension(450, 25));
            inner2.setLayout(new FlowLayout(0));
            inner2.add(otherDescriptionFields[index]);
            inner2.add(otherQuantityFields[index]);
            inner2.add(otherValueFields[index]);
            inner2.add(otherMethodBoxes[index]);
            inner2.add(otherDeleteButtons[index]);
            otherRowsPanel.add(inner2);
            // Each other row adds 30 to the running height. The panel sizes themselves are left to
            // the caller.
            offsetY1 += 30;
        }
        return offsetY1;
    }
}
