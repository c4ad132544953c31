import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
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

//-------------------------------------------------------------------------------------------
// NonCashPanel
//-------------------------------------------------------------------------------------------
public class NonCashPanel extends JPanel implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener
{
    /**
     * Each array gets one slot per stored item plus a last slot for the blank entry row. A build
     * method replaces all of them, so components from an earlier build are no longer held here.
     */
    private JTextField [] quantityFields;
    private JTextField [] descFields2;
    private JTextField [] donationFields2;
    private JTextField [] descFields;
    private JTextField [] donationFields;

	private JComboBox []  valuationCombos;
    private JComboBox []  publicCombos;

    private JButton [] deleteButtons;
    private JButton [] addButtons;
    private JButton [] deleteButtons2;
    private JButton [] addButtons2;

	private JButton attributesButton;
	private JButton componentsButton;
    /**
     * Static, so it is shared by every instance. Each build method overwrites it: 1 for the fair
     * market value layout, 2 for the source layout.
     */
    public static int mode = 999;
    public static JPanel contentPanel;
    private JPanel textPanel;
    private JPanel sourcePanel;
	protected Vector artItems;
	protected Vector artItems2;
	public static NonCashPanel instance;

	// build GUI: description, fair market value and publicly traded columns

    public final JPanel buildFairMarketValuePanel()
    {
        // Starts 30 above the first row and grows by 30 per stored row. The returned value is not
        // used here.
        int ypos = 30;

		mode = 1;

        // On the first build the list starts empty, so only the heading row and the blank entry
        // row are shown.
        if (artItems == null)
        {
            artItems = new Vector();
        }
        JPanel mainPanel = new JPanel(new BorderLayout());

        // Thirty pixels per stored row plus a fixed 110. For 2 items the preferred height is
        // 2*30+110 = 170, and the text panel's height is 2*30+80 = 140.
        mainPanel.setSize(350, (artItems.size() * 30) + 110);
		mainPanel.setPreferredSize(new Dimension(410, (artItems.size() * 30) + 110));
        mainPanel.setEnabled(true);
        mainPanel.setBackground(UiResources.BASE_COLOR);

        textPanel = new JPanel();
        textPanel.setSize(new Dimension(410, (artItems.size() * 30) + 80));
        textPanel.setPreferredSize(new Dimension(410, (artItems.size() * 30) + 80));

        textPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel fmvLabel = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Fair Market Value</b></font></td></tr></table></body></html>");
        JLabel publicLabel = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Publicly Traded</b></font></td></tr></table></body></html>");
        JLabel deleteLabel = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Delete</b></font></td></tr></table></body></html>");
		fmvLabel.setBackground(new Color(153, 204, 102));
		publicLabel.setBackground(new Color(153, 204, 102));
		deleteLabel.setBackground(new Color(153, 204, 102));
        fmvLabel.setPreferredSize(new Dimension (110, 25));
        publicLabel.setPreferredSize(new Dimension (100, 25));
		deleteLabel.setPreferredSize(new Dimension (50, 25));
        // JLabel is not opaque by default, so without this the green heading background would not
        // be painted.
        fmvLabel.setOpaque(true);
		publicLabel.setOpaque(true);
		deleteLabel.setOpaque(true);

		// Only these two headings get mouse listeners; the Delete heading has none.
		fmvLabel.addMouseListener(new FairMarketValueHeaderListener(this));
		publicLabel.addMouseListener(new PubliclyTradedHeaderListener(this));

        // Indices 0 to size-1 are for stored items and index size is for the entry row. For 3
        // items the arrays hold 4 slots, and the entry row uses index 3.
        descFields = new JTextField[artItems.size() + 1];
        donationFields = new JTextField[artItems.size() + 1];
        publicCombos = new JComboBox[artItems.size() + 1];
        deleteButtons = new JButton[artItems.size() + 1];
        // Only the last slot is ever filled, since stored rows get no add button. Slots 0 to
        // size-1 stay null.
        addButtons = new JButton[artItems.size() + 1];

		// create labels to place in column headings
		JLabel labelDummy = new JLabel("            ");                    // spacer
		// 125 is the description field's preferred width of 120 plus FlowLayout's default 5-pixel
		// gap. This lines the headings up over the columns to the right of the description.
		labelDummy.setPreferredSize(new Dimension(125,25));

        JPanel columnLabelPanel = new JPanel();
        columnLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        columnLabelPanel.setPreferredSize(new Dimension(410,25));
        columnLabelPanel.setBackground(UiResources.BASE_COLOR);
        columnLabelPanel.setSize(410, 25);

        columnLabelPanel.add(labelDummy);
		columnLabelPanel.add(fmvLabel);
        columnLabelPanel.add(publicLabel);
        columnLabelPanel.add(deleteLabel);

        int j = 0;
        int i = artItems.size();

        // This must come after textPanel and the arrays are created, because it fills both. It
        // also runs before the entry row is added, so stored rows appear above the entry row.
        if (artItems.size() > 0)
        {
            buildFairMarketValueItems(ypos);
        }

        descFields[i] = new RoundTripField(25, "[Enter Description]", "");
        descFields[i].setMargin(new Insets(1, 5, 1, 1));
        descFields[i].setFont(new Font("Arial", Font.PLAIN, 12));
        descFields[i].setRequestFocusEnabled(true);
        descFields[i].setName("desc");
        descFields[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));

