import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NonCashPanel extends JPanel implements
		ItemListener, ActionListener, FocusListener, KeyListener, MouseListener
{
	static Logger logger = Logger.getLogger(DProUtility.class.getName());
	private boolean largeDonation = false;
	static boolean	loaded = false;
	
	private JFrame 		frame;
	public static JScrollPane 	contentScroll;
	public static JPanel	 	contentPanel;
	private JButton 	addButton;
	private JButton 	jButton1;
	private JLabel 		descriptionLabel;
	private JLabel 		amountLabel;
	private JLabel 		evalMethodLabel;
	private JLabel 		fmvLabel;
	public static JComboBox charityCombo;	
	private JComboBox 	evalMethodCombo;
	private static JTextField dateField;	
	private JTextField 	addressField;	
	private JTextField 	milesField;	
	protected JTextField 	amountField;	
	private JTextField 	descriptionField;	
	private JButton 	saveButton;	
	private JButton 	printButton;	
	private JButton 	deleteButton;	
	private JButton 	cancelButton;	
	private JButton 	itemsButton;	
	public static JPanel formPanel;	
	public static JScrollPane 	itemScroll;	
	private JButton 	editButton;
	private static JPanel 	editorPanel;	
	public static JPanel 	footerPanel;	
	private Document 	document;	
	private Vector 		rowData;	
	public static int 	itemHeight = 10;	
	private static String eventId;	
	private static Vector 	itemList;	
	private JLabel 		headerLabel;	
	private ImageIcon 	leafIcon;	
	private ImageIcon 	folderIcon;	
	private JTextField 	inputField;	
	private JRadioButton yesRadio;	
	private JRadioButton noRadio;	
	public static JPanel itemPanel;	
	private JPanel 		buttonPanel;	
	public DonationTree 		donationTree;	
	private TreePath 	currentPath;	
	private TreePath 	selectedPath;	
	private DefaultMutableTreeNode stockNode;	
	private DefaultMutableTreeNode artNode;	
	private DefaultMutableTreeNode otherNode;	
	private int rowIndex;	
	private int columnIndex;	
	private String 		statusFlag = "";	
	protected Vector 		otherItems;	
	protected Vector 	stockItems;	
	protected Vector 	artItems;	
	private Vector 		itemNodes;	
	private Vector 		eventAttributes;	
	private LinkedHashMap savedItems;	
	protected LinkedHashMap 		donationMap;	
	private JTextField[] 		descriptionFields;	
	private JTextField[] 		quantityFields;	
	private JTextField[] 		qualityFields;	
	private JTextField[] 		amountFields;	
	private JTextField[] 		fmvFields;	
	private JTextField[] 		categoryFields;	
	private JTextField[] 		subCategoryFields;	
	private JComboBox[] 	qualityCombos;	
	private JComboBox[] 	evalMethodCombos;	
	private JTextField[] 		priceFields;	
	private JTextField[] 		dateFields;	
	private JButton[] 	deleteButtons;	
	private JButton 	selectButton;	
	private JButton 	updateButton;	
	public static int itemType = 999;
	private static boolean editing = false;
	public static boolean busy = false;
	public boolean dirty = false;
	private static boolean initialized = false;
	public static boolean active = true;
	public static boolean ready = true;
	public boolean changed = false;
	private HTMLEditorKit htmlKit;	
	static String statusText = "";

	/**
	 * Loads the donation named by the button into the form
	 */
	private void loadDonationDetails(JButton btn)
	{
		statusText = "";
		ready = false;
		NonCashPanel.active = false;
		editing = false;
		busy = true;
		this.changed = false;
		this.currentPath = null;
		this.selectedPath = null;
		eventId = btn.getName();
		itemHeight = 0;
		cancel();
		this.savedItems = new LinkedHashMap();
		this.donationMap = new LinkedHashMap();
		this.otherItems = null;
		this.otherItems = new Vector();
		this.stockItems = null;
		this.stockItems = new Vector();
		this.artItems = null;
		this.artItems = new Vector();
		this.currentPath = null;
		this.selectedPath = null;
		Node taxItem = null;
		Object xdocNode = null;
		Vector donation = null;
		Vector items = null;
		Vector donationAddJob = new Vector ();
		String charity = "";
		// Fallback query matches on ZX alone. eventId still holds the whole button name here; it
		// is replaced by the third token below.
		String xPath = "UsrAcc/Year/NonCash/Contribution/Event[@ZX='"+eventId+"']";
		String contDate = "";
		String yearStr = "";
		// The button name is expected as charity~date~eventId. With one or two tokens, the next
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
				eventId = st.nextToken();
			}
			// The narrower query, by year, encoded organization, ZX and contribDate, is used only
			// when both year and charity are non-empty.
			if(!yearStr.equals("") && !charity.equals(""))
				xPath =
				"UsrAcc/Year[@yr='"+yearStr+"']/NonCash/"+
				"Contribution [@organization='"+
				DProUtility.encode(charity)+"']/"+
				"Event[@ZX='"+eventId+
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
				charity = DProUtility.decode(charity);
				donation =
					DProUtility.nodeValues(taxItem);
				Node child = taxItem;
				NodeList nodeList = child.getChildNodes();
				// Only element children become item rows; text and whitespace nodes are skipped.
				for(int i=0; i<nodeList.getLength(); i++)
				{
					if(nodeList.item(i) == null )continue;
					if(nodeList.item(i).getNodeType() !=
						Node.ELEMENT_NODE)continue;
					items.add(DProUtility.nodeValues(
						nodeList.item(i)));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		String evtCat = getValue(
			"evtCat",donation);
		String evtEvalMthdOPEmiles = getValue(
			"OPEmiles",donation);
		this.statusFlag = "Yes";
		if(evtCat.equals("Bulk Donation"))
		{
			contentScroll.getViewport().removeAll();
			contentScroll.getViewport().
				add(createFormPanel(1,charity,false));
			formPanel.setLocation(0,0);
			footerPanel.setLocation(0,135);
			footerPanel.setBackground(Theme.BACKGROUND);
			dateField.setText(FormatUtil.formatDate(getValue("contribDate",donation)));
			this.amountField.setText(
				DProUtility.formatAmount(getValue("amount",(Vector)items.get(0))));
			this.fmvLabel.setText(""+DProUtility.
				formatAmount(getValue("evtFMV",donation)));
			if(FormatUtil.compare(amountField.getText(),500.01) == 6)
				this.largeDonation = true;
			else
				this.largeDonation = false;
			this.descriptionField.setText(
				DProUtility.decode(getValue("evtDesc",donation)));
			charityCombo.setSelectedItem(charity);  
			this.milesField.setText(DProUtility.normalizeAmount(evtEvalMthdOPEmiles));    
			this.evalMethodCombo.setSelectedItem(getValue("evtEvalmethod",donation));
			this.itemsButton.setVisible(false);
			this.saveButton.setVisible(true);
			this.printButton.setVisible(true);
			this.deleteButton.setVisible(true);
			this.cancelButton.setVisible(false);
			this.editButton.setVisible(false);
			this.updateButton.setVisible(false);
			this.amountLabel.setVisible(true);
			this.evalMethodLabel.setVisible(true);
			this.descriptionLabel.setVisible(true);
			this.descriptionField.setVisible(true);
			this.amountField.setVisible(true);
			this.evalMethodCombo.setVisible(true);
			if(itemScroll != null)
			{
				formPanel.remove(itemScroll);
				this.repaint();
			}
			itemType = 999;
		}
		else
		{
			// Itemized events put the form directly on contentPanel; bulk events put it inside
			// contentScroll's viewport.
			contentPanel.remove(contentScroll);
			// Set before createFormPanel and buildItemScroll run; the bulk branch leaves it at 0.
			itemHeight = 52;
			contentPanel.add(createFormPanel(1,charity,true));
			formPanel.setBounds(
				27,76,contentPanel.getWidth()-40,contentPanel.getHeight()-90);
			dateField.setText(FormatUtil.formatDate(getValue("contribDate",donation)));
			this.fmvLabel.setText(""+DProUtility.
				formatAmount(getValue("evtFMV",donation)));
			footerPanel.setLocation(10,formPanel.getHeight()-30);
			footerPanel.setBackground(Theme.BACKGROUND);
			charityCombo.setSelectedItem(charity);  
			this.milesField.setText(evtEvalMthdOPEmiles);
			if(FormatUtil.compare(amountField.getText(),500.01) == 6)
				this.largeDonation = true;
			else
				this.largeDonation = false;
			// itemPanel is static and reused across loads, so an existing one is cleared and
			// resized rather than rebuilt.
			if(itemPanel == null)
			{
				itemPanel = new JPanel();
				itemPanel.setLayout(null);
				itemPanel.setBounds(
					0,100,formPanel.getWidth(),
					contentPanel.getHeight()-230);
			}
			else
			{ 
				itemPanel.removeAll();
				itemPanel.setBounds(
					0,100,formPanel.getWidth(),
					contentPanel.getHeight()-230);
			}
			// The old tree is dropped here; donationTree is read again below, after
			// buildItemScroll has run.
			if(itemScroll != null)
			{
				itemScroll.getViewport().removeAll();
				this.donationTree = null;
			}
			itemPanel.add(this.buildItemScroll(1));
			itemScroll.setBounds(
				0,0,itemPanel.getWidth(),
				itemPanel.getHeight());
			itemScroll.setOpaque(false);
			itemPanel.add(itemScroll);
			formPanel.add(itemPanel);
			this.eventAttributes = donation;
			this.itemNodes = items;     
			// Rows whose category or subCategory is "Other" go to otherItems as description,
			// quantity, quality, amount, evalMethod, path. Grouped rows further down use a
			// different order: category, subCategory, subSubCategory, description, quality,
			// quantity, amount. Quality and quantity swap places between the two.
			if(evtCat.equals("Clothing/Household Items"))
			{
				this.otherItems = null;
				this.otherItems = new Vector();
				this.donationMap = null;
				this.donationMap = new LinkedHashMap();
				Vector currRowsVector = new Vector();
				String currPathlistStr = "";
				TreePath treePath = null;
				itemType = 0;
				for(int i=0; i<items.size(); i++)
				{
					Vector sp = (Vector)items.get(i);
					String category = getValue("category",sp);
					String subCategory = getValue("subCategory",sp);
					if(category.trim().equals("Other") ||
						subCategory.trim().equals("Other"))
					{
						Vector currRow = new Vector();
						currRow.add(0,DProUtility.decode(getValue(
							"description",sp).trim()));
						currRow.add(1, getValue("quantity",sp));
						currRow.add(2, getValue("quality",sp));
						currRow.add(3, getValue("amount",sp));
						currRow.add(4, getValue(
							"evalMethod",sp));
						TreeNode [] treeNode = null;
						// The path gets three nodes (empty root, category, subCategory) unless
						// subCategory is empty or both values are "Other"; then it gets two.
						if(!getValue("subCategory",
							(Vector)items.get(i)).trim().equals("") &&
							!(getValue("subCategory",
							(Vector)items.get(i)).trim().equals("Other") &&
							getValue("category",
							(Vector)items.get(i)).trim().equals("Other")))
						{
							treeNode = new TreeNode [3];
							String firstStr = "";
							String firstStr1 = getValue("category",
								(Vector)items.get(i)).trim();
							String firstStr2 = getValue("subCategory",
								(Vector)items.get(i)).trim();
							treeNode[0] = new DefaultMutableTreeNode(firstStr);
							treeNode[1] = new DefaultMutableTreeNode(firstStr1);
							treeNode[2] = new DefaultMutableTreeNode(firstStr2);
						}
						else
						{
							treeNode = new TreeNode [2];
							String firstStr = "";
							String firstStr1 = getValue("category",
								(Vector)items.get(i)).trim();
							treeNode[0] = new DefaultMutableTreeNode(firstStr);
							treeNode[1] = new DefaultMutableTreeNode(firstStr1);
						}
						treePath = new TreePath(treeNode);
						currRow.add(5, treePath);
						this.otherItems.add(currRow);
						continue;
					}
					TreeNode [] treeNode = null;
					if(!getValue("subCategory",
						(Vector)items.get(i)).trim().equals(""))
					{
						if(!getValue("subSubCategory",
							(Vector)items.get(i)).trim().equals(""))
						{
							treeNode = new TreeNode [4];
							String firstStr = "";
							String firstStr1 = getValue("category",
								(Vector)items.get(i)).trim();
							String firstStr2 = getValue("subCategory",
								(Vector)items.get(i)).trim();
							String firstStr3 = getValue("subSubCategory",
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
							String firstStr1 = getValue("category",
								(Vector)items.get(i)).trim();
							String firstStr2 = getValue("subCategory",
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
						String firstStr1 = getValue("category",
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
						getValue("category",(Vector)items.get(i)).trim());				
					currRow.add(1, 
						getValue("subCategory",(Vector)items.get(i)).trim());
					currRow.add(2, 
						getValue("subSubCategory",(Vector)items.get(i)).trim());                
					currRow.add(3, 
						getValue("description",(Vector)items.get(i)).trim());
					currRow.add(4, getValue("quality",(Vector)items.get(i)));
					currRow.add(5, getValue("quantity",(Vector)items.get(i)));
					currRow.add(6, getValue("amount",(Vector)items.get(i)));
					currRowsVector.add(currRow);
					// Remove-then-put moves the key to the end of the LinkedHashMap order. If a
					// path comes back later, not next to its earlier run, its earlier rows are
					// replaced by the new group.
					if(this.donationMap.containsKey(treePath.toString().trim()))
						this.donationMap.remove(treePath.toString().trim());
					this.donationMap.put(treePath.toString().trim(), currRowsVector);
				}
				// treePath is the path of the last item read, which may be an "Other" row. "[,
				// Other]" is mapped to the tree's own otherNode; otherwise the first grouped key
				// is used.
				if(treePath != null)
				{
					if(treePath.toString().equals("[, Other]"))
					{
						treePath = new TreePath(this.otherNode.getPath());
					}
					else if(this.donationMap.keySet().iterator().hasNext())
					{
						treePath = new	TreePath(this.donationMap.
							keySet().iterator().next());
					}
				}
				if(this.donationMap != null && treePath != null &&
					this.donationMap.size() > 0)
				{
					// startEditingAtPath is reached only for a path that exists in the current
					// model. The cast requires the tree's UI to be a BasicTreeUI.
					if(isPathValid(this.donationTree.getModel(),treePath))
					{   
						this.dirty = true; 
						this.donationTree.setSelectionPath(treePath);
						((BasicTreeUI)this.donationTree.getUI()).
							startEditingAtPath(this.donationTree,treePath); 
						this.donationTree.scrollPathToVisible(treePath);     
					}
				}
				else if(this.otherItems != null && treePath != null &&
					this.otherItems.size() > 0)
				{
					// itemType 3 marks a clothing event whose only items are "Other" rows; 0 marks
					// one with grouped rows.
					itemType = 3;
					if(isPathValid(this.donationTree.getModel(),treePath))
					{   
						this.dirty = true; 
						this.donationTree.setSelectionPath(treePath);
						((BasicTreeUI)this.donationTree.getUI()).
							startEditingAtPath(this.donationTree,treePath); 
						this.donationTree.scrollPathToVisible(treePath);  
						this.selectedPath = treePath;   
					}
				}
			}
			if(evtCat.equals("Stock/Bonds/MutualFunds"))
			{
				// Stock rows are description, fmv, pubTraded.
				itemType = 1;
				this.stockItems = new Vector();
				for(int i=0; i<items.size(); i++)
				{
					Vector sp = (Vector)items.get(i);
					Vector currRow = new Vector();
					currRow.add(0,DProUtility.decode(
						getValue("description",sp)));
					currRow.add(1, 
						getValue("fmv",sp));
					currRow.add(2, getValue(
						"pubTraded",sp));
					this.stockItems.add(currRow);
				}
				if(this.stockNode != null)
				{
					TreePath treePath = new TreePath(this.stockNode.getPath());
					if(isPathValid(this.donationTree.getModel(),treePath))
					{   
						this.dirty = true; 
						this.donationTree.setSelectionPath(treePath);
						((BasicTreeUI)this.donationTree.getUI()).
							startEditingAtPath(this.donationTree,treePath); 
						this.donationTree.scrollPathToVisible(treePath);     
						this.selectedPath = treePath;
					}
				}
			}
			if(evtCat.equals("Art/Collectibles"))
			{
				// Art rows are description, quantity, fmv, evalMethod.
				itemType = 2;
				this.artItems = new Vector();
				for(int i=0; i<items.size(); i++)
				{
					Vector sp = (Vector)items.get(i);
					Vector currRow = new Vector();
					currRow.add(0,DProUtility.decode(getValue("description",sp)));
					currRow.add(1, getValue("quantity",sp));
					currRow.add(2, 
						getValue("fmv",sp));
					currRow.add(3, getValue(
						"evalMethod",sp));
					this.artItems.add(currRow);
				}
				if(this.artNode != null)
				{
					TreePath treePath = new TreePath(this.artNode.getPath());
					if(isPathValid(this.donationTree.getModel(),treePath))
					{   
						this.dirty = true; 
						this.donationTree.setSelectionPath(treePath);
						((BasicTreeUI)this.donationTree.getUI()).
							startEditingAtPath(this.donationTree,treePath);
						this.donationTree.scrollPathToVisible(treePath);     
						this.selectedPath = treePath;
					}
				}
			}
			this.itemsButton.setVisible(true);
			this.saveButton.setVisible(true);
			this.printButton.setVisible(true);
			this.deleteButton.setVisible(true);
			this.updateButton.setVisible(false);
			this.cancelButton.setVisible(false);
			this.editButton.setVisible(false);
			formPanel.repaint();
			this.repaint();
		}
		// Delete and cancel share one position; both branches above leave cancel hidden and delete
		// shown.
		this.itemsButton.setLocation(224,3);
		this.saveButton.setLocation(390,3);
		this.printButton.setLocation(505,3);
		this.deleteButton.setLocation(630,3);
		this.cancelButton.setLocation(630,3);
		// Only busy is cleared here; ready and active stay false after a load.
		busy = false;
		footerPanel.repaint();
		contentScroll.repaint();
		this.repaint();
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
		JTextPane documentPane = createCharityPane(""+charityCombo.getSelectedItem());
		String strCardsTable = "<table width='720'>"+Theme.HTML_HEAD+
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
		cardTableTitle.setEditorKit(this.htmlKit);
		String strCardsTableTitle = strCardsTable + "<br><br>";
		// Column headers follow itemType: 999 and 2 share one layout, 0 and 3 share another, and
		// any other value adds no header row.
		switch(itemType)
		{
		case 999:
			strCardsTableTitle += "<table width='720'>"+
				"<tr><td width='270' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Description</b></font>"+
				"</td><td width='210' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Valuation Method</b></font>"+
				"</td><td width='240' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Total Value</b></font>"+
				"</td></b></font></tr></table>";
			break;
		case 1:
			strCardsTableTitle += "<table width='720'>"+
				"<tr><td width='270' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Description</b></font>"+
				"</td><td width='210' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Publicly Traded</b></font>"+
				"</td><td width='240' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Total Value</b></font>"+
				"</td></font></tr></table>";
			break;    
		case 2:
			strCardsTableTitle += "<table width='720'>"+
				"<tr><td width='270' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Description</b></font>"+
				"</td><td width='210' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Valuation Method</b></font>"+
				"</td><td width='240' align='right' valign='top'>"+
				"<font face='ArialBlack' size='4'><b>Total Value</b></font>"+
				"</td></font></tr></table>";
			break;
		case 0:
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
		case 3:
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
		PreviewDialog dialog = new PreviewDialog();
		dialog.setContent(DPro.instance,
			tableTextArea,documentPane,cardTableTitle);
		dialog.showDialog(true);
	}
}
