import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.log4j.Logger;
import org.w3c.dom.NodeList;

public class NonCashPanel extends JPanel implements ItemListener,ActionListener, FocusListener,KeyListener, MouseListener
{

	static Logger logger = Logger.getLogger(DProUtility.class.getName());
	private JFrame frame;
	private JTabbedPane tabbedPane;
	private JPanel panel;
	public static JPanel contentPanel;
	private JLabel titleLabel;
	private JButton cancelButton;
   	private JLabel charityNameLabel;
	private JLabel dateLabel;
	private JLabel addressLabel;
	private JLabel entryTypeLabel;
	private JLabel milesLabel;
	private JLabel valueLabel;
	private JLabel descriptionLabel;
	private JLabel valuationLabel;
	private JLabel amountLabel;
	private JLabel valueHeaderLabel;
	public static JComboBox charityCombo;
	private JComboBox donationTypeCombo;
	private JComboBox valuationCombo;
	private static JTextField dateField;
	private JTextField addressField;
	private JTextField milesField;
	protected JTextField valueField;
	private JTextField descriptionField;
   	private JButton browseButton;
   	private JButton clearButton;
   	private JButton addButton;
   	private JButton deleteButton;
   	private JButton prevButton;
    public static JPanel entryPanel;
	public static JScrollPane bulkScroll;
    public static JPanel footerPanel;
	private Vector entries;
	public static int defaultSpacing = 10;
	private int itemCount = 0;
	private JLabel calendarIconLabel, calendarIconLabel2;
	private ImageIcon calendarIcon, calendarIconPressed, calendarIconRollover;
	private JTextField secondaryField;
	private JPanel iconPanel;
    public static JPanel mainPanel;
	private JPanel textPanel;
	public DonationTree dataModel;
	private DefaultMutableTreeNode stocksNode,artNode, otherNode, rootNode;
	protected LinkedHashMap donationMap;
	private JTextField[] textFields;
   	private JButton saveButton;
	private static boolean editMode = false;
	public boolean dirty = false;
	private static boolean ready = false;
    public static boolean active = true;
	private boolean saveRequested = false;
	static boolean initialized=false, loaded=false;
	private JLabel statusLabel;

