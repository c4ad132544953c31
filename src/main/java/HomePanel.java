/*
 * Builds the home screen of the main window as a panel positioned by absolute coordinates. It has
 * a banner strip, a header with help and intro buttons, and a scrolling menu of icon buttons
 * grouped under "Enter Deductions", "Tools" and "Review & Finish". The panel is the action, mouse
 * and focus listener for every button, so each handler compares the event source with the button
 * fields to decide what to do. Action handling drives the static state in DPro: it selects tabs of
 * the main tabbed pane and of sub-panels obtained through their getInstance methods, or rebuilds
 * the content area on reset. Mouse and focus handlers only swap icons and cursors.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

public class HomePanel extends JPanel implements ActionListener, MouseListener, FocusListener {

	/**
	 * Set in buildHeader and buildMenu, which the constructor runs, so they are non-null once a
	 * HomePanel exists.
	 */
	public JLabel welcomeLabel, deductionsLabel, toolsLabel, reviewLabel, toolsIcon;
	/**
	 * The handlers below match these fields against the event source by reference, so a button
	 * replaced after construction no longer matches and its events are ignored.
	 */
	public JButton helpButton, introButton, enterDeductionsButton, charityButton,
	calculatorButton, mileageButton, recurringButton, reviewButton, finishButton, resetButton;

	/**
	 * The logger is registered under DocumentManager's class name, so its output follows that logger's
	 * configuration rather than one for HomePanel.
	 */
	static Logger logger = Logger.getLogger(DocumentManager.class.getName());

	/**
	 * Static, so each new HomePanel overwrites it in buildMenu; it refers to the scroll pane of
	 * the panel built last.
	 */
	public static JScrollPane scrollPane;
	/**
	 * Assigned only by getInstance in this class; a panel created with new HomePanel() is not
	 * stored here.
	 */
	public static HomePanel instance;
	/**
	 * The menu panel built by buildMenu and set as the view of scrollPane.
	 */
	public JPanel contentPanel;
	public JPanel headerPanel;

	/**
	 * Stacks three areas by absolute position: the banner strip at y 1, the header at y 32 and the
	 * scrolling menu at y 79.
	 */
	public HomePanel() {
		setBackground(UiResources.panelBackground);
		// With a null layout, each child's position and size come only from its setBounds call, so
		// the coordinates below must be adjusted by hand when anything is resized.
		setLayout(null);		
		setBorder(null);
		JPanel pa1=new JPanel();
		// The strip is the header-bar icon's height plus 5 pixels, which matches the 5 pixel
		// vertical gap of the FlowLayout on the next line that pushes the banner label down.
		pa1.setBounds(0,1,ScreenSize.contentSize.width,UiResources.headerBarIcon.getIconHeight()+5);
		pa1.setLayout(new FlowLayout(FlowLayout.LEFT,0,5));
		pa1.setBackground(new Color(190,190,195));
		JLabel lb1=new JLabel(UiResources.homeBannerIcon);
		lb1.setBackground(new Color(181,211,123));
		lb1.setOpaque(true);
		lb1.setBorder(null);
		pa1.add(lb1);
		add(pa1);
		// Swing draws earlier-added children above later ones, so where the header (y 32 to 90)
		// meets the scroll pane added by buildMenu (from y 79), the header is on top.
		add(buildHeader());
		buildMenu();				 
	}

	/**
	 * Builds a new header on each call and reassigns headerPanel, helpButton and introButton; it
	 * returns the panel without adding it, leaving that to the caller.
	 */
	public final JPanel buildHeader() {
		headerPanel = new JPanel();
		headerPanel.setLayout(null);
		headerPanel.setBackground(UiResources.panelBackground);
		headerPanel.setBorder(null);
		headerPanel.setBounds(0, 32, ScreenSize.contentSize.width-27, 58);
		welcomeLabel = new JLabel("<html><body>Welcome to DeductionPro 2007</body></html>");
		welcomeLabel.setBounds(26, 16, 400, 25);
		headerPanel.add(welcomeLabel);
		welcomeLabel.setFont(UiResources.welcomeFont);
		helpButton = new JButton(UiResources.helpIcon);
		helpButton.setBounds(555, 19, UiResources.helpIcon.getIconWidth(), UiResources.helpIcon.getIconHeight());
		headerPanel.add(helpButton);
		// Dropping opacity, border and content fill leaves only the icon painted; every button in
		// this panel gets the same three calls.
		helpButton.setOpaque(false);
		helpButton.setBorder(null);
		helpButton.setContentAreaFilled(false);
		// This panel is the single action, mouse and focus listener for the button, which is why
		// the handlers dispatch on the event source.
		helpButton.addActionListener(this);		
		helpButton.addMouseListener(this);
		helpButton.addFocusListener(this);

		introButton = new JButton(UiResources.introIcon);
		introButton.setBounds(626, 19, UiResources.introIcon.getIconWidth(), UiResources.introIcon.getIconHeight());
		headerPanel.add(introButton);
		introButton.setOpaque(false);
		introButton.setBorder(null);
		introButton.setContentAreaFilled(false);
		introButton.addActionListener(this);		
		introButton.addMouseListener(this);	
		introButton.addFocusListener(this);
		return headerPanel;
	}

	/**
	 * Fills a new contentPanel with three labelled sections, wraps it in a new scroll pane and
	 * adds that pane to this panel; calling it again adds another scroll pane beside the first.
	 */
	public final void buildMenu() {
		contentPanel = new JPanel();
		contentPanel.setLayout(null);
		contentPanel.setBackground(UiResources.panelBackground);
		contentPanel.setBorder(null);
		// Section labels sit at y 6, 109 and 255, and the buttons under each are spaced about 35
		// pixels apart.
		deductionsLabel = new JLabel("<html><body><b>Enter Deductions</b></body></html>");
		deductionsLabel.setBounds(26, 6, 200, 25);
		contentPanel.add(deductionsLabel);
		deductionsLabel.setFont(UiResources.sectionFont);
		enterDeductionsButton = new JButton(UiResources.enterDeductionsIcon);
		enterDeductionsButton.setBounds(26, 28, UiResources.enterDeductionsIcon.getIconWidth(), UiResources.enterDeductionsIcon.getIconHeight());
		contentPanel.add(enterDeductionsButton);
		enterDeductionsButton.setOpaque(false);
		enterDeductionsButton.setBorder(null);
		enterDeductionsButton.setContentAreaFilled(false);
		enterDeductionsButton.addActionListener(this);		
		enterDeductionsButton.addMouseListener(this);
		enterDeductionsButton.setSelected(true);
		enterDeductionsButton.addFocusListener(this);

		charityButton = new JButton(UiResources.charityIcon);
		charityButton.setBounds(26, 63, UiResources.charityIcon.getIconWidth(), UiResources.charityIcon.getIconHeight());
		contentPanel.add(charityButton);
		charityButton.setOpaque(false);
		charityButton.setBorder(null);
		charityButton.setContentAreaFilled(false);
		charityButton.addActionListener(this);		
		charityButton.addMouseListener(this);	
		charityButton.addFocusListener(this);
		toolsLabel = new JLabel("<html><body><b>Tools</b></body></html>");
		toolsLabel.setBounds(26, 109, 200, 25);
		contentPanel.add(toolsLabel);
		toolsLabel.setFont(UiResources.sectionFont);
		calculatorButton = new JButton(UiResources.calculatorIcon);
		calculatorButton.setBounds(26, 133, UiResources.calculatorIcon.getIconWidth(), UiResources.calculatorIcon.getIconHeight());
		contentPanel.add(calculatorButton);
		calculatorButton.setOpaque(false);
		calculatorButton.setBorder(null);
		calculatorButton.setContentAreaFilled(false);
		calculatorButton.addActionListener(this);		
		calculatorButton.addMouseListener(this);
		calculatorButton.addFocusListener(this);

		mileageButton = new JButton(UiResources.mileageIcon);
		mileageButton.setBounds(26, 170, UiResources.mileageIcon.getIconWidth(), UiResources.mileageIcon.getIconHeight());
		contentPanel.add(mileageButton);
		mileageButton.setOpaque(false);
		mileageButton.setBorder(null);
		mileageButton.setContentAreaFilled(false);
		mileageButton.addActionListener(this);		
		mileageButton.addMouseListener(this);
		mileageButton.addFocusListener(this);

		recurringButton = new JButton(UiResources.recurringIcon);
		recurringButton.setBounds(26, 205, UiResources.recurringIcon.getIconWidth(), UiResources.recurringIcon.getIconHeight());
		contentPanel.add(recurringButton);
		recurringButton.setOpaque(false);
		recurringButton.setBorder(null);
		recurringButton.setContentAreaFilled(false);
		recurringButton.addActionListener(this);		
		recurringButton.addMouseListener(this);	
		recurringButton.addFocusListener(this);

		reviewLabel = new JLabel("<html><body><b>Review & Finish</b></body></html>");
		reviewLabel.setBounds(26, 255, 200, 25);
		contentPanel.add(reviewLabel);
		reviewLabel.setFont(UiResources.sectionFont);
		reviewButton = new JButton(UiResources.reviewIcon);
		reviewButton.setBounds(26, 280, UiResources.reviewIcon.getIconWidth(), UiResources.reviewIcon.getIconHeight());
		contentPanel.add(reviewButton);
		reviewButton.setOpaque(false);
		reviewButton.setBorder(null);
		reviewButton.setContentAreaFilled(false);
		reviewButton.addActionListener(this);		
		reviewButton.addMouseListener(this);	
		reviewButton.addFocusListener(this);

		finishButton = new JButton(UiResources.finishIcon);
		finishButton.setBounds(26, 315, UiResources.finishIcon.getIconWidth(), UiResources.finishIcon.getIconHeight());
		contentPanel.add(finishButton);
		finishButton.setOpaque(false);
		finishButton.setBorder(null);
		finishButton.setContentAreaFilled(false);
		finishButton.addActionListener(this);		
		finishButton.addMouseListener(this);	
		finishButton.addFocusListener(this);

		resetButton = new JButton(UiResources.resetIcon);
		// Shares the y 28 row with the enter-deductions button but sits in a second column at x
		// 290.
		resetButton.setBounds(290, 28, UiResources.resetIcon.getIconWidth(), UiResources.resetIcon.getIconHeight());
		contentPanel.add(resetButton);
		resetButton.setOpaque(false);
		resetButton.setBorder(null);
		resetButton.setContentAreaFilled(false);
		resetButton.addActionListener(this);		
		resetButton.addMouseListener(this);
		resetButton.addFocusListener(this);

		// A plain image label, so it has no listeners; its top edge is level with the calculator
		// button at y 133.
		toolsIcon = new JLabel(UiResources.toolsImage);
		toolsIcon.setBounds(290, 133, UiResources.toolsImage.getIconWidth(), UiResources.toolsImage.getIconHeight());
		contentPanel.add(toolsIcon);				
		// The width test reads the real screen from Toolkit, while the sizes come from
		// ScreenSize.contentSize. Screens wider than 800 px lose 130 px of height, others lose 85.
		// Example: 1024x768 gives a preferred size of 1019x638.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		if(dim.width > 800){
			contentPanel.setPreferredSize(new Dimension(ScreenSize.contentSize.width-5, 
					ScreenSize.contentSize.height-130));
		}
		else {
			contentPanel.setPreferredSize(new Dimension(ScreenSize.contentSize.width-5, 
					ScreenSize.contentSize.height-85));
		}
		// Horizontal scrolling is disabled, so content wider than the viewport is clipped rather
		// than scrollable.
		scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED , 
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// On a 1024x768 screen the viewport area is 1015x653, so content taller than that scrolls
		// vertically.
		scrollPane.setBounds(0,79,ScreenSize.contentSize.width-9,ScreenSize.contentSize.height-115);
		scrollPane.setPreferredSize(new Dimension(ScreenSize.contentSize.width-5, ScreenSize.contentSize.height));
		// contentPanel has a null layout, so the viewport scrolls over the explicit preferred size
		// set above.
		scrollPane.getViewport().add(contentPanel);
		contentPanel.setBorder(null);
		scrollPane.setBorder(null);
		// The listener receives this panel while the constructor is still running, before
		// scrollPane has been added to it.
		scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollListener(this));		
		setBorder(null);		
		// The menu-enabling call is skipped when DPro.instance is not yet set.
		if(DPro.instance!=null){
			DProAccountSetup.getInstance(DPro.contentPanel).enableMenus();
		}
		add(scrollPane);				
	}

	/**
	 * Builds a new panel on every call rather than reusing one, stores it in instance and returns
	 * it; each call also replaces the static scrollPane.
	 */
	public static final HomePanel getInstance() {
		return instance = new HomePanel();
	}

	/**
	 * Main tab indices used: 1 for enter deductions and charity, 2 for calculator, mileage and
	 * recurring, 3 for review and finish, most followed by a sub-tab choice. Help and intro open
	 * other windows, and reset rebuilds the content area.
	 */
	public final void actionPerformed(ActionEvent ae){ 
		
		if (ae.getSource() == reviewButton) {
			// Review selects main tab 3 and sub-tab 0 of ReviewAndFinish; the finish button below
			// follows the same sequence with sub-tab 2.
			DPro.instance.tabbedPane.setSelectedIndex(3);
			// ReviewAndFinish.tabbedPane is read only after getInstance has run with the current frame,
			// tabbed pane and content panel.
			ReviewAndFinish.getInstance(DPro.instance, 
					DPro.instance.tabbedPane, DPro.contentPanel);
			ReviewAndFinish.tabbedPane.setSelectedIndex(0);
			DPro.instance.tabbedPane.repaint();
			DPro.contentPanel.repaint();
			repaint();
		}

		if(ae.getSource()==enterDeductionsButton){
			DPro.instance.tabbedPane.setSelectedIndex(1);
			repaint();	
		}

		// Reset hides the save button, detaches the tabbed pane and tab icon panel, empties
		// mainPanel, and hides the right and summary panels. It re-adds the toolbar if one exists,
		// then points DocumentHolder at the current document and shows the account details panel.
		if(ae.getSource()==resetButton){
			DPro.instance.setSaveButtonVisible(false);
			DPro.getInstance();
			DPro.contentPanel.remove(DPro.instance.tabbedPane);
			DPro.instance.mainPanel.removeAll();
			if (DPro.instance.tabbedPane != null) {
				DPro.contentPanel.remove(DPro.instance.tabbedPane);
			}
			DPro.contentPanel.remove(DPro.instance.tabIconPanel);
			DPro.instance.mainPanel.removeAll();
			DPro.rightPanel.setVisible(false);
			DPro.summaryPanel.setVisible(false);			
			DPro.contentPanel.repaint();
			if (DPro.instance.toolbarPanel != null) {
				DPro.contentPanel.add(DPro.instance.toolbarPanel);
			}
			repaint();
			// accountDocument is a static field assigned directly; the getInstance results here
			// and below are discarded.
			DocumentHolder.getInstance();
			DocumentHolder.accountDocument = null;
			// existingAccount is set true and accountDocument is set to DPro.document.xmlDocument
			// before showDetailsPanel is called.
			DProAccountSetup ba=DProAccountSetup.getInstance(DPro.contentPanel);
			ba.existingAccount=true;
			DocumentHolder.getInstance();
			DocumentHolder.accountDocument = DPro.document.xmlDocument;
			ba.showDetailsPanel();
			DPro.contentPanel.repaint();
			((JFrame) DPro.instance).repaint();				
		}
		// NavigationTabPanel.getInstance runs with the current frame, tabbed pane and content
		// panel before its static tabs field selects sub-tab 4; the charity name field is focused
		// last.
		if(ae.getSource()==charityButton){					
			DPro.getInstance().tabbedPane.setSelectedIndex(1);
			NavigationTabPanel.getInstance(DPro.instance, 
					DPro.instance.tabbedPane, DPro.contentPanel);
			NavigationTabPanel.tabs.setSelectedIndex(4);
			repaint();
			CharityPanel.focusNameField();
		}

		// Calculator, mileage and recurring all select main tab 2 and differ only in the
		// CalculatorPanel sub-tab: 0, 1 and 2 respectively.
		if(ae.getSource()==calculatorButton){
			DPro.instance.tabbedPane.setSelectedIndex(2);
			CalculatorPanel.getInstance(DPro.instance, 
					DPro.instance.tabbedPane, DPro.contentPanel);
			CalculatorPanel.tabs.setSelectedIndex(0);
			repaint();
		}

		if(ae.getSource()==mileageButton){
			DPro.getInstance().tabbedPane.setSelectedIndex(2);
			CalculatorPanel.getInstance(DPro.instance, 
					DPro.instance.tabbedPane, DPro.contentPanel);
			CalculatorPanel.tabs.setSelectedIndex(1);
			repaint();
		}

		if(ae.getSource()==recurringButton){
			DPro.getInstance().tabbedPane.setSelectedIndex(2);
			CalculatorPanel.getInstance(DPro.instance, 
					DPro.instance.tabbedPane, DPro.contentPanel);
			CalculatorPanel.tabs.setSelectedIndex(2);
			repaint();
		}
		if(ae.getSource()==introButton) {
			
			String url ="file://"+DProUtility.createHelpRedirectFile("home_intro.htm");
			String osName = System.getProperty("os.name");
			String macosName = "mac";
			// lastIndexOf is only compared with -1, so this is a contains test on the lowercased
			// os.name. "Mac OS X" becomes "mac os x" and matches, while "Windows XP" does not. On
			// a match every space is encoded, so a segment "Help Files" becomes "Help%20Files".
			if(osName.toLowerCase().lastIndexOf(macosName)!= -1){				
				url = url.replaceAll(" ", "%20");				
			}
			BrowserLauncher.openURL(url);
		}

		if(ae.getSource()==helpButton) {
			// A new dialog is constructed with the main frame on every click, and no reference to
			// it is kept.
			new HelpDialog2(DPro.instance, false);
		}	

		if(ae.getSource()==finishButton) {
			DPro.instance.tabbedPane.setSelectedIndex(3);
			ReviewAndFinish.getInstance(DPro.instance, 
					DPro.instance.tabbedPane, DPro.contentPanel);
			ReviewAndFinish.tabbedPane.setSelectedIndex(2);
			DPro.instance.tabbedPane.repaint();
			DPro.contentPanel.repaint();
			repaint();			
		}		
	}

	/**
	 * Empty because button clicks are handled through actionPerformed.
	 */
	public final void mouseClicked(MouseEvent me) {
	}

	/**
	 * Shows the hover icon and the hand cursor for whichever button the pointer enters;
	 * mouseExited reverses both.
	 */
	public final void mouseEntered(MouseEvent me) {
		if (me.getSource() == helpButton){
			helpButton.setIcon(UiResources.helpHoverIcon);
			helpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}		
		if (me.getSource() == introButton){
			introButton.setIcon(UiResources.introHoverIcon);
			introButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		if (me.getSource() == enterDeductionsButton){
			enterDeductionsButton.setIcon(UiResources.enterDeductionsHoverIcon);
			enterDeductionsButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		if (me.getSource() == charityButton){
			charityButton.setIcon(UiResources.charityHoverIcon);
			charityButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		if (me.getSource() == calculatorButton){
			calculatorButton.setIcon(UiResources.calculatorHoverIcon);
			calculatorButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		if (me.getSource() == mileageButton){
			mileageButton.setIcon(UiResources.mileageHoverIcon);
			mileageButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		if (me.getSource() == recurringButton){
			recurringButton.setIcon(UiResources.recurringHoverIcon);
			recurringButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		if (me.getSource() == reviewButton){
			reviewButton.setIcon(UiResources.reviewHoverIcon);
			reviewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		if (me.getSource() == finishButton){
			finishButton.setIcon(UiResources.finishHoverIcon);
			finishButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		if (me.getSource() == resetButton){
			resetButton.setIcon(UiResources.resetHoverIcon);
			resetButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}	

	}

	/**
	 * Restores the normal icon and the default cursor. This also replaces a hover icon set by
	 * focusGained, so a focused button shows its normal icon once the pointer leaves it.
	 */
	public final void mouseExited(MouseEvent me) {
		if (me.getSource() == helpButton){
			helpButton.setIcon(UiResources.helpIcon);
			helpButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}		
		if (me.getSource() == introButton){
			introButton.setIcon(UiResources.introIcon);
			introButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}	
		if (me.getSource() == enterDeductionsButton){
			enterDeductionsButton.setIcon(UiResources.enterDeductionsIcon);
			enterDeductionsButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if (me.getSource() == charityButton){
			charityButton.setIcon(UiResources.charityIcon);
			charityButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		if (me.getSource() == calculatorButton){
			calculatorButton.setIcon(UiResources.calculatorIcon);
			calculatorButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if (me.getSource() == mileageButton){
			mileageButton.setIcon(UiResources.mileageIcon);
			mileageButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
		}
		if (me.getSource() == recurringButton){
			recurringButton.setIcon(UiResources.recurringIcon);
			recurringButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		if (me.getSource() == reviewButton){
			reviewButton.setIcon(UiResources.reviewIcon);
			reviewButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if (me.getSource() == finishButton){
			finishButton.setIcon(UiResources.finishIcon);
			finishButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
		}
		if (me.getSource() == resetButton){
			resetButton.setIcon(UiResources.resetIcon);
			resetButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}

	/**
	 * Only the reset button is restored on release; the other buttons keep the pressed icon from
	 * mousePressed until another handler here sets a different icon.
	 */
	public final void mouseReleased(MouseEvent me) {
		if (me.getSource() == resetButton){
			resetButton.setIcon(UiResources.resetIcon);
			resetButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}

	/**
	 * Swaps in the pressed icon and leaves the cursor unchanged.
	 */
	public final void mousePressed(MouseEvent me) {
		if (me.getSource() == helpButton){
			helpButton.setIcon(UiResources.helpPressedIcon);
		}		
		if (me.getSource() == introButton){
			introButton.setIcon(UiResources.introPressedIcon);
		}
		if (me.getSource() == enterDeductionsButton){
			enterDeductionsButton.setIcon(UiResources.enterDeductionsPressedIcon);
		}
		if (me.getSource() == charityButton){
			charityButton.setIcon(UiResources.charityPressedIcon);
		}
		if (me.getSource() == calculatorButton){
			calculatorButton.setIcon(UiResources.calculatorPressedIcon);
		}
		if (me.getSource() == mileageButton){
			mileageButton.setIcon(UiResources.mileagePressedIcon);
		}
		if (me.getSource() == recurringButton){
			recurringButton.setIcon(UiResources.recurringPressedIcon);
		}
		if (me.getSource() == reviewButton){
			reviewButton.setIcon(UiResources.reviewPressedIcon);
		}
		if (me.getSource() == finishButton){
			finishButton.setIcon(UiResources.finishPressedIcon);
		}
		if (me.getSource() == resetButton){
			resetButton.setIcon(UiResources.resetPressedIcon);
		}
	}
	/**
	 * Keyboard focus reuses the hover icon, so a button reached by keyboard looks like a hovered
	 * one; the cursor is left alone.
	 */
	public final void focusGained(FocusEvent fe) {
		if (fe.getSource() == helpButton){
			helpButton.setIcon(UiResources.helpHoverIcon);
		}		
		if (fe.getSource() == introButton){
			introButton.setIcon(UiResources.introHoverIcon);
		}

		if (fe.getSource() == enterDeductionsButton){
			enterDeductionsButton.setIcon(UiResources.enterDeductionsHoverIcon);
		}
		if (fe.getSource() == charityButton){
			charityButton.setIcon(UiResources.charityHoverIcon);
		}
		if (fe.getSource() == calculatorButton){
			calculatorButton.setIcon(UiResources.calculatorHoverIcon);
		}

		if (fe.getSource() == mileageButton){
			mileageButton.setIcon(UiResources.mileageHoverIcon);
		}
		if (fe.getSource() == recurringButton){
			recurringButton.setIcon(UiResources.recurringHoverIcon);
		}

		if (fe.getSource() == reviewButton){
			reviewButton.setIcon(UiResources.reviewHoverIcon);
		}
		if (fe.getSource() == finishButton){
			finishButton.setIcon(UiResources.finishHoverIcon);
		}
		if (fe.getSource() == resetButton){
			resetButton.setIcon(UiResources.resetHoverIcon);
		}			
	}

	/**
	 * Restores the normal icon on focus loss, even while the pointer is still over the button.
	 */
	public final void focusLost(FocusEvent fe) {
		if (fe.getSource() == helpButton){
			helpButton.setIcon(UiResources.helpIcon);
		}		
		if (fe.getSource() == introButton){
			introButton.setIcon(UiResources.introIcon);
		}	

		if (fe.getSource() == enterDeductionsButton){
			enterDeductionsButton.setIcon(UiResources.enterDeductionsIcon);
		}
		if (fe.getSource() == charityButton){
			charityButton.setIcon(UiResources.charityIcon);
		}
		if (fe.getSource() == calculatorButton){
			calculatorButton.setIcon(UiResources.calculatorIcon);
		}

		if (fe.getSource() == mileageButton){
			mileageButton.setIcon(UiResources.mileageIcon);
		}
		if (fe.getSource() == recurringButton){
			recurringButton.setIcon(UiResources.recurringIcon);
		}

		if (fe.getSource() == reviewButton){
			reviewButton.setIcon(UiResources.reviewIcon);
		}
		if (fe.getSource() == finishButton){
			finishButton.setIcon(UiResources.finishIcon);
		}
		if (fe.getSource() == resetButton){
			resetButton.setIcon(UiResources.resetIcon);
		}


	}
}
