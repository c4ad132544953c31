import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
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
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// Panel for entering non-cash donations.
public class NonCashPanel extends JPanel implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener {

	static Logger logger = Logger.getLogger(DProUtility.class.getName());
	
	private JFrame frame;
    private JTabbedPane tabPane;
    public static JScrollPane contentScroll;	
    private JPanel basePanel;
	public static JPanel contentPanel;
	
	private JLabel infoLabel;
	private JButton addButton, appendButton;
	public static NonCashPanel instance;
	public static JComboBox charityCombo;
	private static JTextField contribDateField;	
	private JTextField nameField, errorField;
	protected JTextField valueField;
	
	private JButton browseButton, clearButton, saveButton, cancelButton;
	public static JPanel contentPanel2;
	private JPanel editorPanel;
	
	public static JPanel footerPanel;
	private Document xmlDocument;
	private Vector itemVector, attributeVector, valueVector;
	private static String itemId;
	private static Vector itemVectors;

	private JLabel nameLabel;
		
	private ImageIcon calendarIcon, calendarIconRollover;
	private JTextField acquireDateField, costBasisField;
	private JComboBox categoryCombo;
	private JRadioButton shortTermRadio, longTermRadio;
	private static JRadioButton toggleRadio;
	
	
	private JPanel propertyPanel;
	
	private JPanel rootPanel;

	public static JPanel mainPanel;

	private JPanel selectedPanel, sidePanel, textPanel;

	private TreePath viewPath;

	private DefaultMutableTreeNode rootNode;
    
	private String statusText = "";	

 
	private LinkedHashMap itemDates = new LinkedHashMap();

	private JTextField[] dateFields, amountFields, descFields;
	private JComboBox[] categoryCombos, combos;
	private JTextField[] addressFields;
	private JButton[] browseButtons;
	private JButton[]  clearButtons;
	
	private JButton calendarButton;	
	private JButton calendarClearButton;
    private JButton doneButton;

	private static boolean isAdding = false;
	public static boolean active = true;
	private boolean useCostBasis = false;
    static boolean loading = false;
	
	public static boolean ready = true;
	
	private boolean layoutReset = false;
	public static boolean editMode = false;
	public static boolean forceSave = false;
	