	public final JPanel buildEntryPanel(int LType, String partnerName, boolean editNC){

	// editMode is static, so resetting it here affects every panel instance.
	addGenericListeners(DPro.document.document);
	editMode = false;
	
		entryPanel = new JPanel();		
	if(active)
	{
		// defaultSpacing is static and shared by every instance. Each active build lowers it by 10
		// only while it is above 10, so 25 becomes 15 and then 5, and it stays at 5.
		if (defaultSpacing > 10)
			defaultSpacing -= 10;
		// The active layout has a fixed height of 172. The inactive one fills the content panel
		// minus 200 pixels.
		entryPanel.setBounds(0,defaultSpacing,contentPanel.getWidth() - 45,172);
	}
	else
	{
		entryPanel.setBounds(0,defaultSpacing,contentPanel.getWidth() - 45,contentPanel.getHeight() - 200);
	}
		entryPanel.setBackground(UiResources.backgroundColor);
		entryPanel.setLayout(null);
		entryPanel.setBorder(null);		
		charityNameLabel = new JLabel("<html><body>Charity Name</body></html>",SwingConstants.LEFT);
		dateLabel = new JLabel("<html><body>Date</body></html>",SwingConstants.LEFT);
		addressLabel = new JLabel("<html><body><b>Charity Address</b>&nbsp;</body></html>",SwingConstants.LEFT);
		entryTypeLabel = new JLabel("<html><body>Entry Type</body></html>",SwingConstants.LEFT);        
		milesLabel = new JLabel("<html><body>Miles&nbsp;(optional)</body></html>",SwingConstants.LEFT);
		valueLabel = new JLabel("<html><body>Value</body></html>",SwingConstants.LEFT);
		descriptionLabel = new JLabel("<html><body>Description</body></html>",SwingConstants.LEFT);
		valuationLabel = new JLabel("<html><body>Valuation Method</body></html>",SwingConstants.LEFT);
		valueHeaderLabel = new JLabel("<html><body>Value</body></html>",SwingConstants.CENTER);

        charityNameLabel.setFont(new Font("Arial",Font.BOLD,12));
        dateLabel.setFont(new Font("Arial",Font.BOLD,12));
        addressLabel.setFont(new Font("Arial",Font.BOLD,12));
        entryTypeLabel.setFont(new Font("Arial",Font.BOLD,12));
        milesLabel.setFont(new Font("Arial",Font.BOLD,12));
        valueLabel.setFont(new Font("Arial",Font.BOLD,12));
        descriptionLabel.setFont(new Font("Arial",Font.BOLD,12));
        valuationLabel.setFont(new Font("Arial",Font.BOLD,12));
        valueHeaderLabel.setFont(new Font("Arial",Font.BOLD,12));

        charityNameLabel.addMouseListener(new CharityNameLabelListener(this));
        dateLabel.addMouseListener(new DateLabelListener(this));
        addressLabel.addMouseListener(new AddressLabelListener(this));
        entryTypeLabel.addMouseListener(new EntryTypeLabelListener(this));
        milesLabel.addMouseListener(new MilesLabelListener(this));
        descriptionLabel.addMouseListener(new DescriptionLabelListener(this));
        valuationLabel.addMouseListener(new ValuationLabelListener(this));
        valueHeaderLabel.addMouseListener(new ValueHeaderLabelListener(this));
        valueLabel.addMouseListener(new ValueLabelListener(this));
                
        FilteredComboModel model = new FilteredComboModel(entries,"CharityName");
        FilteredComboModel filteredComboModel = new FilteredComboModel(entries,"CharityName");
    	filteredComboModel.addFilter(new CharityFilter(this));
    	
    	charityCombo = new JComboBox(filteredComboModel);					
    	charityCombo.setBackground(Color.white);		
    	
    	// The listeners are attached before the initial selection, so selecting index 0 already
    	// fires itemStateChanged and actionPerformed on this panel.
    	charityCombo.addItemListener(this);
    	charityCombo.addActionListener(this);
        // setSelectedIndex(0) on an empty combo throws IllegalArgumentException, hence the count
        // check.
        if(charityCombo.getItemCount()>0)
        	charityCombo.setSelectedIndex(0);        	

        charityCombo.setEditable(false);
        charityCombo.setName("charityName");
        charityCombo.addFocusListener(new AutoCharityFilter(this));


		valuationCombo = new JComboBox(UiResources.valuationMethods);
		// Index 1 requires UiResources.valuationMethods to hold at least two entries.
		valuationCombo.setSelectedIndex(1);
		valuationCombo.setBackground(Color.white);
		valuationCombo.addItemListener(this);
		valuationCombo.setName("valuationMethod");
	    
	    valuationCombo.setInputVerifier(new FieldVerifier("NonCashDonations",DPro.instance));		    			

		// The 37 here matches the limit quoted in the message shown to the user, and the two must
		// change together.
		addressField = new RoundTripField(37,"[City & State or Web Address]", "This field only allows 37 characters. Please use abbreviations to shorten your entry.");

	    addressField.setName("address");
		addressField.setCaretPosition(0);
		addressField.setMargin(new Insets(1,5,1,1));
	    addressField.setInputVerifier(new FieldVerifier("NonCashDonations",DPro.instance));
	    addressField.addFocusListener(this);
	    addressField.setBackground(Color.white);

		
		// The 25-character limit and its message must change together.
		descriptionField = new RoundTripField(25,"[Enter Description]", "This field only allows 25 characters. Please use abbreviations to shorten your entry.");
		descriptionField.setMargin(new Insets(1,5,1,1));
	    descriptionField.setName("desc");
	    // The caret is set only when there is text. This guards against a placeholder-free field
	    // being empty.
	    if(descriptionField.getText().length() > 0)
	    	descriptionField.setCaretPosition(0);	    		    
	    descriptionField.setInputVerifier(new FieldVerifier("NonCashDonations",DPro.instance));
	    descriptionField.addFocusListener(this);
							  
		dateField = new JTextField(10);
		dateField.setText("mm/dd/yyyy");
		dateField.setMargin(new Insets(1,5,1,1));
		dateField.setName("date");
		dateField.setInputVerifier(new FieldVerifier("NonCashDonations",DPro.instance));
		dateField.addFocusListener(this);
		
		amountLabel = new JLabel("$0.00");
		amountLabel.setFont(new Font("Arial",Font.BOLD,11));
		FilteredComboModel donationComboModel = new FilteredComboModel(UiResources.donationTypes,"DonationType");
    	donationComboModel.addFilter(new EntryFilter(this));
    	
		donationTypeCombo = new JComboBox(donationComboModel);
		
		// The second donation type is preselected only for new entries. In edit mode the selection
		// is left to the caller, and the filtered model must hold at least two items.
		if(!editNC)
			donationTypeCombo.setSelectedIndex(1);
		
		donationTypeCombo.setBackground(Color.white);
		donationTypeCombo.addItemListener(this);
		donationTypeCombo.setName("donationType");		
	  	donationTypeCombo.addMouseListener(new DonationTypeHoverAdapter(this));

		milesField = new RoundTripField(9,"", "");
		milesField.setName("miles");
		if(milesField.getText().length() > 0)
			milesField.setCaretPosition(0);		
		milesField.setMargin(new Insets(1,5,1,1));
		milesField.setHorizontalAlignment(JTextField.RIGHT);	    		    
		milesField.setInputVerifier(new FieldVerifier("NonCashDonations",DPro.instance));
		milesField.addFocusListener(this);
		milesField.setBackground(Color.white);
				
		valueField = new JTextField("$0.00");			
		valueField.setHorizontalAlignment(JTextField.RIGHT);
		valueField.setName("donation");		
		if(valueField.getText().length() > 0)
	    	valueField.setCaretPosition(0);
	    valueField.setInputVerifier(new FieldVerifier("NonCashDonations",DPro.instance));
	    valueField.addFocusListener(this);				
		
		charityNameLabel.setBounds(2,2,150,20);
		dateLabel.setBounds(185,2,150,20);		
		entryTypeLabel.setBounds(386,2,150,20);
		valueHeaderLabel.setBounds(506,2,150,20);
		addressLabel.setBounds(2,46,178,20);
		milesLabel.setBounds(185,46,150,20);
		descriptionLabel.setBounds(2,86,150,20);
		valueLabel.setBounds(185,86,150,20);
		valuationLabel.setBounds(386,86,150,20);
		charityCombo.setBounds(2,25,145,20);
		dateField.setBounds(185,25,145,20);
		donationTypeCombo.setBounds(386,25,145,20);        
		amountLabel.setBounds(560,25,145,20);
		addressField.setBounds(2,66,145,20);
		milesField.setBounds(185, 66,145,20);
		descriptionField.setBounds(2,106,145,20);
		valueField.setBounds(185,106,145,20);
		valuationCombo.setBounds(386,106,145,20);

        charityCombo.setFont(new Font("Arial",Font.PLAIN,12));
        dateField.setFont(new Font("Arial",Font.PLAIN,12));
        donationTypeCombo.setFont(new Font("Arial",Font.PLAIN,12));
        amountLabel.setFont(new Font("Arial",Font.PLAIN,12));
        addressField.setFont(new Font("Arial",Font.PLAIN,12));
        milesField.setFont(new Font("Arial",Font.PLAIN,12));
        descriptionField.setFont(new Font("Arial",Font.PLAIN,12));
        valueField.setFont(new Font("Arial",Font.PLAIN,12));
        valuationCombo.setFont(new Font("Arial",Font.PLAIN,12));        
    			
		// Add the footer panel
		entryPanel.add(buildFooterPanel());        
		
		entryPanel.add(charityNameLabel);
		entryPanel.add(dateLabel);        
		entryPanel.add(entryTypeLabel);	    
	    entryPanel.add(valueLabel);
	    entryPanel.add(descriptionLabel);
	    entryPanel.add(valuationLabel);
        entryPanel.add(valueHeaderLabel	);
        entryPanel.add(amountLabel);
		entryPanel.add(charityCombo);
        entryPanel.add(dateField);
        entryPanel.add(donationTypeCombo);
        entryPanel.add(valueField);
        entryPanel.add(descriptionField);
        entryPanel.add(valuationCombo);
        entryPanel.add(addressField);
        entryPanel.add(milesField);
        entryPanel.add(addressLabel);
        entryPanel.add(milesLabel);	    

	    // The entry panel starts with only the first two rows visible. The description, value and
	    // valuation controls are added but hidden.
	    descriptionLabel.setVisible(false);
	    valuationLabel.setVisible(false);
	    valueLabel.setVisible(false);
	    descriptionField.setVisible(false);
	    valueField.setVisible(false);
	    valuationCombo.setVisible(false);

	    
		// An LType of 1 preselects partnerName and fills address and miles from the matching
		// Organization element.
		if(LType==1){
			Vector v = lookupOrganization(partnerName);
			charityCombo.setSelectedItem(partnerName);
			// An empty result means no organization matched, and the address and miles fields keep
			// their defaults.
			if(v.size() > 0){
				addressField.setText((String)v.get(0));
				milesField.setText((String)v.get(1));
			}
		}
		// This must follow dateField.setBounds, because the icon's position is computed from it.
		addCalendarIcon(true);
			return(entryPanel);
	}
	
