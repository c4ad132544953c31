/*
 * Builds a five-tab screen in which a row of five image labels acts as the tab headers for an
 * IconTabbedPane held in the static field tabs. Clicking a label first runs validateCurrentTab on
 * the tab being left and asks for confirmation if that fails. Only then does it select the new
 * index. The selection change reaches stateChanged, which installs that tab's real panel, moves
 * focus, empties DPro's side panels and records the static currentTab. getInstance keeps one
 * shared instance. Every icon handler keeps one label showing its selected image, and hover images
 * appear only on unselected labels.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NavigationTabPanel extends JPanel implements ChangeListener,
		MouseListener {
	private JFrame frame;
	private JTabbedPane tabbedPane;
	private JPanel mainPanel;
	private JLabel firstTab;
	private JLabel secondTab;
	private JLabel thirdTab;
	private JLabel fourthTab;
	private JLabel fifthTab;
	/**
	 * Static, so any code can reach the pane; it is created in the constructor and replaced if a
	 * second instance is ever built.
	 */
	public static JTabbedPane tabs;
	public static NonCashPanel nonCashPanel;
	/**
	 * Holds -99 until stateChanged first records a tab. validateCurrentTab matches no case for -99
	 * and returns true.
	 */
	public static int currentTab = -99;
	public static NavigationTabPanel instance;
	/**
	 * When true, mouseClicked skips the confirmation dialog. mouseClicked sets it back to false
	 * after every attempt to change tab.
	 */
	public static boolean confirmationShown = false;
	
	/**
	 * Only the first call builds the panel from its arguments. Later calls ignore the arguments
	 * and run updateTabIcons on the existing instance, which returns the screen to the first tab.
	 */
	public final static NavigationTabPanel getInstance(JFrame frame, JTabbedPane tabbedPane, JPanel mainPanel)
	{
		if (instance == null)
		{
			instance = new NavigationTabPanel(frame, tabbedPane, mainPanel);
		}
		else
		{
			instance.updateTabIcons();
		}
		return instance;
	}
	
	/**
	 * Selecting index 0 fires stateChanged if the selection actually moves. The switch then
	 * follows the selected index: it re-installs that tab's panel and makes its label the only one
	 * with the selected image. The closing repaint casts frame to DPro, so frame must be a DPro.
	 */
	public final void updateTabIcons()
	{
		tabs.setSelectedIndex(0);
		switch (tabs.getSelectedIndex()){
			case 0:
				tabs.setComponentAt(0, NonCashPanel.getInstance(frame, tabbedPane, mainPanel));
				firstTab.setIcon(UiResources.firstTabSelectedIcon);
				secondTab.setIcon(UiResources.secondTabIcon);
				thirdTab.setIcon(UiResources.thirdTabIcon);
				fourthTab.setIcon(UiResources.fourthTabIcon);
				fifthTab.setIcon(UiResources.fifthTabIcon);
				break;
			case 1:
				tabs.setComponentAt(1, ButtonOwner.getInstance(frame, tabbedPane, mainPanel));
				firstTab.setIcon(UiResources.firstTabIcon);
				secondTab.setIcon(UiResources.secondTabSelectedIcon);
				thirdTab.setIcon(UiResources.thirdTabIcon);
				fourthTab.setIcon(UiResources.fourthTabIcon);
				fifthTab.setIcon(UiResources.fifthTabIcon);
				break;
			case 2:
				tabs.setComponentAt(2, ExpensesMileagePanel.getInstance(frame, tabbedPane, mainPanel));
				firstTab.setIcon(UiResources.firstTabIcon);
				secondTab.setIcon(UiResources.secondTabIcon);
				thirdTab.setIcon(UiResources.thirdTabSelectedIcon);
				fourthTab.setIcon(UiResources.fourthTabIcon);
				fifthTab.setIcon(UiResources.fifthTabIcon);
				break;
			case 3:
				tabs.setComponentAt(3, MedicalAndOtherPanel.getInstance(frame));
				firstTab.setIcon(UiResources.firstTabIcon);
				secondTab.setIcon(UiResources.secondTabIcon);
				thirdTab.setIcon(UiResources.thirdTabIcon);
				fourthTab.setIcon(UiResources.fourthTabSelectedIcon);
				fifthTab.setIcon(UiResources.fifthTabIcon);
				break;
			case 4:
				tabs.setComponentAt(4, CharityPanel.createPanel(frame));
				firstTab.setIcon(UiResources.firstTabIcon);
				secondTab.setIcon(UiResources.secondTabIcon);
				thirdTab.setIcon(UiResources.thirdTabIcon);
				fourthTab.setIcon(UiResources.fourthTabIcon);
				fifthTab.setIcon(UiResources.fifthTabSelectedIcon);
				break;
		}
		((DPro) frame).contentPanel.repaint();
	}

	/**
	 * createTabBar runs before any tab is added, so the labels exist when the first addTab selects
	 * index 0 and stateChanged fires. Tab 0 gets the real NonCashPanel, while tabs 1–4 start as
	 * empty JPanels that stateChanged replaces the first time each is selected.
	 */
	private NavigationTabPanel(JFrame frame, JTabbedPane tabbedPane, JPanel mainPanel) {
		super();
		this.frame = frame;
		this.tabbedPane = tabbedPane;
		this.mainPanel = mainPanel;
		
		// The third argument uses the same height expression (selected icon height + 5) as the tab
		// bar in createTabBar, so the label strip and the pane's header area match.
		tabs = new IconTabbedPane(new ImageIcon(""), new ImageIcon(""), UiResources.firstTabSelectedIcon.getIconHeight() + 5);
		tabs.addChangeListener(this);
		tabs.setBorder(null);
		
		this.setBackground(new Color(192, 192, 196));
		this.setBorder(null);
		// With a null layout, each child places itself with setBounds, as the tab bar and the pane
		// both do.
		this.setLayout(null);
		
		this.add(createTabBar());
		
		nonCashPanel = NonCashPanel.getInstance(frame, tabbedPane, mainPanel);

		tabs.addTab("", new ImageIcon(""), nonCashPanel);
		tabs.addTab("", new ImageIcon(""), new JPanel());
		tabs.addTab("", new ImageIcon(""), new JPanel());
		tabs.addTab("", new ImageIcon(""), new JPanel());
		tabs.addTab("", new ImageIcon(""), new JPanel());
		
		tabs.setBounds(0, 4, ScreenSize.contentSize.width, ScreenSize.contentSize.height);
		tabs.setSelectedIndex(0);
		
		tabs.setBorder(null);
		this.add(tabs);
	}
	
	/**
	 * The index is read from the event source rather than from currentTab, because currentTab
	 * still holds the previous tab until the end of this method. DPro's right and left panels are
	 * emptied before the new tab's panel is installed.
	 */
	public final void stateChanged(ChangeEvent event) {
		int tab = ((JTabbedPane)event.getSource()).getSelectedIndex();
		tabs.requestFocus();
		DPro.rightPanel.removeAll();
		DPro.instance.leftPanel.removeAll();
		switch (tab){
		case 0:
			// The labels can still be null if a change event reaches case 0 before createTabBar
			// has run. The other cases assume the labels exist.
			if (firstTab != null) {
				firstTab.setIcon(UiResources.firstTabSelectedIcon);
				secondTab.setIcon(UiResources.secondTabIcon);
				thirdTab.setIcon(UiResources.thirdTabIcon);
				fourthTab.setIcon(UiResources.fourthTabIcon);
				fifthTab.setIcon(UiResources.fifthTabIcon);
			}
			// Each case installs the panel with setComponentAt before the matching focus call, so
			// focus goes to a component that is already in the pane.
			tabs.setComponentAt(0, NonCashPanel.getInstance(frame, tabbedPane, mainPanel));
			break;
		case 1:
			tabs.setComponentAt(1, ButtonOwner.getInstance(frame, tabbedPane, mainPanel));
			ButtonOwner.focusLastField();
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabSelectedIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
			break;
		case 2:
			tabs.setComponentAt(2, ExpensesMileagePanel.getInstance(frame, tabbedPane, mainPanel));
			ExpensesMileagePanel.focusLastCharity();
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabSelectedIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
			break;
		case 3:
			tabs.setComponentAt(3, MedicalAndOtherPanel.getInstance(frame));
			MedicalAndOtherPanel.focusLastCategory();
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabSelectedIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
			break;
		case 4:
			tabs.setComponentAt(4, CharityPanel.createPanel(frame));
			CharityPanel.focusNameField();
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabSelectedIcon);
			break;
		}
		
		// Panels are reused across tab switches, so the check stops a second FocusTracker from
		// being added each time the same tab is shown again.
		if (!hasFocusTracker(tabs.getSelectedComponent())) {
			tabs.getSelectedComponent().addFocusListener(new FocusTracker(this));
		}
		
		DPro.contentPanel.repaint();
		// Recorded last, so the static value means "the tab that was shown" for validateCurrentTab
		// and for mouseClicked's icon restore.
		currentTab = tab;
	}
	
	/**
	 * Matches any FocusTracker, not one tied to this panel. Returns false for a component that has
	 * no focus listeners.
	 */
	private static boolean hasFocusTracker(java.awt.Component component) {
		for (FocusListener listener : component.getFocusListeners()) {
			if (listener instanceof FocusTracker) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the tab recorded in the static currentTab, which is the tab being left. For tabs 0–2,
	 * a true DPro.closing selects the saving or final check, and otherwise a lighter check runs.
	 * Tabs 3 and 4 call methods on the component cast to its panel type, so that tab must already
	 * hold its real panel, which stateChanged puts in place. Any index outside 0–4, including the
	 * initial -99, passes.
	 */
	public final boolean validateCurrentTab()
	{
		boolean valid = true;
		switch (currentTab) {
		case 0:
			if (DPro.closing == true) {
				valid = NonCashPanel.saveIfValid();
			} else {
				valid = NonCashPanel.checkInput();
			}
			if (!valid) {
				return false;
			}
			break;
		case 1:
			if (DPro.closing == true) {
				valid = ButtonOwner.checkInput();
			} else {
				valid = ButtonOwner.checkDraft();
			}
			if (!valid) {
				return false;
			}
			break;
		case 2:
			if (DPro.closing == true) {
				valid = ExpensesMileagePanel.tryLeaveRow();
			} else {
				valid = ExpensesMileagePanel.canLeaveField();
			}
			if (!valid) {
				return false;
			}
			break;
		case 3:
			if (!((MedicalAndOtherPanel)tabs.getComponentAt(currentTab)).save()) {
				return false;
			}
			break;
		case 4:
			if (!((CharityPanel)tabs.getComponentAt(currentTab)).commitEntries()) {
				return false;
			}
			break;
		}
		return true;
	}

	/**
	 * Creates the five labels and registers this object as the mouse listener on each one. The
	 * shared handlers tell the labels apart by identity, using e.getComponent(). FlowLayout.LEFT
	 * with zero gaps places the images flush against each other.
	 */
	public final JPanel createTabBar() {
		JPanel panel = new JPanel();
		// The bar is placed absolutely at y = 1, and its height matches the value given to
		// IconTabbedPane in the constructor.
		panel.setBounds(0, 1, ScreenSize.contentSize.width, UiResources.firstTabSelectedIcon.getIconHeight() + 5);
		panel.setBackground(new Color(190, 190, 195));
		
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		firstTab = new JLabel(UiResources.firstTabSelectedIcon);
		secondTab = new JLabel(UiResources.secondTabIcon);
		thirdTab = new JLabel(UiResources.thirdTabIcon);
		fourthTab = new JLabel(UiResources.fourthTabIcon);
		fifthTab = new JLabel(UiResources.fifthTabIcon);
		firstTab.setBackground(new Color(192, 192, 196));
		secondTab.setBackground(new Color(192, 192, 196));
		thirdTab.setBackground(new Color(192, 192, 196));
		fourthTab.setBackground(new Color(192, 192, 196));
		fifthTab.setBackground(new Color(192, 192, 196));
		firstTab.setBorder(null);
		secondTab.setBorder(null);
		thirdTab.setBorder(null);
		fourthTab.setBorder(null);
		fifthTab.setBorder(null);
		firstTab.addMouseListener(this);
		secondTab.addMouseListener(this);
		thirdTab.addMouseListener(this);
		fourthTab.addMouseListener(this);
		fifthTab.addMouseListener(this);
		
		panel1.add(firstTab);
		panel1.add(secondTab);
		panel1.add(thirdTab);
		panel1.add(fourthTab);
		panel1.add(fifthTab);		
		
		panel.add(panel1);
		return panel;
	}

	/**
	 * The local currentTab is the clicked tab and hides the static field, so
	 * NavigationTabPanel.currentTab is written out in full for the tab being left. Example: tab 2
	 * is shown and the fourth label is clicked. The local value becomes 3 and the labels show tab
	 * 3 as selected. If validateCurrentTab passes for tab 2, setSelectedIndex(3) triggers
	 * stateChanged, which records 3.
	 */
	public final void mouseClicked(MouseEvent e) {
		int currentTab = 0;
		if (e.getComponent() == firstTab) {
			currentTab = 0;
			firstTab.setIcon(UiResources.firstTabSelectedIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
		}
		if (e.getComponent() == secondTab) {
			currentTab = 1;
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabSelectedIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
		}
		if (e.getComponent() == thirdTab) {
			currentTab = 2;
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabSelectedIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
		}
		if (e.getComponent() == fourthTab) {
			currentTab = 3;
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabSelectedIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
		}
		if (e.getComponent() == fifthTab) {
			currentTab = 4;
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabSelectedIcon);
		}

		// Clicking the tab already shown skips validation and goes to the final else.
		if (currentTab != NavigationTabPanel.currentTab) {
			if (!validateCurrentTab()) {
				if (!confirmationShown) {
					ConfirmDialog2 dialog = new ConfirmDialog2(
							frame,
							true,
							"Confirmation",
							"<html><body>Incomplete transaction will be lost.<br> "
									+ "Do you want to continue?</body></html>",
							2);
					String option = dialog.getResult();
					// Any result other than a case-insensitive "YES" leaves the selection where it
					// is.
					if (option.equalsIgnoreCase("YES")) {
						if (tabs.getComponentAt(NavigationTabPanel.currentTab) instanceof CharityPanel) {
							CharityPanel panel = (CharityPanel)tabs.getComponentAt(NavigationTabPanel.currentTab);
							if (panel.focusedField != null) {
								// An InputVerifier that rejects the field's contents blocks focus
								// from leaving it. Removing the verifier lets the switch to
								// another tab take focus.
								panel.focusedField.setInputVerifier(null);
								panel.focusedField = null;
							}
						}
						if (tabs.getComponentAt(NavigationTabPanel.currentTab) instanceof MedicalAndOtherPanel) {
							MedicalAndOtherPanel panel = (MedicalAndOtherPanel)tabs.getComponentAt(NavigationTabPanel.currentTab);
							if (panel.focusedField != null) {
								panel.focusedField.setInputVerifier(null);
								panel.focusedField = null;
							}
						}
						
						tabs.setSelectedIndex(currentTab);
					}
				} 
				confirmationShown = false;
				// If the user accepted, stateChanged has already recorded the new tab, so that tab
				// stays highlighted. If the user declined, the old index is still recorded, so the
				// highlight that was set early returns to the tab being left.
				switch (NavigationTabPanel.currentTab) {
					case 0:
						firstTab.setIcon(UiResources.firstTabSelectedIcon);
						secondTab.setIcon(UiResources.secondTabIcon);
						thirdTab.setIcon(UiResources.thirdTabIcon);
						fourthTab.setIcon(UiResources.fourthTabIcon);
						fifthTab.setIcon(UiResources.fifthTabIcon);
						break; 
					case 1:
						firstTab.setIcon(UiResources.firstTabIcon);
						secondTab.setIcon(UiResources.secondTabSelectedIcon);
						thirdTab.setIcon(UiResources.thirdTabIcon);
						fourthTab.setIcon(UiResources.fourthTabIcon);
						fifthTab.setIcon(UiResources.fifthTabIcon);
						break;
					case 2:
						firstTab.setIcon(UiResources.firstTabIcon);
						secondTab.setIcon(UiResources.secondTabIcon);
						thirdTab.setIcon(UiResources.thirdTabSelectedIcon);
						fourthTab.setIcon(UiResources.fourthTabIcon);
						fifthTab.setIcon(UiResources.fifthTabIcon);
						break;
					case 3:
						firstTab.setIcon(UiResources.firstTabIcon);
						secondTab.setIcon(UiResources.secondTabIcon);
						thirdTab.setIcon(UiResources.thirdTabIcon);
						fourthTab.setIcon(UiResources.fourthTabSelectedIcon);
						fifthTab.setIcon(UiResources.fifthTabIcon);
						break;
					case 4:
						firstTab.setIcon(UiResources.firstTabIcon);
						secondTab.setIcon(UiResources.secondTabIcon);
						thirdTab.setIcon(UiResources.thirdTabIcon);
						fourthTab.setIcon(UiResources.fourthTabIcon);
						fifthTab.setIcon(UiResources.fifthTabSelectedIcon);
						break;
				}
				DPro.contentPanel.repaint();
			} else {
				tabs.setSelectedIndex(currentTab);
			}
			confirmationShown = false;
		} else {
			// Re-selecting the current index does not change the selection, so no new change event
			// re-installs the panel.
			tabs.setSelectedIndex(currentTab);
		}

	}

	/**
	 * Uses the pane's selected index rather than the static currentTab, so hover images are never
	 * put on the selected label.
	 */
	public final void mouseEntered(MouseEvent e) {
		if (e.getComponent() == firstTab) {
			firstTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if(tabs.getSelectedIndex() != 0){
				firstTab.setIcon(UiResources.firstTabHoverIcon);
			} else {
				firstTab.setIcon(UiResources.firstTabSelectedIcon);
			}
		}
		if (e.getComponent() == secondTab) {
			secondTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if(tabs.getSelectedIndex() != 1){
				secondTab.setIcon(UiResources.secondTabHoverIcon);
			} else {
				secondTab.setIcon(UiResources.secondTabSelectedIcon);
			}
		}
		if (e.getComponent() == thirdTab) {
			thirdTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if(tabs.getSelectedIndex() != 2){
				thirdTab.setIcon(UiResources.thirdTabHoverIcon);
			} else {
				thirdTab.setIcon(UiResources.thirdTabSelectedIcon);
			}
		}
		if (e.getComponent() == fourthTab) {
			fourthTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if(tabs.getSelectedIndex() != 3){
				fourthTab.setIcon(UiResources.fourthTabHoverIcon);
			} else {
				fourthTab.setIcon(UiResources.fourthTabSelectedIcon);
			}
		}
		if (e.getComponent() == fifthTab) {
			fifthTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if(tabs.getSelectedIndex() != 4){
				fifthTab.setIcon(UiResources.fifthTabHoverIcon);
			} else {
				fifthTab.setIcon(UiResources.fifthTabSelectedIcon);
			}
		}
		
	}

	/**
	 * Puts back the plain or selected image according to the pane's selection, which undoes
	 * whatever mouseEntered set.
	 */
	public final void mouseExited(MouseEvent e) {
		if (e.getComponent() == firstTab) {
			firstTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(tabs.getSelectedIndex() != 0){
				firstTab.setIcon(UiResources.firstTabIcon);
			} else {
				firstTab.setIcon(UiResources.firstTabSelectedIcon);
			}
		}
		if (e.getComponent() == secondTab) {
			secondTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(tabs.getSelectedIndex() != 1){
				secondTab.setIcon(UiResources.secondTabIcon);
			} else {
				secondTab.setIcon(UiResources.secondTabSelectedIcon);
			}
		}
		if (e.getComponent() == thirdTab) {
			thirdTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(tabs.getSelectedIndex() != 2){
				thirdTab.setIcon(UiResources.thirdTabIcon);
			} else {
				thirdTab.setIcon(UiResources.thirdTabSelectedIcon);
			}
		}
		if (e.getComponent() == fourthTab) {
			fourthTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(tabs.getSelectedIndex() != 3){
				fourthTab.setIcon(UiResources.fourthTabIcon);
			} else {
				fourthTab.setIcon(UiResources.fourthTabSelectedIcon);
			}
		}
		if (e.getComponent() == fifthTab) {
			fifthTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(tabs.getSelectedIndex() != 4){
				fifthTab.setIcon(UiResources.fifthTabIcon);
			} else {
				fifthTab.setIcon(UiResources.fifthTabSelectedIcon);
			}
		}
		
	}

	public final void mousePressed(MouseEvent e) {
	}

	/**
	 * Resets all five labels to match the pane's actual selection and clears any hover or pressed
	 * image. AWT delivers this before mouseClicked for the same press, so mouseClicked's icon
	 * changes come afterwards.
	 */
	public final void mouseReleased(MouseEvent e) {
		if(tabs.getSelectedIndex() == 0){
			firstTab.setIcon(UiResources.firstTabSelectedIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
		}
		if(tabs.getSelectedIndex() == 1){
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabSelectedIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
		}
		
		if(tabs.getSelectedIndex() == 2){
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabSelectedIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
		}
		
		if(tabs.getSelectedIndex() == 3){
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabSelectedIcon);
			fifthTab.setIcon(UiResources.fifthTabIcon);
		}
		
		if(tabs.getSelectedIndex() == 4){
			firstTab.setIcon(UiResources.firstTabIcon);
			secondTab.setIcon(UiResources.secondTabIcon);
			thirdTab.setIcon(UiResources.thirdTabIcon);
			fourthTab.setIcon(UiResources.fourthTabIcon);
			fifthTab.setIcon(UiResources.fifthTabSelectedIcon);
		}
		
	}

}