	private HTMLEditorKit editorKit;	
	private JLabel messageLabel;
	static String savedText = "";
	
	
	/**
	 * Builds the edit panel with absolute positions (null layouts). It sets editMode and clears
	 * forceSave, which buildResultPanel reverses. When ready is false, it fills the fields from
	 * the saved event for itemId.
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
		
		enableDateFields(false);
		
		acquireDateField.setText("mm/dd/yyyy");
		acquireDateField.setEnabled(false);
		// nameLabel must already exist when this panel is built.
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
			String searchQueryB = "UsrAcc/Year/NonCash/Contribution/Event[@ZX='"+itemId+"']";
			
			String contributionDate = DateUtil.normalizeDate(contribDateField.getText().trim());
			
			// The date stored for itemId wins over the edited field, so the lookup still finds the
			// saved record after the user changes the date. itemDates must hold an entry for
			// itemId.
			if (!((String) itemDates.get(itemId)).equals(contribDateField.getText().trim()))
				contributionDate = DateUtil.normalizeDate((String) itemDates.get(itemId));
						
			// The year is the text after the last '/', e.g. 03/15/2004 gives 2004. With no '/' the
			// whole string is used.
			String contributionYear = contributionDate.substring((contributionDate.lastIndexOf("/")+1), contributionDate.length()).trim();
			// charityCombo must have a selection. A null item would fail in the check below.
			String getSelectedItem = (String) charityCombo.getSelectedItem();


			if(!contributionYear.equals("") && !getSelectedItem.equals("")) {
			
				// The organization is encoded with toXmlValue so it matches the stored attribute
				// text.
				searchQueryB = "UsrAcc/Year[@yr='"+contributionYear+"']/NonCash/Contribution [@organization='"+DProUtility.toXmlValue(getSelectedItem)+"']/Event[@ZX='"+itemId+"' and @contribDate='"+contributionDate+"']";

			}	
				
			// A failed lookup is only printed. The panel is still built with its default values.
			try {
				node = XPathAPI.selectSingleNode(xmlDocument, searchQueryB);

				valueVector = new Vector();
				nodeVector = new Vector();
				
				if(node != null && node.getNodeType() == Node.ELEMENT_NODE) {		
					
					String tmpStr = node.getParentNode().getAttributes().getNamedItem("organization").getNodeValue().trim();
					DProUtility.fromXmlValue(tmpStr);
					
					valueVector = DProUtility.nodeToVector(node);

					
					NodeList nodeList = node.getChildNodes();
									
					for(int i=0; i<nodeList.getLength(); i++) {
						
						if(nodeList.item(i) != null && nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
						
								nodeVector.add(DProUtility.nodeToVector(nodeList.item(i)));
						}
					}
	
				}
				
			} catch(Exception exception) {
				exception.printStackTrace();
			}
		

			if(valueVector != null && valueVector.size() > 0) {
					
		
					lookupValue("evtCat", valueVector);	
					lookupValue("evtFMV", valueVector).replaceAll("\\$", "");
					
					// "Not Necessary" and "Incomplete Entry" are stored marker texts, not amounts.
					// In those cases the cost basis field stays empty.
					if(!lookupValue("evtBasis", valueVector).equals("Not Necessary") && !lookupValue("evtBasis", valueVector).equals("Incomplete Entry")) {
							costBasisField.setText(lookupValue("evtBasis", valueVector));				
					}
					
					// The acquire date is restored only when a real date was saved. Empty, marker
					// and "Various" values, or a basis of "Not Necessary", leave the placeholder
					// in place.
					if (!lookupValue("evtDoacq", valueVector).equals("") && !lookupValue("evtDoacq", valueVector).equals("Incomplete Entry") 
																&& !lookupValue("evtDoacq", valueVector).equals("Various") && !lookupValue("evtBasis", valueVector).equals("Not Necessary")) {
							acquireDateField.setText(DateUtil.toDisplayFormat(lookupValue("evtDoacq", valueVector)));
							toggleRadio.setSelected(true);
					}
					
					// This runs after the date option may have been selected. The radios share one
					// ButtonGroup, so a non-empty evtVarDt replaces that choice. "L" selects long
					// term, and any other value selects short term.
					if (!lookupValue("evtVarDt", valueVector).equals("")) {
						if (lookupValue("evtVarDt", valueVector).equals("L")) 
							longTermRadio.setSelected(true);
						else 
							shortTermRadio.setSelected(true);		
					}						
						
					if (!lookupValue("evtHowacq", valueVector).equals("Incomplete Entry")) 
						categoryCombo.setSelectedItem(lookupValue("evtHowacq", valueVector));	
				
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
		calendarButton.addFocusListener(new CalendarFocusListener(this));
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
			if(DateUtil.amountMagnitude(tmpStr) == 6) {																										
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

			if(!DateUtil.isOnOrBefore(acquireDateField.getText(), contribDateField.getText())) {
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
			 
			 
			 
			 // holding ends as 2 for the short-term radio or a span over 365 days, 1 for 365 days
			 // or fewer, and 0 for the long-term radio. Values above 1 select LONG_TERM_MESSAGE.
			 int holding = 0;
								
			 if(shortTermRadio.isSelected()) holding = 2;
			 if(longTermRadio.isSelected()) holding = 0;
			 
			 
			 if(toggleRadio.isSelected()) {
			 	
			 	// The contribution date is passed first and the acquisition date second.
			 	double noOfDays = DateUtil.daysBetween(contribDateField.getText().trim(), acquireDateField.getText().trim());
			 	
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
			           messageStr = messageStr.replaceAll("~XX.XX~", "\\"+DProUtility.formatAmount(statusStr));
			 }
			 
			 
			 if(categoryCombo.getSelectedIndex() != 2 && holding <= 1) {							


				 // With no gain, e.g. value 800 and cost 1000, the value amount fills ~YY.YY~.
				 // Otherwise the cost basis fills it.
				 if(diff <= 0.00) {
					messageStr = messageStr.replaceAll("~YY.YY~", "\\"+DProUtility.formatAmount(statusStr));
				 } else {							            
			
					 if(messageStr.indexOf("~YY.YY~") != -1)
					 	messageStr = messageStr.replaceAll("~YY.YY~", "\\"+DProUtility.formatAmount(costStr));
					 		
				 	// Switches the Donation column to the cost basis. Nothing in this method sets
				 	// it back, so it stays true for later calls.
				 	useCostBasis = true;

				 }
	           
	        } else {
	        
		         if(messageStr.indexOf("~YY.YY~") != -1)
		         	messageStr = messageStr.replaceAll("~YY.YY~", "\\"+DProUtility.formatAmount(statusStr));
	           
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
			     htmlText = htmlText + "<td vAlign='top' align='center'><font size='3' face='Arial, Helvetica, sans-serif' color='#000000'>&nbsp;"+contribDateField.getText()+"</font></td>";
			     			     			     
			     if(useCostBasis) {			         
				     htmlText = htmlText + "<td vAlign='top' align='center'><font size='3' face='Arial, Helvetica, sans-serif' color='#000000'>&nbsp;"+DProUtility.formatAmount(costStr)+"</font></td>";
			     }
			     else
			         htmlText = htmlText + "<td vAlign='top' align='center'><font size='3' face='Arial, Helvetica, sans-serif' color='#000000'>&nbsp;"+DProUtility.formatAmount(statusStr)+"</font></td>";
			          

		        				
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



}