	public final void addCalendarIcon(boolean primaryLoad){
		try{                                    
			calendarIcon = (ImageIcon) UiResources.calendarImage; 
			calendarIconPressed = (ImageIcon) UiResources.calendarPressedImage;
			calendarIconRollover = (ImageIcon) UiResources.calendarPressedImage;
			
			calendarIconLabel = new JLabel(calendarIcon);
			if(primaryLoad){
				// The icon sits 3 pixels right of the date field and so depends on its bounds.
				// With dateField at x 185 and width 145, the icon lands at x 333, y 25.
				calendarIconLabel.setBounds(dateField.getX() + dateField.getWidth() + 3, dateField.getY(), calendarIcon.getIconWidth(), calendarIcon.getIconHeight());
	 			calendarIconLabel.addMouseListener(new OriginalDateListener(this));        
	 			calendarIconLabel.setOpaque(false);	 			
	 			entryPanel.add(calendarIconLabel);
			}
			else {
				calendarIconLabel2 = new JLabel(calendarIcon);
	 			// For a secondary load, secondaryField and iconPanel must already be set. The gap
	 			// here is 7 pixels rather than 3.
	 			calendarIconLabel2.setBounds(secondaryField.getX() + secondaryField.getWidth() + 7, secondaryField.getY(), calendarIcon.getIconWidth(), calendarIcon.getIconHeight());
	 			calendarIconLabel2.addMouseListener(new NewDateListener(this));
	 			calendarIconLabel2.setOpaque(false);
	 			iconPanel.add(calendarIconLabel2);
			} 			
						
		}		
		catch(Exception e){
			e.printStackTrace();
		}	
	}
	/**
	 * The footer is placed from entryPanel's current bounds, so entryPanel.setBounds must run
	 * first. A height of 172 puts the footer at y 142 with height 25, and it is 15 pixels narrower
	 * than the entry panel.
	 */
	private JPanel buildFooterPanel(){

		footerPanel = new JPanel();
		footerPanel.setBorder(null);			  
		footerPanel.setVisible(true);
		
		// Set the bounds of the footer panel
		footerPanel.setBounds(0,entryPanel.getHeight() - 30, entryPanel.getWidth() - 15,25);
		footerPanel.setLayout(null);
		footerPanel.setBackground(UiResources.backgroundColor);
		
		browseButton = new JButton(UiResources.browseImage);
		clearButton = new JButton(UiResources.clearImage);
		prevButton = new JButton(UiResources.prevImage);
		addButton = new JButton(UiResources.addImage);
		deleteButton = new JButton(UiResources.deleteImage);
		saveButton = new JButton(UiResources.saveImage);

		prevButton.setBounds(234,3,UiResources.prevImage.getIconWidth(), UiResources.prevImage.getIconHeight());
		browseButton.setBounds(400,3,UiResources.browseImage.getIconWidth(), UiResources.browseImage.getIconHeight());
		clearButton.setBounds(515,3,UiResources.clearImage.getIconWidth(), UiResources.clearImage.getIconHeight());
		addButton.setBounds(630,3,UiResources.addImage.getIconWidth(), UiResources.addImage.getIconHeight());
		// The add and delete buttons share the same bounds, so visibility decides which one
		// appears. Delete starts visible and add starts hidden.
		deleteButton.setBounds(630,3,UiResources.deleteImage.getIconWidth(), UiResources.deleteImage.getIconHeight());
		saveButton.setBounds(12,3,UiResources.saveImage.getIconWidth(), UiResources.saveImage.getIconHeight());

		prevButton.setBorder(null);
		browseButton.setBorder(null);
		clearButton.setBorder(null);
		addButton.setBorder(null);
		deleteButton.setBorder(null);
		saveButton.setBorder(null);
		prevButton.setContentAreaFilled(false);
		browseButton.setContentAreaFilled(false);
		clearButton.setContentAreaFilled(false);
		addButton.setContentAreaFilled(false);
		deleteButton.setContentAreaFilled(false);
		saveButton.setContentAreaFilled(false);
		prevButton.setVisible(false);
		browseButton.setVisible(false);
		clearButton.setVisible(true);
		addButton.setVisible(false);
		deleteButton.setVisible(true);
		saveButton.setVisible(false);

		prevButton.addActionListener(this);
		browseButton.addActionListener(this);
		clearButton.addActionListener(this);
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);
		saveButton.addActionListener(new SaveButtonActionListener(this));
		saveButton.addMouseListener(new SaveButtonMouseListener(this));
		saveButton.addFocusListener(new SaveButtonFocusListener(this));
		clearButton.addMouseListener(new ClearButtonMouseListener(this));
		clearButton.addFocusListener(new ClearButtonFocusListener(this));		
		prevButton.addMouseListener(new PrevButtonMouseListener(this));
		prevButton.addFocusListener(new PrevButtonFocusListener(this));
		addButton.addMouseListener(new AddButtonMouseListener(this));
		addButton.addFocusListener(new AddButtonFocusListener(this));
		deleteButton.addMouseListener(new DeleteButtonMouseListener(this));
		deleteButton.addFocusListener(new DeleteButtonFocusListener(this));
		browseButton.addMouseListener(new BrowseButtonMouseListener(this));
		browseButton.addFocusListener(new BrowseButtonFocusListener(this));
		clearButton.setName("Delete");
		clearButton.addFocusListener(this);		

