/*
 * Runs the account setup wizard: a start screen chooses between a new account and an import, an
 * import screen summarizes imported data, and a details screen collects the taxpayer's name,
 * filing status and income tier before the account is written to a file. Each show method builds a
 * fresh null-layout panel at fixed bounds, adds it to the shared parent panel and sets
 * DPro.modeState (1 start, 2 import, 3 details). actionPerformed moves between screens by hiding
 * one panel and calling the next show method. The single instance listens to every button, field
 * and combo box, so the mouse, focus and key handlers switch icons, cursors and length limits by
 * comparing the event source with its fields. Data flows from DocumentHolder into the static
 * accountData table, back out through saveDetails, and into the file chosen in saveAccountFile;
 * showStartPanel must run before a new-account details screen, because that screen reads the radio
 * buttons it creates.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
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
import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//------------------------------------------------------------------------
// Class:     DProAccountSetup
// Purpose:   To implement Account Creation Panels.
// Functions: showImportPanel()
//				showStartPanel()
//				showDetailsPanel()
//				saveAccountFile()
// ------------------------------------------------------------------------

class DProAccountSetup extends JPanel implements ActionListener, MouseListener, ItemListener, FocusListener, KeyListener
{
	static Logger LOG = Logger.getLogger(DProAccountSetup.class);
	
	//Start Panel
	public static JPanel startPanel;
	/**
	 * Like startPanel, each of these holds the panel built by the latest call of its show method.
	 * A new panel is made and added to parentPanel on every call, and screens are switched with
	 * setVisible rather than by removing panels.
	 */
	public static JPanel importPanel;
	public static JPanel detailsPanel;
	/**
	 * These radio buttons outlive the start screen: showDetailsPanel, the details help button, the
	 * Back button and saveAccountFile read their selection to tell a new account from an import.
	 */
	public JRadioButton createNewRadio, importRadio;
	public JButton startNextButton, importNextButton, startHelpButton;
	
	//DetailsPanel
	private JButton detailsBackButton;
	/**
	 * Container that all three screens are added to. It is set once, by the constructor, so the
	 * argument of the first getInstance call is the one kept.
	 */
	private JPanel parentPanel;
	/**
	 * The filing status chosen here selects which list of income options totalIncomeCombo shows;
	 * see itemStateChanged.
	 */
	private JComboBox filingStatusCombo;
	private JComboBox totalIncomeCombo;
	private JLabel titleLabel, instructionLabel, firstNameLabel;
	private JLabel middleInitialLabel, lastNameLabel, suffixLabel;
	public JTextField firstNameField;
	private JTextField middleInitialField, lastNameField, suffixField;
	private JLabel filingStatusHintLabel, incomeLabel, filingStatusLabel, requiredInfoLabel;
	
	JLabel welcomeLabel, importedDataLabel;
	
	//Common Decl.
	public static DProAccountSetup instance;
	/**
	 * True while the details screen edits an account that is already open. In that case
	 * showDetailsPanel leaves DPro.modeState alone, adds an input verifier and no Back button, and
	 * saveAccountFile updates the in-memory document instead of asking for a file.
	 * showImportPanel, the create-new path and a finished save all reset it to false.
	 */
	public static boolean existingAccount = false;
	public final void setExistingAccount( boolean b ) { existingAccount = b; }
	
	/**
	 * Fields of the account being edited, reloaded from DocumentHolder by each showDetailsPanel
	 * call and written back by saveDetails. fName and lName are stored XML-escaped; mName, suffix,
	 * filingstatus and tbi are stored as typed, and saveDetails also adds a plain-text name key.
	 */
	public static Hashtable accountData;
	public JButton detailsHelpButton, importHelpButton, detailsNextButton;
	Vector filingStatusOptions = new Vector();
	Vector totalIncomeOptions = new Vector();
	/**
	 * Maps each filing status string to the Vector of income options offered for it; filled in
	 * showDetailsPanel and read again whenever the filing status changes.
	 */
	LinkedHashMap incomeOptionsByStatus;
	public JLabel learnMoreLabel;
	private static FileChannel lockChannel = null;
	private static FileLock fileLock = null;
	//------------------------------------------------------------------------
	// Function:	getInstance()
	// Purpose:		Returns the single instance, creating it on first use.
	// ------------------------------------------------------------------------
	public static final DProAccountSetup getInstance(JPanel parentPanel) {
		// Later calls return the first instance and ignore their argument.
		if(instance == null) {
			instance = new DProAccountSetup(parentPanel);
		}
		return instance;
	}

	
	/**
	 * Only stores the parent. No components exist until a show method builds them, so the
	 * component fields stay null until then.
	 */
	private DProAccountSetup(JPanel parentPanel)
	{
		this.parentPanel = parentPanel;
	}//End DProAccountSetup()

	/**
	 * Path the new account file is saved under, set by saveAccountFile with the year extension
	 * appended when it is missing.
	 */
	public static String currentFilePath = null;
	//------------------------------------------------------------------------
	// Function:	mouseEntered()
	// Purpose:		enter event on the components.
	// ------------------------------------------------------------------------
	public final void mouseEntered(MouseEvent me)
	{
		// Gives the hovered button its rollover icon and a hand cursor. Buttons of screens not yet
		// built are still null, and a null field never equals the event source, so those branches
		// are simply skipped.
		if(me.getSource() == startNextButton)
		{
			startNextButton.setIcon(UiResources.startNextRolloverIcon); //RolloverStartNext
    		startNextButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	if(me.getSource() == importNextButton)
		{
			importNextButton.setIcon(UiResources.startNextRolloverIcon); //RolloverImportNext
    		importNextButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	if(me.getSource() == startHelpButton)
    	{
    		startHelpButton.setIcon(UiResources.helpRolloverIcon); //RolloverHelp
    		startHelpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	if(me.getSource() == detailsHelpButton)
    	{
    		detailsHelpButton.setIcon(UiResources.helpRolloverIcon); //RolloverHelp
    		detailsHelpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	if(me.getSource() == importHelpButton)
    	{
    		importHelpButton.setIcon(UiResources.helpRolloverIcon); //RolloverHelp
    		importHelpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	// The details screen's forward button uses the finish icons rather than the next icons of
    	// the other two screens.
    	if(me.getSource() == detailsNextButton)
    	{
    		detailsNextButton.setIcon(UiResources.finishRolloverIcon); //RolloverFinish
    		detailsNextButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	if(me.getSource() == detailsBackButton)
    	{
    		detailsBackButton.setIcon(UiResources.backRolloverIcon); //RolloverBack
    		detailsBackButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	if(me.getSource() == createNewRadio)
    	{
    		createNewRadio.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	if(me.getSource() == importRadio)
    	{
    		importRadio.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	}
    	
    	// Every text field this listener is attached to, which are the four name fields, gets the
    	// text cursor.
    	if((me.getSource()) instanceof JTextField)
    	{
    		((JTextField)(me.getSource())).setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    	}
    	
	}//End mouseEntered()
	
	//------------------------------------------------------------------------
	// Function:	mouseExited()
	// Purpose:	exit event on the components.
	// ------------------------------------------------------------------------
	 public final void mouseExited(MouseEvent me)
	 {
	 	// Mirrors mouseEntered: restores each button's normal icon and the default cursor once the
	 	// pointer leaves.
	 	if(me.getSource() == startNextButton)
	 	{
	 			startNextButton.setIcon(UiResources.startNextIcon); //Norm_StartNext
	 			startNextButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	 	}
	 	
	 	if(me.getSource() == importNextButton)
	 	{
	 			importNextButton.setIcon(UiResources.startNextIcon); //Norm_StartNext
	 			importNextButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	 	}
    	 					
    	if(me.getSource() == startHelpButton)
    	{
    		startHelpButton.setIcon(UiResources.helpIcon); //Norm_Help
    		startHelpButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
    	
    	if(me.getSource() == detailsHelpButton)
    	{
    		detailsHelpButton.setIcon(UiResources.helpIcon); //Norm_Help
    		detailsHelpButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
    	
    	if(me.getSource() == importHelpButton)
    	{
    		importHelpButton.setIcon(UiResources.helpIcon); //Norm_Help
    		importHelpButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
    	
    	if(me.getSource() == detailsNextButton)
    	{
    		detailsNextButton.setIcon(UiResources.finishIcon); //Norm_Finish
    		detailsNextButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
    	
    	if(me.getSource() == detailsBackButton)
    	{
    		detailsBackButton.setIcon(UiResources.backIcon); //Norm_Back
    		detailsBackButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
    	
    	if(me.getSource() == createNewRadio)
    	{
    		createNewRadio.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
    	
    	if(me.getSource() == importRadio)
    	{
    		importRadio.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
    	
    	if((me.getSource()) instanceof JTextField)
    	{
    		((JTextField)(me.getSource())).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
	}//End mouseExited()
	
	//------------------------------------------------------------------------
	// Function:	mouseReleased()
	// Purpose:	release event on the components.
	// ------------------------------------------------------------------------
	public final void mouseReleased(MouseEvent me){}//End mouseReleased()
	
 	//------------------------------------------------------------------------
	// Function:	mousePressed()
	// Purpose:		pressed event on the components.
	// ------------------------------------------------------------------------
	 public final void mousePressed(MouseEvent me)
	 {
    	// Shows the pressed icon on mouse down. mouseReleased does nothing, so the pressed icon
    	// stays until mouseExited, focusLost or focusGained sets another one.
    	if(me.getSource() == startNextButton)
    	{
    		startNextButton.setIcon(UiResources.startNextPressedIcon); //Rel_StartNext
    	}
    	if(me.getSource() == importNextButton)
    	{
    		importNextButton.setIcon(UiResources.startNextPressedIcon); //Rel_StartNext
    	}
	 	 
	 	if(me.getSource() == startHelpButton) {startHelpButton.setIcon(UiResources.helpPressedIcon);} //Rel_Help
    	if(me.getSource() == detailsHelpButton) {detailsHelpButton.setIcon(UiResources.helpPressedIcon);} //Rel_Help
    	if(me.getSource() == importHelpButton) {importHelpButton.setIcon(UiResources.helpPressedIcon);} //Rel_Help
    	if(me.getSource() == detailsNextButton) {detailsNextButton.setIcon(UiResources.finishPressedIcon);} //Rel_Finish
    	if(me.getSource() == detailsBackButton) {detailsBackButton.setIcon(UiResources.backPressedIcon);} //Rel_Back
	 }//End mousePressed()
	 
	//------------------------------------------------------------------------
	// Function:		mouseClicked()
	// Purpose:		click event on the components.
	// ------------------------------------------------------------------------
	 public final void mouseClicked(MouseEvent me){}//End mouseClicked()
	
 	//------------------------------------------------------------------------
	// Function:		showStartPanel()
	// Purpose:		Displays the start screen
	// ------------------------------------------------------------------------
    public final void showStartPanel()
    {
    
    		// disableMenus dereferences DPro.instance, so the title and menus are touched only
    		// when the main frame exists.
    		if( DPro.instance != null ) {
    			DPro.instance.setTitle("Acme Tax DeductionPro");
    			disableMenus();
    		}
    		// 1 marks the start screen; showImportPanel sets 2, showDetailsPanel sets 3 for a new
    		// account, and a finished save resets it to 0.
    		DPro.modeState = 1;	// State Machine.
	   	
    		// Panel.
    		startPanel = new JPanel();
    		startPanel.setBackground(UiResources.panelBackground);
    		// Every screen uses these bounds: it sits 86 pixels down in the parent and is one
    		// pixel taller than ScreenSize.contentSize.
    		startPanel.setBounds(0, 86, ScreenSize.contentSize.width, ScreenSize.contentSize.height + 1);
    		// With no layout manager, each child is placed only by its own setBounds call.
    		startPanel.setLayout(null);
    		startPanel.setBorder(null);
    	
    		//Title
    		welcomeLabel = new JLabel("<html><body>Welcome to DeductionPro 2007</body></html>");
    		welcomeLabel.setBounds(26, 10, 300, 25);
    		startPanel.add(welcomeLabel);
    		welcomeLabel.setFont(UiResources.titleFont);
    		
    		
    		//Help Button
    		startHelpButton = new JButton(UiResources.helpIcon); //Norm_Help
    		// Help buttons sit at x 626 and are sized to their icon, with border and content fill
    		// turned off so only the image shows.
    		startHelpButton.setBounds(626, 18, UiResources.helpIcon.getIconWidth(), UiResources.helpIcon.getIconHeight());
    		startHelpButton.setOpaque(false);
    		startHelpButton.setBorder(null);
    		startHelpButton.setContentAreaFilled(false);
    		startHelpButton.addActionListener(this);
    		startHelpButton.addFocusListener(this);
    		startPanel.add(startHelpButton);
    		startHelpButton.addMouseListener(this);
    		

    		
    		//Remaining Labels
    		JLabel someTempLabel = new JLabel("<html><body>How would you like to start?</body></html>");
    		someTempLabel.setBounds(26, 47, 300, 25);
    		startPanel.add(someTempLabel);
    		someTempLabel.setFont(new Font("Arial", Font.PLAIN, 12));
    		
    		//Radio Buttons
    		createNewRadio  = new JRadioButton("<html><body>Create new account.</body></html>");
    		createNewRadio.setBounds(34, 87, 300, 25);
    		createNewRadio.setBackground(UiResources.panelBackground);
    		// New account is the default choice, and the Back button of the details screen selects
    		// it again.
    		createNewRadio.setSelected(true);
    		createNewRadio.addActionListener(this);
    		createNewRadio.addMouseListener(this);
    		startPanel.add(createNewRadio);
    		createNewRadio.setFont(new Font("Arial", Font.PLAIN, 12));

    		importRadio = new JRadioButton("<html><body>Import from DeductionPro2006.</body></html>");
    		importRadio.setBounds(34, 117, 230, 25);
    		importRadio.setBackground(UiResources.panelBackground);
    		importRadio.addActionListener(this);
    		importRadio.addMouseListener(this);
    		importRadio.setFont(new Font("Arial", Font.PLAIN, 12));
    		
    		//Learn More Label
    		learnMoreLabel = new JLabel("<html><body>Learn more.</body></html>");
    		learnMoreLabel.setBounds(270, 117, 300, 25);
    		learnMoreLabel.setBackground(UiResources.panelBackground);
    		learnMoreLabel.setFont(new Font("Arial", Font.PLAIN, 12));
    		// The learn-more label reacts to the mouse through ImportLinkListener, which is handed
    		// this instance.
    		learnMoreLabel.addMouseListener(new ImportLinkListener(this));
    		
    		startPanel.add(importRadio);
    		startPanel.add(learnMoreLabel);
    		
    		// The group makes the two choices exclusive, so startNextButton sees exactly one of
    		// them selected.
    		ButtonGroup group = new ButtonGroup();
    		group.add(createNewRadio);
    		group.add(importRadio);
    		//NextButton
    		startNextButton = new JButton(UiResources.startNextIcon); //Norm_StartNext
    		startNextButton.setBounds(626, 300, UiResources.startNextIcon.getIconWidth(), UiResources.startNextIcon.getIconHeight());
    		startNextButton.setOpaque(false);
    		startNextButton.setBorder(null);
    		startNextButton.setContentAreaFilled(false);
    		startNextButton.addActionListener(this);
    		startNextButton.addMouseListener(this);
    		startNextButton.addFocusListener(this);
    		startPanel.add(startNextButton);
    		
    		startPanel.setVisible(true);
    		startPanel.setBorder(null);
    		// Nothing is removed first; the new panel is added alongside any earlier start panel,
    		// which the handlers only hide.
    		parentPanel.add(startPanel);
    		parentPanel.repaint();
	    	
    }//End showStartPanel()
    

	//------------------------------------------------------------------------
	// Function:	showImportPanel()
	// Purpose:		Imports data
	// ------------------------------------------------------------------------
	public final void showImportPanel()
	{
    		if (DPro.instance != null) {disableMenus();}
    		// 2 marks the import summary screen.
    		DPro.modeState = 2;
    		
    	try {
    	
    			// Default tail of the summary message; it is replaced below when the imported year
    			// holds entries.
    			String applicableString = "and charities";
    			// An import is treated as a new account, so the details screen that follows gets
    			// new-account behaviour and saveAccountFile asks for a file.
    			existingAccount = false;
    			importPanel = new JPanel();
    			importPanel.setBackground(UiResources.panelBackground);
    			importPanel.setBounds(0, 86, ScreenSize.contentSize.width, ScreenSize.contentSize.height+1);
    			importPanel.setLayout(null);
    			importPanel.setBorder(null);
    			
    			importHelpButton = new JButton(UiResources.helpIcon); //Norm_Help
    			importHelpButton.setBounds(626, 18, UiResources.helpIcon.getIconWidth(), UiResources.helpIcon.getIconHeight());
    			importPanel.add(importHelpButton);
    			importHelpButton.addMouseListener(this);
    			importHelpButton.addActionListener(this);
    			importHelpButton.addFocusListener(this);
    			importHelpButton.setOpaque(false);
    			importHelpButton.setBorder(null);
    			importHelpButton.setContentAreaFilled(false);
    			
    			importedDataLabel = new JLabel("<html><body>Your Imported Data</body></html>");
    			importedDataLabel.setBounds(25, 10, 300, 25);
    			importPanel.add(importedDataLabel);
    			importedDataLabel.setFont(UiResources.titleFont);

    			// Selects the Year children of the root element whose yr attribute matches the
    			// current year; the first match is searched for events below.
    			NodeList nl = XPathAPI.selectNodeList(
    				DocumentHolder.accountDocument.getDocumentElement(), "Year[@yr='2007']");
    			
    			// Any Event element below the 2007 Year node switches the message.
    			nl = XPathAPI.selectNodeList(nl.item(0), ".//Event");
    			// With no Event the label reads "...account information and charities into this
    			// year’s file"; with at least one it reads "...account information, charities and
    			// ... deduction entries into this year’s file", which is why the replacement
    			// begins with a comma.
    			if(nl.getLength()>0) applicableString = ", charities and 2007 deduction entries";
    			
    			
    			JLabel temp1Label = new JLabel(
    				"<HTML><BODY>" + 
    				"<font size='3'>" +
    				"We’ve imported your account information "+
    					applicableString 								+ " into this year’s file.  Please review your imported data as you go through the program to ensure that it is accurate." +
    				"</font>" + 
    					"</BODY></HTML>");
    			// 600 by 55 pixels leaves room for the HTML text to wrap onto several lines.
    			temp1Label.setBounds(25, 49, 600, 55);
    			importPanel.add(temp1Label);
    			temp1Label.setFont(new Font("Arial", Font.PLAIN, 12));
    			
    			//NextButton
    			importNextButton = new JButton(UiResources.startNextIcon); //Norm_StartNext
    			importNextButton.setBounds(626, 300, UiResources.startNextIcon.getIconWidth(), UiResources.startNextIcon.getIconHeight());
    			importNextButton.setOpaque(false);
    			importNextButton.setBorder(null);
    			importNextButton.setContentAreaFilled(false);
    			importNextButton.addActionListener(this);
    			importNextButton.addMouseListener(this);
    			importNextButton.addFocusListener(this);
    			importPanel.add(importNextButton);
    			
    			importPanel.setBorder(null);
				
    			// The panel reaches the parent only here, so an exception in any earlier step
    			// leaves it out; the catch just logs at info level.
    			parentPanel.add(importPanel);
    			
    			// Focusing the next button fires focusGained, which gives it the rollover icon
    			// straight away.
    			importNextButton.requestFocusInWindow();
    			parentPanel.repaint();
    			
    	} catch(Exception e) { LOG.info("Exception while importing"); }
    }//End showImportPanel()
    
	//------------------------------------------------------------------------
	// Function:	showDetailsPanel()
	// Purpose:		Displays the account details Panel.
	// ------------------------------------------------------------------------
	
        public final void showDetailsPanel()
        {
        	// Any exception while building the screen, such as a missing key in accountData or a
        	// non-numeric tbi, is logged and reported in an error dialog.
        	try {
        		
        		if( DPro.instance != null ) disableMenus();
        		// Editing an existing account keeps whatever mode was active; only a new or
        		// imported account enters mode 3.
        		if( !existingAccount ) {
	        		DPro.modeState = 3;
        		}
       	
        		// Each key read below with get(...).toString() must be present, since a missing
        		// one throws and ends up in the catch.
        		accountData = DocumentHolder.getInstance().getAccountData();
        	
        		detailsPanel = new JPanel();
        		detailsPanel.setBackground(UiResources.panelBackground);
        		detailsPanel.setBounds(0, 86, ScreenSize.contentSize.width, ScreenSize.contentSize.height + 1);
        		detailsPanel.setLayout(null);
        		detailsPanel.setBorder(null);
        		
        		detailsHelpButton = new JButton(UiResources.helpIcon); //Norm_Help
        		detailsHelpButton.setBounds(626, 18, UiResources.helpIcon.getIconWidth(), UiResources.helpIcon.getIconHeight());
        		detailsHelpButton.setOpaque(false);
        		detailsHelpButton.setBorder(null);
        		detailsHelpButton.setContentAreaFilled(false);
        		detailsPanel.add(detailsHelpButton);
        		detailsHelpButton.addActionListener(this);
        		detailsHelpButton.addMouseListener(this);
        		detailsHelpButton.addFocusListener(this);
        	
        		titleLabel = new JLabel("<html><body>Account Setup</body></html>");
        		titleLabel.setBounds(26, 11, 300, 25);
        		detailsPanel.add(titleLabel);
        		titleLabel.setFont(UiResources.titleFont);
        	
        		instructionLabel = new JLabel("<html><body>Enter the name of the primary taxpayer.</body></html>");
        		instructionLabel.setBounds(26, 50, 600, 25);
        		detailsPanel.add(instructionLabel);
        		instructionLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        	
        		firstNameLabel = new JLabel("<html><body>First Name <font color='red'>*</font></body></html>");
        		firstNameLabel.setBounds(26, 79, 120, 25);
        		detailsPanel.add(firstNameLabel);
        		firstNameLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        	
    			middleInitialLabel = new JLabel("<html><body>MI</body></html>");
    			middleInitialLabel.setBounds(185, 79, 40, 25);
    			detailsPanel.add(middleInitialLabel);
    			middleInitialLabel.setFont(new Font("Arial", Font.PLAIN, 12));
    			
    			lastNameLabel = new JLabel("<html><body>Last Name</body></html>");
    			lastNameLabel.setBounds(212, 79, 120, 25);
    			detailsPanel.add(lastNameLabel);
    			lastNameLabel.setFont(new Font("Arial", Font.PLAIN, 12));
    			
    			suffixLabel = new JLabel("<html><body>Suffix</body></html>");
    			suffixLabel.setBounds(360, 79, 120, 25);
    			detailsPanel.add(suffixLabel);	
    			suffixLabel.setFont(new Font("Arial", Font.PLAIN, 12));
    			
    			firstNameField = new JTextField("");
    			firstNameField.setBounds(26, 105, 140, 20);
            	firstNameField.setName("FirstName");
        		firstNameField.setMargin(new Insets(1, 3, 1, 1));
        		detailsPanel.add(firstNameField);
        		
				// The FieldVerifier runs only when editing an existing account; a new account is
				// checked by validateDetails when Finish is pressed.
				if (existingAccount) {
        			firstNameField.setInputVerifier(new FieldVerifier("AccountSetup"));
        		}
        		
        		// saveDetails stores the first name XML-escaped, so it is unescaped before
        		// display; a blank or spaces-only value leaves the field empty.
        		if(!accountData.get("fName").toString().trim().equals("")) {
        			firstNameField.setText(DProUtility.unescapeXml(accountData.get("fName").toString().trim()));
        		} else {
	        		firstNameField.setText("");
        		}
        		
        		
        		firstNameField.addFocusListener(this);
        		firstNameField.addKeyListener(this);
        		firstNameField.addMouseListener(this);
        		
        		middleInitialField = new JTextField("");
        		middleInitialField.setBounds(180, 105, 20, 20);
        		// Middle initial and suffix are stored as typed, so they are shown without
        		// unescaping.
        		if(!accountData.get("mName").toString().equals("")) {
        			middleInitialField.setText(accountData.get("mName").toString());
        		}else {
        			middleInitialField.setText("");
        		}
        		middleInitialField.setMargin(new Insets(1, 3, 1, 1));
        		detailsPanel.add(middleInitialField);
        		middleInitialField.addKeyListener(this);
        		middleInitialField.addMouseListener(this);
        		middleInitialField.addFocusListener(this);
        		
        		lastNameField = new JTextField("");
        		lastNameField.setBounds(210, 105, 140, 20);
        		lastNameField.setMargin(new Insets(1, 3, 1, 1));
        		// The last name is stored escaped as well and is unescaped here.
        		if(!accountData.get("lName").toString().equals("")) {
        			lastNameField.setText( DProUtility.unescapeXml(accountData.get("lName").toString()));
        		} else {
        			lastNameField.setText("");
        		}
        		detailsPanel.add(lastNameField);
        		lastNameField.addKeyListener(this);
        		lastNameField.addMouseListener(this);
        		lastNameField.addFocusListener(this);
        		
        		suffixField = new JTextField("");
        		suffixField.setBounds(360, 105, 47, 20);
        		suffixField.setMargin(new Insets(1, 3, 1, 1));
        		if(!accountData.get("suffix").toString().equals("")) {
        			suffixField.setText(accountData.get("suffix").toString());
        		} else {
        			suffixField.setText("");
        		}
        		detailsPanel.add(suffixField);
        		suffixField.addKeyListener(this);
        		suffixField.addMouseListener(this);
        		suffixField.addFocusListener(this);
        		
        		
        		filingStatusHintLabel = new JLabel("<HTML><BODY>Enter filing status and estimated total income, so that DeductionPro can estimate your tax savings while you work.</BODY></HTML>");
        		filingStatusHintLabel.setBounds(26, 135, 690, 25);
        		detailsPanel.add(filingStatusHintLabel);
        		filingStatusHintLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        		
        		filingStatusLabel = new JLabel("<HTML><BODY>Filing Status <font color='red'>*</font></BODY></HTML>");
        		filingStatusLabel.setBounds(26, 160, 150, 25);
        		detailsPanel.add(filingStatusLabel);
        		filingStatusLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        		
        		incomeLabel = new JLabel("<HTML><BODY>Estimated Total Income for [TY] <font color='red'>*</font></BODY></HTML>");
        		incomeLabel.setBounds(250, 160, 240, 25);
        		detailsPanel.add(incomeLabel);
        		incomeLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        	
        		//DrowDown
        		filingStatusOptions = DocumentHolder.getFilingStatusOptions(DPro.systemSettings.getStateOptions());
        		 
        		filingStatusCombo = new JComboBox(filingStatusOptions);
        		filingStatusCombo.setModel( new DefaultComboBoxModel(filingStatusOptions));
        		filingStatusCombo.setBounds(26, 186, 200, 20);
        		filingStatusCombo.setBackground(Color.white);
        	
        		// A stored status that is not in the list leaves the box on its current item,
        		// because a non-editable JComboBox ignores setSelectedItem for items its model
        		// lacks.
        		if(!accountData.get("filingstatus").toString().equals("")) {
        			filingStatusCombo.setSelectedItem(accountData.get("filingstatus").toString());
        		} else {
        			filingStatusCombo.setSelectedIndex(0);
        		}
        		
        		filingStatusCombo.setName("FilingStatus");
        		
        		// Listeners are added only after the initial selection, so loading the stored
        		// status does not fire itemStateChanged before incomeOptionsByStatus is loaded.
        		filingStatusCombo.addItemListener(this);
        		filingStatusCombo.addFocusListener(this);
        		detailsPanel.add(filingStatusCombo);
        		
        		// Built with the current options Vector, then given its real model a few lines
        		// down once the filing status is known.
        		totalIncomeCombo = new JComboBox(totalIncomeOptions);
        		totalIncomeCombo.setBounds(250, 186, 200, 20);
        		totalIncomeCombo.setBackground(Color.white);
        	
                incomeOptionsByStatus = DocumentHolder.getIncomeOptionsByStatus();
        		// The map needs an entry for every filing status option, the placeholder included,
        		// because the Vector found here becomes the income model.
        		totalIncomeOptions = (Vector)incomeOptionsByStatus.get(filingStatusCombo.getSelectedItem().toString());
        		totalIncomeCombo.setModel( new DefaultComboBoxModel(totalIncomeOptions));
        		// The stored income tier is one less than its index in the combo box.
        		int incomeTierIndex = Integer.parseInt(accountData.get("tbi").toString()) + 1;
        		// With the placeholder status the income box goes to its first item whatever tier
        		// was stored. setSelectedIndex throws when the index is past the end of the list,
        		// which the catch reports.
        		if(!filingStatusCombo.getSelectedItem().equals("Please Select")) {
        			totalIncomeCombo.setSelectedIndex(incomeTierIndex);
        		} else {
        			totalIncomeCombo.setSelectedIndex(0);
        		}
        		totalIncomeCombo.setName("TotalIncome");
        		detailsPanel.add(totalIncomeCombo);
        		totalIncomeCombo.addItemListener(this);
        		totalIncomeCombo.addFocusListener(this);
        		
        		requiredInfoLabel = new JLabel("<HTML><BODY><font color='red'>*</font>Required information.</BODY></HTML>"); 
        		requiredInfoLabel.setBounds(26, 216, 200, 25);
        		detailsPanel.add(requiredInfoLabel);
        		requiredInfoLabel.setFont(new Font("Arial", Font.PLAIN, 12));

        		// The Back button is offered only for a new account created from the start screen.
        		// importRadio must already exist here, so a new-account details screen needs
        		// showStartPanel to have run first.
        		if(!existingAccount) {
	        		if(!importRadio.isSelected()) {
						//BackButton
		        		detailsBackButton = new JButton(UiResources.backIcon); //Norm_Back
		        		detailsBackButton.setBounds(26, 300, UiResources.backIcon.getIconWidth(), UiResources.backIcon.getIconHeight());
		        		detailsBackButton.setOpaque(false);
		        		detailsBackButton.setBorder(null);
		        		detailsBackButton.setContentAreaFilled(false);
		        		detailsBackButton.addActionListener(this);
		        		detailsPanel.add(detailsBackButton);
		        		detailsBackButton.addMouseListener(this);
		        		detailsBackButton.addFocusListener(this);
	        		}
        		}
        		
        		//Finish Button
        		detailsNextButton = new JButton(UiResources.finishIcon); //Norm_Finish
        		detailsNextButton.setBounds(530, 300, UiResources.finishIcon.getIconWidth(), UiResources.finishIcon.getIconHeight());
        		detailsNextButton.setOpaque(false);
        		detailsNextButton.setBorder(null);
        		detailsNextButton.setContentAreaFilled(false);
        		detailsNextButton.addActionListener(this);
        		detailsPanel.add(detailsNextButton);
        		detailsNextButton.addMouseListener(this);
        		detailsNextButton.addFocusListener(this);
        		
        		detailsPanel.setBorder(null);
        		
        		parentPanel.add(detailsPanel);
           
          		// Initial focus on the first name makes focusGained select any loaded text, so
          		// typing replaces it.
          		firstNameField.requestFocusInWindow();
        		parentPanel.repaint();
        		filingStatusCombo.repaint();
        		// validate lays out the newly added children before the final repaint.
        		detailsPanel.validate();
        		repaint();
			} catch(Exception e)
        	{
        		LOG.error("Exception while showing account details", e);
        		new MessageDialog(DPro.instance, true, "Error Message", "<html><body><center>The account details could not be displayed.</center></body></html>", 1);
        	}
    	}//End showDetailsPanel()
    	
    	/**
    	 * Caps the name fields at 20, 20, 1 and 6 characters. When a field already holds its
    	 * limit, each key press beeps and makes the field read-only so the key inserts nothing,
    	 * with the background kept white so the field does not change colour. Editing comes back
    	 * when the whole text is selected, so a typed key replaces it, or when Backspace or Delete
    	 * is pressed while the caret or selection end is past position 0.
    	 */
    	public final void keyPressed(KeyEvent ke)
        {
        	if(ke.getSource() == firstNameField)
        	{
        		if(firstNameField.getText().length() >= 20)
        		{
        			Toolkit.getDefaultToolkit().beep();
        			firstNameField.setEditable(false);
        			firstNameField.setBackground(Color.white);
        			// For example, with 20 characters and the caret at the end, getSelectionEnd is
        			// 20, so Backspace re-enables editing and removes one character, while a
        			// letter key leaves the field read-only. At 19 characters this branch is
        			// skipped and the field stays as last set.
        			if(firstNameField.getSelectionEnd() != 0)
        			{
        				if(firstNameField.getText().equals(firstNameField.getSelectedText()))
							firstNameField.setEditable(true);
						else if(ke.getKeyCode() == KeyEvent.VK_BACK_SPACE || ke.getKeyCode() == KeyEvent.VK_DELETE)
        					firstNameField.setEditable(true);
        			}
        		}
        	}
        	
        	if(ke.getSource() == lastNameField)
        	{
        		if(lastNameField.getText().length() >= 20)
        		{
        			Toolkit.getDefaultToolkit().beep();
        			lastNameField.setEditable(false);
        			lastNameField.setBackground(Color.white);
        			if(lastNameField.getSelectionEnd() != 0)
        			{
        				if(lastNameField.getText().equals(lastNameField.getSelectedText()))
							lastNameField.setEditable(true);
						else if(ke.getKeyCode() == KeyEvent.VK_BACK_SPACE || ke.getKeyCode() == KeyEvent.VK_DELETE)
        					lastNameField.setEditable(true);
        			}
        		}
        	}
        	
        	// The middle initial limit is one character, so any key pressed while one character is
        	// present beeps.
        	if(ke.getSource() == middleInitialField)
        	{
        		if(middleInitialField.getText().length() >= 1)
        		{
        			Toolkit.getDefaultToolkit().beep();
        			middleInitialField.setEditable(false);
        			middleInitialField.setBackground(Color.white);
        			if(middleInitialField.getSelectionEnd() != 0)
        			{
        				if(middleInitialField.getText().equals(middleInitialField.getSelectedText()))
        					middleInitialField.setEditable(true);
        				else if(ke.getKeyCode() == KeyEvent.VK_BACK_SPACE || ke.getKeyCode() == KeyEvent.VK_DELETE)
        					middleInitialField.setEditable(true);
        			}
        		}
        	}
        	
        	// The suffix limit is six characters, handled the same way as the name fields.
        	if(ke.getSource() == suffixField)
        	{
				if(suffixField.getText().length() >= 6)
				{
					Toolkit.getDefaultToolkit().beep();
					suffixField.setEditable(false);
        			suffixField.setBackground(Color.white);
        			if(suffixField.getSelectionEnd() != 0)
        			{
        				if(suffixField.getText().equals(suffixField.getSelectedText()))
							suffixField.setEditable(true);
						else if(ke.getKeyCode() == KeyEvent.VK_BACK_SPACE || ke.getKeyCode() == KeyEvent.VK_DELETE)
        					suffixField.setEditable(true);
        			}
				}
        	}
        }
        
	    //------------------------------------------------------------------------
		// Function:	keyReleased()
		// Purpose:		events after completing keypressed event
		// ------------------------------------------------------------------------
	    public final void keyReleased(KeyEvent ke)
	    {
	    
	    }
	    
	    //------------------------------------------------------------------------
		// Function:	keyTyped()
		// Purpose:		Blocks characters that are not allowed in the name fields
		// ------------------------------------------------------------------------
	    public final void keyTyped(KeyEvent ke)
	    {
			// Drops any of the nine characters < > : * | ? " / \ by consuming the event, so the
			// character is never inserted. The same set applies to all four name fields, whose
			// values feed the suggested file name built from saveDetails.
			if(ke.getSource() == firstNameField)
			{
				char c = ke.getKeyChar();
				if( (c == '<') || (c == '>') || (c == ':') || (c == '*') || (c == '|') || (c == '?') || (c == '\"') || (c == '/') || (c == '\\'))				
					ke.consume();
			}
			
			if(ke.getSource() == lastNameField)
			{
				char c = ke.getKeyChar();
				if( (c == '<') || (c == '>') || (c == ':') || (c == '*') || (c == '|') || (c == '?') || (c == '\"') || (c == '/') || (c == '\\'))				
					ke.consume();
			}
			
			if(ke.getSource() == middleInitialField)
			{
				char c = ke.getKeyChar();
				if( (c == '<') || (c == '>') || (c == ':') || (c == '*') || (c == '|') || (c == '?') || (c == '\"') || (c == '/') || (c == '\\'))				
					ke.consume();
			}
            
			if(ke.getSource() == suffixField)
			{
				char c = ke.getKeyChar();
				if( (c == '<') || (c == '>') || (c == ':') || (c == '*') || (c == '|') || (c == '?') || (c == '\"') || (c == '/') || (c == '\\'))				
					ke.consume();
			}
		}
		
		
	    //------------------------------------------------------------------------
		// Function:	itemStateChanged()
		// Purpose:		When clicked on Filing status drop down event lister is called
		// ------------------------------------------------------------------------
	    public final void itemStateChanged(ItemEvent ie)
	    {
		    // Swaps in the income options for the newly chosen filing status. A selection change
		    // fires both a deselect and a select event, so this runs twice with the same result.
		    // The new DefaultComboBoxModel starts on its first item, so any earlier income choice
		    // is dropped.
		    if(ie.getSource() == filingStatusCombo)
		    {
	        	totalIncomeOptions = (Vector)incomeOptionsByStatus.get(filingStatusCombo.getSelectedItem().toString());
	        	totalIncomeCombo.setModel( new DefaultComboBoxModel(totalIncomeOptions));
		    }
	    }

		// Clears the sub categories of imported Art/Collectibles and Stock/Bonds/MutualFunds entries.
		private void clearSubCategoryAttributes(Document dom) {
			// Each NonCash element's contributions are parsed, and the i-th parsed map is matched
			// back to the i-th NonCash node when the XPath queries run.
			NodeList nl = dom.getElementsByTagName("NonCash");
			// A failure anywhere in the walk is swallowed by the empty catch, leaving entries
			// cleared before it and the rest untouched.
			try {
				// parseContributionsList gives one LinkedHashMap per NonCash node. Each maps a
				// category to another map whose keys are Vectors of entries, and every entry is a
				// Vector searched with findValueByKey.
				Vector vectorOfHashtables = DProUtility.parseContributionsList(nl);
				if(vectorOfHashtables != null) {
					for(int i = 0; i < vectorOfHashtables.size(); i++) {
						LinkedHashMap hs = (LinkedHashMap)vectorOfHashtables.get(i);
						if(hs != null) {
							Iterator hsIterator = hs.keySet().iterator();
							while(hsIterator.hasNext()) {
								String cat = (String) hsIterator.next();
								LinkedHashMap hs1 = (LinkedHashMap)hs.get(cat);
								Iterator hs1Iterator = hs1.keySet().iterator();
								while(hs1Iterator.hasNext()) {
									Vector cat1 = new Vector();
									String cat1Str = cat;
									cat1.add(cat1Str);
									Vector importedDataByDate = (Vector) hs1Iterator.next();
									Vector addedEntries = (Vector) hs1.get(importedDataByDate);
									String date1Str = "";
									for(int k = 0 ; k < importedDataByDate.size() ; k++) {
										Vector entryHash = (Vector)importedDataByDate.elementAt(k);
										// Only the Art/Collectibles and Stock/Bonds/MutualFunds
										// categories are touched; other entries pass through
										// unchanged.
										String evtCat = DProUtility.findValueByKey("evtCat", entryHash);
										if(evtCat.equals("Art/Collectibles")) {
											String zx = DProUtility.findValueByKey("ZX", entryHash);
											// Finds the Entry of that category under the
											// Contribution Event whose ZX equals the entry's ZX;
											// only the first match has subCategory and
											// subSubCategory blanked.
											NodeList contributionEvent = XPathAPI.selectNodeList(nl.item(i), "Contribution/Event[@ZX='"+ zx +"']/Entry[@category='Art/Collectibles']");
											if(contributionEvent.getLength() > 0) {
												Element contributionEventNode = (Element) contributionEvent.item(0);
												contributionEventNode.setAttribute("subCategory","");
												contributionEventNode.setAttribute("subSubCategory","");
											}
										}
										if(evtCat.equals("Stock/Bonds/MutualFunds")) {
											String zx = DProUtility.findValueByKey("ZX", entryHash);
											NodeList contributionEvent = XPathAPI.selectNodeList(nl.item(i), "Contribution/Event[@ZX='"+ zx +"']/Entry[@category='Stock/Bonds/MutualFunds']");
											if(contributionEvent.getLength() > 0) {
												Element contributionEventNode = (Element) contributionEvent.item(0);
												contributionEventNode.setAttribute("subCategory","");
												contributionEventNode.setAttribute("subSubCategory","");
											}
										}
									}
								}
							}
						}
					}
				}
			}
			catch(Exception e) {
	
			}
		}
    	
	//------------------------------------------------------------------------
	// Function:	actionPerformed()
	// Purpose:		Button Click event
	// ------------------------------------------------------------------------
    public final void actionPerformed(ActionEvent ae)
    {
    	 // Next on the start screen: the selected radio button decides between a blank new account
    	 // and an import.
    	 if(ae.getSource() == startNextButton)
    	 {
    		 if(createNewRadio.isSelected()) //CreateNewAcc
    		 {
    			 // Create path: the start panel is hidden, the account is marked new, and a blank
    			 // document is installed before the details screen reads it.
    			 startPanel.setVisible(false);
	    		 setExistingAccount(false);
				 // Create a new document.
				 try { 
				 // The template has a UsrAcc root with empty name attributes, tbi 0 and som X, an
				 // Advisor, an Organizations element and two Year elements each holding Cash,
				 // NonCash, OPE and OtherD children, every element carrying its own ZX number. A
				 // parse failure is swallowed, leaving the previous document in DocumentHolder.
				 Document d = DProUtility.parseDocument("<UsrAcc name=\"\" verNo=\"\" fName=\"\" mName=\"\" lName=\"\" tbi=\"0\" suffix=\"\" filingstatus=\"\" ssn=\"\" som=\"X\" valUpdID=\"2007.0\" ZX=\"0\"><Advisor Charities=\" \" Other=\" \" ZX=\"1\"/><Organizations ZX=\"2\"/><Year yr=\"2007\" ZX=\"4\"><Cash ZX=\"5\"/><NonCash ZX=\"6\"/><OPE ZX=\"7\"/><OtherD ZX=\"8\"/></Year><Year yr=\"2008\" ZX=\"9\"><Cash ZX=\"10\"/><NonCash ZX=\"11\"/><OPE ZX=\"12\"/><OtherD ZX=\"13\"/></Year></UsrAcc>");
				 DocumentHolder.getInstance();
				 DocumentHolder.accountDocument = d; 
				 }
				 catch(Exception e)
				 {
				 }
		   	   	 showDetailsPanel();
    	   	}
    	   	else if(importRadio.isSelected()) //ImportDataRadio
    	   	{
				// Import path: when os.name contains "mac" a modal AWT FileDialog is used,
				// otherwise a JFileChooser limited to the import extension. Exactly one of fd and
				// jc ends up non-null, and the code below tests which.
				FileDialog fd = null;
				JFileChooser jc = null;
				File selectedFile = null;
				int returnVal = 0;
				boolean fileExists = false;
				if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {  // Make special Mac handling for the file open dialog
					MacDocumentFilter filter = new MacDocumentFilter();
					// The extension is ".d" plus the last two characters of the four-digit year
					// string.
					filter.extension = ".d" + "2006".substring(2);					
					fd = new FileDialog(DPro.instance, "Open", FileDialog.LOAD);
					fd.setDirectory(DProUtility.getDocumentsPathWithSuffix("2006",""));
					fd.setFilenameFilter(filter);
					fd.setModal(true);
					fd.show();					
				}else {
					DocumentFileFilter filter = new DocumentFileFilter();
					filter.extension = ".d"+"2006".substring(2);
					jc = new JFileChooser(DProUtility.getDocumentsPathWithSuffix("2006",""));
					jc.setAcceptAllFileFilterUsed(false);
					jc.getCurrentDirectory();
					jc.setFileFilter(filter);
					returnVal = jc.showOpenDialog(DPro.instance);
				}
            	
            	// Continues only when FileDialog returned a file name or JFileChooser reported
            	// approval; a cancelled dialog leaves the start screen as it is.
            	if((fd != null && fd.getFile() != null) || (jc != null && returnVal == JFileChooser.APPROVE_OPTION))  {
	            	try{
						if(jc != null) {
		            		selectedFile = jc.getSelectedFile();
		            	}
		            	if(fd != null) {// Checks if filedialog is not null
							String dirName = System.getProperty("file.separator");
		            		// FileDialog gives directory and name separately, so the path is
		            		// rebuilt with the platform separator between them.
		            		selectedFile = new File( (fd.getDirectory()) + "" + dirName + "" +fd.getFile() );
		            	}
		            	// Re-prompts while the chosen file is missing. A cancel breaks out with
		            	// fileExists false; otherwise fileExists becomes true and the loop
		            	// re-tests the new choice. If the first choice already exists the loop
		            	// never runs and fileExists stays false, which only makes the start panel
		            	// visible again until the import below hides it.
		            	while(selectedFile.exists() == false) {
			            	new MessageDialog(DPro.instance, true, "Confirmation","File does not exist.", 1);
    	            		if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1) {  // Make special Mac handling for the file open dialog
    	            			if(jc != null) {
					            		returnVal = jc.showOpenDialog(this);
					            		selectedFile = jc.getSelectedFile();
    	            			}
        	            	} else {
    	            			if(fd != null) {
		        	            	MacDocumentFilter filter = new MacDocumentFilter();
		    	            		filter.extension = ".d" + "2006".substring(2);					
									fd.setDirectory(DProUtility.getDocumentsPathWithSuffix("2006",""));
									fd.setFilenameFilter(filter);
									fd.setModal(true);
									fd.show();
									if(fd.getFile() != null) {
										String dirName = System.getProperty("file.separator");
										selectedFile = new File( (fd.getDirectory()) + "" + dirName + "" +fd.getFile() );
									}
    	            			}
        	            	}
        	            	
        	            	// Cancelling either dialog ends the retry loop.
        	            	if((fd != null && fd.getFile() == null) || (jc != null && returnVal == JFileChooser.CANCEL_OPTION)) {
        	            		fileExists = false;
	        	            	break;
	        	            }
	        	            fileExists = true;
    	            	}
            	
            	        if(fileExists) {
            	        	 startPanel.setVisible(false);
            	        }else {
							startPanel.setVisible(true);
            	        }
            	
            	        // && binds tighter than ||, so a JFileChooser pick must pass its filter
            	        // while a FileDialog pick skips that test; either way the file must exist.
            	        if((jc != null && jc.accept(selectedFile) || fd != null) && selectedFile.exists()) {
		            		// Keep this order. The document is loaded and adjusted before
		            		// showImportPanel, which reads DocumentHolder.accountDocument to build its
		            		// message.
		            		DocumentHolder.load(selectedFile.getPath());
	                		// The loaded document goes through
	                		// ExpensesAndMileage.zeroUnmarkedEntries, then
	                		// clearSubCategoryAttributes blanks the Art/Collectibles and
	                		// Stock/Bonds/MutualFunds sub categories.
	                		ExpensesAndMileage.zeroUnmarkedEntries(DocumentHolder.accountDocument);
	                		clearSubCategoryAttributes(DocumentHolder.accountDocument);
		                	showImportPanel();
    			            startPanel.setVisible(false);
            	        }
            	        
     	    		} catch(Exception e) {
     	    			// Any failure while picking or loading shows one generic error dialog; the
     	    			// log keeps the exception.
     	    			LOG.error("Exception while importing file", e);
     	    			new MessageDialog(DPro.instance, true, "Error Message", "<html><body><center>The selected file could not be imported.</center></body></html>", 1);
     	    		}
    		   	}           
    	   	}
        }
        
         
        
    	// Next on the import screen hides both earlier panels and opens the details screen, still
    	// as a new account since showImportPanel cleared existingAccount.
    	if(ae.getSource() == importNextButton)
    	{
    		importPanel.setVisible(false);
    	    startPanel.setVisible(false);
    		showDetailsPanel();
    	}
    	
    	// Finish: nothing is saved unless validateDetails passes. saveDetails runs first because
    	// saveAccountFile suggests a file name from the name key it writes.
    	if(ae.getSource() == detailsNextButton)
    	{
    		if(validateDetails())
    		{
    			saveDetails();
    			// Only a successful save returns to the main window: the details panel is hidden,
    			// tabs and summary are rebuilt, the mode returns to 0 and the account flag is
    			// cleared.
    			if(saveAccountFile()) {
    				detailsPanel.setVisible(false);
                 	DPro.instance.refreshTabs();
                 	DPro.contentPanel.repaint();
                 	DPro.modeState = 0;
                 	existingAccount = false;
                 	DPro.instance.refreshSummary();
                 	DPro.instance.totalTable = DProTotalTable.getInstance(DPro.instance);
                 	DPro.summaryPanel.setVisible(true);
                 	DPro.contentPanel.repaint();
                 	DPro.instance.requestFocusInWindow();

        		}
    		}
    	}
    	
    	
    	
    	if(ae.getSource() == startHelpButton)
    	{
    		// The help page is opened as a file URL pointing at a generated redirect file. When
    		// os.name contains "mac", spaces become %20, so a path such as "My Help/x.htm" is sent
    		// as "My%20Help/x.htm".
    		String helpFilePath = "file://" + DProUtility.createHelpRedirectFile("which_start_option.htm");
    		if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
    			helpFilePath = helpFilePath.replaceAll(" ", "%20");
    		}
    		BrowserLauncher.openURL(helpFilePath);
    	}
    	
       	if(ae.getSource() == importHelpButton)
    	{
    		String helpFilePath = "file://" + DProUtility.createHelpRedirectFile("importing_data.htm");
			if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
				helpFilePath = helpFilePath.replaceAll(" ", "%20");
			}
			BrowserLauncher.openURL(helpFilePath);
    	}

        if(ae.getSource() == detailsHelpButton)
    	{
    		// The details help topic follows the path that led here: the importing topic for an
    		// import, the new-account topic for a new or existing account. When existingAccount is
    		// true both conditions short-circuit before reading the radio buttons.
    		if(!existingAccount && importRadio.isSelected())
    		{
        		String helpFilePath = "file://" + DProUtility.createHelpRedirectFile("importing_data.htm");
    			if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
    				helpFilePath = helpFilePath.replaceAll(" ", "%20");
    			}
    			BrowserLauncher.openURL(helpFilePath);
    		} else if(existingAccount || createNewRadio.isSelected())
    		{
        		String helpFilePath = "file://" + DProUtility.createHelpRedirectFile("creating_a_new_account.htm");
    			if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
    				helpFilePath = helpFilePath.replaceAll(" ", "%20");
    			}
				BrowserLauncher.openURL(helpFilePath);
    		}
    	}
        
        // Back from the details screen asks for confirmation only when hasDetailsChanged reports
        // edits.
        if( ae.getSource() == detailsBackButton ) {
        
        	ConfirmDialog2 confirm = null;
        	if( DPro.instance != null ) {
	        	if( instance != null && instance.hasDetailsChanged() ) {
	        		confirm = new ConfirmDialog2(DPro.instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);
	        	}
        	}
						
			// No dialog means nothing changed, so the screen switches at once; otherwise only a
			// YES answer, in any letter case, goes back to the start screen with New account
			// selected and mode 1.
			if(confirm == null || confirm.getResult().toUpperCase().equals("YES") ) {
				instance.detailsPanel.setVisible(false);
				instance.startPanel.setVisible(true);
				instance.createNewRadio.setSelected(true); 
				DPro.modeState = 1;
			}
        }
        
    }//End actionPerformed()
    
    //------------------------------------------------------------------------
	// Function:	focusLost()
	// Purpose:		Focus event
	// ------------------------------------------------------------------------
    public final void focusLost(FocusEvent fe)
     {
     	// Restores the normal icon when a button loses keyboard focus, matching mouseExited.
     	if(fe.getSource() == startNextButton)
     	{
     			startNextButton.setIcon(UiResources.startNextIcon); //Norm_StartNext
     	}
     	
     	if(fe.getSource() == importNextButton)
     	{
     			importNextButton.setIcon(UiResources.startNextIcon); //Norm_StartNext
     	}
     	
    	if(fe.getSource() == startHelpButton)
    	{
    	 		startHelpButton.setIcon(UiResources.helpIcon); //Norm_Help
    	}
    	
    	if(fe.getSource() == detailsHelpButton)
    	{
    	 		detailsHelpButton.setIcon(UiResources.helpIcon); //Norm_Help
    	}
    	
    	if(fe.getSource() == importHelpButton)
    	{
    	 		importHelpButton.setIcon(UiResources.helpIcon); //Norm_Help
    	}
    	
    	if(fe.getSource() == detailsNextButton)
    	{
    	 		detailsNextButton.setIcon(UiResources.finishIcon); //Norm_Finish
    	}
    	
    	if(fe.getSource() == detailsBackButton)
    	{
    	 		detailsBackButton.setIcon(UiResources.backIcon); //Norm_Back
    	}
    	
    	// Cuts each name field down to its limit when it loses focus: a 23-character first name
    	// keeps its first 20. A field exactly at the limit is set to the same text but still
    	// beeps.
    	if(fe.getSource() == firstNameField)
    	{
    		if(firstNameField.getText().length() >= 20)
    		{
    			Toolkit.getDefaultToolkit().beep();
    			firstNameField.setText(firstNameField.getText().substring(0, 20));
    		}
    	}
    
    	if(fe.getSource() == lastNameField)
    	{
    		if(lastNameField.getText().length() >= 20)
    		{
    			Toolkit.getDefaultToolkit().beep();
    			lastNameField.setText(lastNameField.getText().substring(0, 20));
    		}
    	}
    	
    	// The middle initial keeps only its first character.
    	if(fe.getSource() == middleInitialField)
    	{
    		if(middleInitialField.getText().length() >= 1)
    		{
    			Toolkit.getDefaultToolkit().beep();
    			
    			middleInitialField.setText(middleInitialField.getText().substring(0, 1));
    		}
    	}
    	
    	if(fe.getSource() == suffixField)
    	{
    		if(suffixField.getText().length() >= 6)
    		{
    			Toolkit.getDefaultToolkit().beep();
    			suffixField.setText(suffixField.getText().substring(0, 6));
    		}
    	}
     }
     
    //------------------------------------------------------------------------
	// Function:	focusGained()
	// Purpose:		Focus event
	// ------------------------------------------------------------------------
     public final void focusGained(FocusEvent fe)
     {
     	// Selecting the whole non-empty text lets the next key replace it, and keyPressed treats a
     	// fully selected field as editable even at its limit.
     	if((fe.getSource()) instanceof JTextField)
 		{
 			JTextField tf = (JTextField)fe.getSource();
 			if(!(tf.getText().equals(""))) {
 				tf.selectAll();
 			}
 		}
 		
 		
     	// Keyboard focus shows the same rollover icon as hovering.
     	if(fe.getSource() == startNextButton)
     	{
     			startNextButton.setIcon(UiResources.startNextRolloverIcon); //RolloverStartNext
     	}
     	
     	if(fe.getSource() == importNextButton)
     	{
     			importNextButton.setIcon(UiResources.startNextRolloverIcon); //RolloverStartNext
     	}
     	
    	
    	
    	if(fe.getSource() == startHelpButton)
    	{
    	 		startHelpButton.setIcon(UiResources.helpRolloverIcon); //RolloverHelp
    	}
    	
    	if(fe.getSource() == detailsHelpButton)
    	{
    	 		detailsHelpButton.setIcon(UiResources.helpRolloverIcon); //RolloverHelp
    	}
    	
    	if(fe.getSource() == importHelpButton)
    	{
    	 		importHelpButton.setIcon(UiResources.helpRolloverIcon); //RolloverHelp
    	}
    	
    	if(fe.getSource() == detailsNextButton)
    	{
    	 		detailsNextButton.setIcon(UiResources.finishRolloverIcon); //RolloverFinish
    	}

    	if(fe.getSource() == detailsBackButton)
    	{
    	 		detailsBackButton.setIcon(UiResources.backRolloverIcon); //RolloverBack
    	}
    	    	
     }
    
    //------------------------------------------------------------------------
	// Function:	validateDetails()
	// Purpose:		Checks the required account details
	// ------------------------------------------------------------------------
     
     public final boolean validateDetails()
     {
     	// Checks run in screen order and stop at the first failure, which shows a message, moves
     	// focus to the field and returns false. Only the first name is checked among the text
     	// fields, and it is trimmed so spaces alone count as blank.
     	if(!InputValidator.hasText(firstNameField.getText().trim()))
     	{
     		new MessageDialog(DPro.instance, true, "Error Message", "<html><body><center>First Name cannot be left blank.</center></body></html>", 1);
     		firstNameField.requestFocus();
     		return false;
     	}
     	
     	// The filing status and income checks compare against the placeholder texts shown in the
     	// lists.
     	if(filingStatusCombo.getSelectedItem().toString().equals("Please Select"))
     	{
     		new MessageDialog(DPro.instance, true, "Error Message", "<html><body><center>Please select a valid Filing Status.</center></body></html>", 1);
			filingStatusCombo.requestFocus();
     		return false;
     	}
		if(totalIncomeCombo.getSelectedItem().toString().equals("(Requires a filing status)"))
     	{
     		new MessageDialog(DPro.instance, true, "Error Message", "<html><body><center>Please select a valid Estimated Total Income.</center></body></html>", 1);
			totalIncomeCombo.requestFocus();
     		return false;
     	}
     	return true;
     }
     
    //------------------------------------------------------------------------
	// Function:	saveDetails()
	// Purpose: 	Saves data from input fields into accountData hashtable	
	// ------------------------------------------------------------------------
    public final void saveDetails()
    {
    	// The empty catch leaves any keys already written in place if a later step throws.
    	try
    	{
    		// First and last names are XML-escaped before storage, and showDetailsPanel and
    		// hasDetailsChanged unescape them again; middle initial and suffix are stored as
    		// typed.
    		accountData.put("fName", DProUtility.escapeXml(firstNameField.getText().trim()));
    		accountData.put("mName", middleInitialField.getText().trim()); 
    		accountData.put("lName", DProUtility.escapeXml(lastNameField.getText().trim()));
    		// An empty middle initial leaves one space between the names, so "Ann", "" and "Lee"
    		// give "Ann Lee". This plain, unencoded name is used as the suggested file name.
    		String name = firstNameField.getText().trim() + " " + middleInitialField.getText().trim() + " " + lastNameField.getText().trim();
    		// trim also removes spaces left at the ends, so "Ann", "" and "" give "Ann  " and then
    		// "Ann".
    		accountData.put("name", name.trim().replaceAll("  ", " "));
    		accountData.put("suffix", suffixField.getText().trim()); 
    		accountData.put("filingstatus", filingStatusCombo.getSelectedItem().toString());
    		// The stored income tier is one less than its index in the combo box.
    		int incomeTierIndex = totalIncomeCombo.getSelectedIndex()-1;
    		accountData.put("tbi", String.valueOf(incomeTierIndex));
    	}
    	catch(Exception e)
    	{
    	}
    }//End saveDetails()
	
	//------------------------------------------------------------------------
	// Function:	saveAccountFile()
	// Purpose: 	Saves data from input fields into an account file
	// ------------------------------------------------------------------------

	public final boolean saveAccountFile()
	{
		try
		{
			// A new or imported account needs a file: a save dialog is shown with a suggested
			// name, and the document is bound to the chosen path.
			if(!(existingAccount))
			{
				FileDialog fd = null;
				JFileChooser jc = null;
				DocumentFileFilter filter = null;
				
				// As in the import path, one of fd and jc is created depending on os.name.
				if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {	// Make special Mac handling for the file save dialog
					MacDocumentFilter mfilter = new MacDocumentFilter();
					mfilter.extension = ".d" + "2007".substring(2);
					fd = new FileDialog(DPro.instance, "Save", FileDialog.SAVE);
					fd.setDirectory(DProUtility.getDocumentsPath("2007", ""));
					fd.setFilenameFilter(mfilter);
					
				} else {
					filter = new DocumentFileFilter();
					filter.extension = ".d" + "2007".substring(2);
					jc = new JFileChooser(DProUtility.getDocumentsPath("2007", ""));
				}
					
				File directory = new File(DProUtility.getDocumentsPath("2007", ""));
				
				
				// mkdir creates only the last directory level. When it succeeds the dialog is
				// pointed at the new folder, and jc is replaced by a new chooser, which is why the
				// filter and suggested file are set on it only afterwards.
				if(!(directory.exists()))
				{
					if(directory.mkdir())
					{
						if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
							fd.setDirectory(directory.getPath());
						} else {	
							jc = new JFileChooser(directory.getPath());
						}
					}
				}
				if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
					if(fd != null) {
						// The suggested name is the name key from saveDetails plus the extension.
						// AWT FileDialog.show blocks until the dialog closes, so on this branch
						// the choice is already made here.
						fd.setFile(accountData.get("name")+ ".d" + "2007".substring(2));
						fd.show();
					}
				} else {
					if(jc != null) {
						jc.setAcceptAllFileFilterUsed(false);
						jc.setFileFilter(filter);
						jc.setSelectedFile(new File(accountData.get("name")+ ".d" + "2007".substring(2)));	
					}
				}
				
				int returnVal = 0;
				if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1) {	// Make special Mac handling for the file save dialog
					if(jc != null) {
						// JFileChooser blocks in showSaveDialog and returns the option used to
						// close it.
						returnVal = jc.showSaveDialog(DPro.instance);
					}
					
				}
				
				// Proceeds when a file was chosen; a cancel skips to the check near the end that
				// shows the details screen again.
				if((fd != null && fd.getFile() != null) || (jc != null && returnVal == JFileChooser.APPROVE_OPTION)) {
					
					if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1) {
						startPanel.setVisible(false);
					}
					File selectedFile = null;
					if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) { // On Mac get the file from the filedialog
						if(fd != null) {
							String dirName = System.getProperty("file.separator");
							selectedFile = new File(fd.getDirectory() + "" + dirName +"" + fd.getFile());
						}
					} else {    // On other OS get the file from the filechooser
						if(jc != null) {
							selectedFile = jc.getSelectedFile();
						}
					}

					String[] commandArgs = new String[1];
                  	// currentFilePath is the working path from here on; the overwrite loop may
                  	// replace it.
                  	currentFilePath = selectedFile.getPath();
					
							
					// The extension is added only when the path does not already end with it.
					// For example, "docs/Ann Lee" becomes
					// "docs/Ann Lee.d07".
					if(!currentFilePath.toLowerCase().endsWith(".d" + "2007".substring(2))) {
							currentFilePath = currentFilePath + ".d"+"2007".substring(2);
					}
					
					if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1) {   //  Apply special Mac handling for Account exists Error Message
						if(jc != null) {
							// While the target exists, a NO answer reopens the chooser. The loop
							// ends when the path is free, the answer is anything but NO, or the
							// chooser is cancelled.
							while(new File(currentFilePath).exists() && new ConfirmDialog2(DPro.instance, true, "Confirmation", "<html><body><center>File already exists.  Do you wish to overwrite?</center></body></html>", 1).getResult().toUpperCase().equals("NO")) {

								returnVal = jc.showSaveDialog(this);
								selectedFile = jc.getSelectedFile();
                      			currentFilePath = selectedFile.getPath();
								
								if( returnVal == JFileChooser.CANCEL_OPTION ) {
									break;
								}
							}
						}
					}
					
					
					// Skipped when the overwrite loop ended by cancelling.
					if((fd != null && fd.getFile() != null) || (jc != null && returnVal != JFileChooser.CANCEL_OPTION)) {
											
							commandArgs[0] = currentFilePath;
							
							// Order matters: the holder's document is brought up to date first,
							// then DocumentManager's cached instance is cleared so getInstance
							// builds a new one from the new path before it is initialized.
							DocumentHolder.getInstance().updateDocument();
							
							DocumentManager.instance = null;
					
							DPro.commandLineArgs = commandArgs;

							DPro.document = DocumentManager.getInstance(commandArgs);
					
							DPro.document.filePath = currentFilePath;

							DPro.document.initialize();
					
							// An import also saves every expense row through ExpensesAndMileage.
							if( importRadio.isSelected() ) {
								ExpensesAndMileage.saveAllRows();
							}

							if(DPro.instance != null) {	// Check if the main frame exists
								DPro.instance.loadRecentFiles();
							}
						
							// With a main frame a non-modal HelpDialog2 opens; without one the
							// document is saved directly.
							if(DPro.instance != null) {	// Check if the main frame exists
								new HelpDialog2(DPro.instance, false);
							}
							else {
								DPro.document.save();
							}
							
							String caption = selectedFile.getName();
							
							// A file name without any dot gets the extension only for the window
							// title, so "Ann Lee" is shown as "Ann Lee.d07".
							if(caption.lastIndexOf(".") == -1) {
								caption = caption + ".d"+"2007".substring(2);
							}
							((JFrame)DPro.instance).setTitle(caption + "  -   " + "Acme Tax DeductionPro"); 
									
					}
				}
				
				// This path and a caught exception return false. Any other outcome reaches the
				// final return true.
				if( (fd != null && fd.getFile() == null) || (jc != null && returnVal == JFileChooser.CANCEL_OPTION) ) {
									// The details panel is made visible again so Finish can be
									// retried.
									detailsPanel.setVisible(true);
									return false;
				}
			}
			else
			{
				// An existing account is written back in memory only: the holder's document is
				// updated and becomes DPro.document's XML, with no dialog.
				if(existingAccount)
				{
					DocumentHolder.getInstance().updateDocument();
					DocumentHolder.getInstance();
					DPro.document.xmlDocument = DocumentHolder.accountDocument;
				}		
			}

			// Menus come back on every path that reaches here, which excludes a cancelled dialog
			// and an exception.
			if(DPro.instance != null) {
				enableMenus();
			}

		}
		catch(Exception e)
    	{
			// Any exception returns false, so actionPerformed keeps the details screen open.
			LOG.error("Exception while saving account file", e);
			new MessageDialog(DPro.instance, true, "Error Message", "<html><body><center>The account file could not be saved.</center></body></html>", 1);
			return false;
    	}
		
		return true;
	}//End saveAccountFile()
	
	/**
	 * Turns off the same six menu entries that enableMenus turns back on. DPro.instance must not
	 * be null, which is why every caller checks it first.
	 */
	public final void disableMenus()
 	{
 		DPro.instance.reportsMenu.setEnabled(false);
 		DPro.instance.quickValueCheckItem.setEnabled(false);
 		DPro.instance.printableValueSheetItem.setEnabled(false);
 		DPro.instance.taxTipsItem.setEnabled(false);
 		DPro.instance.calculatorItem.setEnabled(false);
 		DPro.instance.modifyAccountItem.setEnabled(false);
 	}
 	
 	public final void enableMenus()
 	{
 		DPro.instance.reportsMenu.setEnabled(true);
 		DPro.instance.quickValueCheckItem.setEnabled(true);
 		DPro.instance.printableValueSheetItem.setEnabled(true);
 		DPro.instance.taxTipsItem.setEnabled(true);
 		DPro.instance.calculatorItem.setEnabled(true);
 		DPro.instance.modifyAccountItem.setEnabled(true);
 	}
 	
    public final void clearDetails()
     {
    	firstNameField.setText("");
    	middleInitialField.setText("");
    	lastNameField.setText("");
    	suffixField.setText("");
    	// When the index actually changes, resetting the filing status fires itemStateChanged,
    	// which swaps in the income list for the first status before the income box is reset.
    	filingStatusCombo.setSelectedIndex(0);
        totalIncomeCombo.setSelectedIndex(0);
     }

	 public final boolean hasDetailsChanged()
	 {
	 	// Compares the screen with accountData as loaded. A placeholder filing status, or an
	 	// income at index 0 that gives tier -1, never counts as a change, and stored names are
	 	// unescaped while screen text is trimmed before comparing.
	 	boolean detailsChanged = false;
		int incomeTierIndex = totalIncomeCombo.getSelectedIndex()-1;
		if((!accountData.get("filingstatus").toString().equals(filingStatusCombo.getSelectedItem().toString()))&&(!filingStatusCombo.getSelectedItem().toString().equals("Please Select")))
			detailsChanged = true;
		// For example, stored tbi "1" with the income box at index 2 gives tier 1 and no change,
		// while index 3 gives 2 and counts as a change.
		if((!accountData.get("tbi").toString().equals(String.valueOf(incomeTierIndex))) && (!String.valueOf(incomeTierIndex).equals("-1")))
			detailsChanged = true;
		if((!DProUtility.unescapeXml(accountData.get("fName").toString()).equals(firstNameField.getText().trim()))||(!accountData.get("mName").toString().equals(middleInitialField.getText().trim()))||(!DProUtility.unescapeXml(accountData.get("lName").toString()).equals(lastNameField.getText().trim()))||(!accountData.get("suffix").toString().equals(suffixField.getText().trim())))
			detailsChanged = true;
	 	return detailsChanged;
	 }
 }//End DProAccountSetup
