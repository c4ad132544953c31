import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Swing panel for entering non-cash donations: clothing and household items, stocks and art.
 * Several of its fields are static and shared by every instance.
 */
/**
 * Panel for non-cash contributions; createDonationEntry writes them into the Year/NonCash section
 * of DPro.document.xmlDocument.
 */
/**
 * Panel for non-cash donation items. The static itemType chooses which set of entry fields is live: 0
 * furniture wear grid, 1 investments, 2 art, 3 other non-cash. One donation may hold items of only
 * one kind, and checkCategory enforces that.
 */
//-------------------------------------------------------------------------------------------
// NonCashPanel
//-------------------------------------------------------------------------------------------
/*
 * Panel for editing non-cash donation rows.
 */
// Panel for entering non-cash donations.
/**
 * Item type codes: 0 to 3 are item categories and BULK_DONATION (999) is set apart from them.
 * itemType starts as BULK_DONATION, and the type names its value in computeTotal and its category
 * in donationExists.
 */
/**
 * Swing panel for recording noncash donations. One actionPerformed serves every button and the
 * charity combo, and most of its state is static, so the whole program shares one form state.
 */
public class NonCashPanel extends JPanel implements ItemListener, ActionListener, 
	FocusListener, KeyListener, MouseListener {
	
    /**
     * Output is logged under the DProUtility category, not this class.
     */
	/** log4j logger */
	/**
	 * Output goes under the DProUtility logger name.
	 */
	/**
	 * This logger is named after DProUtility, so messages from this class are logged under that
	 * name.
	 */
	static Logger logger = Logger.getLogger(DProUtility.class.getName());
	private JFrame frame; //the main application window object
	private JTabbedPane tabbedPane;
	public static JScrollPane contentScroll;
	private JPanel headerPanel;
	public static JPanel contentPanel;
	public static JPanel itemPanel;
	private JLabel itemLabel;
	private JLabel moreInfoLabel;
	private JButton itemInfoButton;
	private JButton rightButton;
	public static NonCashPanel instance;
	/**
	 * The last focus event seen. After a delete is cancelled, focus goes back to its source if
	 * that was a text field.
	 */
    /**
     * Static, so it is shared by all instances. It holds the latest focus-gained event from any
     * text field and is read by saveIfValid.
     */
	static FocusEvent lastFocusEvent;
	private JLabel statusLabel;
	private JLabel messageLabel;
	private JLabel categoryLabel;
	private JLabel clearLabel;
	private JLabel infoLabel;
	private JLabel descLabel;
	private JLabel nameLabel;
	private JLabel dateLabel;
	private JLabel amountLabel;
	private JLabel feeLabel;
  /**
   * Static, so every panel shares one charity selection, and buildAdditionalInfo reads it from
   * there.
   */
	public static JComboBox charityCombo; //Generic drop-down component for the form.
	private static JTextField addressField; //Generic text input field.
	private JTextField cityField;
	private JTextField stateField;
	protected static JTextField valueField; //Generic text input field.
	private JTextField zipField;
	private JButton deleteButton;
	private JButton saveButton;
	public static JPanel contentPanel2; //Panel to house the form components.
	public static JScrollPane bulkScroll; //The scroll pane for scrolling fields on bulk entry.
	private JButton iconButton;
	private JPanel editorPanel2;
	public static JPanel footerPanel; //Panel to house the footer of the form.
	public static JScrollPane itemsScroll; //The scroll pane for review items.
	private Document document;
	private Vector charityNames;
	private Vector charityAddresses;
	private Vector charityAmounts;
	/**
	 * 52 during item entry, 10 after Finished or Delete.
	 */
	public static int defaultSpacing = 10;
	private static int selectedIndex = 0;
	private static int rowCount = 0;
	private static String currentItem;
	private int itemCount = 0;
	static Node itemNode = null;
	static Vector itemNodes = null;
	private static Vector donationRows;
	
	public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");//default value
	public Date selectedDate;
	private DatePickerDialog dateDialog = new DatePickerDialog(DPro.instance, "Select Date", 1);
	private DatePickerDialog datePicker = new DatePickerDialog(DPro.instance, "Select Date");
	private JLabel payeeLabel;
	private JLabel valueLabel;
	private ImageIcon calendarIcon;
	private ImageIcon calendarIconRollover;
	private ImageIcon calendarIconPressed;
	private static JTextField dateField; //Generic input field for the form.
	private JComboBox costBasisCombo;
	private JRadioButton fmvRadio;
	private JRadioButton donationRadio;
	private static JRadioButton milesRadio;
	private JPanel sourcePanel;
	private JPanel fairMarketValuePanel;
	public static JPanel mainPanel;
	public static JPanel cardPanel;
	private JPanel titlePanel;
	private JPanel detailPanel;
	private JPanel dateFieldPanel;
	private JPanel addressPanel;
	private JPanel milesPanel;
	private TreePath selectedPath;
	private TreePath lastPath;
	private DefaultMutableTreeNode artRoot;
	private DefaultMutableTreeNode stocksRoot;
	private DefaultMutableTreeNode otherRoot;
	private DefaultMutableTreeNode rootNode;
	public TreeCellRenderer cellRenderer;
	private int currentIndex;
	private int lastIndex;
	private String searchText = "";
	private static String categoryName = "";
	/**
	 * One of "AddItems", "Finished", "Delete", "Save", "ReviewItems" or "PrintDonation". It is
	 * empty after Finished. The help button reads it.
	 */
	public static String action =""; //A reference to which button the user clicked at the edit form
	public static String category  ="";
	protected Vector stockRows;
	protected Vector artItems;
    /**
     * Each element is a Vector laid out as 0 description, 1 quantity, 2 value and 3 valuation
     * method.
     */
	protected Vector artItems2;
	protected Vector otherRows;
	private Vector fmvValues;
	private LinkedHashMap itemMap;
	protected LinkedHashMap donationMap;
	private LinkedHashMap selectionMap = new LinkedHashMap();
	private JTextField[] valueFields;
	private JTextField[] nameFields;
	private JTextField[] addressFields;
	private JTextField[] cityFields;
	private JTextField[] stateFields;
	private JTextField[] zipFields;
	private JTextField[] amountFields;
	private JTextField[] feeFields;
	private JComboBox[] categoryCombos;
	private JComboBox[] paymentCombos;
	private JComboBox[] typeCombos;
	private JComboBox[] costBasisCombos;
	private JTextField[] costBasisFields;
	private JTextField[] donationFields;
	private JTextField[] milesFields;
	private JTextField[] acquireDateFields;
	private JButton[] clearButtons;
	private JButton[] browseButtons;
	private JButton[] addButtons;
	private JButton[] editButtons;
	private JButton[] deleteButtons;
	private JButton[] saveButtons;
	private JButton moreButton;
	private JButton okButton;
	public static int maxRows = 999;
	private static boolean initialized = false;
	private static boolean loaded = false;
	public static boolean busy = false;
	public boolean dirty = false;
	private static boolean paused = false;
	/**
	 * True when no donation is open. Delete, Save, Help and the close button branch on it.
	 */
	public static boolean active = true;
	private static boolean validated = false;
	static boolean pendingSave = false;
	static boolean pendingRefresh = false;
  /**
   * While true, buildAdditionalInfo returns the template unfilled.
   */
	public static boolean ready = true;
	private static boolean saveRequested = false;
	public boolean changed = false;
	public static boolean editMode = false;
	public static boolean forceSave = false;
	private HTMLDocument htmlDocument;
	private HTMLEditorKit editorKit;
	private JLabel errorLabel;
	/**
	 * While false, actionPerformed ignores every event.
	 */
	public static boolean enabled = true;
	static String emptyText = "";
	
	/**
	 * Only one panel exists. The first call builds it, and later calls rebuild its contents in
	 * place against the current document. Either way focus then moves to the charity selector.
	 */
	public static final NonCashPanel getInstance(JFrame frame, JTabbedPane tabbedPane, JPanel headerPanel) {
		if (instance == null) {
			instance = new NonCashPanel(frame, tabbedPane, headerPanel);
		} else {
			instance.reloadPanels();
		}
		instance.requestFocus();
		charityCombo.requestFocusInWindow();
		instance.focusCharity();
		return instance;
	}
	
	public static final void refresh() {
		instance.focusCharity();
	}
	
	/**
	 * Looks only at the last component of mainPanel. If that component is a JPanel, focus goes
	 * to its first JComboBox named "charityName".
	 */
	public final void focusCharity() {
		Component[] components;
		new JPanel();
		Component[] components2 = mainPanel.getComponents();
		components2 = mainPanel.getComponents();
		for (int j = 0; j < components2.length; j++) {
			if (j == components2.length - 1) {
				if (components2[j] instanceof JPanel) {
					components = ((JPanel) components2[j]).getComponents();
					for (int i = 0; i < components.length; i++) {
						if (components[i] instanceof JComboBox) {
							if (components[i].getName().equals("charityName")) {
								components[i].requestFocusInWindow();
								break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Layout is absolute, so every child positions itself with setBounds. The frame must be a
	 * DPro, because its right panel is replaced with this panel's icon button.
	 */
	private NonCashPanel(JFrame frame, JTabbedPane tabbedPane, JPanel headerPanel) {
		this.frame = frame;
		this.tabbedPane = tabbedPane;
		this.headerPanel = headerPanel;
		this.document = DPro.document.xmlDocument;
		setBackground(UiResources.BACKGROUND);
		setBorder(null);
		setLayout(null);
		
		// These are global look-and-feel defaults. They must be set before any tree is created so
		// the trees pick up blank icons and no connecting lines.
		UIManager.put("Tree.leafIcon", new ImageIcon(""));
		UIManager.put("Tree.openIcon", new ImageIcon(""));
		UIManager.put("Tree.closedIcon", new ImageIcon(""));
		UIManager.put("Tree.expandedIcon", new ImageIcon(""));
		UIManager.put("Tree.collapsedIcon", new ImageIcon(""));
		
		UIManager.put("Tree.hash", "None" );
		
		loadCharities(document);
		contentPanel = new JPanel();
		contentPanel.setLayout(null);
		contentPanel.setBackground(UiResources.BACKGROUND);
		contentPanel.setBorder(null);
		contentPanel.setBounds(0, 0, ScreenSize.contentSize.width, ScreenSize.contentSize.height - 60);
		contentPanel.add(buildHeaderPanel());
		contentPanel.add(createScrollPane());
		add(contentPanel);
		
		active = true;
		
		((DPro)frame).rightPanel.removeAll();
		((DPro)frame).rightPanel.add(buildIconPanel());
		((DPro)frame).rightPanel.repaint();
		((DPro)frame).contentPanel.repaint();

		// The repaint is queued on the event thread so it runs after this constructor has finished
		// adding components.
		SwingUtilities.invokeLater(new RepaintTask(this));
		charityCombo.requestFocusInWindow();
		
		active = true;
		enabled = true;
	}
	
	/**
	 * The three vectors stay index-aligned. Index 0 is the "-Select Charity-" placeholder with a
	 * blank amount, and the last index is "[Enter New]" with amount "0.0". A null name list
	 * becomes empty first, so the combo always has at least these two entries.
	 */
	public final void loadCharities(Document document) {
		try {
			charityNames = CharityManager.getCharityNames(DPro.document.xmlDocument);
			if (charityNames == null) {
				charityNames = new Vector();
			}
			charityAddresses = new Vector();
			charityAmounts = new Vector();
			charityNames.add(0, new String("-Select Charity-"));
			charityNames.add(new String("[Enter New]"));
			charityAddresses.add(0,"[City & State or Web Address]");
			charityAddresses.add("[City & State or Web Address]");
			charityAmounts.add(0,"");
			charityAmounts.add("0.0");
		} catch (Exception e) {
			logger.error("NonCashPanel :: readUDM() - "+e);
		}
	}
	
	public final JPanel buildHeaderPanel() {
		this.itemPanel = new JPanel();
		this.itemPanel.setLayout(null);
		this.itemPanel.setBounds(2, 2, ScreenSize.contentSize.width, 71);
		this.itemPanel.setBackground(UiResources.BACKGROUND);
		
		this.itemLabel = new JLabel("<html><body>Item Donations</body></html>");
		this.itemLabel.setFont(UiResources.TITLE_FONT);
		this.itemLabel.setBounds(25, 20, 135, 26);
		this.itemPanel.add(this.itemLabel);
		
		this.itemInfoButton = new JButton(UiResources.INFO_BUTTON_ICON);
		this.itemInfoButton.setBounds(553, 24, UiResources.INFO_BUTTON_ICON.getIconWidth(), UiResources.INFO_BUTTON_ICON.getIconHeight());
		this.itemInfoButton.addActionListener(this);
		this.itemInfoButton.addMouseListener(new HoverIconListener(this));
		this.itemInfoButton.addFocusListener(this);
		this.itemInfoButton.setContentAreaFilled(false);
		this.itemInfoButton.setBorder(null);
		this.itemPanel.add(this.itemInfoButton);
		
		this.rightButton = new JButton(UiResources.RIGHT_BUTTON_ICON);
		this.rightButton.setBounds(624, 24, UiResources.RIGHT_BUTTON_ICON.getIconWidth(), UiResources.RIGHT_BUTTON_ICON.getIconHeight());
		this.rightButton.setContentAreaFilled(false);
		this.rightButton.setBorder(null);
		this.rightButton.addMouseListener(new RightButtonMouseListener(this));
		this.rightButton.addFocusListener(this);
		this.itemPanel.add(this.rightButton);
		this.rightButton.addActionListener(this);
		
		this.moreInfoLabel = new JLabel("<html><body>More Info</body></html>");
		this.moreInfoLabel.setBackground(new Color(189, 190, 198));
		this.moreInfoLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		this.moreInfoLabel.setBounds(170, 25, 60, 20);
		this.moreInfoLabel.addMouseListener(new MoreInfoMouseListener(this));
		this.itemPanel.add(this.moreInfoLabel);
		
		return this.itemPanel;
	}
	
	/**
	 * The icon button goes into the frame's shared right panel, not into this panel.
	 */
	public final JPanel buildIconPanel() {
		JPanel iconPanel = new JPanel();
		iconPanel.setBounds(320, 22, UiResources.SIDE_BUTTON_ICON.getIconWidth(), UiResources.SIDE_BUTTON_ICON.getIconHeight() + 15);
		
		iconPanel.setBackground(new Color(189, 190, 198));
		iconPanel.setOpaque(false);
		
		this.iconButton = new JButton(UiResources.SIDE_BUTTON_ICON);
		this.iconButton.setContentAreaFilled(false);
		this.iconButton.setSize(UiResources.SIDE_BUTTON_ICON.getIconWidth(), UiResources.SIDE_BUTTON_ICON.getIconHeight());
		this.iconButton.setPreferredSize(new Dimension(UiResources.SIDE_BUTTON_ICON.getIconWidth(), UiResources.SIDE_BUTTON_ICON.getIconHeight()));
		this.iconButton.setBorder(null);
		this.iconButton.setOpaque(false);
		this.iconButton.addMouseListener(new IconButtonMouseListener(this));
		this.iconButton.setVisible(true);
		this.iconButton.addActionListener(this);
		iconPanel.add(iconButton);
		return iconPanel;
	}
	
	/**
	 * Keeps the same instance and reloads against DPro.document.xmlDocument, so a document replaced since
	 * construction is picked up. The old header and items scroll are removed before new ones are
	 * added, otherwise both sets would stay in contentPanel.
	 */
	public final void reloadPanels() {
		UIManager.put("Tree.leafIcon", new ImageIcon(""));
		UIManager.put("Tree.openIcon", new ImageIcon(""));
		UIManager.put("Tree.closedIcon", new ImageIcon(""));
		UIManager.put("Tree.expandedIcon", new ImageIcon(""));
		UIManager.put("Tree.collapsedIcon", new ImageIcon(""));
		
		UIManager.put("Tree.hash", "None" );
		
		contentPanel.removeAll();
		reset();
		// Restores the spacing that row building may have changed since the last load.
		defaultSpacing = 10;
		
		document = DPro.document.xmlDocument;
		loadCharities(document);
		contentPanel.add(buildHeaderPanel());
		contentPanel.add(createScrollPane());

		((DPro)frame).rightPanel.removeAll();
		((DPro)frame).rightPanel.add(buildIconPanel());
		((DPro)frame).rightPanel.repaint();
		((DPro)frame).contentPanel.repaint();
	}
	
	/**
	 * Builds one row per contribution found under the NonCash elements, then returns them sorted
	 * by ZX. An empty vector comes back when there are no NonCash elements.
	 */
	private Vector collectRows(String tableName) {
		Vector rows = new Vector();
		Vector cashItems = loadContributions();
		LinkedHashMap contrByNameTmp;
		
		if (cashItems != null) {
			for (int i=0; i<cashItems.size(); i++) {
				contrByNameTmp = (LinkedHashMap) cashItems.get(i);
				
				if (contrByNameTmp == null) {
					continue;
				}
				
				String organization;
				for (Iterator orgIter = contrByNameTmp.keySet().iterator(); orgIter.hasNext();) {
					organization = (String)orgIter.next();
					LinkedHashMap contrByDay = (LinkedHashMap) contrByNameTmp.get(organization);
					for (Iterator contrByDayIter = contrByDay.keySet().iterator(); contrByDayIter.hasNext();) {
						Vector temp = new Vector();
						// The organization name goes through cleanName before it is shown in a
						// row.
						temp.add(DProUtility.unescapeXml(organization));
						Vector expByDay = (Vector)contrByDayIter.next();
						Vector expenses = (Vector)contrByDay.get(expByDay);
						for (int k=0; k<expByDay.size(); k++) {
							Vector tempList = (Vector)expByDay.elementAt(k);
							temp.add(getEntryValue("contribDate", tempList));
							temp.add(getEntryValue("evtFMV", tempList));
							temp.add(getEntryValue("ZX", tempList));
							rows.add(k, temp);
							temp = null;
						}
						for (int k=0; k<expenses.size(); k++) {
							Vector tempList = (Vector)expenses.elementAt(k);
						}
					}
				}
			}
			
			// order the rows by their ZX value
			LinkedHashMap orders = new LinkedHashMap(); 
			// This array is reused for every row, and only the first four columns are copied. A
			// row reads [organization, contribDate, evtFMV, ZX], so index 3 is the sort key.
			String[] tempContent = new String[4];
			for (int j=0; j<rows.size(); j++) {
				Vector tempList = (Vector)rows.get(j);
				for (int m=0; m<tempList.size(); m++) {
					if (m < 4) {
						tempContent[m] = "" + tempList.get(m);
					}
				}
				// Rows are keyed by their fourth column, the ZX value, parsed as an integer. A row
				// with no ZX entry carries a single space, which new Integer rejects with
				// NumberFormatException. Two rows with the same ZX keep only the one put last.
				orders.put(new Integer(tempContent[3]), rows.get(j));
			} 
			// The TreeMap orders the keys numerically, and copying back into the LinkedHashMap
			// keeps that order. For example, ZX keys 12, 3, 7 come out as 3, 7, 12.
			TreeMap orderedRows = new TreeMap(orders);
			orders.clear();
			orders.putAll(orderedRows);
			rows.removeAllElements();
			for(Iterator iter = orders.keySet().iterator(); iter.hasNext();) {
				Object orderedKeys = iter.next();
				Vector orderedList = (Vector)orders.get(orderedKeys);
				rows.add(orderedList);
			}
		}
		return rows;
	}
	
	/**
	 * Returns null when the document has no NonCash elements. Callers must treat null as having no
	 * contributions.
	 */
	public final Vector loadContributions() {
		NodeList nodes = DPro.document.xmlDocument.getElementsByTagName("NonCash");
		Vector nodeList = null;
		if (nodes.getLength() > 0) {
			if (nodes != null) {
				nodeList = DProUtility.parseContributionsList(nodes);
			}
		}
		return nodeList;
	}
	
	/**
	 * Matches any entry whose text contains targetType anywhere, and the last match wins. The
	 * value is everything after the first '=', so "evtFMV=25.00" gives "25.00". With no match the
	 * result is a single space, not an empty string.
	 */
	public final String getEntryValue(String targetType, Vector expenseList) {
		String value = " ";
		int targetIndex = 0;
		for (int k=0; k<expenseList.size(); k++) {
			if (expenseList.elementAt(k).toString().indexOf(targetType) >= 0) {									
				targetIndex = expenseList.elementAt(k).toString().indexOf("=");
				value = expenseList.elementAt(k).toString().substring(targetIndex+1);
			}
		}
		return value;
	}

	/**
	 * Returns "-1" when fmv is null or empty, when no entry exists for the organization, year and
	 * date, or when any step throws. Otherwise it returns the first entry's ZX, but only if that
	 * entry's override equals fmv and its description is the drop-off travel text.
	 */
	private String getZxValue(String organization, String date, String fmv){
		String value;
		String elementID = "-1";
		String baseXML = "";
		String baseXpath;
		String organizationXpath;
		String dcXpath;
		String entryXpath;
		int year = 0;		
		NodeList contributionNodes;
		
		if (fmv != null && !fmv.equals("")){
			try {				
				// The Year element is chosen by the calendar year of the normalized date. The
				// unnormalized date is still used for the contribDate match below.
				Date tempDate = DateUtil.parseDate(DateUtil.normalizeDate(date));
				Calendar gregoCal = new GregorianCalendar();
				gregoCal.setTime(tempDate);
				year = gregoCal.get(Calendar.YEAR);
				baseXpath = baseXML + "//UsrAcc/Year[@yr='"+year+"']/OPE";
				// The organization and date are placed inside double quotes in the expression. A
				// double quote inside either one makes the expression invalid, which lands in the
				// catch and yields "-1".
				organizationXpath = baseXpath + "/Contribution[@organization="+"\""+organization+"\""+"]";
				dcXpath = organizationXpath + "/Event[@contribDate="+"\""+date+"\""+"]";
				entryXpath  = dcXpath + "/Entry";
				contributionNodes = XPathAPI.selectNodeList(DPro.document.xmlDocument, entryXpath);
				Node contributionNode;
				// only the first entry is examined
				int a = 0;
				if (a < contributionNodes.getLength()) {					
					contributionNode = contributionNodes.item(a);
					String cashElementValue = DProUtility.getAttributeValues(contributionNode, "ZX").elementAt(0).toString();
					Vector cashList = DProUtility.getAttributeValues(contributionNode, "override");
					String overrideValue = cashList.elementAt(0).toString();
					String cashTypeValue = DProUtility.getAttributeValues(contributionNode, "description").elementAt(0).toString();
					if (overrideValue.equals(fmv) && cashTypeValue.equals("Travel to drop-off item donation.")) {
						elementID= cashElementValue;
					}
				}
			} catch (Exception e) {
				logger.info("NonCashPanel :: getExpensesAndMileageZXValue() - "+e);
			}
			value = elementID;
			return value;
		}else{
			value = elementID;
			return value;
		}
	}
	
	/**
	 * Walks the tree path below its root, one nested Category per path element, and collects the
	 * Items under the last one from the system settings document. Each group in the result is
	 * [desc, fmv, fmv, ...].
	 */
	private Vector buildTreeTableData(TreePath path) {
		Vector result = new Vector();
		String baseXML = "";
		String invoicesXpath;
		Object[] pathList = path.getPath();
		String[] data = new String[pathList.length];
		for (int k=1; k<pathList.length; k++) {
			data[k] = pathList[k].toString();
		}

		try {
			// A path holding only the root has no element 1. The exception is caught below, and
			// the result is returned empty.
			invoicesXpath = baseXML + "Category[@name="+"\""+pathList[1]+"\""+"]";
			String filename = baseXML+pathList[0];
			for (int x=2; x<pathList.length; x++) {
				invoicesXpath = invoicesXpath + "/Category[@name="+"\""+pathList[x]+"\""+"]";
			}
			invoicesXpath = invoicesXpath + "/Item";
			NodeList invoiceNodes = null;
			invoiceNodes = XPathAPI.selectNodeList(DPro.systemSettings.tabDataDocument.getDocumentElement(), invoicesXpath);
			Node invoiceNode;
			String consolidateValue = "";
			Vector cols = new Vector(); //first entry is the description, the rest are fmv values
			String descriptionValue = "";
			
			// Only consecutive Items with the same desc share a group. Descs A, A, B with fmvs 5,
			// 8, 3 give [[A, 5, 8], [B, 3]], while A, B, A would give three groups.
			for(int j=0; j<invoiceNodes.getLength(); j++){
				invoiceNode = invoiceNodes.item(j);
				Vector colADesc = DProUtility.getAttributeValues(invoiceNode, "desc");
				descriptionValue = colADesc.elementAt(0).toString();
				if (!consolidateValue.equals(descriptionValue)){
					// Skips pushing the still-empty starting group when the first Item opens a new
					// description.
					if (j > 0) {
						result.add(cols);//put old value
						cols = new Vector(); //clear old values						
					}
					cols.add(descriptionValue);
					consolidateValue = descriptionValue;
				}
				
				Vector fmvDesc = DProUtility.getAttributeValues(invoiceNode, "fmv");
				cols.add(fmvDesc.elementAt(0).toString());
			}
			// Runs even when no Items matched, so an empty selection yields one empty group rather
			// than an empty result.
			result.add(cols);//add last
		} catch (Exception e){
			logger.info("NonCashPanel :: getNonCashTreeTabledata() - "+e);
		}		
		return result;
	}
	private JLabel titleLabel;	
	private JLabel milesLabel;
	private JLabel detailLabel;
	private JPanel scrollPanel;
    /**
     * Each element is a Vector laid out as 0 description, 1 quantity, 2 quality, 3 value, 4
     * valuation method and 5 TreePath, all Strings except the path.
     */
	protected static Vector rows;
	private LinkedHashMap dateMap = new LinkedHashMap();
	private JButton[] buttons;
	
	private JPanel createRowPanel(String[] strRow, boolean odd){
		// This local panel hides the static mainPanel; the row is built on it and returned for the
		// caller to add.
		JPanel mainPanel = new JPanel();
		try{	
			mainPanel.setLayout(null);
			// defaultSpacing is both this row's y offset and the shared running total. Each row is
			// 30 high and advances it by 33, so starting from 10 rows sit at y = 10, 43, 76.
			mainPanel.setBounds(0, defaultSpacing, contentPanel.getWidth() - 45, 30);
			mainPanel.setBackground(UiResources.panelBackground);
			mainPanel.setName(strRow[3]);
			dateMap.put(strRow[3], DateUtil.formatDate(strRow[1]));
			// UiResources.count is raised to the largest numeric id (column 3) seen so far.
			if(Integer.parseInt(strRow[3]) > UiResources.count){
				UiResources.count = Integer.parseInt(strRow[3]);
			}
			JLabel titleLabel = new JLabel(strRow[0]);
			titleLabel.setBounds(5, 3, 140, 25);
			titleLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			mainPanel.add(titleLabel);
			
			String postedDate = DateUtil.formatDate(strRow[1]);
			JLabel dateLabel = new JLabel("<html><body>" + postedDate + 
																	"</body></html>");
			dateLabel.setBounds(190, 3, 100, 25);
			dateLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			mainPanel.add(dateLabel);
			
			String converted = DProUtility.formatCurrency(strRow[2]); 
			JLabel totalLabel = new JLabel("<html><body>" + converted + 
																	"</body></html>", JLabel.RIGHT);
			totalLabel.setBounds(320, 3, 100, 25);
			totalLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			mainPanel.add(totalLabel);
			
			JButton editButton = new JButton(UiResources.editIcon);
			// The name joins title, date and id with "~", e.g. "A~B~7"; loadDonationDetails finds
			// the donation by it.
			editButton.setName(strRow[0] + "~" + strRow[1] + "~" + strRow[3]);
			editButton.setContentAreaFilled(false);
			editButton.setBorder(null);
			
			editButton.addFocusListener(this);
			editButton.addMouseListener(new IconHoverMouseListener(this));
			editButton.addActionListener(new EditActionListener(this));
			editButton.setBounds(470, 3, UiResources.editIcon.getIconWidth(), 
																			UiResources.editIcon.getIconHeight());
			mainPanel.add(editButton);
		    
			JButton removeButton = new JButton(UiResources.deleteIcon);
			removeButton.setContentAreaFilled(false);
			removeButton.setBorder(null);
			removeButton.addFocusListener(this);
			removeButton.addMouseListener(new IconHoverMouseListener(this));
			// The name is the id, which removeRow deletes.
			removeButton.setName(strRow[3]);
			removeButton.addActionListener(new SelectButtonAction(this));
 
			removeButton.setBounds(600, 3, UiResources.deleteIcon.getIconWidth(), 
																		UiResources.deleteIcon.getIconHeight());
			mainPanel.add(removeButton);
			defaultSpacing+= 33;	
			rowCount++;
		}catch(Exception e){
			e.printStackTrace();
		}
		return mainPanel;
	}
	
	public final void clear(){
		// The rows are listed anew, so the ones listed before go first.
		mainPanel.removeAll();
		scrollPanel = new JPanel();
		scrollPanel.setBackground(UiResources.lightBackground);
		scrollPanel.setLayout(null);
		scrollPanel.setBounds(2, 2, contentPanel.getWidth() - 45, 300);
		// This one array is reused for every row; only columns 0 to 3 (title, date, amount, id)
		// are copied in, overwriting the previous row's values.
		String[] row = new String[11];
		boolean odd;
		// dateMap is emptied here and refilled by createRowPanel, one entry per loaded row, keyed
		// by id.
		rows = collectRows("");
		dateMap.clear();
		if(rows.size() > 0){
			for(int i = 0; i < rows.size(); i++){
				if(i % 2 == 0){
					odd = false;
				}else{
					odd = true;
				}
				Vector values = (Vector)rows.get(i);
				for(int x = 0; x < values.size(); x++){
					if(x < 4){
						row[x]=""+values.get(x);
					}
				}
				mainPanel.add(createRowPanel(row, odd));
			}
			// Adds a 10-pixel bottom margin. defaultSpacing is never reset to 10 when rows exist,
			// so the caller must reset it first, as removeRow does.
			defaultSpacing+=10;
		}else{
			// With no rows the spacing is 0, so the preferred height is just the fixed 175 allowed
			// for the empty-state panel.
			defaultSpacing = 0;
		}
	}
	
	public static final void updateLayout(){
		int height =  ScreenSize.contentSize.height - 150;
		// 50 pixels of room under the last row, or 175 when contentPanel2 is showing.
		int prefHeight = defaultSpacing + 50;
		if(contentPanel2.isVisible()){
			prefHeight = defaultSpacing + 175;
		}
	   	if(height > contentScroll.getVerticalScrollBar().getValue()){
			contentScroll.setBounds(26, 76, 746, height);
			mainPanel.setPreferredSize(new Dimension(728, prefHeight));
			contentScroll.setPreferredSize(new Dimension(746, prefHeight));
		}else{
			contentScroll.setBounds(26, 76, 763, height);
			mainPanel.setPreferredSize(new Dimension(745, prefHeight));
			contentScroll.setPreferredSize(new Dimension(763, prefHeight));
		}
	}
	
	public final JScrollPane createScrollPane(){
		initialized = false;
		active = true;
		// mainPanel must exist before clear(), which adds the row panels to it.
		mainPanel = new JPanel();
		mainPanel.setBackground(UiResources.lightBackground);
		mainPanel.setLayout(null);
		clear();
		mainPanel.add(buildEntryPanel(0, "", true));
	
		contentScroll = new JScrollPane();
		contentScroll.setBounds(26, 76, contentPanel.getWidth() - 40, 
						contentPanel.getHeight() - 90);
		contentScroll.setAutoscrolls(true);
		// rows is the vector that clear() just loaded.
		if(rows.size() > 0){
			rightButton.setEnabled(true);
			contentPanel2.setVisible(false);
			mainPanel.setPreferredSize(new Dimension(contentPanel.getWidth() - 56, defaultSpacing + 50));
			contentScroll.setPreferredSize(new Dimension(contentPanel.getWidth() - 40, defaultSpacing + 50));
		}else{
			rightButton.setEnabled(false);
			contentPanel2.setVisible(true);
			mainPanel.setPreferredSize(new Dimension(contentPanel.getWidth() - 56, defaultSpacing + 175));
			contentScroll.setPreferredSize(new Dimension(contentPanel.getWidth() - 40, defaultSpacing + 175));
		}
		
		contentScroll.setViewportBorder(new LineBorder(new Color(102,102,102), 1));
		contentScroll.getViewport().add(mainPanel);
		contentScroll.setBackground(UiResources.lightBackground);
		contentScroll.getVerticalScrollBar().setValue(
					contentScroll.getVerticalScrollBar().getMaximum());
		JScrollBar bar = contentScroll.getVerticalScrollBar();
		bar.setValue(bar.getMaximum());
		contentScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		contentScroll.setBorder(null);
		updateLayout();
		return contentScroll;
	}
	
	public final void removeEntries(String xmlNode, String ZX){
		NodeList charityNode = DPro.document.xmlDocument.getElementsByTagName(xmlNode);
		NodeList organizationNode = null;
		if(ZX == null){
			return;
		}
		String date = (String)dateMap.get(ZX);
		// An id with no listed row falls back to the typed date, but only when changed is set.
		if(changed && date == null ) date = valueField.getText().trim();

		// entries dated 2007 live under the first node, all others under the second
		if (date != null ){
			if(date.endsWith("2007")){
				organizationNode = charityNode.item(0).getChildNodes(); 
			}else{
				organizationNode = charityNode.item(1).getChildNodes(); 
			}
		}
		// With no date there is no year to pick a node by, so nothing is removed.
		if(organizationNode == null)return;

		String value = "";
		String dateValue = "";
		int index = 0;
		for (int x = 0; x < organizationNode.getLength(); x++)	{		
			if (organizationNode.item(x).getNodeType() == Node.ELEMENT_NODE){			
				boolean removed = false;
				NodeList child = organizationNode.item(x).getChildNodes();
				for(int y = 0; y < child.getLength(); y++){
					if(child.item(y).getNodeType() == Node.ELEMENT_NODE){
						removed = false;
						dateValue = DProUtility.getAttributeValues(child.item(y), "contribDate").elementAt(
								0).toString();
						NamedNodeMap map = child.item(y).getAttributes();
						for(int z = 0; z < map.getLength(); z++){
							Attr attr = (Attr) map.item(z);
							// Only a child whose ZX attribute equals the given id is removed;
							// value keeps its organization's name.
							if(attr.getNodeName().equals("ZX")){
								if(attr.getNodeValue().equals(ZX)){
									child.item(y).getParentNode().removeChild(child.item(y));
									value = DProUtility.getAttributeValues(organizationNode.item(x), 
											"organization").elementAt(0).toString();
									removed = true;
								}
							}
						}
					}
				}
				// An organization left without element children is removed as well.
				if(removed){
					if(!organizationNode.item(x).hasChildNodes()){
						organizationNode.item(x).getParentNode().removeChild(
								organizationNode.item(x));
					}else{
						// drop non-element children; remove the organization if no element is left
						NodeList subChild = organizationNode.item(x).getChildNodes();
						boolean delete = true;
						for(int y = subChild.getLength() - 1; y >= 0; y--){
							if(subChild.item(y).getNodeType() == Node.ELEMENT_NODE){
									delete = false;
							}else{
									subChild.item(y).getParentNode().removeChild(subChild.item(y));
							}
						}
						if(delete){
								organizationNode.item(x).getParentNode().removeChild(
										organizationNode.item(x));
						}
					}
				}
			}
		}
		// "-1" means no linked expense id, so no expense entries are removed.
		String zxId = "-1";
		if(ZX != null && !ZX.equals("")){
			zxId = ExpensesAndMileage.findZXByOverride(ZX);
		}
		
		// Linked expense entries are removed only for an explicit "Delete" action, or when changed
		// and ready are both set.
		if(!zxId.equals("-1") && (action.equals("Delete") || (changed && ready))){
			NodeList expenses = DPro.document.xmlDocument.getElementsByTagName("OPE");
			// date is non-null here, since a null date already returned above.
			if(date.endsWith("2007")){
				ExpensesAndMileage.removeEntriesByZX(expenses.item(0), zxId);
			}else{
				ExpensesAndMileage.removeEntriesByZX(expenses.item(1), zxId);
			}
		}
		// The totals table is rebuilt so it reflects the removed entries.
		DPro.instance.totalTable =
			DProTotalTable.getInstance(DPro.instance);
		DPro pro = DPro.instance;
		DPro.contentPanel.repaint();
	}
	
	private void removeRow(JButton button){
		String name = button.getName();
		mainPanel.remove(button.getParent());
		removeEntries("NonCash", name);
		// Resetting to 10 makes the rebuilt list start again at the top.
		defaultSpacing = 10;
		contentPanel.remove(contentScroll);
		contentPanel.add(createScrollPane());
		this.repaint();
	}
	
	/**
	 * Puts the start view, the charity header and the donation rows, back into the emptied
	 * contentPanel.
	 */
	private void showStartPanel(){
		contentPanel.add(buildHeaderPanel());
		contentPanel.add(createScrollPane());
		contentPanel.repaint();
	}
	
	/**
	 * Lays out and repaints the form after a save.
	 */
	private void refreshForm(){
		contentPanel2.validate();
		contentPanel.repaint();
		DPro.contentPanel.repaint();
	}
	
	/**
	 * Drops an edit still open in the item tree, so a value typed there is not kept for the next
	 * donation.
	 */
	private void cancel(){
		if ((dataModel != null) && dataModel.isEditing()) {
			dataModel.cancelEditing();
		}
	}
	
	/**
	 * Looks up the stored NonCash event for the selected charity and date and keeps its ZX in
	 * pendingNoncashId. Returns true when one is found.
	 */
	private boolean findPendingItem(){
		pendingNoncashId = "";
		try {
			String date = DateUtil.normalizeDate(dateField.getText().trim());
			String expression = "UsrAcc/Year[@yr='" + date.substring(date.lastIndexOf("/") + 1)
				+ "']/NonCash/Contribution[@organization='"
				+ DProUtility.escapeXml((String) charityCombo.getSelectedItem())
				+ "']/Event[@contribDate='" + date + "']";
			Node node = XPathAPI.selectSingleNode(DPro.document.xmlDocument, expression);
			if (node != null) {
				pendingNoncashId = DProUtility.getAttributeValues(node, "ZX").elementAt(0).toString();
			}
		} catch (Exception e) {
			logger.info("NonCashPanel :: findPendingItem() - " + e);
		}
		return !pendingNoncashId.equals("");
	}
	private boolean largeDonation = false;
	private JButton 	jButton1;
	private JLabel 		descriptionLabel;
	private JTextField 	milesField;	
	private JTextField 	descriptionField;	 //Generic text input field.
	private JButton 	printButton;	
	private Vector 		rowData;	
	public static int 	itemHeight = 10;	
	protected static Vector itemList;	
	private JLabel 		headerLabel;	
	private ImageIcon 	leafIcon;	
	private ImageIcon 	folderIcon;	
	private JTextField 	inputField;	
	private JRadioButton yesRadio;	
	private JRadioButton noRadio;	
	private JPanel 		buttonPanel;	
	private TreePath 	currentPath;	
	private DefaultMutableTreeNode artNode;	
	private DefaultMutableTreeNode otherNode;	
	private int rowIndex;	
	private int columnIndex;	
	private String 		statusFlag = "";	
	private Vector 		eventAttributes;	
	private LinkedHashMap savedItems;	
	private JTextField[] 		descriptionFields;	
    /**
     * Each array gets one slot per stored item plus a last slot for the blank entry row. A build
     * method replaces all of them, so components from an earlier build are no longer held here.
     */
	private JTextField[] 		quantityFields;	
	private JTextField[] 		qualityFields;	
	private JTextField[] 		fmvFields;	
	private JTextField[] 		categoryFields;	
	private JTextField[] 		subCategoryFields;	
	private JComboBox[] 	qualityCombos;	
	private JComboBox[] 	evalMethodCombos;	
	private JTextField[] 		priceFields;	
	private JTextField[] 		dateFields;	
	private JButton 	selectButton;	
    /**
     * The starting value 999 matches no item type, so nothing is added until a type is chosen.
     */
  /**
   * 999 is the default and selects the single-entry layout.
   */
	/**
	 * 0 to 3 select a header layout in review. 999 is the reset value, and the help button treats
	 * it as bulk entry.
	 */
    /**
     * 999 is the value that validateField tests before applying the required-amount checks to the
     * donation field.
     */
	public static int itemType = NonCashPanel.BULK_DONATION; //Integer reference to the current type of noncash item.
	static String statusText = "";

	/**
	 * Loads the donation named by the button into the form
	 */
	private void loadDonationDetails(JButton btn)
	{
		statusText = "";
		ready = false;
		NonCashPanel.active = false;
		// The loaded donation is pending: Finished replaces it.
		pendingNode = true;
		busy = true;
		this.changed = false;
		this.currentPath = null;
		this.selectedPath = null;
		currentItemId = btn.getName();
		itemHeight = 0;
		cancel();
		this.savedItems = new LinkedHashMap();
		this.donationMap = new LinkedHashMap();
		this.itemRows = null;
		this.itemRows = new Vector();
		this.artItems = null;
		this.artItems = new Vector();
		this.artItems2 = null;
		this.artItems2 = new Vector();
		this.currentPath = null;
		this.selectedPath = null;
		Node taxItem = null;
		Object xdocNode = null;
		Vector donation = null;
		Vector items = null;
		Vector donationAddJob = new Vector ();
		String charity = "";
		// Fallback query matches on ZX alone. currentItemId still holds the whole button name here; it
		// is replaced by the third token below.
		String xPath = "UsrAcc/Year/NonCash/Contribution/Event[@ZX='"+currentItemId+"']";
		String contDate = "";
		String yearStr = "";
		// The button name is expected as charity~date~currentItemId. With one or two tokens, the next
		// nextToken() throws, the catch below only prints it, and donation and items keep their
		// earlier values.
		StringTokenizer st =
			new StringTokenizer(btn.getName(), "~");
		try
		{
			if(st.hasMoreTokens())
			{
				charity = st.nextToken();
				contDate = st.nextToken();
				// The year is the text after the last "/" of the date. With no slash, lastIndexOf
				// gives -1, so the whole date is used.
				yearStr = contDate.substring(
							contDate.lastIndexOf("/")+1,
							contDate.length()).trim();
				currentItemId = st.nextToken();
			}
			// The narrower query, by year, encoded organization, ZX and contribDate, is used only
			// when both year and charity are non-empty.
			if(!yearStr.equals("") && !charity.equals(""))
				xPath =
				"UsrAcc/Year[@yr='"+yearStr+"']/NonCash/"+
				"Contribution [@organization='"+
				DProUtility.escapeXml(charity)+"']/"+
				"Event[@ZX='"+currentItemId+
				"' and @contribDate='"+contDate+"']";
			
			taxItem =
				XPathAPI.selectSingleNode(this.document,xPath);
				
			donation = new Vector();
			items = new Vector();
			if(taxItem != null && taxItem.getNodeType() ==
					Node.ELEMENT_NODE)
			{
				// The charity shown comes from the parent Contribution's organization attribute,
				// decoded, not from the button token.
				charity = taxItem.getParentNode().
					getAttributes().getNamedItem(
					"organization").getNodeValue().trim();
				charity = DProUtility.unescapeXml(charity);
				donation =
					DProUtility.getAttributeStrings(taxItem);
				Node child = taxItem;
				NodeList nodeList = child.getChildNodes();
				// Only element children become item rows; text and whitespace nodes are skipped.
				for(int i=0; i<nodeList.getLength(); i++)
				{
					if(nodeList.item(i) == null )continue;
					if(nodeList.item(i).getNodeType() !=
						Node.ELEMENT_NODE)continue;
					items.add(DProUtility.getAttributeStrings(
						nodeList.item(i)));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		String evtCat = getEntryValue(
			"evtCat",donation);
		String evtEvalMthdOPEmiles = getEntryValue(
			"OPEmiles",donation);
		this.statusFlag = "Yes";
		if(evtCat.equals("Bulk Donation"))
		{
			contentScroll.getViewport().removeAll();
			contentScroll.getViewport().
				add(buildEntryPanel(1,charity,false));
			contentPanel2.setLocation(0,0);
			footerPanel.setLocation(0,135);
			footerPanel.setBackground(UiResources.BACKGROUND);
			dateField.setText(DateUtil.formatDate(getEntryValue("contribDate",donation)));
			this.valueField.setText(
				DProUtility.formatCurrency(getEntryValue("amount",(Vector)items.get(0))));
			this.amountLabel.setText(""+DProUtility.
				formatCurrency(getEntryValue("evtFMV",donation)));
			if(DateUtil.compareAmount(valueField.getText(),500.01) == DateUtil.AMOUNT_TOO_LARGE)
				this.largeDonation = true;
			else
				this.largeDonation = false;
			this.descriptionField.setText(
				DProUtility.unescapeXml(getEntryValue("evtDesc",donation)));
			charityCombo.setSelectedItem(charity);  
			this.milesField.setText(DProUtility.normalizeAmount(evtEvalMthdOPEmiles));    
			this.valuationCombo.setSelectedItem(getEntryValue("evtEvalmethod",donation));
			this.reviewButton.setVisible(false);
			this.printButton.setVisible(true);
			this.deleteButton.setVisible(true);
			this.finishButton.setVisible(true);
			this.addItemsButton.setVisible(false);
			this.saveButton.setVisible(false);
			this.backButton.setVisible(false);
			this.valueLabel.setVisible(true);
			this.valuationLabel.setVisible(true);
			this.descriptionLabel.setVisible(true);
			this.descriptionField.setVisible(true);
			this.valueField.setVisible(true);
			this.valuationCombo.setVisible(true);
			if(bulkScroll != null)
			{
				contentPanel2.remove(bulkScroll);
				this.repaint();
			}
			itemType = BULK_DONATION;
		}
		else
		{
			// Itemized events put the form directly on contentPanel; bulk events put it inside
			// contentScroll's viewport.
			contentPanel.remove(contentScroll);
			// Set before buildEntryPanel and buildTreePanel run; the bulk branch leaves it at 0.
			itemHeight = 52;
			contentPanel.add(buildEntryPanel(1,charity,true));
			contentPanel2.setBounds(
				27,76,contentPanel.getWidth()-40,contentPanel.getHeight()-90);
			dateField.setText(DateUtil.formatDate(getEntryValue("contribDate",donation)));
			this.amountLabel.setText(""+DProUtility.
				formatCurrency(getEntryValue("evtFMV",donation)));
			footerPanel.setLocation(10,contentPanel2.getHeight()-30);
			footerPanel.setBackground(UiResources.BACKGROUND);
			charityCombo.setSelectedItem(charity);  
			this.milesField.setText(evtEvalMthdOPEmiles);
			if(DateUtil.compareAmount(valueField.getText(),500.01) == DateUtil.AMOUNT_TOO_LARGE)
				this.largeDonation = true;
			else
				this.largeDonation = false;
			// cardPanel is static and reused across loads, so an existing one is cleared and
			// resized rather than rebuilt.
			if(cardPanel == null)
			{
				cardPanel = new JPanel();
				cardPanel.setLayout(null);
				cardPanel.setBounds(
					0,100,contentPanel2.getWidth(),
					contentPanel.getHeight()-230);
			}
			else
			{ 
				cardPanel.removeAll();
				cardPanel.setBounds(
					0,100,contentPanel2.getWidth(),
					contentPanel.getHeight()-230);
			}
			// The old tree is dropped here; dataModel is read again below, after
			// buildTreePanel has run.
			if(bulkScroll != null)
			{
				bulkScroll.getViewport().removeAll();
				this.dataModel = null;
			}
			cardPanel.add(this.buildTreePanel(1));
			bulkScroll.setBounds(
				0,0,cardPanel.getWidth(),
				cardPanel.getHeight());
			bulkScroll.setOpaque(false);
			cardPanel.add(bulkScroll);
			contentPanel2.add(cardPanel);
			this.eventAttributes = donation;
			this.itemNodes = items;     
			this.categories = items;
			// Rows whose category or subCategory is "Other" go to itemRows as description,
			// quantity, quality, amount, evalMethod, path. Grouped rows further down use a
			// different order: category, subCategory, subSubCategory, description, quality,
			// quantity, amount. Quality and quantity swap places between the two.
			if(evtCat.equals("Clothing/Household Items"))
			{
				this.itemRows = null;
				this.itemRows = new Vector();
				// The own-item fields of an earlier donation are not written into this one.
				this.descriptionFields = null;
				this.donationMap = null;
				this.donationMap = new LinkedHashMap();
				Vector currRowsVector = new Vector();
				String currPathlistStr = "";
				TreePath treePath = null;
				itemType = INDIVIDUAL_ITEMS;
				for(int i=0; i<items.size(); i++)
				{
					Vector sp = (Vector)items.get(i);
					String category = getEntryValue("category",sp);
					String subCategory = getEntryValue("subCategory",sp);
					if(category.trim().equals("Other") ||
						subCategory.trim().equals("Other"))
					{
						Vector currRow = new Vector();
						currRow.add(0,DProUtility.unescapeXml(getEntryValue(
							"description",sp).trim()));
						currRow.add(1, getEntryValue("quantity",sp));
						currRow.add(2, getEntryValue("quality",sp));
						currRow.add(3, getEntryValue("amount",sp));
						currRow.add(4, getEntryValue(
							"evalMethod",sp));
						TreeNode [] treeNode = null;
						// The path gets three nodes (empty root, category, subCategory) unless
						// subCategory is empty or both values are "Other"; then it gets two.
						if(!getEntryValue("subCategory",
							(Vector)items.get(i)).trim().equals("") &&
							!(getEntryValue("subCategory",
							(Vector)items.get(i)).trim().equals("Other") &&
							getEntryValue("category",
							(Vector)items.get(i)).trim().equals("Other")))
						{
							treeNode = new TreeNode [3];
							String firstStr = "";
							String firstStr1 = getEntryValue("category",
								(Vector)items.get(i)).trim();
							String firstStr2 = getEntryValue("subCategory",
								(Vector)items.get(i)).trim();
							treeNode[0] = new DefaultMutableTreeNode(firstStr);
							treeNode[1] = new DefaultMutableTreeNode(firstStr1);
							treeNode[2] = new DefaultMutableTreeNode(firstStr2);
						}
						else
						{
							treeNode = new TreeNode [2];
							String firstStr = "";
							String firstStr1 = getEntryValue("category",
								(Vector)items.get(i)).trim();
							treeNode[0] = new DefaultMutableTreeNode(firstStr);
							treeNode[1] = new DefaultMutableTreeNode(firstStr1);
						}
						treePath = new TreePath(treeNode);
						currRow.add(5, treePath);
						this.itemRows.add(currRow);
						continue;
					}
					TreeNode [] treeNode = null;
					if(!getEntryValue("subCategory",
						(Vector)items.get(i)).trim().equals(""))
					{
						if(!getEntryValue("subSubCategory",
							(Vector)items.get(i)).trim().equals(""))
						{
							treeNode = new TreeNode [4];
							String firstStr = "";
							String firstStr1 = getEntryValue("category",
								(Vector)items.get(i)).trim();
							String firstStr2 = getEntryValue("subCategory",
								(Vector)items.get(i)).trim();
							String firstStr3 = getEntryValue("subSubCategory",
								(Vector)items.get(i)).trim();
							treeNode[0] = new DefaultMutableTreeNode(firstStr);
							treeNode[1] = new DefaultMutableTreeNode(firstStr1);
							treeNode[2] = new DefaultMutableTreeNode(firstStr2);
							treeNode[3] = new DefaultMutableTreeNode(firstStr3);
						}
						else
						{
							treeNode = new TreeNode [3];
							String firstStr = "";
							String firstStr1 = getEntryValue("category",
								(Vector)items.get(i)).trim();
							String firstStr2 = getEntryValue("subCategory",
								(Vector)items.get(i)).trim();
							treeNode[0] = new DefaultMutableTreeNode(firstStr);
							treeNode[1] = new DefaultMutableTreeNode(firstStr1);
							treeNode[2] = new DefaultMutableTreeNode(firstStr2);
						}
					}
					else
					{
						treeNode = new TreeNode [2];
						String firstStr = "";
						String firstStr1 = getEntryValue("category",
							(Vector)items.get(i)).trim();
						treeNode[0] = new DefaultMutableTreeNode(firstStr);
						treeNode[1] = new DefaultMutableTreeNode(firstStr1);
					}
					// The key is the path's text, so category "Toys" with no subcategory gives "[,
					// Toys]". The nodes are new objects, so the key matches by text only.
					treePath = new TreePath(treeNode);
					String currPathStr = treePath.toString();
					// Consecutive items with the same path share one row vector. When the path
					// changes, the finished group is stored and a new vector is started.
					if(!currPathlistStr.equals(currPathStr))
					{
						if(i>0)
							{
							this.donationMap.put(currPathlistStr,currRowsVector);
							currRowsVector = new Vector();
							}
						currPathlistStr = currPathStr;
					}
					Vector currRow = new Vector();
					currRow.add(0, 
						getEntryValue("category",(Vector)items.get(i)).trim());				
					currRow.add(1, 
						getEntryValue("subCategory",(Vector)items.get(i)).trim());
					currRow.add(2, 
						getEntryValue("subSubCategory",(Vector)items.get(i)).trim());                
					currRow.add(3, 
						getEntryValue("description",(Vector)items.get(i)).trim());
					currRow.add(4, getEntryValue("quality",(Vector)items.get(i)));
					currRow.add(5, getEntryValue("quantity",(Vector)items.get(i)));
					currRow.add(6, getEntryValue("amount",(Vector)items.get(i)));
					currRowsVector.add(currRow);
					// Remove-then-put moves the key to the end of the LinkedHashMap order. If a
					// path comes back later, not next to its earlier run, its earlier rows are
					// replaced by the new group.
					if(this.donationMap.containsKey(treePath.toString().trim()))
						this.donationMap.remove(treePath.toString().trim());
					this.donationMap.put(treePath.toString().trim(), currRowsVector);
				}
				// treePath is the path of the last item read, which may be an "Other" row. "[,
				// Other]" is mapped to the tree's own otherNode; otherwise the tree's own path of
				// the first grouped key, or of the last "Other" row, is used.
				if(treePath != null)
				{
					if(treePath.toString().equals("[, Other]"))
					{
						treePath = new TreePath(this.otherNode.getPath());
					}
					else if(this.donationMap.keySet().iterator().hasNext())
					{
						treePath = findModelPath((String)this.donationMap.
							keySet().iterator().next());
					}
					else
					{
						treePath = findModelPath(treePath.toString());
					}
				}
				if(this.donationMap != null && treePath != null &&
					this.donationMap.size() > 0)
				{
					// startEditingAtPath is reached only for a path that exists in the current
					// model. The cast requires the tree's UI to be a BasicTreeUI.
					if(isPathValid(this.dataModel.getModel(),treePath))
					{   
						this.dirty = true; 
						this.dataModel.setSelectionPath(treePath);
						((BasicTreeUI)this.dataModel.getUI()).
							startEditingAtPath(this.dataModel,treePath); 
						this.dataModel.scrollPathToVisible(treePath);     
					}
				}
				else if(this.itemRows != null && treePath != null &&
					this.itemRows.size() > 0)
				{
					// itemType 3 marks a clothing event whose only items are "Other" rows; 0 marks
					// one with grouped rows.
					itemType = HOUSEHOLD_ITEMS;
					if(isPathValid(this.dataModel.getModel(),treePath))
					{   
						this.dirty = true; 
						this.dataModel.setSelectionPath(treePath);
						// Showing the row expands its category, whose check sets itemType 0.
						itemType = HOUSEHOLD_ITEMS;
						((BasicTreeUI)this.dataModel.getUI()).
							startEditingAtPath(this.dataModel,treePath); 
						this.dataModel.scrollPathToVisible(treePath);  
						this.selectedPath = treePath;   
					}
				}
			}
			if(evtCat.equals("Stock/Bonds/MutualFunds"))
			{
				// Stock rows are description, fmv, pubTraded.
				itemType = STOCKS_BONDS;
				this.artItems = new Vector();
				for(int i=0; i<items.size(); i++)
				{
					Vector sp = (Vector)items.get(i);
					Vector currRow = new Vector();
					currRow.add(0,DProUtility.unescapeXml(
						getEntryValue("description",sp)));
					currRow.add(1, 
						getEntryValue("fmv",sp));
					currRow.add(2, getEntryValue(
						"pubTraded",sp));
					this.artItems.add(currRow);
				}
				if(this.stocksNode != null)
				{
					TreePath treePath = new TreePath(this.stocksNode.getPath());
					if(isPathValid(this.dataModel.getModel(),treePath))
					{   
						this.dirty = true; 
						this.dataModel.setSelectionPath(treePath);
						((BasicTreeUI)this.dataModel.getUI()).
							startEditingAtPath(this.dataModel,treePath); 
						this.dataModel.scrollPathToVisible(treePath);     
						this.selectedPath = treePath;
					}
				}
			}
			if(evtCat.equals("Art/Collectibles"))
			{
				// Art rows are description, quantity, fmv, evalMethod.
				itemType = ART_COLLECTIBLES;
				this.artItems2 = new Vector();
				for(int i=0; i<items.size(); i++)
				{
					Vector sp = (Vector)items.get(i);
					Vector currRow = new Vector();
					currRow.add(0,DProUtility.unescapeXml(getEntryValue("description",sp)));
					currRow.add(1, getEntryValue("quantity",sp));
					currRow.add(2, 
						getEntryValue("fmv",sp));
					currRow.add(3, getEntryValue(
						"evalMethod",sp));
					this.artItems2.add(currRow);
				}
				if(this.artNode != null)
				{
					TreePath treePath = new TreePath(this.artNode.getPath());
					if(isPathValid(this.dataModel.getModel(),treePath))
					{   
						this.dirty = true; 
						this.dataModel.setSelectionPath(treePath);
						((BasicTreeUI)this.dataModel.getUI()).
							startEditingAtPath(this.dataModel,treePath);
						this.dataModel.scrollPathToVisible(treePath);     
						this.selectedPath = treePath;
					}
				}
			}
			this.reviewButton.setVisible(true);
			this.printButton.setVisible(true);
			this.deleteButton.setVisible(true);
			this.finishButton.setVisible(true);
			this.backButton.setVisible(false);
			this.addItemsButton.setVisible(false);
			this.saveButton.setVisible(false);
			contentPanel2.repaint();
			this.repaint();
		}
		// Add Items and Finished share one position; both branches above leave Add Items hidden and
		// Finished shown.
		this.reviewButton.setLocation(224,3);
		this.printButton.setLocation(390,3);
		this.deleteButton.setLocation(505,3);
		this.finishButton.setLocation(630,3);
		this.addItemsButton.setLocation(630,3);
		// Only busy is cleared here; ready and active stay false after a load.
		busy = false;
		footerPanel.repaint();
		contentScroll.repaint();
		this.repaint();
	}

	/**
	 * Returns the tree's own path whose text is the given one, such as "[, Clothing, Men's]", or
	 * null when the tree has none.
	 */
	private TreePath findModelPath(String pathText)
	{
		Enumeration nodes = ((DefaultMutableTreeNode)this.dataModel.getModel().getRoot()).preorderEnumeration();
		while(nodes.hasMoreElements())
		{
			TreePath treePath = new TreePath(((DefaultMutableTreeNode)nodes.nextElement()).getPath());
			if(treePath.toString().equals(pathText))
				return treePath;
		}
		return null;
	}

	/**
	 * Check if this tree path is valid
	 * @param treePath TreePath
	 * @return boolean
	 */
	public static final boolean isPathValid(TreeModel treeModel,TreePath treePath)
	{
		// A null or empty path counts as valid.
		if(treePath != null )
		{
			Object [] nodes = treePath.getPath();
			int i, len = nodes.length;
			if(len == 0) return true;
			// Nodes are compared with equals, which for DefaultMutableTreeNode is identity. The
			// path must hold the model's own node objects, not copies that only share the same
			// text.
			if(!treeModel.getRoot().equals(nodes[0]))
				return false;
			for(i=1; i<len; i++)
			{
				// Each node must be a child of the one before it. A leaf in the middle of the path
				// makes it invalid.
				if(treeModel.isLeaf(nodes[i-1]) ||
					treeModel.getIndexOfChild(nodes[i-1],nodes[i])==-1)
					return false;
			}
		}
		return true;
	}

	/**
	 * Build donation HTML table
	 * 
	 * @param mode int
	 */
	private void buildDonationHtml(int mode)
	{
		JTextPane documentPane = createPreviewPane(""+charityCombo.getSelectedItem());
		String strCardsTable = "<table width='720'>"+UiResources.HTML_HEAD+
			"<tr><td><br><font face='ArialBlack' size='4'> <b>"+
			"Item donations -  ~CharityName~ </b></font><hr>"+
			"</td></tr></table>";
		strCardsTable +=
			"<table width='600'><tr><td width='250' valign='top'>"+
			"<font face='ArialBlack' size='4'><b>Date: </b></font>"+
			"</td><td width='350' valign='top'>"+
			"<font face='ArialBlack' size='4'>~Date~ </font></td></tr>";
		strCardsTable += "<tr><td width='250' valign='top'>"+
			"<font face='ArialBlack' size='4'><b>Address:  </b></font></td>"+
			"<td width='350' valign='top'>"+
			"<font face='ArialBlack' size='4'>~Address~ </font></td></tr>";
		strCardsTable += "<tr><td width='250' valign='top'>"+
			"<font face='ArialBlack' size='4'><b>Miles: </b></font></td>"+
			"<td width='350' valign='top'><font face='ArialBlack' "+
			"size='4'>~Miles~ </font></td></table>";
		// The selected charity must be a String, or the cast throws.
		strCardsTable = strCardsTable.replaceAll("~CharityName~",
			((String)charityCombo.getSelectedItem()).
			replaceAll("\\$","\\\\\\$"));
		strCardsTable = strCardsTable.replaceAll("~Address~",
			this.addressField.getText().replaceAll("\\$","\\\\\\$"));
		strCardsTable = strCardsTable.replaceAll("~Date~",
			dateField.getText());
		strCardsTable = strCardsTable.replaceAll("~Miles~",
			this.milesField.getText());
		JTextPane tableTextArea = new JTextPane();
		tableTextArea.setEditable(false);
		JTextPane cardTableTitle = new JTextPane();
		cardTableTitle.setEditable(false);
		cardTableTitle.setEditorKit(this.editorKit);
		String strCardsTableTitle = strCardsTable + "<br><br>";
		// Column headers follow itemType: 999 and 2 share one layout, 0 and 3 share another, and
		// any other value adds no header row.
		switch(itemType)
		{
		case BULK_DONATION:
			strCardsTableTitle += "<table width='720'>"+
				"<tr><td width='270' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Description</b></font>"+
				"</td><td width='210' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Valuation Method</b></font>"+
				"</td><td width='240' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Total Value</b></font>"+
				"</td></b></font></tr></table>";
			break;
		case STOCKS_BONDS:
			strCardsTableTitle += "<table width='720'>"+
				"<tr><td width='270' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Description</b></font>"+
				"</td><td width='210' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Publicly Traded</b></font>"+
				"</td><td width='240' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Total Value</b></font>"+
				"</td></font></tr></table>";
			break;    
		case ART_COLLECTIBLES:
			strCardsTableTitle += "<table width='720'>"+
				"<tr><td width='270' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Description</b></font>"+
				"</td><td width='210' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Valuation Method</b></font>"+
				"</td><td width='240' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Total Value</b></font>"+
				"</td></font></tr></table>";
			break;
		case INDIVIDUAL_ITEMS:
			strCardsTableTitle += "<table width='720'>"+
				"<tr><td width='220' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Item</b></font>"+
				"</td><td width='160' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Quality</b></font>"+
				"</td><td width='160' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Quantity</b></font>"+
				"</td><td width='150' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table>";
			break;
		case HOUSEHOLD_ITEMS:
			strCardsTableTitle += "<table width='720'>"+
				"<tr><td width='220' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Item</b></font>"+
				"</td><td width='160' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Quality</b></font>"+
				"</td><td width='160' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Quantity</b></font>"+
				"</td><td width='150' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Total Value</b></font>"+
				"</td></tr></table>";
			break;
		default :
			break;
		}
		tableTextArea.setText(strCardsTableTitle);
		// The header pane is left empty; all of the text goes into tableTextArea.
		cardTableTitle.setText("");
		ComboOwner dialog = new ComboOwner();
		dialog.preparePreview(DPro.instance,
			tableTextArea,documentPane,cardTableTitle);
		dialog.showPreview(true);
	}
    private JFrame parentFrame;
    private JLabel debugLabel;
    private JComboBox categoryCombo;
    private JTextField nameField;
    private static String selectedId;
    private JPanel selectedPanel;
    private JPanel textPanel;
    public DonationTree dataModel;
    private int pendingCount;
    private String addToOpeFlag = "";
    private static String infoText = "";
    private LinkedHashMap entryMap = new LinkedHashMap();
    private JTextField[] descFields;
    private JComboBox[] dateCombos;
    private boolean autoSaveFlag = false;
    /**
     * Static, so the number survives between calls and edits reuse it.
     */
    static String entryNumber = "";

    /**
     * Builds the donation header row and one item row per entered item from the panel's inputs,
     * adds each through createDonationEntry, then optionally records drop-off mileage.
     */
    public final void addNonCashDonation() {
        // Item layout: 0-2 category path, 3 description, 4 and 5 detail fields such as quantity, 6
        // value, 7 flag or type, 8 valuation method.
        Vector<String> item = new Vector();


        String zxValue = "";


        // Base row layout: 0 charity, 1 date, 2 category, 3 valuation method or type, 4 total
        // value, 5 subcategory or description, 6 organization, 7 recipient, 8 address, 9 gift/loss
        // code, 10 flag or holding type.
        Vector baseRow = new Vector();
        baseRow.add(0, "" + charityCombo.getSelectedItem());
        baseRow.add(1, dateField.getText());
        String nextCount = "";
        // An edited entry keeps its number; a new one takes the next free number
        if (changed) {
            nextCount = entryNumber;
            // Leaves the shared counter one below the edited entry's number, in step with the
            // new-entry branch, which hands out count + 1.
            UiResources.count = Integer.parseInt(entryNumber);
            UiResources.count--;
        } else {
            nextCount = String.valueOf(UiResources.count + 1);
            entryNumber = nextCount;
        }
        try {
            // An empty category selection throws here and ends the method in the outer catch with
            // no rows added.
            if (donationTypeCombo.getSelectedItem().equals("Bulk Donation")) {
                baseRow.add(2, "" + donationTypeCombo.getSelectedItem());
                baseRow.add(3, "" + valuationCombo.getSelectedItem());
                baseRow.add(4, "" + valueField.getText());
                baseRow.add(5, "" + descriptionField.getText());
                baseRow.add(6, "" + (categoryCombo == null ? "Not Necessary" : categoryCombo.getSelectedItem()));
                // A blank acquire date is stored as "Various"; a missing field is stored as "Not
                // Necessary".
                baseRow.add(7, "" + (acquireDateField == null ? "Not Necessary" : (acquireDateField.getText().trim().equals("") ? "Various" : acquireDateField.getText())));
                baseRow.add(8, "" + (costBasisField == null ? "Not Necessary" : costBasisField.getText()));
                // "G" marks more than one year, "L" one year or less, and "" neither.
                baseRow.add(9, "" + (shortTermRadio == null ? "Not Necessary" : shortTermRadio.isSelected() ? "G" : longTermRadio.isSelected() ? "L" : ""));
                baseRow.add(10, "No");
                // A bulk donation has a single item, with only the name filled at index 3.
                for (int i = 0; i < 9; i++) {
                    if (i == 3) {
                        item.add(i, "" + descriptionField.getText());
                    } else {
                        item.add(i, "");
                    }
                }
                createDonationEntry(baseRow, item);
            } else {
                // Types 0 and 3 are both treated as clothing and household items; 1 is stock and 2
                // is art. Any other value adds no rows.
                if (itemType == HOUSEHOLD_ITEMS || itemType == INDIVIDUAL_ITEMS) {
                    baseRow.add(2, "Clothing/Household Items");
                    String defaultSubCategory = "";
                    double totalValue = 0.0;
                    if (this.donationMap != null && this.donationMap.size() > 0) {
                        Iterator iter = donationMap.keySet().iterator();
                        while (iter.hasNext()) {
                            Vector v = (Vector) this.donationMap.get(iter.next());
                            if (v != null) {
                                for (int i = 0; i < v.size(); i++) {
                                    Vector row = (Vector) v.get(i);
                                    // Rows with fewer than seven elements add nothing to the
                                    // total.
                                    if (row.size() > 6) {
                                        String hsvValue = (String) row.get(6);
                                        // A leading "$" and any commas are stripped before
                                        // parsing, so "$1,250.00" adds 1250.0. Text that still
                                        // fails to parse ends the whole method in the outer catch.
                                        if (hsvValue.startsWith("$")) {
                                            hsvValue = hsvValue.substring(1);
                                        }
                                        hsvValue = hsvValue.replaceAll(",", "");
                                        totalValue += Double.parseDouble(hsvValue);
                                    }
                                }
                            }
                        }
                        if (itemRows != null) {
                            for (int i = 0; i < itemRows.size(); i++) {
                                Vector v = (Vector) this.itemRows.get(i);
                                String fmv = (String) v.get(1);
                                String desc = (String) v.get(3);
                                if (desc.startsWith("$")) {
                                    desc = desc.substring(1);
                                }
                                desc = desc.replaceAll(",", "");

                                // Other item rows hold quantity in element 1 and unit value in element
                                // 3; only element 3 may carry "$" and commas, so element 1 must
                                // parse as a plain number. Example: "2" and "$15.00" add 30.0.
                                totalValue += Double.parseDouble(fmv) * Double.parseDouble(desc);
                            }
                        }
                        iter = donationMap.keySet().iterator();
                        while (iter.hasNext()) {
                            Vector v = (Vector) this.donationMap.get(iter.next());
                            if (v != null) {
                                // The subcategory is inferred from map rows only when there are no
                                // other item rows. Within one map entry, rows sharing element 3 keep it,
                                // and mixed rows fall back to the generic category.
                                if (this.itemRows == null || this.itemRows.size() == 0) {
                                    for (int i = 0; i < v.size(); i++) {
                                        Vector HSV_ROW = (Vector) v.get(i);
                                        if (i == 0) {
                                            defaultSubCategory = (String) HSV_ROW.get(3);
                                        } else if (!defaultSubCategory.equals((String) HSV_ROW.get(3))) {
                                            defaultSubCategory = "Clothing/Household Items";
                                            break;
                                        }
                                    }
                                }
                                if (defaultSubCategory.equals("")) {
                                    defaultSubCategory = "Clothing/Household Items";
                                }
                                for (int i = 0; i < v.size(); i++) {
                                    Vector HSV_ROW = (Vector) v.get(i);
                                    baseRow.add(3, "Comp Retail Value");

                                    // Every row of this donation carries the combined total of all
                                    // map rows and other item rows, not its own value.
                                    baseRow.add(4, DProUtility.formatCurrency("" + totalValue));
                                    baseRow.add(5, defaultSubCategory);
                                    baseRow.add(6, "" + (categoryCombo == null ? "Not Necessary" : categoryCombo.getSelectedItem()));
                                    baseRow.add(7, "" + (acquireDateField == null ? "Not Necessary" : (acquireDateField.getText().trim().equals("") ? "Various" : acquireDateField.getText())));
                                    baseRow.add(8, "" + (costBasisField == null ? "Not Necessary" : costBasisField.getText()));
                                    baseRow.add(9, "" + (shortTermRadio == null ? "" : shortTermRadio.isSelected() ? "G" : longTermRadio.isSelected() ? "L" : ""));
                                    baseRow.add(10, "No");
                                    item.add(0, "" + HSV_ROW.get(0));
                                    item.add(1, "" + HSV_ROW.get(1));

                                    item.add(2, "" + HSV_ROW.get(2));
                                    item.add(3, "" + HSV_ROW.get(3));
                                    item.add(4, ""  + HSV_ROW.get(4));
                                    item.add(5, "" + HSV_ROW.get(5));
                                    item.add(6, "" + HSV_ROW.get(6));
                                    item.add(7, "No");
                                    item.add(8, "Comp Retail Value");
                                    createDonationEntry(baseRow, item);
                                }
                            }
                        }
                        if (this.itemRows != null) {
                            // Other item rows set the subcategory only when the map pass left it unset.
                            if (defaultSubCategory.equals("")) {
                                for (int i = 0; i < this.itemRows.size(); i++) {
                                    Vector HSV_ROW = (Vector) this.itemRows.get(i);
                                    if (i == 0) {
                                        defaultSubCategory = (String) HSV_ROW.get(0);
                                    } else if (!defaultSubCategory.equals((String) HSV_ROW.get(0))) {
                                        defaultSubCategory = "Clothing/Household Items";
                                        break;
                                    }
                                }
                            }
                            if (defaultSubCategory.equals("")) {
                                defaultSubCategory = "Clothing/Household Items";
                            }
                            for (int i = 0; i < this.itemRows.size(); i++) {
                                Vector HSV_ROW = (Vector) this.itemRows.get(i);
                                baseRow.add(3, "" + HSV_ROW.get(4));
                                baseRow.add(4, DProUtility.formatCurrency("" + totalValue));
                                baseRow.add(5, defaultSubCategory);
                                baseRow.add(6, "" + (categoryCombo == null ? "Not Necessary" : categoryCombo.getSelectedItem()));
                                baseRow.add(7, "" + (acquireDateField == null ? "Not Necessary" : (acquireDateField.getText().trim().equals("") ? "Various" : acquireDateField.getText())));
                                baseRow.add(8, "" + (costBasisField == null ? "Not Necessary" : costBasisField.getText()));
                                baseRow.add(9, "" + (shortTermRadio == null ? "" : shortTermRadio.isSelected() ? "G" : longTermRadio.isSelected() ? "L" : "0"));
                                baseRow.add(10, "No");
                                if (HSV_ROW.size() > 5) {
                                    // Element 5, when present, is a tree path. The root at index 0
                                    // is skipped and up to three levels below it fill path[1..3].
                                    // Example: root/Clothing/Men/Shirts gives Clothing, Men,
                                    // Shirts; a path with only one level below the root leaves the
                                    // last two blank.
                                    Object[] nodes = ((TreePath) HSV_ROW.get(5)).getPath();
                                    String[] path = new String[4];
                                    path[0] = "";
                                    for (int j = 0; j < path.length; j++) {
                                        path[j] = "";
                                    }
                                    // Levels deeper than three below the root are dropped.
                                    int size = nodes.length > 4 ? 4 : nodes.length;

                                    for (int j = 1; j < size; j++) {
                                        path[j] = nodes[j].toString();
                                    }

                                    item.add(0, path[1]);
                                    item.add(1, path[2]);
                                    item.add(2, path[3]);
                                } else {
                                    // Other item rows without a tree path are filed under "Other" at all
                                    // three levels.
                                    item.add(0, "Other");
                                    item.add(1, "Other");
                                    item.add(2, "Other");
                                }
                                // Other item row mapping: element 0 becomes the description, element 2
                                // item slot 4, element 1 the quantity, element 3 the value, and
                                // element 4 the valuation method, also written to baseRow slot 3.
                                item.add(3, "" + HSV_ROW.get(0));
                                item.add(4, "" + HSV_ROW.get(2));
                                item.add(5, "" + HSV_ROW.get(1));
                                item.add(6, "" + HSV_ROW.get(3));
                                item.add(7, "No");
                                item.add(8, "" + HSV_ROW.get(4));
                                createDonationEntry(baseRow, item);
                            }
                        }
                    } else if (this.itemRows != null) {
                        double totalGiftValue = 0.0;
                        for (int i = 0; i < this.itemRows.size(); i++) {
                            Vector v = (Vector) this.itemRows.get(i);
                            String fmv = (String) v.get(3);
                            String qty = (String) v.get(1);
                            String giftValue = (String) v.get(3);
                            if (giftValue.startsWith("$")) {
                                giftValue = giftValue.substring(1);
                            }
                            giftValue = giftValue.replaceAll(",", "");
                            totalGiftValue += Double.parseDouble(qty) * Double.parseDouble(giftValue);
                        }
                        if (defaultSubCategory.equals("")) {
                            for (int i = 0; i < this.itemRows.size(); i++) {
                                Vector v = (Vector) this.itemRows.get(i);
                                if (i == 0) {
                                    defaultSubCategory = (String) v.get(0);
                                } else if (!defaultSubCategory.equals((String) v.get(0))) {
                                    defaultSubCategory = "Clothing/Household Items";
                                    break;
                                }
                            }
                        }
                        if (defaultSubCategory.equals("")) {
                            defaultSubCategory = "Clothing/Household Items";
                        }
                        for (int i = 0; i < this.itemRows.size(); i++) {
                            Vector v = (Vector) this.itemRows.get(i);
                            baseRow.add(3, "" + v.get(4));
                            baseRow.add(4, "" + DProUtility.formatCurrency("" + totalGiftValue));
                            // With one other item row its own element 0 names the donation; with several
                            // the generic category is used.
                            baseRow.add(5, this.itemRows.size() > 1 ? "Clothing/Household Items" : v.get(0));
                            baseRow.add(6, "" + (categoryCombo == null ? "Not Necessary" : categoryCombo.getSelectedItem()));
                            baseRow.add(7, "" + (acquireDateField == null ? "Not Necessary" : (acquireDateField.getText().trim().equals("") ? "Various" : acquireDateField.getText())));
                            baseRow.add(8, "" + (costBasisField == null ? "Not Necessary" : costBasisField.getText()));
                            baseRow.add(9, "" + (shortTermRadio == null ? "" : shortTermRadio.isSelected() ? "G" : longTermRadio.isSelected() ? "L" : "0"));
                            baseRow.add(10, "No");
                            if (v.size() > 5) {
                                Object[] nodes = ((TreePath) v.get(5)).getPath();
                                String[] path = new String[4];
                                path[0] = "";
                                for (int j = 0; j < path.length; j++) {
                                    path[j] = "";
                                }

                                int size = nodes.length > 4 ? 4 : nodes.length;

                                for (int j = 1; j < size; j++) {
                                    path[j] = nodes[j].toString();
                                }
                                item.add(0, path[1]);
                                item.add(1, path[2]);
                                item.add(2, path[3]);
                            } else {
                                item.add(0, "Other");
                                item.add(1, "Other");
                                item.add(2, "Other");
                            }
                            item.add(3, "" + v.get(0));
                            item.add(4, "" + v.get(2));
                            item.add(5, "" + v.get(1));
                            item.add(6, "" + v.get(3));
                            item.add(7, "No");
                            item.add(8, "" + v.get(4));
                            createDonationEntry(baseRow, item);
                        }
                    }
                }
                if (itemType == STOCKS_BONDS) {
                    baseRow.add(2, "Stock/Bonds/MutualFunds");

                    // Stock rows are rebuilt from the input fields only when both the list and the
                    // fields exist. Rows still showing the placeholder description, or with a
                    // value of "", "0.00" or "$0.00", are left out.
                    if (this.artItems != null) {
                        if (this.descFields != null) {
                            this.artItems = new Vector();
                            for (int i = 0; i < this.descFields.length; i++) {
                                if (!this.descFields[i].getText().equals("[Enter Description]")) {
                                    if ((!this.donationFields[i].getText().equals("")) && (!this.donationFields[i].getText().trim().equals("0.00")) && (!this.donationFields[i].getText().trim().equals("$0.00"))) {
                                        Vector _row = new Vector();
                                        _row.add(this.descFields[i].getText());
                                        _row.add(this.donationFields[i].getText());
                                        _row.add(this.publicCombos[i].getSelectedItem());
                                        this.artItems.add(_row);
                                    }
                                }
                            }
                        }
                        double totalValue = 0.0;
                        String typeCode = "";
                        for (int i = 0; i < this.artItems.size(); i++) {
                            Vector v = (Vector) this.artItems.get(i);
                            String fmvStr = (String) v.get(1);
                            if (fmvStr.startsWith("$")) {
                                fmvStr = fmvStr.substring(1);
                            }
                            fmvStr = fmvStr.replaceAll(",", "");
                            // Stock values are summed without a quantity.
                            totalValue += Double.parseDouble(fmvStr);
                            // The type code is the first row's type, or "Various" once any row
                            // differs.
                            if (i == 0) {
                                typeCode = (String) v.get(2);
                            } else if (!((String) v.get(2)).equals(typeCode)) {
                                typeCode = "Various";
                            }
                        }
                        for (int i = 0; i < this.artItems.size(); i++) {
                            Vector v = (Vector) this.artItems.get(i);
                            baseRow.add(3, "Fair Market Value");

                            // Dollar signs are removed from the formatted total before it is
                            // stored.
                            baseRow.add(4, "" + DProUtility.formatCurrency("" + totalValue).replaceAll("\\$", ""));
                            // A single holding is named by its own description; several are named
                            // by the category.
                            baseRow.add(5, this.artItems.size() > 1 ? "Stock/Bonds/MutualFunds" : v.get(0));
                            baseRow.add(6, "" + (categoryCombo == null ? "Not Necessary" : categoryCombo.getSelectedItem()));
                            baseRow.add(7, "" + (acquireDateField == null ? "Not Necessary" : (acquireDateField.getText().trim().equals("") ? "Various" : acquireDateField.getText())));
                            baseRow.add(8, "" + (costBasisField == null ? "Not Necessary" : costBasisField.getText()));
                            baseRow.add(9, "" + (shortTermRadio == null ? "" : shortTermRadio.isSelected() ? "G" : longTermRadio.isSelected() ? "L" : ""));
                            baseRow.add(10, "" + typeCode);

                            item.add(0, "Stock/Bonds/MutualFunds");
                            item.add(1, "Stock/Bonds/MutualFunds");
                            item.add(2, "Stock/Bonds/MutualFunds");
                            item.add(3, "" + v.get(0));
                            item.add(4, "");
                            item.add(5, "");
                            item.add(6, "" + v.get(1));
                            item.add(7, "" + v.get(2));

                            item.add(8, "Fair Market Value");
                            createDonationEntry(baseRow, item);
                        }
                    }
                }
                if (itemType == ART_COLLECTIBLES) {
                    baseRow.add(2, "Art/Collectibles");
                    if (this.artItems2 != null) {
                        if (this.descFields2 != null) {
                            this.artItems2 = new Vector();
                            for (int i = 0; i < this.descFields2.length; i++) {
                                if (!this.descFields2[i].getText().equals("[Enter Description]")) {
                                    // Art rows need both a quantity and a value; a blank in either
                                    // drops the row.
                                    if ((!this.donationFields2[i].getText().equals("")) && (!this.quantityFields[i].getText().equals(""))) {
                                        Vector _row = new Vector();
                                        _row.add(this.descFields2[i].getText());
                                        _row.add(this.quantityFields[i].getText());
                                        _row.add(this.donationFields2[i].getText());
                                        _row.add(this.valuationCombos[i].getSelectedItem());
                                        this.artItems2.add(_row);
                                    }
                                }
                            }
                        }
                        double totalValue = 0.0;
                        String typeCode = "";
                        for (int i = 0; i < this.artItems2.size(); i++) {
                            Vector v = (Vector) this.artItems2.get(i);
                            String qty = (String) v.get(1);
                            String fmv = (String) v.get(2);
                            if (fmv.startsWith("$")) {
                                fmv = fmv.substring(1);
                            }
                            fmv = fmv.replaceAll(",", "");
                            // Art rows add quantity times unit value. Example: quantity "3" at
                            // "$1,200" adds 3600.0.
                            totalValue += Double.parseDouble(qty) * Double.parseDouble(fmv);
                            if (i == 0) {
                                typeCode = (String) v.get(3);
                            } else if (!((String) v.get(3)).equals(typeCode)) {
                                typeCode = "Various";
                            }
                        }
                        for (int i = 0; i < this.artItems2.size(); i++) {
                            Vector v = (Vector) this.artItems2.get(i);
                            // For art the type code goes in baseRow slot 3, where stock rows put
                            // it in slot 10.
                            baseRow.add(3, "" + typeCode);
                            baseRow.add(4, DProUtility.formatCurrency("" + totalValue).replaceAll("\\$", ""));
                            baseRow.add(5, this.artItems2.size() > 1 ? "Art/Collectibles" : v.get(0));
                            baseRow.add(6, "" + (categoryCombo == null ? "Not Necessary" : categoryCombo.getSelectedItem()));
                            baseRow.add(7, "" + (acquireDateField == null ? "Not Necessary" : (acquireDateField.getText().trim().equals("") ? "Various" : acquireDateField.getText())));
                            baseRow.add(8, "" + (costBasisField == null ? "Not Necessary" : costBasisField.getText()));
                            baseRow.add(9, "" + (shortTermRadio == null ? "" : shortTermRadio.isSelected() ? "G" : longTermRadio.isSelected() ? "L" : ""));
                            baseRow.add(10, "No");

                            item.add(0, "Art/Collectibles");
                            item.add(1, "Art/Collectibles");
                            item.add(2, "Art/Collectibles");
                            item.add(3, "" + v.get(0));
                            item.add(4, "");
                            item.add(5, "" + v.get(1));
                            item.add(6, "" + v.get(2));
                            item.add(7, "No");
                            item.add(8, "" + v.get(3));
                            createDonationEntry(baseRow, item);
                        }
                    }
                }

            }
            this.autoSaveFlag = false;
            // The flag is reread from the account settings only for new entries; edits reuse the
            // value left by the previous call, and it stays "" until read once. The account has the
            // flag once the mileage question was answered.
            if (ready && attributeExists()) {

                addToOpeFlag = DProUtility.getAttributeValues(DPro.document.xmlDocument.getElementsByTagName("UsrAcc").item(0), "addToOPE").elementAt(0).toString();
            }
            // Optionally record the trip to the drop-off as a mileage expense
            if (addToOpeFlag.equals("Yes")) {
                Vector v = new Vector();
                // Any failure while recording mileage is logged and not rethrown here; the donation
                // rows added above stay in place.
                try {
                    String eventZx = getZxValue("" + charityCombo.getSelectedItem(), dateField.getText(), currentItemId);

                    ConfirmDialog2 dd = null;
                    int confResult = 0;
                    // "-1" means no matching expense entry. The question is asked only for an
                    // existing expense on an entry that is not new; with no dialog the entry goes
                    // ahead without asking.
                    if ((!eventZx.equals("-1")) && (!ready)) {
                        dd = new ConfirmDialog2(DPro.instance, true, "Error Message", "<html><body>Entry in Expenses & mileage already exists. <br>Do U wish to add it anyways?</body></html>", 2);
                    }

                    if (dd == null || dd.getResult().equalsIgnoreCase("YES")) {
                        // The text is compared literally: only "0.0" skips the mileage entry, and
                        // other spellings of zero still record one.
                        if (!milesField.getText().equals("0.0")) {
                            v.add("" + charityCombo.getSelectedItem());
                            v.add(DateUtil.formatDate(dateField.getText()));
                            v.add("Travel to drop-off item donation.");
                            v.add(milesField.getText());
                            v.add("Mileage");
                            v.add("0.00");
                            v.add("-1");
                            v.add("");
                            v.add("");
                            v.add("");
                            // An edited donation's id takes precedence, so the expense links to that
                            // entry rather than to the number worked out above.
                            if (currentItemId != null && !currentItemId.equals("")) {
                                nextCount = currentItemId;
                            }
                            v.add("" + nextCount);
                            // && binds tighter than ||, so this takes the update path when an
                            // entry is selected, or when the miles field is blank whatever the
                            // selection.
                            if (currentItemId != null && !currentItemId.equals("") || milesField.getText().trim().equals("")) {
                                // When the update finds nothing, the mileage entry is only
                                // re-saved if an existing one is tied to this number; otherwise
                                // nothing is stored.
                                if (!ExpensesAndMileage.updateEntry(v)) {
                                    String entryNum = (String) entryMap.get(nextCount);
                                    NodeList list1 = DPro.document.xmlDocument.getElementsByTagName("OPE");
                                    zxValue = ExpensesAndMileage.findZXByOverride(nextCount);

                                    if (!zxValue.equals("")) {
                                        ExpensesAndMileage.removeEntriesByZX(list1.item(0), zxValue);
                                        ExpensesAndMileage.removeEntriesByZX(list1.item(1), zxValue);
                                        ExpensesAndMileage.saveEntry(v);
                                        entryNumber = nextCount;
                                    }
                                }
                            } else {
                                // Entries already tied to this number are removed from the first
                                // two OPE elements before saving, so adding again replaces rather
                                // than duplicates.
                                zxValue = ExpensesAndMileage.findZXByOverride(nextCount);
                                if (!zxValue.equals("")) {
                                    NodeList list1 = DPro.document.xmlDocument.getElementsByTagName("OPE");
                                    ExpensesAndMileage.removeEntriesByZX(list1.item(0), zxValue);
                                    ExpensesAndMileage.removeEntriesByZX(list1.item(1), zxValue);
                                }
                                ExpensesAndMileage.saveEntry(v);
                                entryNumber = nextCount;

                            }
                        }

                    }

                } catch (Exception e) {
                    logger.error("NonCashPanel :: addNonCashDonation() mileage - " + e, e);
                }



            }
            // The totals table is refreshed after the rows are added, even when the mileage step
            // was skipped or failed.
            DPro.instance.totalTable = DProTotalTable.getInstance(DPro.instance);





        } catch (Exception e) {
            // The method name is logged together with the exception.
            logger.error("NonCashPanel :: addNonCashDonation() - " + e, e);
        }
    }
	private JComboBox basisCombo;
	
	private int 		itemNumber = 0;
	
	/**
	 * Static and shared by all instances. It holds the contribution that receives a new event when
	 * no existing event matches.
	 */
	static Node currentNode = null;	
	
	private boolean applyStatus = false;
	
	static boolean orgFound = false;
	static boolean eventAdded = false;
	private boolean pending = false;
	
	/**
	 * Returns true only when the first OPE node of the date's year has, in its first Contribution
	 * for orgName, an Event whose contribDate equals the formatted date. Any exception yields
	 * false.
	 */
	private boolean hasContribution( String orgName, String d ) {
	Date date = DateUtil.parseDate(DateUtil.normalizeDate(d));
	Calendar cal = new GregorianCalendar();
	cal.setTime(date);
	try {
	NodeList nodeList = XPathAPI.selectNodeList( DPro.document.xmlDocument, "//UsrAcc/Year[@yr=\"" + cal.get(Calendar.YEAR) + "\"]/OPE" );
	if( nodeList.getLength() > 0 ) {
	NodeList orgList = XPathAPI.selectNodeList( nodeList.item(0), "Contribution[@organization=\"" + DProUtility.escapeXml(orgName) + "\"]");
		if( orgList.getLength() > 0 ) {
	NodeList eventList = XPathAPI.selectNodeList( orgList.item(0), "Event[@contribDate=\"" + DateUtil.formatDate(d) + "\"]" );
			if( eventList.getLength() > 0 ) {
				return true;
			} else {
				return false;
				}
		} else {
			return false;
		}
	} else {
	return false;
	}
	} catch (Exception e) {
	        e.printStackTrace();
		return false;
		}
	}
	
	/**
	* Saving Non-Cash Contribution
	*/
	public final void createDonationEntry(Vector v, Vector v2){
	// These flags are static, so they are reset on each call. Afterwards they report whether the
	// organization was found and whether an entry joined an existing event.
	pending = false;
	eventAdded = false;
	orgFound = false;
	Document doc = DPro.document.xmlDocument;
	// The shared counter is bumped twice per call: the event ZX takes the first value and the
	// entry ZX the second. With count at 10, the event gets "11", the entry gets "12" and count
	// ends at 12.
	UiResources.count++;
	itemNumber = UiResources.count;
	
	String address = addressField.getText();
	
	String milesVar = milesField.getText();
	
	// v needs at least 11 elements and v2 at least 9, or get throws. Null slots fall back to the
	// defaults shown.
	String organization = (String)(v.get(0) == null ? "" : v.get(0));
	String eventVarDate = (String)(v.get(9) == null ? "0" : v.get(9));
	String eventPubTrd = (String)(v.get(10) == null ? "" : v.get(10));
	String eventDate = (String)(v.get(1) == null ? "" : v.get(1));
	String eventCategory = (String)(v.get(2) == null ? "Bulk Donation" : v.get(2));
	String eventDescription = (String)(v.get(5) == null ? "" : v.get(5));
	String eventFMV = (String)(v.get(4) == null ? "" : v.get(4));
	String eventDoAcq = (String)(v.get(7) == null ? "Not Necessary" : v.get(7));
	String eventHowAcq = (String)(v.get(6) == null ? "Not Necessary" : v.get(6));
	// The basis defaults to the raw FMV string, before formatAmount is applied to it.
	String eventBasis = (String)(v.get(8) == null ? eventFMV : v.get(8));
	String eventMethod = (String)(v.get(3) == null ? "" : v.get(3));
	String eventItemID = itemNumber+"";
		
	eventFMV = DateUtil.formatAmount( eventFMV );
	
	String entryDate = DateUtil.formatDate( eventDate );
	
	// The literal pattern "mm/dd/yyyy" becomes Various and a real date is normalised. Empty,
	// Various and Not Necessary pass through unchanged.
	if( eventDoAcq.equals("mm/dd/yyyy")){
	eventDoAcq = "Various";
	} else if ( !eventDoAcq.equals("") && !eventDoAcq.equals("Various") && !eventDoAcq.equals("Not Necessary") ) {
	eventDoAcq = DateUtil.formatDate( eventDoAcq );
	}
	
	String evtVarDt = "";	
	UiResources.count++;
	itemNumber = UiResources.count;

	String entryCategory = (String)(v2.get(0) == null ? "" : v2.get(0));
	String entrySubCategory = (String)(v2.get(1) == null ? "" : v2.get(1));
	String entrySubSubCategory = (String)(v2.get(2) == null ? "" : v2.get(2));
	String entryDescription = (String)(v2.get(3) == null ? "" : v2.get(3));
	String entryQuality = (String)(v2.get(4) == null ? "" : v2.get(4));
	String entryQuantity = (String)(v2.get(5) == null ? "" : v2.get(5));
	String entryFMV = (String)(v2.get(6) == null ? "" : v2.get(6));
	// Amount and FMV both come from index 6.
	String entryAmount = (String)(v2.get(6) == null ? "" : v2.get(6));
	String entryDoAcq = evtVarDt;
	String entryHowAcq = evtVarDt;
	String entryBasis = evtVarDt;
	String entryEvaluationMethod = (String)(v2.get(8) == null ? "" : v2.get(8));
	String entryDefaultContribAmt = evtVarDt;
	String entryPubTrd = evtVarDt;
	String entryOverride = "0";
	String entryItemId = itemNumber+"";
	
	if( v2.size() > 7 ) {
	entryPubTrd = (String)(v2.get(7) == null ? "" : v2.get(7));
	}
	
	String evtAddress = DProUtility.escapeXml(address);
	eventDescription = DProUtility.escapeXml(eventDescription);
	// Clothing/Household descriptions are left unescaped here.
	if( !eventCategory.equals("Clothing/Household Items")) {
	entryDescription = DProUtility.escapeXml(entryDescription);
	}
	entryAmount = DateUtil.formatAmount( entryAmount );
	entryFMV = DateUtil.formatAmount( entryFMV );
	entryBasis = DateUtil.formatAmount( entryBasis );
	
	// A non-empty static currentItemId replaces the generated event ZX for every instance.
	if( currentItemId != null && !currentItemId.equals("") ) {
	eventItemID = currentItemId;
	}
	
	// A bulk donation entry takes the event's category, and the event FMV for both fmv and amount.
	if(eventCategory.equals("Bulk Donation")){
	entryCategory = eventCategory;
	entryFMV = eventFMV;
	entryAmount = eventFMV;
	}
	
	// Commas are stripped before parsing, so "1,250.00" becomes 1250.00. An empty or non-numeric
	// FMV throws NumberFormatException here, before any try block, so it leaves this method
	// unhandled.
	String tempFMV = eventFMV.replaceAll(",","");
	// At 500 or less the acquisition details are not required. Exactly 500.00 still counts as not
	// required; 500.01 does not.
	if(Double.parseDouble(tempFMV) <= 500){
	eventBasis = "Not Necessary";
	eventDoAcq = "Not Necessary";
	eventHowAcq = "Not Necessary";
	}
	
	// Only reachable above 500, since smaller amounts were just set to Not Necessary. A missing
	// basis is flagged, and a how-acquired of Purchase or Not Necessary is flagged with it.
	if( (eventBasis.equals("") || eventBasis.equals("Not Necessary")) && Double.parseDouble(tempFMV) >500 ) {
	eventBasis = "Incomplete Entry";
		if(eventHowAcq.equals("Purchase") || eventHowAcq.equals("Not Necessary")){
				eventHowAcq = "Incomplete Entry";
		}
	}
	
	if( (eventDoAcq.equals("") || eventDoAcq.equals("Not Necessary")) && Double.parseDouble(tempFMV) > 500 ) {
	eventDoAcq = "Incomplete Entry";
		if(eventHowAcq.equals("Purchase")|| eventHowAcq.equals("Not Necessary")){
				eventHowAcq="Incomplete Entry";
		}
	}
	// Various needs a variable-date value. A null v.get(9) defaults to "0", so only an explicit
	// empty string flags the entry.
	if(eventDoAcq.equals("Various")){	
	if( eventVarDate.equals("") ) {
	eventDoAcq = "Incomplete Entry";
		}
	}
	
	// With applyStatus set, the event FMV written is the basis instead.
	if( applyStatus ) {
	eventFMV = eventBasis;
	}
	
	String taxYear = "";
	try 
		{
		// Only entry dates ending in 2007 or 2008 get a tax year. Any other date leaves taxYear
		// empty, so the XPath finds no NonCash node and item(0) is null. The call below then
		// throws, the outer catch logs it, and nothing is written.
		if (entryDate.endsWith("2007")) {
			taxYear = "2007";
			}
		else if (entryDate.endsWith("2008")) {
			taxYear = "2008";
			}
		NodeList nonCashNodeList=XPathAPI.selectNodeList(DPro.document.xmlDocument,"//UsrAcc/Year[@yr='"+taxYear+"']/NonCash");
		NodeList childList = nonCashNodeList.item( 0 ).getChildNodes();
		for( int i = 0; i < childList.getLength(); i++ )
		{
			if( childList.item( i ).getNodeType() == Node.ELEMENT_NODE )
			{
			String orgNameCmp = DProUtility.unescapeXml(DProUtility.getAttributeValues( childList.item( i ), "organization" ).elementAt( 0 ).toString() );
			// Organization names are compared case-insensitively after unescaping here, but the
			// Organizations lookups below compare them case-sensitively.
			if(orgNameCmp.equalsIgnoreCase( organization ))
			{
			orgFound = true;
			NodeList nodeList = childList.item( i ).getChildNodes();
				// A contribution with no child nodes becomes the target for a new event.
				if(nodeList.getLength() == 0){
				currentNode = childList.item(i);
				}
				for( int k=0; k < nodeList.getLength(); k++ )
				{
					if( nodeList.item( k ).getNodeType() == Node.ELEMENT_NODE )
					{
					String t_eventDate = DProUtility.getAttributeValues( nodeList.item( k ), "contribDate" ).elementAt( 0 ).toString();
					DateUtil.normalizeDate(t_eventDate.trim());
					String eventCat = DProUtility.getAttributeValues( nodeList.item( k ), "evtCat" ).elementAt( 0 ).toString();
					DProUtility.getAttributeValues( nodeList.item( k ), "ZX" ).elementAt( 0 ).toString();
					
					// A matching event has the same contribDate and evtCat. Its FMV and miles are
					// overwritten with this submission's values, not added to, and the new Entry
					// is appended under it.
					if( ( t_eventDate.equals( entryDate ) ) && eventCat.equals( eventCategory ) )
					{
									
				((Element)nodeList.item( k )).setAttribute( "evtFMV", eventFMV );
				((Element)nodeList.item( k )).setAttribute( "OPEmiles", milesVar );
			// The same sixteen Entry attributes are built in three places; keep them in step.
			Element entryElement = doc.createElement( "Entry" );
			entryElement.setAttributeNode( doc.createAttribute( "category" ) );
			entryElement.setAttributeNode( doc.createAttribute( "subCategory" ) );
			entryElement.setAttributeNode( doc.createAttribute( "subSubCategory" ) );
			entryElement.setAttributeNode( doc.createAttribute( "description" ) );
			entryElement.setAttributeNode( doc.createAttribute( "quality" ) );
			entryElement.setAttributeNode( doc.createAttribute( "quantity" ) );
			entryElement.setAttributeNode( doc.createAttribute( "fmv" ) );
			entryElement.setAttributeNode( doc.createAttribute( "amount" ) );
			entryElement.setAttributeNode( doc.createAttribute( "doacq" ) );
			entryElement.setAttributeNode( doc.createAttribute( "howacq" ) );
			entryElement.setAttributeNode( doc.createAttribute( "basis" ) );
			entryElement.setAttributeNode( doc.createAttribute( "evalMethod" ) );
			entryElement.setAttributeNode( doc.createAttribute( "defaultContribAmt" ) );
			entryElement.setAttributeNode( doc.createAttribute( "pubTraded" ) );
			entryElement.setAttributeNode( doc.createAttribute( "override" ) );
			entryElement.setAttributeNode( doc.createAttribute( "ZX" ) );
				
			entryElement.setAttribute( "category", entryCategory );
			entryElement.setAttribute( "subCategory", entrySubCategory );
			entryElement.setAttribute( "subSubCategory", entrySubSubCategory );
			entryElement.setAttribute( "description", entryDescription );
			entryElement.setAttribute( "quality", entryQuality );
			entryElement.setAttribute( "quantity", entryQuantity );
			entryElement.setAttribute( "fmv", entryFMV );
			entryElement.setAttribute( "amount", entryAmount );
			entryElement.setAttribute( "doacq", entryDoAcq );
			entryElement.setAttribute( "howacq", entryHowAcq );
			entryElement.setAttribute( "basis", entryBasis );
			entryElement.setAttribute( "evalMethod", entryEvaluationMethod );
			entryElement.setAttribute( "defaultContribAmt", entryDefaultContribAmt );
			entryElement.setAttribute( "pubTraded", entryPubTrd );
			entryElement.setAttribute( "override", entryOverride );
			entryElement.setAttribute( "ZX", entryItemId );
			nodeList.item( k ).appendChild( entryElement );
			eventAdded = true;
					} else if(!(eventAdded)){
					
			// Remembers this contribution as the target for a new event when no matching event is
			// found. Once an event has been added it is no longer updated.
			currentNode = childList.item(i);
			}
			}
			}
			
			// For an organization already in the charity list, its stored address is replaced with
			// the entered one unless the field still holds the placeholder text.
			if(CharityManager.getCharityNames(DPro.document.xmlDocument).contains(organization)){
			if(!evtAddress.equals("[City & State or Web Address]")){
			NodeList orgList = XPathAPI.selectNodeList(DPro.document.xmlDocument, "//UsrAcc/Organizations/Organization");

			for(int p = 0; p < orgList.getLength(); p++){
				
				Vector nameVector = DProUtility.getAttributeValues(orgList.item(p),"name");
				Vector addressVector = DProUtility.getAttributeValues(orgList.item(p),"addr");
								
				if(DProUtility.unescapeXml(nameVector.get(0).toString()).equals(organization) && 
					!addressVector.get(0).toString().equals(evtAddress)){
					DProUtility.setAttributeIfElement(orgList.item(p),"addr", evtAddress);
					}
				}
			}
			}
				
			} else if(orgFound == false){
				}
			}
			
		}
		
		if(orgFound == false) 
		{
			
		try{			
			// No contribution with this name exists. The new Contribution is appended last under
			// NonCash, so getLastChild below reaches it and its last child reaches the new Event.
			// Anything appended in between would misplace the Entry.
			Element contribElement = doc.createElement( "Contribution" );
			contribElement.setAttributeNode( doc.createAttribute( "organization" ) );
			contribElement.setAttribute( "organization" , DProUtility.escapeXml(organization) );
			nonCashNodeList.item( 0 ).appendChild( contribElement );
			Element eventElement = doc.createElement( "Event" );

			eventElement.setAttributeNode( doc.createAttribute( "evtVarDt" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtPubTrd" ) );

			eventElement.setAttributeNode( doc.createAttribute( "contribDate" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtCat" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtDesc" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtFMV" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtDoacq" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtHowacq" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtBasis" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtEvalmethod" ) );
			eventElement.setAttributeNode( doc.createAttribute( "OPEmiles" ) );
			eventElement.setAttributeNode( doc.createAttribute( "ZX" ) );
			
			eventElement.setAttribute( "evtVarDt", eventVarDate );
			eventElement.setAttribute( "evtPubTrd", eventPubTrd );
			eventElement.setAttribute( "contribDate", entryDate );
			eventElement.setAttribute( "evtCat", eventCategory );
			eventElement.setAttribute( "evtDesc", eventDescription );
			eventElement.setAttribute( "evtFMV", eventFMV );
			eventElement.setAttribute( "evtDoacq", eventDoAcq );
			eventElement.setAttribute( "evtHowacq", eventHowAcq );
			eventElement.setAttribute( "evtBasis", eventBasis );
			eventElement.setAttribute( "evtEvalmethod", eventMethod );
			eventElement.setAttribute( "OPEmiles", milesVar );
			eventElement.setAttribute( "ZX", eventItemID );
			
			nonCashNodeList.item( 0 ).getLastChild().appendChild( eventElement );	

			Element entryElement = doc.createElement( "Entry" );
			entryElement.setAttributeNode( doc.createAttribute( "category" ) );
			entryElement.setAttributeNode( doc.createAttribute( "subCategory" ) );
			entryElement.setAttributeNode( doc.createAttribute( "subSubCategory" ) );
			entryElement.setAttributeNode( doc.createAttribute( "description" ) );
			entryElement.setAttributeNode( doc.createAttribute( "quality" ) );
			entryElement.setAttributeNode( doc.createAttribute( "quantity" ) );
			entryElement.setAttributeNode( doc.createAttribute( "fmv" ) );
			entryElement.setAttributeNode( doc.createAttribute( "amount" ) );
			entryElement.setAttributeNode( doc.createAttribute( "doacq" ) );
			entryElement.setAttributeNode( doc.createAttribute( "howacq" ) );
			entryElement.setAttributeNode( doc.createAttribute( "basis" ) );
			entryElement.setAttributeNode( doc.createAttribute( "evalMethod" ) );
			entryElement.setAttributeNode( doc.createAttribute( "defaultContribAmt" ) );
			entryElement.setAttributeNode( doc.createAttribute( "pubTraded" ) );
			entryElement.setAttributeNode( doc.createAttribute( "override" ) );
			entryElement.setAttributeNode( doc.createAttribute( "ZX" ) );
			
			entryElement.setAttribute( "category", entryCategory );
			entryElement.setAttribute( "subCategory", entrySubCategory );
			entryElement.setAttribute( "subSubCategory", entrySubSubCategory );
			entryElement.setAttribute( "description", entryDescription );
			entryElement.setAttribute( "quality", entryQuality );
			entryElement.setAttribute( "quantity", entryQuantity );
			entryElement.setAttribute( "fmv", entryFMV );
			entryElement.setAttribute( "amount", entryAmount );
			entryElement.setAttribute( "doacq", entryDoAcq );
			entryElement.setAttribute( "howacq", entryHowAcq );
			entryElement.setAttribute( "basis", entryBasis );
			entryElement.setAttribute( "evalMethod", entryEvaluationMethod );
			entryElement.setAttribute( "defaultContribAmt", entryDefaultContribAmt );
			entryElement.setAttribute( "pubTraded", entryPubTrd );
			entryElement.setAttribute( "override", entryOverride );
			entryElement.setAttribute( "ZX", entryItemId );
	
			nonCashNodeList.item( 0 ).getLastChild().getLastChild().appendChild( entryElement );
			
				// An organization not yet known is registered with its escaped name, the address
				// (empty for the placeholder), the miles ("0.0" when empty or the placeholder) and
				// an empty fourth value.
				if(CharityManager.getCharityNames(DPro.document.xmlDocument).contains( organization) == false){
				Vector info = new Vector();
				info.add(DProUtility.escapeXml(organization));
				if (evtAddress.equals("[City & State or Web Address]")) {
				info.add("");
				}
				else {
				info.add(evtAddress);
				}
				if (milesVar.equals("[Roundtrip]") || milesVar.equals("")) {
				info.add("0.0");
				}
				else {
					info.add(milesVar.trim());
					}
				info.add("");
				CharityManager.addCharity(DPro.document.xmlDocument, info);
				} else if (CharityManager.getCharityNames(doc).contains( organization ) && !evtAddress.equals("[City & State or Web Address]")) {
				NodeList orgList= XPathAPI.selectNodeList(doc, "//UsrAcc/Organizations/Organization");
				
				for( int p=0; p < orgList.getLength(); p++ )
				{
				Vector nameVec = DProUtility.getAttributeValues(orgList.item(p),"name");
				Vector addrVec = DProUtility.getAttributeValues(orgList.item(p),"addr");
				
				if( DProUtility.unescapeXml(nameVec.get(0).toString()).equals(organization) && 
				addrVec.get(0).toString().equals(evtAddress) == false )
				{
				DProUtility.setAttributeIfElement(orgList.item(p),"addr", evtAddress);
				}
				}
				}
			} catch( Exception e ) {
			e.printStackTrace();
			}

		}
		else if(orgFound == true && eventAdded == false){
		Element eventElement = doc.createElement( "Event" );
		
		eventElement.setAttributeNode( doc.createAttribute( "evtVarDt" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtPubTrd" ) );
		
		eventElement.setAttributeNode( doc.createAttribute( "contribDate" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtCat" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtDesc" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtFMV" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtDoacq" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtHowacq" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtBasis" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtEvalmethod" ) );
		eventElement.setAttributeNode( doc.createAttribute( "OPEmiles" ) );
		eventElement.setAttributeNode( doc.createAttribute( "ZX" ) );
		
		eventElement.setAttribute( "evtVarDt", eventVarDate );
		eventElement.setAttribute( "evtPubTrd", eventPubTrd );
		eventElement.setAttribute( "contribDate", entryDate );
		eventElement.setAttribute( "evtCat", eventCategory );
		eventElement.setAttribute( "evtDesc", eventDescription );
		eventElement.setAttribute( "evtFMV", eventFMV );
		eventElement.setAttribute( "evtDoacq", eventDoAcq );
		eventElement.setAttribute( "evtHowacq", eventHowAcq );
		eventElement.setAttribute( "evtBasis", eventBasis );
		eventElement.setAttribute( "evtEvalmethod", eventMethod );
		eventElement.setAttribute( "OPEmiles", milesVar );
		eventElement.setAttribute( "ZX", eventItemID );
		
		currentNode.appendChild( eventElement );
		
		Element entryElement = doc.createElement( "Entry" );
		entryElement.setAttributeNode( doc.createAttribute( "category" ) );
		entryElement.setAttributeNode( doc.createAttribute( "subCategory" ) );
		entryElement.setAttributeNode( doc.createAttribute( "subSubCategory" ) );
		entryElement.setAttributeNode( doc.createAttribute( "description" ) );
		entryElement.setAttributeNode( doc.createAttribute( "quality" ) );
		entryElement.setAttributeNode( doc.createAttribute( "quantity" ) );
		entryElement.setAttributeNode( doc.createAttribute( "fmv" ) );
		entryElement.setAttributeNode( doc.createAttribute( "amount" ) );
		entryElement.setAttributeNode( doc.createAttribute( "doacq" ) );
		entryElement.setAttributeNode( doc.createAttribute( "howacq" ) );
		entryElement.setAttributeNode( doc.createAttribute( "basis" ) );
		entryElement.setAttributeNode( doc.createAttribute( "evalMethod" ) );
		entryElement.setAttributeNode( doc.createAttribute( "defaultContribAmt" ) );
		entryElement.setAttributeNode( doc.createAttribute( "pubTraded" ) );
		entryElement.setAttributeNode( doc.createAttribute( "override" ) );
		entryElement.setAttributeNode( doc.createAttribute( "ZX" ) );
		
		entryElement.setAttribute( "category", entryCategory );
		entryElement.setAttribute( "subCategory", entrySubCategory );
		entryElement.setAttribute( "subSubCategory", entrySubSubCategory );
		entryElement.setAttribute( "description", entryDescription );
		entryElement.setAttribute( "quality", entryQuality );
		entryElement.setAttribute( "quantity", entryQuantity );
		entryElement.setAttribute( "fmv", entryFMV );
		entryElement.setAttribute( "amount", entryAmount );
		entryElement.setAttribute( "doacq", entryDoAcq );
		entryElement.setAttribute( "howacq", entryHowAcq );
		entryElement.setAttribute( "basis", entryBasis );
		entryElement.setAttribute( "evalMethod", entryEvaluationMethod );
		entryElement.setAttribute( "defaultContribAmt", entryDefaultContribAmt );
		entryElement.setAttribute( "pubTraded", entryPubTrd );
		entryElement.setAttribute( "override", entryOverride );
		entryElement.setAttribute( "ZX", entryItemId );
		
		currentNode.getLastChild().appendChild( entryElement );
		}
		}
	catch(Exception ex)
	{
		logger.error("NonCashPanel :: createDonationEntryInDOM() - " + ex);
		ex.printStackTrace();
	}
	
	}
	private JPanel panel;
   	private JLabel charityNameLabel;
	private JLabel addressLabel;
	private JLabel entryTypeLabel;
	private JLabel valuationLabel;
	private JLabel valueHeaderLabel;
	private JComboBox donationTypeCombo;
	private JComboBox valuationCombo;
    public static JPanel entryPanel;
	private Vector entries;
	private JLabel calendarIconLabel, calendarIconLabel2;
	private JTextField secondaryField;
	private JPanel iconPanel;
	private DefaultMutableTreeNode stocksNode;
	private JTextField[] textFields;

	public final JPanel buildEntryPanel(int LType, String partnerName, boolean editNC){

	// editMode is static, so resetting it here affects every panel instance.
	loadCharities(DPro.document.xmlDocument);
	editMode = false;
	
		entryPanel = new JPanel();		
		contentPanel2 = entryPanel;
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
        addressLabel.addMouseListener(new CharityAddressMouseListener(this));
        entryTypeLabel.addMouseListener(new EntryTypeLabelListener(this));
        milesLabel.addMouseListener(new MilesLabelListener(this));
        descriptionLabel.addMouseListener(new ItemDescriptionLabelListener(this));
        valuationLabel.addMouseListener(new ValuationLabelListener(this));
        valueHeaderLabel.addMouseListener(new ValueHeaderLabelListener(this));
        valueLabel.addMouseListener(new ValueHeaderLabelListener(this));
                
        FilteredComboModel model = new FilteredComboModel(charityNames,"CharityName");
        FilteredComboModel filteredComboModel = new FilteredComboModel(charityNames,"CharityName");
    	filteredComboModel.addFilter(new EntryFilter(this));
    	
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
        charityCombo.addFocusListener(this);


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
	 			calendarIconLabel.addMouseListener(new DateFieldMouseAdapter(this));        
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
		
		printButton = new JButton(UiResources.browseImage);
		deleteButton = new JButton(UiResources.deleteImage);
		reviewButton = new JButton(UiResources.prevImage);
		finishButton = new JButton(UiResources.finishIcon);
		addItemsButton = new JButton(UiResources.addImage);
		saveButton = new JButton(UiResources.saveImage);
		backButton = new JButton(UiResources.backIcon);
		doneButton = new JButton(UiResources.finishIcon);

		reviewButton.setBounds(234,3,UiResources.prevImage.getIconWidth(), UiResources.prevImage.getIconHeight());
		printButton.setBounds(400,3,UiResources.browseImage.getIconWidth(), UiResources.browseImage.getIconHeight());
		deleteButton.setBounds(515,3,UiResources.deleteImage.getIconWidth(), UiResources.deleteImage.getIconHeight());
		finishButton.setBounds(630,3,UiResources.finishIcon.getIconWidth(), UiResources.finishIcon.getIconHeight());
		// Add Items and Finished share the same bounds, so visibility decides which one
		// appears. Add Items starts visible and Finished starts hidden.
		addItemsButton.setBounds(630,3,UiResources.addImage.getIconWidth(), UiResources.addImage.getIconHeight());
		saveButton.setBounds(12,3,UiResources.saveImage.getIconWidth(), UiResources.saveImage.getIconHeight());
		backButton.setBounds(12,3,UiResources.backIcon.getIconWidth(), UiResources.backIcon.getIconHeight());
		// Done shows only on the details result panel, in Finished's place.
		doneButton.setBounds(630,3,UiResources.finishIcon.getIconWidth(), UiResources.finishIcon.getIconHeight());

		reviewButton.setBorder(null);
		printButton.setBorder(null);
		deleteButton.setBorder(null);
		finishButton.setBorder(null);
		addItemsButton.setBorder(null);
		saveButton.setBorder(null);
		backButton.setBorder(null);
		reviewButton.setContentAreaFilled(false);
		printButton.setContentAreaFilled(false);
		deleteButton.setContentAreaFilled(false);
		finishButton.setContentAreaFilled(false);
		addItemsButton.setContentAreaFilled(false);
		saveButton.setContentAreaFilled(false);
		backButton.setContentAreaFilled(false);
		doneButton.setBorder(null);
		doneButton.setContentAreaFilled(false);
		reviewButton.setVisible(false);
		printButton.setVisible(false);
		deleteButton.setVisible(true);
		finishButton.setVisible(false);
		addItemsButton.setVisible(true);
		saveButton.setVisible(false);
		backButton.setVisible(false);
		doneButton.setVisible(false);

		reviewButton.addActionListener(this);
		doneButton.addActionListener(this);
		printButton.addActionListener(this);
		deleteButton.addActionListener(this);
		finishButton.addActionListener(this);
		addItemsButton.addActionListener(this);
		saveButton.addActionListener(this);
		saveButton.addMouseListener(this);
		saveButton.addFocusListener(this);
		deleteButton.addMouseListener(new HoverCursorListener(this));
		reviewButton.addMouseListener(this);
		reviewButton.addFocusListener(this);
		finishButton.addMouseListener(this);
		finishButton.addFocusListener(this);
		addItemsButton.addMouseListener(this);
		addItemsButton.addFocusListener(this);
		printButton.addMouseListener(this);
		printButton.addFocusListener(this);
		deleteButton.setName("Delete");
		deleteButton.addFocusListener(this);		

		footerPanel.add(finishButton);
		footerPanel.add(printButton);
		footerPanel.add(deleteButton);
		footerPanel.add(reviewButton);
		footerPanel.add(addItemsButton);
		footerPanel.add(saveButton);
		footerPanel.add(backButton);
		footerPanel.add(doneButton);
				
		return(footerPanel);
	}
	
	/**
	 * This returns the first Organization whose unescaped name attribute equals name. The result holds addr
	 * at index 0 and miles at index 1, or is empty when nothing matches, including when name is
	 * null. Every Organization element must carry name, addr and miles, since getNamedItem returns
	 * null for a missing attribute and getNodeValue would then throw.
	 */
	private Vector lookupOrganization(String name){
		NodeList nl = DPro.document.xmlDocument.getElementsByTagName("Organization");
		Vector tempV = new Vector(nl.getLength());
		for(int i=0;i<nl.getLength();i++){
			// Find the organization with the given name
			if(DProUtility.unescapeXml(nl.item(i).getAttributes().getNamedItem("name").getNodeValue())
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
			dataModel = new DonationTree(DPro.systemSettings.treeDocument,true);
			}
			catch(Exception e){
				logger.error("NonCashPanel :: addNonCashPanel() - "+e);
			}

			// The category nodes are reused from DonationTree's static fields when they exist.
			// Otherwise new, detached nodes with default labels are made.
			if (DonationTree.stocksNode!=null){
				stocksNode = DonationTree.stocksNode;
				artNode = DonationTree.artNode;
				otherNode = DonationTree.otherNode;
			} 
			else { 					
				stocksNode = new DefaultMutableTreeNode("Stocks, Bonds & Mutual Funds");
				artNode = new DefaultMutableTreeNode("Art & Collectibles");
				otherNode = new DefaultMutableTreeNode("Other");
				
			}
			
			rootNode = (DefaultMutableTreeNode)((DefaultTreeModel)dataModel.getModel()).getRoot();
			LabeledTreeCellRenderer ltcr = new LabeledTreeCellRenderer();
			cellRenderer = ltcr;
			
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
				// TreeMouseListener takes each press before the tree's own mouse handling.
				MouseListener[] treeListeners = dataModel.getMouseListeners();
				for (int i = 0; i < treeListeners.length; i++) dataModel.removeMouseListener(treeListeners[i]);
				dataModel.addMouseListener(new TreeMouseListener(this));
				for (int i = 0; i < treeListeners.length; i++) dataModel.addMouseListener(treeListeners[i]);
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
	
	private JPanel wearPanel;
	
	protected Vector itemRows; 
	
	
	private JTextField[] likeNewQty;
	private JTextField[] minorWearQty ;
	private JTextField[] averageWearQty;
	private JTextField[] heavyWearQty;
 
	// itemType - 0 - Furniture
	// itemType - 1 - Investment
	// itemType - 2 - Art
	// itemType - 3 - Other Non-Cash 
	
	
	/**
	 * Saves what was typed for the current itemType, then decides whether selPath may become the new
	 * category. It returns false only when there is a conflict and seeMsg is true. With seeMsg
	 * false, a conflict returns true but leaves itemType unchanged.
	 */
	public final boolean checkCategory(TreePath selPath, boolean seeMsg) {

		try {

			// Captured before the save step; the conflict checks below test the itemType the entries
			// were made under.
			int origMode = 999;
			origMode =  itemType;
			
			if(itemType == INDIVIDUAL_ITEMS) {
				
				if(selectedPath != null) {
				
					Vector itemsVect = this.buildTreeTableData(selectedPath);
					Vector donEntry = new Vector();
					
					// Element 0 of the path is never copied, so treePaths[0] stays "". Elements 1
					// to 3 fill treePaths[1..3]. A two-element path leaves [2] and [3] as "", and
					// deeper levels are dropped.
					Object pathArr[] = selectedPath.getPath();
					
					String treePaths[] = { "", "", "", "" };
					
					// set them all to empty string
					for(int s = 0; s < treePaths.length; s++) {
						treePaths[s] = "";
					}
					
					int stopIdx = pathArr.length;
					
					if(stopIdx > 4) {
						stopIdx = 4;
					}
					
					for(int p = 1; p < stopIdx; p++) {
						treePaths[p] = pathArr[p].toString().trim(); 
					}
					 
					// Add furniture items to map
					
					
					if(itemsVect != null && itemsVect.size() > 0) {
						
						// Row x of the items vector lines up with index x of the quantity field
						// arrays built in createWearPanel.
						for(int x = 0; x < itemsVect.size(); x++) {
					
							Vector itemVect = (Vector)itemsVect.get(x);
						
							// createWearPanel leaves a null field slot for an empty item row. The
							// size check keeps those slots from being read.
							if(itemVect != null && this.likeNewQty != null
							   && x < this.likeNewQty.length) {
								
								if(itemVect.size() > 0) {
								
									if(!likeNewQty[x].getText().equals("")) {
									
										// Entry layout: 0 to 2 path levels, 3 item name, 4
										// condition label, 5 quantity text, 6 total value.
										// createWearPanel restores quantityFields by matching indices
										// 3 to 5.
										Vector som = new Vector();
										
										som.add(0, "" + treePaths[1]);
										som.add(1, "" + treePaths[2]);
										som.add(2, "" + treePaths[3]);
										
										som.add(3, ((String)itemVect.get(0)).trim());									
										som.add(4, "Like New");
										som.add(5, "" + likeNewQty[x].getText());
										
										// Total is the unit price for this condition times the
										// quantity. For example, price "12.50" and quantity "2"
										// give "25.0", an unformatted double string. Price columns
										// 1 to 4 of the item row are Like New, Minor Wear, Average
										// Wear and Heavy Wear.
										som.add(6, "" +
												Double.parseDouble(
														(String)itemVect.get(1)) * 
												Double.parseDouble(
														likeNewQty[x].getText().trim()));
										
										// add items to item map
										donEntry.add(som);
									}
									
									if(!minorWearQty[x].getText().equals("")) {
										
										Vector som = new Vector();
										
										som.add(0,treePaths[1]);
										som.add(1,treePaths[2]);
										som.add(2,treePaths[3]);
										
										som.add(3, ((String)itemVect.get(0)).trim());									
										som.add(4, "Minor Wear");
										som.add(5, "" + minorWearQty[x].getText());
										
										som.add(6, "" +
												Double.parseDouble(
														(String)itemVect.get(2)) * 
												Double.parseDouble(
														minorWearQty[x].getText().trim()));											

										// add items to item map
										donEntry.add(som);
									}
									
									if(!averageWearQty[x].getText().equals("")) {
									
										Vector som = new Vector();
										
										som.add(0,treePaths[1]);
										som.add(1,treePaths[2]);
										som.add(2,treePaths[3]);
										
										som.add(3, ((String)itemVect.get(0)).trim());									
										som.add(4,	"Average Wear");
										som.add(5,	"" + averageWearQty[x].getText());															
										som.add(6,	"" +
														Double.parseDouble(
																(String)itemVect.get(3)) * 
														Double.parseDouble(
																averageWearQty[x].getText().trim()));											

										
										// add items to item map
										donEntry.add(som);
									}
									
									if(!heavyWearQty[x].getText().equals("")) {
									
										Vector som = new Vector();
										
										som.add(0,treePaths[1]);
										som.add(1,treePaths[2]);
										som.add(2,treePaths[3]);
										
										som.add(3, ((String)itemVect.get(0)).trim());									
										som.add(4,	"Heavy Wear");
										som.add(5,	"" + heavyWearQty[x].getText());															
										som.add(6,	"" +
														Double.parseDouble(
																(String)itemVect.get(4)) * 
														Double.parseDouble(
																heavyWearQty[x].getText().trim()));											

										
										// add items to item map
										donEntry.add(som);
									}
								}
								
							}
							
						
						}
						
						// The old entry for this path is replaced, not merged. If every field is
						// blank, the key is removed and not re-added. A non-numeric quantity
						// throws before this point, so the map keeps its previous entry.
						if(donationMap
								   .containsKey(selectedPath.toString().trim()))
						{
							donationMap.remove(selectedPath.toString().trim());
						}
						
						if(donEntry.size() > 0) {
							
							donationMap.put(selectedPath.toString().trim(), donEntry);
							
						}
					}						
				}
				
			}

			if(itemType == HOUSEHOLD_ITEMS) {
				
				// Rows belonging to the selected path are rebuilt from the fields. Rows for other
				// paths are kept.
				Vector updVect = new Vector();
				
				String path = "";

				if(selectedPath != null) {
					path = selectedPath.toString();
				}
				
				if(itemRows != null && itemRows.size() > 0) {
					
					// Remove existing item from other non-cash items
					for(int y = 0; y < itemRows.size(); y++) {					
						
						Vector fItem = (Vector)itemRows.get(y);
						
						// A row whose path slot is null is never copied into updVect, so it is
						// dropped here.
						if(fItem.get(5) != null) {
							
							String newPath = ((TreePath)fItem.get(5)).toString();

							// Paths are compared as TreePath.toString() text. With no selected
							// path this is "", and the re-add step below is skipped.
							if(!newPath.equals(path)) {
								
								updVect.add(fItem);
								
							}
						}
					}
					
					itemRows = updVect;
				}
				
				// Re-Add any edits to items
				if(descriptionFields != null && 
				   !path.equals(""))
				{

					for(int x = 0; x < descriptionFields.length; x++) {

						// A row is stored only when its description is not the placeholder and
						// both quantity and value are filled.
						if(descriptionFields[x] != null &&
						   !descriptionFields[x].getText().trim().equals("[Enter Description]") &&							
						   !quantityFields[x].getText().trim().equals("") &&
						   !valueFields[x].getText().trim().equals(""))
						{																					
							// Row layout: 0 description, 1 quantity, 2 type, 3 amount, 4
							// condition, 5 TreePath. Index 5 is what the removal loop above
							// matches on.
							Vector itemEntry = new Vector();
							
							itemEntry.add(descriptionFields[x].getText());
							itemEntry.add(quantityFields[x].getText());
							itemEntry.add(qualityBoxes[x].getSelectedItem());
							
							String amtStr = valueFields[x].getText();
							
							// "$1,250.00" becomes "1250.00". Without a "$", commas are left in
							// place.
							if(amtStr.indexOf("$") != -1) {
								amtStr = amtStr.replaceAll("\\$", "").replaceAll(",", "");
							}
							
							itemEntry.add(amtStr);
							
							itemEntry.add(methodBoxes[x].getSelectedItem());
							
							itemEntry.add(selectedPath);
							
							itemRows.add(itemEntry);
							
						}
					}

				}	
				
			}

			if(itemType == STOCKS_BONDS) {
				// Rebuilt from scratch on every call. Rows whose value is blank, "0.00" or "$0.00"
				// are left out. Row layout: description, amount without "$" and commas, category.
				artItems = new Vector();

				if(descFields != null) {

					for(int y = 0; y < this.descFields.length; y++) {
						if(!descFields[y].getText().equals("[Enter Description]") && 
						   !donationFields[y].getText().trim().equals("") &&
						    !donationFields[y].getText().trim().equals("0.00") &&
						   !donationFields[y].getText().trim().equals("$0.00"))
						{

							Vector innerDonations = new Vector();
							
							innerDonations.add(descFields[y].getText());
							innerDonations.add(donationFields[y].getText().replaceAll("\\$", "").replaceAll(",", ""));
							innerDonations.add(publicCombos[y].getSelectedItem());

							artItems.add(innerDonations);
							
						}
					}	
				}

			}

			if(itemType == ART_COLLECTIBLES) {
				// Rebuilt from scratch on every call. Row layout: description, quantity, amount
				// without "$" and commas, category.
				artItems2 = new Vector();

				if(descFields2 != null) {

					for(int y = 0; y < this.descFields2.length; y++) {
						if(!descFields2[y].getText().equals("[Enter Description]") && 
						   !quantityFields[y].getText().equals("") &&
						   !donationFields2[y].getText().equals(""))
						{

							Vector innerDonations = new Vector();
							
							innerDonations.add(descFields2[y].getText());
							innerDonations.add(quantityFields[y].getText());
							innerDonations.add(donationFields2[y].getText()
									           .replaceAll("\\$", "").replaceAll(",", ""));
							innerDonations.add(valuationCombos[y].getSelectedItem());
						
															 
							artItems2.add(innerDonations);
														 
						}
					}	
				}

			}
			
			
			// Categories are matched by substring anywhere in the path text, in this order:
			// investments, art, other, then furniture as the default.
			if(selPath != null &&  
					selPath.toString()
							.indexOf("Stocks, Bonds & Mutual Funds") != -1) {

				// Investments are blocked while other-non-cash rows, art rows or furniture entries
				// exist. A non-empty donationMap blocks under itemType 0 or 3.
				if(
					(origMode == 3 && this.itemRows != null &&
							this.itemRows.size() > 0) ||
					(origMode == 2 && this.artItems2 != null &&
							this.artItems2.size() > 0) ||
					(
							(origMode == 0 ||	origMode == 3) &&  ( 
								(this.donationMap != null &&
									this.donationMap.size() > 0) ||
								(this.itemRows != null &&
									this.itemRows.size() > 0)
							)
					)
				
				) 
				{
					
					if(seeMsg) { 
						new MessageDialog(DPro.instance, true, 
								"Error Message", "<html><body>You cannot enter items of more than <br>one type for a single donation. <br>" +
								"Please create a separate donation <br>for this type of item.</body></html>", 2);																								 
	
						return false;
					} else {						
						return true;
					}
					
				} else {
				
					// Mode changes only on the no-conflict branch.
					itemType = STOCKS_BONDS;
	
					return true;
				}

			} else if(selPath != null && selPath.toString().indexOf("Art & Collectibles") != -1) {

				// Same rule as investments, with investment rows counted in place of art rows.
				if(
					(origMode == 3 && this.itemRows != null &&
							this.itemRows.size() > 0) ||
					(origMode == 1 && this.artItems != null &&
							this.artItems.size() > 0) ||
					(
							(origMode == 0 ||	origMode == 3) &&  ( 
								(this.donationMap != null &&
									this.donationMap.size() > 0) ||
								(this.itemRows != null &&
									this.itemRows.size() > 0)
							)
					)
				
				) 
				{															

					if(seeMsg) {
						new MessageDialog(DPro.instance, true, 
								"Error Message", "<html><body>You cannot enter items of more than <br>one type for a single donation. <br>" +
								"Please create a separate donation <br>for this type of item.</body></html>", 2);

						return false;
					} else {
						return true;
					}
					
				} else {
										
					itemType = ART_COLLECTIBLES;

					return true;
				}

			} else if(selPath != null && selPath.toString().indexOf("Other") != -1 &&
					  selPath.toString().indexOf("Other - Sports") == -1) {

				// Furniture and other non-cash may share a donation. Only existing art or
				// investment rows block the switch.
				if(
					(origMode == 2 && this.artItems2 != null &&
							this.artItems2.size() > 0) ||
					(origMode == 1 && this.artItems != null &&
							this.artItems.size() > 0)
				) 
				{															
					if(seeMsg) {
						new MessageDialog(DPro.instance, true, 
								"Error Message", "<html><body>You cannot enter items of more than <br>one type for a single donation. <br>" +
								"Please create a separate donation <br>for this type of item.</body></html>", 2);
																								 
						return false;
					} else {
						return true;
					}
					
				} else {
					
						itemType = HOUSEHOLD_ITEMS;
											
						return true;		
				}				

			} else {

				if(
					(origMode == 2 && this.artItems2 != null &&
							this.artItems2.size() > 0) ||
					(origMode == 1 && this.artItems != null &&
							this.artItems.size() > 0)
				) 
				{															

					if(seeMsg) {
						new MessageDialog(DPro.instance, true, 
								"Error Message", "<html><body>You cannot enter items of more than <br>one type for a single donation. <br>" +
								"Please create a separate donation <br>for this type of item.</body></html>", 2);
			
						return false;
					} else {
						return true;
					} 
					
				} else {
				
					itemType = INDIVIDUAL_ITEMS;

					return true;
				}

			}


		}catch(Exception e) { e.printStackTrace();

			// Any exception, such as a non-numeric quantity, is logged and treated as allowed.
			// Mode is left unchanged.
			logger.info("NonCashPanel :: addRightPanel()");

			return true;
		}

	}

	
	/**
	 * Builds the quantity grid for a furniture path. Returns null for a null path. It also returns
	 * an empty panel, with fields and selectedPath untouched, when the path has no items.
	 */
	public final JPanel createWearPanel(TreePath path) {
		
		
		JPanel tmpPanel = null;

		if(path != null) {

			// Set before the empty check, so furniture itemType is chosen even when no grid is built.
			itemType = INDIVIDUAL_ITEMS;
			
			Vector items = this.buildTreeTableData(path);
		
			tmpPanel = new JPanel(new BorderLayout());
		
			if(items.size() > 0) {
		
				// Each item row is 25 pixels high plus a 20-pixel margin. For example, 3 items
				// give 630 by 95.
				tmpPanel.setSize(630, (25 * items.size()) + 20);
				tmpPanel.setEnabled(true);
				tmpPanel.setBackground(UiResources.BACKGROUND);
		
				// Must be set before the restore loop below, which compares map keys against it.
				selectedPath = path;
		
				wearPanel = new JPanel();
				wearPanel.setBackground(UiResources.PANEL_BACKGROUND);
		
				wearPanel.setSize(630, (25 * items.size()) + 20);
				wearPanel.setPreferredSize(new Dimension(630, (25 * items.size()) + 20));
				wearPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
				wearPanel.setOpaque(true);
				wearPanel.setEnabled(true);

				JLabel wearLabel1 = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Like</b></font></td><td><font face='Arial, Arial, Helvetica' size='3'><b>New</b></font></td></tr><tr><td><font face='Arial, Arial, Helvetica' size='3'>Qty</td><td><font face='Arial, Arial, Helvetica' size='3'>Price</font></td></tr></table></body></html>" , JLabel.CENTER);
				JLabel wearLabel2 = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Minor</b></font></td><td><font face='Arial, Arial, Helvetica' size='3'><b>Wear</b></font></td></tr><tr><td><font face='Arial, Arial, Helvetica' size='3'>Qty</td><td><font face='Arial, Arial, Helvetica' size='3'>Price</font></td></tr></table></body></html>" , JLabel.CENTER);
				JLabel wearLabel3 = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Average</b></font></td><td><font face='Arial, Arial, Helvetica' size='3'><b>Wear</b></font></td></tr><tr><td><font face='Arial, Arial, Helvetica' size='3'>Qty</td><td><font face='Arial, Arial, Helvetica' size='3'>Price</font></td></tr></table></body></html>" , JLabel.CENTER);
				JLabel wearLabel4 = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Heavy</b></font></td><td><font face='Arial, Arial, Helvetica' size='3'><b>Wear</b></font></td></tr><tr><td><font face='Arial, Arial, Helvetica' size='3'>Qty</td><td><font face='Arial, Arial, Helvetica' size='3'>Price</font></td></tr></table></body></html>" , JLabel.CENTER);
								
				wearLabel1.setBackground(new Color(153, 204, 102));
				wearLabel2.setBackground(new Color(153, 204, 102));
				wearLabel3.setBackground(new Color(153, 204, 102));
				wearLabel4.setBackground(new Color(153, 204, 102));

				wearLabel1.setPreferredSize(new Dimension(120, 40));
				wearLabel2.setPreferredSize(new Dimension(120, 40));
				wearLabel3.setPreferredSize(new Dimension(120, 40));
				wearLabel4.setPreferredSize(new Dimension(120, 40));

				wearLabel1.setOpaque(true);
				wearLabel2.setOpaque(true);
				wearLabel3.setOpaque(true);
				wearLabel4.setOpaque(true);

				JLabel fillerLabel = new JLabel("            ");
				// Same 140-pixel width as the item description label, so the condition headers sit
				// over their quantity and price columns.
				fillerLabel.setPreferredSize(new Dimension(140, 40));
				
				JPanel wearPanelHolder = new JPanel();

				wearPanelHolder.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 1));
				
				wearPanelHolder.setPreferredSize(new Dimension(650, 40));
				wearPanelHolder.setBackground(UiResources.BACKGROUND);
				wearPanelHolder.setSize(650, 40);
				
				wearPanelHolder.add(fillerLabel);
				wearPanelHolder.add(wearLabel1);				
				wearPanelHolder.add(new JLabel("<html><body><font face='Arial, Arial, Helvetica'>&nbsp;</font></body></html>"));
				wearPanelHolder.add(wearLabel2);
				wearPanelHolder.add(new JLabel("<html><body><font face='Arial, Arial, Helvetica'>&nbsp;</font></body></html>"));
				wearPanelHolder.add(wearLabel3);				
				wearPanelHolder.add(new JLabel("<html><body><font face='Arial, Arial, Helvetica'>&nbsp;</font></body></html>"));
				wearPanelHolder.add(wearLabel4);

				int yVal = 40;
				
				// One slot per item row. Slots for empty item rows stay null.
				this.likeNewQty = new JTextField[items.size()];
				this.minorWearQty = new JTextField[items.size()];
				this.averageWearQty = new JTextField[items.size()];
				this.heavyWearQty = new JTextField[items.size()];
				
				for( int i=0; i < items.size(); i++) {
			
					Vector item = (Vector)items.get(i);
								
					if(item.size() > 0) {

						JLabel itemDesc = new JLabel((String)item.get(0), JLabel.LEFT);			
						itemDesc.setToolTipText((String)item.get(0));
						
						JLabel itemPrice1 = new JLabel(DProUtility.formatCurrency((String)item.get(1)), JLabel.LEFT);			
						// Each field reports focus and key events to this panel. The names set
						// below tag which wear condition a field holds.
						likeNewQty[i] = new RoundTripField(3, "", "");
						
						JLabel itemPrice2 = new JLabel(DProUtility.formatCurrency((String)item.get(2)), JLabel.LEFT);			
						minorWearQty[i] = new RoundTripField(3, "", "");
						
						JLabel itemPrice3 = new JLabel(DProUtility.formatCurrency((String)item.get(3)), JLabel.LEFT);			
						averageWearQty[i] = new RoundTripField(3, "", "");
						
						JLabel itemPrice4 = new JLabel(DProUtility.formatCurrency((String)item.get(4)), JLabel.LEFT);			
						heavyWearQty[i] = new RoundTripField(3, "", "");
					
						likeNewQty[i].addFocusListener(this);
						minorWearQty[i].addFocusListener(this);
						averageWearQty[i].addFocusListener(this);
						heavyWearQty[i].addFocusListener(this);
						
						likeNewQty[i].addKeyListener(this);
						minorWearQty[i].addKeyListener(this);
						averageWearQty[i].addKeyListener(this);
						heavyWearQty[i].addKeyListener(this);
						
						likeNewQty[i].setHorizontalAlignment(JTextField.RIGHT);
						minorWearQty[i].setHorizontalAlignment(JTextField.RIGHT);
						averageWearQty[i].setHorizontalAlignment(JTextField.RIGHT);
						heavyWearQty[i].setHorizontalAlignment(JTextField.RIGHT);

						likeNewQty[i].setName("LNquantity");
						likeNewQty[i].setInputVerifier(new FieldVerifier("NonCashDonations",
								                                         DPro.instance));

						minorWearQty[i].setName("MWquantity");
						minorWearQty[i].setInputVerifier(new FieldVerifier("NonCashDonations",
								DPro.instance));

						averageWearQty[i].setName("AWquantity");
						averageWearQty[i].setInputVerifier(new FieldVerifier("NonCashDonations",
								DPro.instance));

						heavyWearQty[i].setName("HWquantity");
						heavyWearQty[i].setInputVerifier(new FieldVerifier("NonCashDonations",
								DPro.instance));
				
						itemDesc.setFont(new Font("Arial", Font.PLAIN, 11));
				
						itemDesc.setPreferredSize(new Dimension(140,20));
						itemPrice1.setPreferredSize(new Dimension(60,20));
						likeNewQty[i].setPreferredSize(new Dimension(50,20));

						itemPrice2.setPreferredSize(new Dimension(60,20));
						minorWearQty[i].setPreferredSize(new Dimension(50,20));

						itemPrice3.setPreferredSize(new Dimension(60,20));
						averageWearQty[i].setPreferredSize(new Dimension(50,20));

						itemPrice4.setPreferredSize(new Dimension(60,20));
						heavyWearQty[i].setPreferredSize(new Dimension(50,20));


						itemDesc.setSize(new Dimension(140,20));
						itemPrice1.setSize(new Dimension(60,20));
						likeNewQty[i].setSize(new Dimension(50,20));

						itemPrice2.setSize(new Dimension(60,20));
						minorWearQty[i].setSize(new Dimension(50,20));

						itemPrice3.setSize(new Dimension(60,20));
						averageWearQty[i].setSize(new Dimension(50,20));

						itemPrice4.setSize(new Dimension(60,20));
						heavyWearQty[i].setSize(new Dimension(50,20));

						// Restore previously entered quantities for this item
						if(this.donationMap != null && this.donationMap.size() > 0) {	
							
							// Only entries saved under this same path string and item name are
							// copied back into the fields.
							Iterator itr = this.donationMap.keySet().iterator();
							
							while(itr.hasNext()) {
								
								String key = (String)itr.next();
								Vector itemList = (Vector)this.donationMap.get(key);
								
								String keyVal = key.trim();
								
								if(itemList != null ) {

									for(int jj = 0; jj < itemList.size(); jj++) {

										Vector item2 = (Vector)itemList.get(jj);

										if(((String)item2.get(3)).trim()
												     .equals(((String)item.get(0)).trim()) &&
										   keyVal.equals(selectedPath
												     .toString().trim())) 
										{
											String wearCond = (String)item2.get(4);

											if(wearCond.equals("Like New")) {
												likeNewQty[i].setText((String)item2.get(5));
											} 
											if(wearCond.equals("Minor Wear")) {
												minorWearQty[i].setText((String)item2.get(5));
											} 
											if(wearCond.equals("Average Wear")) {
												averageWearQty[i].setText((String)item2.get(5));
											} 
											if(wearCond.equals("Heavy Wear")) {
												heavyWearQty[i].setText((String)item2.get(5));
											} 
											
										}

									}
								}
								
							}
						}
						
						// Column order is description, then a quantity field and a unit price for
						// each condition, matching the header labels.
						JPanel localPanel = new JPanel();
						localPanel.setBackground(UiResources.PANEL_BACKGROUND);
						
						localPanel.setSize(new Dimension(630, 25));
						localPanel.setPreferredSize(new Dimension(630, 25));
						localPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
						
						localPanel.add(itemDesc);
						localPanel.add(likeNewQty[i]);				
						localPanel.add(itemPrice1);
						localPanel.add(minorWearQty[i]);					
						localPanel.add(itemPrice2);
						localPanel.add(averageWearQty[i]);
						localPanel.add(itemPrice3);		
						localPanel.add(heavyWearQty[i]);					
						localPanel.add(itemPrice4);		

						localPanel.add(new JLabel("  "));

						wearPanel.add(localPanel);
						
						wearPanel.setBackground(UiResources.PANEL_BACKGROUND);
						
						yVal += 25;
						
				
					}
				}
				tmpPanel.add(wearPanelHolder, BorderLayout.NORTH);
				tmpPanel.add(wearPanel, BorderLayout.CENTER);
				
			}

		}

		return tmpPanel;
		
	}
    private JTextField [] descFields2;
    private JTextField [] donationFields2;

	private JComboBox []  valuationCombos;
    private JComboBox []  publicCombos;
    private JButton [] deleteButtons2;
    private JButton [] addButtons2;

	private JButton attributesButton;
	private JButton componentsButton;

	// build GUI: description, fair market value and publicly traded columns

    public final JPanel buildFairMarketValuePanel()
    {
        // Starts 30 above the first row and grows by 30 per stored row. The returned value is not
        // used here.
        int ypos = 30;

		itemType = STOCKS_BONDS;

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
		deleteButtons[i].addMouseListener(new HoverCursorListener(this));
        deleteButtons[i].addActionListener(new DonationDeleteAction(this));
        addButtons[i] = new JButton(UiResources.ADD_ICON);
        addButtons[i].setName("" + i);
        addButtons[i].addMouseListener(this);
        addButtons[i].addActionListener(new SaveEntriesListener(this));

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
    		deleteButtons[i].addMouseListener(new HoverCursorListener(this));
            deleteButtons[i].setContentAreaFilled(false);
            deleteButtons[i].setBorder(null);
            deleteButtons[i].addActionListener(new DonationDeleteAction(this));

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

    /**
     * Adds one row to the source panel for each stored item in artItems2 and returns the
     * vertical position after the last row. Each item holds description, quantity, value and
     * valuation method.
     */
    public final int buildArtSourceItems(int ypos)
    {
    	for (int i = 0; i < artItems2.size(); i++)
    	{
    	    Vector inner = (Vector)artItems2.elementAt(i);

    		descFields2[i] = new RoundTripField(25,(String)inner.get(0), "");
    		descFields2[i].setName("desc");
    		descFields2[i].setFont(new Font("Arial", Font.PLAIN, 12));
			descFields2[i].setMargin(new Insets(1,5,1,1));
    		descFields2[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
    		quantityFields[i] = new RoundTripField(6,(String)inner.get(1), "");
    		quantityFields[i].setName("quantity");
    		quantityFields[i].setFont(new Font("Arial", Font.PLAIN, 12));
    		quantityFields[i].setHorizontalAlignment(JTextField.RIGHT);
    		quantityFields[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
    		donationFields2[i] = new JTextField(DProUtility.formatCurrency((String)inner.get(2)));
    		donationFields2[i].setName("donation");
    		donationFields2[i].setFont(new Font("Arial", Font.PLAIN, 12));
    		donationFields2[i].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
    		donationFields2[i].setHorizontalAlignment(JTextField.RIGHT);
    		valuationCombos[i] = new JComboBox(new String[] {"Catalog", "Comparable Sales", "Appraisal"});
    		valuationCombos[i].setFont(new Font("Arial", Font.PLAIN, 12));
    		valuationCombos[i].setSelectedItem((String)inner.get(3));

            deleteButtons2[i] = new JButton(UiResources.DELETE_ICON);
            deleteButtons2[i].setName("" + i);
    		deleteButtons2[i].addMouseListener(new HoverCursorListener(this));
            deleteButtons2[i].setContentAreaFilled(false);
            deleteButtons2[i].setBorder(null);
            deleteButtons2[i].addActionListener(new DonationDeleteListener(this));

    	    descFields2[i].addFocusListener(this);
    	    quantityFields[i].addFocusListener(this);
    	    donationFields2[i].addFocusListener(this);
			valuationCombos[i].addFocusListener(this);
			quantityFields[i].addKeyListener(this);

    	    descFields2[i].setPreferredSize(new Dimension(110, 20));
    	    quantityFields[i].setPreferredSize(new Dimension(30, 20));
    	    donationFields2[i].setPreferredSize(new Dimension(110, 20));
    	    valuationCombos[i].setPreferredSize(new Dimension(110, 20));
    		deleteButtons2[i].setPreferredSize(new Dimension(UiResources.DELETE_ICON.getIconWidth(),
    	                                              UiResources.DELETE_ICON.getIconHeight()));

    	    JPanel panel3 = new JPanel();
    	    panel3.setBackground(UiResources.INFO_PANEL_COLOR);
    	    panel3.setPreferredSize(new Dimension(450, 25));
    	    panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
    	    panel3.add(descFields2[i]);
    	    panel3.add(quantityFields[i]);
    		panel3.add(donationFields2[i]);
    	    panel3.add(valuationCombos[i]);
    	    panel3.add(deleteButtons2[i]);
    	    sourcePanel.add(panel3);
    	    ypos = ypos + 30;
       	}
    	return ypos;
    }

	// build GUI: description, quantity, fair market value and valuation method columns

    public final JPanel buildSourcePanel()
    {
        int ypos = 30;

		// Marks the source layout as the one most recently built.
		itemType = ART_COLLECTIBLES;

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

		typeLabel.addMouseListener(new FairMarketValueHeaderListener(this));
        valuationLabel.addMouseListener(new ValuationMethodLabelListener(this));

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
		deleteButtons2[i].addMouseListener(new HoverCursorListener(this));
        deleteButtons2[i].addActionListener(new DonationDeleteListener(this));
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
    private JPanel rowsPanel;
    private JPanel valuePanel;
    private JPanel otherRowsPanel;
    private TreePath previousPath;
    private JTextField[] otherQuantityFields;
    private JTextField[] otherDescriptionFields;
    private JTextField[] otherValueFields;
    private JComboBox[] qualityBoxes;
    private JComboBox[] methodBoxes;
    private JComboBox[] otherMethodBoxes;
    private JButton[] otherDeleteButtons;

    /**
     * Rebuilds the whole value panel from itemRows. Every call creates new field arrays and
     * components, so references held from an earlier call point at components that are no longer
     * shown.
     */
    public final JPanel buildValuePanel() {
        int topHeight = 30;
        int offsetY = topHeight;
        // itemType is static, so this value is shared by every instance of the panel.
        itemType = HOUSEHOLD_ITEMS;
        // A null itemRows is replaced by an empty Vector, so only the blank entry row is built.
        if (itemRows == null) {
            itemRows = new Vector();
        }
        TreePath leftTreePath = currentPath;
        // The path this panel is built for is remembered before any itemRows are added.
        previousPath = leftTreePath;
        valuePanel = new JPanel(new BorderLayout());
        valuePanel.setSize(550, offsetY + 80 + 30);
        valuePanel.setPreferredSize(new Dimension(550, offsetY + 80 + 30));
        valuePanel.setBackground(UiResources.PANEL_BACKGROUND);
        rowsPanel = new JPanel();
        rowsPanel.setSize(new Dimension(550, offsetY + 80));
        // This replaces the preferred height of 140 set above with 110. addMatchingRows then
        // raises it by 30 for each shown row.
        valuePanel.setPreferredSize(new Dimension(550, offsetY + 80));
        rowsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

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
        // row2 is taken before any itemRows are added and is the entry row's index in every array.
        int row2 = itemRows.size();
        // Each array gets one slot per stored row plus one for the entry row at index row2.
        // Example: 3 stored itemRows give length 4, and the entry row sits at index 3. Slots of stored
        // itemRows that fail the path test in addMatchingRows stay null.
        quantityFields = new JTextField[itemRows.size() + 1];
        descriptionFields = new JTextField[itemRows.size() + 1];
        valueFields = new JTextField[itemRows.size() + 1];
        qualityBoxes = new JComboBox[itemRows.size() + 1];
        methodBoxes = new JComboBox[itemRows.size() + 1];
        deleteButtons = new JButton[itemRows.size() + 1];
        clearButtons = new JButton[itemRows.size() + 1];
        String[] qualities = UiResources.QUALITIES;
        JLabel spacerLabel = new JLabel("            ");
        spacerLabel.setPreferredSize(new Dimension(105, 20));
        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        headerPanel.setPreferredSize(new Dimension(550, 22));
        headerPanel.setBackground(UiResources.PANEL_BACKGROUND);
        headerPanel.add(spacerLabel);
        headerPanel.add(qtyLabel);
        headerPanel.add(qualityLabel);
        headerPanel.add(valueLabel);
        headerPanel.add(methodLabel);
        headerPanel.add(deleteLabel);
        // With no stored itemRows, only the header and the entry row are added.
        if (itemRows.size() > 0) {
            addMatchingRows(offsetY);
        }
        // the extra last row is the empty entry row
        quantityFields[row2] = new RoundTripField(6, "", "");
        quantityFields[row2].setName("quantity");
        quantityFields[row2].setFont(new Font("Arial", Font.PLAIN, 12));
        quantityFields[row2].setHorizontalAlignment(SwingConstants.RIGHT);
        quantityFields[row2].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
        descriptionFields[row2] = new RoundTripField(25, "[Enter Description]", "");
        valueFields[row2] = new JTextField("");
        valueFields[row2].setFont(new Font("Arial", Font.PLAIN, 12));
        valueFields[row2].setName("donation");
        valueFields[row2].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
        valueFields[row2].setHorizontalAlignment(SwingConstants.RIGHT);
        qualityBoxes[row2] = new JComboBox(qualities);
        // The entry row starts on the third quality in UiResources.QUALITIES, so that array must
        // hold at least three entries or this throws IllegalArgumentException.
        qualityBoxes[row2].setSelectedIndex(2);
        qualityBoxes[row2].setFont(new Font("Arial", Font.PLAIN, 12));
        String[] valuationMethods =
                {"Catalog", "Thrift Shop Value", "Comparable Sales", "Appraisal", "Used Vehicle Price Guide", "Vehicle Sales Price on 1098-C"};
        methodBoxes[row2] = new JComboBox(valuationMethods);
        // Index 1 preselects "Thrift Shop Value" for a new entry.
        methodBoxes[row2].setSelectedIndex(1);
        methodBoxes[row2].setFont(new Font("Arial", Font.PLAIN, 12));
        descriptionFields[row2].setName("desc");
        descriptionFields[row2].setFont(new Font("Arial", Font.PLAIN, 12));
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
        deleteButtons[row2].addMouseListener(new HoverCursorListener(this));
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
        inner.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The entry row is 55 high, where stored itemRows are 25, and it also carries the clear button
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
        valuePanel.add(headerPanel, BorderLayout.NORTH);
        valuePanel.add(rowsPanel, BorderLayout.CENTER);
        descriptionFields[row2].requestFocusInWindow();
        return valuePanel;
    }

    /**
     * Fills slots at each row's own index in itemRows, so array indices stay aligned with itemRows even
     * when itemRows are skipped. Needs rowsPanel, valuePanel, dataModel and the arrays built first,
     * as buildValuePanel does. Returns offsetY raised by 30 per shown row.
     */
    public final int addMatchingRows(int offsetY) {
        for (int index = 0; index < itemRows.size(); ++index) {
            Vector vector = (Vector) itemRows.elementAt(index);
            // only itemRows that lie under the selected tree path are shown
            if (vector != null && dataModel.getSelectionPath() != null && vector.get(5) != null
                    && ((TreePath) vector.get(5)).toString().startsWith(dataModel.getSelectionPath().toString())) {
                String[] qualities = UiResources.QUALITIES;
                descriptionFields[index] = new RoundTripField(25, "", "");
                descriptionFields[index].setText((String) vector.get(0));
                descriptionFields[index].setName("desc");
                descriptionFields[index].setFont(new Font("Arial", Font.PLAIN, 12));
                descriptionFields[index].setMargin(new Insets(1, 5, 1, 1));
                descriptionFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
                quantityFields[index] = new RoundTripField(6, "", "");
                quantityFields[index].setText((String) vector.get(1));
                quantityFields[index].setName("quantity");
                quantityFields[index].setFont(new Font("Arial", Font.PLAIN, 12));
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
                qualityBoxes[index].setFont(new Font("Arial", Font.PLAIN, 12));
                qualityBoxes[index].setSelectedItem((String) vector.get(2));
                String[] valuationMethods2 =
                        {"Catalog", "Thrift Shop Value", "Comparable Sales", "Appraisal", "Used Vehicle Price Guide", "Vehicle Sales Price on 1098-C"};
                methodBoxes[index] = new JComboBox(valuationMethods2);
                methodBoxes[index].setFont(new Font("Arial", Font.PLAIN, 12));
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
                deleteButtons[index].addActionListener(new DeleteDonationListener(this));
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
                rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                rowPanel.setPreferredSize(new Dimension(550, 25));
                rowPanel.setSize(new Dimension(550, 25));
                rowPanel.setBackground(UiResources.ROW_BACKGROUND);
                rowPanel.add(descriptionFields[index]);
                rowPanel.add(quantityFields[index]);
                rowPanel.add(qualityBoxes[index]);
                rowPanel.add(valueFields[index]);
                rowPanel.add(methodBoxes[index]);
                rowPanel.add(deleteButtons[index]);
                // Example: a start of 30 and two shown itemRows give offsetY 90, so rowsPanel becomes
                // 550 x 170 and valuePanel's preferred height becomes 170.
                offsetY += 30;
                rowsPanel.setSize(new Dimension(550, offsetY + 80));
                valuePanel.setPreferredSize(new Dimension(550, offsetY + 80));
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
            otherQuantityFields[index].setFont(new Font("Arial", Font.PLAIN, 12));
            otherQuantityFields[index].setHorizontalAlignment(SwingConstants.RIGHT);
            otherQuantityFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
            otherValueFields[index] = new JTextField(DProUtility.formatCurrency((String) rowData.get(2)));
            otherDescriptionFields[index].setName("desc");
            otherDescriptionFields[index].setFont(new Font("Arial", Font.PLAIN, 12));
            otherDescriptionFields[index].setMargin(new Insets(1, 5, 1, 1));
            otherDescriptionFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
            otherValueFields[index].setName("donation");
            otherValueFields[index].setFont(new Font("Arial", Font.PLAIN, 12));
            otherValueFields[index].setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
            otherValueFields[index].setHorizontalAlignment(SwingConstants.RIGHT);
            String[] otherValuables =
                    {"Catalog", "Comparable Sales", "Appraisal"};
            otherMethodBoxes[index] = new JComboBox(otherValuables);
            otherMethodBoxes[index].setFont(new Font("Arial", Font.PLAIN, 12));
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
            inner2.setLayout(new FlowLayout(FlowLayout.LEFT));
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
  private static String itemCode;
  private String accountNumber="";
  private Vector categories;
	private JTextField[] valueFields2;
	private JComboBox[] typeCombos2;
  
  private String buildAdditionalInfo(){
    String retVal="<table width='720' ><tr><td><font face='ArialBlack' size='3'><b>Additional Information for Donations Over $500</b></font></td></tr>"+
        "<tr><td><font face='ArialBlack' size='3'>Acquisition Method:  ~acquisition~</font></td></tr>" +
        "<tr><td><font face='ArialBlack' size='3'>Acquisition Date: ~AcquireDate~</font></td></tr>"+
        "<tr><td><font face='ArialBlack' size='3'>Amount Paid: $~costBasis~</font></td></tr>" +
        "<tr><td><font face='ArialBlack' size='3'>Deduction Amount: ~Over500Text~ </font></td></tr></table>";
    // Fields are filled only when ready is false. Otherwise the template is returned with its
    // ~...~ placeholders unfilled.
    if(!ready){
    Node node=null;
    Vector data=null;
    Node row=null;
   Vector dataList=new Vector();
   // Matches on the item code alone. It is narrowed to year, organization and contribution date
   // once both a year and a charity are known.
   String xpath="UsrAcc/Year/NonCash/Contribution/Event[@ZX='"+currentItemId+"']";
   String charity=(String)charityCombo.getSelectedItem();
   String cdate=DateUtil.normalizeDate(dateField.getText().trim());
   // The year is the text after the last '/', e.g. "03/15/2004" gives "2004". With no '/' the
   // whole string is used.
   String year=cdate.substring(cdate.lastIndexOf("/")+1,cdate.length()).trim();
   if(!year.equals("") && !charity.equals("")){
   xpath="UsrAcc/Year[@yr='"+year+"']/NonCash/Contribution"+
                   " [@organization='"+DProUtility.escapeXml(charity)+"']/Event[@ZX='"+currentItemId+"'"+
                   " and @contribDate='"+cdate+"']";
   }
    try{
          node = XPathAPI.selectSingleNode(document,xpath);
           // Generate Contribution Data
          data = new Vector();
          Vector eventList=new Vector();
          // Node type 1 is a DOM element node.
          if(node!=null && node.getNodeType()==1){
            DProUtility.unescapeXml(node.getParentNode().getAttributes().getNamedItem("organization").getNodeValue().trim());
            data=DProUtility.getAttributeStrings(node);

             NodeList childList=node.getChildNodes();
               for(int c=0;c<childList.getLength();c++){
                 if(childList.item(c)!=null&&childList.item(c).getNodeType()==1){
                   Vector contribData= DProUtility.getAttributeStrings(childList.item(c));
                   eventList.add(contribData);

                 }
             }
           }
        }catch (Exception error) {
            error.printStackTrace();
      } // end try ... catch

      if(data != null && data.size()>0){
        // No additional-information block is shown when the cost basis is marked as not needed or
        // incomplete.
        if(getEntryValue("evtBasis",data).equals("Not Necessary") || getEntryValue("evtBasis",data).equals("Incomplete Entry")){
          // costBasis does not apply
            retVal="";
        }else{
          String cost="";
          // Strips '$' and ',' so parseDouble accepts the value, e.g. "$1,250.00" becomes
          // "1250.00". A non-numeric value throws out of this method, because these parses sit
          // outside the try.
          String fmv=getEntryValue("evtFMV",data).replaceAll("\\$","").replaceAll(",","");
          String basis=getEntryValue("evtBasis",data).replaceAll("\\$","").replaceAll(",","");
          int  timePeriod=0;
          // the amount starts with '$', which is escaped for replaceAll
          if(getEntryValue("evtHowacq",data).equals("Inheritance")){
            // regardless of acquisition date.......
             cost=UiResources.inheritanceText.replaceAll("~XX.XX~","\\"+DProUtility.formatCurrency(fmv));
          }else {
            // acquisition != "inheritance"
            if(Double.parseDouble(fmv) <= Double.parseDouble(basis)){
               //Fair market value <= cost basis
               cost=UiResources.belowBasisText.replaceAll("~XX.XX~","\\"+DProUtility.formatCurrency(fmv));
            }
               // With no single acquisition date, the evtVarDt flag decides the period: "L" means
               // less than one year, and anything else means long-term.
               if(getEntryValue("evtDoacq",data).equals("Various") ||
                  getEntryValue("evtDoacq",data).equals("") ||
                  getEntryValue("evtDoacq",data).equals("Not Necessary") ||
                  getEntryValue("evtDoacq",data).equals("Incomplete Entry") ){
                    if(getEntryValue("evtVarDt",data).equals("L")){
                          timePeriod=1; //less than 1 year ago..
                    }else{
                          timePeriod=2;
                    }
               }else{
                   // determine the time period by diff
                   // contrib date - acquire date
                   if(DateUtil.daysBetween(
                         (DateUtil.formatDate(getEntryValue("contribDate",data))),
                         DateUtil.formatDate(getEntryValue("evtDoacq",data)))>365){
                       // A gap of exactly 365 days still counts as short-term. Only more than 365
                       // gives timePeriod 2.
                       timePeriod=2;
                   }else{
                       timePeriod=1;
                   }
               }

               // The two checks exclude each other, so at most one replaces cost. When fmv <=
               // basis, the below-basis text chosen earlier is kept.
               if(Double.parseDouble(fmv) > Double.parseDouble(basis)&& timePeriod>1){
                  //  held more than 1 year
                  cost=UiResources.longTermText.replaceAll("~YY.YY~","\\"+DProUtility.formatCurrency(fmv));
               }
               if(Double.parseDouble(fmv) > Double.parseDouble(basis)&& timePeriod<=1){
                  //  held less than 1 year
                  cost=UiResources.shortTermText.replaceAll("~YY.YY~","\\"+DProUtility.formatCurrency(fmv));
               }
          }
             // These catch placeholders still left in the chosen text, such as a ~YY.YY~ inside
             // belowBasisText, which the branch above only fills for ~XX.XX~.
             if(cost.indexOf("~XX.XX~")!=-1 )cost=cost.replaceAll("~XX.XX~","\\"+DProUtility.formatCurrency(fmv));
          if(cost.indexOf("~YY.YY~")!=-1 )cost=cost.replaceAll("~YY.YY~","\\"+DProUtility.formatCurrency(fmv));

          // The template texts are full HTML documents. Their wrappers become spaces so the text
          // can sit inside the table cell.
          cost=cost.replaceAll("<html><body>"," ");
          cost=cost.replaceAll("</body></html>"," ");
          
          String info=retVal;
          int startPos=info.indexOf("~Over500Text~");
          // The placeholder "~Over500Text~" is 13 characters, so startPos+13 resumes right after
          // it, and the cut at startPos-1 also drops the one character before it. startPos is
          // never -1 here because retVal still holds the template at this point.
          StringBuffer newBuffer= new StringBuffer(info.substring(0,startPos-1));
            info=newBuffer.append(cost).append(info.substring(startPos+13,info.length())).toString();
            info=info.replaceAll("~costBasis~",getEntryValue("evtBasis",data));
            info=info.replaceAll("~evtFMV~",getEntryValue("evtFMV",data));
           if(getEntryValue("evtDoacq",data).equals("Various") || getEntryValue("evtDoacq",data).equals("")|| getEntryValue("evtDoacq",data).equals("Not Necessary") ){
            if(getEntryValue("evtVarDt",data).equals("L")){
              info=info.replaceAll("~AcquireDate~", "Various dates, less than one year ago.");
          }else{
              info=info.replaceAll("~AcquireDate~", "Various dates, more than one year ago.");
          }

           }else{
          info=info.replaceAll("~AcquireDate~", DateUtil.formatDate(getEntryValue("evtDoacq",data)));
           }
          info=info.replaceAll("~acquisition~",getEntryValue("evtHowacq",data));
          retVal = info;
        }
      }else{
        retVal="";
      }
   }
     return retVal;
  }

  /** This will be the main function for rendering the result of a report selection and default
   *  data to the preview screen
   */
  public final String buildReportHtml(TreePath tp){
     String html="";
      String infoBit = "";
      String rowStyle="#ECE8CF";
      String rowData="";
      String tableRow="";
      double total=0;

      String currentValue="";
      // itemType picks the layout: 0 and 3 list category donations plus rows, 1 lists stocks, 2
      // lists art items, and 999 shows the single entry. Any other value returns "". Only cases 1, 2
      // and 999 wrap the table in html/body tags.
      switch(itemType){
          case INDIVIDUAL_ITEMS:
          case HOUSEHOLD_ITEMS:
              // get the path and check the contributions for those categories;
              boolean showContributionHeader=true;
              String currentCategory="";
              // For type 0, checkCategory decides whether the stored donations are listed at all.
              if(selectedPath!=null && itemType==INDIVIDUAL_ITEMS) showContributionHeader=checkCategory(selectedPath,false);
              html="<table width='720' border='0'>";
              if(donationMap!=null&&showContributionHeader && donationMap.size()>0){
                  // add donation to report
                    // get the nodes
                    Iterator i=donationMap.keySet().iterator();

                        while(i.hasNext()){
                                // Each map value is a Vector of contribution Vectors. Columns 3, 4
                                // and 5 are shown, and column 6 is the amount, which must parse as
                                // a double.
                                Vector contributions=(Vector)donationMap.get(i.next());
                                if(contributions!=null){
                                    for(int z=0;z<contributions.size();z++){
                                            Vector contrib=(Vector)contributions.get(z);
                                            tableRow=html+"<tr>";
                                            rowData="<td align='left' bgcolor='"+rowStyle+"' width='220' valign='top'><font face='ArialBlack' size='4'>"+contrib.get(3)+"</font></td>";
                                            tableRow=tableRow+rowData;

                                            rowData="<td align='left' bgcolor='"+rowStyle+"' width='160' valign='top'><font face='ArialBlack' size='4'>"+contrib.get(4)+"</font></td>";
                                            tableRow=tableRow+rowData;

                                            rowData="<td align='right' bgcolor='"+rowStyle+"' width='160' valign='top'><font face='ArialBlack' size='4'>"+contrib.get(5)+"</font></td>";
                                            tableRow=tableRow+rowData;

                                            rowData="<td align='right' bgcolor='"+rowStyle+"' width='150' valign='top''><font face='ArialBlack' size='4'>"+DProUtility.formatCurrency(""+contrib.get(6))+"</font></td>";
                                            tableRow=tableRow+rowData;

                                            tableRow=tableRow+"</tr>";
                                            html=tableRow;  // Appended to html
                                            total=total+Double.parseDouble(""+contrib.get(6));
                                    }
                                }
                        }
               }// End Donation Map

               if(itemRows==null)  itemRows=new Vector();
                   if(itemRows!=null){
                        String style=rowStyle;
                        if(selectedPath!=null && itemType==HOUSEHOLD_ITEMS){
                           checkCategory(selectedPath,false);
                        }
                        for(int z=0;z<itemRows.size();z++){
                            Vector data=(Vector)itemRows.get(z);
                            tableRow=html+"<tr>";
                                rowData="<td align='left' bgcolor='"+rowStyle+"' width='220' valign='top'><font face='ArialBlack' size='4'>"+data.get(0)+"</font></td>";
                                tableRow=tableRow+rowData;

                                rowData="<td align='left' bgcolor='"+rowStyle+"' width='160' valign='top'><font face='ArialBlack' size='4'>"+data.get(2)+"</font></td>";
                                tableRow=tableRow+rowData;

                                rowData="<td align='right' bgcolor='"+rowStyle+"' width='160' valign='top'><font face='ArialBlack' size='4'>"+data.get(1)+"</font></td>";
                                tableRow=tableRow+rowData;

                                /* Some user entered data for valueFields begin with a dollar; we'll strip these out */
                                String xCurrencyString;         //value field string manipulated to help with Currency String
                                xCurrencyString = (String)data.get(3);
                                // Unit value is in column 3 and quantity in column 1. '$' and ','
                                // are stripped only when the value starts with '$', e.g.
                                // "$1,200.50" becomes 1200.50, which with quantity "2" gives
                                // 2401.00.
                                if (xCurrencyString.startsWith("$")) xCurrencyString = xCurrencyString.substring(1).replaceAll(",","");

                                rowData="<td align='right' bgcolor='"+rowStyle+"' width='150' valign='top'><font face='ArialBlack' size='4'>"+DProUtility.formatCurrency(""+Double.parseDouble(xCurrencyString)*Double.parseDouble((String)data.get(1)))+"</font></td>";
                                tableRow=tableRow+rowData;

                                html=tableRow+"</tr>";
                                total=total+(Double.parseDouble(xCurrencyString)*Double.parseDouble((String)data.get(1)));
                                String currStyle=rowStyle;
                         }
                   } // end non-artPanel
              html=html+"<tr><td colspan=3 align='right'>&nbsp;</td><td align='right' width='180' valign='top'><font face='ArialBlack' size='4'><b>Total</b>  "+DProUtility.formatCurrency(""+total)+"</font></td></tr>";
              // The additional block appears only when the total is strictly over 500 and there is
              // at least one category, so a total of exactly 500 gets none.
              if(total>500 && categories!=null && categories.size()>0){
                infoBit=buildAdditionalInfo();
                  html=html+"<tr><td colspan=4 align='left'>"+infoBit+"</td></tr>";
              }
            html=html+"</table>";
          break;
            case STOCKS_BONDS: /* Edit Stock Section*/
                html="<html><body><table width='720' border='0'>";
                if(artItems!=null  ){
                /* Process the values first*/

                  if(descFields!=null ){
                        // The art list is rebuilt from the input fields on every call. Rows still
                        // showing "[Enter Description]" or with an empty value are skipped.
                        artItems=new Vector();
                        for(int i=0;i<descFields.length;i++){
                          if(!descFields[i].getText().equals("[Enter Description]") && !donationFields[i].getText().equals("") ){
                                Vector item = new Vector();
                                item.add(descFields[i].getText());
                                item.add((donationFields[i].getText()).replaceAll("\\$","").replaceAll(",",""));
                                // descFields, donationFields and publicCombos are read by the same
                                // index, so the last two must be at least as long as descFields.
                                item.add(publicCombos[i].getSelectedItem());
                                artItems.add(item);
                            }
                       }

                   }
                                for(int z=0;z<artItems.size();z++){
                                        Vector data=(Vector)artItems.get(z);
                                        tableRow=html+"<tr>";
                                        rowData="<td align='left' bgcolor='"+rowStyle+"' width='270' valign='top'><font face='ArialBlack' size='4'>"+data.get(0)+"</font></td>";
                                        tableRow=tableRow+rowData;

                                        rowData="<td align='left' bgcolor='"+rowStyle+"' width='210' valign='top'><font face='ArialBlack' size='4'>"+data.get(2)+"</font></td>";
                                        tableRow=tableRow+rowData;
                                        rowData="<td align='right' bgcolor='"+rowStyle+"' width='240' valign='top'><font face='ArialBlack' size='4'>"+DProUtility.formatCurrency(""+data.get(1))+"</font></td>";

                                        tableRow=tableRow+rowData;
                                        html=tableRow+"</tr>";
                                        String xCurrencyString;         //value field string manipulated to help with Currency String
                                        xCurrencyString = (String)data.get(1);
                                        if (xCurrencyString.startsWith("$")) xCurrencyString = xCurrencyString.substring(1);
                                        total=total+(Double.parseDouble(xCurrencyString));

                            }
                html=html+"<tr><td colspan=2 align='right'>&nbsp;</td><td align='right' width='180' valign='top'><font face='ArialBlack' size='4'><b>Total</b> "+DProUtility.formatCurrency(""+total)+"</font></td></tr>";
                 if(total>500 && categories!=null && categories.size()>0){
                infoBit=buildAdditionalInfo();
                  html=html+"<tr><td colspan=3 align='left'>"+infoBit+"</td></tr>";
              }
                html=html+"</table></body></html>";
                } // end artPanel
                break;
             case ART_COLLECTIBLES: /* Edit Art Section*/

                html="<html><body><table width='720' border='0'>";
                if(artItems2!=null ){
/* Process the values first*/

                  if(descFields2!=null ){
                        // Each art item holds description, quantity, value and valuation method.
                        // Its amount is quantity times value, e.g. 2 × 150 = 300.
                        artItems2=new Vector();
                        for(int i=0;i<descFields2.length;i++){
                          // A row counts only when it has a description and both a quantity and a
                          // value.
                          if(!descFields2[i].getText().equals("[Enter Description]")  && !quantityFields[i].getText().equals("") && !donationFields2[i].getText().equals("") ){
                                Vector item = new Vector();
                                item.add(descFields2[i].getText());
                                // The quantity is stored as typed and parsed unchanged for the
                                // amount, so it must be a plain number without '$' or ','.
                                item.add(quantityFields[i].getText());
                                item.add((donationFields2[i].getText()).replaceAll("\\$","").replaceAll(",",""));
                                item.add(valuationCombos[i].getSelectedItem());
                                artItems2.add(item);
                       }
                    }
                }
                                for(int z=0;z<artItems2.size();z++){
                                Vector data=(Vector)artItems2.get(z);
                                tableRow=html+"<tr>";
                                rowData="<td align='left' bgcolor='"+rowStyle+"' width='270' valign='top'><font face='ArialBlack' size='4'>"+data.get(0)+"</font></td>";
                                tableRow=tableRow+rowData;

                                rowData="<td align='left' bgcolor='"+rowStyle+"' width='210' valign='top'><font face='ArialBlack' size='4'>"+data.get(3)+"</font></td>";
                                tableRow=tableRow+rowData;
                                String xCurrencyString;         //value field string manipulated to help with Currency String
                                xCurrencyString = (String)data.get(2);
                                if (xCurrencyString.startsWith("$")) xCurrencyString = xCurrencyString.substring(1);

                                rowData="<td align='right' bgcolor='"+rowStyle+"' width='240' valign='top'><font face='ArialBlack' size='4'>"+DProUtility.formatCurrency(""+Double.parseDouble(xCurrencyString)*Double.parseDouble((String)data.get(1)))+"</font></td>";
                                total=total+(Double.parseDouble(xCurrencyString)*Double.parseDouble((String)data.get(1)));

                                tableRow=tableRow+rowData;
                                html=tableRow+"</tr>";
                            }
              html=html+"<tr><td colspan=2 align='right'>&nbsp;</td><td align='right' width='180' valign='top'><font face='ArialBlack' size='4'><b>Total</b> "+DProUtility.formatCurrency(""+total)+"</font></td></tr>";
              if(total>500 && categories!=null && categories.size()>0){
                infoBit=buildAdditionalInfo();
                  html=html+"<tr><td colspan=3 align='left'>"+infoBit+"</td></tr>";
              }
                html+="</table></body></html>";
                }

                break;
            case BULK_DONATION:
                html="<html><body><table width='720' border='0'>";
                tableRow=html+"<tr>";
                rowData="<td align='left' width='270' valign='top'><font face='ArialBlack' size='4'>"+descriptionField.getText()+"</td>";
                tableRow=tableRow+rowData;

                rowData="<td align='left' width='210' valign='top'><font face='ArialBlack' size='4'>"+valuationCombo.getSelectedItem()+"</td>";
                tableRow=tableRow+rowData;
                rowData="<td align='right' width='240' valign='top'><font face='ArialBlack' size='4'>"+valueField.getText()+"</td>";
                tableRow=tableRow+rowData;
                tableRow=tableRow+"</tr>";

                // The total row shows the value field's raw text, not a formatted sum.
                html=tableRow+"<tr><td colspan=2 align='right'>&nbsp;</td><td align='right' width='180' valign='top'><font face='ArialBlack' size='4'><b>Total</b> "+valueField.getText()+"</font></td></tr>";
                if(total>500 && categories!=null && categories.size()>0){
                infoBit=buildAdditionalInfo();
                  html=html+"<tr><td colspan=3 align='left'>"+infoBit+"</td></tr>";
                }
                html=html+"</table></body></html>";
                break;
      }
      return html;
    }

    /** Builds a read-only HTML preview pane for the current selection. */
      private JTextPane  createPreviewPane(String title){
        String html="";
        TreeNode[] treeData=null;
        // The single-entry layout needs no tree path.
        if(itemType==BULK_DONATION ){
            html=buildReportHtml(null);
        }else if(categories!=null && selectedPath==null  ){
                // treeData is replaced on each pass, so only the last category reaches
                // buildReportHtml. An empty categories list leaves it null, and new TreePath(null)
                // throws IllegalArgumentException.
                for(int i=0;i<categories.size();i++){
                  Vector data=(Vector)categories.get(i);
                  treeData=new TreeNode[3];
                  treeData[0]=new DefaultMutableTreeNode("");
                  treeData[1]=new DefaultMutableTreeNode(getEntryValue("category",(Vector)categories.get(i)));
                  treeData[2]=new DefaultMutableTreeNode(getEntryValue("subCategory",(Vector)categories.get(i)));
                }
                html=buildReportHtml(new TreePath(treeData));

        }else if(selectedPath!=null ){
                html=buildReportHtml(selectedPath);

        }
        htmlDocument=new HTMLDocument();
  	editorKit= new HTMLEditorKit();
        JTextPane editorPane=new JTextPane();
        // The preview is read-only. Content comes only from the generated HTML.
        editorPane.setEditable(false);
        editorPane.setBackground(UiResources.backgroundColor);
	editorPane.setDocument(htmlDocument);
        editorPane.setEditorKit(editorKit);
        // setEditorKit swaps in a new default document from the kit, so the pane's document is
        // read back here; the HTMLDocument set on the earlier line no longer belongs to the pane.
        htmlDocument= (HTMLDocument)editorPane.getDocument();
        // setText parses the HTML through the kit's HTML reader.
        editorPane.setText(html);

        return editorPane;


  }
    private JTabbedPane tabPane;
    private JPanel basePanel;
	private JButton appendButton;
	private JTextField errorField;
	private Vector itemVector, attributeVector, valueVector;
	private static Vector itemVectors;
	private JTextField acquireDateField, costBasisField;
	private JRadioButton shortTermRadio, longTermRadio;
	private static JRadioButton toggleRadio;
	
	
	private JPanel propertyPanel;
	
	private JPanel rootPanel;

	private JPanel sidePanel;

	private TreePath viewPath;

 
	private JComboBox[] combos;
	
	private JButton calendarButton;	
	private JButton calendarClearButton;
    private JButton doneButton;

	private static boolean isAdding = false;
	private boolean useCostBasis = false;
    static boolean loading = false;
	
	private boolean layoutReset = false;
	static String savedText = "";
	
	
	/**
	 * Turns the acquire date entry and its label on or off.
	 */
	private void enableDateFields(boolean enabled) {
		acquireDateField.setEnabled(enabled);
		nameLabel.setEnabled(enabled);
	}
	
	/**
	 * Builds the edit panel with absolute positions (null layouts). It sets editMode and clears
	 * forceSave, which buildResultPanel reverses. When ready is false, it fills the fields from
	 * the saved event for currentItemId.
	 */
	private JPanel buildEditPanel(double costBasis) {
			
		editMode = true;
		forceSave = false;
			
		contentScroll.setViewportBorder(null);
			
		propertyPanel = new JPanel();
			
		propertyPanel.setBackground(UiResources.PANEL_BACKGROUND);
		propertyPanel.setLayout(null);
		propertyPanel.setPreferredSize(new Dimension(contentPanel.getWidth() - 45, contentScroll.getHeight() - 10));
		
		JLabel topLabel = new JLabel(UiResources.EDIT_HEADING); 
		topLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		topLabel.setBounds(2,2, contentPanel.getWidth(), 20);
			
		JLabel subLabel  = new JLabel(UiResources.ACQUIRED_HOW_LABEL);
		subLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		subLabel.setBounds(2, 32, 250, 20);
		
		
		categoryCombo = new JComboBox(UiResources.ACQUIRED_HOW_OPTIONS);
		categoryCombo.setFont(new Font("Arial", Font.PLAIN, 12));
		categoryCombo.setBounds(350, 32, 100, 20);
		categoryCombo.setSelectedIndex(0);
				
		JLabel subLabel1 = new JLabel(UiResources.HOLDING_PERIOD_LABEL);
		subLabel1.setFont(new Font("Arial", Font.PLAIN, 12));
		subLabel1.setBounds(2, 62, 250, 20);
			
		
		shortTermRadio = new JRadioButton(UiResources.SHORT_TERM_TEXT);
		longTermRadio = new JRadioButton(UiResources.LONG_TERM_TEXT);
		toggleRadio = new JRadioButton(UiResources.ACQUIRE_DATE_TEXT);
		
		shortTermRadio.setFont(new Font("Arial", Font.PLAIN, 12));
		longTermRadio.setFont(new Font("Arial", Font.PLAIN, 12));
		toggleRadio.setFont(new Font("Arial", Font.PLAIN, 12));
		
		shortTermRadio.setSelected(true);
		
		shortTermRadio.addItemListener(new ShortTermRadioListener(this));
		longTermRadio.addItemListener(new LongTermRadioListener(this));
		toggleRadio.addItemListener(new ToggleEnableListener(this));

		
		shortTermRadio.setBackground(UiResources.PANEL_BACKGROUND);
		longTermRadio.setBackground(UiResources.PANEL_BACKGROUND);
		toggleRadio.setBackground(UiResources.PANEL_BACKGROUND);
		
		shortTermRadio.setBounds(350, 62, 320, 20);
		longTermRadio.setBounds(350, 92, 320, 20);
		toggleRadio.setBounds(350, 122,  320, 20);
		
		
		ButtonGroup group = new ButtonGroup();
		group.add(shortTermRadio);
		group.add(longTermRadio);
		group.add(toggleRadio);
	
		
		// *************** Acquire Date *********************
		
		layoutReset = false;		
		acquireDateField = new JTextField("mm/dd/yyyy");
		acquireDateField.setBounds(360, 144, 100, 20);		
		
		nameLabel = new JLabel("mm/dd/yyyy");
		nameLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		nameLabel.setBounds(470, 144, 100, 20);
		
		enableDateFields(false);
		
		acquireDateField.setText("mm/dd/yyyy");
		acquireDateField.setEnabled(false);
		nameLabel.setEnabled(false);
		acquireDateField.setName("acquireDate");
		acquireDateField.setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));
		acquireDateField.addFocusListener(this);

		
		JLabel valueLabel = new JLabel(UiResources.COST_BASIS_LABEL);		
		valueLabel.setBounds(2, 172, 250, 20);
		valueLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		
		JLabel dollarLabel = new JLabel("$");
		dollarLabel.setBounds(350, 172, 15, 20);
		dollarLabel.setFont(new Font("Arial", Font.PLAIN, 12));

		costBasisField = new JTextField();
		costBasisField.setBounds(365, 172, 150, 20);
		costBasisField.setHorizontalAlignment(SwingConstants.RIGHT);
		costBasisField.setName("costBasis");
		costBasisField.addFocusListener(this);
		costBasisField.setInputVerifier(new FieldVerifier("NonCashDonations", DPro.instance));		
		
		if(!ready) {
			
			Node node = null;
			Vector valueVector = null; 
			Vector nodeVector = null;
			
			// The fallback query matches on ZX alone, across every year and charity. It is
			// narrowed below only when both the year and the charity are known.
			String searchQueryB = "UsrAcc/Year/NonCash/Contribution/Event[@ZX='"+currentItemId+"']";
			
			String contributionDate = DateUtil.normalizeDate(dateField.getText().trim());
			
			// The date stored for currentItemId wins over the edited field, so the lookup still finds the
			// saved record after the user changes the date. dateMap must hold an entry for
			// currentItemId.
			if (!((String) dateMap.get(currentItemId)).equals(dateField.getText().trim()))
				contributionDate = DateUtil.normalizeDate((String) dateMap.get(currentItemId));
						
			// The year is the text after the last '/', e.g. 03/15/2004 gives 2004. With no '/' the
			// whole string is used.
			String contributionYear = contributionDate.substring((contributionDate.lastIndexOf("/")+1), contributionDate.length()).trim();
			// charityCombo must have a selection. A null item would fail in the check below.
			String getSelectedItem = (String) charityCombo.getSelectedItem();


			if(!contributionYear.equals("") && !getSelectedItem.equals("")) {
			
				// The organization is encoded with toXmlValue so it matches the stored attribute
				// text.
				searchQueryB = "UsrAcc/Year[@yr='"+contributionYear+"']/NonCash/Contribution [@organization='"+DProUtility.escapeXml(getSelectedItem)+"']/Event[@ZX='"+currentItemId+"' and @contribDate='"+contributionDate+"']";

			}	
				
			// A failed lookup is only printed. The panel is still built with its default values.
			try {
				node = XPathAPI.selectSingleNode(document, searchQueryB);

				valueVector = new Vector();
				nodeVector = new Vector();
				
				if(node != null && node.getNodeType() == Node.ELEMENT_NODE) {		
					
					String tmpStr = node.getParentNode().getAttributes().getNamedItem("organization").getNodeValue().trim();
					DProUtility.unescapeXml(tmpStr);
					
					valueVector = DProUtility.getAttributeStrings(node);

					
					NodeList nodeList = node.getChildNodes();
									
					for(int i=0; i<nodeList.getLength(); i++) {
						
						if(nodeList.item(i) != null && nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
						
								nodeVector.add(DProUtility.getAttributeStrings(nodeList.item(i)));
						}
					}
	
				}
				
			} catch(Exception exception) {
				exception.printStackTrace();
			}
		

			if(valueVector != null && valueVector.size() > 0) {
					
		
					getEntryValue("evtCat", valueVector);	
					getEntryValue("evtFMV", valueVector).replaceAll("\\$", "");
					
					// "Not Necessary" and "Incomplete Entry" are stored marker texts, not amounts.
					// In those cases the cost basis field stays empty.
					if(!getEntryValue("evtBasis", valueVector).equals("Not Necessary") && !getEntryValue("evtBasis", valueVector).equals("Incomplete Entry")) {
							costBasisField.setText(getEntryValue("evtBasis", valueVector));				
					}
					
					// The acquire date is restored only when a real date was saved. Empty, marker
					// and "Various" values, or a basis of "Not Necessary", leave the placeholder
					// in place.
					if (!getEntryValue("evtDoacq", valueVector).equals("") && !getEntryValue("evtDoacq", valueVector).equals("Incomplete Entry") 
																&& !getEntryValue("evtDoacq", valueVector).equals("Various") && !getEntryValue("evtBasis", valueVector).equals("Not Necessary")) {
							acquireDateField.setText(DateUtil.toDisplayFormat(getEntryValue("evtDoacq", valueVector)));
							toggleRadio.setSelected(true);
					}
					
					// This runs after the date option may have been selected. The radios share one
					// ButtonGroup, so "L" replaces that choice with longTermRadio (one year or less)
					// and "G" with shortTermRadio. "0" marks a saved date and keeps its option.
					if (!getEntryValue("evtVarDt", valueVector).equals("") && !getEntryValue("evtVarDt", valueVector).equals("0")) {
						if (getEntryValue("evtVarDt", valueVector).equals("L")) 
							longTermRadio.setSelected(true);
						else 
							shortTermRadio.setSelected(true);		
					}						
						
					if (!getEntryValue("evtHowacq", valueVector).equals("Incomplete Entry")) 
						categoryCombo.setSelectedItem(getEntryValue("evtHowacq", valueVector));	
				
		}

	}		
				
		mainPanel = new JPanel();
		mainPanel.setLayout(null);
		mainPanel.setBackground(UiResources.PANEL_BACKGROUND);
		// The y position follows the screen height minus 175, the same offset buildResultPanel
		// uses for footerPanel.
		mainPanel.setBounds(10, (ScreenSize.contentSize.height - 175), contentPanel2.getWidth()-27, 25);			
			
		calendarButton = new JButton(UiResources.CALENDAR_ICON);	
		calendarClearButton = new JButton(UiResources.CALENDAR_CLEAR_ICON);
		 			
		calendarButton.setBounds(12, 3, UiResources.CALENDAR_ICON.getIconWidth(), UiResources.CALENDAR_ICON.getIconHeight());
		calendarButton.addMouseListener(this);
		calendarButton.addFocusListener(this);
		calendarButton.addActionListener(new CalendarActionListener(this));
		
		calendarClearButton.setBounds(630, 3, UiResources.CALENDAR_CLEAR_ICON.getIconWidth(), UiResources.CALENDAR_CLEAR_ICON.getIconHeight());
		// The clear button carries the costBasis argument as text, e.g. 1250.0 becomes "1250.0".
		calendarClearButton.setName(costBasis+"");
		calendarClearButton.addActionListener(new ClearActionListener(this));
		
		calendarButton.setContentAreaFilled(false);			
		calendarButton.setBorder(null);
		calendarButton.setOpaque(false);
		
		calendarClearButton.setContentAreaFilled(false);			
		calendarClearButton.setBorder(null);
		calendarClearButton.setOpaque(false);
		
		calendarClearButton.addMouseListener(this);
		calendarClearButton.addFocusListener(new IconFocusListener2(this));
		
		mainPanel.add(calendarButton);
		mainPanel.add(calendarClearButton);
					
		propertyPanel.add(subLabel);		
		propertyPanel.add(subLabel1);
		propertyPanel.add(valueLabel);
		propertyPanel.add(shortTermRadio);
		propertyPanel.add(longTermRadio);
		propertyPanel.add(toggleRadio);
		propertyPanel.add(dollarLabel);
		propertyPanel.add(costBasisField);
		propertyPanel.add(acquireDateField);
		propertyPanel.add(nameLabel);
		propertyPanel.add(mainPanel);
		propertyPanel.add(categoryCombo);			
		propertyPanel.add(topLabel);

	return propertyPanel;

	}
	


	/**
	 * Checks run only when the cost basis is non-empty and, for the date, only when the date
	 * option is chosen. Dialogs and refocusing happen only in confirmMode. The result is true only
	 * when confirmMode is set and every check passes; without confirmMode it is always false.
	 */
	private boolean validateInputs(boolean confirmMode) {

		if(costBasisField.getText().trim().length() > 0) {

			// "$1,250.50" becomes "1250.50" before the checks.
			String tmpStr = costBasisField.getText().trim().replaceAll("\\$","");
			tmpStr = tmpStr.replaceAll(",","");						
				
			// A second '.' rejects the value before the numeric check, e.g. "12.5.0".
			int ctr = 0;

			for(int i=0;i<tmpStr.length();i++)
				if(tmpStr.charAt(i) == '.') 
					if(++ctr > 1)	{							
						if(confirmMode) {			
		  					new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);																					
							costBasisField.selectAll();
							costBasisField.requestFocusInWindow();
						}
											
						return false;
					}

			if(!DProUtility.isNumeric(tmpStr)) {																										
						if(confirmMode) {
			  				new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);							
							costBasisField.selectAll();
							costBasisField.requestFocusInWindow();
						}
									
					return false;
			}
										
			// A cost basis that parses to zero counts as missing.
			if(Double.parseDouble(tmpStr) == 0.00) {																										
					if(confirmMode) {
			  				new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the 'Cost Basis' information.</body></html>", 1);		
							costBasisField.selectAll();
							costBasisField.requestFocusInWindow();
					}
					
					return false;

			}
																				
			// checkAmount reporting 6 is the case shown as the over-$10 million message.
			if(DateUtil.amountMagnitude(tmpStr) == DateUtil.AMOUNT_TOO_LARGE) {																										
					if(confirmMode) {
			  				new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);		
							costBasisField.selectAll();
							costBasisField.requestFocusInWindow();
					}
					
					return false;									
			}
						
		}

		// the acquisition date must not be after the contribution date
		
		if(toggleRadio.isSelected() && (acquireDateField.getText().trim().length() > 0) && !acquireDateField.getText().equals("mm/dd/yyyy")) {

			if(!DateUtil.isOnOrBefore(acquireDateField.getText(), dateField.getText())) {
				if(confirmMode) {							
			  				new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Acquisition date should be less than or <br>equal to contribution date.</body></html>", 1);

					acquireDateField.selectAll();
					acquireDateField.requestFocusInWindow();
				}			
						
				return false;
			}
		}			
		
		if(confirmMode) return true;
		else return false;
	
	} 	


	
	/**
	 * Shows the entry summary and a message chosen from the amounts. statusText must parse as a
	 * number once '$' and ',' are removed. Sets forceSave and clears editMode.
	 */
	private void buildResultPanel(String statusText) {
						
		forceSave = true;
		editMode = false;
		useCostBasis = false;
		
		contentScroll.setViewportBorder(null);	
		rootPanel = null;
		rootPanel = new JPanel();
		rootPanel.setBackground(UiResources.PANEL_BACKGROUND);
		rootPanel.setLayout(null);
		rootPanel.setPreferredSize(new Dimension(contentPanel.getWidth() - 45, contentScroll.getHeight() - 10));

		JLabel messageLabel = new JLabel();
		messageLabel.setBounds(15, 82, (contentPanel.getWidth() - 45), 150);
		messageLabel.setFont(new Font("Arial", Font.PLAIN, 12));		
		
		String messageStr = "";

		
		String statusStr = statusText;
		
		String costStr = "";
		double diff = 0.00;
		
		// no acquisition date although the date option is selected, or no cost basis
		if((toggleRadio.isSelected() && (acquireDateField.getText().trim().equals("") || acquireDateField.getText().equals("mm/dd/yyyy"))) || costBasisField.getText().trim().length() == 0) {
									
			messageStr = UiResources.INCOMPLETE_ENTRY_MESSAGE;


		} else {			
									
			 statusStr = statusStr.replaceAll("\\$","");
			 statusStr = statusStr.replaceAll(",","");
			 
			 costStr = costBasisField.getText().replaceAll("\\$","");
			 costStr = costStr.replaceAll(",","");
			
			 // A field holding only "$" or "," strips to "" and is treated as 0.00.
			 if(costStr.equals("")) costStr = "0.00";
			
			 // e.g. 1500.00 - 1000.00 gives a diff of 500.00.
			 diff = Double.parseDouble(statusStr) - Double.parseDouble(costStr);			
			 
			 
			 
			 // holding ends as 2 for shortTermRadio (more than one year) or a span over 365 days, 1
			 // for 365 days or fewer, and 0 for longTermRadio (one year or less). Values above 1
			 // select LONG_TERM_MESSAGE.
			 int holding = 0;
								
			 if(shortTermRadio.isSelected()) holding = 2;
			 if(longTermRadio.isSelected()) holding = 0;
			 
			 
			 if(toggleRadio.isSelected()) {
			 	
			 	// The contribution date is passed first and the acquisition date second.
			 	double noOfDays = DateUtil.daysBetween(dateField.getText().trim(), acquireDateField.getText().trim());
			 	
			 	if(noOfDays > 365.00) holding = 2; else holding = 1;
						 			 	

			 } else acquireDateField.setText("");
						

			 // The message checks run in order and later ones overwrite earlier ones. Category
			 // index 2 always wins.
			 if (Double.parseDouble(statusStr) <= Double.parseDouble(costStr))	{							
				 messageStr = UiResources.NO_GAIN_MESSAGE;


			 }							
			 
			 if(Double.parseDouble(statusStr) > Double.parseDouble(costStr) && holding > 1) {
				 messageStr = UiResources.LONG_TERM_MESSAGE;							
			
			 }

			 if(Double.parseDouble(statusStr) > Double.parseDouble(costStr) && holding <= 1 && categoryCombo.getSelectedIndex() != 2) {				 
				 messageStr = UiResources.SHORT_TERM_MESSAGE;

			 }

			 if(categoryCombo.getSelectedIndex() == 2) {
				 messageStr = UiResources.OTHER_ACQUISITION_MESSAGE;
			 }


			 // The leading backslash makes the first character of the amount literal in the
			 // replacement, so a leading '$' is not read as a group reference.
			 if(messageStr.indexOf("~XX.XX~") != -1) {				           	
			           messageStr = messageStr.replaceAll("~XX.XX~", "\\"+DProUtility.formatCurrency(statusStr));
			 }
			 
			 
			 if(categoryCombo.getSelectedIndex() != 2 && holding <= 1) {							


				 // With no gain, e.g. value 800 and cost 1000, the value amount fills ~YY.YY~.
				 // Otherwise the cost basis fills it.
				 if(diff <= 0.00) {
					messageStr = messageStr.replaceAll("~YY.YY~", "\\"+DProUtility.formatCurrency(statusStr));
				 } else {							            
			
					 if(messageStr.indexOf("~YY.YY~") != -1)
					 	messageStr = messageStr.replaceAll("~YY.YY~", "\\"+DProUtility.formatCurrency(costStr));
					 		
				 	// Switches the Donation column to the cost basis for this check.
				 	useCostBasis = true;

				 }
	           
	        } else {
	        
		         if(messageStr.indexOf("~YY.YY~") != -1)
		         	messageStr = messageStr.replaceAll("~YY.YY~", "\\"+DProUtility.formatCurrency(statusStr));
	           
	        }	           
			 

		}			
		
		
		JTextPane mainPane = new JTextPane();
		mainPane.setBounds(10, 22, (contentPanel.getWidth() - 45), 90);
						
		HTMLDocument hTMLDocument = new HTMLDocument();		
		HTMLEditorKit hTMLEditorKit = new HTMLEditorKit();
								
		mainPane.setEditable(false);
		mainPane.setBackground(UiResources.PANEL_BACKGROUND);
		mainPane.setBorder(null);
	
		mainPane.setDocument(hTMLDocument);
		mainPane.setEditorKit(hTMLEditorKit);
		
		// setEditorKit installs a new document from the kit, so the current document is fetched
		// again here.
		hTMLDocument = (HTMLDocument)mainPane.getDocument();
		
		String htmlText = "<html><body><center><table cellSpacing='0' cellPadding='0' align='center' border='0' valign='top' width='100%' height='100%'>";       
		htmlText = htmlText + 
			     "<tr><th vAlign='top' ><font size='4' face='Verdana' color='#000000'><b>Charity Name</b></font></th><th vAlign='top'><font size='4' face='Verdana' color='#000000'><b>Date</b></font></th>" +
			     "<th vAlign='top' ><font size='4' face='Verdana' color='#000000'><b>Donation</b></font></th></tr>";
			     			    
			    
			     htmlText = htmlText + "<tr>";
			    
			     htmlText = htmlText + "<td vAlign='top' align='center'><font size='3' face='Arial, Helvetica, sans-serif' color='#000000'>"+charityCombo.getSelectedItem()+"</font></td>";
			     htmlText = htmlText + "<td vAlign='top' align='center'><font size='3' face='Arial, Helvetica, sans-serif' color='#000000'>&nbsp;"+dateField.getText()+"</font></td>";
			     			     			     
			     if(useCostBasis) {			         
				     htmlText = htmlText + "<td vAlign='top' align='center'><font size='3' face='Arial, Helvetica, sans-serif' color='#000000'>&nbsp;"+DProUtility.formatCurrency(costStr)+"</font></td>";
			     }
			     else
			         htmlText = htmlText + "<td vAlign='top' align='center'><font size='3' face='Arial, Helvetica, sans-serif' color='#000000'>&nbsp;"+DProUtility.formatCurrency(statusStr)+"</font></td>";
			          

		        				
		htmlText = htmlText + "</table><br><br><br></center></body></html>";
		
		mainPane.setText(htmlText);
		
						
		messageLabel.setText(messageStr);		
		
		rootPanel.add(mainPane);
		rootPanel.add(messageLabel);
		
		// footerPanel is static and reused, so every result panel shares one footer.
		if(footerPanel == null)
			rootPanel.add(buildFooterPanel());
		else
			rootPanel.add(footerPanel);
			
		footerPanel.setLocation(10, (ScreenSize.contentSize.height - 175));
		footerPanel.setBackground(UiResources.PANEL_BACKGROUND);			

		saveButton.setVisible(true);
		doneButton.setVisible(true);
		
		layoutReset = false;		
		
		// Replaces whatever the viewport showed, such as the edit panel, with the result panel.
		contentScroll.getViewport().removeAll();			
		contentScroll.getViewport().add(rootPanel);
		contentScroll.repaint();
		contentPanel.repaint();
				
	}

    public static final int INDIVIDUAL_ITEMS = 0;

    public static final int STOCKS_BONDS = 1;

    public static final int ART_COLLECTIBLES = 2;

    public static final int HOUSEHOLD_ITEMS = 3;

    public static final int BULK_DONATION = 999;


    private JLabel captionLabel;









    private Vector charityLocations;

    private Vector charityDetails;

    private static int childIndex = 0;

    private int verifierCount = 0;


    private JButton[] repaintButtons;

    private static boolean totalComputed = false;


    /**
     * Switches the editor layout when the donation type changes, and handles the charity combo's
     * new-charity entry. Every combo that reports here must have a name, because getName() is
     * compared without a null check.
     */
    public final void itemStateChanged(ItemEvent ie) {
        JComboBox jcb = (JComboBox) ie.getSource();
        if (ie.getStateChange() == ItemEvent.SELECTED && ((JComboBox) ie.getSource()).getName().equals("donationType")) {
            if (ie.getItem().equals("Individual Items")) {
                busy = false;
                itemType = INDIVIDUAL_ITEMS;
                defaultSpacing = 10;
                contentScroll.getViewport().removeAll();

                this.clear();
                mainPanel.add(contentPanel2);
                contentScroll.getViewport().add(mainPanel);
                descriptionLabel.setVisible(false);
                valueLabel.setVisible(false);
                valuationLabel.setVisible(false);
                descriptionField.setVisible(false);
                valueField.setVisible(false);
                valuationCombo.setVisible(false);
                contentPanel2.setVisible(true);

                if (defaultSpacing > 10) {
                    defaultSpacing -= 10;
                }

                contentPanel2.setLocation(0, defaultSpacing);
                contentPanel2.setBackground(UiResources.PANEL_BACKGROUND);
                reviewButton.setVisible(false);
                printButton.setVisible(false);
                deleteButton.setVisible(true);
                finishButton.setVisible(false);
                addItemsButton.setVisible(true);
                iconButton.setVisible(true);

                // Force location of elements on the Dialog
                reviewButton.setLocation(224, 3);
                printButton.setLocation(390, 3);
                deleteButton.setLocation(505, 3);
                finishButton.setLocation(630, 3);
                addItemsButton.setLocation(630, 3);
                footerPanel.repaint();
                contentScroll.repaint();
                contentPanel.repaint();

                DPro frame = (DPro) parentFrame;
                DPro.contentPanel.repaint();
                if (addressField.isEditable()) {
                    addressField.requestFocus();
                }
            } else if (ie.getItem().equals("Bulk Donation")) {
                deleteButton.setEnabled(true);
                // With active false, checkInput runs the full new or edited donation check instead
                // of returning true at once.
                active = false;
                itemType = BULK_DONATION;

                contentScroll.getViewport().removeAll();
                // A non-null itemsScroll means the items list was laid out before; it and its
                // header are taken out so the bulk editor doesn't show them as well.
                if (itemsScroll != null) {
                    contentPanel2.remove(itemsScroll);
                    contentPanel2.remove(columnHeader);
                    contentPanel.remove(contentPanel2);
                }
                defaultSpacing = 10;
                contentScroll.getViewport().removeAll();

                this.clear();
                mainPanel.add(contentPanel2);
                contentScroll.getViewport().add(mainPanel);
                contentPanel2.setVisible(true);

                if (defaultSpacing > 10) {
                    defaultSpacing -= 10;
                }

                contentPanel2.setLocation(0, defaultSpacing);
                contentPanel2.setBackground(UiResources.PANEL_BACKGROUND);
                reviewButton.setVisible(false);
                printButton.setVisible(true);
                deleteButton.setVisible(true);

                finishButton.setVisible(true);
                addItemsButton.setVisible(false);
                iconButton.setVisible(true);
                // Force location of elements on the Dialog
                printButton.setLocation(390, 3);

                deleteButton.setLocation(505, 3);
                finishButton.setLocation(630, 3);

                descriptionLabel.setVisible(true);
                valueLabel.setVisible(true);
                valuationLabel.setVisible(true);
                descriptionField.setVisible(true);
                valueField.setVisible(true);
                valuationCombo.setVisible(true);

                // A non-null bulkScroll means the card layout was built; contentPanel is rebuilt
                // with just the top panel and the scroll pane.
                if (bulkScroll != null) {
                    contentPanel2.remove(bulkScroll);
                    contentPanel2.remove(cardPanel);
                    contentPanel.removeAll();
                    contentPanel.add(itemPanel);
                    contentPanel.add(contentScroll);
                    this.repaint();
                }
                // The footer sits at y = 135 across the full editor width.
                footerPanel.setBounds(0, 135, contentPanel2.getWidth(), 25);
                contentScroll.repaint();
                contentPanel.repaint();

                DPro frame = (DPro) parentFrame;
                DPro.contentPanel.repaint();
                // Focus goes to the location field when a new charity can be typed, else to the
                // description.
                if (addressField.isEditable()) {
                    addressField.requestFocus();
                } else {
                    descriptionField.requestFocus();
                }
            }

        }
        if (((JComboBox) ie.getSource()).getName().equals("charityName")) {
            // Choosing the first entry changes nothing.
            if (jcb.getSelectedIndex() == 0) {
                return;
            }
            // the last entry lets the user type a new charity
            if (jcb.getSelectedIndex() == charityNames.size() - 1) {
                jcb.setEditable(true);
                addTildeKeyFilter(jcb.getEditor().getEditorComponent());
                addressField.setText("");
                milesField.setText("");
                addressField.setEditable(true);
                milesField.setEditable(true);
            } else {
                jcb.setEditable(false);
            }
        }

        footerPanel.repaint();
        contentScroll.repaint();
        DPro frame = (DPro) parentFrame;
        DPro.contentPanel.repaint();
    }

    /**
     * Sums the donation value for the current itemType and sets detailMode when it is over 500;
     * exactly 500 is not large. Any value that is not numeric throws NumberFormatException to the
     * caller.
     */
    public final double computeTotal() {
        double total = 0;
        if (selectedPath != null) {
            // The category of the selected tree path is checked before the sum is taken.
            checkCategory(selectedPath, false);
        }

        if (itemType == INDIVIDUAL_ITEMS || itemType == HOUSEHOLD_ITEMS) {

            // summarize total value of children
            if (donationMap != null && donationMap.size() > 0) {
                Iterator iter = donationMap.keySet().iterator();
                while (iter.hasNext()) {
                    Vector rows = (Vector) donationMap.get(iter.next());
                    if (rows != null) {
                        for (int i = 0; i < rows.size(); i++) {
                            Vector row = (Vector) rows.get(i);
                            // Column 6 holds the value; rows with six or fewer columns add
                            // nothing.
                            if (row.size() > 6) {
                                total += Double.parseDouble((String) row.get(6));
                            }
                        }
                    }
                }
            }

            if (itemRows != null) {
                Vector item = new Vector();
                for (int i = 0; i < itemRows.size(); i++) {
                    Vector row = (Vector) itemRows.get(i);
                    String price = (String) row.get(3);
                    // "$" and "," are stripped, so quantity "2" with price "$1,250.00" adds 2 ×
                    // 1250.00 = 2500.00.
                    price = price.replaceAll("\\$", "");
                    price = price.replaceAll(",", "");
                    total += (Double.parseDouble((String) row.get(1)) * Double.parseDouble(price));
                }
            }
        }

        if (itemType == STOCKS_BONDS && artItems != null) {
            for (int i = 0; i < artItems.size(); i++) {
                // Only "$" is stripped here, so an amount in column 1 must not contain commas.
                total += Double.parseDouble(((String) ((Vector) artItems.get(i))
                        .get(1)).replaceAll("\\$", ""));

            }

        }
        if (itemType == ART_COLLECTIBLES && artItems2 != null) {
            for (int i = 0; i < artItems2.size(); i++) {
                Vector row = (Vector) artItems2.get(i);
                String qty = (String) row.get(1);
                String price = (String) row.get(2);
                price = price.replaceAll("\\$", "");
                // Quantity is in column 1 and price in column 2; only "$" is stripped from the
                // price.
                total += (Double.parseDouble(qty) * Double.parseDouble(price));
            }
        }
        if (itemType == BULK_DONATION) {
            // The bulk value replaces, not adds to, any total above; "$600" gives 600 and sets
            // detailMode.
            total = Double.parseDouble(valueField.getText().replaceAll("\\$", "").replaceAll(",", ""));
        }
        if (total > 500) {
            detailMode = true;
        } else {
            detailMode = false;
        }
        totalComputed = true;
        return total;
    }

	/**
	 * Returns the panel to its initial state. The static flags, currentItem and itemType are
	 * shared by every instance, so this resets them for all panels, and puts the form back to its
	 * placeholder texts.
	 */
	public final void reset() {
		miscItems = null;
		artItems = null;
		artItems2 = null;
		cashItems = null;
		donationMap = null;
		categories = null;
		leafMap = null;

		propertyPanel = null;
		rootPanel = null;

		// Only the button is null-checked, so nodeValueField must exist whenever the button does.
		if (parentNodeButton != null) {
			parentNodeButton.setSelected(true);
			nodeValueField.setText("");

		}

		viewportPath = verticalPath = null;

		ready = true;
		currentItem = "";
		active = true;
		itemType = BULK_DONATION;

		digitItems = null;
		editableItems = null;
		heightValues = null;
		iconHeights = null;
		iconWidths = null;
		
		enabled = true;

        // A change of the type combo fires itemStateChanged, which rebuilds the layout; the
        // defaults below are set after that.
        donationTypeCombo.setSelectedIndex(0);
        amountLabel.setText("$0.00");
        dateField.setText("mm/dd/yyyy");
        descriptionField.setText("[Enter Description]");
        // Index 1 is selected, so valuationCombo needs at least two entries.
        valuationCombo.setSelectedIndex(1);
        charityCombo.setSelectedIndex(0);
        milesField.setText("0.0");

        addressField.setText("[City & State or Web Address]");

        contentPanel2.repaint();
    }

    /**
     * Checks the last focused field before focus moves away. It returns true when no focus event
     * is recorded, and it also returns true while active is true and the field passes its
     * verifier. NonCashPanel.instance must be set whenever active is false.
     */
    public static final boolean checkInput() {
        boolean valid = true;
        if (lastFocusEvent != null) {
            if (((JComponent) lastFocusEvent.getSource()).getInputVerifier() != null) {
                Vector errors = new Vector();
                if (validateField((JComponent) lastFocusEvent.getSource(), errors,
                        DPro.instance
                )) {
                    if (NonCashPanel.active == false) {
                        if (editMode) {
                            valid = NonCashPanel.instance.validateInputs(false);
                        } else {
                            valid = NonCashPanel.instance.validateEntry(false);
                        }
                        DPro.contentPanel.repaint();

                        if (valid) {
                            // confirmationShown is set both after a passing full check and after a
                            // failed field check. The no-verifier branch below leaves it
                            // unchanged.
                            NavigationTabPanel.confirmationShown = true;
                        }
                        return valid;
                    } else {
                        return true;
                    }

                } else {
                    NavigationTabPanel.confirmationShown = true;
                    return false;
                }

            } else {
                if (NonCashPanel.active == false) {
                    if (editMode) {
                        valid = NonCashPanel.instance.validateInputs(false);
                    } else {
                        valid = NonCashPanel.instance.validateEntry(false);
                    }
                    DPro.contentPanel.repaint();

                    return valid;
                }
            }

        }

        return true;
    }

    /**
     * Returns true only when another event with the same year, charity, date and category is
     * found. In that case the user is told, and the date is cleared and refocused. Every exception
     * counts as no duplicate.
     */
    public final boolean donationExists() {
        // An unsaved change made while not ready is never reported as a duplicate.
        if (ready == false && changed) {
            return false;
        }
        String attrValue = "";
        String category = "";
        try {
            switch (itemType) {
                case INDIVIDUAL_ITEMS:
                    // Individual and household items share one category, so the two types match
                    // each other's events.
                    category = "Clothing/Household Items";
                    break;
                case STOCKS_BONDS:
                    category = "Stock/Bonds/MutualFunds";
                    break;
                case ART_COLLECTIBLES:
                    category = "Art/Collectibles";
                    break;
                case HOUSEHOLD_ITEMS:
                    category = "Clothing/Household Items";
                    break;
                case BULK_DONATION:
                    category = "Bulk Donation";
                    break;
                default:
                    break;
            }

            String checkDate = dateField.getText().trim();
            checkDate = DateUtil.normalizeDate(checkDate);
            // The year is the text after the last "/" of the normalized date.
            String yr = checkDate.substring(checkDate.lastIndexOf("/") + 1, checkDate.length()).trim();
            String charity = (String) charityCombo.getSelectedItem();

            StringBuffer buf = new StringBuffer();
            buf.append("UsrAcc/Year[@yr='");
            buf.append(yr);
            buf.append("']/NonCash/Contribution[@organization='");
            // Only the charity name is escaped before it goes into the XPath expression; the year,
            // date and category are inserted as they are.
            buf.append(DProUtility.escapeXml(charity));
            buf.append("']/Event[@contribDate='");
            buf.append(checkDate);
            buf.append("' and @evtCat='");
            buf.append(category);
            buf.append("']");
            String expression = buf.toString();

            Node attrNode = XPathAPI.selectSingleNode(DPro.document.xmlDocument, expression);
            if (attrNode != null && attrNode.getNodeType() == Node.ELEMENT_NODE) {
                // An element without a ZX attribute makes getNamedItem return null, and the
                // exception is caught below as no duplicate.
                attrValue = (attrNode.getAttributes().getNamedItem("ZX").getNodeValue()).trim();
            }
            // While not ready, a match whose ZX equals currentItemId does not count as a duplicate.
            if (ready == false && currentItemId.equals(attrValue)) {
                return false;
            }
            if (changed) {
                return false;
            }
            if (!attrValue.equals("")) {
                new MessageDialog(DPro.instance, true, "Error Message",
                        "<html><body>This combination of charity name <br>"
                        + "and donation date already exists.<br> Please select another date.</body></html>",
                        1);
                dateField.setText("");
                dateField.requestFocusInWindow();

                return true;

            }

        } catch (Exception exx) {
            exx.printStackTrace();
            logger.debug("NoncashDonation::donationExists...", exx);
            return false;
        }
        return false;
    }

    public final void keyTyped(KeyEvent ke) {
        // quantity fields accept only digits and backspace
        if (((JTextField) ke.getSource()).getName().equals("quantity") || ((JTextField) ke.getSource()).getName().equals("LNquantity")
                || ((JTextField) ke.getSource()).getName().equals("AWquantity") || ((JTextField) ke.getSource()).getName().equals("MWquantity")
                || ((JTextField) ke.getSource()).getName().equals("HWquantity")) {
            char ch = ke.getKeyChar();
            // Character 8 is backspace. Any other key is consumed so it never reaches the field.
            if (Character.isDigit(ch) || ch == 8) {
                return;
            }

            ke.consume();
        }
    }

    public final void keyPressed(KeyEvent ke) {
    }

    public final void keyReleased(KeyEvent ke) {
    }

    public final void mouseClicked(MouseEvent me) {
    }

    public final void mousePressed(MouseEvent me) {
    }

    public final void mouseReleased(MouseEvent me) {
    }

    public final void mouseEntered(MouseEvent me) {
        // Only buttons get the hand cursor; mouseExited puts back the default cursor.
        if (me.getSource() instanceof JButton) {
            ((JButton) me.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public final void mouseExited(MouseEvent me) {
        if (me.getSource() instanceof JButton) {
            ((JButton) me.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Gives the button the hand cursor, as mouseEntered does.
     */
    private void highlightButton(JButton button) {
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Puts back the default cursor, as mouseExited does.
     */
    private void unhighlightButton(JButton button) {
        button.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Selects the donation type by name; itemStateChanged then switches the layout.
     */
    private void selectItemType(String type) {
        donationTypeCombo.setSelectedItem(type);
    }

    /**
     * Adds a TildeKeyFilter to the component unless it already has one.
     */
    private void addTildeKeyFilter(Component component) {
        KeyListener[] listeners = component.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] instanceof TildeKeyFilter) {
                return;
            }
        }
        component.addKeyListener(new TildeKeyFilter(this));
    }
	private JLabel donationLabel;
	private static int entryIndex = 0;

	private int inputState = 0;
	

	private int entryCount = 0;

	private JPanel summaryPanel;
	private String choice = "";

	public static String nonCashValue = "";

	protected Vector cashEntries;

	protected Vector pendingEntries;
	private Vector entryTypes;
	private Vector entryDates;

	private JButton [] calendarButtons;

	private static boolean skipped = false;



	/**
	 * Checks the current entry and, when it passes with required false or action "Save", commits
	 * it. When required is false it returns false without a prompt or focus change in almost every
	 * branch. Value fields that pass are rewritten in formatted form.
	 */
	public final boolean validateEntry(boolean required)
	{
		// Cleared on entry so a pass from an earlier call never carries over.
		validated = false;
		
		// A name of 38 or more characters fails with the same prompt as an empty one. The
		// selection must be a non-null String, or the cast and length call throw.
		if(((String) charityCombo.getSelectedItem()).length() >= 38)
		{
			if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);

				charityCombo.requestFocusInWindow();
			}
	
			return false;
		}

		if (charityCombo.getSelectedItem().equals("[Enter New]"))
		{
			if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);

				charityCombo.requestFocusInWindow();
			}
		
			return false;
		}
		
		if (((String) charityCombo.getSelectedItem()).trim().equals(""))
		{
			if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);

				charityCombo.requestFocusInWindow();
			}
		
			return false;
		}
		
		String str;

		// Index 1 checks the single value/description form; any other index checks the rows for
		// the current itemType.
		if (donationTypeCombo.getSelectedIndex() == 1)
		{
			// If all four fields still hold their placeholder text, the form counts as untouched
			// and passes.
			if (charityCombo.getSelectedItem().equals("-Select Charity-") && 
				valueField.getText().equals("$0.00") && descriptionField.getText().equals("[Enter Description]") && 
				dateField.getText().equals("mm/dd/yyyy"))
			{
				validated = true;
	
				return true;
			}
	
			// Strips "$" and "," first, so "$1,250.00" is checked as "1250.00".
			if ((str = valueField.getText().trim().replaceAll("\\$", "").replaceAll(",", "")).length() == 0)
			{		
				if(required)
				{
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter some amount in the Value field.</body></html>", 2);
					valueField.requestFocusInWindow();
				}
			
				return false;
			}
	
			if (!DProUtility.isNumeric(str))
			{
				if(required)
				{
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
			
					valueField.requestFocusInWindow();					
				}
				
				return false;
			}
	
			// A value that parses to zero, such as "0.00", fails like a blank one.
			if(Double.parseDouble(str) == 0)
			{
				if(required)
				{
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter some amount in the Value field.</body></html>", 2);
					valueField.requestFocusInWindow();
				}
			
				return false;
			}
			
			// Rejects a value with more than one decimal point, such as "1.2.3".
			int count = 0;
			
			for(int i=0; i<str.length(); i++)
			{
			    if(str.charAt(i) == '.')
			    {
			           count++;
			           
			           if(count > 1)
			           {
			           	   MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
			   		    	
			           	   return false;
			           }
			    }		
			}
			
			// A result of 6 is the over-limit case named in the prompt.
			if(DateUtil.amountMagnitude(str) == DateUtil.AMOUNT_TOO_LARGE)
			{
			   	if(required)
			    {
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
        	        
					valueField.requestFocusInWindow();
       	        }
				
					return false;
			}
						
			// Reformatting happens before the description check, so the value is rewritten even
			// when the description then fails.
			valueField.setText(DProUtility.formatCurrency(str));
			
			if (descriptionField.getText().trim().length() == 0 || descriptionField.getText().equals("[Enter Description]"))
			{
				if(required)
				{
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
					descriptionField.requestFocusInWindow();
				}
			
				return false;
			}
		}
		else
		{
			// validate the rows of the current item type
			switch (itemType)
			{
			// Item type 0 has no row checks, so it always falls through.
			case INDIVIDUAL_ITEMS:
				if ((donationMap != null) && (donationMap.size() > 0))
				{
				}
	
				if (dateFields != null)
				{
				}
	
				break;
	
			// The last row is the blank row for new input. It may have an empty description unless
			// its value is filled in. "", "0.00" and "$0.00" count as empty.
			case STOCKS_BONDS:
				if (descFields != null)
				{
					for (int i = 0; i < descFields.length; i++)
					{
						if (descFields[i] != null)
						{
							if ((descFields[i].getText().trim().length() == 0) && (i != descFields.length - 1))
							{
								if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
									descFields[i].requestFocusInWindow();									
								}
							
								return false;
							}
	
							if ((i == (descFields.length - 1)) && 
								((descFields[i].getText().trim().length() == 0) || descFields[i].getText().trim().equals("[Enter Description]")) && 
		                        (!donationFields[i].getText().equals("")) && (!donationFields[i].getText().equals("0.00")) && (!donationFields[i].getText().equals("$0.00")))
							{
						        if(required)
						        {
						        	MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
								    descFields[i].requestFocusInWindow();
								}
								
								return false;
							}
						}
					}
					
					for (int i=0; i<donationFields.length; i++) 
					{
						if (donationFields[i] != null) 
						{
							str = donationFields[i].getText().trim().replaceAll("\\$", "").replaceAll(",", "");               
		        
							// Any row with a real description needs a nonzero value.
							if (((str.length() == 0) || str.equals("0.00")) && !descFields[i].getText().trim().equals("[Enter Description]") && 
								!descFields[i].getText().trim().equals(""))
							{
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
									donationFields[i].requestFocusInWindow();
								}								
							
								return false;
							}
							
							if(str.length() > 0)
							{	
							        if(!DProUtility.isNumeric(str)) 							
									{
									    if(required)
										{
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
										
											donationFields[i].requestFocusInWindow();											
										}
										
										return false;
									}
							        
									if(Double.parseDouble(str) == 0 && !descFields[i].getText().equals("[Enter Description]"))
									{
										if(required)
										{
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
											donationFields[i].requestFocusInWindow();
										}
									
										return false;
									}
									
									int count = 0;
									for(int j=0; j<str.length(); j++)
									{
										if(str.charAt(j) == '.')
										{
											count++;
											
											// With required false, a second decimal point does not
											// end the check here.
											if(count > 1 && required)
											{
											    MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
												
												return false;
											}
										}		
									}
									
									if(DateUtil.amountMagnitude(str) == DateUtil.AMOUNT_TOO_LARGE)
									{
									    if(required)
									    {
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
											donationFields[i].requestFocusInWindow();
										}
										
										return false;
									}
									
									donationFields[i].setText(DProUtility.formatCurrency(str));
						    }
							else
								if((i < descFields.length-1) && required)
								{
								    new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
									donationFields[i].requestFocusInWindow();
								}
							
						}
					}
				}
				break;
	
			// Three passes run in order: descriptions, then quantities, then values. The last row
			// may stay blank only while its description, quantity and value are all empty.
			case ART_COLLECTIBLES:
				if (descFields2 != null)
				{
					for (int i = 0; i < descFields2.length; ++i)
					{
						if (descFields2[i] != null)
						{
							if ((descFields2[i].getText().trim().length() == 0) && (i != descFields2.length - 1))
							{
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
	
								    descFields2[i].requestFocusInWindow();
								}
								
								return false;
							}
	
							if( (i == (descFields2.length - 1)) && 
								((descFields2[i].getText().trim().length() == 0) || descFields2[i].getText().trim().equals("[Enter Description]")) && 
								((quantityFields[i].getText().trim().length() > 0) || (donationFields2[i].getText().trim().length() > 0)))
							{
							    if(required)
								{
							        MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
							        descFields2[i].requestFocusInWindow();
								}
							        
									return false;
							}
						}
					}
	
					for (int i=0; i<quantityFields.length; i++) 
					{
						if (quantityFields[i] != null) 
						{
							// The last row is found from descFields2, so the quantity,
							// description and value arrays must be the same length.
							if ((quantityFields[i].getText().length() == 0) && (i != descFields2.length - 1))
							{           
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the quantity of your donation.</body></html>", 1);
									quantityFields[i].requestFocusInWindow();
								}
							
								return false;
							}
							
							if( (i == (descFields2.length - 1)) && 
								(((descFields2[i].getText().length() > 0) && !descFields2[i].getText().equals("[Enter Description]")) || 
								(donationFields2[i].getText().trim().length() > 0)) && 
								quantityFields[i].getText().trim().length() == 0)
							{
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the quantity of your donation.</body></html>", 1);
									quantityFields[i].requestFocusInWindow();
								}								
							
								return false;
							}
						}
					}
	
					for (int i = 0; i < donationFields2.length; ++i)
					{
						if (donationFields2[i] != null)
						{
							str = donationFields2[i].getText().trim().replaceAll("\\$", "").replaceAll(",", "");
	
							
							// A value is needed once the row has a real description or a quantity.
							if( (str.length() == 0) && 
								(((descFields2[i].getText().trim().length() > 0) && !descFields2[i].getText().trim().equals("[Enter Description]")) || 
								(quantityFields[i].getText().trim().length() > 0)) && 
								donationFields2[i].getText().trim().length() == 0 )
							{
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
									donationFields2[i].requestFocusInWindow();
								}
							
								return false;
							}
	
							if(str.length() > 0)
							{
							    if(!DProUtility.isNumeric(str))
								{
									if(required)
									{
										MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
										donationFields2[i].requestFocusInWindow();
									}	
									
									return false;
								}
								
								if(str.length() == 0)
								{
									if(required)
									{
										MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
										donationFields2[i].requestFocusInWindow();
									}									
								
									return false;
								}
								
								if(Double.parseDouble(str) == 0 && !descFields2[i].getText().equals("[Enter Description]"))
								{
									if(required)
									{
										MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
										donationFields2[i].requestFocusInWindow();
									}
								
									return false;
								}
								
								int count = 0;
								for(int j=0; j<str.length(); j++)
								{
									if(str.charAt(j) == '.')
									{
										count++;
										
										if(count > 1 && required)
										{
									        MessageDialog	f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
											
											return false;
										}
									}		
								}
								
							if(DateUtil.amountMagnitude(str) == DateUtil.AMOUNT_TOO_LARGE)
							{
							    if(required)
							    {
							    	MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
							    	donationFields2[i].requestFocusInWindow();
							    }
							    	
									return false;
							}
								
								donationFields2[i].setText(DProUtility.formatCurrency(str));
						    }
						}
					}
				}
	
				break;
	
			// Art rows have no reserved blank row. Any row with a quantity or value needs a
			// description, and any row with a description needs a quantity.
			case HOUSEHOLD_ITEMS:
				if (descriptionFields != null)
				{
					for (int i = 0; i < descriptionFields.length; i++)
					{
						if ((descriptionFields[i] != null) && ((descriptionFields[i].getText().trim().length() == 0) || descriptionFields[i].getText().trim().equals("[Enter Description]")) && 
							((quantityFields[i].getText().trim().length() > 0) || (valueFields[i].getText().trim().length() > 0)))
						{
						    if(required)
							{
								MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
								descriptionFields[i].requestFocusInWindow();
							}
						   
							return false;
						}
					}
	
					for (int i = 0; i < quantityFields.length; i++)
					{
						if ((quantityFields[i] != null) && (quantityFields[i].getText().trim().length() == 0) && 
							(((descriptionFields[i].getText().trim().length() > 0) && !descriptionFields[i].getText().trim().equals("[Enter Description]")) || (valueFields[i].getText().trim().length() > 0)))
						{
								if(required)
							    {
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the quantity of your donation.</body></html>", 1);
									quantityFields[i].requestFocusInWindow();
								}								
					
								return false;
						}
					}
	
					for (int i = 0; i < valueFields.length; i++)
					{
						str = "";
						
						// Rows with no description field are skipped. The value checks run only
						// when the description is not the placeholder, but the reformat below runs
						// for every row that has a description field.
						if (descriptionFields[i] != null)
						{
							str = valueFields[i].getText().trim().replaceAll("\\$", "").replaceAll(",", "");
	
							if ((descriptionFields[i] != null) && !descriptionFields[i].getText().trim().equals("[Enter Description]"))
							{
								if (str.length() == 0)
								{
									if(required)
									{
										MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
										valueFields[i].requestFocusInWindow();
									}								
								
									return false;
								}
								else
								{
									if(!DProUtility.isNumeric(str))
									{
										if(required)
										{
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
				
											valueFields[i].requestFocusInWindow();											
										}
												
										return false;
									}

									if(Double.parseDouble(str) == 0)
									{
										if(required)
										{
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
											valueFields[i].requestFocusInWindow();
										}
					
										return false;
									}
									
									int count = 0;									
									for(int j=0; j<str.length(); j++)
									{
										if(str.charAt(j) == '.')
										{
											count++;
											
											if(count > 1 && required)
											{
										    	MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
											    
												return false;
											}
										}		
									}
									
									if(DateUtil.amountMagnitude(str) == DateUtil.AMOUNT_TOO_LARGE)
									{
									    if(required)
									    {
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
											valueFields[i].requestFocusInWindow();
										}    
											
										return false;
									}
									
								}
							}
					
							valueFields[i].setText(DProUtility.formatCurrency(str));
						}
					}
				}
	
				break;
			}
			
			// With no charity chosen, no tree selection and the date still a placeholder, the
			// pending category is checked first. If no item, cash or art collection then holds
			// anything, there is nothing to save and the call passes.
			if (((charityCombo == null) || charityCombo.getSelectedItem().equals("-Select Charity-")) && 
                ((dataModel == null) || (dataModel.getSelectionPath() == null)) && 
                (dateField.getText().equals("mm/dd/yyyy")))
			{
				checkCategory(selectedPath, false);
	
				if ( ((donationMap == null) || (donationMap.size() == 0)) && 
					((cashEntries == null) || (cashEntries.size() == 0)) && 
					((artItems2 == null) || (artItems2.size() == 0)) &&
					((artItems == null) || (artItems.size() == 0)))
				{
					validated = true;

					return true;
				}
			}
			
			// A donation holding at least one item has an entry. computeTotal also keeps what was
			// entered for the item open in the tree.
			if (!validated && (computeTotal() > 0))
			{
				validated = true;
			}

			// The "at least one entry" prompt fires only in this combination of flags.
			if (!validated && !skipped && !active && required && ready)
			{
				new MessageDialog(DPro.instance, true, "Error Message", "Please make at least one donation entry.", 2);
				dataModel.requestFocusInWindow();
				
				return false;
			}
		}

		// Checked after the item rows, so row errors are reported before a missing charity.
		if( charityCombo.getSelectedItem().equals("-Select Charity-") )
		{
		    if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
				charityCombo.requestFocusInWindow();
			}
		
			return false;
		}

		str = dateField.getText().trim();
		
		  if(str.length() > 0)
		  {
		    // Returns "" for a malformed date and "Invalid Date Range" for a date outside the
		    // accepted years.
		    str = DProUtility.validateTaxYearDate(str);
		 
		  	
		    if(str.length() == 0)
		    {
		        if(required)
		        {
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1);
					dateField.requestFocusInWindow();
		        }
			    
				return false;
		    }
		    else if(str.equals("Invalid Date Range"))
		    {
		       if(required)
		       {
				   MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>The date you entered is invalid. Enter a valid date that falls in 2007 or 2008.</body></html>", 1);
						dateField.requestFocusInWindow();				   
		       }
			   					
				return false;
		    }
	
		}
		else
		  {
		    if(required)
		    {
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1);
				dateField.requestFocusInWindow();
		    }
			
			return false;
		  }

		// The address is required. An empty value or the placeholder text ends in the prompt at
		// the bottom.
		if ((addressField.getText().trim().length() != 0) && !addressField.getText().equals("[City & State or Web Address]"))
		{
			// A true result blocks the check until changed is set, which happens on a "Save"
			// below.
			boolean flag2 = donationExists();

			if (flag2 && !changed)
			{
				return false;
			}

			// Miles are optional. An empty field, "0.0" or the "[Round..." placeholder skips the
			// numeric checks.
			if ((milesField.getText().trim().length() > 0) && !milesField.getText().equals("0.0") && !milesField.getText().startsWith("[Round"))
			{
				
				if(!DProUtility.isNumeric(milesField.getText()))
				{
					if(required)
					{
						MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body><center>Please enter numeric value for miles.</center></body></html>", 1);
						milesField.requestFocusInWindow();
					}											
				
					return false;
				}			
				
				int count = 0;									
				for(int j=0; j<milesField.getText().length(); j++)
				{
					if(milesField.getText().charAt(j) == '.')
					{
						count++;
						
						if(count > 1 && required)
						{
					    	MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
							
							return false;
						}
					}		
				}

				// A result of 10 means the miles are over the limit named in the prompt.
				if(DateUtil.milesMagnitude(milesField.getText()) == DateUtil.MILES_TOO_LARGE)
				{
				    if(required)
					{
					    MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>The number of miles you entered is too great.<br>Enter a number in the Miles field that <br>is less than 10,000.</body></html>", 2);
						milesField.requestFocusInWindow();
					}
				
					return false;
				}
			
				// Asked once per entry, and only for "Finished" or "Save" when no save is forced,
				// nothing has changed and no entry is unsaved. An existing entry for the same
				// charity and date gets a yes/no question. Otherwise an info prompt is shown, and
				// the result is stored only if confirmed.
				if (!forceSave && required && !changed && !attributeExists() && (action.equals("Finished") || action.equals("Save")))
				{
					str = "";

					if (ready && hasContribution((String)charityCombo.getSelectedItem(), dateField.getText()))
					{
						choice = (new ConfirmDialog2(DPro.instance, true, "Confirmation", "<html><body>One entry already exists for the travel mileage <br>for selected charity for the selected date, <br>do you want to make another entry <br>in Expenses and Mileages?</body></html>", 2)).getResult();
					}
					else if (ready)
					{
						FormFocusManager f = new FormFocusManager(DPro.instance, true, "Info", "<html><body>DeductionPro will enter this mileage as a <br>deduction on the Expenses & Mileage screen.</body></html>", 3);
				
						choice = f.getResult();

						if (f.isConfirmed())
						{
							setAddToOPE(f.getResult());
						}
					}
				}
			}

			// Cleared again here so the commit step below starts from a known state.
			validated = false;

			// Only calls with required false, or a "Save", commit anything. Other passing calls
			// return true at the end with nothing saved.
			if (!required || action.equals("Save"))
			{
				// A total of 0.0 means there is nothing to commit.
				double total = instance.computeTotal();

				choice = "Yes";

				// When not ready, the stored entry under currentItemId is removed first, but only if the
				// total is nonzero.
				if (!ready)
				{
					if (total == 0.0)
					{
						if (action.equals("Save"))
						{
							new MessageDialog(DPro.instance, true, "Error Message", "Please make at least one donation entry.", 2);
						}

						return false;
					}
					else
					{
						instance.removeEntries("NonCash", currentItemId);
					}
				}

				if (!validated)
				{
					if (total == 0.0)
					{
						return false;
					}

					// The stored nonCashValue entry is removed only when the mileage check returned
					// true and the form is ready.
					if (flag2 && ready)
					{
						instance.removeEntries("NonCash", nonCashValue);
					}

					instance.addNonCashDonation();
				}

				// "Save" keeps the entry state and sets changed, so the mileage check no longer
				// blocks a later call. Any other action drops all per-entry state and sets
				// itemType back to 999.
				if (action.equals("Save"))
				{
					changed = true;
				}
				else
				{
					artItems2 = null;
					pendingEntries = null;
					cashEntries = null;
					artItems = null;
					donationMap = null;
					itemMap = null;
					summaryPanel = null;
					detailPanel = null;
					selectedPath = null;
					selectedPath = null;
					currentItemId = "";
					itemType = BULK_DONATION;
					entryTypes = null;
					entryDates = null;
				}

				// Reset on both paths so a later call starts without a forced save or a leftover
				// value.
				nonCashValue = "";
				forceSave = false;

				return true;
			}
			
			return true;
		}
		else
		{
			if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the address of your Charity.</body></html>", 1);
				addressField.requestFocusInWindow();
			}				
			
			return false;
		}
	}

	private JTextField nodeValueField;
	private JRadioButton parentNodeButton;

	private TreePath viewportPath;
	private TreePath verticalPath;

	protected Vector miscItems;
	protected Vector cashItems;

	private Vector digitItems;
	private Vector editableItems;

	private Vector heightValues;
	private Vector iconHeights;
	private Vector iconWidths;

	private LinkedHashMap leafMap;

	/**
	 * Reports whether the first UsrAcc element has an addToOPE attribute. Returns false when no
	 * document is loaded or on any exception.
	 */
	public final boolean attributeExists() {
		try {
			if (DPro.document.xmlDocument != null) {
				// Only the first UsrAcc element is checked. If there is none, item(0) gives null
				// and the caught exception yields false.
				NamedNodeMap namedNodeMap = DPro.document.xmlDocument
						.getElementsByTagName("UsrAcc").item(0).getAttributes();
				for (int count = 0; count < namedNodeMap.getLength(); count++) {
					Node node = namedNodeMap.item(count);
					if (((Attr) node).getNodeName().equals("addToOPE")) {
						return true;
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			logger.info("NonCashPanel :: attributeExists()" + e);
			return false;
		}
		return false;
	}

	/**
	 * Returns false when no document is loaded, the node is not an element, or an exception is
	 * logged.
	 */
	public final boolean setAddToOPE(String addToOPE) {

		boolean duplicateAttr = false;

		try {
			if ((DPro.document.xmlDocument == null)) {
				return false;
			} else {

				org.w3c.dom.Node Node = DPro.document.xmlDocument
						.getElementsByTagName("UsrAcc").item(0);

				duplicateAttr = attributeExists();

				if (duplicateAttr == true) {
					// attribute already present: update its value
					DProUtility.setAttributeIfElement(Node, "addToOPE", addToOPE);
					return true;
				} else {
					if (Node.getNodeType() == Node.ELEMENT_NODE) {
						Element FooNode = (Element) Node;
						Attr newAtt = DPro.document.xmlDocument
								.createAttribute("addToOPE");
						// The attribute is attached empty, and setAttribute then updates that same
						// attribute's value.
						FooNode.setAttributeNode(newAtt);
						FooNode.setAttribute("addToOPE", addToOPE);
						return true;
					} else {
						return false;
					}
				}
			}
		} catch (Exception e) {
			logger.info("NoncashPanel :: addToOPE() - " + e);
		}
		return false;
	}

	private JLabel headingLabel;

	private JLabel hintLabel;


	private JLabel noteLabel;

	/**
	 * The button checks are separate ifs, not else-ifs, and each one that runs falls through to
	 * the shared repaint at the end. Only the close branch returns early.
	 */
	public final void actionPerformed(ActionEvent e) {
		// Actions are ignored while the panel is disabled
		if (enabled == false) {
			return;
		}

		if (e.getSource() == addItemsButton) {
			action = "AddItems";
			deleteButton.setEnabled(true);
			// Starting a new entry from the idle state drops any half-built donation data and
			// selects item type 0.
			if (active) {
				ready = true;
				itemType = INDIVIDUAL_ITEMS;
				active = false;
				donationMap = null;
				tempItems = null;
				selectedPath = null;
				items = null;
			}

			// Remove the review list and its header from an earlier review, so the entry form does
			// not show stale rows.
			contentPanel.remove(contentScroll);

			if (itemsScroll != null) {
				contentPanel2.remove(itemsScroll);
				contentPanel2.remove(columnHeader);
				contentPanel.remove(contentPanel2);
			}

			defaultSpacing = 52;
			
			// If contentPanel2 is null, buildEntryPanel must assign it, because setBounds runs on
			// it right after.
			if(contentPanel2 != null){
				// Inset 27 by 76 and 45 px narrower, 90 px shorter than contentPanel. For example,
				// 800x600 gives a 755x510 form.
				contentPanel2.setBounds(27, 76 , (contentPanel.getWidth() - 45), (int)(contentPanel.getHeight() -90));
				contentPanel.add(contentPanel2);	
			}else{
				contentPanel.add(buildEntryPanel(0,"",true));
				contentPanel2.setBounds(27, 76 , (contentPanel.getWidth() - 45), (int)(contentPanel.getHeight() -90));			
			}
			
			cardPanel = new JPanel();
			cardPanel.setBorder(null);
			cardPanel.setLayout(null);
			// The card sits 100 px down with height contentPanel height minus 230. For a 600 px
			// panel that is 370.
			cardPanel.setBounds(0, 100, contentPanel2.getWidth() , contentPanel.getHeight() -230);
			// buildTreePanel must leave bulkScroll set, since the next line sizes it to fill the
			// card.
			cardPanel.add(buildTreePanel(0));
			bulkScroll.setBounds(0, 0, cardPanel.getWidth(), cardPanel.getHeight());
			bulkScroll.setOpaque(false);

			// The footer sits 30 px above the form's bottom edge. A 510 px form puts it at y 480.
			footerPanel.setLocation(5, (int)(contentPanel2.getHeight() - 30));
			footerPanel.setBackground(UiResources.background);
			contentPanel2.add(cardPanel);
			reviewButton.setVisible(true);
			printButton.setVisible(true);
			deleteButton.setVisible(true);
			finishButton.setVisible(true);
			backButton.setVisible(false);
			addItemsButton.setVisible(false);
			saveButton.setVisible(false);
			reviewButton.setLocation(224, 3);
			printButton.setLocation(390, 3);
			deleteButton.setLocation(505, 3);
			// finishButton and addItemsButton share x 630. Each state shows only one of them.
			finishButton.setLocation(630, 3);
			addItemsButton.setLocation(630, 3);
			backButton.setLocation(12, 3);
			contentPanel2.setVisible(true);
			contentPanel2.repaint();
			contentPanel.repaint();
			repaint();
			charityCombo.requestFocusInWindow();
		}

		// ACTION FOR DONE PRESS
		// Done on the result panel saves the donation the way Finished does. Its details are
		// entered, so they are not asked for again. Save on the result panel does the same.
		boolean done = (e.getSource() == doneButton) || ((e.getSource() == saveButton) && forceSave);
		if (done) {
			doneButton.setVisible(false);
			pendingNode = true;
			detailMode = false;
		}

		// ACTION FOR FINISHED BUTTON PRESS
		if (e.getSource() == finishButton || done) {
			// Validation runs only while changed is false. Edits to an existing donation skip it
			// and go to the changed branch below.
			action = "Finished";
			if (!changed){
			if (validateEntry(true) == true) {
				// The detail panel is given the donation's total, also for a loaded donation.
				double period = computeTotal();


				// In detail mode, Finished opens the detail entry view instead of closing out the
				// donation.
				if (this.detailMode && !done) {
					// Cursor type 0 is Cursor.DEFAULT_CURSOR.
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					contentPanel.remove(contentPanel2);

					contentScroll.getViewport().removeAll();
					
					// An existing propertyPanel is reused so details already entered are kept.
					// editMode then makes the close button validate details instead of the form.
					if (propertyPanel == null) {
						contentScroll.getViewport().add(buildEditPanel( 0 + period));
					} else {
						contentScroll.getViewport().add(propertyPanel);
						contentScroll.setViewportBorder(null);
						editMode = true;
					}

					contentPanel.add(contentScroll);
					contentPanel.revalidate();
					reviewButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(false);
					finishButton.setVisible(false);
					backButton.setVisible(false);
					addItemsButton.setVisible(false);
					addItemsButton.setLocation(630, 3);
					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					valuationLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					valuationCombo.setVisible(false);
					saveButton.setVisible(false);		
					repaint();
				} else {
					setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
					
					// An entry that was never made ready is removed before commit, so an abandoned
					// node is not saved.
					if ((ready == false) && (pendingNode == true)){
						removeEntries("NonCash", currentItemId);
					}
					// Commit and reload only while dirtyFlag is false.
					if (dirtyFlag == false) {
						addNonCashDonation();
						loadCharities(DPro.document.xmlDocument);
					}
					artItems2 = null;
					tempItems = null;
					items = null;
					artItems = null;
					donationMap = null;
					itemRows = null;
					donationDetails = null;
					propertyPanel = null;
					rootPanel = null;
					if (defaultRadio != null) {
						defaultRadio.setSelected(true);
						noteField.setText("");
					}
					contentScroll.getViewport().removeAll();
					contentPanel.remove(contentScroll);
					contentPanel.remove(contentPanel2);
					pendingNode = false;
					detailMode = false;
					if (cardPanel != null) {
						if (bulkScroll != null) {
							cardPanel.remove(bulkScroll);
						}
						contentPanel2.remove(cardPanel);
					}

					defaultSpacing = 10;

					// Tree editing is stopped only while an item type is set. 999 is the "no type"
					// value the panel resets to.
					if ((dataModel != null) && (itemType != BULK_DONATION)) {
						if (dataModel.isEditing()) {
							dataModel.stopEditing();
						}
					}

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// Clear everything so the start panel is the only content.
					contentPanel.removeAll();

					showStartPanel();
					selectedPath = null;
					lastPath = null;

					// Back to the idle state. AddItems, Delete, Save, Help and the close button
					// all branch on these flags.
					ready = true;
					currentItemId = "";
					active = true;
					action = "";
					busy = true;
					suppressed = false;
					itemType = BULK_DONATION;

					// Put back the viewport border that the detail view clears.
					contentScroll.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1));

					editMode = false;
					forceSave = false;
					detailItems = null;
					detailItems2 = null;
					contentPanel2.repaint();
					reviewButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(true);
					finishButton.setVisible(false);
					addItemsButton.setVisible(true);
					addItemsButton.setLocation(630, 3);
					donationTypeCombo.setSelectedIndex(0);

					if (itemType != BULK_DONATION) {
						dataModel.setSelectionPath(null);
					}
					backButton.setVisible(false);
					changed = false;
					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					valuationLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					valuationCombo.setVisible(false);
					saveButton.setVisible(true);
					footerPanel.repaint();
					repaint();
					charityCombo.requestFocusInWindow();
				}
				
				DPro.contentPanel.repaint();
				footerPanel.repaint();
				repaint();
			} 
		} else if (changed){
				double period = 0;
				if (pendingNode == false){
					period = 0 + computeTotal();
				}


				if (this.detailMode) {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					contentPanel.remove(contentPanel2);

					contentScroll.getViewport().removeAll();
					
					if(propertyPanel == null){
						contentScroll.getViewport().add(buildEditPanel( 0 + period));
					} else{
						contentScroll.getViewport().add(propertyPanel);
						editMode = true;
					}

					contentPanel.add(contentScroll);
					contentPanel.revalidate();
					reviewButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(false);
					finishButton.setVisible(false);
					backButton.setVisible(false);
					addItemsButton.setVisible(false);
					addItemsButton.setLocation(630, 3);
					if(dataModel != null){
						dataModel.setSelectionPath(null);
					}
					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					valuationLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					valuationCombo.setVisible(false);
					saveButton.setVisible(false);		
					repaint();
				} else {
					setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
					if ((ready == false) && (pendingNode == true)){
						removeEntries("NonCash", currentItemId);
					}
					// findPendingItem must run first, since it is what fills pendingNoncashId.
					if(findPendingItem() == true){
						if(ready == true){
							instance.removeEntries("NonCash", pendingNoncashId);
						}
					}
					if (dirtyFlag == false) {
						addNonCashDonation();
						loadCharities(DPro.document.xmlDocument);
					}
					artItems2 = null;
					tempItems = null;
					items = null;
					artItems = null;
					donationMap = null;
					itemRows = null;
					donationDetails = null;
					propertyPanel = null;
					rootPanel = null;
					if (defaultRadio != null) {
						defaultRadio.setSelected(true);
						noteField.setText("");
					}
					contentScroll.getViewport().removeAll();
					contentPanel.remove(contentScroll);
					contentPanel.remove(contentPanel2);
					pendingNode = false;
					detailMode = false;
					if (cardPanel != null) {
						if (bulkScroll != null) {
							cardPanel.remove(bulkScroll);
						}
						contentPanel2.remove(cardPanel);
					}

					defaultSpacing = 10;

					if ((dataModel != null) && (this.itemType != BULK_DONATION)) {
						if (dataModel.isEditing()) {
							dataModel.stopEditing();
						}
					}

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					contentPanel.removeAll();

					showStartPanel();
					selectedPath = null;
					lastPath = null;

					ready = true;
					currentItemId = "";
					action = "";
					active = true;
					busy = true;
					suppressed = false;
					itemType = BULK_DONATION;
					
					editMode = false;
					forceSave = false;
					changed = false;
					detailItems = null;
					detailItems2 = null;
					if(dataModel != null){
						dataModel.setSelectionPath(null);
					}
					contentPanel2.repaint();
					reviewButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(true);
					finishButton.setVisible(false);
					addItemsButton.setVisible(true);
					addItemsButton.setLocation(630, 3);
					donationTypeCombo.setSelectedIndex(0);

					
					
					backButton.setVisible(false);
					contentScroll.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1));
					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					valuationLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					valuationCombo.setVisible(false);
					saveButton.setVisible(true);
					footerPanel.repaint();
					repaint();
					charityCombo.requestFocusInWindow();
					DPro.contentPanel.repaint();
					footerPanel.repaint();
					repaint();
				}
		} 
	}

		// ACTION FOR DELETE
		if (e.getSource() == deleteButton) {
			action = "Delete";
			// With a donation open, Delete removes it from the document after confirmation. In the
			// idle state it only clears the form.
			if (!active) {
				JButton source = (JButton) e.getSource();
				ConfirmDialog2 dialog = new ConfirmDialog2(DPro.instance,true,
						"Error Message", "<html><body>Are you sure you want to delete the current donation?<br>If mileages were added to the donation, <br>the associated mileage deduction entry from <br>the Expenses & Mileage tab would also <br>be deleted.</body></html>",
						2);
				String result = dialog.getResult();

				// The answer is matched without regard to case.
				if (result.equalsIgnoreCase("YES")) {
					busy = true;

					// Prefer the current item id. The pending id is used only when the donation
					// was changed and no current id is set.
					if ((currentItemId != null) && !currentItemId.equals("")) {
						removeEntries("NonCash", currentItemId);
					} else if (changed) {
						findPendingItem();

						if ((pendingNoncashId != null) && !pendingNoncashId.equals("")) {
							removeEntries("NonCash", pendingNoncashId);
							changed = false;
						}
					}

					// Reload after removal so the lists no longer show the deleted donation.
					loadCharities(DPro.document.xmlDocument);
					artItems2 = null;
					tempItems = null;
					items = null;
					artItems = null;
					donationMap = null;
					itemRows = null;
					contentScroll.getViewport().removeAll();
					contentPanel.remove(contentScroll);
					contentPanel.remove(contentPanel2);
					pendingNode = false;
					detailMode = false;

					if (cardPanel != null) {
						if (bulkScroll != null) {
							cardPanel.remove(bulkScroll);
						}
						contentPanel2.remove(cardPanel);
					}

					defaultSpacing = 10;

					if ((dataModel != null) && (itemType != BULK_DONATION)) {
						if (dataModel.isEditing()) {
							dataModel.stopEditing();
						}
					}

					// Unlike Finished, Delete puts back only the donation list and form, and does not
					// call showStartPanel or removeAll.
					contentPanel.add(createScrollPane());
					active = true;
					ready = true;
					itemType = BULK_DONATION;
					editMode = false;
					forceSave = false;
					suppressed = false;
					detailItems = null;
					detailItems2 = null;
					lastPath = null;
					selectedPath = null;
					contentPanel2.repaint();
					reviewButton.setVisible(false);
					backButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(true);
					finishButton.setVisible(false);
					addItemsButton.setVisible(true);
					addItemsButton.setLocation(630, 3);
					donationTypeCombo.setSelectedIndex(0);

					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					valuationLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					valuationCombo.setVisible(false);
					saveButton.setVisible(true);
					footerPanel.repaint();
					charityCombo.requestFocusInWindow();
				} else {
					// On "no", focus returns to the text field that last had it.
					if ((lastFocusEvent != null) && (lastFocusEvent.getSource() instanceof JTextField)) {
						JTextField tempField = (JTextField) lastFocusEvent.getSource();
						tempField.requestFocus();
					}
				}
			} else {
				// A form still holding every placeholder counts as empty and is cleared without
				// asking.
				if ((charityCombo.getSelectedIndex() == 0) && dateField.getText().equals("mm/dd/yyyy")
					&& descriptionField.getText().equals("[Enter Description]")
					&& valueField.getText().equals("$0.00")) {
					reset();
					contentPanel.repaint();
					charityCombo.requestFocusInWindow();
				} else {
					ConfirmDialog2 dialog2 = new ConfirmDialog2(DPro.instance,true,"Error Message", "<html><body>Are you sure you want to delete <br>the selected record?</body></html>",
						2);
					String retVal = dialog2.getResult();

					if (retVal.equals("Yes")) {
						reset();
						contentPanel.repaint();
					}
				}
			}
		}

		// ACTION FOR SAVE BUTTON PRESS
		if (e.getSource() == saveButton && !done) {
			action = "Save";
			// The three branches reset the form the same way, and together they cover every flag
			// combination. Only the unchanged, not-active case needs validation, and a failed
			// validation leaves the form as it is.
			if (!changed && !active) {
				if ( !validateEntry(true)) {
				} else {
					ready = true;
					active = true;
					changed = false;
					contentPanel2.setVisible(true);
					busy = false;
					donationTypeCombo.setSelectedIndex(0);
					dateField.setText("mm/dd/yyyy");
					descriptionField.setText("[Enter Description]");
					valuationCombo.setSelectedIndex(1);
					charityCombo.setSelectedIndex(0);
					addressField.setText("[City & State or Web Address]");
					amountLabel.setText("$0.00");
					milesField.setText("");
					valueField.setText("$0.00");
					deleteButton.setEnabled(false);
					footerPanel.repaint();
					repaint();
					ready = true;
					charityCombo.requestFocusInWindow();
				}
			} else if(changed){
				ready = true;
				active = true;
				changed = false;
				contentPanel2.setVisible(true);
				busy = false;
				donationTypeCombo.setSelectedIndex(0);
				dateField.setText("mm/dd/yyyy");
				descriptionField.setText("[Enter Description]");
				valuationCombo.setSelectedIndex(1);
				charityCombo.setSelectedIndex(0);
				addressField.setText("[City & State or Web Address]");
				amountLabel.setText("$0.00");
				milesField.setText("");
				valueField.setText("$0.00");
				deleteButton.setEnabled(false);
				footerPanel.repaint();
				repaint();
				ready = true;
				charityCombo.requestFocusInWindow();
			} else if(active){
				ready = true;
				active = true;
				changed = false;
				contentPanel2.setVisible(true);
				busy = false;
				donationTypeCombo.setSelectedIndex(0);
				dateField.setText("mm/dd/yyyy");
				descriptionField.setText("[Enter Description]");
				valuationCombo.setSelectedIndex(1);
				charityCombo.setSelectedIndex(0);
				addressField.setText("[City & State or Web Address]");
				amountLabel.setText("$0.00");
				milesField.setText("");
				valueField.setText("$0.00");
				deleteButton.setEnabled(false);
				footerPanel.repaint();
				repaint();
				ready = true;
				charityCombo.requestFocusInWindow();
			}
			// refreshForm runs whether or not validation passed.
			refreshForm();
		}

		// ACTION FOR REVIEW PRESS
		if (e.getSource() == reviewButton) {
			action = "ReviewItems";
			if (!changed) {
				if (validateEntry(true) == true) {
					setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
					active = false;
					reviewButton.setVisible(false);
					printButton.setVisible(true);
					deleteButton.setVisible(true);
					finishButton.setVisible(true);
					backButton.setVisible(false);
					addItemsButton.setVisible(true);
					printButton.setLocation(390, 3);
					deleteButton.setLocation(505, 3);
					finishButton.setLocation(630, 3);
					addItemsButton.setLocation(275, 3);
					mainPanel.setVisible(false);
					contentPanel2.setLocation(27, 76);

					// Take the bulk entry card down before the review list goes into the same
					// form.
					if (cardPanel != null) {
						contentPanel2.remove(cardPanel);
						contentPanel2.remove(bulkScroll);
						repaint();
					}

					// A new scroll pane each time. AddItems removes the previous one.
					itemsScroll = new JScrollPane(createPreviewPane(""));
					itemsScroll.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
					// Start the review list at the top.
					itemsScroll.getVerticalScrollBar().setValue( itemsScroll.getVerticalScrollBar().getMinimum());
					itemsScroll.setBorder(null);
					itemsScroll.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1));
					// The list goes 120 px down, under the 30 px header at y 90. Its height is
					// contentPanel height minus 250, so 350 for a 600 px panel.
					itemsScroll.setBounds(0, 120, contentPanel2.getWidth(), contentPanel.getHeight() -250);
					contentPanel2.add(itemsScroll);

					footerPanel.setLocation(5, (int)(contentPanel2.getHeight() - 30));
					footerPanel.setBackground(UiResources.background);

					// Header columns depend on the item type. Types 0 and 3 share one layout, and
					// 2 and 999 share another. Any other type keeps the previous header.
					switch (itemType) {
						case INDIVIDUAL_ITEMS:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='220' valign='top'><font face='ArialBlack' size='4'><b>Item</b></font></td><td width='160' valign='top'><font face='ArialBlack' size='4'><b>Quality</b></font></td><td width='160' align='right' valign='top'><font face='ArialBlack' size='4'><b>Quantity</b></font></td><td width='150' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table></body></html>");

							break;

						case STOCKS_BONDS:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Publicly Traded</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></font></tr></table></body></html>");

							break;

						case ART_COLLECTIBLES:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Valuation Method</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></font></tr></table></body></html>");
							break;

						case HOUSEHOLD_ITEMS:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='220' valign='top'><font face='ArialBlack' size='4'><b>Item</b></font></td><td width='160' valign='top'><font face='ArialBlack' size='4'><b>Quality</b></font></td><td width='160' align='right' valign='top'><font face='ArialBlack' size='4'><b>Quantity</b></font></td><td width='150' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table></body></html>");
							break;

						case BULK_DONATION:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Valuation Method</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></b></font></tr></table></body></html>");
							break;
					}

					// With an unlisted type and no earlier header, an empty label stands in so the
					// setBounds below has a target.
					if (columnHeader == null) {
						columnHeader = new JLabel("");
					}
					columnHeader.setBounds(10, 90, contentPanel.getWidth() - 45, 30);
					columnHeader.setFont(new Font("Arial", Font.BOLD, 12));
					columnHeader.setBackground(UiResources.background);
					contentPanel2.add(columnHeader);
					saveButton.setVisible(false);
					charityCombo.requestFocusInWindow();
					setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
				} 
			} else if(changed){
				setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
				active = false;
				reviewButton.setVisible(false);
				printButton.setVisible(true);
				deleteButton.setVisible(true);
				finishButton.setVisible(true);
				backButton.setVisible(false);
				addItemsButton.setVisible(true);
				printButton.setLocation(390, 3);
				deleteButton.setLocation(505, 3);
				finishButton.setLocation(630, 3);
				addItemsButton.setLocation(275, 3);
				mainPanel.setVisible(false);
				contentPanel2.setLocation(27, 76);

				if (cardPanel != null) {
					contentPanel2.remove(cardPanel);
					contentPanel2.remove(bulkScroll);
					repaint();
				}

				itemsScroll = new JScrollPane(createPreviewPane(""));
				itemsScroll.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				itemsScroll.getVerticalScrollBar().setValue(itemsScroll.getVerticalScrollBar().getMinimum());
				itemsScroll.setBorder(null);
				itemsScroll.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1));
				// In the changed path the list is inset 5 px and made 5 px narrower.
				itemsScroll.setBounds(5, 120, contentPanel2.getWidth() - 5, contentPanel.getHeight() -250);
				contentPanel2.add(itemsScroll);

				footerPanel.setLocation(5, (int)(contentPanel2.getHeight() - 30));
				footerPanel.setBackground(UiResources.background);

				switch (itemType) {
				case INDIVIDUAL_ITEMS:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='220' valign='top'><font face='ArialBlack' size='4'><b>Item</b></font></td><td width='160' valign='top'><font face='ArialBlack' size='4'><b>Quality</b></font></td><td width='160' align='right' valign='top'><font face='ArialBlack' size='4'><b>Quantity</b></font></td><td width='150' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table></body></html>");
					break;

				case STOCKS_BONDS:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Publicly Traded</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></font></tr></table></body></html>");
					break;

				case ART_COLLECTIBLES:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Valuation Method</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></font></tr></table></body></html>");
					break;

				case HOUSEHOLD_ITEMS:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='220' valign='top'><font face='ArialBlack' size='4'><b>Item</b></font></td><td width='160' valign='top'><font face='ArialBlack' size='4'><b>Quality</b></font></td><td width='160' align='right' valign='top'><font face='ArialBlack' size='4'><b>Quantity</b></font></td><td width='150' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table></body></html>");
					break;

				case BULK_DONATION:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Valuation Method</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></b></font></tr></table></body></html>");
					break;
				}
				if(columnHeader == null){
					columnHeader = new JLabel("");
				}
				columnHeader.setBounds(10, 90, contentPanel.getWidth() - 45, 30);
				columnHeader.setFont(new Font("Arial", Font.BOLD, 12));
				columnHeader.setBackground(UiResources.background);
				contentPanel2.add(columnHeader);
				saveButton.setVisible(false);
				charityCombo.requestFocusInWindow();
				setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
			}
		}

		// ACTION FOR PRINT PRESS
		if (e.getSource() == printButton) {
			// Printing is skipped while ComboOwner.open is set, but the cursor is reset either
			// way.
			if (ComboOwner.open == false) {
				action = "PrintDonation";
				if (!changed) {
					if (validateEntry(true) == true) {
						buildDonationHtml(itemType);
						active = false;
					} 
				} else if(changed){
					buildDonationHtml(itemType);
					active = false;
				}	
				charityCombo.requestFocusInWindow();
			}
			setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		}

		// ACTION FOR CLOSE BUTTON PRESS
		if (e.getSource() == iconButton) {
			action = "Save";
			boolean isValid = false;

			// An open donation is validated before closing: details in editMode, otherwise the
			// form. In the idle state the close counts as valid.
			if (active == false) {
				if (editMode == true) {
					isValid = instance.validateInputs(true);
				} else {
					isValid = instance.validateEntry(true);

					// forceSave marks the entry as a pending node.
					if (forceSave == true) {
						pendingNode = true;
					}
				}
				DPro.contentPanel.repaint();

			} else {
				isValid = true;
			}

			// The dialog is shown only when validation passed and the document has unsaved
			// changes.
			if ((isValid == true) && (DPro.document.isModified() == true)) {
				HelpDialog2 dialog2 = new HelpDialog2(DPro.instance, false);
			}
			// Returning here skips the shared repaint at the end.
			return;
		}
		
		// ACTION FOR CHARITY PRESS
		if (e.getSource() == charityCombo) {
			
			JComboBox selectedCombo = (JComboBox) e.getSource();
			
			// A real charity name fills the address and extra fields from the stored charity rows.
			// "[Enter New]" or a blank choice makes the combo and both fields editable for a new
			// charity.
			if ((charityCombo.isEditable() == false)
				&& !selectedCombo.getSelectedItem().equals("[Enter New]")
				&& !((String) charityCombo.getSelectedItem()).trim().equals("")) {
				if ((charityCombo.getSelectedIndex() != -1) && (addressField != null)) {
					Vector rollupItems = CharityManager.getCharities(DPro.document.xmlDocument);

					if (rollupItems != null) {
						// Each row holds name, address and extra text in positions 0 to 2. The
						// loop does not stop on a match, so the last matching row wins.
						for (int i = 0; i < rollupItems.size(); i++) {
							if (rollupItems.get(i) != null) {
								Vector tempVector = (Vector) rollupItems.get(i);

								if (((String) tempVector.get(0)).equals((String) charityCombo.getSelectedItem())) {
									addressField.setText((String) tempVector.get(1));
									milesField.setText((String) tempVector.get(2));
								}
							}
						}
					}
					milesField.setEditable(false);
				}
			} else {
				selectedCombo.setEditable(true);
				selectedCombo.getEditor().selectAll();
				addTildeKeyFilter(selectedCombo.getEditor().getEditorComponent());
				addressField.setEditable(true);
				milesField.setEditable(true);
			}	
		}
		
		// ACTION FOR HELP PRESS
		if (e.getSource() == itemInfoButton) {
			// Later assignments override earlier ones. editMode and forceSave win over
			// ReviewItems, which wins over the item-type choice.
			String helpPath = "";
			
			if (active == true) {

				helpPath = "file://" + DProUtility.createHelpRedirectFile("recording_noncash_donations.htm");
			} else {
				if (itemType == BULK_DONATION) {

					helpPath = "file://"+ DProUtility.createHelpRedirectFile("entering_a_bulk_donation.htm");
				} else {
					helpPath = "file://"+ DProUtility.createHelpRedirectFile("recording_noncash_donations.htm");
				}

				if (action.equals("ReviewItems")) {
					helpPath ="file://"+ DProUtility.createHelpRedirectFile("recording_noncash_donations.htm");
				}

				if (editMode == true) {
					helpPath = "file://"+ DProUtility.createHelpRedirectFile("entering_details_for_noncash.htm");
				}

				if (forceSave == true) {
					helpPath = "file://"+ DProUtility.createHelpRedirectFile("entering_details_for_noncash.htm");
				}
			}
			String OSName = System.getProperty("os.name");

			// On macOS, spaces in the file URL are written as %20.
			if (OSName.toLowerCase().lastIndexOf("mac") != -1) {
				helpPath = helpPath.replaceAll(" ", "%20");
			}
			BrowserLauncher.openURL(helpPath);
		}

		// ACTION FOR NEW DONATION PRESS
		// With donations listed the form is hidden under the list; this button shows it again.
		if (e.getSource() == rightButton) {
			contentPanel2.setVisible(true);
			rightButton.setEnabled(false);
			updateLayout();
			contentScroll.validate();
			contentScroll.getVerticalScrollBar().setValue(contentScroll.getVerticalScrollBar().getMaximum());
			charityCombo.requestFocusInWindow();
		}

		if (footerPanel != null) {
			footerPanel.repaint();
		}

		DPro.contentPanel.repaint();
	}



	

	
	private JLabel progressLabel;


	private JButton finishButton;

	private JButton addItemsButton;

	private JButton reviewButton;

	private static JPanel editorContainer;

	private Vector heightVector;

	private static int itemIndex = 0;

	private int editIndex = 0;

	private static String currentItemId;

	private JLabel minimumLabel;

	private JTextField noteField;

	private JRadioButton defaultRadio;

	private static JRadioButton cursorRadio;

	private JPanel indexPanel;

	public static String pendingNoncashId = ""; //The id for soon to be deleted/and or replaced item.

	protected Vector items;

	protected Vector tempItems;

	private Vector detailItems;

	private Vector detailItems2;

	private LinkedHashMap donationDetails;

	private JButton[] calendarIcons;

	private JButton[] removeButtons;

	private JButton backButton;

	private static boolean pendingNode = false;

	private static boolean dirtyFlag = false;

	private static boolean suppressed = false;

	private boolean bulkEditing = false;

	static boolean saved = false;

	private boolean detailMode = false;

	
	private JLabel columnHeader;
    
    public static JScrollPane mainScroll;
    private JLabel costBasisLabel;
    private JLabel acquireDateLabel;
	
    private JButton removeButton;
    private int inputCount = 0;   
	/**
	 * These initializers read DPro.instance each time a NonCashPanel is constructed.
	 */
	private DatePickerDialog calendarDialog = new DatePickerDialog(DPro.instance, "Select Date", 1) ;
	private DatePickerDialog calendarView = new DatePickerDialog(DPro.instance, "Select Date");

    private JPanel mainContainer;
	private static String lastDate = "";

    protected Vector selectionList;
    private JComboBox[] statusCombos;
	private static boolean amountFormatted = false;
	private boolean overLimit = false;

	private JLabel warningLabel;	
	public static boolean firstLoad = true;

    public final static boolean saveIfValid() {

		Vector errors = new Vector();
		// Re-checks the field that last had focus, because Save can be pressed before that field's
		// focus-lost verification has run. A failure returns false before action is changed, so
		// action keeps its previous value.
		if(NonCashPanel.lastFocusEvent !=null) {
			if(((JComponent)NonCashPanel.lastFocusEvent.getSource()).getInputVerifier()!=null) {
				if(!NonCashPanel.validateField((JComponent)NonCashPanel.lastFocusEvent.getSource(), errors, DPro.instance)) {
				    return false;
				}
			}
	
		}

		// Record last action for other verifiers to use
		NonCashPanel.action = "Save";
		boolean isValid = false;
		
		int recordCount = 0;
			
		// Only an inactive panel saves anything; when active is true, nothing is added or updated
		// and the call still reports success.
		if(!NonCashPanel.active) {
			if(NonCashPanel.editMode) {
				isValid = NonCashPanel.instance.validateInputs(true);
			} else {
				isValid = NonCashPanel.instance.validateEntry(true);   		
				// saveRequested is set whenever forceSave is on in the add path, even if
				// validateEntry returned false.
				if(NonCashPanel.forceSave) {
					NonCashPanel.saveRequested = true;
				}	
			}
		
			DPro.contentPanel.repaint();
		} else {
			isValid = true;
	
		}

		if(isValid) {
			HelpDialog2 bulkHelp;

			if(DPro.document.isModified()) {
				bulkHelp = new HelpDialog2(DPro.instance, false);
			}
			
		}

		return isValid;

    }

    /**
     * Validates one field, chosen by its component name, and shows an error dialog on failure.
     * Every JTextField passed here must have a name set, since getName() is compared without a
     * null check. Only the first navigation tab is checked, and nothing is checked while a delete
     * is in progress.
     */
    public final static boolean validateField(JComponent jcomp, Vector errorList, DPro consolePanel) {

		if(NavigationTabPanel.currentTab != 0 ) {  // Only the first tab is validated here
			return true;
		}

	    if(NonCashPanel.action.equals("Delete")) {
		    return true;
	    }

        if (jcomp instanceof JTextField) {
            JTextField curTextField = (JTextField) jcomp;

			if(curTextField.getName().equals("donation")) {
				String text = curTextField.getText().trim();

				// Text made only of commas or only of dollar signs is swapped for a non-numeric
				// marker, so it fails the numeric check below instead of being stripped to empty
				// and passing as blank. For example "$$" becomes the marker, not "".
				if(text.length() > 0 && ((text.replaceAll("\\,", "").length() == 0) || text.replaceAll("\\$", "").length() == 0 )) {
					text = "WrongAmountInput";
				}
				text = text.replaceAll("\\$", "");
				text = text.replaceAll(",", "");

				// While not ready and itemType is 999, an empty or zero value is an error, except
				// during a "donationType" action.
				if(!NonCashPanel.ready && NonCashPanel.itemType == BULK_DONATION) {
					if((text.length() == 0)) {
						if(NonCashPanel.action.equals("donationType")) {
							return true;
						} else {
							if(NonCashPanel.itemType == BULK_DONATION) {
								new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter some amount in the Value field.</body></html>", 1);
								return false;
							}
						}
					}

					if(!DProUtility.isNumeric(text)) {
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2); 
						return false;
					}

					if((Double.parseDouble(text) == 0d)) {
						if(NonCashPanel.action.equals("donationType")) {
							return true;
						} else {
							if(NonCashPanel.itemType == BULK_DONATION) {
								new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter some amount in the Value field.</body></html>", 1);
							} else {
								new MessageDialog(consolePanel, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
							}
	
							return false;
						}
					}
				}

				if(text.length() > 0) {
					if(!DProUtility.isNumeric(text)) // Check for existence of other than amount chars
		    		{
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
						return false;
		    		} else {  // Check number of . if more than 1, donot accept
						// Rejects more than one decimal point, e.g. "1.2.3" fails on the second
						// '.'.
						int dCount = 0;

				        for(int i=0; i<text.length(); i++) {
	    			        if(text.charAt(i) == '.') {
								dCount++;
	    		        	    if(dCount > 1) {
									new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
									return false;
			    		        }
	                        }
	                    	
	                    }

						// A result of 6 from checkAmount is reported as more than the ten-million
						// limit.
						if(DateUtil.amountMagnitude(text) == DateUtil.AMOUNT_TOO_LARGE) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
							return false;
						}
						// The field is rewritten in currency format, and amountFormatted records
						// that this happened.
						curTextField.setText(DProUtility.formatCurrency(text));
						NonCashPanel.amountFormatted = true;
					}
	    		}
			}
			
			// All five quantity variants share these rules: whole numbers only, greater than zero,
			// and a checkQuantity result of 6 is reported as above 999.
			if(curTextField.getName().equals("quantity") || curTextField.getName().equals("LNquantity") || curTextField.getName().equals("AWquantity") || curTextField.getName().equals("MWquantity") || curTextField.getName().equals("HWquantity") )	{
				String text = curTextField.getText().trim();
		    	if(text.length() > 0) {
	
					// Check for a decimal point and reject as non-integer
					if(text.indexOf(".") != -1) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
							curTextField.selectAll();
							curTextField.requestFocus();
							return false;
					} else {

						if(!DProUtility.isNumeric(text)) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
							curTextField.selectAll();
							curTextField.requestFocus();
							return false;
						}

                        if(Integer.parseInt(text) == 0) {
					    	new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter a value greater than zero.</body></html>", 1);
                        	curTextField.selectAll();
							curTextField.requestFocus();
	                        return false;
                        }
						
						if(DateUtil.amountMagnitude(text) == DateUtil.AMOUNT_TOO_LARGE) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>The value you entered is too large.<br> The maximum value that you can enter is 999. <br>Please try again.</body></html>", 1);
							return false;
						}
						NonCashPanel.amountFormatted = true;
					}
				}
			}

			if(curTextField.getName().equals("costBasis"))	{
				String text = curTextField.getText().trim();
				// Same marker substitution as the donation field, so input made only of "$" or ","
				// fails as non-numeric.
				if(text.length() > 0 && ((text.replaceAll("\\,", "").length() == 0) || text.replaceAll("\\$", "").length() == 0 )) {
					text = "WrongCostBasisInput";
				}
				text = text.replaceAll("\\$", "");
				text = text.replaceAll(",", "");
				// While not ready, the dot and numeric checks run here and again below; either
				// pass can reject the value.
				if(!NonCashPanel.ready) {
	  		        if(text.length() > 0) {
						int dCount = 0;
				        for(int i=0; i<text.length(); i++) {
	    			        if(text.charAt(i) == '.') {
								if(++dCount > 1) {
							    	new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);
	                        	    curTextField.selectAll();
									curTextField.requestFocusInWindow();
		                            return false;
								}
	                        } 	                    	
	                    }
						if(!DProUtility.isNumeric(text)) // Check for existence of other than amount chars
	    		    	{
								new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);
								curTextField.selectAll();
								curTextField.requestFocus();
							return false;
		    		    } 
	    			}
	    		}
	        	if(text.length() > 0) {
					if(!DProUtility.isNumeric(text)) // Check for existence of other than amount chars
	    		    {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);
							curTextField.selectAll();
	            			curTextField.requestFocus();
						return false;
		    		} else {  
						int dCount = 0; 
				        for(int i=0; i<text.length(); i++) {
	    			        if(text.charAt(i) == '.') {
								dCount++;
	    		        	    if(dCount > 1) {
						    		new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);
									return false;
			    		        }
	                        }
	                    	
	                    }

						if(DateUtil.amountMagnitude(text) == DateUtil.AMOUNT_TOO_LARGE) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
		            		curTextField.selectAll();
							curTextField.requestFocus();
							return false;
						}

			        	// Cost basis is written back with the dollar sign removed, unlike the
			        	// donation field, which keeps it.
			        	curTextField.setText((DProUtility.formatCurrency(text)).replaceAll("\\$", "") );
			        }
	    		}
			}

			if(curTextField.getName().equals("desc"))	{
				String text = curTextField.getText().trim();
		        // Description is required only while not ready.
		        if(!NonCashPanel.ready) {
	    		    if(text.length() == 0) {
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
			    	    return false;
                    }
            	} 
			}

			if(curTextField.getName().equals("address")) {
			}

			if(curTextField.getName().equals("miles")) {
				String text = curTextField.getText().trim();
				// Text beginning with "[Round" is left unchecked and unchanged.
				if(!text.startsWith("[Round") && text.length() > 0) {
					int dCount = 0; 
				    for(int i=0; i<text.length(); i++) {
	    			   	if(text.charAt(i) == '.') {
							dCount++;
	    			   	    if(dCount > 1) {
					    		new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter miles in correct format.</body></html>", 1); 
								return false;
						    }
	        	        }
    	                	
	            	}

					if(!DProUtility.isNumeric(text))	{
						new MessageDialog(consolePanel, true, "Error Message", "<html><body><center>Please enter numeric value for miles.</center></body></html>", 1); 
						return false;
					}

					// A checkMiles result of 10 is reported as 10,000 miles or more.
					if(DateUtil.milesMagnitude(text) == DateUtil.MILES_TOO_LARGE) {
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>The number of miles you entered is too great.<br>Enter a number in the Miles field that <br>is less than 10,000.</body></html>", 2); 
							return false;
					}
						
					curTextField.setText(DProUtility.normalizeAmount(text));
				}
			}

			if(curTextField.getName().equals("date"))	{  
				String text = curTextField.getText().trim();
				// lastDate is recorded before validation, so it holds the raw text even when the
				// date is rejected.
				NonCashPanel.lastDate = text;
		
			    if(!NonCashPanel.ready) {
	    		    if(text.length() == 0) {
	    		    	new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1); 
						return false;
    	                }
            	}


				// The placeholder "mm/dd/yyyy" is treated as blank. validateTaxYearDate returns ""
				// for an unparseable date, "Invalid Date Range" for a date outside the tax years,
				// and otherwise the corrected date.
				if((text.length() > 0) && !text.equals("mm/dd/yyyy")) {
					String correctDate = DProUtility.validateTaxYearDate(text);

					if(correctDate.length() == 0)	{
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1); 
			            curTextField.selectAll();
						return false;
					}

					if(correctDate.equals("Invalid Date Range")) {
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>The date you entered is invalid. Enter a valid date that falls in 2007 or 2008.</body></html>", 1); 
	                    curTextField.selectAll();
						return false;
		            }

					if(correctDate.length() != 0) {
			            curTextField.setText(correctDate);
						return true;
		            }
				}
			}


        	if(curTextField.getName().equals("acquireDate"))	{  
				String text = curTextField.getText().trim();

					// An empty acquisition date is accepted. A valid one must not be later than
					// the contribution date, and that date is read from the shared static field.
					if((text.length() > 0) && !text.equals("mm/dd/yyyy")) {
						String correctDate = DProUtility.validateDateNotAfter2008(text);

						if(correctDate.length() == 0)	{
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1); 
				            curTextField.selectAll();
							return false;
						}
			
						if(correctDate.equals("Invalid Date Range")) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>The date you entered is invalid.  <br>Enter a valid date that falls in 1900 to 2008.</body></html>", 1); 
	                      	curTextField.selectAll();
							return false;
						}

						if(!DateUtil.isOnOrBefore(correctDate, DProUtility.validateTaxYearDate(NonCashPanel.dateField.getText()))) {
					    	new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Acquisition date should be less than or <br>equal to contribution date.</body></html>", 1); 
                        	curTextField.selectAll();
	                        return false;
			            }
						
						curTextField.setText(correctDate);
						// A valid acquisition date also selects the acquisition-date radio button.
						NonCashPanel.toggleRadio.setSelected(true);
						return true;
				    }
				}

		}

        return true;
    }

    public final void focusGained(FocusEvent nceObject) {

        // Only text fields are recorded, so the JComponent cast in saveIfValid applies to the last
        // focused text field.
        if (nceObject.getSource() instanceof JTextField) {
            JTextField field = (JTextField) nceObject.getSource();
            field.selectAll();
			NonCashPanel.lastFocusEvent = nceObject;
		}
	}

    public final void focusLost(FocusEvent evt) {    	

        if (evt.getSource() instanceof JTextField) {

		    JTextField field = (JTextField) evt.getSource();

			// A compareAmount result of 6 against 500.01 sets overLimit, and any other result
			// clears it. An empty field leaves overLimit as it was.
			if(field.getName().equals("donation")) {
    	        if((field.getText().length() > 0)) {
					if(DateUtil.compareAmount(field.getText(), 500.01d) == DateUtil.AMOUNT_TOO_LARGE) {
						overLimit = true;
					} else {
						overLimit = false;
					}
				}
			}

			if(field.getName().equals("date")) {
				NonCashPanel.lastDate = field.getText();
			}

	        if(field.getText().length() > 0) {
	    	    // Moves the caret to the start, so the beginning of long text is visible after
	    	    // leaving the field.
	    	    field.setCaretPosition(0);
	        }	    	

			// In itemType 0, leaving HWquantity scrolls the bulk view by 20 pixels, down toward
			// LNquantity or up toward AWquantity.
			if(NonCashPanel.itemType == INDIVIDUAL_ITEMS && field.getName().equals("HWquantity") && evt.getOppositeComponent() instanceof JTextField) {
				// Keep the neighbouring quantity row visible when tabbing between rows
				if(((JTextField)evt.getOppositeComponent()).getName().equals("LNquantity"))
				{
					bulkScroll.getViewport().setViewPosition(new Point(0, bulkScroll.getVerticalScrollBar().getValue() + 20));
				}
				if(((JTextField)evt.getOppositeComponent()).getName().equals("AWquantity")) {
					bulkScroll.getViewport().setViewPosition(new Point(0, bulkScroll.getVerticalScrollBar().getValue() - 20));
				}

				bulkScroll.validate();
			}

			// If focus passes to the root pane, it is sent back to the field it left.
			if(evt.getOppositeComponent() instanceof JRootPane) {
							((javax.swing.JTextField)evt.getSource()).requestFocus();
			}

        }

	}

	/**
	 * Static accessors give other classes access to private members. The setters return the value
	 * they assign.
	 */
	static final JLabel getTitleLabel(NonCashPanel panel) {
		return panel.titleLabel;
	}
	static final void invokeHighlightButton(NonCashPanel panel, JButton button) {
		panel.highlightButton(button);
	}

	static final JPanel getDetailPanel(NonCashPanel panel) {
		return panel.detailPanel;
	}
	static final void invokeUnhighlightButton(NonCashPanel panel, JButton button) {
		panel.unhighlightButton(button);
	}
	static final JLabel getNameLabel(NonCashPanel panel) {
		return panel.nameLabel;
	}
	static final JLabel getCostBasisLabel(NonCashPanel panel) {
		return panel.costBasisLabel;
	}
	static final JLabel getAddressLabel(NonCashPanel panel) {
		return panel.addressLabel;
	}
	static final JLabel getDescLabel(NonCashPanel panel) {
		return panel.descLabel;
	}
	static final JLabel getMilesLabel(NonCashPanel panel) {
		return panel.milesLabel;
	}
	static final JLabel getStatusLabel(NonCashPanel panel) {
		return panel.statusLabel;
	}
	static final JLabel getNoteLabel(NonCashPanel panel) {
		return panel.noteLabel;
	}
	static final JLabel getAmountLabel(NonCashPanel panel) {
		return panel.amountLabel;
	}
	static final JLabel getAcquireDateLabel(NonCashPanel panel) {
		return panel.acquireDateLabel;
	}
	static final ImageIcon getCalendarIconPressed(NonCashPanel panel) {
		return panel.calendarIconPressed;
	}
	static final JLabel getCalendarIconLabel(NonCashPanel panel) {
		return panel.calendarIconLabel;
	}
	static final ImageIcon getCalendarIcon(NonCashPanel panel) {
		return panel.calendarIcon;
	}
	static final ImageIcon getCalendarIconRollover(NonCashPanel panel) {
		return panel.calendarIconRollover;
	}
	static final JTextField getContributionDateField() {
		return dateField;
	}
	static final DatePickerDialog getCalendarDialog(NonCashPanel panel) {
		return panel.calendarDialog;
	}
	static final JTextField getAcquireDateField(NonCashPanel panel) {
		return panel.acquireDateField;
	}
	static final DatePickerDialog getCalendarView(NonCashPanel panel) {
		return panel.calendarView;
	}
	/**
	 * Returns mainContainer, not the static mainPanel.
	 */
	static final JPanel getMainPanel(NonCashPanel panel) {
		return panel.mainContainer;
	}

	static final boolean setValidated(NonCashPanel panel, boolean bool) {
		return panel.validated = bool;
	}

	static final JFrame getParentFrame(NonCashPanel panel) {
		return panel.parentFrame;
	}

	static final TreePath getSelectedPath(NonCashPanel panel) {
		return panel.selectedPath;
	}
	static final int setCurrentIndex(NonCashPanel panel, int param) {
		return panel.currentIndex = param;
	}
	static final int setLastIndex(NonCashPanel panel, int param) {
		return panel.lastIndex = param;
	}
	static final TreePath setSelectedPath(NonCashPanel panel, TreePath param) {
		return panel.selectedPath = param;
	}

	static final JTextField[] getDescFields(NonCashPanel panel) {
		return panel.descFields;
	}
	static final JTextField[] getDonationFields(NonCashPanel panel) {
		return panel.donationFields;
	}
	static final JComboBox[] getPublicCombos(NonCashPanel panel) {
		return panel.publicCombos;
	}
	static final JTextField[] getDescFields2(NonCashPanel panel) {
		return panel.descFields2;
	}
	static final JTextField[] getQuantityFields(NonCashPanel panel) {
		return panel.quantityFields;
	}
	static final JTextField[] getDonationFields2(NonCashPanel panel) {
		return panel.donationFields2;
	}
	static final JComboBox[] getValuationCombos(NonCashPanel panel) {
		return panel.valuationCombos;
	}
	static final JTextField[] getDescriptionFields(NonCashPanel panel) {
		return panel.descriptionFields;
	}
	static final JTextField[] getValueFields(NonCashPanel panel) {
		return panel.valueFields;
	}
	static final JComboBox[] getQualityBoxes(NonCashPanel panel) {
		return panel.qualityBoxes;
	}
	static final JComboBox[] getMethodBoxes(NonCashPanel panel) {
		return panel.methodBoxes;
	}

	static final JButton getDeleteButton(NonCashPanel panel) {
		return panel.deleteButton;
	}

	static final JButton getPrintButton(NonCashPanel panel) {
		return panel.printButton;
	}
	static final JButton getFinishButton(NonCashPanel panel) {
		return panel.finishButton;
	}
	static final JButton getRemoveButton(NonCashPanel panel) {
		return panel.removeButton;
	}
	static final JButton getReviewButton(NonCashPanel panel) {
		return panel.reviewButton;
	}
	static final JButton getSaveButton(NonCashPanel panel) {
		return panel.saveButton;
	}

	static final JButton getOkButton(NonCashPanel panel) {
		return panel.okButton;
	}
	static final JTextField getNameField(NonCashPanel panel) {
		return panel.nameField;
	}
	static final JComboBox getCategoryCombo(NonCashPanel panel) {
		return panel.categoryCombo;
	}

	static final JLabel getWarningLabel(NonCashPanel panel) {
		return panel.warningLabel;
	}

	static final boolean setSaveRequested(boolean b)
	{
		return NonCashPanel.saveRequested = b;
	}
	static final boolean invokeValidateInputs(NonCashPanel panel, boolean confirmMode) {
		return panel.validateInputs(confirmMode);
	}
	static final void invokeBuildResultPanel(NonCashPanel panel, String statusText) {
		panel.buildResultPanel(statusText);
	}
	static final JPanel getRootPanel(NonCashPanel panel) {
		return panel.rootPanel;
	}
	static final JPanel setRootPanel(NonCashPanel panel, JPanel rootPanel) {
		return panel.rootPanel = rootPanel;
	}
	static final void invokeSelectItemType(NonCashPanel panel, String type) {
		panel.selectItemType(type);
	}
	static final void invokeRemoveRow(NonCashPanel panel, JButton button) {
		panel.removeRow(button);
	}
	static final void invokeLoadDonationDetails(NonCashPanel panel, JButton button) {
		panel.loadDonationDetails(button);
	}
	static final JTextField getSecondaryField(NonCashPanel panel) {
		return panel.secondaryField;
	}
	
	
	


	






}
