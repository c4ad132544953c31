/*
 * Shows an editable table of charities with a sortable header, one 27-pixel row per charity, and
 * Add, Print, Save and Help buttons. The panel is a single shared instance: createPanel sets the
 * frame, and refreshRows loads the charity vectors from the frame's XML document and builds a row
 * panel for each one inside a scroll pane. Each charity is a Vector of name, address, miles, total
 * and id. A row whose id is "Not defined" is the unsaved row. Add, Print, Save, sorting and
 * leaving the panel first check that row, save it through CharityManager, reload the list and
 * rebuild the rows. Focus, mouse and key events swap icons and cursors, keep track of the field
 * being edited, and scroll the view.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

public class CharityPanel extends JPanel implements ActionListener,
			  MouseListener, FocusListener, KeyListener {
   
   /**
    * The single panel, created on the first createPanel call and reused on later calls.
    * focusNameField reaches it through this field.
    */
   public static CharityPanel instance;
   /**
    * The frame whose document, contentPanel and rightPanel every rebuild uses. createPanel sets it
    * before any rows are built.
    */
   public static DPro mainFrame;

   /**
    * The y position where the next row panel goes. loadRows resets it to 0, and every added row
    * moves it on by 30, giving 27 pixels of row and a 3-pixel gap.
    */
   public static int nextRowY = 0;
   /**
    * The preferred height of rowsPanel. It starts at contentPanel height minus 335. growRowsPanel
    * raises it so the next row fits, and deleting a charity lowers it by 30.
    */
   public static int availableHeight;

   private static JPanel headerPanel;
   private static JPanel rowsPanel;

   public static JScrollPane scrollPane;
   /**
    * The charity vectors in display order, with indexes 0 name, 1 address, 2 miles, 3 total and 4
    * id. A reload or a sort replaces this whole reference.
    */
   public static Vector charities;

   /**
    * The four sort buttons in header order: name, address, miles and total. Their icon records the
    * sort state: plain or rollover means unsorted, and the other two icons mean ascending or
    * descending.
    */
   public static JButton [] arrowButtons = new JButton[4];

   /**
    * The text field last focused or typed into. validateFocused checks it before clicks and
    * commits, and a successful save clears it.
    */
   public static JTextField focusedField = null;

   /**
    * buildHeader must run before refreshRows, because refreshRows resets the icons of the arrow
    * buttons that buildHeader creates.
    */
   private CharityPanel() {
      setLayout(null);
      setBorder(null);
      setBackground(UiResources.PANEL_BACKGROUND);
      buildHeader();
      refreshRows();
   }

   /**
    * The frame is stored on every call, because refreshRows and buildActionPanel read mainFrame.
    */
   public static final JPanel createPanel(JFrame parent) {
      if (instance == null) {
	 mainFrame = (DPro) parent;
	 instance = new CharityPanel();
	 return instance;
      } else {
	 mainFrame = (DPro) parent;
	 // On reuse the header stays in place. The old rows panel and scroll pane are taken off first,
	 // because refreshRows builds and adds new ones and would otherwise stack them.
	 instance.remove(rowsPanel);
	 instance.remove(scrollPane);
	 instance.repaint();
	 instance.refreshRows();
	 return instance;
      }
   }

   /**
    * Every component uses absolute bounds, because each panel has a null layout. Column positions
    * here line up with the field bounds in createRowPanel.
    */
   private void buildHeader() {
      headerPanel = new JPanel();
      headerPanel.setLayout(null);
      headerPanel.setBackground(UiResources.PANEL_BACKGROUND);
      // The header strip runs from y 11 to y 105, which is where the scroll pane starts.
      headerPanel.setBounds(0, 11, 800, 94);

      JLabel headerLabel =
	 new JLabel("<html><body>Manage Charities</body></html>");
      // The label names are only identifiers. Hover and click handling go by label text and button
      // names instead.
      headerLabel.setBounds(26, 11, 200, 26);
      headerLabel.setName("ManageCharities");
      headerLabel.setFont(UiResources.HEADER_FONT);

      JButton saveBtn = new JButton(UiResources.SAVE_ICON);
      saveBtn.setName("Save");
      saveBtn.setBounds(555, 15, UiResources.SAVE_ICON.getIconWidth(),
			UiResources.SAVE_ICON.getIconHeight());
      saveBtn.setOpaque(false);
      saveBtn.setBorder(null);
      saveBtn.setContentAreaFilled(false);
      saveBtn.addMouseListener(this);
      saveBtn.addActionListener(this);
      saveBtn.addFocusListener(this);

      JButton helpBtn = new JButton(UiResources.HELP_ICON);
      helpBtn.setName("Help");
      helpBtn.setBounds(626, 15, UiResources.HELP_ICON.getIconWidth(),
			UiResources.HELP_ICON.getIconHeight());
      helpBtn.setOpaque(false);
      helpBtn.setBorder(null);
      helpBtn.setContentAreaFilled(false);
      helpBtn.addMouseListener(this);
      helpBtn.addActionListener(this);
      helpBtn.addFocusListener(this);
      
      JPanel summaryPanel = new JPanel();
      summaryPanel.setLayout(null);
      summaryPanel.setBackground(UiResources.PANEL_BACKGROUND);
      summaryPanel.setBounds(27, 60, 761, 27);

      JLabel charityNameLabel =
	 new JLabel("<html><body>Charity Name</body></html>"); 
      charityNameLabel.setFont(new Font("Arial", Font.BOLD, 12));
      charityNameLabel.setBounds(70, 0, 110, 25);
      charityNameLabel.setName("CharityName");
      charityNameLabel.addMouseListener(this);
      
      arrowButtons[0] = new JButton(UiResources.ARROW_ICON);
      // Each arrow sits 12 pixels left of its column label. For example, the name label at x 70
      // puts its arrow at x 58.
      arrowButtons[0].setBounds((charityNameLabel.getX() - 12), 10,
	    UiResources.ARROW_ICON.getIconWidth(),
	    UiResources.ARROW_ICON.getIconHeight());
      arrowButtons[0].setName("CharityNameArrow");
      arrowButtons[0].setOpaque(false);
      arrowButtons[0].setBorder(BorderFactory.createEmptyBorder());
      arrowButtons[0].setBackground(UiResources.PANEL_BACKGROUND);
      arrowButtons[0].setContentAreaFilled(false);
      arrowButtons[0].addMouseListener(this);
      arrowButtons[0].addActionListener(this);
      arrowButtons[0].addFocusListener(this);
      arrowButtons[0].addKeyListener(this);
      
      JLabel charityAddrLabel =
	 new JLabel("<html><body>Charity Address</body></html>");
      charityAddrLabel.setFont(new Font("Arial", Font.BOLD, 12));
      charityAddrLabel.setBounds(290, 0, 130, 25);
      charityAddrLabel.setName("CharityAddress");
      charityAddrLabel.addMouseListener(this);
      
      arrowButtons[1] = new JButton(UiResources.ARROW_ICON);
      arrowButtons[1].setBounds((charityAddrLabel.getX() -12), 10,
	    UiResources.ARROW_ICON.getIconWidth(),
	    UiResources.ARROW_ICON.getIconHeight());
      arrowButtons[1].setName("CharityAddressArrow");
      arrowButtons[1].setOpaque(false);
      arrowButtons[1].setBorder(BorderFactory.createEmptyBorder());
      arrowButtons[1].setBackground(UiResources.PANEL_BACKGROUND);
      arrowButtons[1].setContentAreaFilled(false);
      arrowButtons[1].addMouseListener(this);
      arrowButtons[1].addActionListener(this);
      arrowButtons[1].addFocusListener(this);
      arrowButtons[1].addKeyListener(this);
      
      JLabel milesLabel = new JLabel("<html><body>Miles</body></html>");
      milesLabel.setFont(new Font("Arial", Font.BOLD, 12));
      milesLabel.setBounds(465, 0, 45, 25);
      milesLabel.setName("Miles");
      milesLabel.addMouseListener(this);
      
      arrowButtons[2] = new JButton(UiResources.ARROW_ICON);
      arrowButtons[2].setBounds((milesLabel.getX() - 12), 10,
	    UiResources.ARROW_ICON.getIconWidth(),
	    UiResources.ARROW_ICON.getIconHeight());
      arrowButtons[2].setName("MilesArrow");
      arrowButtons[2].setOpaque(false);
      arrowButtons[2].setBorder(BorderFactory.createEmptyBorder());
      arrowButtons[2].setBackground(UiResources.PANEL_BACKGROUND);
      arrowButtons[2].setContentAreaFilled(false);
      arrowButtons[2].addMouseListener(this);
      arrowButtons[2].addActionListener(this);
      arrowButtons[2].addFocusListener(this);
      arrowButtons[2].addKeyListener(this);
      
      JLabel totalLabel = new JLabel("<html><body>Total</body></html>");
      totalLabel.setFont(new Font("Arial", Font.BOLD, 12));
      totalLabel.setBounds(580, 0, 45, 25);
      totalLabel.setName("Total");
      totalLabel.addMouseListener(this);
      
      arrowButtons[3] = new JButton(UiResources.ARROW_ICON);
      arrowButtons[3].setBounds((totalLabel.getX() - 12), 10,
	    UiResources.ARROW_ICON.getIconWidth(),
	    UiResources.ARROW_ICON.getIconHeight());
      arrowButtons[3].setName("TotalArrow");
      arrowButtons[3].setOpaque(false);
      arrowButtons[3].setBorder(BorderFactory.createEmptyBorder());
      arrowButtons[3].setBackground(UiResources.PANEL_BACKGROUND);
      arrowButtons[3].setContentAreaFilled(false);
      arrowButtons[3].addMouseListener(this);
      arrowButtons[3].addActionListener(this);
      arrowButtons[3].addFocusListener(this);
      arrowButtons[3].addKeyListener(this);
      
      // The Delete label gets no mouse listener, so it has no hover text and no help dialog.
      JLabel actionLabel = new JLabel("<html><body>Delete</body></html>");
      actionLabel.setFont(new Font("Arial", Font.BOLD, 12));
      actionLabel.setBounds(670, 0, 50, 25); 

      summaryPanel.add(charityNameLabel);
      summaryPanel.add(arrowButtons[0]);
      summaryPanel.add(charityAddrLabel);
      summaryPanel.add(arrowButtons[1]);
      summaryPanel.add(milesLabel);
      summaryPanel.add(arrowButtons[2]);
      summaryPanel.add(totalLabel);
      summaryPanel.add(arrowButtons[3]);
      summaryPanel.add(actionLabel);
      
      headerPanel.add(helpBtn);
      headerPanel.add(saveBtn);
      headerPanel.add(headerLabel);
      headerPanel.add(summaryPanel);
      
      add(headerPanel);
   }
   
   /**
    * Rebuilds the rows from the document. With a contentPanel 600 pixels high, the rows panel
    * starts 265 pixels high and the scroll pane is 267 pixels high.
    */
   public final void refreshRows() {
      rowsPanel = new JPanel();
      rowsPanel.setLayout(null);
      rowsPanel.setBackground(UiResources.PANEL_BACKGROUND);
      rowsPanel.setPreferredSize(
	 new Dimension(746, DPro.instance.contentPanel.getHeight() - 335));

      availableHeight = DPro.instance.contentPanel.getHeight() - 335;

      // Clears all sort arrows, since the rows are about to be shown in the order loadCharities
      // returns.
      resetArrowIcons();
      // Replaces the frame's right-hand buttons with this panel's Add and Print buttons.
      buildActionPanel();

      charities = CharityManager.loadCharities(mainFrame.document.xmlDocument);

      loadRows();

      // An empty list still shows one editable blank row. Its vector is added to charities so that
      // validateRows and isNewRowBlank can find it.
      if (charities.size() <= 0) {
	 // growRowsPanel runs before the row is placed so that the preferred height already covers it.
	 growRowsPanel();
	 charities.add(createBlankRow());
	 rowsPanel.add(createRowPanel(createBlankRow()));
	 nextRowY += 30;
      }

      createScrollPane();
      
      updateScrollBounds();

      mainFrame.contentPanel.repaint();
   }

   /**
    * Builds a new scroll pane around the current rowsPanel and adds it to this panel. Callers must
    * remove any previous scroll pane first.
    */
   public final void createScrollPane() {
      scrollPane = new JScrollPane();
      scrollPane.setAutoscrolls(true);
      scrollPane.getViewport().add(rowsPanel);
      // The viewport is 2 pixels taller than the rows panel's starting preferred height (333
      // against 335).
      scrollPane.setBounds(26, 105, 748,
			   DPro.instance.contentPanel.getHeight() - 333);
      scrollPane.setHorizontalScrollBarPolicy(
	 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setViewportBorder(new LineBorder(UiResources.BORDER_COLOR));
      scrollPane.setBorder(null);
      // Moves the view to the bottom, so a newly added last row is visible.
      scrollPane.getVerticalScrollBar().setValue(
	            scrollPane.getVerticalScrollBar().getMaximum());
      scrollPane.getVerticalScrollBar().setValue(
	         scrollPane.getVerticalScrollBar().getMaximum());
      add(scrollPane);
   }

   /**
    * Picks the scroll pane width from the scroll position. For example, with a 600-pixel
    * contentPanel the limit is 267: a scroll value of 0 keeps x 26 and width 748, and a value of
    * 300 gives x 27 and width 764.
    */
   public final void updateScrollBounds() {
      if ((DPro.instance.contentPanel.getHeight() - 333) >
	  scrollPane.getVerticalScrollBar().getValue()) {
	 scrollPane.setBounds(26, 105, 748,
			      DPro.instance.contentPanel.getHeight() - 333);
      } else {
	 scrollPane.setBounds(27, 105, 764,
			      DPro.instance.contentPanel.getHeight() - 333);
      }
   }

   /**
    * Adds a row panel for each charity at y 0, 30, 60 and so on. It does not remove existing rows,
    * so rebuildRows clears the panel before calling it.
    */
   public final void loadRows() {
      nextRowY = 0;

      for (int i = 0; i < charities.size(); i ++) {
	 // This runs before each row so the preferred height always leaves 30 pixels below the new
	 // row's top.
	 growRowsPanel();

	 Vector charity = (Vector) charities.get(i);
	 JPanel row = createRowPanel(charity);
	 rowsPanel.add(row);
	 nextRowY += 30;
      }
   }

   // Enlarges the rows panel so that there is room for one more 30px row.
   private void growRowsPanel() {
      // When less than one row of room is left, the height is raised by just the shortfall. For
      // example, with height 265 and next y 240 the gap is 25, so it adds 5 and the height becomes
      // 270. At next y 270 the gap is 0, so it adds 30 and the height becomes 300.
      if ((availableHeight - nextRowY) < 30) {
	 int px = 30 - (availableHeight - nextRowY);
	 availableHeight += px;
      }

      // Only the preferred size changes. The scroll pane reads it to set its scroll range.
      rowsPanel.setPreferredSize(new Dimension(746, availableHeight));
   }

   /**
    * Builds the unsaved-row vector. Its three text placeholders are the exact strings that
    * isNewRowBlank and validateRows compare against. The id "Not defined" marks it as unsaved.
    */
   private Vector createBlankRow() {
      Vector charity = new Vector(3);
      charity.add(0, "[Enter name upto 37 characters]");
      charity.add(1, "[City & State or Web Address]");
      charity.add(2, "[Round Trip]");
      charity.add(3, "0.00");
      charity.add(4, "Not defined");
      return charity;
   }

   /**
    * Clears the frame's right panel and adds this screen's Add and Print buttons. Their names "Add
    * Charity" and "Print" are what actionPerformed and highlightButton test.
    */
   private void buildActionPanel() {
      mainFrame.rightPanel.removeAll();
      mainFrame.rightPanel.repaint();

      JButton addBtn = new JButton(UiResources.ADD_ICON);
      addBtn.setName("Add Charity");
      addBtn.setBounds(202, 27, UiResources.ADD_ICON.getIconWidth(),
		       UiResources.ADD_ICON.getIconHeight());
      addBtn.addActionListener(this);
      addBtn.addMouseListener(this);
      addBtn.setOpaque(false);
      addBtn.setBorder(null);
      addBtn.setContentAreaFilled(false);
      addBtn.addFocusListener(this);

      JButton printBtn = new JButton(UiResources.PRINT_ICON);
      printBtn.setName("Print");
      printBtn.setBounds(361, 27, UiResources.PRINT_ICON.getIconWidth(),
			 UiResources.PRINT_ICON.getIconHeight());
      printBtn.setOpaque(false);
      printBtn.setBorder(null);
      printBtn.setContentAreaFilled(false);
      printBtn.addMouseListener(this);
      printBtn.addActionListener(this);
      printBtn.addFocusListener(this);

      mainFrame.rightPanel.add(addBtn);
      mainFrame.rightPanel.add(printBtn);

      mainFrame.contentPanel.repaint();
   }

   /**
    * Selecting all text on focus means typing replaces a placeholder instead of adding to it.
    * Buttons get the same rollover icon on keyboard focus as on hover.
    */
   public final void focusGained(FocusEvent fe) {
      Object source = fe.getSource();

      if (source instanceof JTextField) {
	 JTextField field = (JTextField) source;
	 field.selectAll();
	 focusedField = field;
      } else if (source instanceof JButton)
	 highlightButton((JButton) fe.getSource());
   }

   /**
    * Appends a blank unsaved row at nextRowY, then moves nextRowY on by 30 once the row is placed.
    */
   public final void addNewRow() {
      growRowsPanel();
      charities.add(createBlankRow());
      // When a scroll pane already exists it is rebuilt after the row is added. The new one starts
      // scrolled to the bottom, so the new row is in view.
      if (scrollPane != null) {
	 remove(scrollPane);
	 rowsPanel.add(createRowPanel(createBlankRow()));
	 createScrollPane();
      } else {
	 rowsPanel.add(createRowPanel(createBlankRow()));
      }
      nextRowY += 30;
      updateScrollBounds();
      // focusField finds the row whose id is "Not defined", so focus goes to the new row's name
      // field.
      focusField("CharityName");
   }

   /**
    * Saves the unsaved row if it holds any input. It returns false, with a message shown, when
    * that row fails validation. If there is no unsaved row, or the row still shows only
    * placeholders, nothing is saved; the rows are still rebuilt and true is returned.
    */
   public final boolean saveChanges() {
      Component[] components = rowsPanel.getComponents();

      for (int i = 0; i < components.length; i ++) {
	 // Row panels are named with their charity id, so this finds the unsaved row's panel.
	 if (components[i].getName().equals("Not defined")) {
	    if (!isNewRowBlank()) {
	     if (validateRows(true)) {
		CharityManager.saveCharity(mainFrame.document.xmlDocument, findNewRow());
		charities = CharityManager.loadCharities(mainFrame.document.xmlDocument);
	     } else
		return false;
	    }
	 }
      }

      rebuildRows();
      focusedField = null;

      return true;
   }

   /**
    * Besides resetting button icons, this scrolls the view when keyboard focus moves from a button
    * into a row field. Entering a name field scrolls down one 30-pixel row, and entering a miles
    * field scrolls up one row.
    */
   public final void focusLost(FocusEvent fe) {
      Object source = fe.getSource();

      if (fe.getSource() instanceof JButton)
	 resetButtonIcon((JButton) fe.getSource());

      if ((source instanceof JButton) &&
	  (fe.getOppositeComponent() instanceof JTextField)) {
	 Component oppComp = fe.getOppositeComponent();
	 
	 if (oppComp.getName().equals("CharityName")) {
	    // Worked case: scroll value 120 and maximum 300 move the view to 150. At value 290 the sum
	    // 320 is over the maximum, so the view goes to the maximum instead.
	    if ((scrollPane.getVerticalScrollBar().getValue() + 30) <=
		(scrollPane.getVerticalScrollBar().getMaximum())) {
	       scrollPane.getViewport().setViewPosition(new Point(0,
		    scrollPane.getVerticalScrollBar().getValue() + 30));
	       scrollPane.validate();
	       mainFrame.contentPanel.repaint();
	    } else if (scrollPane.getVerticalScrollBar().getValue() <=
		       scrollPane.getVerticalScrollBar().getMaximum()) {
	       scrollPane.getViewport().setViewPosition(new Point(0,
		   scrollPane.getVerticalScrollBar().getMaximum()));
	       scrollPane.validate();
	       mainFrame.contentPanel.repaint();
	    }
	 }
	 if (oppComp.getName().equals("CharityMiles")) {
	    // Worked case: value 45 moves the view to 15. At value 20 the result would be negative, so
	    // the view goes to the minimum instead.
	    if ((scrollPane.getVerticalScrollBar().getValue() - 30) >= 0) {
	       scrollPane.getViewport().setViewPosition(new Point(0,
		    scrollPane.getVerticalScrollBar().getValue() - 30));
	       scrollPane.validate();
	       mainFrame.contentPanel.repaint();
	    } else if (scrollPane.getVerticalScrollBar().getValue() >=
		       scrollPane.getVerticalScrollBar().getMinimum()) {
	       scrollPane.getViewport().setViewPosition(new Point(0,
		    scrollPane.getVerticalScrollBar().getMinimum()));
	       scrollPane.validate();
	       mainFrame.contentPanel.repaint();
	    }
	 }
      }

      // When focus passes from a text field to the root pane, focus is asked back onto the field
      // so editing stays in that row.
      if (fe.getOppositeComponent() instanceof JRootPane &&
	  fe.getSource()instanceof JTextField) {
	 ((JTextField) fe.getSource()).requestFocus();
      }
   }

   public final void actionPerformed(ActionEvent ae) {
      // Every component this listener is attached to is a JButton, so the cast holds.
      JButton src = (JButton) ae.getSource();

      // Sort arrows are recognized by their icon, because the icon changes with each sort and
      // hover state.
      if ((src.getIcon() != null) &&
	  (src.getIcon().equals(UiResources.ARROW_ICON) ||
	   src.getIcon().equals(UiResources.ARROW_DESCENDING_ICON) ||
	   src.getIcon().equals(UiResources.ARROW_ASCENDING_ICON) ||
	   src.getIcon().equals(UiResources.ARROW_ROLLOVER_ICON))) {
	 handleArrowClick(src);
      }
      
      // Only one unsaved row is kept at a time. If one exists, a valid row is saved and a new
      // blank row is added. An invalid row shows its message and no row is added. Either way the
      // method returns here.
      if (src.getName().equals("Add Charity")) {
	 Component[] components = rowsPanel.getComponents();

	 for (int i = 0; i < components.length; i ++) {
	    if (components[i].getName().equals("Not defined")) {
	       if (validateRows(true)) {
		  CharityManager.saveCharity(mainFrame.document.xmlDocument, findNewRow());
		  focusedField = null;
		  charities = CharityManager.loadCharities(mainFrame.document.xmlDocument);
		  rebuildRows();
		  addNewRow();
		  updateScrollBounds();
		  mainFrame.contentPanel.repaint();
	       }

	       return;
	    }
	 }

	 addNewRow();
	 updateScrollBounds();
	 mainFrame.contentPanel.repaint();
	 return;
      }

      if (src.getName().equals("Help")) {
	 // Opens the help page through a file URL. On macOS spaces in the path are written as %20.
	 String url = "file://" + DProUtility.createHelpRedirectFile(
					      "managing_charities.htm");
	 if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac")
	       != -1) {
	    url = url.replaceAll(" ", "%20");
	 }
	 BrowserLauncher.openURL(url);
      }

      // A successful save shows a dialog. A failed save has already shown its validation message.
      if (src.getName().equals("Save")) {
	 if (saveChanges())
	    new HelpDialog2(mainFrame, false);

	 return;
      }

      // Before printing, a filled-in unsaved row is saved if it is valid. An invalid row only
      // stops the loop, with no message, and the current charities are printed anyway.
      if (src.getName().equals("Print")) {
        Component[] components = rowsPanel.getComponents();
	for (int i = 0; i < components.length; i ++) {
	   if (components[i].getName().equals("Not defined")) {
	      if (!isNewRowBlank()) {
		 if (!validateRows(false)) break;
		 CharityManager.saveCharity(mainFrame.document.xmlDocument, findNewRow());
		 focusedField = null;
		 charities = CharityManager.loadCharities(mainFrame.document.xmlDocument);
		 rebuildRows();
	      }
	   }
	}

	 ReportPrinter.print(charities, mainFrame);
	 return;
      }

      // Any other button is a row's delete button. Its name is the charity id at index 4, and that
      // is matched against each charity here. The unsaved row's button is named "Not defined", so
      // it matches the first charity with that id.
      for (int i = 0; i < charities.size(); i ++) {
	 Vector charity = (Vector) charities.get(i);
	 
	 if (charity.get(4).equals(src.getName())) {
	    ConfirmDialog2 conf =
	       new ConfirmDialog2(mainFrame, true, UiResources.CONFIRM_TITLE,
		    "<html><body>Are you sure you want to delete the selected <br>" +
		    "Charity and donations made to this Charity?</body></html>", 1);
	    
	    // A "NO" answer leaves the list unchanged.
	    if (conf.getResult().equalsIgnoreCase("NO"))
	       return;
	    
	    // The document entry is removed by charity name (index 0), not by id.
	    CharityManager.deleteCharity(mainFrame.document.xmlDocument, (String) charity.get(0));
	    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    mainFrame.refreshSummary();
	    charities.remove(i);
	    // The rows panel shrinks by one row height to match the removed row before the rows are
	    // rebuilt.
	    availableHeight -= 30;
	    rebuildRows();
	    // The totals table is fetched again after the delete.
	    DPro.instance.totalTable =
	       DProTotalTable.getInstance(DPro.instance);
	    
	    // Deleting the last charity leaves one blank row, the same as refreshRows does on an empty
	    // list.
	    if (charities.size() <= 0) {
	       addNewRow();
	    }
	    
	    updateScrollBounds();
	    mainFrame.contentPanel.repaint();
	    
	    return;
		 }
      }
   }

   /**
    * Called when leaving the panel. It returns false if the focused field or the unsaved row fails
    * validation. Messages for the row appear only while DPro.closing is set; the focused field
    * always shows its message. A filled-in valid unsaved row is saved and the list reloaded. Any
    * exception is printed and gives false.
    */
   public final boolean commitEntries() {
	  
	   try {
      if (!validateFocused(true)) {
	 // The flag is set when the focused field fails, after its own message has been shown.
	 NavigationTabPanel.confirmationShown = true;
	 return false;
      }

      Component[] components = rowsPanel.getComponents();

      for (int i = 0; i < components.length; i ++) {
	 if (components[i].getName().equals("Not defined")) {
	    if (!isNewRowBlank()) {
	       if (DPro.closing) {
		  if (!validateRows(true)) return false;
	       } else {
		  if (!validateRows(false)) return false;
	       }
	       CharityManager.saveCharity(mainFrame.document.xmlDocument, findNewRow());
	       charities = CharityManager.loadCharities(mainFrame.document.xmlDocument);
	       rebuildRows();
	    }
	    // Only the first unsaved row panel is handled, and the method returns right after it.
	    return true;
	 }
      }

      return true;
	   } catch (Exception e) {
		   e.printStackTrace();
	   return false;
	   }
   }

   /**
    * Delegates to CharityManager for the last edited field. It returns true when no field has been
    * edited since the last save.
    */
   public final boolean validateFocused(boolean showMessage) {
      if (focusedField != null) {
	 return CharityManager.validateField(focusedField, charities,
	      mainFrame, showMessage, this);
      }

      return true;
   }

   /**
    * Checks only the first charity with id "Not defined", moving focus to the first field that
    * fails. Name and address fail when empty or still showing their placeholder. Miles fails only
    * when empty, so its "[Round Trip]" placeholder passes this check. It returns true when there
    * is no unsaved row.
    */
   public final boolean validateRows(boolean showMessage) {
      for (int i = 0; i < charities.size(); i ++) {
	 Vector charity = (Vector) charities.get(i);
	 
	 if (charity.get(4).equals("Not defined")) {
	    if (charity.get(0).equals("[Enter name upto 37 characters]") ||
		(charity.get(0).toString().length() == 0)) {
	       if (showMessage)
		  new MessageDialog(mainFrame, true, "Error Message",
		      "<html><body>Please enter the Charity Name.</body></html>", 1);
	       
	       focusField("CharityName");
	       return false;
	    } else if (charity.get(1).equals("[City & State or Web Address]") ||
		  (charity.get(1).toString().length() == 0)) {
	       if (showMessage)
		  new MessageDialog(mainFrame, true, "Error Message",
		      "<html><body>Please enter the address of your Charity.</body></html>", 1);
	       
	       focusField("CharityAddress");
	       return false;
	    } else if (charity.get(2).toString().length() == 0) {
	       if (showMessage)
		  new MessageDialog(mainFrame, true, "Error Message",
		      "<html><body><center>Please enter roundtrip miles to the Charity.</center></body></html>", 1);
	       
	       focusField("CharityMiles");
	       return false;
	    }
	    
	    return true;
	 }
      }
      
      return true;
   }

   /**
    * Needs a panel to exist, because it goes through the shared instance.
    */
   public static final void focusNameField() {
      instance.focusField("CharityName");
   }
   
   // Focuses the named field of the unsaved row, or else of the last row.
   public final void focusField(String fieldName) {
      Component[] components = rowsPanel.getComponents();
      
      for (int i = 0; i < components.length; i ++) {
	 if (components[i].getName().equals("Not defined")) {
	    Component[] innerComponets =
	       ((JPanel)components[i]).getComponents();
	    for (int j = 0; j < innerComponets.length; j ++) {
	       if ((innerComponets[j] instanceof JTextField) &&
		   innerComponets[j].getName().equals(fieldName)) {
		  JTextField field = (JTextField) innerComponets[j];
		  field.requestFocus();
		  field.selectAll();
		  return;
	       }
	    }
	 }
      }
      
      // If no unsaved row exists, focus goes to the last row, so rowsPanel must hold at least one
      // row when this is reached.
      Component[] innerComponets =
	 ((JPanel) components[components.length - 1]).getComponents();
      for (int i = 0; i < innerComponets.length; i ++) {
	 if ((innerComponets[i] instanceof JTextField) &&
	     innerComponets[i].getName().equals(fieldName)) {
	    JTextField field = (JTextField) innerComponets[i];
	    field.requestFocus();
	    field.selectAll();
	    return;
	 }
      }
   }

   /**
    * Returns true only when the first unsaved row still shows all three placeholders, or when no
    * unsaved row exists. Any edited name, miles or address value makes it false. Callers use this
    * to skip saving an untouched blank row.
    */
   public final boolean isNewRowBlank() {
      for (int i = 0; i < charities.size(); i ++) {
	 Vector charity = (Vector) charities.get(i);
	 
	 if (charity.get(4).equals("Not defined")) {
	    if (!charity.get(0).equals("[Enter name upto 37 characters]")) {
	       return false;
	    } else {
	       if (!charity.get(2).equals("[Round Trip]")) {
		  return false;
	       } else {
		  if (!charity.get(1).equals("[City & State or Web Address]")) {
		     return false;
		  } else
		     return true;
	       }
	    }
	 }
      }

      return true;
   }

   // The unsaved row is the one whose id is still "Not defined".
   private Vector findNewRow() {
      for (int i = 0; i < charities.size(); i ++) {
	 Vector charity = (Vector) charities.get(i);
	 if (charity.get(4).equals("Not defined"))
	    return charity;
      }

      return null;
   }

   /**
    * Builds one row at the current nextRowY without moving it on; callers add 30 afterward. The
    * row panel and its delete button are named with the charity id. focusField, saveChanges and
    * actionPerformed rely on these names, and focusField and focusLost rely on the field names.
    */
   public final JPanel createRowPanel(Vector charity) {
      JPanel rowPanel = new JPanel();
      rowPanel.setLayout(null);
      rowPanel.setBounds(0, nextRowY, 746, 27);
      rowPanel.setBackground(UiResources.ROW_BACKGROUND);
      rowPanel.setName((String) charity.get(4));
    
      // RoundTripField takes a character limit and the message shown when that limit is passed: 37
      // characters for name and address, 9 for miles.
      JTextField charityNameFld =
	 new RoundTripField(37,
	    (String)charity.get(0), "This field allows only 37 characters.");
      charityNameFld.setBounds(5, 3, 210, 20);
      charityNameFld.setName("CharityName");
      // Each field is verified against the charities vector that is current when the row is built.
      // Rows are rebuilt after every reload, so the check uses the new list.
      charityNameFld.setInputVerifier(new FieldVerifier(charities,
	 "CharityManager", mainFrame, this));
      charityNameFld.addKeyListener(this);
      charityNameFld.addFocusListener(this);
      charityNameFld.setHorizontalAlignment(JTextField.LEFT);
      charityNameFld.setCaretPosition(0);
      charityNameFld.setFont(new Font("Arial", Font.PLAIN, 12));
      charityNameFld.addFocusListener(this);

      JTextField charityAddrFld =
	 new RoundTripField(37,
	    (String)charity.get(1), "This field allows only 37 characters.");
      charityAddrFld.setBounds(252, 3, 155, 20);
      charityAddrFld.setName("CharityAddress");
      charityAddrFld.setInputVerifier(new FieldVerifier(charities,
	 "CharityManager", mainFrame, this));
      charityAddrFld.addKeyListener(this);
      charityAddrFld.addFocusListener(this);
      charityAddrFld.setHorizontalAlignment(JTextField.LEFT);
      charityAddrFld.setCaretPosition(0);
      charityAddrFld.setFont(new Font("Arial", Font.PLAIN, 12));
      charityNameFld.addFocusListener(this);

      JTextField charityMilesFld =
	 new RoundTripField(9,
	                 charity.get(2).toString(),
			 "This field allows only 9 digits.");
      charityMilesFld.setBounds(427, 3, 100, 20);
      charityMilesFld.setName("CharityMiles");
      charityMilesFld.setHorizontalAlignment(JTextField.RIGHT);
      charityMilesFld.setInputVerifier(new FieldVerifier(charities,
	 "CharityManager", mainFrame, this));
      charityMilesFld.addKeyListener(this);
      charityMilesFld.addFocusListener(this);
      charityMilesFld.setCaretPosition(0);
      charityMilesFld.setFont(new Font("Arial", Font.PLAIN, 12));

      // The total column is read-only. It shows index 3 formatted as currency.
      JLabel totalLabel =
	 new JLabel(DProUtility.formatCurrency(charity.get(3).toString()));
      totalLabel.setBounds(560, 0, 70, 30);
      totalLabel.setHorizontalAlignment(JLabel.RIGHT);
      totalLabel.setFont(new Font("Arial", Font.PLAIN, 12));

      JButton delButton = new JButton(UiResources.DELETE_ICON);
      delButton.setBounds(682, 6, UiResources.DELETE_ICON.getIconWidth(),
			         UiResources.DELETE_ICON.getIconHeight());
      delButton.setName((String) charity.get(4));
      delButton.setOpaque(false);
      delButton.setBorder(null);
      delButton.setContentAreaFilled(false);
      delButton.addActionListener(this);
      delButton.addMouseListener(this);
      delButton.addFocusListener(this);
      
      rowPanel.add(charityNameFld);
      rowPanel.add(charityAddrFld);
      rowPanel.add(charityMilesFld);
      rowPanel.add(totalLabel);
      rowPanel.add(delButton);

      return rowPanel;
   }

   /**
    * A header click does nothing while the last edited field is invalid. Labels show their hover
    * text while under the mouse, so a clicked label is recognized by its hover text and opens that
    * column's help dialog.
    */
   public final void mouseClicked(MouseEvent me) {
      Object source = me.getSource();


      if (!validateFocused(true)) return;

      if (me.getSource() instanceof JLabel) {
	 JLabel src = (JLabel) me.getSource();

	 if (src.getText().equals(UiResources.CHARITY_ADDRESS_HOVER_TEXT))
	    new HelpDialog(DPro.instance, true,
			   "<html><body>Charity Address</body></html>".replaceAll(
							    "<br>", " "),
			   "<html><body>Enter the address of the charity, up to 37 characters."+
			   "<br><br><b>Tip:</b> The address might be " +
			   "the city and state in which the <br>" +
			   "charity is located, or a Web address if you made a " +
			   "donation <br>online.</body></html>");
	 if (src.getText().equals(UiResources.CHARITY_NAME_HOVER_TEXT))
	    new HelpDialog(DPro.instance, true,
			   "<html><body>Charity Name</body></html>".replaceAll(
							    "<br>", " "),
			   "<html><body>Select a charity from the drop-down list, " +
			   "or select <b>Enter New</b> to " +
			   " <br>enter a new charity (up to 37 characters).");
	 if (src.getText().equals(UiResources.MILES_HOVER_TEXT))
	    new HelpDialog(DPro.instance, true,
			   "<html><body>Miles</body></html>".replaceAll(
							    "<br>", " "),
			   "<html><body>Enter the total number of miles traveled to and from the charity. " +
			   "<br><br><b>Tip:</b> If you enter mileage on this tab, " +
			   "DeductionPro will <br>automatically enter the value in the Miles field " +
			   "on the Item <br>Donations tab when you enter a donation.</body></html>");
	 if (src.getText().equals(UiResources.TOTAL_HOVER_TEXT))
	    new HelpDialog(DPro.instance, true,
			   "<html><body>Total</body></html>".replaceAll(
							    "<br>", " "),
			   "<html><body>For each charity, DeductionPro automatically calculates the <br>" +
			   "total amount of all donations and expenses entered on the <br>" +
			   "Item Donations, Money Donations, and Expenses & Mileage <br>" +
			   "tabs.</body></html>");
      }
   }

   /**
    * Before sorting, a valid unsaved row is saved silently and the list reloaded, so the new row
    * is sorted with the rest. Each column then sorts and scrolls back to the top.
    */
   public final void handleArrowClick(JButton src) {
      Component[] components = rowsPanel.getComponents();

      for (int i = 0; i < components.length; i ++) {
	 if (components[i].getName().equals("Not defined")) {
	    if (validateRows(false)) {
	       CharityManager.saveCharity(mainFrame.document.xmlDocument, findNewRow());
	       charities = CharityManager.loadCharities(mainFrame.document.xmlDocument);
	    }
	 }
      }

      if (src.getName().equals("CharityNameArrow")) {
	 // Column numbers count from 1 in header order: 1 name, 2 address, 3 miles, 4 total.
	 toggleArrow(src, 1);
	 JScrollBar sb = scrollPane.getVerticalScrollBar();
         sb.setValue(sb.getMinimum());
      } else if (src.getName().equals("CharityAddressArrow")) {
	 toggleArrow(src, 2);
	 JScrollBar sb = scrollPane.getVerticalScrollBar();
         sb.setValue(sb.getMinimum());
      }	else if (src.getName().equals("MilesArrow")) {
	 toggleArrow(src, 3);
	 JScrollBar sb = scrollPane.getVerticalScrollBar();
         sb.setValue(sb.getMinimum());
      } else if (src.getName().equals("TotalArrow")) {
	 toggleArrow(src, 4);
	 JScrollBar sb = scrollPane.getVerticalScrollBar();
         sb.setValue(sb.getMinimum());
      }
   }

   // Sorts ascending unless the column is already sorted ascending, then descending.
   public final void toggleArrow(JButton arrowBtn, int col) {
      if (arrowBtn.getIcon().equals(UiResources.ARROW_DESCENDING_ICON) ||
	  arrowBtn.getIcon().equals(UiResources.ARROW_ICON) ||
	  arrowBtn.getIcon().equals(UiResources.ARROW_ROLLOVER_ICON)) {
	 arrowBtn.setIcon(UiResources.ARROW_ASCENDING_ICON);
	 charities = CharityManager.sortCharities(charities, col,
						  'A');
	 // The rows are rebuilt in the new order, and then the other arrows go back to plain so only
	 // one column shows a sort direction.
	 rebuildRows();
	 resetOtherArrows(arrowBtn);
      } else if (arrowBtn.getIcon().equals(UiResources.ARROW_ASCENDING_ICON)) {
	 arrowBtn.setIcon(UiResources.ARROW_DESCENDING_ICON);
	 charities =
	    CharityManager.sortCharities(charities, col, 'D');
	 rebuildRows();
	 resetOtherArrows(arrowBtn);
      }
   }

   /**
    * Buttons are compared with equals, so every arrow except the one passed in is reset.
    */
   public final void resetOtherArrows(JButton btn) {
      for (int i = 0; i < arrowButtons.length; i ++) {
	 if (!arrowButtons[i].equals(btn))
	    arrowButtons[i].setIcon(UiResources.ARROW_ICON);
      }
   }

   public final void resetArrowIcons() {
      for (int i = 0; i < arrowButtons.length; i ++) {
	 arrowButtons[i].setIcon(UiResources.ARROW_ICON);
      }
   }

   /**
    * loadRows starts nextRowY again at 0. availableHeight is left as it is, so the panel does not
    * shrink on a rebuild except after a delete.
    */
   public final void rebuildRows() {
      rowsPanel.removeAll();
      loadRows();
      mainFrame.contentPanel.repaint();
   }

   /**
    * Header labels swap to their hover text and show a hand cursor. mouseExited and mouseClicked
    * compare against that text.
    */
   public final void mouseEntered(MouseEvent me) {
      if (me.getSource() instanceof JLabel) {
	 JLabel src = (JLabel) me.getSource();

	 if (src.getText().equals("<html><body>Charity Address</body></html>")) {
	    setCursor(new Cursor(Cursor.HAND_CURSOR));
	    src.setText(UiResources.CHARITY_ADDRESS_HOVER_TEXT);
	 } else if (src.getText().equals("<html><body>Charity Name</body></html>")) {
	    setCursor(new Cursor(Cursor.HAND_CURSOR));
	    src.setText(UiResources.CHARITY_NAME_HOVER_TEXT);
	 } else if (src.getText().equals("<html><body>Miles</body></html>")) {
	    setCursor(new Cursor(Cursor.HAND_CURSOR));
	    src.setText(UiResources.MILES_HOVER_TEXT);
	 } else if (src.getText().equals("<html><body>Total</body></html>")) {
	    setCursor(new Cursor(Cursor.HAND_CURSOR));
	    src.setText(UiResources.TOTAL_HOVER_TEXT);
	 }
      }

      if (me.getSource() instanceof JButton) {
	 JButton src = (JButton) me.getSource();
	 
	 if (src.getIcon().equals(UiResources.ARROW_ICON) ||
	     src.getIcon().equals(UiResources.ARROW_DESCENDING_ICON) ||
	     src.getIcon().equals(UiResources.ARROW_ASCENDING_ICON) ||
	     src.getIcon().equals(UiResources.ARROW_ROLLOVER_ICON)) {
	    setCursor(new Cursor(Cursor.HAND_CURSOR));
	 }

      }

      if (me.getSource() instanceof JButton) {
	highlightButton((JButton) me.getSource());
      }
   }

   /**
    * Puts back the plain label text and the non-rollover button icons that mouseEntered set.
    */
   public final void mouseExited(MouseEvent me) {
      if (me.getSource() instanceof JLabel) {
	 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	 JLabel src = (JLabel) me.getSource();

	 if (src.getText().equals(UiResources.CHARITY_ADDRESS_HOVER_TEXT)) {
	    src.setText("<html><body>Charity Address</body></html>");
	 }

	 if (src.getText().equals(UiResources.CHARITY_NAME_HOVER_TEXT)) {
	    src.setText("<html><body>Charity Name</body></html>");
	 }

	 if (src.getText().equals(UiResources.MILES_HOVER_TEXT)) {
	    src.setText("<html><body>Miles</body></html>");
	 }

	 if (src.getText().equals(UiResources.TOTAL_HOVER_TEXT)) {
	    src.setText("<html><body>Total</body></html>");
	 }
      }
      if (me.getSource() instanceof JButton) {
	resetButtonIcon((JButton) me.getSource());
      }
   }

   /**
    * Shared by mouseExited and focusLost. The Add and Print buttons sit on the frame's right
    * panel, so their cursor is reset on the frame instead of this panel. Ascending and descending
    * arrows match none of these checks, so their sort state stays.
    */
   public final void resetButtonIcon(JButton src) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      if (src.getIcon().equals(UiResources.DELETE_ROLLOVER_ICON))
	 src.setIcon(UiResources.DELETE_ICON);
    
      if (src.getIcon().equals(UiResources.ADD_ROLLOVER_ICON)) {
	 mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	 src.setIcon(UiResources.ADD_ICON);
      }

      if (src.getIcon().equals(UiResources.PRINT_ROLLOVER_ICON)) {
	 mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	 src.setIcon(UiResources.PRINT_ICON);
      }
      
      if (src.getIcon().equals(UiResources.SAVE_ROLLOVER_ICON)) {
	 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	 src.setIcon(UiResources.SAVE_ICON);
	 return;
      }

      if (src.getIcon().equals(UiResources.HELP_ROLLOVER_ICON)) {
	 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	src.setIcon(UiResources.HELP_ICON);
	return;
      }

      if (src.getIcon().equals(UiResources.ARROW_ROLLOVER_ICON)) {
	 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	src.setIcon(UiResources.ARROW_ICON);
	return;
      }
   }

   /**
    * Delete, Save, Help and plain arrow buttons are recognized by icon, and Add and Print by name.
    * An arrow that shows a sort direction gets no rollover icon, so its state stays visible.
    */
   public final void highlightButton(JButton src) {
      if (src.getIcon().equals(UiResources.DELETE_ICON)) {
	 setCursor(new Cursor(Cursor.HAND_CURSOR));
	 src.setIcon(UiResources.DELETE_ROLLOVER_ICON);
	 return;
      }
      
      if (src.getName().equals("Add Charity")) {
	 mainFrame.setCursor(new Cursor(Cursor.HAND_CURSOR));
	 src.setIcon(UiResources.ADD_ROLLOVER_ICON);
	 return;
      }
      
      if (src.getName().equals("Print")) {
	 mainFrame.setCursor(new Cursor(Cursor.HAND_CURSOR));
	 src.setIcon(UiResources.PRINT_ROLLOVER_ICON);
	 return;
      }

      if (src.getIcon().equals(UiResources.SAVE_ICON)) {
	 setCursor(new Cursor(Cursor.HAND_CURSOR));
	 src.setIcon(UiResources.SAVE_ROLLOVER_ICON);
	 return;
      }

      if (src.getIcon().equals(UiResources.HELP_ICON)) {
	 setCursor(new Cursor(Cursor.HAND_CURSOR));
	src.setIcon(UiResources.HELP_ROLLOVER_ICON);
	return;
      }

      if (src.getIcon().equals(UiResources.ARROW_ICON)) {
	setCursor(new Cursor(Cursor.HAND_CURSOR));
	src.setIcon(UiResources.ARROW_ROLLOVER_ICON);
	return;
      }
   }
      
   public final void mousePressed(MouseEvent me) {}
   
   public final void mouseReleased(MouseEvent me) {}

   /**
    * Keyboard sorting on a focused arrow. Down on an ascending arrow turns it descending, and Up
    * on an unsorted or descending arrow turns it ascending. These match the changes toggleArrow
    * makes.
    */
   public final void keyPressed(KeyEvent ke) {
      if ((ke.getKeyCode() == KeyEvent.VK_DOWN) &&
	  (ke.getSource() instanceof JButton)) {
	 JButton src = (JButton) ke.getSource();

	 if (src.getIcon().equals(UiResources.ARROW_ASCENDING_ICON)) {
	    handleArrowClick(src);
	    return;
	 }
      }

      if ((ke.getKeyCode() == KeyEvent.VK_UP) &&
	  (ke.getSource() instanceof JButton)) {
	 JButton src = (JButton) ke.getSource();

	 if (src.getIcon().equals(UiResources.ARROW_DESCENDING_ICON) ||
	     src.getIcon().equals(UiResources.ARROW_ICON) ||
	     src.getIcon().equals(UiResources.ARROW_ROLLOVER_ICON)) {
	    handleArrowClick(src);
	    return;
	 }
      }
   }

   /**
    * Typing in a field marks it as the field validateFocused will check, even if it was focused
    * some other way.
    */
   public final void keyReleased(KeyEvent ke) {
      Object src = ke.getSource();

      if (src instanceof JTextField)
	 focusedField = (JTextField) src;
   }
   
   public final void keyTyped(KeyEvent ke) {}
}