        donationFields[i] = new JTextField("");
        donationFields[i].setName("donation");
        donationFields[i].setFont(new Font("Arial", Font.PLAIN, 12));
        donationFields[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
        donationFields[i].setHorizontalAlignment(JTextField.RIGHT);

        publicCombos[i] = new JComboBox();
        publicCombos[i].addItem("Yes");
        publicCombos[i].addItem("No");
        publicCombos[i].setFont(new Font("Arial", Font.PLAIN, 12));

        // create buttons
        deleteButtons[i] = new JButton(UiResources.DELETE_ICON);
		// The name carries the row index as text. For the entry row it equals the number of stored
		// items.
		deleteButtons[i].setName("" + i);
		// The entry row's delete button uses different listeners from the stored rows' delete
		// buttons.
		deleteButtons[i].addMouseListener(new DeleteButtonMouseListener(this));
        deleteButtons[i].addActionListener(new DeleteButtonListener(this));
        addButtons[i] = new JButton(UiResources.ADD_ICON);
        addButtons[i].setName("" + i);
        addButtons[i].addMouseListener(this);
        addButtons[i].addActionListener(new AddButtonListener(this));

        descFields[i].setPreferredSize(new Dimension(120, 20));
        donationFields[i].setPreferredSize(new Dimension(110, 20));
        publicCombos[i].setPreferredSize(new Dimension(100, 20));
		deleteButtons[i].setPreferredSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(),
                                                      UiResources.DELETE_ICON.getIconHeight()));
		addButtons[i].setPreferredSize(new Dimension(UiResources.ADD_ICON.getIconWidth(),
                                                      UiResources.ADD_ICON.getIconHeight()));
        descFields[i].setSize(new Dimension(120, 20));
        donationFields[i].setSize(new Dimension(110, 20));
        publicCombos[i].setSize(new Dimension(100, 20));
		deleteButtons[i].setSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(),
                                                      UiResources.DELETE_ICON.getIconHeight()));
		addButtons[i].setSize(new Dimension(UiResources.ADD_ICON.getIconWidth(),
                                                      UiResources.ADD_ICON.getIconHeight()));

        descFields[i].addFocusListener(this);
        donationFields[i].addFocusListener(this);
        publicCombos[i].addFocusListener(this);
        // With no fill and no border, only the icon is drawn, and the button is sized to exactly
        // the icon.
        deleteButtons[i].setContentAreaFilled(false);
        deleteButtons[i].setBorder(null);
        addButtons[i].setContentAreaFilled(false);
        addButtons[i].setBorder(null);

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(UiResources.INFO_PANEL_COLOR);
        // The entry row is 55 high, while stored rows are 25, which leaves space for the add
        // button panel.
        panel.setPreferredSize(new Dimension(410, 55));
        panel.add(descFields[i]);
        panel.add(donationFields[i]);
        panel.add(publicCombos[i]);
        panel.add(deleteButtons[i]);
        JPanel addButtonPanel = new JPanel();
        addButtonPanel.add(addButtons[i]);
        addButtonPanel.setBackground(UiResources.INFO_PANEL_COLOR);
        panel.add(addButtonPanel);
        textPanel.add(panel);
        textPanel.setBackground(UiResources.INFO_PANEL_COLOR);
        mainPanel.add(columnLabelPanel,"North");
        mainPanel.add(textPanel, "Center");
        descFields[i].requestFocusInWindow();
        return mainPanel;
    }

    /**
     * Adds one row to the text panel for each stored item and returns the
     * vertical position after the last row.
     *
     * @param ypos int
     * @return int
     */
    public final int buildFairMarketValueItems(int ypos)
    {
    	for (int i = 0; i < artItems.size(); i++)
    	{
    	    // Each item is a Vector of at least three Strings: description, amount and "Yes" or
    	    // "No". Fewer elements throw when read, and non-String values throw on the cast.
    	    Vector inner = (Vector)artItems.elementAt(i);

    		descFields[i] = new RoundTripField(25,(String)inner.get(0), "");
    		descFields[i].setName("desc");
    		descFields[i].setFont(new Font("Arial", Font.PLAIN, 12));
			descFields[i].setMargin(new Insets(1,5,1,1));
    		descFields[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
    		// The amount is shown as formatted currency, not as the stored text.
    		donationFields[i] = new JTextField(DProUtility.formatCurrency((String)inner.get(1)));
    		donationFields[i].setName("donation");
    		donationFields[i].setFont(new Font("Arial", Font.PLAIN, 12));
    		donationFields[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
    		donationFields[i].setHorizontalAlignment(JTextField.RIGHT);
    	    publicCombos[i] = new JComboBox();
    		publicCombos[i].setFont(new Font("Arial", Font.PLAIN, 12));
    		publicCombos[i].addItem("Yes");
    		publicCombos[i].addItem("No");
            // On this non-editable combo, a value that is neither "Yes" nor "No" leaves the first
            // entry, "Yes", selected.
            publicCombos[i].setSelectedItem((String)inner.get(2));

    	    // create buttons
            deleteButtons[i] = new JButton(UiResources.DELETE_ICON);
            // The row index as text, matching the item's position in artItems.
            deleteButtons[i].setName("" + i);
    		deleteButtons[i].addMouseListener(new ItemDeleteMouseListener(this));
            deleteButtons[i].setContentAreaFilled(false);
            deleteButtons[i].setBorder(null);
            deleteButtons[i].addActionListener(new ItemDeleteButtonListener(this));

    	    descFields[i].addFocusListener(this);
    	    donationFields[i].addFocusListener(this);
			publicCombos[i].addFocusListener(this);

    	    descFields[i].setSize(new Dimension(110, 20));
    	    donationFields[i].setSize(new Dimension(110, 20));
    	    publicCombos[i].setSize(new Dimension(100, 20));
    		deleteButtons[i].setSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(),
    	                                              UiResources.DELETE_ICON.getIconHeight()));
    	    descFields[i].setPreferredSize(new Dimension(120, 20));
    	    donationFields[i].setPreferredSize(new Dimension(110, 20));
    	    publicCombos[i].setPreferredSize(new Dimension(100, 20));
    		deleteButtons[i].setPreferredSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(),
    	                                              UiResources.DELETE_ICON.getIconHeight()));

    	    JPanel panel3 = new JPanel();
    	    panel3.setBackground(UiResources.INFO_PANEL_COLOR);
    	    panel3.setSize(new Dimension(410, 25));
    	    panel3.setPreferredSize(new Dimension(410, 25));
    	    panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
    	    panel3.add(descFields[i]);
    		panel3.add(donationFields[i]);
    	    panel3.add(publicCombos[i]);
    	    panel3.add(deleteButtons[i]);
    	    textPanel.add(panel3);
    	    // One row of 25 plus FlowLayout's default 5-pixel gap gives 30 per row, the same step
    	    // used in the panel heights.
    	    ypos = ypos + 30;
       	}
    	return ypos;
    }

	// build GUI: description, quantity, fair market value and valuation method columns

    public final JPanel buildSourcePanel()
    {
        int ypos = 30;

		// Marks the source layout as the one most recently built.
		mode = 2;

        if (artItems2 == null)
        {
            artItems2 = new Vector();
        }
        JPanel mainPanel = new JPanel(new BorderLayout());

        // Same sizing rule as the fair market value layout, at width 450. For 2 items the
        // preferred height is 170.
        mainPanel.setSize(450, (artItems2.size() * 30) + 110);
		mainPanel.setPreferredSize(new Dimension(450, (artItems2.size() * 30) + 110));
        mainPanel.setBackground(UiResources.BASE_COLOR);

        sourcePanel = new JPanel();
        sourcePanel.setSize(new Dimension(450, (artItems2.size() * 30) + 80));
        sourcePanel.setPreferredSize(new Dimension(450, (artItems2.size() * 30) + 80));

        sourcePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Headings appear in this order: Qty., Fair Market Value, Valuation Method, Delete. The
        // 30-wide Qty. heading sits over the 30-wide quantity field.
        JLabel fmvLabel = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Qty.</b></font></td></tr></table></body></html>");
        JLabel typeLabel = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Fair Market Value</b></font></td></tr></table></body></html>");
        JLabel valuationLabel = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Valuation Method</b></font></td></tr></table></body></html>");
        JLabel deleteLabel = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Delete</b></font></td></tr></table></body></html>");
		fmvLabel.setBackground(new Color(153, 204, 102));
		typeLabel.setBackground(new Color(153, 204, 102));
		valuationLabel.setBackground(new Color(153, 204, 102));
		deleteLabel.setBackground(new Color(153, 204, 102));
        fmvLabel.setOpaque(true);
		typeLabel.setOpaque(true);
		valuationLabel.setOpaque(true);
		deleteLabel.setOpaque(true);
		fmvLabel.setPreferredSize(new Dimension (30, 25));
        typeLabel.setPreferredSize(new Dimension (110, 25));
        valuationLabel.setPreferredSize(new Dimension (110, 25));
		deleteLabel.setPreferredSize(new Dimension (50, 25));

		typeLabel.addMouseListener(new SourceFairMarketValueHeaderListener(this));
        valuationLabel.addMouseListener(new ValuationMethodHeaderListener(this));

        // One slot per stored source item plus the entry row at index artItems2.size().
        // addButtons2 is filled only at that last index.
        quantityFields = new JTextField[artItems2.size() + 1];
        descFields2 = new JTextField[artItems2.size() + 1];
        donationFields2 = new JTextField[artItems2.size() + 1];
        valuationCombos = new JComboBox[artItems2.size() + 1];
        deleteButtons2 = new JButton[artItems2.size() + 1];
        addButtons2 = new JButton[artItems2.size() + 1];

        int j = 0;
        int i = artItems2.size();

		// create labels to place in column headings
		JLabel labelDummy7 = new JLabel("            ");                    // spacer
		labelDummy7.setPreferredSize(new Dimension(120,25));


        JPanel columnLabelPanel = new JPanel();
        columnLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        columnLabelPanel.setPreferredSize(new Dimension(450,25));
        columnLabelPanel.setBackground(UiResources.BASE_COLOR);
        columnLabelPanel.setSize(450, 25);

        columnLabelPanel.add(labelDummy7);
		columnLabelPanel.add(fmvLabel);
        columnLabelPanel.add(typeLabel);
        columnLabelPanel.add(valuationLabel);
        columnLabelPanel.add(deleteLabel);




        // As in the other layout, this must run before the entry row is added so the stored rows
        // come first and the entry row stays last.
        if (artItems2.size() > 0)
        {
            buildArtSourceItems(ypos);
        }

        // The quantity field is the only field here that also gets this panel as its key listener.
        quantityFields[i] = new RoundTripField(6,"", "");
        quantityFields[i].setName("quantity");
        quantityFields[i].setFont(new Font("Arial", Font.PLAIN, 12));
        quantityFields[i].setHorizontalAlignment(JTextField.RIGHT);
        quantityFields[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));

        descFields2[i] = new RoundTripField(25, "[Enter Description]", "");
        donationFields2[i] = new JTextField("");
        donationFields2[i].setFont(new Font("Arial", Font.PLAIN, 12));
        donationFields2[i].setName("donation");
        donationFields2[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
        donationFields2[i].setHorizontalAlignment(JTextField.RIGHT);

        // Catalog is at index 0, so a new entry row starts with Catalog selected.
        String[] valuationString = new String[3];
        valuationString[0] = "Catalog";
        valuationString[1] = "Comparable Sales";
        valuationString[2] = "Appraisal";
		valuationCombos[i] = new JComboBox(valuationString);
        valuationCombos[i].setFont(new Font("Arial", Font.PLAIN, 12));
		descFields2[i].setName("desc");
		descFields2[i].setFont(new Font("Arial", Font.PLAIN, 12));
		descFields2[i].setMargin(new Insets(1, 5, 1, 1));
		descFields2[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));

        // create buttons
        deleteButtons2[i] = new JButton(UiResources.DELETE_ICON);
        deleteButtons2[i].setContentAreaFilled(false);
        deleteButtons2[i].setBorder(null);
		deleteButtons2[i].setName("" + i);
		deleteButtons2[i].addMouseListener(new SourceDeleteMouseListener(this));
        deleteButtons2[i].addActionListener(new SourceDeleteButtonListener(this));
        addButtons2[i] = new JButton(UiResources.ADD_ICON);
        addButtons2[i].setName("" + i);
        addButtons2[i].setContentAreaFilled(false);
        addButtons2[i].setBorder(null);

        // The add buttons share this panel as their mouse listener, while deletion uses separate
        // listener objects.
        addButtons2[i].addMouseListener(this);
        addButtons2[i].addActionListener(new SourceAddButtonListener(this));

        descFields2[i].setSize(new Dimension(110, 20));
        quantityFields[i].setSize(new Dimension(30,20));
        donationFields2[i].setSize(new Dimension(110, 20));

        valuationCombos[i].setSize(new Dimension(110, 20));

		deleteButtons2[i].setSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(),
                                              UiResources.DELETE_ICON.getIconHeight()));
		addButtons2[i].setSize(new Dimension(UiResources.ADD_ICON.getIconWidth(),
                                              UiResources.ADD_ICON.getIconHeight()));
        descFields2[i].setPreferredSize(new Dimension(110, 20));
		quantityFields[i].setPreferredSize(new Dimension(30,20));
        donationFields2[i].setPreferredSize(new Dimension(110, 20));

        valuationCombos[i].setPreferredSize(new Dimension(110, 20));

		deleteButtons2[i].setPreferredSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(),
                                              UiResources.DELETE_ICON.getIconHeight()));
		addButtons2[i].setPreferredSize(new Dimension(UiResources.ADD_ICON.getIconWidth(),
                                              UiResources.ADD_ICON.getIconHeight()));


        descFields2[i].addFocusListener(this);
        donationFields2[i].addFocusListener(this);
        quantityFields[i].addFocusListener(this);
        valuationCombos[i].addFocusListener(this);
        quantityFields[i].addKeyListener(this);

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(UiResources.INFO_PANEL_COLOR);
        panel.setPreferredSize(new Dimension(450, 55));
        panel.setSize(450, 50);
        panel.add(descFields2[i]);
        panel.add(quantityFields[i]);
        panel.add(donationFields2[i]);
        panel.add(valuationCombos[i]);
        panel.add(deleteButtons2[i]);
        JPanel addButtonPanel = new JPanel();
        addButtonPanel.add(addButtons2[i]);
        addButtonPanel.setBackground(UiResources.INFO_PANEL_COLOR);
        panel.add(addButtonPanel);
        sourcePanel.add(panel);
        sourcePanel.setBackground(UiResources.INFO_PANEL_COLOR);
        mainPanel.add(columnLabelPanel,"North");
        mainPanel.add(sourcePanel, "Center");
        // Aims the cursor at the entry row's description.
        descFields2[i].requestFocusInWindow();
        return mainPanel;

  	}
}
