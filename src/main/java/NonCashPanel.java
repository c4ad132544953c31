import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NonCashPanel extends JPanel implements ItemListener, ActionListener, 
	FocusListener, KeyListener, MouseListener {
	
	static Logger logger = Logger.getLogger(DProUtility.class.getName());
	private JFrame frame;
	private JTabbedPane tabbedPane;
	public static JScrollPane contentScroll;
	private JPanel headerPanel;
	public static JPanel contentPanel;
	private JPanel itemPanel;
	private JLabel itemLabel;
	private JLabel moreInfoLabel;
	private JButton itemInfoButton;
	private JButton rightButton;
	public static NonCashPanel instance;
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
	public static JComboBox charityCombo;
	private JComboBox typeCombo;
	private JComboBox paymentCombo;
	private static JTextField addressField;
	private JTextField cityField;
	private JTextField stateField;
	protected JTextField valueField;
	private JTextField zipField;
	private JButton browseButton;
	private JButton addButton;
	private JButton deleteButton;
	private JButton editButton;
	private JButton saveButton;
	public static JPanel contentPanel2;
	public static JScrollPane bulkScroll;
	private JButton iconButton;
	private static JPanel editorPanel;
	private JPanel editorPanel2;
	public static JPanel footerPanel;
	public static JScrollPane itemsScroll;
	private Document document;
	private Vector charityNames;
	private Vector charityAddresses;
	private Vector charityAmounts;
	public static int defaultSpacing = 10;
	private static int selectedIndex = 0;
	private int rowCount = 0;
	private static String currentItem;
	private int itemCount = 0;
	static Node itemNode = null;
	static NodeList itemNodes = null;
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
	private JTextField amountField;
	private JTextField dateField;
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
	public DonationTree donationTree;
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
	public static String action ="";
	public static String category  ="";
	protected Vector stockRows;
	protected Vector artItems;
	protected Vector artItems2;
	protected Vector otherRows;
	private Vector descriptions;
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
	private JButton cancelButton;
	private JButton okButton;
	public static int maxRows = 999;
	private static boolean initialized = false;
	private static boolean loaded = false;
	public static boolean busy = false;
	public boolean dirty = false;
	private static boolean paused = false;
	public static boolean active = true;
	private boolean validated = false;
	static boolean pendingSave = false;
	static boolean pendingRefresh = false;
	public static boolean ready = true;
	private boolean saveRequested = false;
	public boolean changed = false;
	public static boolean editMode = false;
	public static boolean forceSave = false;
	private HTMLDocument htmlDocument;
	private HTMLEditorKit editorKit;
	private JLabel errorLabel;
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
	 * Looks only at the last component of editorPanel. If that component is a JPanel, focus goes
	 * to its first JComboBox named "charityName".
	 */
	public final void focusCharity() {
		Component[] components;
		new JPanel();
		Component[] components2 = editorPanel.getComponents();
		components2 = editorPanel.getComponents();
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
		this.document = DPro.document.doc;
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
		contentPanel.add(buildItemsScroll());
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
			charityNames = CharityManager.getCharityNames(DPro.document.doc);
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
		this.itemInfoButton.addMouseListener(new InfoButtonMouseListener(this));
		this.itemInfoButton.addFocusListener(new InfoButtonFocusListener(this));
		this.itemInfoButton.setContentAreaFilled(false);
		this.itemInfoButton.setBorder(null);
		this.itemPanel.add(this.itemInfoButton);
		
		this.rightButton = new JButton(UiResources.RIGHT_BUTTON_ICON);
		this.rightButton.setBounds(624, 24, UiResources.RIGHT_BUTTON_ICON.getIconWidth(), UiResources.RIGHT_BUTTON_ICON.getIconHeight());
		this.rightButton.setContentAreaFilled(false);
		this.rightButton.setBorder(null);
		this.rightButton.addMouseListener(new RightButtonMouseListener(this));
		this.rightButton.addFocusListener(new RightButtonFocusListener(this));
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
	 * Keeps the same instance and reloads against DPro.document.doc, so a document replaced since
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
		
		document = DPro.document.doc;
		loadCharities(document);
		contentPanel.add(buildHeaderPanel());
		contentPanel.add(buildItemsScroll());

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
		NodeList nodes = DPro.document.doc.getElementsByTagName("NonCash");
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
				contributionNodes = XPathAPI.selectNodeList(DPro.document.doc, entryXpath);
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
			invoiceNodes = XPathAPI.selectNodeList(DPro.systemSettings.doc.getDocumentElement(), invoicesXpath);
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
	
}
