/*
 * Builds a Swing panel that collects the primary taxpayer's first name, last name and SSN plus a
 * street address for each charity, reads and writes them in the shared XML document held by
 * DPro.document, and produces XFDF files that fill f8283.pdf. One shared object lives in the
 * static instance field: getInstance creates it once and afterwards calls reinitialize, which
 * clears the panel and runs initialize again. That path runs createTitlePanel, then
 * createFormPanel, which calls createCharityPanel, then addCharityFields, then addCharityRows.
 * Each builder adds to panelHeight so the scroll view can be sized at the end. The form action
 * validates input, stores addresses through saveCharityAddresses and counts qualifying donation
 * events. It then calls generateForms directly, or, for more than five events, showMultipleForms,
 * which lists the copies as links. The copies are numbered through static counters in DProUtility
 * that are reset for each copy.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.text.MaskFormatter;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to display the Charity Addresses for Form 8283
 */
public class IRSForm8283 extends JPanel implements ActionListener, KeyListener,
		MouseListener {
	
	/**
	 * Owner window for every modal MessageDialog raised here; helper listener classes reach it
	 * through getFrame.
	 */
	private JFrame frame;
	private JTabbedPane tabbedPane;
	private JPanel contentPanel;
	/**
	 * Static and replaced on every initialize, so other classes always see the panel of the latest
	 * build; showMultipleForms empties and refills it.
	 */
	public static JPanel mainPanel;
	private JPanel titlePanel;
	private JPanel formPanel;
	private JPanel copiesPanel;
	private JPanel taxpayerPanel;
	private JLabel titleLabel;
	private JButton helpButton;
	private JButton closeButton;
	/**
	 * Static so listener classes can reach it; its action command is set in createCharityPanel and
	 * selects the branch taken in actionPerformed.
	 */
	public static JButton continueButton;
	public static JButton finishButton;
	public static JScrollPane scrollPane;
	/**
	 * Parallel to addressFields and charityNames: index i in all three refers to the same charity,
	 * and saveCharityAddresses relies on that alignment.
	 */
	private JLabel[] charityLabels;
	private JTextField[] addressFields;
	private JTextField firstNameField;
	private JTextField lastNameField;
	private JFormattedTextField ssnField;
	private MaskFormatter ssnFormatter;
	private Vector organizations;
	public Vector charityNames = new Vector();
	public static IRSForm8283 instance;
	
	/**
	 * Running pixel height of the scrollable content, reset in initialize and raised by each
	 * builder in turn; generateForms reuses it for the copies list.
	 */
	private int panelHeight = 0;
	/**
	 * Base unit for layout; charity rows are baseHeight-80 = 20 pixels tall and the note panel
	 * without the notice is baseHeight-30 = 70.
	 */
	private int baseHeight = 100;
	/**
	 * Holds the XFDF text: writeXfdf sets it to a template with a DATA marker, and generateForms
	 * replaces that marker with the field markup before rewriting the file.
	 */
	private String xfdfData = "";
	/**
	 * True while donations are split over several copies; generateForms turns it off once five or
	 * fewer events remain.
	 */
	private boolean multipleForms = false;
	/**
	 * Number of qualifying events counted in actionPerformed; generateForms subtracts each flushed
	 * copy's count from it.
	 */
	private int qualifyingCount = 0;
	/**
	 * Set in actionPerformed and written into form fields f1-1 (name) and f1-2 (SSN) of every
	 * copy; formSsn holds the plain, unencrypted SSN text.
	 */
	private String fullName = "";
	private String formSsn = "";
	private String firstName = "";
	private String ssn = "";
	private String lastName = "";
	/**
	 * Path of the XFDF copy last written by writeXfdf; generateForms reads it back to rewrite and
	 * open that file.
	 */
	private String outputPath = "";
	
	/**
	 * Shared by the charity skeleton panel and addCharityRows, so header and rows are laid out by
	 * the same GridBagLayout.
	 */
	private GridBagLayout gridLayout = new GridBagLayout();
	public GridBagConstraints constraints = new GridBagConstraints();
	
	public static JScrollPane multipleScrollPane;
	public static JButton printButton;
	public static JLabel adobeLabel;
	public JLabel charityAddressLabel;
		
	public static JLabel firstNameLabel;
	public static JLabel lastNameLabel;
	public static JLabel ssnLabel;
	
	static Logger logger = Logger.getLogger(IRSForm8283.class.getName());
	
	/**
	 * getInstance
	 * Returns: an instance of the IRSForm8283 object
	 *
	 * @param frame
	 * @param tabbedPane
	 * @param contentPanel
	 * @param mode
	 * @return form8283
	 */
	public final static IRSForm8283 getInstance(JFrame frame, JTabbedPane tabbedPane, JPanel contentPanel, String mode) {
		
		// Lazily builds the single shared panel; every later call rebuilds that same object for
		// the requested mode instead of creating a new one.
		if (instance == null) {
			instance = new IRSForm8283(frame,tabbedPane, contentPanel, mode);
		} else {
			instance.reinitialize(mode);
		}
		return instance;
	}
	
	/**
	 * The constructor for IRSForm8283.java
	 * Parameters: 	JFrame frame
	 * 				JTabbedPane
	 * 				JPanel
	 * 				String mode
	 */
	public IRSForm8283(JFrame frame, JTabbedPane tabbedPane, JPanel contentPanel, String mode) {
		// Any exception is only printed, so the returned panel may be partly built.
		try{
			this.frame = frame;
			this.tabbedPane = tabbedPane;
			this.contentPanel = contentPanel;
			
			setBackground(UiResources.BACKGROUND_COLOR);
			setBorder(null);
			// Null layout means every child below is placed with explicit setBounds coordinates.
			setLayout(null);
			// Sized from ScreenSize.contentSize, 5 pixels narrower and 40 shorter than the content
			// area.
			setBounds(2,122,(ScreenSize.contentSize.width-5),ScreenSize.contentSize.height-40);
			initialize(mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * initialize
	 * Description: creates IRS Form 8283 panel to be displayed in tabbedPane
	 *
	 * @param mode
	 */
	public final void initialize(String mode){
		try{
			// Must start at zero because createFormPanel and the charity builders only add to it.
			panelHeight = 0;
			mainPanel = new JPanel();
			mainPanel.setBorder(null);
			mainPanel.setLayout(null);
			mainPanel.setBackground(UiResources.BACKGROUND_COLOR);
			// The bounds must be set before createTitlePanel, which reads mainPanel's width.
			mainPanel.setBounds(5,0,this.getWidth(),this.getHeight());
			mainPanel.add(createTitlePanel("<html><body><b>Form 8283 - Item Charitable Contributions</b></body></html>"));
			
			scrollPane = new JScrollPane();
			scrollPane.setBorder(null);
			scrollPane.setBounds(21,64,(mainPanel.getWidth()-36),ScreenSize.contentSize.height-150);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			
			// createFormPanel fills panelHeight as a side effect, so the preferred size on the
			// following lines has to be computed after this call.
			scrollPane.getViewport().add(createFormPanel(mode));
			scrollPane.setViewportBorder(new LineBorder(new Color(102,102,102),1));
			
			// Adds 100 pixels of slack to the height accumulated by the builders.
			scrollPane.setPreferredSize(new Dimension((mainPanel.getWidth()-36),(panelHeight+100)));
			
			mainPanel.add(scrollPane);
			
			add(mainPanel);
			
			//On Windows, delete the matching files left in the Form8283 folder.
			File file = new File("Form8283");
			// Lower-cased so the prefix checks below match regardless of how the platform
			// capitalises its name.
			String osName = System.getProperty("os.name").toLowerCase();
			if (osName.startsWith("windows")) {
				if (file.exists()) {
					// listFiles returns null when the folder cannot be read, hence the null check
					// before the loop.
					File[] files = file.listFiles(new Form8283CopyFilter(this));
					if (files != null) {
						if (files.length > 0) {
							for (int i=0; i<files.length; i++) {
								files[i].delete();
							}
						}
					}
				}
			}
			//On Mac, clean up the Documents folder and copy f8283.pdf 
			//from the Form8283 folder to the user's Documents folder.
			if (osName.startsWith("mac")){
				// Despite its name this is the copy target inside the user's Documents folder,
				// where writeXfdf places the XFDF files on non-Windows systems.
				String srcFilePath = System.getProperty("user.home") + 
				System.getProperty("file.separator") + 
				"Documents" +
				System.getProperty("file.separator") + 
				"f8283.pdf";
				String documentspathname = System.getProperty("user.home") + 
				System.getProperty("file.separator") + 
				"Documents";
				File file1 = new File (documentspathname);
				if(file1.exists()){
					// Same cleanup as on Windows, but applied to the Documents folder that the
					// XFDF copies are written to on this platform.
					File[] files = file1.listFiles(new Form8283CopyFilter(this));
					if (files != null) {
						if (files.length > 0) {
							for (int i=0; i<files.length; i++) {
								files[i].delete();
							}
						}
					}
				}
				
				File srcFile = new File(srcFilePath);
				System.out.println("b4 copyg  :: "+ srcFile.getPath());
				// f8283.pdf is copied next to the XFDF files because their href names the PDF by a
				// relative name only.
				if (file.exists()) {
					File[] files = file.listFiles(new FormPdfFileFilter(this));
					if (files != null) {
						if (files.length > 0) {
							for (int i=0; i<files.length; i++) {
								if (files[i].getName().equals("f8283.pdf")) {
									InputStream in = new FileInputStream(files[i]);
									try {
								    OutputStream out = new FileOutputStream(srcFile);
								    try {
								    // Copies in 1 KB chunks; read returns -1 at end of file, which
								    // ends the loop.
								    byte[] buf = new byte[1024];
								    int len;
								    while ((len = in.read(buf)) > 0){
								       out.write(buf, 0, len);
								    }
								    } finally {
								    // Nested finally blocks close the output and then the input
								    // even when a read or write throws.
								    out.close();
								    }
								    } finally {
								    in.close();
								    }
								}
							}
						}
					}
					System.out.println(" aftr copyg dst file path "+ srcFile.getPath());
				}
				
			}
			// firstNameField is created in createFormPanel, so this only works after that call has
			// succeeded.
			firstNameField.requestFocusInWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Description: method to construct a title panel
	 *
	 * @param title
	 * @return JPanel
	 */
	public final JPanel createTitlePanel(String title) {
		// Rebuilt on each call, replacing the titlePanel, helpButton and closeButton fields;
		// showMultipleForms calls it again with a different title.
		titlePanel = new JPanel();
		titlePanel.setLayout(null);
		titlePanel.setBounds(0,5,mainPanel.getWidth()-5,50);
		titlePanel.setBackground(UiResources.BACKGROUND_COLOR);
		titleLabel = new JLabel(title);
		titleLabel.setFont(UiResources.TITLE_FONT);
		// The mouse handlers in this class react only to the adobe and taxpayer labels, so events
		// from this label pass through them unchanged.
		titleLabel.addMouseListener(this);
		titleLabel.setBounds(20,15,450,30);
		titlePanel.add(titleLabel);
		helpButton= new JButton(UiResources.HELP_ICON);
		helpButton.setBorder(null);
		// The help and close buttons sit at fixed x positions 550 and 621 and take their size from
		// their icons.
		helpButton.setBounds(550,21,UiResources.HELP_ICON.getIconWidth(),UiResources.HELP_ICON.getIconHeight());
		titlePanel.add(helpButton);
		helpButton.addActionListener(this);
		helpButton.setOpaque(false);
		helpButton.setBorder(null);
		helpButton.setContentAreaFilled(false);
		helpButton.addFocusListener(new HelpButtonFocusHandler(this));
		helpButton.addMouseListener(new IconHoverListener(this));
		
		closeButton = new JButton(UiResources.CLOSE_ICON);
		closeButton.setBorder(null);
		closeButton.setOpaque(false);
		closeButton.setBorder(null);
		closeButton.setContentAreaFilled(false);
		closeButton.setBounds(621,21,UiResources.CLOSE_ICON.getIconWidth(),UiResources.CLOSE_ICON.getIconHeight());
		closeButton.addFocusListener(new CloseButtonFocusListener(this));
		closeButton.addMouseListener(new CloseButtonMouseListener(this));
		// Close is handled by its own listener class rather than actionPerformed, which only
		// checks for the help button by identity.
		closeButton.addActionListener(new CloseButtonActionListener(this));
		titlePanel.add(closeButton);
		return titlePanel;
	}
	
	/**
	 * createFormPanel
	 * Description: method to construct a form panel
	 *
	 * @param mode
	 * @return JPanel
	 */
	public final JPanel createFormPanel(String mode) {
		try{
			
			JPanel noteNoticePanel = new JPanel();
			taxpayerPanel = new JPanel();
			
			// Shown only when the non-cash total exceeds 500; see the branch below.
			JLabel noteNoticeLabel = new JLabel("<html><body><font style='font-family:arial; font-size: 10px;'>We see that you have made over $500 in item donations.<br> This means that you need to complete Form 8283 and will need to provide some additional information.</font></body></html>");
			noteNoticeLabel.setFont(new Font("Arial",Font.PLAIN,12));
			
			JLabel noteLabel = new JLabel("<html><body><font style='font-family:arial; font-size: 10px;'>Note:&nbsp;To view and print Form 8283, you must have Adobe Reader, version 5.1 or later, installed on your computer. To download the latest version, visit</font></body></html>");
			noteLabel.setFont(new Font("Arial",Font.PLAIN,12));
			
			adobeLabel = new JLabel("<html><body><a href='#'>www.adobe.com.</a></body></html>");
			adobeLabel.setFont(new Font("Arial",Font.PLAIN,12));
			
			JLabel taxpayerInfoLabel = new JLabel("<html><body><b><font style='font-family: Frutiger; font-size: 13px;font-weight:bold; height:17px;'>Primary Taxpayer Information</font></b></body></html>");
			taxpayerInfoLabel.setFont(new Font("Arial",Font.BOLD,12));
			
			// Kept in static fields so the mouse handlers can recognise them by identity and swap
			// their text on hover.
			firstNameLabel = new JLabel("<html><body><b>First Name</b></font></body></html>");
			firstNameLabel.setFont(new Font("Arial",Font.BOLD,12));
			
			lastNameLabel = new JLabel("<html><body><b>Last Name</b></font></body></html>");
			lastNameLabel.setFont(new Font("Arial",Font.BOLD,12));
			
			ssnLabel = new JLabel("<html><body><b>Social Security Number</b></body></html>");
			ssnLabel.setFont(new Font("Arial",Font.BOLD,12));
			
			firstNameLabel.addMouseListener(this);
			lastNameLabel.addMouseListener(this);
			ssnLabel.addMouseListener(this);
			
			firstNameField  = new JTextField();
			lastNameField = new JTextField();
			// focusFirstNameField finds this field by this exact name, so the two strings must
			// stay equal.
			firstNameField.setName("FirstNameTextField");
			
			// Mask of digits with quoted literal hyphens, 11 characters in all: typing 123456789
			// shows as 123-45-6789.
			ssnFormatter = new MaskFormatter("###'-##'-####");
			ssnField = new JFormattedTextField(ssnFormatter);
			ssnField.addKeyListener(this);
			
			Vector usrAcc;
			// Every UsrAcc element is read in turn, so if there are several the last one with
			// attributes decides what the fields show.
			NodeList usrAccList = XPathAPI.selectNodeList(DPro.document.xmlDocument,"//UsrAcc");
			for(int k =0;k<usrAccList.getLength();k++){
				
				usrAcc = DProUtility.getAttributeStrings(usrAccList.item(k));
				
				if(usrAcc.size()>0){
					
					// Names are unescaped before display because the document stores them in
					// XML-escaped form.
					firstName = DProUtility.findValueByKey("fName",usrAcc);
					firstName = DProUtility.unescapeXml(firstName);
					firstNameField.setText(firstName);
					
					lastName = DProUtility.findValueByKey("lName",usrAcc);
					lastName = DProUtility.unescapeXml(lastName);
					lastNameField.setText(lastName);
					
					ssn = DProUtility.findValueByKey("ssn",usrAcc);
					
					// The stored SSN is encrypted; the decrypted text is shown only when it has
					// the 11-character nnn-nn-nnnn length, otherwise the field stays empty.
					if(ssn != null && ssn.length() > 0){
						StringEncrypter encrypter = new StringEncrypter("DES", "ENCRYPTION_PASSPHRASE_PLACEHOLDER");
						String decryptedSsn = encrypter.decrypt(ssn);
						if(decryptedSsn.length()==11){
							ssnField.setValue(new String(decryptedSsn));
							// If commitEdit rejects the text, the exception skips the rest of this
							// method and goes to the catch at its end.
							ssnField.commitEdit();
						}
					}
				}
			}
			
			firstNameField.setFont(new Font("Arial",Font.PLAIN,12));
			firstNameField.addKeyListener(this);
			lastNameField.addKeyListener(this);
			lastNameField.setFont(new Font("Arial",Font.PLAIN,12));
			// PERSIST keeps partly typed text when focus leaves, so actionPerformed can see and
			// reject an incomplete SSN instead of having it silently reverted.
			ssnField.setFocusLostBehavior(JFormattedTextField.PERSIST);
			ssnField.setFont(new Font("Arial",Font.PLAIN,12));
			ssnField.setColumns(20);
			ssnField.addFocusListener(new SsnFieldFocusListener(this));
			
			continueButton = new JButton(UiResources.CONTINUE_ICON);
			continueButton.setBorder(null);
			continueButton.addActionListener(this);
			continueButton.addFocusListener(new FormFocusIconListener(this));
			continueButton.addMouseListener(new IconHoverListener(this));
			// Continue and finish share the same bounds near the bottom edge; the code below adds
			// at most one of them to mainPanel.
			continueButton.setBounds(705, (ScreenSize.contentSize.height - 82), UiResources.CONTINUE_ICON.getIconWidth(), UiResources.CONTINUE_ICON.getIconHeight());
			
			// finishButton is only rebuilt in this mode; the code that adds it to mainPanel is
			// also limited to this mode.
			if (mode.equals("ReviewAndFinish")) {
				
				//add finish button
				finishButton = new JButton(UiResources.VIEW_FORM_ICON);
				// Routes a click to the validation and form-generation branch of actionPerformed.
				finishButton.setActionCommand("FORM8283");
				finishButton.setBorder(null);
				finishButton.addActionListener(this);
				finishButton.addFocusListener(new FormFocusIconListener(this));
				finishButton.addMouseListener(new IconHoverListener(this));
				finishButton.setBounds(705, (ScreenSize.contentSize.height - 82), UiResources.VIEW_FORM_ICON.getIconWidth(), UiResources.VIEW_FORM_ICON.getIconHeight());
			}
			
			formPanel = new JPanel();
			// Left-aligned flow with no horizontal gap and a 3-pixel vertical gap stacks the
			// subpanels below each other.
			formPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 3));
			formPanel.setBackground(UiResources.BACKGROUND_COLOR);
			
			// All Form fields will be in here with their sub-panel.
			
			panelHeight = 2;
			double nonCashTotal = 0;
			
			// Total of non-cash donations for the fixed year value passed here, read from the
			// shared document.
			nonCashTotal = TaxCalculator.getNonCashTotal(DPro.document.xmlDocument, "2007");
			
			// Strictly greater: a total of exactly 500 takes the else branch, which shows only the
			// download note. The heights added to panelHeight, 130 and 80, are each 10 more than
			// the panel's preferred height.
			if(nonCashTotal>500) {
			
				noteNoticePanel.setLayout(null);
				noteNoticePanel.setBackground(UiResources.PANEL_COLOR);
				noteNoticePanel.setPreferredSize(new Dimension(746,120));
				
				//add noteNoticeLabel
				noteNoticeLabel.setVisible(true);
				noteNoticeLabel.setBounds(5,0,730, 45);
				noteNoticePanel.add(noteNoticeLabel);
				
				//add noteLabel
				noteLabel.setVisible(true);
				noteLabel.setBounds(5,50,730, 45);
				noteNoticePanel.add(noteLabel);
				
				//add adobeLabel
				adobeLabel.setVisible(true);
				adobeLabel.setBounds(5,90,150, 20);
				adobeLabel.addMouseListener(this);
				noteNoticePanel.add(adobeLabel);
				
				formPanel.add(noteNoticePanel);
				panelHeight = 130;
			}else{
				
				noteNoticePanel.setLayout(null);
				noteNoticePanel.setBackground(UiResources.PANEL_COLOR);
				noteNoticePanel.setPreferredSize(new Dimension(746,(baseHeight-30)));
				
				//add noteLabel
				noteLabel.setVisible(true);
				noteLabel.setBounds(5,2,730, 45);
				noteNoticePanel.add(noteLabel);
				
				//add adobeLabel
				adobeLabel.setVisible(true);
				adobeLabel.setBounds(5,45,150, 20);
				adobeLabel.addMouseListener(this);
				noteNoticePanel.add(adobeLabel);
				
				formPanel.add(noteNoticePanel);
				panelHeight = 80;
			}
			// The taxpayer name and SSN section exists only in this mode, adding its 150-pixel
			// height (baseHeight+50) to panelHeight.
			if(mode.equals("ReviewAndFinish")) {
				
				taxpayerPanel.setLayout(null);
				taxpayerPanel.setBackground(UiResources.PANEL_COLOR);
				taxpayerPanel.setPreferredSize(new Dimension(746,(baseHeight+50)));
				
				//add taxpayerInfoLabel
				taxpayerInfoLabel.setVisible(true);
				firstNameLabel.setVisible(true);
				lastNameLabel.setVisible(true);
				ssnLabel.setVisible(true);
				
				taxpayerInfoLabel.setBounds(5,2,250, 20);
				firstNameLabel.setBounds(5,30,100, 20);
				lastNameLabel.setBounds(200,30,100, 20);
				ssnLabel.setBounds(5,80,200, 30);
				
				//add name and SSN fields
				firstNameField.setVisible(true);
				lastNameField.setVisible(true);
				ssnField.setVisible(true);
				
				firstNameField.setBounds(5,55,150, 20);
				lastNameField.setBounds(200,55,150, 20);
				ssnField.setBounds(5,110,150, 20);
				
				//add requiredLabel
				JLabel requiredLabel = new JLabel("<html><body><font style='font-family:arial; font-size: 10px;'>Required on filed form.</font></body></html>");
				requiredLabel.setFont(new Font("Arial",Font.PLAIN,12));
				requiredLabel.setVisible(true);
				requiredLabel.setBounds(200,110,400, 20);
				
				taxpayerPanel.add(taxpayerInfoLabel);
				taxpayerPanel.add(firstNameLabel);
				taxpayerPanel.add(lastNameLabel);
				taxpayerPanel.add(ssnLabel);
				taxpayerPanel.add(firstNameField);
				taxpayerPanel.add(lastNameField);
				taxpayerPanel.add(ssnField);
				taxpayerPanel.add(requiredLabel);
			
				formPanel.add(taxpayerPanel);
				panelHeight = panelHeight + 150;
			}

			// The charity address section appears only when a donation threshold is met and at
			// least one qualifying donation exists.
			if(DProUtility.hasLargeDonations()||nonCashTotal>500){
				if(DProUtility.countQualifyingDonations()>0) {
					formPanel.add(createCharityPanel(mode));
				}
			}
			
			// In this mode more than five qualifying donations shows continue, one to five shows
			// finish, and none shows no button; in any other mode continue is always added.
			if (DProUtility.hasLargeDonations() || (nonCashTotal>500)) {
				
				if (mode.equals("ReviewAndFinish")) {
					
					if(DProUtility.countQualifyingDonations()>5){
						mainPanel.add(continueButton);
					}else if(DProUtility.countQualifyingDonations()>0){
						mainPanel.add(finishButton);
					}
				} else {
					mainPanel.add(continueButton);
				}
			}
			
			// Example: this mode with the notice and three charity rows gives 130 + 150 + the
			// rows' 90 + 100.
			panelHeight = (panelHeight+baseHeight);
			formPanel.setPreferredSize(new Dimension(mainPanel.getWidth(),panelHeight));
			formPanel.setSize(new Dimension(mainPanel.getWidth(),panelHeight));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return formPanel;
	}
	
	/**
	 * Description: method to construct a charity panel
	 *
	 * @param mode
	 * @return JPanel
	 */
	public final JPanel createCharityPanel(String mode){
		
		// skeletonPanel stacks a header panel and a rows panel with the shared GridBagLayout.
		JPanel skeletonPanel = new JPanel();
		JPanel elementPanel = new JPanel();
		
		try {
			skeletonPanel.setLayout(gridLayout);
			skeletonPanel.setBackground(UiResources.PANEL_COLOR);
			
			elementPanel.setLayout(null);
			elementPanel.setPreferredSize(new Dimension(746,(baseHeight)));
			
			charityAddressLabel = new JLabel("<html><body>Charity Address</body></html>");
			JLabel charityNameLabel = new JLabel("<html><body><b>Charity Name</font></b></body></html>");
			
			charityNameLabel.setFont(new Font("Arial",Font.BOLD,12));
			charityAddressLabel.setFont(new Font("Arial",Font.BOLD,12));
			
			//add charityLabel
			charityNameLabel.setVisible(true);
			charityAddressLabel.setVisible(true);
			
			// The two HTML snippets are joined and then stripped of their html and body wrappers
			// so the text pane below parses one fragment.
			String charityNoteText = "<html><body><font style='font-family:arial; font-size: 12px;'><b>Charity Addresses</b></font></body></html>" +
					"<br>" +
					"<html><body><font style='font-family:arial; font-size: 10px;'>When you are required to complete Form 8283, the IRS requires a charity address for each charity you made an item donation to. " +
					"Please make sure you have entered one for each charity.</font></body></html>";
			
			charityNoteText = charityNoteText.replaceAll("<html>", "");
			charityNoteText = charityNoteText.replaceAll("</html>", "");
			charityNoteText = charityNoteText.replaceAll("<body>", "");
			charityNoteText = charityNoteText.replaceAll("</body>", "");
			
			JTextPane charityNoteTextPane = new JTextPane();
			
			// An HTML document and editor kit make setText render the markup instead of showing
			// the tags.
			HTMLDocument htmlDoc = new HTMLDocument();
			HTMLEditorKit htmlKit = new HTMLEditorKit();
			charityNoteTextPane.setDocument(htmlDoc);
			charityNoteTextPane.setEditorKit(htmlKit);
			charityNoteTextPane.setEditable(false);
			charityNoteTextPane.setText(charityNoteText);
			charityNoteTextPane.setBackground(UiResources.PANEL_COLOR);
			charityNoteTextPane.setBounds(0,0,746, 70);
			// Keeps the pane scrolled to its first line after setText.
			charityNoteTextPane.setCaretPosition(0);
			elementPanel.add(charityNoteTextPane);
			
			//add column headers to elementPanel
			if(mode.equals("ReviewAndFinish")) {
				
				// In this mode continue leads to form generation; in the other branch it leads to
				// saving the addresses only.
				continueButton.setActionCommand("FORM8283");
				elementPanel.setBackground(UiResources.PANEL_COLOR);
				charityNameLabel.setBounds(10,70,250,30);
				charityAddressLabel.setBounds(255,70,300,30);
				
				charityAddressLabel.addMouseListener(new CharityAddressHelpListener(this));
				
				elementPanel.add(charityNameLabel);
				elementPanel.add(charityAddressLabel);
				
				
			} else {
				
				elementPanel.setBackground(UiResources.BACKGROUND_COLOR);
				continueButton.setActionCommand("ExportToTaxCut");
				// Header x positions 2 and 252 line up with the bordered rows that addCharityRows
				// draws in this mode, as 10 and 255 do in the other.
				charityNameLabel.setBounds(2,70,250,30);
				charityNameLabel.setBorder(BorderFactory.createEtchedBorder(new Color(204,204,204),new Color(153,153,153))); 
				charityAddressLabel.setBounds(252,70,300,30);
				charityAddressLabel.setBorder(BorderFactory.createEtchedBorder(new Color(204,204,204),new Color(153,153,153))); 
				charityAddressLabel.addMouseListener(new CharityAddressHelpListener(this));
				elementPanel.add(charityNameLabel);
				elementPanel.add(charityAddressLabel);
			}
			
			// REMAINDER puts each added panel on its own row, and fill BOTH with weightx 1.0
			// stretches it across the full width.
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER; 
			gridLayout.setConstraints(elementPanel, constraints);
			skeletonPanel.add(elementPanel);
			
			addCharityFields(skeletonPanel,mode);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return skeletonPanel;
	}
	
	/**
	 * Description: method to construct a charity family of panels
	 *
	 * @param panel
	 * @param mode
	 */
	public final void addCharityFields(JPanel panel, String mode) {
		
		try {
			// Replaces charityNames; the label and field arrays below are sized from it, which
			// keeps the three in step.
			charityNames = DProUtility.getIrsRelatedCharityNames();
			
			String charityName = "";
			String address= "";
			Document doc = DPro.document.xmlDocument;
			// Only the first NonCash element is read; with none, item(0) is null, the next call
			// throws, and the catch below leaves the panel without rows.
			NodeList nonCashList = doc.getElementsByTagName("NonCash");
			Node nonCashNode = nonCashList.item(0);
			NodeList nodeList = nonCashNode.getChildNodes();
			organizations = new Vector();
			
			for (int i=0; i<nodeList.getLength(); i++) {
				
				if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Vector orgs = DProUtility.getAttributeValues(nodeList.item(i),"organization");
					organizations.add(orgs);
				}
			}
			
			//Create the required No of JLabel and JTextField.
			charityLabels = new JLabel[charityNames.size()];
			addressFields = new JTextField[charityNames.size()];
			Vector orgAttributeValue = new Vector();
			
			for (int i=0; i<charityNames.size(); i++){
				
				charityName = DProUtility.unescapeXml((String)charityNames.get(i));
				
				// Create the No. of Charity Labels
				charityLabels[i] = new JLabel(charityName);
				charityLabels[i].setFont(new Font("Arial",Font.PLAIN,12));
				charityLabels[i].setVisible(true);
				
				//address fields are limited to 37 characters
				addressFields[i] = new RoundTripField(37, "This field allows only 37 characters.");
				addressFields[i].setVisible(true);
				
			}
			
			//get values for the charity Address
			NodeList organizationList = doc.getElementsByTagName("Organizations");
			Vector orgList = new Vector();
			if(organizationList.getLength() > 0 && organizationList!=null){
				
				Node orgNode = organizationList.item(0);
				NodeList orgChildList = orgNode.getChildNodes();
				for (int i=0; i<orgChildList.getLength(); i++) {
					
					if (orgChildList.item(i).getNodeType() == Node.ELEMENT_NODE) {
						orgList.add(DProUtility.getAttributeStrings(orgChildList.item(i)));
					}
				}
			}
			
			
			String attrName = "";
			Vector orgAttr = new Vector();
			Vector attr;
			
			// Each label whose text equals an organization's name gets that organization's
			// address; duplicate names all receive it, and labels without a match stay empty.
			for (int j=0; j<orgList.size(); j++) {
				
				attr = (Vector)orgList.get(j);
				
				attrName = DProUtility.findValueByKey("name", attr);
				charityName = DProUtility.unescapeXml(attrName);
				address = DProUtility.findValueByKey("addr", attr);
				
				for (int k=0; k<charityLabels.length; k++) {
					
					if( charityLabels[k].getText().equals(charityName)){
						// The font is set only on fields that received a stored address.
						addressFields[k].setFont(new Font("Arial",Font.PLAIN,12));
						address = DProUtility.unescapeXml(address);
						addressFields[k].setText(address);
					}
				}
			}
			addCharityRows(mode,charityLabels,addressFields,panel);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Description: method to add charity rows to the JPanel
	 *
	 * @param mode
	 * @param charityLabels
	 * @param addressFields
	 * @param panel
	 */
	public final void addCharityRows(String mode, JLabel[] charityLabels, JTextField[] addressFields, JPanel panel){
		
		// Rows are 20 pixels high (baseHeight-80) and stacked from y = 0 by adding that height for
		// each charity.
		int height = 0;
		int elementCnt = charityLabels.length;
		// A local constraints object, but laid out through the shared gridLayout so the rows sit
		// under the header in the same skeleton panel.
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel elementPanel = new JPanel();
		elementPanel.setLayout(null);
		
		// Example for three charities in this mode: rows at y 0, 20 and 40, then 60 + 30 = 90 is
		// added to panelHeight.
		if(mode.equals("ReviewAndFinish")) {
			
			elementPanel.setBackground(UiResources.PANEL_COLOR);
			
			for(int i=0; i<charityLabels.length; i++){
				
				charityLabels[i].setPreferredSize(new Dimension(250,(baseHeight-80)));
				addressFields[i].setPreferredSize(new Dimension(300,(baseHeight-80)));
				
				charityLabels[i].setBounds(10,height,250,(baseHeight-80));
				addressFields[i].setBounds(255,height,300,(baseHeight-80));
				height = height + (baseHeight-80);
				
				elementPanel.add(charityLabels[i]);
				elementPanel.add(addressFields[i]);
			}
			// Needs at least one charity: with an empty array the index is -1, the access throws,
			// and the catch in addCharityFields ends the build.
			addressFields[charityLabels.length-1].addFocusListener(new LastAddressFieldFocusListener(this));
			height = height + 30; 
			
			elementPanel.setPreferredSize(new Dimension(746,height));
			elementPanel.setSize(new Dimension(746,height));
			panelHeight = panelHeight + height;
			
		} else {
			
			// In this mode three charities give rows at y 0, 20 and 40, and startY ends at 60 + 20
			// = 80.
			elementPanel.setBackground(UiResources.BACKGROUND_COLOR);
			
			int startX = 2;
			int startY = 0;
			
			for(int i=0; i<charityLabels.length; i++){
				
				charityLabels[i].setBounds(startX,height,250,(baseHeight-80));
				charityLabels[i].setBorder(BorderFactory.createEtchedBorder(new Color(204,204,204),new Color(153,153,153))); 
				addressFields[i].setBounds(startX+250,height,300,(baseHeight-80));
				addressFields[i].setBorder(BorderFactory.createEtchedBorder(new Color(204,204,204),new Color(153,153,153))); 
				elementPanel.add(charityLabels[i]);
				elementPanel.add(addressFields[i]);
				startY = height + (baseHeight-80);
				height = startY; 
			}
			
			startY = startY + 20;
			elementPanel.setPreferredSize(new Dimension(746,startY));
			elementPanel.setSize(new Dimension(746,startY));
			panelHeight = panelHeight + startY;
		}
		
		// Same full-width, own-row constraints as the header, so the rows panel spans the
		// skeleton's width.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER; 
		gridLayout.setConstraints(elementPanel, constraints);
		panel.add(elementPanel);
	}
	
	/**
	 * reinitialize
	 * Description: method to rebuild the panel for the given mode
	 */
	public final void reinitialize(String mode){
		// Clears the children first because initialize adds a fresh mainPanel; without it, old and
		// new panels would overlap.
		removeAll();
		initialize(mode);
	}
	
	/**
	 * actionPerformed
	 * Description: the method that intercepts Action Events
	 */
	public final void actionPerformed(ActionEvent ae) {
		// Dispatches on the action command for the form and export buttons and on the event source
		// for the help button.
		int yearIndex = 0;
		int orgIndex = 0;
		
		try{
			
			// Validates and saves the addresses; on success saveCharityAddresses itself moves on
			// to the next-steps view.
			if(ae.getActionCommand().equals("ExportToTaxCut")){
				
				saveCharityAddresses("ExportToTaxCut");
				
			} else if (ae.getSource() == helpButton) {

				new HelpDialog2(DPro.instance,false);
				
			} else if(ae.getActionCommand().equals("FORM8283")) {

				// Values are trimmed before the emptiness and length checks, so a name made only
				// of spaces counts as empty.
				firstName = firstNameField.getText().trim();
				lastName = lastNameField.getText().trim();
				ssn = ssnField.getText().trim();
				
				if (firstName.length() <= 0 || firstName.equals("")) {

					new MessageDialog(frame,true,"Error Message","<html><body>Please enter the Primary Taxpayer\u2019s first name.</body></html>",1);
					firstNameField.requestFocusInWindow();
					return;
					
				} else if (lastName.length() <= 0 || lastName.equals("")) {
				
					new MessageDialog(frame,true,"Error Message","<html><body>Please enter the Primary Taxpayer\u2019s last name.</body></html>",1);
					lastNameField.requestFocusInWindow();
					return;
					
				} else if ((ssn.length() > 4) && (ssn.length() < 11)) {
					
					new MessageDialog(frame, true, "Error Message", "<html><body>You have entered an invalid character. Please enter the Social Security number of the <br>primary taxpayer, in nnn-nn-nnnn format.</body></html>", 2);
					return;
				}
				
				// Addresses are validated and stored before the SSN is saved or any form is
				// produced; false stops here after a dialog has already been shown.
				if (!saveCharityAddresses("FORM8283")) {
					//validation failed
					return;
				}
				
				// Escaped because fullName is placed directly inside XFDF value elements.
				firstName = DProUtility.escapeXml(firstName);
				lastName = DProUtility.escapeXml(lastName);
				fullName = firstName + " " + lastName;
				
				boolean flag = true;
				if(ssn.length() == 11){
					// Splits on hyphens, so 123-45-6789 gives 123, 45 and 6789; any part that is
					// not an integer shows the format error and aborts.
					StringTokenizer ssnString = new StringTokenizer(ssn,"-");
					String areaNumber = "";
					String groupNumber = "";
					String serialNumber = "";
					int cnt = 0;
					while (ssnString.hasMoreTokens()) {
						
						if(cnt == 0){
							areaNumber = ssnString.nextToken();
						}
						if(cnt == 1){
							groupNumber = ssnString.nextToken();
						}
						if(cnt == 2){
							serialNumber = ssnString.nextToken();
						}
						cnt++;
					}
					try {
						Integer.parseInt(areaNumber);
						Integer.parseInt(groupNumber);
						Integer.parseInt(serialNumber);
					}
					catch (NumberFormatException e) {
						new MessageDialog(frame, true,"Error Message", "<html><body>You have entered an invalid character. Please enter the Social Security number of the <br>primary taxpayer, in nnn-nn-nnnn format.</body></html>", 2);
						flag = false;
						cnt = 0;
						return;
					}
				}

				Node usrAccNode;
				
				if(flag){
					
					// formSsn keeps the plain text for the form, while only the encrypted value
					// goes into the document.
					formSsn = ssn;
					StringEncrypter encrypter = new StringEncrypter("DES", "ENCRYPTION_PASSPHRASE_PLACEHOLDER");
					String encryptedSsn = encrypter.encrypt(ssn);
					NodeList usrAccList = XPathAPI.selectNodeList(DPro.document.xmlDocument,"//UsrAcc");
					// The encrypted SSN is written to the first UsrAcc element and the document is
					// saved at once.
					usrAccNode =  usrAccList.item(0);
					DProUtility.setAttributeIfElement(usrAccNode,"ssn",encryptedSsn);
					DPro.document.save();
				}
				
				int writeFormFlag = 0;
				Vector eventOrgList = new Vector();
				String orgname = "";
				String orgaddr = "";
				double fmvAmt = 0.0d;
				int tempSumIdx = 0;
				// Selects the NonCash element for the fixed yr value; the counting below uses only
				// the first match.
				NodeList usrAccList = XPathAPI.selectNodeList(DPro.document.xmlDocument,"//UsrAcc/Year[@yr='2007']/NonCash");
				int tempFormBoxcpunt = 0;
				// Only these four event categories are counted; events of any other category never
				// add to the count.
				NodeList clothingEvents = XPathAPI.selectNodeList(usrAccList.item(0),".//Event[@evtCat='Clothing/Household Items']");
				NodeList stockEvents = XPathAPI.selectNodeList(usrAccList.item(0),".//Event[@evtCat='Stock/Bonds/MutualFunds']");
				NodeList artEvents = XPathAPI.selectNodeList(usrAccList.item(0),".//Event[@evtCat='Art/Collectibles']");
				NodeList bulkEvents = XPathAPI.selectNodeList(usrAccList.item(0),".//Event[@evtCat='Bulk Donation']");
				
				// A publicly traded stock event (Yes) counts whenever its contribution date is
				// valid, whatever its value; Various or No counts only with a valid date and a
				// fair market value of at most 5000.
				for(int i=0; i<stockEvents.getLength(); i++){
					Vector eventValue = DProUtility.getAttributeStrings(stockEvents.item(i));
					String evtPubTrd = DProUtility.findValueByKey("evtPubTrd",eventValue);
					boolean dateFlag = DateUtil.isValidDate(DProUtility.findValueByKey("contribDate", eventValue));
					if(evtPubTrd.equals("Yes") && dateFlag == true){
						tempFormBoxcpunt++;
					} else if(evtPubTrd.equals("Various") || evtPubTrd.equals("No")) {
						String evtFmvStr = DProUtility.findValueByKey("evtFMV",eventValue);
						// Commas are stripped first, so 4,999.50 parses to 4999.5 and counts while
						// 5,000.01 does not; text that does not parse throws into the catch below.
						fmvAmt = Double.parseDouble(evtFmvStr.replaceAll(",",""));
						dateFlag = DateUtil.isValidDate(DProUtility.findValueByKey("contribDate", eventValue));
						if(fmvAmt <= 5000.0d && dateFlag == true){
							tempFormBoxcpunt++;
						}
					}
				}

				// Clothing, art and bulk events use one rule: a valid contribution date and a fair
				// market value of at most 5000.
				for(int i=0; i<clothingEvents.getLength(); i++){
					Vector eventValue = DProUtility.getAttributeStrings(clothingEvents.item(i));
					String evtFmvStr = DProUtility.findValueByKey("evtFMV",eventValue);
					fmvAmt = Double.parseDouble(evtFmvStr.replaceAll(",",""));
					boolean dateflag = DateUtil.isValidDate(DProUtility.findValueByKey("contribDate", eventValue));
					if(fmvAmt <= 5000.0d && dateflag){
						tempFormBoxcpunt++;
					}
				}
				
				for(int i=0; i<artEvents.getLength(); i++){
					Vector eventValue = DProUtility.getAttributeStrings(artEvents.item(i));
					String evtFmvStr = DProUtility.findValueByKey("evtFMV",eventValue);
					fmvAmt = Double.parseDouble(evtFmvStr.replaceAll(",",""));
					boolean dateflag = DateUtil.isValidDate(DProUtility.findValueByKey("contribDate", eventValue));
					if(fmvAmt <= 5000.0d && dateflag){
						tempFormBoxcpunt++;
					}
				}
				
				for(int i=0; i<bulkEvents.getLength(); i++){
					Vector eventValue = DProUtility.getAttributeStrings(bulkEvents.item(i));
					String evtFmvStr = DProUtility.findValueByKey("evtFMV",eventValue);
					fmvAmt = Double.parseDouble(evtFmvStr.replaceAll(",",""));
					boolean dateflag = DateUtil.isValidDate(DProUtility.findValueByKey("contribDate", eventValue));
					if(fmvAmt <= 5000.0d && dateflag){
						tempFormBoxcpunt++;
					}
				}
				
				// Copied into the field because generateForms lowers it as copies are written.
				qualifyingCount = tempFormBoxcpunt;
				
				// With no qualifying events nothing further happens and no message is shown; more
				// than five goes to the multiple-copies view.
				if (qualifyingCount>0) {

					if (tempFormBoxcpunt>5) {
						
						multipleForms = true;
						showMultipleForms();
					} else {
						generateForms();
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The failure dialog is shown only for the form command; other failures are just
			// printed.
			if (ae.getActionCommand().equals("FORM8283")) {
				new MessageDialog(frame, true, "Error Message", "<html><body>Form 8283 could not be created.</body></html>", 1);
			}
		}
	}
	
	/**
	 * Description: method to validate and save charity addresses
	 * 
	 * @param caller
	 * @return true if every address was valid
	 */
	public final boolean saveCharityAddresses(String caller) {
		
		try {
			Document doc = DPro.document.xmlDocument;
			// Starts false, so with no address fields the loop never runs and the method returns
			// false without showing any message.
			boolean valid = false;
			//Validate Addresses
			for(int i=0; i< addressFields.length; i++){
				String address = addressFields[i].getText().trim();
				// The first invalid address shows a dialog, receives focus and stops the loop;
				// nothing is written in that case.
				valid = Validator.isValidAddress(address);
				if(!valid){
					
					//invalid address
					valid = false;
					//inform user that an address was not entered
					new MessageDialog(frame, true, "Error Message","<html><body>Please enter an address for each charity.</body></html>", 1);
					addressFields[i].requestFocus(true);
					break;
				}
			}
			
			if (valid) {
				
				// Only the first Organizations element is updated.
				NodeList organizationList = doc.getElementsByTagName("Organizations");
				Node orgNode = organizationList.item(0);
				NodeList orgChildList = orgNode.getChildNodes();
				Vector attr = new Vector();
				String attrName = "";
				for (int i=0; i<orgChildList.getLength(); i++) {
					
					if (orgChildList.item(i).getNodeType() == Node.ELEMENT_NODE) {
						
						attr = DProUtility.getAttributeValues(orgChildList.item(i),"name");
	
						// A charity name and an organization name are compared unescaped on both
						// sides; on a match the field with the same index supplies the address.
						for (int j=0; j<charityNames.size(); j++) {
							
							if( DProUtility.unescapeXml((String)charityNames.get(j)).equals(DProUtility.unescapeXml(attr.get(0).toString())) ) {
								
								// The field text is stored as typed, untrimmed, even though
								// validation looked at the trimmed value.
								DProUtility.setAttributeIfElement(orgChildList.item(i),"addr",addressFields[j].getText());
								// The document is saved after each matching organization, and for
								// the export caller the next-steps view is requested after each
								// successful save.
								boolean status = DPro.document.save();
								
								if (status && caller.equals("ExportToTaxCut")) {
									
									ExportToTaxCut.getInstance(frame, tabbedPane, contentPanel).showNextSteps();
								}
							}
						}	
					}
				}
				// True once validation passed, even if no organization matched a charity name.
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Description: method to write an xfdf file
	 *
	 * @param copyFilename
	 */
	public final void writeXfdf(String copyFilename){
			
			try {
				
				// Template whose DATA marker generateForms later replaces with the field markup;
				// the href names f8283.pdf relatively, so the PDF must lie beside the XFDF file.
				xfdfData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<xfdf xmlns=\"http://ns.adobe.com/xfdf/\" " + "xml:space=\"preserve\"><fields>" + "DATA" + "</fields><f href=\"f8283.pdf\"/></xfdf>";
				String osName = System.getProperty("os.name").toLowerCase();
				
				// Windows writes into the Form8283 folder; every other system writes into the
				// Documents folder of the user's home.
				if (osName.startsWith("windows")) {
					outputPath = "Form8283" + System.getProperty("file.separator") + copyFilename;
					
				} else {
					
					System.out.println("For MAc ");
					
					String desPathDir = System.getProperty("user.home") +
					System.getProperty("file.separator") + 
					"Documents" +
					System.getProperty("file.separator");
					
					File desFile = new File(desPathDir+"f8283.pdf");
					File srcFile = new File("Form8283");

					outputPath = System.getProperty("user.home") + System.getProperty("file.separator") + "Documents" + System.getProperty("file.separator") + copyFilename;
				}
				
				// Create XFDF file
				File file = new File(outputPath);
				BufferedWriter bw = new BufferedWriter(new FileWriter(file));
				try {
					bw.write(xfdfData);
				} finally {
					bw.close();
				}
				
			} catch (Exception e) {
			
				e.printStackTrace();
				new MessageDialog(frame, true, "Error Message", "<html><body>Form 8283 could not be created.</body></html>", 1);
			}
	}
	
	/**
	 * generateForms
	 * Description: method to generate form 8283
	 */
	public final void generateForms(){
		
		try {
			
			Document doc = DPro.document.xmlDocument;
			Vector orgLst = new Vector();
			Vector orgVectList = new Vector();
			Vector orgCharityNames = new Vector();
			Vector orgCharityAddres = new Vector();
			
			// Gathers the name and address of every child of every Organizations element, in
			// document order, into two parallel vectors.
			NodeList organizationList = doc.getElementsByTagName("Organizations");
			for(int n=0; n<organizationList.getLength(); n++) {

				if (organizationList.item(n).getNodeType() == Node.ELEMENT_NODE) {
					
					NodeList orgChildList = organizationList.item(n).getChildNodes();
					for (int i=0; i<orgChildList.getLength(); i++) {
					
						if (orgChildList.item(i).getNodeType() == Node.ELEMENT_NODE){
							
							orgVectList = DProUtility.getAttributeStrings(orgChildList.item(i));
							orgLst.add(orgVectList);
						}
					}
				}
			}
			
			Vector orgName = new Vector();
			for(int m=0;m<orgLst.size();m++){
				orgName = (Vector)orgLst.get(m);
				String orgNameStr = DProUtility.unescapeXml(DProUtility.findValueByKey("name",orgName));
				String charityAddress = DProUtility.unescapeXml(DProUtility.findValueByKey("addr",orgName));
				orgCharityNames.add(orgNameStr);
				orgCharityAddres.add(charityAddress);
			}
			
			LinkedHashMap orgNodesVector = null;
			// All NonCash elements for the fixed yr value; each one is parsed below for every
			// organization.
			NodeList usrAccList = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/NonCash");
			String orgValue = "";
			int rowfldIndex = 0;
			int columnno = 0;
			int cnt = 0;
			
			// Static counters used by buildFieldXml and read by the blanking loops below; they are
			// reset here and after each flushed copy so numbering restarts on every copy.
			DProUtility.otherFieldCounter = 0;
			DProUtility.xFieldCounter = 0;
			DProUtility.fieldNumber = 13;
			
			// Copy numbers start at 1, giving file names like "IRS Form 8283 - Copy1.xfdf".
			int copyn = 1;
			String copyFilename = "";
			String organization = "";
			String xfdfAllData ="";
			String orgAddr ="";
			String evtCat ="";
			double fmv = 0;
			// 1 means the finished file is opened directly at the end; 0 means the last copy is
			// listed as a link in copiesPanel instead.
			int isOpen = 1; 
			
			int height = 80; //starting y position below the note label
			String xfdfDataAll = "";
			String evtPubTrd = "";
			boolean valid = false;
			
			// copiesPanel is only touched while multipleForms is true or isOpen is 0, so the
			// single-copy path works without showMultipleForms having created it.
			for(int i=0; i<orgCharityNames.size(); i++){
				organization = (String)orgCharityNames.get(i);
				orgAddr = (String)orgCharityAddres.get(i);
				for (int n=0; n<usrAccList.getLength(); n++) {
					// The returned map is keyed by organization name and holds a map from event
					// vectors to the extra data passed to buildFieldXml.
					orgNodesVector = DProUtility.parseContributionsByOrg(usrAccList.item(n));
				   
					//Parse elements according to the Organization
					Set keys = orgNodesVector.keySet();
					Iterator it = keys.iterator();
					
					while(it.hasNext()){
						orgValue = (String)it.next();
						// The key is compared as is but looked up unescaped, so the lookup finds
						// the entry only when the key is already stored unescaped.
						if(organization.equals(orgValue)){
							
							LinkedHashMap maporgNodesVect = (LinkedHashMap)orgNodesVector.get(DProUtility.unescapeXml(orgValue));
							Iterator mapIt = maporgNodesVect.keySet().iterator();
							
							while(mapIt.hasNext()){
								
								// In single-copy mode the name is recomputed on each entry but
								// copyn stays 1.
								if(!multipleForms){
									copyFilename ="IRS"+" "+"Form"+" "+"8283"+" "+"-"+" "+"Copy"+copyn+".xfdf";
								} else {
									
									//five donations fill one copy of the form
									if(cnt == 5) {
										copyFilename ="IRS"+" "+"Form"+" "+"8283"+" "+"-"+" "+"Copy"+copyn+".xfdf";
										writeXfdf(copyFilename);
										
										xfdfDataAll = xfdfAllData + "<field name=\"f1-1\"><value>"+ fullName+ "</value>"+ "</field>" + "<field name=\"f1-2\">"+ "<value>" + formSsn + "</value>"+ "</field>";
										// Splices text: everything before DATA, then the data,
										// then everything after the marker.
										int pos1 = xfdfData.indexOf("DATA");
										
										if (pos1 != -1){
											
											StringBuffer sbuf1 = new StringBuffer(xfdfData.substring(0, pos1));
											sbuf1.append(xfdfDataAll);
											xfdfData = sbuf1.toString() + xfdfData.substring(pos1 + "DATA".length(), xfdfData.length());
										}
										File file = new File(outputPath);
										// Skipped when writeXfdf could not create the file, but
										// cnt and the counters are still reset below.
										if (file.exists()) {
											BufferedWriter bw = new BufferedWriter(new FileWriter(file));
											try {
												bw.write(xfdfData);
											} finally {
												bw.close();
											}
											
											String osName = System.getProperty("os.name").toLowerCase();
											String copyLabelText = "<html><body><font style='font-family:arial; font-size: 10px;'>IRS Form 8283 - Copy</font></body></html>";
											// Closing tags are removed so the copy number can be
											// appended before re-closing, for example giving
											// Copy2.
											copyLabelText = copyLabelText.replaceAll("</font>", "");
											copyLabelText = copyLabelText.replaceAll("</html>", "");
											copyLabelText = copyLabelText.replaceAll("</body>", "");
											
											String coptLabels = copyLabelText + "" + copyn +"</font></body></html>";
											JLabel copyLabel = new JLabel(coptLabels);
											copyLabel.setFont(new Font("Arial",Font.PLAIN,12));
											
											copyLabel.setVisible(true);
											copyLabel.setBounds(30,height,150,30);
											copiesPanel.add(copyLabel);
											
											JButton openButton = new JButton(UiResources.VIEW_FORM_ICON);
											openButton.setBorder(null);
											// The button carries this copy's file path as its
											// action command for OpenDocumentListener.
											openButton.setActionCommand(outputPath);
											openButton.setVisible(true);
											// Each listed copy takes 35 pixels: the label at
											// height, the button 5 lower, and the next row 30
											// below that.
											height = height + 5;
											openButton.setBounds((200),height,UiResources.VIEW_FORM_ICON.getIconWidth(),UiResources.VIEW_FORM_ICON.getIconHeight());
											openButton.addFocusListener(new FormFocusIconListener(this));
											openButton.addMouseListener(new IconHoverListener(this));
											copiesPanel.add(openButton);
											openButton.addActionListener(new OpenDocumentListener(this));
											height = height + 30;
											
											// Example with 12 qualifying events: the first flush
											// leaves 7 and stays in multiple mode, the second
											// leaves 2, switches to single mode and sets isOpen to
											// 0, so the remaining two become Copy3 after the loop.
											qualifyingCount -= cnt;
											if(qualifyingCount <= 5){
												multipleForms = false;
												isOpen = 0;
											} else {
												multipleForms = true;
											}
										}
									cnt = 0;
									DProUtility.otherFieldCounter = 0;
									DProUtility.xFieldCounter = 0;
									DProUtility.fieldNumber = 13;
									xfdfAllData = "";
									xfdfData ="";
									copyn++;
									}
								}
								Vector attributeVectList = (Vector)mapIt.next();
								Vector listobj = (Vector)maporgNodesVect.get(attributeVectList);
									
								for(int j=0; j<attributeVectList.size(); j++){
									//Events
									
									Vector evnts = (Vector)attributeVectList.elementAt(j);
									evtCat = DProUtility.findValueByKey("evtCat", evnts);

									String evtFmvStr = DProUtility.findValueByKey("evtFMV",evnts);
									// The same rules as the counting in actionPerformed decide
									// which events are written, which keeps cnt in line with
									// qualifyingCount.
									valid = DateUtil.isValidDate(DProUtility.findValueByKey("contribDate", evnts));
									
									if(evtCat.equals("Stock/Bonds/MutualFunds")){
										evtPubTrd = DProUtility.findValueByKey("evtPubTrd",evnts);
										if(evtPubTrd.equals("Various") || evtPubTrd.equals("No")){
											fmv = Double.parseDouble(evtFmvStr.replaceAll(",",""));
											if(fmv > 5000d){
											valid = false;
											}
										}
									} else {
										fmv = Double.parseDouble(evtFmvStr.replaceAll(",",""));
										if(fmv > 5000d){
											valid = false;
										}
									}
									if(valid){
										// Each accepted event appends its field markup and raises
										// cnt toward the five-per-copy flush.
										String dataFSet = DProUtility.buildFieldXml(attributeVectList, listobj, organization, orgAddr);
										xfdfAllData = xfdfAllData + dataFSet;
										cnt++;
									}
								}
							}
						}
					}
				}
			}
			// Writes the final or only copy; if multiple mode is still on here, no final copy is
			// written.
			if(!multipleForms){
				copyFilename ="IRS"+" "+"Form"+" "+"8283"+" "+"-"+" "+"Copy"+copyn+".xfdf";
				writeXfdf(copyFilename);
				xfdfAllData = xfdfAllData + "<field name=\"f1-1\"><value>"+ fullName+ "</value>"+ "</field>" + "<field name=\"f1-2\">"+ "<value>" + formSsn + "</value>"+ "</field>";
				
				//blank out the remaining rows of the form
				if(DProUtility.otherFieldCounter<11){
					while(DProUtility.otherFieldCounter<=8){
							
						xfdfAllData += "<field name=\"f1-"+(3+DProUtility.otherFieldCounter)+"\"><value>"+"" + "\n" + ""+ "</value></field>";
						DProUtility.otherFieldCounter = DProUtility.otherFieldCounter+2;	
						
						xfdfAllData += "<field name=\"f1-"+(4+DProUtility.xFieldCounter)+"\"><value>"+"" + "\n" + ""+ "</value></field>";
						DProUtility.xFieldCounter = DProUtility.xFieldCounter+2;
					}
				}
				
				// From fieldNumber up to 52 inclusive each field gets an empty value, for example
				// f1-13 through f1-52 when no event was written; field 48's name gets a trailing
				// plus sign.
				if(DProUtility.fieldNumber<52){
					while(DProUtility.fieldNumber<=52){
						if(DProUtility.fieldNumber == 48){
								
								xfdfAllData += "<field name=\"f1-"+DProUtility.fieldNumber+"+"+"\"><value>"+"" + "\n" + ""+ "</value></field>";
						} else {
								
								xfdfAllData += "<field name=\"f1-"+DProUtility.fieldNumber+"\"><value>"+"" + "\n" + ""+ "</value></field>";
						}
						DProUtility.fieldNumber++;
					}
				}

				int pos1 = xfdfData.indexOf("DATA");
				if (pos1 != -1){
					StringBuffer sbuf1 = new StringBuffer(xfdfData.substring(0, pos1));
					sbuf1.append(xfdfAllData);
					xfdfData = sbuf1.toString() + xfdfData.substring(pos1 + "DATA".length(), xfdfData.length());	
				}
				File file = new File(outputPath);
				if (file.exists()) {
					BufferedWriter bw = new BufferedWriter(new FileWriter(file));
					try {
						bw.write(xfdfData);
					} finally {
						bw.close();
					}
					
					// Opens the file with the system handler: rundll32 with url.dll on Windows,
					// open on Mac; other systems get no viewer.
					if(isOpen != 0){
						
						String osName = System.getProperty("os.name").toLowerCase();
						logger.info("before if(windows).................");
						if (osName.indexOf("windows") != -1) {
							logger.info("windowssss......"+ file.getAbsolutePath());
							Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file.getAbsolutePath());
						} else if (osName.indexOf("mac") != -1) {
							Runtime.getRuntime().exec(new String[] { "open", file.getAbsolutePath() });
						}
					} else {
						
						String copyLabelText = "<html><body><font style='font-family:arial; font-size: 10px;'>IRS Form 8283 - Copy</font></body></html>";
						copyLabelText = copyLabelText.replaceAll("</font>", "");
						copyLabelText = copyLabelText.replaceAll("</html>", "");
						copyLabelText = copyLabelText.replaceAll("</body>", "");
						
						String copyLabel = copyLabelText + "" + copyn +"</font></body></html>";
						JLabel copyLabelComponent = new JLabel(copyLabel);
						copyLabelComponent.setVisible(true);
						copyLabelComponent.setFont(new Font("Arial",Font.PLAIN,12));
						copyLabelComponent.setBounds(30,height,150,30);
						copiesPanel.add(copyLabelComponent);
						
						JButton openButton = new JButton(UiResources.VIEW_FORM_ICON);
						openButton.setBorder(null);
						openButton.setActionCommand(outputPath);
						openButton.setVisible(true);
						height = (height+5);
						openButton.setBounds((200),height,UiResources.VIEW_FORM_ICON.getIconWidth(),UiResources.VIEW_FORM_ICON.getIconHeight());
						openButton.addFocusListener(new FormFocusIconListener(this));
						
						openButton.addMouseListener(new IconHoverListener(this));
						copiesPanel.add(openButton);
						openButton.addActionListener(new OpenDocumentListener(this));
						height = (height+30);
					}
					
					// Only updated when the file exists; showMultipleForms sizes copiesPanel from
					// it.
					panelHeight = height;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(frame, true, "Error Message", "<html><body>Form 8283 could not be created.</body></html>", 1);
		}
	}
	
	/**
	 * showMultipleForms
	 * Description: method to show multiple form 8283 generation options
	 *
	 */
	public final void showMultipleForms(){
		// Replaces the form view with a list of copies; copiesPanel has to exist before
		// generateForms runs because generateForms adds the copy links to it.
		mainPanel.removeAll();
		this.repaint();
		mainPanel.add(createTitlePanel("<html><body><b>Multiple Form 8283s Required</b></body></html>"));
		
		copiesPanel = new JPanel();
		copiesPanel.setLayout(null);
		copiesPanel.setBorder(null);
		copiesPanel.setBackground(UiResources.PANEL_COLOR);
		
		String charityNoteText = "<html><body><font style='font-family:arial; font-size: 10px;'>Because you have more than 5 item donations, you will need to file more than one Form 8283.  " +
								"Click each link to view and print each copy individually.</font></body></html>" ;
		JLabel charityNoteLabel = new JLabel(charityNoteText);
		
		charityNoteLabel.setBounds(2,0,719, 70);
		copiesPanel.add(charityNoteLabel);
		// Must run before the sizing below, since it sets panelHeight to the bottom of the last
		// listed copy.
		generateForms();
		
		multipleScrollPane = new JScrollPane();
		multipleScrollPane.setBorder(null);
		multipleScrollPane.setBounds(21,64,(mainPanel.getWidth()-47),ScreenSize.contentSize.height-150);
		multipleScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		multipleScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		multipleScrollPane.setViewportBorder(new LineBorder(new Color(102,102,102),1));
		copiesPanel.setPreferredSize(new Dimension((mainPanel.getWidth()-50),panelHeight));
		multipleScrollPane.getViewport().add(copiesPanel);
		multipleScrollPane.setPreferredSize(new Dimension((mainPanel.getWidth()),panelHeight));
		
		mainPanel.add(multipleScrollPane);
		
		//add the print button
		printButton = new JButton(UiResources.PRINT_ICON);
		printButton.setVisible(true);
		printButton.setBorder(null);
		printButton.setBounds(21, (ScreenSize.contentSize.height - 78), UiResources.PRINT_ICON.getIconWidth(), UiResources.PRINT_ICON.getIconHeight());
		// Printing is handled by its own listener class with access to this panel.
		printButton.addActionListener(new FormReviewActionListener(this));
		printButton.addFocusListener(new PrintButtonFocusListener(this));
		printButton.addMouseListener(new PrintButtonMouseListener(this));
		mainPanel.add(printButton);
		// Needed because children were removed and added after the panel was shown.
		mainPanel.revalidate();
		contentPanel.repaint();
	}
	 
	/**
	 * mouseEntered
	 * Description: method that intercepts mouse entered events
	 */
	public final void mouseEntered(MouseEvent me) {
		
		// Each label is matched by identity; the three taxpayer labels switch to their hover text
		// until mouseExited restores it.
		if (me.getSource() == adobeLabel) {
			
			adobeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		if (me.getSource() == firstNameLabel) {
			
			firstNameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			firstNameLabel.setText(UiResources.FIRST_NAME_HOVER_TEXT);
		}
		if (me.getSource() == lastNameLabel) {
			
			lastNameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			lastNameLabel.setText(UiResources.LAST_NAME_HOVER_TEXT);
		}
		if (me.getSource() == ssnLabel) {
			
			ssnLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			ssnLabel.setText(UiResources.SSN_HOVER_TEXT);
		}
	}
	/**
	 * mouseExited
	 * Description: method that intercepts mouse exited events
	 */
	public final void mouseExited(MouseEvent me) {
		
		if (me.getSource() == adobeLabel) {
			
			adobeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if (me.getSource() == firstNameLabel) {
			
			firstNameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Restores exactly the markup the label was created with in createFormPanel.
			firstNameLabel.setText("<html><body><b>First Name</b></font></body></html>");
		}
		
		if (me.getSource() == lastNameLabel) {
			
			lastNameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			lastNameLabel.setText("<html><body><b>Last Name</b></font></body></html>");
		}
		if (me.getSource() == ssnLabel) {
			
			ssnLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			ssnLabel.setText("<html><body><b>Social Security Number</b></body></html>");
		}
	}
	/**
	 * mouseClicked
	 * Description: method that intercepts mouse clicked events
	 */
	public final void mouseClicked(MouseEvent me) {
		
		if (me.getSource() == adobeLabel) {
			
			// Opens a local redirect file rather than the web address itself; on Mac spaces in its
			// path are encoded as %20 before the browser is launched.
			String adobeUrl = "file://" + DProUtility.createHelpRedirectFile("http://www.adobe.com");
			String plat = System.getProperty("os.name").toLowerCase();
			if (plat.lastIndexOf("mac") != -1) { 
			      adobeUrl = adobeUrl.replaceAll(" ", "%20"); 
			}
			BrowserLauncher.openURL(adobeUrl);
		}
		if (me.getSource() == firstNameLabel) {
			
			// Modal help dialogs that explain each taxpayer field.
			new HelpDialog(DPro.instance,true,"<html><body><b>First Name</b></font></body></html>","<html><body>Enter the first name of the primary taxpayer.<br><br>The primary taxpayer is the first name listed on your tax return.</html></body>");
		}
		if (me.getSource() == lastNameLabel) {
			
			new HelpDialog(DPro.instance,true,"<html><body><b>Last Name</b></font></body></html>","<html><body>Enter the last name of the primary taxpayer.<br><br>The primary taxpayer is the first name listed on your tax return.</html></body>");
		}
		if (me.getSource() == ssnLabel) {
			
			new HelpDialog(DPro.instance,true,"<html><body><b>Social Security Number</b></body></html>","<html><body>Because you are required to file Form 8283, you must enter the <br>Social Security number of the primary taxpayer. The IRS <br>requires you to enter it on the form.<br><br><b>Note:</b> For your security, DeductionPro encrypts the Social <br>Security number.</html></body>");
		}
	}
	/**
	 * mousePressed
	 * Description: method that intercepts mouse pressed events
	 */
	public final void mousePressed(MouseEvent me) {

	}
	/**
	 * mouseReleased
	 * Description: method that intercepts mouse released events
	 */
	public final void mouseReleased(MouseEvent me) {

	}
	/**
	 * keyPressed 
	 * Desription: method that intercepts key pressed events
	 */
	public final void keyPressed(KeyEvent ke){

		if (ke.getSource() == firstNameField) {

			// Limits names to 20 characters: at exactly 20 any key but backspace makes the field
			// read-only, so the next character is not inserted; backspace makes it editable again.
			if (firstNameField.getText().length() == 20) {
				Toolkit.getDefaultToolkit().beep();
				if (ke.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
		
					firstNameField.setEditable(true);
				} else {
		
					firstNameField.setEditable(false);
					// Kept white so the read-only field does not look disabled.
					firstNameField.setBackground(Color.white);
				}
			}
		}
		if (ke.getSource() == lastNameField) {

			if (lastNameField.getText().length() == 20) {
				Toolkit.getDefaultToolkit().beep();
				if (ke.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
		
					lastNameField.setEditable(true);
				} else {
		
					lastNameField.setEditable(false);
					lastNameField.setBackground(Color.white);
				}
			}

		}
	}
	
	/**
	 * keyReleased 
	 * Desription: method that intercepts key released events
	 */
	public final void keyReleased(KeyEvent ke){

	}
	
	/**
	 * keyTyped 
	 * Desription: method that intercepts key typed events
	 */
	public final void keyTyped(KeyEvent ke)
	{
		 if(ke.getSource() == firstNameField){
		 
			 char keyChar = ke.getKeyChar();
		     // Only letters and digits reach the name fields; consuming the event drops any other
		     // typed character, while backspace and delete pass through.
		     if(!(Character.isLetterOrDigit(keyChar)) && keyChar != KeyEvent.VK_BACK_SPACE && keyChar != KeyEvent.VK_DELETE ){
		    	ke.consume();
		     }		     
		 }
		 if(ke.getSource() == lastNameField){
			 
			 char keyChar = ke.getKeyChar();
		     if(!(Character.isLetterOrDigit(keyChar)) && keyChar != KeyEvent.VK_BACK_SPACE && keyChar != KeyEvent.VK_DELETE){
		    	ke.consume();
		     }
		 }
		 if (ke.getSource()==ssnField ) {
	
			 char keyChar = ke.getKeyChar();
		     // The SSN field accepts digits only; the mask supplies the hyphens.
		     if(!(Character.isDigit(keyChar)) && keyChar != KeyEvent.VK_BACK_SPACE && keyChar != KeyEvent.VK_DELETE){
		    	ke.consume();
		     }
		}
	}
	
	/**
	 * focusFirstName
	 * Description: moves the focus to the First Name field
	 */
    public final static void focusFirstName(){
    	
    	// Safe to call before the panel exists; it then does nothing.
    	if (IRSForm8283.instance != null) {
    	
    		IRSForm8283.instance.focusFirstNameField();
    	}
    }

    private void focusFirstNameField() {
    	
    	// The named field sits in taxpayerPanel only in the ReviewAndFinish layout; otherwise no
    	// component matches and focus does not move.
    	if (taxpayerPanel != null) {
    		
    		Component[] components = taxpayerPanel.getComponents();
    		for (int i=0; i<components.length; i++) {
    			
    			if (components[i] instanceof JTextField) {
    				
    				JTextField textField = (JTextField)components[i];
	    			if (textField.getName() != null && textField.getName().equals("FirstNameTextField")) {
	    				
	    				textField.requestFocusInWindow();
	    			}
    			}
    		}
    	}
    }

    /**
     * Package-level accessors that let the helper listener classes reach this panel's private
     * frame, content panel and close button.
     */
    static final JFrame getFrame(IRSForm8283 form) {
        return form.frame;
    }

    static final JPanel getContentPanel(IRSForm8283 form) {
        return form.contentPanel;
    }

    static final JButton getCloseButton(IRSForm8283 form) {
        return form.closeButton;
    }
}