		footerPanel.add(addButton);
		footerPanel.add(browseButton);
		footerPanel.add(clearButton);
		footerPanel.add(prevButton);
		footerPanel.add(deleteButton);
		footerPanel.add(saveButton);
				
		return(footerPanel);
	}
	
	/**
	 * This returns the first Organization whose name attribute equals name. The result holds addr
	 * at index 0 and miles at index 1, or is empty when nothing matches, including when name is
	 * null. Every Organization element must carry name, addr and miles, since getNamedItem returns
	 * null for a missing attribute and getNodeValue would then throw.
	 */
	private Vector lookupOrganization(String name){
		NodeList nl = DPro.document.document.getElementsByTagName("Organization");
		Vector tempV = new Vector(nl.getLength());
		for(int i=0;i<nl.getLength();i++){
			// Find the organization with the given name
			if(new String(nl.item(i).getAttributes().getNamedItem("name").getNodeValue())
					.equals(name)) {
				// Index 0 must be filled before index 1, because Vector.add(index, …) rejects an
				// index past the current size.
				tempV.add(0,new String(nl.item(i).getAttributes().getNamedItem("addr").getNodeValue()));
				tempV.add(1,new String(nl.item(i).getAttributes().getNamedItem("miles").getNodeValue()));
				return(tempV);
			}
			
		}
		return(tempV);
	}

    /**
     * These UIManager keys are global defaults. They are set before the DonationTree is created so
     * that this tree, and any later one, picks them up.
     */
    private JScrollPane buildTreePanel(int sundryRowCount){

		bulkScroll = new JScrollPane();
		// donationMap is created only once and survives later rebuilds of the tree.
		if (donationMap == null)
			donationMap = new LinkedHashMap();
            UIManager.put("Tree.leafIcon", new ImageIcon(""));
            UIManager.put("Tree.openIcon", new ImageIcon(""));
            UIManager.put("Tree.closedIcon", new ImageIcon(""));
            UIManager.put("Tree.expandedIcon", new ImageIcon(""));
            UIManager.put("Tree.collapsedIcon", new ImageIcon(""));	
			UIManager.put("Tree.hash", "None");

			bulkScroll.setBorder(null);
	
			bulkScroll.setBackground(UiResources.backgroundColor);
			int newRowCount = 0;	
			// If construction throws, the error is only logged and dataModel keeps its previous
			// value. The first time through that is null, and getModel below would fail.
			try{
			dataModel = new DonationTree(DPro.systemSettings.document,true);
			}
			catch(Exception e){
				logger.error("NonCashPanel :: addNonCashPanel() - "+e);
			}

			// The category nodes are reused from DonationTree's static fields when they exist.
			// Otherwise new, detached nodes with default labels are made.
			if (DonationTree.stocksCategory!=null){
				stocksNode = DonationTree.stocksCategory;
				artNode = DonationTree.artCategory;
				otherNode = DonationTree.otherCategory;
			} 
			else { 					
				stocksNode = new DefaultMutableTreeNode("Stocks, Bonds & Mutual Funds");
				artNode = new DefaultMutableTreeNode("Art & Collectibles");
				otherNode = new DefaultMutableTreeNode("Other");
				
			}
			
			rootNode = (DefaultMutableTreeNode)((DefaultTreeModel)dataModel.getModel()).getRoot();
			LabeledTreeCellRenderer ltcr = new LabeledTreeCellRenderer();
			
			dataModel.setCellRenderer(ltcr);
			dataModel.setCellEditor(new NonCashTreeCellEditor(dataModel,ltcr,this));			
			dataModel.setEditable(true);			
			dataModel.setBackground(UiResources.backgroundColor);
            // A row height of zero or less makes JTree ask the renderer for each row's height, so
            // rows can differ in size.
            dataModel.setRowHeight(0);
			dataModel.setEnabled(true);
			// The root stays hidden while handles remain on the top-level categories, and one
			// click toggles a category.
			dataModel.setRootVisible(false);
			dataModel.setShowsRootHandles(true);
			dataModel.setToggleClickCount(1);
			// A freshly built tree holds no unsaved edits.
			dirty = false;
				
			try{					
				dataModel.addMouseListener(new TreeMouseListener(this));
                dataModel.addMouseMotionListener(new TreeMouseMotionListener(this));
                dataModel.addTreeWillExpandListener(new TreeWillExpandHandler(this));
                dataModel.addTreeSelectionListener(new TreeCellSelectionListener(this));
                dataModel.addKeyListener(new TreeKeyListener(this));
				dataModel.validate();
						
				// Each scroll-arrow step moves 10 pixels.
				bulkScroll.getVerticalScrollBar().setUnitIncrement(10);
				bulkScroll.setViewportBorder(new LineBorder(new Color(102,102,102), 1));
				bulkScroll.getViewport().add(dataModel);
				// Horizontal scrolling is disabled, so rows wider than the viewport are clipped.
				bulkScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			} 
			catch(Exception e){
				logger.info("NonCashPanel :: addNonCashPanel()");
			}
			return bulkScroll;
    }
}
