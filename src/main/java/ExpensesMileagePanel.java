/*
 * Shows charity expense and mileage entries as editable rows under sortable headers and writes
 * edits back through ExpensesAndMileage into DPro's XML document. The single instance from
 * getInstance keeps rows as its model, snapshot as a copy for spotting changed rows, and rowLookup
 * from row id to the date that picks the entry's year node. Each add, sort, delete, save or
 * recurring step resets static state, removes entriesPanel and calls createEntriesPanel, whose
 * buildRows rebuilds every row panel. Field edits go through updateRowFields into rows;
 * validateRows checks the row whose id is newRowId and saves rows that differ from snapshot.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.NodeList;

/**
 * Registers itself as action, focus, key, item and mouse listener on most of its own controls. It
 * tells the fixed buttons apart by identity and row components by getName(), whose value joins a
 * field prefix such as CN, DT, ML or EXRec with the row counter; EX4, for example, is the expenses
 * field of row 4.
 */
public class ExpensesMileagePanel extends JPanel implements ActionListener, FocusListener, KeyListener, ItemListener, MouseListener {
   /**
    * Cast from the frame passed to getInstance. It owns every modal dialog this panel opens and
    * supplies refreshSummary, which resetState and the mileage-only delete call to update the
    * totals shown elsewhere.
    */
   private DPro mainWindow;
   private JPanel parentPanel;
   private JPanel headerPanel;
   private JPanel columnHeaderPanel;
   /**
    * Static and replaced on every rebuild. Callers remove the current entriesPanel from this panel
    * before adding the one createEntriesPanel returns, so only one is attached at a time.
    */
   public static JPanel entriesPanel;
   /**
    * Holds one row panel per row, in rows order, with a null layout. Because rowCounter restarts
    * at 0 for each build, the child at position i is the panel for rows element i; actionPerformed
    * and focusField rely on this when they index into it.
    */
   JPanel rowsPanel;
   public static JScrollPane scrollPane;
   /**
    * Subtracted from DPro.contentPanel's height to size the entries panel and scroll pane; with a
    * 700-pixel content panel the visible list is 367 pixels tall.
    */
   private int bottomMargin = 333;
   private JLabel titleLabel;
   private JLabel charityNameHeader;
   private JLabel dateHeader;
   private JLabel descriptionHeader;
   private JLabel milesHeader;
   private JLabel katrinaMilesHeader;
   private JLabel expensesHeader;
   private JLabel deductionAmountHeader;
   private JLabel deleteHeader;
   private JButton charityNameArrow;
   private JButton dateArrow;
   private JButton descriptionArrow;
   private JButton milesArrow;
   private JButton katrinaMilesArrow;
   private JButton expensesArrow;
   private JButton deductionAmountArrow;
   private JButton saveButton;
   private JButton helpButton;
   private JButton addEntryButton;
   private JButton addRecurringButton;
   private JButton printButton;
   private JComboBox charityBox;
   private JComboBox taxDeductibleBox;
   private JTextField dateField;
   private JTextField milesField;
   private JTextField expensesField;
   private JTextField startDateField;
   private JTextField endDateField;
   private JTextField recMilesField;
   private JTextField recExpensesField;
   private RoundTripField descriptionField;
   private RoundTripField recDescriptionField;
   private JLabel dateIcon;
   private JLabel endDateIcon;
   private JButton deleteButton;
   private JButton finishRecurringButton;
   private JButton recurringButton;
   private JLabel startDateHeader;
   private JLabel endDateHeader;
   private JLabel frequencyHeader;
   private JLabel recExpensesHeader;
   private JLabel recMilesHeader;
   private JLabel recDescriptionHeader;
   public DateFormat dateFormat;
   public Date date;
   /**
    * Created with no owner frame and reached by the date listener classes through getDatePicker.
    */
   private DatePickerDialog datePicker;
   private Rectangle datePickerBounds;
   /**
    * Scratch values for the row being built. buildRows copies a row vector's eleven columns into
    * these fields before calling createEntryRow or createRecurringRow, which read them instead of
    * taking parameters. It blanks them again (except recurringRef) after each row, and an empty
    * charityName is what marks a row as brand new.
    */
   String charityName;
   String dateValue;
   String description;
   String miles;
   String taxDeductible;
   String expenses;
   String rowId;
   String startDateValue;
   String endDateValue;
   String frequency;
   String recurringRef;
   // Each row: 0 charity, 1 date or "Recurring", 2 description, 3 miles, 4 deductible flag,
   // 5 expenses, 6 row id, 7 start date, 8 end date, 9 frequency, 10 reference
   Vector rows;
   /**
    * Copy of rows taken by snapshotRows at the end of each build. validateRows compares rows and
    * snapshot element by element at the same index, so both must list rows in the same order.
    */
   Vector snapshot;
   /**
    * Maps each row id to its date, or to its start date for recurring rows, as recorded when the
    * row was built or saved. deleteRow and validateRows read it to choose which year node to
    * remove an entry from. updateRowFields never touches it, so it keeps the old date after the
    * date field is edited.
    */
   LinkedHashMap rowLookup;
   /**
    * The most recent focus gain on a text field or combo box. checkAndSave uses its source to
    * refocus the same field after a rebuild, and tryLeaveRow and canLeaveField run that source's
    * verifier first. resetPanelState clears it.
    */
   static FocusEvent lastFocusEvent;
   /**
    * Gate for write-backs: updateRowFields and itemStateChanged do nothing while it is false. The
    * reset methods clear it and buildRows sets it only after every row is built, so item events
    * fired while fields are being filled during the build are ignored.
    */
   static boolean inputActive = false;
   /**
    * Index of the row shown in the expanded recurring layout, or -1. While it is not -1, Add
    * Entry, Add Recurring and the collapsed-row button refuse with a message, and
    * createEntriesPanel takes the in-memory rebuild path.
    */
   private static int selectedRowIndex = -1;
   /**
    * Running y position for the next row panel. Each entry row adds 33 (30 plus a 3-pixel gap) and
    * each expanded recurring row adds 133. After two entry rows it is 66, so the third row is
    * placed at y 66; the final value sets rowsPanel's preferred height.
    */
   public static int panelHeight = 0;
   /**
    * Set in buildRows to panelHeight right after an expanded recurring row is added, which is that
    * row's bottom edge plus its gap. Callers then move the viewport to scrollTarget - 130 to bring
    * the row into view. It stays 0 when no row is expanded.
    */
   public static int scrollTarget;
   /**
    * Numbers the row panels and their components in build order, so it equals the row's index in
    * rows; it is reset to 0 before each build.
    */
   public static int rowCounter = 0;
   /**
    * Id of the row being entered but not yet saved. validateRows applies its full field checks
    * only to the row with this id and sets it to -1 after saving that row, and updateRowFields
    * skips its strict checks for it. The reset methods set it to 0.
    */
   public static int newRowId = 0;
   /**
    * An unfinished last row carried across a rebuild. deleteRow, finishRecurringEntry and
    * sortByColumn set these, and buildRows re-appends the row after reloading entries.
    * pendingRowId gets the row's id only when the held row is recurring, so that row is rebuilt in
    * the expanded layout.
    */
   boolean hasPendingRow;
   Vector pendingRow;
   int pendingRowId;
   /**
    * Set by the Add Entry action around the rebuild so that buildRows appends a blank entry row.
    * validateRows also reads it to decide whether a blank new row earns a message.
    */
   static boolean addingEntry = false;
   /**
    * Same role as addingEntry, for the Add Recurring action.
    */
   static boolean addingRecurring = false;
   /**
    * While true, validateRows only reports: it shows no dialogs, moves no focus and returns true
    * for a blank new row. canLeaveField sets it around its validateRows call and returns true at
    * once if it is already set.
    */
   static boolean validateOnly = false;
   /**
    * Set by validateRows when the new row is completely blank. Callers treat that as an empty
    * placeholder row that may be left behind, not as a failed entry.
    */
   static boolean blankRowPending = false;
   /**
    * False when rows came straight from storage. Sorting and a re-applied sort set it, which makes
    * createEntriesPanel rebuild from the in-memory rows and stops buildRows from re-sorting them
    * by id.
    */
   public static boolean loadedFromSource = false;
   /**
    * Column of the last header sort, 0 to 6 in header order (charity, date, description, miles,
    * Katrina miles, expenses, deduction), or -1 when nothing has been sorted.
    */
   static int sortColumn = -1;
   /**
    * Per-column flags: "A" or "D" is the order the next click on that header applies.
    * toggleSortColumn flips a flag right after its sort, so after one ascending charity sort
    * sortCharity reads "D".
    */
   static String sortCharity = "A";
   static String sortDate = "A";
   static String sortDescription = "A";
   static String sortMiles = "A";
   static String sortKatrina = "A";
   static String sortExpenses = "A";
   static String sortDeduction = "A";
   /**
    * The single panel created by getInstance. The static entry points onRowFieldChanged,
    * tryLeaveRow, canLeaveField and focusLastCharity all work on it.
    */
   public static ExpensesMileagePanel instance;
   /**
    * When false, actionPerformed ignores every button event; the reset methods set it back to
    * true.
    */
   public static boolean enabled = true;
   /**
    * Printing runs only while this is true. canLeaveField sets it from checkCharityNames when no
    * field has had focus yet.
    */
   public boolean printEnabled;

   /**
    * Private so that getInstance controls creation. Fields get their initial values before
    * resetState runs because resetState clears rows, and the header panel is added before the
    * entries panel. initListeners then places the Add Entry, Add Recurring and Print buttons in
    * DPro.rightPanel rather than in this panel.
    */
   private ExpensesMileagePanel(JFrame frame, JPanel parent) {
      this.dateFormat = new SimpleDateFormat("MM/dd/yy");
      // Made once per panel and shared by every date field the panel builds.
      this.datePicker = new DatePickerDialog((JFrame)null, "Select Date", 1);
      this.datePickerBounds = new Rectangle(100, 120, 130, 24);
      this.charityName = "";
      this.dateValue = "";
      this.description = "";
      this.miles = "";
      this.taxDeductible = "";
      this.expenses = "";
      this.rowId = "";
      this.startDateValue = "";
      this.endDateValue = "";
      this.frequency = "";
      this.recurringRef = "";
      this.rows = new Vector();
      this.snapshot = new Vector();
      this.rowLookup = new LinkedHashMap();
      this.hasPendingRow = false;
      this.pendingRow = new Vector();
      this.pendingRowId = -1;
      this.printEnabled = true;
      this.mainWindow = (DPro)frame;
      this.parentPanel = parent;
      // Refreshes summary totals, reloads the organization list and zeroes every counter and flag
      // before the first build, so createEntriesPanel starts with panelHeight 0 and loads from
      // storage.
      this.resetState();
      this.setLayout(null);
      this.setBackground(UiResources.backgroundColor);
      this.add(this.createTitlePanel());
      this.add(this.createEntriesPanel());
      this.initListeners();
      this.parentPanel.repaint();
   }

   /**
    * Builds the top strip: the title, then save and help buttons sized to their icons with border
    * and fill removed so only the icon shows, and the column header panel below at y 50.
    */
   private JPanel createTitlePanel() {
      this.headerPanel = new JPanel();
      this.headerPanel.setLayout(null);
      this.headerPanel.setBounds(0, 10, 800, 94);
      this.headerPanel.setBackground(UiResources.backgroundColor);
      this.titleLabel = new JLabel("<html><body>Expenses & Mileage</body></html>");
      this.titleLabel.setFont(UiResources.titleFont);
      this.titleLabel.setBounds(25, 12, 200, 26);
      this.saveButton = new JButton(UiResources.saveIcon);
      this.saveButton.setBounds(555, 15, UiResources.saveIcon.getIconWidth(), UiResources.saveIcon.getIconHeight());
      this.saveButton.addActionListener(this);
      this.saveButton.addFocusListener(this);
      this.saveButton.setName("Save");
      this.saveButton.setOpaque(false);
      this.saveButton.setBorder(null);
      this.saveButton.setContentAreaFilled(false);
      this.saveButton.addMouseListener(new SaveMouseListener(this));
      this.headerPanel.add(this.saveButton);
      this.helpButton = new JButton(UiResources.helpIcon);
      this.helpButton.setBounds(626, 15, UiResources.helpIcon.getIconWidth(), UiResources.helpIcon.getIconHeight());
      this.helpButton.setOpaque(false);
      this.helpButton.setBorder(null);
      this.helpButton.setContentAreaFilled(false);
      this.helpButton.addActionListener(this);
      this.helpButton.addFocusListener(this);
      this.helpButton.addMouseListener(new HelpMouseListener(this));
      this.headerPanel.add(this.helpButton);
      this.headerPanel.add(this.titleLabel);
      this.headerPanel.add(this.createColumnHeaders());
      return this.headerPanel;
   }

   /**
    * Builds the sortable column headers. Each sort arrow sits 12 px left of its header label. The
    * Katrina Miles label and arrow are created but hidden.
    */
   private JPanel createColumnHeaders() {
      int spacing = 5;
      int headerHeight = 35;
      // Arrows start at y 17, inside the band of the 35-pixel-high header labels that begin at y
      // 3.
      int arrowTop = 17;
      int arrowWidth = UiResources.sortArrowIcon.getIconWidth();
      int arrowHeight = UiResources.sortArrowIcon.getIconHeight();
      this.columnHeaderPanel = new JPanel();
      this.columnHeaderPanel.setBorder(null);
      this.columnHeaderPanel.setLayout(null);
      this.columnHeaderPanel.setBounds(27, 50, 761, 37);
      this.columnHeaderPanel.setBackground(UiResources.backgroundColor);
      this.charityNameHeader = new JLabel("<html><body>Charity Name</body></html>", JLabel.LEFT);
      this.charityNameHeader.setFont(new Font("Arial", Font.BOLD, 12));
      this.charityNameHeader.setBounds(35, 3, 90, headerHeight);
      // Each arrow button is created only once, so the sort icon it currently shows survives the
      // call.
      if (this.charityNameArrow == null) {
         this.charityNameArrow = new JButton(UiResources.sortArrowIcon);
      }

      // Arrow x is the label's x minus 12; the charity label at x 35 puts its arrow at x 23.
      this.charityNameArrow.setBounds(this.charityNameHeader.getX() - 12, arrowTop, arrowWidth, arrowHeight);
      this.charityNameArrow.setName("CharityNameArrow");
      this.charityNameArrow.addActionListener(this);
      this.charityNameArrow.addMouseListener(this);
      this.charityNameArrow.addFocusListener(this);
      this.charityNameArrow.addKeyListener(this);
      this.charityNameArrow.setOpaque(false);
      this.charityNameArrow.setBorder(BorderFactory.createEmptyBorder());
      this.charityNameArrow.setContentAreaFilled(false);
      this.charityNameHeader.setName("CharityNameHeader");
      this.charityNameHeader.addMouseListener(new CharityHeaderListener(this));
      this.dateHeader = new JLabel("<html><body>Date</body></html>", JLabel.LEFT);
      this.dateHeader.setFont(new Font("Arial", Font.BOLD, 12));
      this.dateHeader.setBounds(180, 3, 60, headerHeight);
      if (this.dateArrow == null) {
         this.dateArrow = new JButton(UiResources.sortArrowIcon);
      }

      this.dateArrow.setBounds(this.dateHeader.getX() - 12, arrowTop, arrowWidth, arrowHeight);
      this.dateArrow.setName("DateArrow");
      this.dateArrow.addActionListener(this);
      this.dateArrow.addMouseListener(this);
      this.dateArrow.addFocusListener(this);
      this.dateArrow.addKeyListener(this);
      this.dateArrow.setOpaque(false);
      this.dateArrow.setBorder(BorderFactory.createEmptyBorder());
      this.dateArrow.setContentAreaFilled(false);
      this.dateHeader.setName("DateHeader");
      this.dateHeader.addMouseListener(new DateHeaderListener(this));
      this.descriptionHeader = new JLabel("<html><body>Description</body></html>", JLabel.LEFT);
      this.descriptionHeader.setFont(new Font("Arial", Font.BOLD, 12));
      this.descriptionHeader.setBounds(322, 3, 80, headerHeight);
      if (this.descriptionArrow == null) {
         this.descriptionArrow = new JButton(UiResources.sortArrowIcon);
      }

      this.descriptionArrow.setBounds(this.descriptionHeader.getX() - 12, arrowTop, arrowWidth, arrowHeight);
      this.descriptionArrow.setName("DescriptionArrow");
      this.descriptionArrow.addActionListener(this);
      this.descriptionArrow.addMouseListener(this);
      this.descriptionArrow.addFocusListener(this);
      this.descriptionArrow.addKeyListener(this);
      this.descriptionArrow.setOpaque(false);
      this.descriptionArrow.setBorder(BorderFactory.createEmptyBorder());
      this.descriptionArrow.setContentAreaFilled(false);
      this.descriptionHeader.setName("DescriptionHeader");
      this.descriptionHeader.addMouseListener(new DescriptionLabelListener(this));
      this.milesHeader = new JLabel("<html><body>Miles</body></html>", JLabel.LEFT);
      this.milesHeader.setFont(new Font("Arial", Font.BOLD, 12));
      this.milesHeader.setBounds(465, 3, 45, headerHeight);
      if (this.milesArrow == null) {
         this.milesArrow = new JButton(UiResources.sortArrowIcon);
      }

      this.milesArrow.setBounds(this.milesHeader.getX() - 12, arrowTop, arrowWidth, arrowHeight);
      this.milesArrow.setName("MilesArrow");
      this.milesArrow.addActionListener(this);
      this.milesArrow.addMouseListener(this);
      this.milesArrow.addFocusListener(this);
      this.milesArrow.addKeyListener(this);
      this.milesArrow.setOpaque(false);
      this.milesArrow.setBorder(BorderFactory.createEmptyBorder());
      this.milesArrow.setContentAreaFilled(false);
      this.milesHeader.setName("MilesHeader");
      this.milesHeader.addMouseListener(new MilesHelpMouseListener(this));
      this.katrinaMilesHeader = new JLabel("<html><body>Katrina<br>Miles</body></html>", JLabel.LEFT);
      this.katrinaMilesHeader.setFont(new Font("Arial", Font.BOLD, 12));
      this.katrinaMilesHeader.setBounds(462, 3, 60, headerHeight);
      if (this.katrinaMilesArrow == null) {
         this.katrinaMilesArrow = new JButton(UiResources.sortArrowIcon);
      }

      this.katrinaMilesArrow.setBounds(this.katrinaMilesHeader.getX() - 12, arrowTop, arrowWidth, arrowHeight);
      this.katrinaMilesArrow.setName("KatrinaMilesArrow");
      this.katrinaMilesArrow.addActionListener(this);
      this.katrinaMilesArrow.addMouseListener(this);
      this.katrinaMilesArrow.addFocusListener(this);
      this.katrinaMilesArrow.addKeyListener(this);
      this.katrinaMilesArrow.setOpaque(false);
      this.katrinaMilesArrow.setBorder(BorderFactory.createEmptyBorder());
      this.katrinaMilesArrow.setContentAreaFilled(false);
      this.katrinaMilesArrow.setVisible(false);
      this.katrinaMilesHeader.setName("KatrinaMiles");
      this.katrinaMilesHeader.addMouseListener(new KatrinaHeaderListener(this));
      this.katrinaMilesHeader.setVisible(false);
      this.expensesHeader = new JLabel("<html><body>Expenses</body></html>", JLabel.LEFT);
      this.expensesHeader.setFont(new Font("Arial", Font.BOLD, 12));
      this.expensesHeader.setBounds(540, 3, 75, headerHeight);
      if (this.expensesArrow == null) {
         this.expensesArrow = new JButton(UiResources.sortArrowIcon);
      }

      this.expensesArrow.setBounds(this.expensesHeader.getX() - 12, arrowTop, arrowWidth, arrowHeight);
      this.expensesArrow.setName("ExpensesArrow");
      this.expensesArrow.addActionListener(this);
      this.expensesArrow.addMouseListener(this);
      this.expensesArrow.addFocusListener(this);
      this.expensesArrow.addKeyListener(this);
      this.expensesArrow.setOpaque(false);
      this.expensesArrow.setBorder(BorderFactory.createEmptyBorder());
      this.expensesArrow.setContentAreaFilled(false);
      this.expensesHeader.setName("ExpensesHeader");
      this.expensesHeader.addMouseListener(new ExpensesHeaderListener(this));
      this.deductionAmountHeader = new JLabel("<html><body>Deduction<br>Amount</body></html>", JLabel.LEFT);
      this.deductionAmountHeader.setFont(new Font("Arial", Font.BOLD, 12));
      this.deductionAmountHeader.setBounds(635, 3, 75, headerHeight);
      if (this.deductionAmountArrow == null) {
         this.deductionAmountArrow = new JButton(UiResources.sortArrowIcon);
      }

      this.deductionAmountArrow.setBounds(this.deductionAmountHeader.getX() - 12, arrowTop, arrowWidth, arrowHeight);
      this.deductionAmountArrow.setName("DedutionAmountArrow");
      this.deductionAmountArrow.addActionListener(this);
      this.deductionAmountArrow.addMouseListener(this);
      this.deductionAmountArrow.addFocusListener(this);
      this.deductionAmountArrow.addKeyListener(this);
      this.deductionAmountArrow.setOpaque(false);
      this.deductionAmountArrow.setBorder(BorderFactory.createEmptyBorder());
      this.deductionAmountArrow.setContentAreaFilled(false);
      this.deductionAmountHeader.setName("DedutionAmountHeader");
      this.deductionAmountHeader.addMouseListener(new DeductionHeaderListener(this));
      this.deleteHeader = new JLabel("<html><body>Delete</body></html>", JLabel.CENTER);
      this.deleteHeader.setFont(new Font("Arial", Font.BOLD, 12));
      this.deleteHeader.setBounds(675, 3, 100, headerHeight);
      // Only the visible headers are added to the panel. The Katrina Miles label and arrow stay
      // detached from it, though the key, focus, mouse and action handlers still test for that
      // arrow.
      this.columnHeaderPanel.add(this.charityNameArrow);
      this.columnHeaderPanel.add(this.charityNameHeader);
      this.columnHeaderPanel.add(this.dateArrow);
      this.columnHeaderPanel.add(this.dateArrow);
      this.columnHeaderPanel.add(this.dateHeader);
      this.columnHeaderPanel.add(this.descriptionArrow);
      this.columnHeaderPanel.add(this.descriptionHeader);
      this.columnHeaderPanel.add(this.milesArrow);
      this.columnHeaderPanel.add(this.milesHeader);
      this.columnHeaderPanel.add(this.expensesArrow);
      this.columnHeaderPanel.add(this.expensesHeader);
      this.columnHeaderPanel.add(this.deductionAmountArrow);
      this.columnHeaderPanel.add(this.deductionAmountHeader);
      this.columnHeaderPanel.add(this.deleteHeader);
      return this.columnHeaderPanel;
   }

   /**
    * Builds a fresh entries panel, rows panel and scroll pane, assigns the static entriesPanel and
    * scrollPane, and fills rowsPanel through buildRows. Callers must remove the previous
    * entriesPanel first and reset state before calling, because row placement starts from the
    * static panelHeight and rowCounter.
    */
   private JPanel createEntriesPanel() {
      entriesPanel = new JPanel();
      entriesPanel.setBorder(null);
      entriesPanel.setLayout(null);
      // Height follows the content panel: 700 pixels of content gives 700 - 333 = 367.
      entriesPanel.setBounds(26, 105, 774, DPro.contentPanel.getHeight() - this.bottomMargin);
      entriesPanel.setBackground(UiResources.backgroundColor);
      this.rowsPanel = new JPanel();
      this.rowsPanel.setLayout(null);
      this.rowsPanel.setBackground(UiResources.backgroundColor);
      scrollPane = new JScrollPane();
      scrollPane.setBorder(null);
      // Mode 0 reloads entries from storage. Mode 1 rebuilds from the in-memory rows and is chosen
      // when the rows came from a sort or a recurring row is expanded, so unsaved edits in rows
      // survive.
      if (!loadedFromSource && selectedRowIndex < 0) {
         this.buildRows(0);
      } else {
         this.buildRows(1);
      }

      // Set after buildRows so the preferred height equals the total height of all row panels and
      // the scroll range covers every row.
      this.rowsPanel.setPreferredSize(new Dimension(746, panelHeight));
      scrollPane.setAutoscrolls(true);
      scrollPane.getViewport().add(this.rowsPanel);
      scrollPane.setBounds(0, 0, 748, DPro.contentPanel.getHeight() - this.bottomMargin);
      scrollPane.setPreferredSize(new Dimension(748, DPro.contentPanel.getHeight() - this.bottomMargin));
      scrollPane.setBackground(UiResources.backgroundColor);
      // Scrolls to the bottom, where new rows are appended.
      scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      JScrollBar verticalBar = scrollPane.getVerticalScrollBar();
      verticalBar.setValue(verticalBar.getMaximum());
      scrollPane.setViewportBorder(new LineBorder(UiResources.borderColor));
      // Widens the scroll pane from 748 to 764 when the scrollbar value reaches the visible
      // height.
      this.adjustScrollPane();
      entriesPanel.add(scrollPane);
      return entriesPanel;
   }

   /**
    * Fills rowsPanel from row vectors. Mode 0 loads from storage, re-applies the last header sort
    * or orders by id, re-appends a held pending row, builds each row and adds a blank row when
    * needed. Mode 1 uses rows as they stand, refilled from snapshot if empty, and expands the
    * selected or pending recurring row. Both modes finish by taking a snapshot and setting
    * inputActive.
    */
   private void buildRows(int mode) {
      if (mode == 0) {
         this.rows = ExpensesAndMileage.loadEntries();
         // Re-applies the last header sort. Because the flag was flipped after that sort, it is
         // inverted back here: with sortColumn 0 and sortCharity "D", the charity sort is re-run
         // ascending, which is the order last shown.
         if (!loadedFromSource && sortColumn > -1) {
            String sortOrder = "";
            switch(sortColumn) {
            case 0:
               if (sortCharity.equals("A")) {
                  sortOrder = "D";
               } else {
                  sortOrder = "A";
               }
               break;
            case 1:
               if (sortDate.equals("A")) {
                  sortOrder = "D";
               } else {
                  sortOrder = "A";
               }
               break;
            case 2:
               if (sortDescription.equals("A")) {
                  sortOrder = "D";
               } else {
                  sortOrder = "A";
               }
               break;
            case 3:
               if (sortMiles.equals("A")) {
                  sortOrder = "D";
               } else {
                  sortOrder = "A";
               }
               break;
            case 4:
               if (sortKatrina.equals("A")) {
                  sortOrder = "D";
               } else {
                  sortOrder = "A";
               }
               break;
            case 5:
               if (sortExpenses.equals("A")) {
                  sortOrder = "D";
               } else {
                  sortOrder = "A";
               }
               break;
            case 6:
               if (sortDeduction.equals("A")) {
                  sortOrder = "D";
               } else {
                  sortOrder = "A";
               }
               break;
            default:
               break;
            }

            // Marks rows as already sorted and resets the placement counters (panelHeight,
            // rowCounter, newRowId) before any row panel is built.
            this.rows = ExpensesAndMileage.sortRowsByColumn(this.rows, sortColumn, sortOrder);
            loadedFromSource = true;
            this.snapshotRows();
            this.resetPanelState();
         } else {
            // Without a header sort, rows are ordered by column 6, the row id, so the newest entry
            // comes last.
            this.rows = ExpensesAndMileage.sortByNumericColumn(this.rows, 6);
         }

         // A held row that has content is appended after the reloaded entries. newRowId points at
         // it so validateRows still treats it as the row being entered.
         if (this.hasPendingRow && !this.isBlankRow(this.pendingRow)) {
            this.rows.add((Vector)this.pendingRow.clone());
            newRowId = Integer.parseInt((String)this.pendingRow.elementAt(6));
            this.hasPendingRow = false;
         }

         for(int index = 0; index < this.rows.size(); ++index) {
            Vector row = (Vector)this.rows.elementAt(index);
            this.charityName = (String)row.elementAt(0);
            this.dateValue = (String)row.elementAt(1);
            this.description = (String)row.elementAt(2);
            this.miles = (String)row.elementAt(3);
            this.taxDeductible = (String)row.elementAt(4);
            this.expenses = (String)row.elementAt(5);
            this.rowId = (String)row.elementAt(6);
            this.startDateValue = (String)row.elementAt(7);
            this.endDateValue = (String)row.elementAt(8);
            this.frequency = (String)row.elementAt(9);
            this.recurringRef = (String)row.elementAt(10);
            // Recurring rows are keyed to their start date because their date column holds the
            // word Recurring.
            if (this.dateValue.startsWith("Recurring")) {
               this.rowLookup.put(this.rowId, this.startDateValue);
            } else {
               this.rowLookup.put(this.rowId, this.dateValue);
            }

            // A pending recurring row found among the loaded rows is drawn expanded.
            // selectedRowIndex is set only for this call because createRecurringRow rereads the
            // stored dates and frequency from rows at that index.
            if (this.pendingRowId >= 0 && this.rowId.equals(String.valueOf(this.pendingRowId)) && this.dateValue.equalsIgnoreCase("Recurring")) {
               this.rowId = (String)this.pendingRow.elementAt(6);
               selectedRowIndex = index;
               this.rowsPanel.add(this.createRecurringRow());
               this.rowId = "";
               selectedRowIndex = -1;
            } else {
               this.rowsPanel.add(this.createEntryRow());
            }

            // Clears the scratch fields so a later blank-row build sees an empty charityName and
            // treats its row as new.
            this.charityName = "";
            this.dateValue = "";
            this.description = "";
            this.miles = "";
            this.taxDeductible = "";
            this.expenses = "";
            this.rowId = "";
            this.startDateValue = "";
            this.endDateValue = "";
            this.frequency = "";
         }

         // Adds one more row when the list is empty, an add action is running, or a pending row
         // was held back as blank. A held recurring row (pendingRowId set) is put back into rows
         // and drawn expanded. Otherwise createEntryRow, seeing empty scratch fields, appends a
         // new blank row vector to rows.
         if (this.rows.size() == 0 || addingEntry || addingRecurring || this.hasPendingRow) {
            if (this.pendingRowId >= 0) {
               this.rows.add((Vector)this.pendingRow.clone());
               this.rowId = (String)this.pendingRow.elementAt(6);
               this.rowsPanel.add(this.createRecurringRow());
               this.rowId = "";
            } else {
               this.rowsPanel.add(this.createEntryRow());
            }
         }

         // The snapshot is taken after any blank row is appended, so snapshot and rows have the
         // same length when validateRows compares them.
         this.hasPendingRow = false;
         this.pendingRow.clear();
         this.pendingRowId = -1;
         this.snapshotRows();
         inputActive = true;
      }

      if (mode == 1) {
         if (this.rows.size() == 0) {
            // When rows is empty, it is refilled from snapshot without snapshot's last element.
            // Each row goes into a new Vector, so updateRowFields, which clears and refills row
            // vectors in place, cannot change the snapshot copies.
            for(int index = 0; index < this.snapshot.size() - 1; ++index) {
               Vector saved = (Vector)this.snapshot.elementAt(index);
               Vector copy = new Vector();

               for(int column = 0; column < saved.size(); ++column) {
                  copy.add(saved.elementAt(column));
               }

               this.rows.add(copy);
            }
         }

         // Rows are re-sorted by id unless they came from a header sort, whose order is kept.
         if (!loadedFromSource) {
            this.rows = ExpensesAndMileage.sortByNumericColumn(this.rows, 6);
         }

         if (this.rows.size() > 0) {
            for(int index = 0; index < this.rows.size(); ++index) {
               Vector row = (Vector)this.rows.elementAt(index);
               this.charityName = (String)row.elementAt(0);
               this.dateValue = (String)row.elementAt(1);
               this.description = (String)row.elementAt(2);
               this.miles = (String)row.elementAt(3);
               this.taxDeductible = (String)row.elementAt(4);
               this.expenses = (String)row.elementAt(5);
               this.rowId = (String)row.elementAt(6);
               this.startDateValue = (String)row.elementAt(7);
               this.endDateValue = (String)row.elementAt(8);
               this.frequency = (String)row.elementAt(9);
               this.recurringRef = (String)row.elementAt(10);
               if (this.dateValue.startsWith("Recurring")) {
                  this.rowLookup.put(this.rowId, this.startDateValue);
               } else {
                  this.rowLookup.put(this.rowId, this.dateValue);
               }

               // A row is drawn expanded when it is the selected row, or when it is the last row,
               // is recurring and a pending row was held. For example, with selectedRowIndex 2
               // after two entry rows, row 2 is built from y 66 to 196. panelHeight becomes 199,
               // scrollTarget 199, and the later viewport position 199 - 130 = 69.
               if (index != selectedRowIndex && (index != this.rows.size() - 1 || !this.dateValue.equals("Recurring") || !this.hasPendingRow)) {
                  this.rowsPanel.add(this.createEntryRow());
               } else {
                  selectedRowIndex = index;
                  this.rowsPanel.add(this.createRecurringRow());
                  scrollTarget = panelHeight;
               }

               // When a pending row was held, the last row is the one being entered, so newRowId
               // takes its id and the expanded selection is dropped.
               if (index == this.rows.size() - 1 && this.hasPendingRow) {
                  newRowId = Integer.parseInt(this.rowId);
                  selectedRowIndex = -1;
               }

               this.charityName = "";
               this.dateValue = "";
               this.description = "";
               this.miles = "";
               this.taxDeductible = "";
               this.expenses = "";
               this.rowId = "";
               this.startDateValue = "";
               this.endDateValue = "";
               this.frequency = "";
            }
         } else {
            // With no rows at all, a blank entry row is drawn; createEntryRow also appends its
            // vector to rows.
            this.rowsPanel.add(this.createEntryRow());
         }

         this.snapshotRows();
         this.hasPendingRow = false;
         inputActive = true;
         this.parentPanel.repaint();
      }

   }

   /**
    * Builds the 130-pixel expanded layout of a recurring row from the scratch fields. The
    * 610-pixel left panel holds the charity, start and end dates with calendar icons, frequency,
    * description, miles, expenses and the finish button; the 154-pixel right panel holds the
    * deduction total and delete button. When a start date, end date or frequency is present,
    * selectedRowIndex must index this row in rows, since those values are reread from there.
    * Exceptions are printed and the partly built panel is still returned.
    */
   private JPanel createRecurringRow() {
      JPanel rowPanel = new JPanel();
      int rowHeight = 130;
      int fieldHeight = 20;

      try {
         JPanel fieldsPanel = new JPanel();
         JPanel totalPanel = new JPanel();
         rowPanel.setLayout(null);
         // Placed at the running panelHeight. The three panels carry the row counter as their
         // name, which updateRowFields parses to find the row index.
         rowPanel.setBounds(0, panelHeight, 748, rowHeight);
         rowPanel.setName(String.valueOf(rowCounter));
         fieldsPanel.setLayout(null);
         fieldsPanel.setBounds(0, 0, 610, rowHeight);
         fieldsPanel.setName(String.valueOf(rowCounter));
         totalPanel.setLayout(null);
         totalPanel.setBounds(fieldsPanel.getX() + fieldsPanel.getWidth(), 0, 154, rowHeight);
         totalPanel.setName(String.valueOf(rowCounter));
         // A stored charity is preselected only when it is set and is neither the first nor the
         // last option of the organization list; otherwise the first option shows. createEntryRow
         // uses the same rule.
         if (this.charityName.length() > 0 && !this.charityName.equals(ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1]) && !this.charityName.equals(ExpensesAndMileage.organizationList[0])) {
            this.charityBox = new JComboBox(ExpensesAndMileage.organizationList);
            this.charityBox.setSelectedItem(this.charityName);
         } else {
            this.charityBox = new JComboBox(ExpensesAndMileage.organizationList);
            this.charityBox.setSelectedIndex(0);
         }

         this.charityBox.addItemListener(this);
         this.charityBox.addActionListener(this);
         this.charityBox.addFocusListener(this);
         this.charityBox.setBounds(5, 3, 135, fieldHeight);
         this.charityBox.setName("CNRec" + String.valueOf(rowCounter));
         this.charityBox.setFont(new Font("Arial", Font.PLAIN, 12));
         JLabel detailsLabel = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;Recurring Deduction Details&nbsp;&nbsp;&nbsp;</body></html>", JLabel.CENTER);
         detailsLabel.setBounds(275, 1, 200, 30);
         detailsLabel.setFont(new Font("Arial", Font.BOLD, 12));
         this.startDateHeader = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;Start Date&nbsp;&nbsp;&nbsp;</body></html>");
         this.startDateHeader.setBounds(168, 30, 80, 25);
         this.startDateHeader.setFont(new Font("Arial", Font.BOLD, 12));
         this.startDateHeader.addMouseListener(new StartDateHeaderListener(this));
         // The mm/dd/yyyy placeholder stays when no date is stored; calculateTotals and
         // validateRows treat that exact text as an empty date.
         this.startDateField = new JTextField("mm/dd/yyyy");
         // Placed 10 pixels right of the charity box: 5 + 135 + 10 = 150.
         this.startDateField.setBounds(this.charityBox.getX() + this.charityBox.getWidth() + 10, this.startDateHeader.getY() + 20, 90, fieldHeight);
         this.startDateField.setName("startDT" + String.valueOf(rowCounter));
         this.startDateField.addFocusListener(this);
         this.startDateField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
         this.startDateField.setFont(new Font("Arial", Font.PLAIN, 12));
         if (this.startDateValue.length() > 0) {
            // The stored start date is reread from rows at selectedRowIndex and converted with
            // DateUtil.toDisplayFormat before display.
            this.dateValue = ((Vector)this.rows.elementAt(selectedRowIndex)).elementAt(7).toString();
            this.dateValue = DateUtil.toDisplayFormat(this.dateValue);
            this.startDateField.setText(this.dateValue);
         }

         this.dateIcon = new JLabel(UiResources.calendarIcon);
         this.dateIcon.setBounds(this.startDateField.getX() + this.startDateField.getWidth() + 1, this.startDateHeader.getY() + 22, UiResources.calendarIcon.getIconWidth(), UiResources.calendarIcon.getIconHeight());
         this.dateIcon.setName("startDT" + String.valueOf(rowCounter));
         this.dateIcon.addMouseListener(new DateLabelMouseAdapter(this));
         // Moving the caret to 0 keeps the beginning of long text visible; the same step follows
         // each field that may have been filled.
         if (this.startDateField.getText().length() > 0) {
            this.startDateField.setCaretPosition(0);
         }

         this.endDateHeader = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;End Date&nbsp;&nbsp;&nbsp;</body></html>");
         this.endDateHeader.setBounds(315, 30, 75, 25);
         this.endDateHeader.setFont(new Font("Arial", Font.BOLD, 12));
         this.endDateHeader.addMouseListener(new EndDateLabelListener(this));
         this.endDateField = new JTextField("mm/dd/yyyy");
         this.endDateField.setBounds(this.endDateHeader.getX() - 10, this.endDateHeader.getY() + 20, 90, fieldHeight);
         this.endDateField.setName("endDT" + String.valueOf(rowCounter));
         this.endDateField.addFocusListener(this);
         this.endDateField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
         this.endDateField.setFont(new Font("Arial", Font.PLAIN, 12));
         if (this.endDateValue.length() > 0) {
            this.endDateValue = ((Vector)this.rows.elementAt(selectedRowIndex)).elementAt(8).toString();
            this.endDateValue = DateUtil.toDisplayFormat(this.endDateValue);
            this.endDateField.setText(this.endDateValue);
         }

         this.endDateIcon = new JLabel(UiResources.calendarIcon);
         this.endDateIcon.setBounds(this.endDateField.getX() + this.endDateField.getWidth() + 1, this.endDateHeader.getY() + 22, UiResources.calendarIcon.getIconWidth(), UiResources.calendarIcon.getIconHeight());
         this.endDateIcon.setName("endDT" + String.valueOf(rowCounter));
         this.endDateIcon.addMouseListener(new EndDateIconListener(this));
         if (this.endDateField.getText().length() > 0) {
            this.endDateField.setCaretPosition(0);
         }

         this.frequencyHeader = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;Frequency&nbsp;&nbsp;&nbsp;</body></html>");
         this.frequencyHeader.setBounds(this.endDateIcon.getX() + 50, 30, 80, fieldHeight);
         this.frequencyHeader.setFont(new Font("Arial", Font.BOLD, 12));
         this.frequencyHeader.addMouseListener(new FrequencyHeaderListener(this));
         JComboBox frequencyBox = new JComboBox(UiResources.frequencyOptions);
         frequencyBox.setBounds(this.frequencyHeader.getX(), this.frequencyHeader.getY() + 20, this.frequencyHeader.getWidth(), fieldHeight);
         if (this.frequency.length() > 0) {
            this.frequency = ((Vector)this.rows.elementAt(selectedRowIndex)).elementAt(9).toString();
            frequencyBox.setSelectedItem(this.frequency);
         }

         frequencyBox.setName("FQRec" + String.valueOf(rowCounter));
         frequencyBox.addItemListener(this);
         frequencyBox.addActionListener(this);
         frequencyBox.setFont(new Font("Arial", Font.PLAIN, 12));
         this.recDescriptionHeader = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;Description&nbsp;&nbsp;&nbsp;</body></html>");
         this.recDescriptionHeader.setBounds(this.startDateHeader.getX(), this.startDateField.getY() + 25, 90, fieldHeight);
         this.recDescriptionHeader.setFont(new Font("Arial", Font.BOLD, 12));
         this.recDescriptionHeader.addMouseListener(new RecDescriptionHeaderListener(this));
         this.recDescriptionField = new RoundTripField(40, "<html><body>This field only allows 25 characters.<br>Please use abbreviations to shorten your entry.</body></html>");
         this.recDescriptionField.addFocusListener(this);
         this.recDescriptionField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
         this.recDescriptionField.setBounds(this.startDateField.getX(), this.recDescriptionHeader.getY() + 20, 115, fieldHeight);
         this.recDescriptionField.setName("DSRec" + String.valueOf(rowCounter));
         this.recDescriptionField.setFont(new Font("Arial", Font.PLAIN, 12));
         if (this.description.length() > 0) {
            this.recDescriptionField.setText(this.description);
         }

         if (this.recDescriptionField.getText().length() > 0) {
            this.recDescriptionField.setCaretPosition(0);
         }

         this.recMilesHeader = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;Miles&nbsp;&nbsp;&nbsp;</body></html>");
         this.recMilesHeader.setBounds(300, this.endDateField.getY() + 25, 50, fieldHeight);
         this.recMilesHeader.setFont(new Font("Arial", Font.BOLD, 12));
         this.recMilesHeader.addMouseListener(new RecMilesHeaderListener(this));
         this.recMilesField = new JTextField("0.0");
         this.recMilesField.setHorizontalAlignment(JTextField.RIGHT);
         this.recMilesField.setBounds(this.recMilesHeader.getX() - 10, this.recMilesHeader.getY() + 20, 65, fieldHeight);
         this.recMilesField.setName("MLRec" + String.valueOf(rowCounter));
         this.recMilesField.addFocusListener(this);
         this.recMilesField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
         this.recMilesField.setFont(new Font("Arial", Font.PLAIN, 12));
         // Stored miles pass through DProUtility.normalizeAmount and stored expenses through
         // formatCurrency before display. updateRowFields later strips the dollar sign from
         // expenses, and commas are removed wherever the values are parsed.
         if (this.miles.length() > 0) {
            this.recMilesField.setText(DProUtility.normalizeAmount(this.miles));
         }

         if (this.recMilesField.getText().length() > 0) {
            this.recMilesField.setCaretPosition(0);
         }

         this.recExpensesHeader = new JLabel("<html><body>Expenses</body></html>");
         this.recExpensesHeader.setBounds(395, frequencyBox.getY() + 25, 75, fieldHeight);
         this.recExpensesHeader.setFont(new Font("Arial", Font.BOLD, 12));
         this.recExpensesHeader.addMouseListener(new RecExpensesHeaderListener(this));
         this.recExpensesField = new JTextField("$0.00");
         this.recExpensesField.setHorizontalAlignment(JTextField.RIGHT);
         this.recExpensesField.setBounds(this.recExpensesHeader.getX() - 15, this.recExpensesHeader.getY() + 20, 90, fieldHeight);
         this.recExpensesField.setName("EXRec" + String.valueOf(rowCounter));
         this.recExpensesField.addFocusListener(this);
         this.recExpensesField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
         this.recExpensesField.setFont(new Font("Arial", Font.PLAIN, 12));
         if (this.expenses.length() > 0) {
            this.recExpensesField.setText(DProUtility.formatCurrency(this.expenses));
         }

         if (this.recExpensesField.getText().length() > 0) {
            this.recExpensesField.setCaretPosition(0);
         }

         this.finishRecurringButton = new JButton(UiResources.finishIcon);
         this.finishRecurringButton.addActionListener(this);
         this.finishRecurringButton.setBounds(this.recExpensesField.getX() + 115, frequencyBox.getY() + 45, UiResources.finishIcon.getIconWidth(), UiResources.finishIcon.getIconHeight());
         this.finishRecurringButton.setName("FinishRec" + String.valueOf(rowCounter));
         this.finishRecurringButton.setOpaque(false);
         this.finishRecurringButton.setBorder(null);
         this.finishRecurringButton.setContentAreaFilled(false);
         this.finishRecurringButton.addMouseListener(new IconMouseAdapter(this));
         JLabel deductionLabel = new JLabel("$0.00", JLabel.RIGHT);
         deductionLabel.setBounds(0, 3, 90, fieldHeight);
         deductionLabel.setFont(new Font("Arial", Font.PLAIN, 12));
         // The total is calculated with no labels, so only the string calculateTotals returns is
         // used; it stays $0.00 when neither miles nor expenses are stored.
         if (this.expenses.length() > 0 || this.miles.length() > 0) {
            deductionLabel.setText(this.calculateTotals((Component[])null, this.startDateValue, this.endDateValue, this.frequency, this.miles, this.taxDeductible, this.expenses));
         }

         deductionLabel.setName("DARec" + String.valueOf(rowCounter));
         this.deleteButton = new JButton(UiResources.deleteIcon);
         this.deleteButton.addActionListener(this);
         this.deleteButton.setBounds(110, 7, UiResources.deleteIcon.getIconWidth(), UiResources.deleteIcon.getIconHeight());
         // The delete button's name is the row id, and updateRowFields, deleteRow and validateRows
         // read the id from it. Stored ids raise ExpensesAndMileage.entryCounter to the largest id
         // seen. A row without an id gets entryCounter + 1 through UiResources.lastEntryId, for
         // example 13 when the counter is 12.
         if (this.rowId.length() > 0) {
            this.deleteButton.setName(this.rowId);
            if (Integer.parseInt(this.rowId) > ExpensesAndMileage.entryCounter) {
               ExpensesAndMileage.entryCounter = Integer.parseInt(this.rowId);
            }
         } else {
            UiResources.lastEntryId = ExpensesAndMileage.entryCounter;
            this.rowId = String.valueOf(++UiResources.lastEntryId);
            this.deleteButton.setName(this.rowId);
         }

         this.deleteButton.setOpaque(false);
         this.deleteButton.setBorder(null);
         this.deleteButton.setContentAreaFilled(false);
         this.deleteButton.addMouseListener(new RecurringRowMouseListener(this));
         this.deleteButton.addFocusListener(new ScrollOnFocusListener(this));
         fieldsPanel.add(this.charityBox);
         fieldsPanel.add(detailsLabel);
         fieldsPanel.add(this.startDateHeader);
         fieldsPanel.add(this.startDateField);
         fieldsPanel.add(this.dateIcon);
         fieldsPanel.add(this.endDateHeader);
         fieldsPanel.add(this.endDateField);
         fieldsPanel.add(this.endDateIcon);
         fieldsPanel.add(this.frequencyHeader);
         fieldsPanel.add(frequencyBox);
         fieldsPanel.add(this.recDescriptionHeader);
         fieldsPanel.add(this.recDescriptionField);
         fieldsPanel.add(this.recMilesHeader);
         fieldsPanel.add(this.recMilesField);
         fieldsPanel.add(this.recExpensesHeader);
         fieldsPanel.add(this.recExpensesField);
         fieldsPanel.add(this.finishRecurringButton);
         // A row with no charity is treated as new, so newRowId takes UiResources.lastEntryId, the
         // id issued most recently.
         if (this.charityName.length() == 0) {
            newRowId = UiResources.lastEntryId;
         }

         rowPanel.add(fieldsPanel);
         totalPanel.add(deductionLabel);
         totalPanel.add(this.deleteButton);
         rowPanel.add(totalPanel);
         rowPanel.setBackground(UiResources.rowBackgroundColor);
         fieldsPanel.setBackground(UiResources.rowBackgroundColor);
         totalPanel.setBackground(UiResources.rowBackgroundColor);
         // Adds the row height plus a 3-pixel gap and enlarges rowsPanel so the scroll range
         // includes this row. While an expanded row is shown, the scroll pane's preferred height
         // is reduced to the content height minus 375.
         panelHeight += rowHeight + 3;
         this.rowsPanel.setPreferredSize(new Dimension(746, panelHeight));
         scrollPane.setPreferredSize(new Dimension(748, DPro.contentPanel.getHeight() - 375));
         ++rowCounter;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return rowPanel;
   }

   /**
    * Builds the one-line, 30-pixel layout of a row. A stored recurring row gets a button in place
    * of the date field, and its components get Rec prefixes (CNRec, DSRec, MLRec, EXRec, DARec).
    * Other rows get a date field with a calendar icon and plain prefixes. A row with an empty
    * charityName is new, and its default field values become a new row vector appended to rows.
    * Exceptions are printed and the panel is returned as far as it was built.
    */
   private JPanel createEntryRow() {
      JPanel rowPanel = new JPanel();
      int fieldHeight = 20;
      int rowHeight = 30;
      int top = 5;

      try {
         JPanel fieldsPanel = new JPanel();
         JPanel totalPanel = new JPanel();
         rowPanel.setLayout(null);
         rowPanel.setBounds(0, panelHeight, 748, rowHeight);
         rowPanel.setName(String.valueOf(rowCounter));
         fieldsPanel.setLayout(null);
         fieldsPanel.setBounds(0, 0, 610, rowHeight);
         fieldsPanel.setName(String.valueOf(rowCounter));
         totalPanel.setLayout(null);
         totalPanel.setBounds(fieldsPanel.getX() + fieldsPanel.getWidth(), 0, 154, rowHeight);
         totalPanel.setName(String.valueOf(rowCounter));
         if (this.charityName.length() > 0 && !this.charityName.equals(ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1]) && !this.charityName.equals(ExpensesAndMileage.organizationList[0])) {
            this.charityBox = new JComboBox(ExpensesAndMileage.organizationList);
            this.charityBox.setSelectedItem(this.charityName);
         } else {
            this.charityBox = new JComboBox(ExpensesAndMileage.organizationList);
            this.charityBox.setSelectedIndex(0);
         }

         this.charityBox.setFocusable(true);
         this.charityBox.addItemListener(this);
         this.charityBox.addKeyListener(this);
         this.charityBox.addActionListener(this);
         this.charityBox.addFocusListener(this);
         this.charityBox.setBackground(UiResources.comboBackgroundColor);
         this.charityBox.setBounds(5, top, 135, fieldHeight);
         this.charityBox.setFont(new Font("Arial", Font.PLAIN, 12));
         if (this.dateValue.equalsIgnoreCase("Recurring")) {
            this.charityBox.setName("CNRec" + String.valueOf(rowCounter));
         } else {
            this.charityBox.setName("CN" + String.valueOf(rowCounter));
         }

         // The RC button lets actionPerformed expand this recurring row in place; actionPerformed
         // reads the row index from the button's parent panel name.
         if (this.dateValue.equalsIgnoreCase("Recurring")) {
            this.recurringButton = new JButton(UiResources.recurringIcon);
            this.recurringButton.setBounds(this.charityBox.getX() + this.charityBox.getWidth() + 5, top, UiResources.recurringIcon.getIconWidth(), UiResources.recurringIcon.getIconHeight());
            this.recurringButton.setName("RC" + String.valueOf(rowCounter));
            this.recurringButton.addActionListener(this);
            this.recurringButton.setOpaque(false);
            this.recurringButton.setBorder(null);
            this.recurringButton.setContentAreaFilled(false);
            this.recurringButton.addMouseListener(new RecurringToggleMouseListener(this));
            this.recurringButton.addFocusListener(new RecurringToggleFocusListener(this));
         } else {
            this.dateField = new JTextField("mm/dd/yyyy");
            this.dateField.setBounds(this.charityBox.getX() + this.charityBox.getWidth() + 5, top, 90, fieldHeight);
            this.dateField.setName("DT" + String.valueOf(rowCounter));
            this.dateField.addFocusListener(this);
            this.dateField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
            this.dateField.setFont(new Font("Arial", Font.PLAIN, 12));
            // A stored date is converted with DateUtil.toDisplayFormat for display;
            // updateRowFields converts it back with toStorageFormat.
            if (this.dateValue.length() > 0) {
               this.dateValue = DateUtil.toDisplayFormat(this.dateValue);
               this.dateField.setText(this.dateValue);
            }

            this.dateIcon = new JLabel(UiResources.calendarIcon);
            this.dateIcon.setBounds(this.dateField.getX() + this.dateField.getWidth() + 1, 6, UiResources.calendarIcon.getIconWidth(), UiResources.calendarIcon.getIconHeight());
            this.dateIcon.setName("DT" + String.valueOf(rowCounter));
            this.dateIcon.addMouseListener(new DateLabelMouseHandler(this));
            if (this.dateField.getText().length() > 0) {
               this.dateField.setCaretPosition(0);
            }
         }

         this.descriptionField = new RoundTripField(40, "<html><body>This field only allows 25 characters.<br>Please use abbreviations to shorten your entry.</body></html>");
         this.descriptionField.setBounds(259, top, 180, fieldHeight);
         this.descriptionField.addFocusListener(this);
         this.descriptionField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
         this.descriptionField.setFont(new Font("Arial", Font.PLAIN, 12));
         if (this.dateValue.equalsIgnoreCase("Recurring")) {
            if (this.description.length() > 0) {
               this.descriptionField.setText(this.description);
            }

            this.descriptionField.setName("DSRec" + String.valueOf(rowCounter));
         } else {
            if (this.description.length() > 0) {
               this.descriptionField.setText(this.description);
            }

            this.descriptionField.setName("DS" + String.valueOf(rowCounter));
         }

         if (this.descriptionField.getText().length() > 0) {
            this.descriptionField.setCaretPosition(0);
         }

         this.milesField = new JTextField("0.0");
         this.milesField.setHorizontalAlignment(JTextField.RIGHT);
         this.milesField.setBounds(this.descriptionField.getX() + this.descriptionField.getWidth() + 5, top, 65, fieldHeight);
         this.milesField.addFocusListener(this);
         this.milesField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
         this.milesField.setFont(new Font("Arial", Font.PLAIN, 12));
         if (this.dateValue.equalsIgnoreCase("Recurring")) {
            if (this.miles.length() > 0) {
               this.milesField.setText(DProUtility.normalizeAmount(this.miles));
            }

            this.milesField.setName("MLRec" + String.valueOf(rowCounter));
         } else {
            if (this.miles.length() > 0) {
               this.milesField.setText(DProUtility.normalizeAmount(this.miles));
            }

            this.milesField.setName("ML" + String.valueOf(rowCounter));
         }

         if (this.miles.length() > 0) {
            this.milesField.setText(DProUtility.normalizeAmount(this.miles));
         }

         if (this.milesField.getText().length() > 0) {
            this.milesField.setCaretPosition(0);
         }

         // The deductible combo is hidden and never added to the row panel. It only supplies the
         // value used for the deduction total and for a new row's vector, so updateRowFields takes
         // the deductible from the stored row instead.
         this.taxDeductibleBox = new JComboBox(ExpensesAndMileage.yesNoOptions);
         this.taxDeductibleBox.setBounds(this.milesField.getX() + this.milesField.getWidth() + 5, top, 65, fieldHeight);
         this.taxDeductibleBox.addItemListener(this);
         this.taxDeductibleBox.setFont(new Font("Arial", Font.PLAIN, 12));
         if (this.dateValue.equalsIgnoreCase("Recurring")) {
            this.taxDeductibleBox.setName("KTMLRec" + String.valueOf(rowCounter));
         } else {
            this.taxDeductibleBox.setName("KTML" + String.valueOf(rowCounter));
         }

         this.taxDeductibleBox.setVisible(false);
         // The stored value is compared with UiResources.yesValue and noValue: yes selects index 1
         // and no selects index 0; anything else leaves the default selection.
         if (this.taxDeductible.length() > 0) {
            if (this.taxDeductible.equals(UiResources.yesValue)) {
               this.taxDeductibleBox.setSelectedIndex(1);
            } else if (this.taxDeductible.equals(UiResources.noValue)) {
               this.taxDeductibleBox.setSelectedIndex(0);
            }
         }

         this.expensesField = new JTextField("$0.00");
         this.expensesField.setHorizontalAlignment(JTextField.RIGHT);
         this.expensesField.addFocusListener(this);
         this.expensesField.setInputVerifier(new FieldVerifier("ExpensesAndMileage", this.mainWindow));
         this.expensesField.setFont(new Font("Arial", Font.PLAIN, 12));
         this.expensesField.setBounds(this.milesField.getX() + this.milesField.getWidth() + 5, top, 90, fieldHeight);
         if (this.dateValue.equalsIgnoreCase("Recurring")) {
            this.expensesField.setName("EXRec" + String.valueOf(rowCounter));
            if (this.expenses.length() > 0) {
               this.expenses = DProUtility.formatCurrency(this.expenses);
               this.expensesField.setText(this.expenses);
            }
         } else {
            this.expensesField.setName("EX" + String.valueOf(rowCounter));
            if (this.expenses.length() > 0) {
               this.expenses = DProUtility.formatCurrency(this.expenses);
               this.expensesField.setText(this.expenses);
            }
         }

         if (this.expensesField.getText().length() > 0) {
            this.expensesField.setCaretPosition(0);
         }

         JLabel deductionLabel = new JLabel("$0.00", JLabel.RIGHT);
         deductionLabel.setBounds(0, 3, 90, fieldHeight);
         deductionLabel.setFont(new Font("Arial", Font.PLAIN, 12));
         // Collapsed recurring rows total across their date range through calculateTotals; single
         // entries use calculateEntryTotal on the miles, the deductible choice and the expenses.
         if (this.dateValue.equalsIgnoreCase("Recurring")) {
            deductionLabel.setName("DARec" + String.valueOf(rowCounter));
            if (this.expenses.length() > 0 || this.miles.length() > 0) {
               deductionLabel.setText(this.calculateTotals((Component[])null, this.startDateValue, this.endDateValue, this.frequency, this.miles, this.taxDeductible, this.expenses));
            }
         } else {
            deductionLabel.setName("DA" + String.valueOf(rowCounter));
            if (this.expenses.length() > 0 || this.miles.length() > 0) {
               deductionLabel.setText(ExpensesAndMileage.calculateEntryTotal(this.miles, this.taxDeductibleBox.getSelectedItem().toString(), this.expenses));
            }
         }

         this.deleteButton = new JButton(UiResources.deleteIcon);
         this.deleteButton.addActionListener(this);
         this.deleteButton.setBounds(110, 7, UiResources.deleteIcon.getIconWidth(), UiResources.deleteIcon.getIconHeight());
         if (this.rowId.length() > 0) {
            this.deleteButton.setName(this.rowId);
            if (Integer.parseInt(this.rowId) > ExpensesAndMileage.entryCounter) {
               ExpensesAndMileage.entryCounter = Integer.parseInt(this.rowId);
            }
         } else {
            UiResources.lastEntryId = ExpensesAndMileage.entryCounter;
            this.rowId = String.valueOf(++UiResources.lastEntryId);
            this.deleteButton.setName(this.rowId);
         }

         this.deleteButton.setOpaque(false);
         this.deleteButton.setBorder(null);
         this.deleteButton.setContentAreaFilled(false);
         this.deleteButton.addMouseListener(new ButtonHoverListener(this));
         this.deleteButton.addFocusListener(new EntryRowFocusListener(this));
         fieldsPanel.add(this.charityBox);
         if (this.dateValue.equalsIgnoreCase("Recurring")) {
            fieldsPanel.add(this.recurringButton);
         } else {
            fieldsPanel.add(this.dateField);
            fieldsPanel.add(this.dateIcon);
         }

         fieldsPanel.add(this.descriptionField);
         fieldsPanel.add(this.milesField);
         fieldsPanel.add(this.expensesField);
         totalPanel.add(deductionLabel);
         totalPanel.add(this.deleteButton);
         // For a new row, the vector is built from the fields' default texts (mm/dd/yyyy, 0.0,
         // $0.00 and the hidden combo's choice), the new id, and empty start date, end date,
         // frequency and reference. It is then appended to rows, and newRowId marks it as the row
         // being entered.
         if (this.charityName.length() == 0) {
            Vector newRow = new Vector();
            newRow.add(this.charityBox.getSelectedItem());
            newRow.add(this.dateField.getText());
            newRow.add(this.descriptionField.getText());
            newRow.add(this.milesField.getText());
            newRow.add(this.taxDeductibleBox.getSelectedItem());
            newRow.add(this.expensesField.getText());
            newRow.add(this.rowId);
            newRow.add("");
            newRow.add("");
            newRow.add("");
            newRow.add("");
            this.rows.add(newRow);
            newRowId = UiResources.lastEntryId;
         }

         rowPanel.setBackground(UiResources.rowBackgroundColor);
         fieldsPanel.setBackground(UiResources.rowBackgroundColor);
         totalPanel.setBackground(UiResources.rowBackgroundColor);
         rowPanel.add(fieldsPanel);
         rowPanel.add(totalPanel);
         // 33 pixels per entry row: 30 for the row and 3 for the gap.
         panelHeight += rowHeight + 3;
         ++rowCounter;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return rowPanel;
   }

   // For recurring entries the per-occurrence miles and expenses are multiplied by the number of occurrences between the dates.
   private String calculateTotals(Component[] labels, String startDate, String endDate, String frequencyText, String milesText, String deductibleText, String expensesText) {
      // Any parse failure in miles, expenses or the occurrence count prints a message to standard
      // error and returns "0.00".
      try {
         // The placeholder text counts as no date. With either date empty the occurrence count
         // stays 0, and so does the total.
         if (startDate.equalsIgnoreCase("mm/dd/yyyy")) {
            startDate = "";
         }

         if (endDate.equalsIgnoreCase("mm/dd/yyyy")) {
            endDate = "";
         }

         // Empty expenses read as 0.0 and an empty deductible as No.
         if (expensesText.length() == 0) {
            expensesText = "0.0";
         }

         if (deductibleText.length() == 0) {
            deductibleText = "No";
         }

         String start = DateUtil.toDisplayFormat(startDate);
         String end = DateUtil.toDisplayFormat(endDate);
         int occurrences = 0;
         if (start.length() > 0 && end.length() > 0) {
            // The first element of the result from TaxCalculator.countOccurrences is read as the
            // occurrence count.
            occurrences = Integer.parseInt(TaxCalculator.countOccurrences(start, end, frequencyText).elementAt(0).toString());
         }

         // Dollar signs and commas are removed before parsing. With 4 occurrences, miles 10 and
         // expenses $1,250.00, this gives 40.0 miles and 5000.0 in expenses, which
         // calculateEntryTotal turns into the deduction.
         String cleanExpenses = expensesText.replaceAll("\\$", "").replaceAll("\\,", "");
         double totalMiles = (double)occurrences * Double.parseDouble(milesText.replaceAll("\\,", ""));
         double totalExpenses = (double)occurrences * Double.parseDouble(cleanExpenses);
         String total = ExpensesAndMileage.calculateEntryTotal(String.valueOf(totalMiles), deductibleText, String.valueOf(totalExpenses));
         // The total is formatted as currency and written into every JLabel only when labels are
         // passed; with null labels the unformatted string from calculateEntryTotal is returned.
         if (labels != null) {
            for(int index = 0; index < labels.length; ++index) {
               if (labels[index] instanceof JLabel) {
                  JLabel label = (JLabel)labels[index];
                  total = DProUtility.formatCurrency(total);
                  label.setText(total.trim());
               }
            }
         }

         return total;
      } catch (Exception e) {
         System.err.println("Wrong data for Miles or Expenses");
         return "0.00";
      }
   }

   /**
    * Writes the currency-formatted result of calculateEntryTotal into every JLabel of a row's
    * total panel. It is used for rows without a date range.
    */
   private void updateTotalLabels(Component[] labels, String milesText, String deductibleText, String expensesText) {
      for(int index = 0; index < labels.length; ++index) {
         if (labels[index] instanceof JLabel) {
            ((JLabel)labels[index]).setText(DProUtility.formatCurrency(ExpensesAndMileage.calculateEntryTotal(milesText, deductibleText, expensesText)).trim());
         }
      }

   }

   /**
    * Static entry point for code that holds no panel reference. It forwards to the single
    * instance, so getInstance must have run first.
    */
   public static final void onRowFieldChanged(Object source) {
      instance.updateRowFields(source);
   }

   /**
    * Reads every field of the row that owns source, recalculates its total label and rewrites that
    * row's vector in rows. The source's parent is the row's left field panel, named with the row
    * index, and its grandparent is the row panel, whose two children are the field panel and the
    * total panel. Nothing happens while inputActive is false. Any exception, including the forced
    * parse failures below, leaves the row vector unchanged.
    */
   private void updateRowFields(Object source) {
      if (inputActive) {
         String charity = "";
         String entryDate = "";
         String desc = "";
         String milesText = "";
         String deductible = "";
         String expensesText = "";
         String id = "";
         String startDate = "";
         String endDate = "";
         String frequencyText = "";
         boolean isNewRow = false;
         Component[] rowParts = null;

         try {
            if (source instanceof JTextField) {
               rowParts = ((JTextField)source).getParent().getParent().getComponents();
            } else if (source instanceof JComboBox) {
               rowParts = ((JComboBox)source).getParent().getParent().getComponents();
            } else if (source instanceof JLabel) {
               rowParts = ((JLabel)source).getParent().getParent().getComponents();
            }

            // The parent panel's name is the row counter it was built with, which equals the row's
            // index in rows. A label source lives in the total panel, which is named with the same
            // counter.
            int rowIndex = Integer.parseInt(((Component)source).getParent().getName());
            Component[] fields = ((JPanel)rowParts[0]).getComponents();

            for(int index = 0; index < fields.length; ++index) {
               if (fields[index] instanceof JTextField) {
                  JTextField field = (JTextField)fields[index];
                  // Fields are matched by prefix plus the parent panel's name, e.g. DT3 inside
                  // panel 3. Both plain and Rec prefixes are checked, so one loop serves
                  // collapsed, expanded and single-entry rows.
                  if (field.getName().equals("DT" + field.getParent().getName())) {
                     // Dates are stored in DateUtil.toStorageFormat form, while the fields show
                     // display form.
                     entryDate = DateUtil.toStorageFormat(field.getText().trim());
                  }

                  if (field.getName().equals("DS" + field.getParent().getName())) {
                     desc = field.getText();
                  }

                  if (field.getName().equals("ML" + field.getParent().getName())) {
                     milesText = field.getText();
                  }

                  if (field.getName().equals("EX" + field.getParent().getName())) {
                     // Only the dollar sign is removed here. Commas stay in the stored text and
                     // are stripped wherever the value is parsed.
                     expensesText = field.getText().replaceAll("\\$", "");
                  }

                  if (field.getName().equals("startDT" + field.getParent().getName())) {
                     startDate = DateUtil.toStorageFormat(field.getText().trim());
                  }

                  if (field.getName().equals("endDT" + field.getParent().getName())) {
                     endDate = DateUtil.toStorageFormat(field.getText().trim());
                  }

                  if (field.getName().equals("DSRec" + field.getParent().getName())) {
                     desc = field.getText();
                  }

                  if (field.getName().equals("MLRec" + field.getParent().getName())) {
                     milesText = field.getText();
                  }

                  if (field.getName().equals("EXRec" + field.getParent().getName())) {
                     expensesText = field.getText().replaceAll("\\$", "");
                  }
               }

               if (fields[index] instanceof JComboBox) {
                  JComboBox box = (JComboBox)fields[index];
                  if (box.getName().equals("CN" + box.getParent().getName())) {
                     charity = (String)box.getSelectedItem();
                  }

                  if (box.getName().equals("KTMLRec" + box.getParent().getName())) {
                     deductible = (String)box.getSelectedItem();
                  }

                  if (box.getName().equals("KTML" + box.getParent().getName())) {
                     deductible = (String)box.getSelectedItem();
                  }

                  if (box.getName().equals("CNRec" + box.getParent().getName())) {
                     charity = (String)box.getSelectedItem();
                  }

                  if (box.getName().equals("FQRec" + box.getParent().getName())) {
                     frequencyText = (String)box.getSelectedItem();
                  }
               } else if (fields[index] instanceof JButton) {
                  JButton button = (JButton)fields[index];
                  if (button.getName().equals("RC" + button.getParent().getName())) {
                     startDate = ((Vector)this.rows.elementAt(rowIndex)).elementAt(7).toString();
                     endDate = ((Vector)this.rows.elementAt(rowIndex)).elementAt(8).toString();
                     frequencyText = ((Vector)this.rows.elementAt(rowIndex)).elementAt(9).toString();
                  }
               }
            }

            // Blank miles or expenses are stored as 0.00.
            String milesValue = milesText.trim();
            if (milesValue.length() == 0) {
               milesValue = "0.00";
            }

            String expensesValue = expensesText.trim();
            if (expensesValue.length() == 0) {
               expensesValue = "0.00";
            }

            // A charity name over 37 characters becomes the last option, which the check below
            // then replaces with the stored charity, so an over-long name keeps the previous one.
            if (charity.length() > 37) {
               charity = ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1];
            }

            // The row id is the name of the first button in the total panel, which is the delete
            // button.
            Component[] totals = ((JPanel)rowParts[1]).getComponents();

            for(int index = 0; index < totals.length; ++index) {
               if (totals[index] instanceof JButton) {
                  id = ((JButton)totals[index]).getName();
                  if (id.length() > 0) {
                     break;
                  }
               }
            }

            // The row being entered skips the strict checks below, so partial input is still
            // written to rows.
            if (Integer.parseInt(id) == newRowId) {
               isNewRow = true;
            }

            Vector row = (Vector)this.rows.elementAt(rowIndex);
            // Falls back to the stored deductible. The deductible combo is not in the row panel,
            // so this is the usual path.
            if (deductible.length() == 0) {
               deductible = row.elementAt(4).toString();
            }

            // With a date range the label shows the multiplied recurring total; otherwise it shows
            // the single-entry total.
            if (startDate.length() > 0 && endDate.length() > 0) {
               this.calculateTotals(((JPanel)rowParts[1]).getComponents(), startDate, endDate, frequencyText, milesValue, deductible, expensesValue);
            } else {
               this.updateTotalLabels(((JPanel)rowParts[1]).getComponents(), milesValue, deductible, expensesValue);
            }

            // Maps Yes, No and empty to UiResources.yesValue and noValue, the forms the row
            // builders compare against.
            if (deductible.equals("Yes")) {
               deductible = UiResources.yesValue;
            } else if (deductible.equals("No") || deductible.equals("")) {
               deductible = UiResources.noValue;
            }

            String reference = (String)row.elementAt(10);
            // A row becomes Recurring when it has a start date but no date, or when it was already
            // stored as Recurring.
            if (entryDate.length() == 0 && startDate.length() > 0 || ((String)row.elementAt(1)).equals("Recurring")) {
               entryDate = "Recurring";
            }

            // When the charity is the last option, the stored charity is kept.
            if (charity.equals(ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1])) {
               charity = row.elementAt(0).toString();
            }

            // Parsing failures abort the update through the catch block below.
            Double.parseDouble(milesValue.replaceAll("\\,", ""));
            Double.parseDouble(expensesValue.replaceAll("\\,", ""));
            // For existing rows, the update is refused when miles and expenses are both zero, the
            // date is blank, or the charity is empty or the first or last option. Each case forces
            // a NumberFormatException by parsing text, so the catch block reports it and the
            // stored row is left as it was.
            if (!isNewRow) {
               if (Double.parseDouble(milesValue.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesValue.replaceAll("\\,", "")) == 0.0D) {
                  milesValue = "Wrong Miles and Expenses Data";
                  Double.parseDouble(milesValue);
               }

               if (entryDate.trim().length() == 0) {
                  entryDate = "wrong date";
                  Double.parseDouble(entryDate);
               }

               charity = charity.trim();
               if (charity.length() == 0 || charity.equals(ExpensesAndMileage.organizationList[0]) || charity.equals(ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1])) {
                  Double.parseDouble("Invalid Charity Name");
               }
            }

            // The same Vector object is cleared, refilled and reinserted at its index, so any
            // other reference to it, such as pendingRow, sees the new values.
            this.rows.removeElementAt(rowIndex);
            row.clear();
            row.add(charity.trim());
            row.add(entryDate);
            row.add(desc);
            row.add(milesValue);
            row.add(deductible);
            row.add(expensesValue);
            row.add(id);
            // Start date, end date and frequency are kept only when a start date exists; otherwise
            // the three columns are empty strings, which keeps every row at eleven columns.
            if (startDate.length() > 0) {
               row.add(startDate);
               row.add(endDate);
               row.add(frequencyText);
            } else {
               row.add("");
               row.add("");
               row.add("");
            }

            row.add(reference);
            this.rows.add(rowIndex, row);
         } catch (Exception e) {
            System.err.println("There are some wrong data, pls check. Possibly Date.. ");
            System.err.println(new StringBuffer().append(e.getCause()).append(" == ").append(e.getMessage()).toString());
         }
      }

   }

   /**
    * Deletes the row whose delete button was pressed; the button's name is the row id and its
    * parent panel's name is the row index. canLeave is the result of canLeaveField, evaluated by
    * the caller before the dialogs open. A confirmed delete removes the entry from its year node
    * in the XML document and rebuilds the panel from storage. A mileage-only choice zeroes the
    * miles and updates the entry in place without a rebuild.
    */
   private void deleteRow(JButton button, boolean canLeave) {
      String name = button.getName();
      boolean deleteConfirmed = false;
      int rowIndex = Integer.parseInt(button.getParent().getName());
      // Date, miles, expenses and reference are read from the row before any dialog can change it.
      String entryDate = (String)((Vector)this.rows.elementAt(rowIndex)).elementAt(1);
      String milesText = (String)((Vector)this.rows.elementAt(rowIndex)).elementAt(3);
      String expensesText = (String)((Vector)this.rows.elementAt(rowIndex)).elementAt(5);
      String reference = (String)((Vector)this.rows.elementAt(rowIndex)).elementAt(10);
      if (reference.length() > 0 && Double.parseDouble(milesText.replaceAll("\\,", "")) > 0.0D) {
         Integer.parseInt(reference);
      }

      // Empty miles or expenses count as 0.0 so the comparison below can parse them.
      if (milesText.length() == 0) {
         milesText = "0.0";
      }

      if (expensesText.length() == 0) {
         expensesText = "0.0";
      }

      // The date stored in rowLookup, not the current field text, decides which year node the
      // entry is removed from.
      String storedDate = (String)this.rowLookup.get(name);
      String storedStartDate = (String)this.rowLookup.get(name);
      // A row with both miles and expenses above zero, e.g. 12 miles and $5.00, offers deleting
      // the whole entry or only the mileage; a row with 0.0 miles gets the plain yes/no
      // confirmation.
      if (Double.parseDouble(milesText.replaceAll("\\,", "")) > 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) > 0.0D) {
         ConfirmDialog3 options = new ConfirmDialog3(this.mainWindow, true, "Confirmation", "<html><body>Would you like to delete the entire entry or only the mileage portion?</body></html>", 1);
         if (options.getChoice().equalsIgnoreCase("Delete")) {
            deleteConfirmed = true;
         } else if (options.getChoice().equalsIgnoreCase("Mileage")) {
            Component[] fields = ((JPanel)button.getParent().getParent().getComponents()[0]).getComponents();

            for(int index = 0; index < fields.length; ++index) {
               if (fields[index] instanceof JTextField) {
                  JTextField field = (JTextField)fields[index];
                  // Matches the miles field of either layout. The new 0.0 replaces column 3 of the
                  // row, the entry is written through updateEntry at once, and then the summary
                  // refreshes.
                  if (field.getName().equals("MLRec" + field.getParent().getName()) || field.getName().equals("ML" + field.getParent().getName())) {
                     field.setText("0.0");
                     ((Vector)this.rows.elementAt(rowIndex)).removeElementAt(3);
                     ((Vector)this.rows.elementAt(rowIndex)).add(3, "0.0");

                     try {
                        ExpensesAndMileage.updateEntry((Vector)this.rows.elementAt(rowIndex));
                        this.mainWindow.refreshSummary();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }
            }
         }
      } else if (new ConfirmDialog2(this.mainWindow, true, "Confirmation", "<html><body>Are you sure you want to delete the selected record?</body></html>", 2).getResult().equalsIgnoreCase("YES")) {
         deleteConfirmed = true;
      }

      if (deleteConfirmed) {
         // lastId is read from the last row in rows before anything changes.
         String lastId = (String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(6);
         this.hasPendingRow = false;
         this.pendingRowId = -1;
         // Keeps the unfinished last row across the rebuild when it is the row being entered, is
         // not the row being deleted, and either the last focused field cannot be left or the row
         // is blank. The row is held by reference, and pendingRowId is set only for a recurring
         // row so that buildRows draws it expanded.
         if ((!canLeave || this.isBlankRow((Vector)this.rows.elementAt(this.rows.size() - 1))) && Integer.parseInt(lastId) == newRowId && !lastId.equals(button.getName())) {
            System.out.println(lastId + ". New row is there " + newRowId);
            this.hasPendingRow = true;
            this.pendingRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            if (((String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(1)).equalsIgnoreCase("Recurring")) {
               this.pendingRowId = newRowId;
            }
         }

         this.rowsPanel.remove(button.getParent().getParent());
         // yearNodes lists the OPE elements. A stored date ending in the first year tested below
         // selects item 0 and one ending in the second selects item 1; any other date removes
         // nothing from the document here.
         NodeList yearNodes = DPro.document.xmlDocument.getElementsByTagName("OPE");
         if (entryDate.equals("Recurring")) {
            if (storedStartDate != null) {
               if (storedStartDate.endsWith("2007")) {
                  ExpensesAndMileage.removeRecurringEvents(yearNodes.item(0), name);
               } else if (storedStartDate.endsWith("2008")) {
                  ExpensesAndMileage.removeRecurringEvents(yearNodes.item(1), name);
               }
            }
         } else if (storedDate != null) {
            if (storedDate.endsWith("2007")) {
               ExpensesAndMileage.removeEntriesByZX(yearNodes.item(0), name);
            } else if (storedDate.endsWith("2008")) {
               ExpensesAndMileage.removeEntriesByZX(yearNodes.item(1), name);
            }
         }

         // resetState clears rows and loadedFromSource and sets selectedRowIndex to -1, so
         // createEntriesPanel takes mode 0 and reloads the remaining entries from storage.
         this.resetState();
         this.remove(entriesPanel);
         this.add(this.createEntriesPanel());
         // Focuses the last row's charity; focusField switches to the CNRec name when that row is
         // recurring.
         this.focusField(this.rows.size() - 1, 0);
         this.parentPanel.repaint();
      }
   }

   /**
    * Handles the finish button of an expanded recurring row. For the row being entered, it
    * requires a charity in the last row and a passing validateRows, which also saves the row. For
    * an existing row it uses canLeaveField, and a failure there only feeds the pending-row test.
    * It then holds any unfinished last row and rebuilds from storage, which collapses the row.
    */
   public final void finishRecurringEntry(JButton button) {
      int rowIndex = Integer.parseInt(button.getParent().getName());
      String lastId = (String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(6);
      boolean valid;
      if (Integer.parseInt((String)((Vector)this.rows.elementAt(rowIndex)).elementAt(6)) == newRowId) {
         String lastCharity = (String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(0);
         // The charity check reads the last row, which is the row being entered.
         if (lastCharity.equals(ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1]) || lastCharity.equals(ExpensesAndMileage.organizationList[0])) {
            new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
            this.focusField(this.rows.size() - 1, 11);
            return;
         }

         // On failure, validateRows has already shown its message and moved focus, so the method
         // returns without rebuilding and the user can correct the row.
         valid = this.validateRows();
         if (valid) {
            selectedRowIndex = -1;
         }

         if (!valid) {
            return;
         }
      } else {
         valid = canLeaveField();
      }

      this.hasPendingRow = false;
      this.pendingRowId = -1;
      // Same pending-row test as in deleteRow, with valid in place of canLeave.
      if ((!valid || this.isBlankRow((Vector)this.rows.elementAt(this.rows.size() - 1))) && Integer.parseInt(lastId) == newRowId && !lastId.equals(button.getName())) {
         System.out.println(lastId + ". New row is there " + newRowId);
         this.hasPendingRow = true;
         this.pendingRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
         if (((String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(1)).equalsIgnoreCase("Recurring")) {
            this.pendingRowId = newRowId;
         }
      }

      // resetState makes the rebuild reload from storage, so the finished recurring entry comes
      // back in its collapsed one-line form.
      this.resetState();
      this.remove(entriesPanel);
      this.add(this.createEntriesPanel());
      this.focusField(this.rows.size() - 1, 0);
      this.parentPanel.repaint();
   }

   /**
    * Validates, then rebuilds and restores focus. It stops on failure unless the only issue is a
    * blank new row (blankRowPending). The focused field's row and name are read from
    * lastFocusEvent before the rebuild, since the rebuild replaces every row component. Focus then
    * goes to the last row's charity if that row had focus; otherwise it goes to the same kind of
    * field in the same row, and the view scrolls to it. Returns true whenever it rebuilds.
    */
   private boolean checkAndSave() {
      boolean valid = instance.validateRows();
      if (!valid && !blankRowPending) {
         return valid;
      }

      if (!DPro.closing) {
         // HelpDialog2 opens modeless unless the application is closing.
         new HelpDialog2(this.mainWindow, false);
      }

      boolean focusLastRow = false;
      String rowName = "";
      String fieldName = "";
      if (lastFocusEvent != null) {
         rowName = ((JComponent)lastFocusEvent.getSource()).getParent().getName();
         fieldName = ((JComponent)lastFocusEvent.getSource()).getName();
         // The parent panel's name is the row index; when it matches the last index, focus goes to
         // that row's charity.
         if (Integer.parseInt(rowName) == this.rows.size() - 1) {
            focusLastRow = true;
         }
      }

      this.resetState();
      this.remove(entriesPanel);
      this.add(this.createEntriesPanel());
      if (focusLastRow) {
         this.focusField(this.rows.size() - 1, 0);
      } else {
         int fieldType = 0;
         if (rowName.length() > 0) {
            // Rec prefixes are tested before their plain forms because startsWith("CN") also
            // matches CNRec3. The numbers are focusField's field codes; names such as startDT3 or
            // FQRec3 fall through to 0, the charity.
            if (fieldName.startsWith("CNRec")) {
               fieldType = 11;
            } else if (fieldName.startsWith("CN")) {
               fieldType = 0;
            } else if (fieldName.startsWith("DT")) {
               fieldType = 1;
            } else if (fieldName.startsWith("DSRec")) {
               fieldType = 13;
            } else if (fieldName.startsWith("DS")) {
               fieldType = 2;
            } else if (fieldName.startsWith("MLRec")) {
               fieldType = 12;
            } else if (fieldName.startsWith("ML")) {
               fieldType = 3;
            } else if (fieldName.startsWith("KTML")) {
               fieldType = 4;
            } else if (fieldName.startsWith("EXRec")) {
               fieldType = 14;
            } else if (fieldName.startsWith("EX")) {
               fieldType = 5;
            }

            this.focusField(Integer.parseInt(rowName), fieldType);
            if (lastFocusEvent != null) {
               // Scrolls by 30 pixels per row index, so row 4 goes to y 120.
               int offset = Integer.parseInt(((JComponent)lastFocusEvent.getSource()).getParent().getName()) * 30;
               scrollPane.getViewport().setViewPosition(new Point(0, offset));
               scrollPane.validate();
            }
         }
      }

      this.parentPanel.repaint();
      return true;
   }

   /**
    * Static check used before leaving the panel. If the focused field's FieldVerifier rejects its
    * content, NavigationTabPanel.confirmationShown is set and false is returned; otherwise
    * checkAndSave validates, saves and rebuilds. The cast depends on every verifier this class
    * installs being a FieldVerifier.
    */
   public static final boolean tryLeaveRow() {
      if (lastFocusEvent != null) {
         InputVerifier verifier = ((JComponent)lastFocusEvent.getSource()).getInputVerifier();
         if (verifier != null && !((FieldVerifier)verifier).validateExpensesAndMileage((JComponent)lastFocusEvent.getSource())) {
            NavigationTabPanel.confirmationShown = true;
            return false;
         }
      }

      return instance.checkAndSave();
   }

   /**
    * Reports whether the current input may be left, without dialogs from validateRows. A nested
    * call while validateOnly is set returns true at once. A rejected focused field sets
    * NavigationTabPanel.confirmationShown. With no focus recorded yet, checkCharityNames, which
    * can show a message, sets printEnabled. validateRows catches its own exceptions, so
    * validateOnly is always cleared again afterwards.
    */
   public static final boolean canLeaveField() {
      if (validateOnly) {
         return true;
      }

      if (lastFocusEvent != null) {
         InputVerifier verifier = ((JComponent)lastFocusEvent.getSource()).getInputVerifier();
         if (verifier != null && !((FieldVerifier)verifier).validateExpensesAndMileage((JComponent)lastFocusEvent.getSource())) {
            NavigationTabPanel.confirmationShown = true;
            return false;
         }
      } else {
         instance.printEnabled = instance.checkCharityNames();
      }

      validateOnly = true;
      boolean valid = instance.validateRows();
      validateOnly = false;
      return valid;
   }

   /**
    * Shows one message and returns false at the first row whose charity equals
    * UiResources.noCharitySelected or newCharityEntry. Returns true when no row matches, including
    * when rows is empty.
    */
   public final boolean checkCharityNames() {
      for(int index = 0; index < this.rows.size(); ++index) {
         System.out.println("" + ((Vector)this.rows.elementAt(index)).elementAt(0).toString());
         String charity = ((Vector)this.rows.elementAt(index)).elementAt(0).toString();
         if (charity.equals(UiResources.noCharitySelected) || charity.equals(UiResources.newCharityEntry)) {
            new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
            return false;
         }
      }

      return true;
   }

   /**
    * Checks and saves rows. The row whose id equals newRowId gets the full checks for its kind,
    * recurring or single, and the method returns false at the first failure, with a message and
    * focus move unless validateOnly is set. If that row differs from snapshot it is saved,
    * snapshot and rowLookup are updated, and newRowId becomes -1. Other rows count as saved when
    * equal to snapshot; changed ones are updated in storage. Returns true once any row reaches a
    * save path, and false for no rows or any exception.
    */
   public final boolean validateRows() {
      // Cleared at the start so that only this pass's blank-row finding counts.
      blankRowPending = false;
      boolean saved = false;

      try {
         for(int index = 0; index < this.rows.size(); ++index) {
            Vector row = (Vector)this.rows.elementAt(index);
            if (newRowId == Integer.parseInt((String)row.elementAt(6))) {
               String charity = (String)row.elementAt(0);
               String entryDate = (String)row.elementAt(1);
               String desc = (String)row.elementAt(2);
               String milesText = (String)row.elementAt(3);
               // Empty miles read as 0.0; expenses lose dollar signs and commas so they parse.
               if (milesText.length() == 0) {
                  milesText = "0.0";
               }

               String expensesText = ((String)row.elementAt(5)).replaceAll("\\$", "").replaceAll("\\,", "");
               // The first and last organization options count as no charity chosen, the same as
               // an empty name.
               String firstOption = ExpensesAndMileage.organizationList[0];
               String lastOption = ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1];
               // Recurring rows: each check below fires when one value is given (charity, start
               // date, end date, miles, expenses or description) while another is missing, and it
               // reports the first missing item in a fixed order.
               if (entryDate.equals("Recurring")) {
                  String startDate = (String)row.elementAt(7);
                  String endDate = (String)row.elementAt(8);
                  // A chosen charity with both amounts zero or either date missing. Messages
                  // follow the order start date, end date, amounts. An empty result from
                  // DProUtility.validateTaxYearDate counts as an invalid date.
                  if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0 && (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D || startDate.length() == 0 || startDate.equalsIgnoreCase("mm/dd/yyyy") || endDate.length() == 0 || endDate.equalsIgnoreCase("mm/dd/yyyy"))) {
                     if (!validateOnly) {
                        if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(startDate)).length() == 0) {
                           new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the start date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                           this.focusField(index, 7);
                           return false;
                        }

                        if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(endDate)).length() == 0) {
                           new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the end date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                           this.focusField(index, 8);
                           return false;
                        }

                        if (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D) {
                           new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Both Miles and Expenses can't be left empty.</body></html>", 1);
                           this.focusField(index, 12);
                           return false;
                        }
                     }

                     // When no message applies the row still fails, and with validateOnly set this
                     // is the only outcome.
                     return false;
                  }

                  // A start date with no charity, no amounts or no end date. A chosen charity
                  // leads to the end-date and amount messages; otherwise the charity message
                  // appears with focus on the CNRec box (code 11).
                  if (startDate.length() > 0 && !startDate.equalsIgnoreCase("mm/dd/yyyy") && (charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D || endDate.length() == 0)) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(endDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the end date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 8);
                              return false;
                           }

                           if (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Both Miles and Expenses can't be left empty.</body></html>", 1);
                              this.focusField(index, 12);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 11);
                        return false;
                     }

                     return false;
                  }

                  // The mirror case: an end date with no charity, no amounts or no start date.
                  if (endDate.length() > 0 && !endDate.equalsIgnoreCase("mm/dd/yyyy") && (charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D || startDate.length() == 0)) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(startDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the start date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 7);
                              return false;
                           }

                           if (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Both Miles and Expenses can't be left empty.</body></html>", 1);
                              this.focusField(index, 12);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 11);
                        return false;
                     }

                     return false;
                  }

                  // Miles entered but no charity, or a date missing.
                  if (Double.parseDouble(milesText.replaceAll("\\,", "")) > 0.0D && (charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || startDate.length() == 0 || startDate.equalsIgnoreCase("mm/dd/yyyy") || endDate.length() == 0 || endDate.equalsIgnoreCase("mm/dd/yyyy"))) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(startDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the start date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 7);
                              return false;
                           }

                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(endDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the end date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 8);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 11);
                        return false;
                     }

                     return false;
                  }

                  // Expenses entered but no charity, or a date missing; expensesText already had
                  // its commas removed above.
                  if (Double.parseDouble(expensesText) > 0.0D && (charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || startDate.length() == 0 || startDate.equalsIgnoreCase("mm/dd/yyyy") || endDate.length() == 0 || endDate.equalsIgnoreCase("mm/dd/yyyy"))) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(startDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the start date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 7);
                              return false;
                           }

                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(endDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the end date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 8);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 11);
                        return false;
                     }

                     return false;
                  }

                  // A description alone does not make a row complete: the row fails when the
                  // amounts, the charity or either date are missing.
                  if (desc.length() != 0 && (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D || charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || startDate.length() == 0 || startDate.equalsIgnoreCase("mm/dd/yyyy") || endDate.length() == 0 || endDate.equalsIgnoreCase("mm/dd/yyyy"))) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(startDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the start date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 7);
                              return false;
                           }

                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(endDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the end date in mm/dd/yyyy format, or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 8);
                              return false;
                           }

                           if (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Both Miles and Expenses can't be left empty.</body></html>", 1);
                              this.focusField(index, 12);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 11);
                        return false;
                     }

                     return false;
                  }

                  // Going by the messages below, CashDonations.compareDates returns 3 when the
                  // dates fall in different tax years and 2 when the end date is before the start
                  // date; other results pass.
                  int dateCheck = CashDonations.compareDates(startDate, endDate);
                  if (dateCheck == 3) {
                     new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>You must select a Start Date and End Date <br>from the same tax year.</body></html>", 1);
                     return false;
                  }

                  if (dateCheck == 2) {
                     new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>The End Date you entered is earlier than the <br>Start Date.  Please enter an End Date that is <br>later than the Start Date.</body></html>", 2);
                     return false;
                  }

                  // A new recurring row with no charity, no dates and zero amounts is blank.
                  // blankRowPending is set and validate-only callers get true. Other callers get
                  // false, with a charity message only while a recurring entry is being added.
                  if ((charity.equals(firstOption) || charity.equals(lastOption)) && (startDate.length() == 0 || startDate.equalsIgnoreCase("mm/dd/yyyy")) && (endDate.length() == 0 || endDate.equalsIgnoreCase("mm/dd/yyyy")) && Double.parseDouble(milesText) == 0.0D && Double.parseDouble(expensesText) == 0.0D) {
                     blankRowPending = true;
                     if (validateOnly) {
                        return true;
                     }

                     if (addingRecurring) {
                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                     }

                     return false;
                  }

                  // Saves only when the row differs from its snapshot copy. It then refreshes that
                  // copy with a clone, records the start date in rowLookup and sets newRowId to
                  // -1, so later passes treat the row as existing.
                  if (!((Vector)this.rows.elementAt(index)).equals((Vector)this.snapshot.elementAt(index))) {
                     this.snapshot.remove(index);
                     this.rowLookup.put((String)row.elementAt(6), startDate);
                     this.snapshot.add(index, ((Vector)this.rows.elementAt(index)).clone());
                     ExpensesAndMileage.addRecurringEntry((Vector)this.rows.elementAt(index));
                     newRowId = -1;
                  }

                  saved = true;
               } else if (!entryDate.equals("Recurring")) {
                  // Single entries: a chosen charity with no date or with both amounts zero. Date
                  // problems are reported before amount problems, with focus on the date field
                  // (code 1) or the miles field (code 3).
                  if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0 && (entryDate.length() == 0 || entryDate.equalsIgnoreCase("mm/dd/yyyy") || Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D)) {
                     if (!validateOnly) {
                        if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(entryDate)).length() == 0) {
                           new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format, <br>or click the calendar icon to select a date.</body></html>", 1);
                           this.focusField(index, 1);
                           return false;
                        }

                        if (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D) {
                           new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Both Miles and Expenses can't be left empty.</body></html>", 1);
                           this.focusField(index, 3);
                           return false;
                        }
                     }

                     return false;
                  }

                  // A valid date but no charity, or both amounts zero.
                  if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(entryDate)).length() != 0 && (charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D)) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Both Miles and Expenses can't be left empty.</body></html>", 1);
                              this.focusField(index, 3);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 0);
                        return false;
                     }

                     return false;
                  }

                  // A description given while any other part is missing.
                  if (desc.length() != 0 && (charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || entryDate.length() == 0 || entryDate.equalsIgnoreCase("mm/dd/yyyy") || Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D)) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(entryDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format, <br>or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 1);
                              return false;
                           }

                           if (Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Both Miles and Expenses can't be left empty.</body></html>", 1);
                              this.focusField(index, 3);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 0);
                        return false;
                     }

                     return false;
                  }

                  // Expenses entered but no charity or no date.
                  if (Double.parseDouble(expensesText.replaceAll("\\,", "")) > 0.0D && (charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || entryDate.length() == 0 || entryDate.equalsIgnoreCase("mm/dd/yyyy"))) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(entryDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format, <br>or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 1);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 0);
                        return false;
                     }

                     return false;
                  }

                  // Miles entered but no charity or no date.
                  if (Double.parseDouble(milesText.replaceAll("\\,", "")) > 0.0D && (charity.equals(firstOption) || charity.equals(lastOption) || charity.length() == 0 || entryDate.length() == 0 || entryDate.equalsIgnoreCase("mm/dd/yyyy"))) {
                     if (!validateOnly) {
                        if (!charity.equals(firstOption) && !charity.equals(lastOption) && charity.length() != 0) {
                           if (DProUtility.validateTaxYearDate(DateUtil.toDisplayFormat(entryDate)).length() == 0) {
                              new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format, <br>or click the calendar icon to select a date.</body></html>", 1);
                              this.focusField(index, 1);
                              return false;
                           }

                           return false;
                        }

                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(index, 0);
                        return false;
                     }

                     return false;
                  }

                  // A blank new single entry sets blankRowPending, and validate-only callers get
                  // true. While Add Entry runs, the user is asked for a charity, focus goes to the
                  // last row, and the flag is cleared again, so the action stops instead of adding
                  // a second blank row.
                  if ((charity.equals(firstOption) || charity.equals(lastOption)) && (entryDate.length() == 0 || entryDate.equalsIgnoreCase("mm/dd/yyyy")) && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(milesText.replaceAll("\\,", "")) == 0.0D && Double.parseDouble(expensesText.replaceAll("\\,", "")) == 0.0D) {
                     blankRowPending = true;
                     if (validateOnly) {
                        return true;
                     }

                     if (addingEntry) {
                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        this.focusField(this.rows.size() - 1, 0);
                        blankRowPending = false;
                     }

                     return false;
                  }

                  // A changed new entry is saved with saveEntry, its date is recorded in rowLookup
                  // and newRowId is cleared, the same way as in the recurring branch.
                  if (!((Vector)this.rows.elementAt(index)).equals((Vector)this.snapshot.elementAt(index))) {
                     this.snapshot.remove(index);
                     this.rowLookup.put((String)row.elementAt(6), entryDate);
                     this.snapshot.add(index, row.clone());
                     ExpensesAndMileage.saveEntry(row);
                     newRowId = -1;
                  }

                  saved = true;
               }
            } else if (((Vector)this.snapshot.elementAt(index)).equals((Vector)this.rows.elementAt(index))) {
               saved = true;
            } else {
               // An existing row that changed. Recurring rows first pass the same date-range
               // checks and are then updated in place. When updateRecurringEvent or updateEntry
               // returns false, the old entry is removed from the year node picked by its
               // rowLookup date and added again. rowLookup still holds the date from build time,
               // so removal targets where the entry was stored. snapshot is not refreshed here;
               // the next build retakes it.
               NodeList yearNodes = DPro.document.xmlDocument.getElementsByTagName("OPE");
               String id = (String)row.elementAt(6);
               String storedDate = (String)this.rowLookup.get(id);
               String storedStartDate = (String)this.rowLookup.get(id);
               String type = (String)((Vector)this.rows.elementAt(index)).elementAt(1);
               if (type.equals("Recurring")) {
                  int dateCheck = CashDonations.compareDates((String)((Vector)this.rows.elementAt(index)).elementAt(7), (String)((Vector)this.rows.elementAt(index)).elementAt(8));
                  if (dateCheck == 3) {
                     new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>You must select a Start Date and End Date <br>from the same tax year.</body></html>", 1);
                     this.focusField(index, 7);
                     return false;
                  }

                  if (dateCheck == 2) {
                     new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>The End Date you entered is earlier than the <br>Start Date.  Please enter an End Date that is <br>later than the Start Date.</body></html>", 1);
                     this.focusField(index, 8);
                     return false;
                  }
               }

               try {
                  if (type.equals("Recurring")) {
                     if (!ExpensesAndMileage.updateRecurringEvent(row)) {
                        if (storedStartDate.endsWith("2007")) {
                           ExpensesAndMileage.removeRecurringEvents(yearNodes.item(0), id);
                        } else if (storedStartDate.endsWith("2008")) {
                           ExpensesAndMileage.removeRecurringEvents(yearNodes.item(1), id);
                        }

                        ExpensesAndMileage.addRecurringEntry(row);
                     }

                     saved = true;
                  } else {
                     if (!ExpensesAndMileage.updateEntry(row)) {
                        if (storedDate.endsWith("2007")) {
                           ExpensesAndMileage.removeEntriesByZX(yearNodes.item(0), id);
                        } else if (storedDate.endsWith("2008")) {
                           ExpensesAndMileage.removeEntriesByZX(yearNodes.item(1), id);
                        }

                        ExpensesAndMileage.saveEntry(row);
                     }

                     saved = true;
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         return saved;
      } catch (Exception e) {
         System.err.println("Wrong data as input, Please check.");
         return false;
      }
   }

   /**
    * Replaces snapshot with fresh Vectors that hold the same elements as each row, so later
    * clearing or refilling of a row vector leaves the snapshot alone. A row with twelve elements
    * first loses its twelfth, in rows itself, so both lists compare as eleven columns.
    */
   public final void snapshotRows() {
      this.snapshot.clear();

      for(int index = 0; index < this.rows.size(); ++index) {
         Vector row = (Vector)this.rows.elementAt(index);
         if (row.size() == 12) {
            row.removeElementAt(11);
         }

         Vector copy = new Vector();

         for(int column = 0; column < row.size(); ++column) {
            copy.add(row.elementAt(column));
         }

         this.snapshot.add(copy);
      }

   }

   /**
    * Static helper that focuses the charity box of the instance's last row.
    */
   public static final void focusLastCharity() {
      instance.focusField(instance.rows.size() - 1, 0);
   }

   /**
    * Requests focus for one field of one row. Codes are 0 charity, 1 date, 2 description, 3 miles,
    * 4 deductible, 5 expenses, 7 start date, 8 end date, and 11 to 14 for the Rec charity, miles,
    * description and expenses; for a recurring row 0 becomes 11. The name is matched in every
    * sub-panel with more than two components, which leaves out the two-component total panels. An
    * unknown code yields an empty name that matches nothing. rowIndex must be a valid index into
    * rows.
    */
   private void focusField(int rowIndex, int fieldType) {
      if (((String)((Vector)this.rows.elementAt(rowIndex)).elementAt(1)).equalsIgnoreCase("Recurring") && fieldType == 0) {
         fieldType = 11;
      }

      Component[] rowPanels = this.rowsPanel.getComponents();
      this.rowsPanel.getComponents();
      this.rowsPanel.getComponents();
      String targetName = "";
      switch(fieldType) {
      case 0:
         targetName = "CN" + rowIndex;
         break;
      case 1:
         targetName = "DT" + rowIndex;
         break;
      case 2:
         targetName = "DS" + rowIndex;
         break;
      case 3:
         targetName = "ML" + rowIndex;
         break;
      case 4:
         targetName = "KTML" + rowIndex;
         break;
      case 5:
         targetName = "EX" + rowIndex;
         break;
      case 7:
         targetName = "startDT" + rowIndex;
         break;
      case 8:
         targetName = "endDT" + rowIndex;
         break;
      case 11:
         targetName = "CNRec" + rowIndex;
         break;
      case 12:
         targetName = "MLRec" + rowIndex;
         break;
      case 13:
         targetName = "DSRec" + rowIndex;
         break;
      case 14:
         targetName = "EXRec" + rowIndex;
         break;
      default:
         break;
      }

      new JPanel();
      new JTextField();
      new JComboBox();

      for(int index = 0; index < rowPanels.length; ++index) {
         if (rowPanels[index] instanceof JPanel) {
            Component[] sections = ((JPanel)rowPanels[index]).getComponents();

            for(int section = 0; section < sections.length; ++section) {
               Component[] parts = ((JPanel)sections[section]).getComponents();
               if (parts.length > 2) {
                  for(int part = 0; part < parts.length; ++part) {
                     if (parts[part] instanceof JTextField) {
                        JTextField field = (JTextField)parts[part];
                        if (field.getName().equals(targetName)) {
                           field.requestFocusInWindow();
                        }
                     }

                     if (parts[part] instanceof JComboBox) {
                        JComboBox box = (JComboBox)parts[part];
                        if (box.getName().equals(targetName)) {
                           box.requestFocusInWindow();
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Runs the empty initPlaceholder, then createHeaderButtons.
    */
   private void initListeners() {
      this.initPlaceholder();
      this.createHeaderButtons();
   }

   /**
    * Creates the Add Entry, Add Recurring and Print buttons once. On every call it positions them
    * and makes them the only contents of DPro.rightPanel, and since getInstance reaches this on
    * each call, the right panel shows these buttons whenever this panel is obtained.
    */
   private void createHeaderButtons() {
      if (this.addEntryButton == null) {
         this.addEntryButton = new JButton(UiResources.addEntryIcon);
         this.addEntryButton.addActionListener(this);
         this.addEntryButton.addFocusListener(this);
         this.addEntryButton.setOpaque(false);
         this.addEntryButton.setBorder(null);
         this.addEntryButton.setContentAreaFilled(false);
         this.addEntryButton.addMouseListener(new PanelHoverHandler(this));
      }

      if (this.addRecurringButton == null) {
         this.addRecurringButton = new JButton(UiResources.addRecurringIcon);
         this.addRecurringButton.addActionListener(this);
         this.addRecurringButton.addFocusListener(this);
         this.addRecurringButton.setOpaque(false);
         this.addRecurringButton.setBorder(null);
         this.addRecurringButton.setContentAreaFilled(false);
         this.addRecurringButton.addMouseListener(new PanelHoverHandler(this));
      }

      if (this.printButton == null) {
         this.printButton = new JButton(UiResources.printIcon);
         this.printButton.setOpaque(false);
         this.printButton.setBorder(null);
         this.printButton.addActionListener(this);
         this.printButton.addFocusListener(this);
         this.printButton.setContentAreaFilled(false);
         this.printButton.addMouseListener(new PrintMouseListener(this));
         this.addRecurringButton.setName("<html><body><font size='3'>Print</font></body></html>");
      }

      this.addEntryButton.setBounds(35, 27, UiResources.addEntryIcon.getIconWidth(), UiResources.addEntryIcon.getIconHeight());
      this.addRecurringButton.setBounds(194, 27, UiResources.addRecurringIcon.getIconWidth(), UiResources.addRecurringIcon.getIconHeight());
      this.printButton.setBounds(361, 27, UiResources.printIcon.getIconWidth(), UiResources.printIcon.getIconHeight());
      DPro.rightPanel.removeAll();
      DPro.rightPanel.add(this.addEntryButton);
      DPro.rightPanel.add(this.addRecurringButton);
      DPro.rightPanel.add(this.printButton);
      DPro.rightPanel.repaint();
      this.mainWindow.leftPanel.repaint();
   }

   private void initPlaceholder() {
   }

   /**
    * Linear search for the index of the row whose column 6 equals id. The last match wins, and -1
    * is returned when id is -1 or not found.
    */
   private int findRowIndex(int id) {
      int found = -1;
      if (found == id) {
         return found;
      } else {
         for(int index = 0; index < this.rows.size(); ++index) {
            if (id == Integer.parseInt(((Vector)this.rows.elementAt(index)).elementAt(6).toString())) {
               found = index;
            }
         }

         return found;
      }
   }

   /**
    * Resets all seven arrow icons to neutral, then flips the clicked column's flag and shows the
    * icon for the new value: a flag that was A becomes D with the descending icon, and D becomes A
    * with the ascending icon. sortColumn records the column so buildRows can re-apply the sort
    * after a reload.
    */
   private void toggleSortColumn(JButton arrow) {
      loadedFromSource = true;
      this.charityNameArrow.setIcon(UiResources.sortArrowIcon);
      this.dateArrow.setIcon(UiResources.sortArrowIcon);
      this.descriptionArrow.setIcon(UiResources.sortArrowIcon);
      this.milesArrow.setIcon(UiResources.sortArrowIcon);
      this.katrinaMilesArrow.setIcon(UiResources.sortArrowIcon);
      this.expensesArrow.setIcon(UiResources.sortArrowIcon);
      this.deductionAmountArrow.setIcon(UiResources.sortArrowIcon);
      if (arrow == this.charityNameArrow) {
         if (sortCharity.equals("A")) {
            this.charityNameArrow.setIcon(UiResources.sortDescendingIcon);
            sortCharity = "D";
         } else {
            this.charityNameArrow.setIcon(UiResources.sortAscendingIcon);
            sortCharity = "A";
         }

         sortColumn = 0;
      } else if (arrow == this.dateArrow) {
         if (sortDate.equals("A")) {
            this.dateArrow.setIcon(UiResources.sortDescendingIcon);
            sortDate = "D";
         } else {
            this.dateArrow.setIcon(UiResources.sortAscendingIcon);
            sortDate = "A";
         }

         sortColumn = 1;
      } else if (arrow == this.descriptionArrow) {
         if (sortDescription.equals("A")) {
            this.descriptionArrow.setIcon(UiResources.sortDescendingIcon);
            sortDescription = "D";
         } else {
            this.descriptionArrow.setIcon(UiResources.sortAscendingIcon);
            sortDescription = "A";
         }

         sortColumn = 2;
      } else if (arrow == this.milesArrow) {
         if (sortMiles.equals("A")) {
            this.milesArrow.setIcon(UiResources.sortDescendingIcon);
            sortMiles = "D";
         } else {
            this.milesArrow.setIcon(UiResources.sortAscendingIcon);
            sortMiles = "A";
         }

         sortColumn = 3;
      } else if (arrow == this.katrinaMilesArrow) {
         if (sortKatrina.equals("A")) {
            this.katrinaMilesArrow.setIcon(UiResources.sortDescendingIcon);
            sortKatrina = "D";
         } else {
            this.katrinaMilesArrow.setIcon(UiResources.sortAscendingIcon);
            sortKatrina = "A";
         }

         sortColumn = 4;
      } else if (arrow == this.expensesArrow) {
         if (sortExpenses.equals("A")) {
            this.expensesArrow.setIcon(UiResources.sortDescendingIcon);
            sortExpenses = "D";
         } else {
            this.expensesArrow.setIcon(UiResources.sortAscendingIcon);
            sortExpenses = "A";
         }

         sortColumn = 5;
      } else if (arrow == this.deductionAmountArrow) {
         if (sortDeduction.equals("A")) {
            this.deductionAmountArrow.setIcon(UiResources.sortDescendingIcon);
            sortDeduction = "D";
         } else {
            this.deductionAmountArrow.setIcon(UiResources.sortAscendingIcon);
            sortDeduction = "A";
         }

         sortColumn = 6;
      }

   }

   /**
    * Sorts rows by the clicked header and rebuilds from memory; a lone blank row is only toggled.
    * Otherwise the expanded row is remembered by id, an empty last charity is replaced with
    * CashDonations.displayNames[0], and an unfinished or blank last row is taken out before
    * sorting and appended afterwards as pending, so it stays at the bottom. After sorting, the
    * flag flips, snapshot is retaken, placement counters reset, the expanded row is found again by
    * id, and focus returns to the arrow.
    */
   private void sortByColumn(JButton arrow) {
      if (this.rows.size() == 1 && this.isBlankRow((Vector)this.rows.elementAt(this.rows.size() - 1))) {
         this.toggleSortColumn(arrow);
         return;
      }

      Vector heldRow = new Vector();
      int selectedId = -1;
      if (selectedRowIndex >= 0) {
         selectedId = Integer.parseInt(((Vector)this.rows.elementAt(selectedRowIndex)).elementAt(6).toString());
         selectedRowIndex = -1;
      }

      // The new first element is inserted at 0 and the old one removed at 1. The row is then
      // replaced in rows by a clone, and the original vector is cleared.
      if (((String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(0)).length() == 0) {
         System.out.println("Expenses charity emtpy. Putting back 'Select' to charity name");
         Vector lastRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
         lastRow.add(0, CashDonations.displayNames[0]);
         lastRow.removeElementAt(1);
         this.rows.removeElementAt(this.rows.size() - 1);
         this.rows.add((Vector)lastRow.clone());
         lastRow.clear();
      }

      if (arrow == this.charityNameArrow) {
         // canLeaveField runs validateRows in validate-only mode, which also sets blankRowPending
         // for a blank new row; either result holds the last row out of the sort.
         if (!canLeaveField()) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (blankRowPending) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         // The last focused field loses its verifier or item listener before the rebuild, so the
         // focus change and the discarded components do not run validation or write back through
         // itemStateChanged.
         if (lastFocusEvent != null) {
            if (lastFocusEvent.getSource() instanceof JTextField) {
               ((JTextField)lastFocusEvent.getSource()).setInputVerifier((InputVerifier)null);
            }

            if (lastFocusEvent.getSource() instanceof JComboBox) {
               ((JComboBox)lastFocusEvent.getSource()).removeItemListener(this);
            }
         }

         // The sort applies the flag as it stands; toggleSortColumn flips it afterwards.
         this.rows = ExpensesAndMileage.sortRowsByColumn(this.rows, 0, sortCharity);
         if (heldRow.size() > 0) {
            this.rows.add(heldRow);
            this.hasPendingRow = true;
         }

         this.toggleSortColumn(arrow);
         this.snapshotRows();
         // resetPanelState keeps rows and the loadedFromSource that toggleSortColumn set, so
         // createEntriesPanel rebuilds from the sorted in-memory rows.
         this.resetPanelState();
         this.remove(entriesPanel);
         // The expanded row is found again by id because its index changes with the sort.
         selectedRowIndex = this.findRowIndex(selectedId);
         this.add(this.createEntriesPanel());
         this.charityNameArrow.requestFocus();
         this.charityNameArrow.requestFocusInWindow();
      }

      if (arrow == this.dateArrow) {
         if (!canLeaveField()) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (blankRowPending) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (lastFocusEvent != null) {
            if (lastFocusEvent.getSource() instanceof JTextField) {
               ((JTextField)lastFocusEvent.getSource()).setInputVerifier((InputVerifier)null);
            }

            if (lastFocusEvent.getSource() instanceof JComboBox) {
               ((JComboBox)lastFocusEvent.getSource()).removeItemListener(this);
            }
         }

         this.rows = ExpensesAndMileage.sortRowsByColumn(this.rows, 1, sortDate);
         if (heldRow.size() > 0) {
            this.rows.add(heldRow);
            this.hasPendingRow = true;
         }

         this.toggleSortColumn(arrow);
         this.snapshotRows();
         this.resetPanelState();
         this.remove(entriesPanel);
         selectedRowIndex = this.findRowIndex(selectedId);
         this.add(this.createEntriesPanel());
         this.dateArrow.requestFocus();
         this.dateArrow.requestFocusInWindow();
      }

      if (arrow == this.descriptionArrow) {
         if (!canLeaveField()) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (blankRowPending) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (lastFocusEvent != null) {
            if (lastFocusEvent.getSource() instanceof JTextField) {
               ((JTextField)lastFocusEvent.getSource()).setInputVerifier((InputVerifier)null);
            }

            if (lastFocusEvent.getSource() instanceof JComboBox) {
               ((JComboBox)lastFocusEvent.getSource()).removeItemListener(this);
            }
         }

         this.rows = ExpensesAndMileage.sortRowsByColumn(this.rows, 2, sortDescription);
         if (heldRow.size() > 0) {
            this.rows.add(heldRow);
            this.hasPendingRow = true;
         }

         this.toggleSortColumn(arrow);
         this.snapshotRows();
         this.resetPanelState();
         this.remove(entriesPanel);
         selectedRowIndex = this.findRowIndex(selectedId);
         this.add(this.createEntriesPanel());
         this.descriptionArrow.requestFocus();
         this.descriptionArrow.requestFocusInWindow();
      }

      if (arrow == this.milesArrow) {
         if (!canLeaveField()) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (blankRowPending) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (lastFocusEvent != null) {
            if (lastFocusEvent.getSource() instanceof JTextField) {
               ((JTextField)lastFocusEvent.getSource()).setInputVerifier((InputVerifier)null);
            }

            if (lastFocusEvent.getSource() instanceof JComboBox) {
               ((JComboBox)lastFocusEvent.getSource()).removeItemListener(this);
            }
         }

         this.rows = ExpensesAndMileage.sortRowsByColumn(this.rows, 3, sortMiles);
         if (heldRow.size() > 0) {
            this.rows.add(heldRow);
            this.hasPendingRow = true;
         }

         this.toggleSortColumn(arrow);
         this.snapshotRows();
         this.resetPanelState();
         this.remove(entriesPanel);
         selectedRowIndex = this.findRowIndex(selectedId);
         this.add(this.createEntriesPanel());
         this.milesArrow.requestFocus();
         this.milesArrow.requestFocusInWindow();
      }

      if (arrow == this.katrinaMilesArrow) {
         if (!canLeaveField()) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (blankRowPending) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (lastFocusEvent != null) {
            if (lastFocusEvent.getSource() instanceof JTextField) {
               ((JTextField)lastFocusEvent.getSource()).setInputVerifier((InputVerifier)null);
            }

            if (lastFocusEvent.getSource() instanceof JComboBox) {
               ((JComboBox)lastFocusEvent.getSource()).removeItemListener(this);
            }
         }

         this.rows = ExpensesAndMileage.sortRowsByColumn(this.rows, 4, sortKatrina);
         if (heldRow.size() > 0) {
            this.rows.add(heldRow);
            this.hasPendingRow = true;
         }

         this.toggleSortColumn(arrow);
         this.snapshotRows();
         this.resetPanelState();
         this.remove(entriesPanel);
         selectedRowIndex = this.findRowIndex(selectedId);
         this.add(this.createEntriesPanel());
         this.katrinaMilesArrow.requestFocus();
         this.katrinaMilesArrow.requestFocusInWindow();
      }

      if (arrow == this.expensesArrow) {
         if (!canLeaveField()) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (blankRowPending) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (lastFocusEvent != null) {
            if (lastFocusEvent.getSource() instanceof JTextField) {
               ((JTextField)lastFocusEvent.getSource()).setInputVerifier((InputVerifier)null);
            }

            if (lastFocusEvent.getSource() instanceof JComboBox) {
               ((JComboBox)lastFocusEvent.getSource()).removeItemListener(this);
            }
         }

         this.rows = ExpensesAndMileage.sortRowsByColumn(this.rows, 5, sortExpenses);
         if (heldRow.size() > 0) {
            this.rows.add(heldRow);
            this.hasPendingRow = true;
         }

         this.toggleSortColumn(arrow);
         this.snapshotRows();
         this.resetPanelState();
         this.remove(entriesPanel);
         selectedRowIndex = this.findRowIndex(selectedId);
         this.add(this.createEntriesPanel());
         this.expensesArrow.requestFocus();
         this.expensesArrow.requestFocusInWindow();
      }

      if (arrow == this.deductionAmountArrow) {
         if (!canLeaveField()) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (blankRowPending) {
            heldRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
            this.rows.removeElementAt(this.rows.size() - 1);
         }

         if (lastFocusEvent != null) {
            if (lastFocusEvent.getSource() instanceof JTextField) {
               ((JTextField)lastFocusEvent.getSource()).setInputVerifier((InputVerifier)null);
            }

            if (lastFocusEvent.getSource() instanceof JComboBox) {
               ((JComboBox)lastFocusEvent.getSource()).removeItemListener(this);
            }
         }

         this.rows = ExpensesAndMileage.sortRowsByColumn(this.rows, 6, sortDeduction);
         if (heldRow.size() > 0) {
            this.rows.add(heldRow);
            this.hasPendingRow = true;
         }

         this.toggleSortColumn(arrow);
         this.snapshotRows();
         this.resetPanelState();
         this.remove(entriesPanel);
         selectedRowIndex = this.findRowIndex(selectedId);
         this.add(this.createEntriesPanel());
         this.deductionAmountArrow.requestFocus();
         this.deductionAmountArrow.requestFocusInWindow();
      }

      // After any sort the view goes to the top, then to scrollTarget - 130, which brings an
      // expanded recurring row into view.
      JScrollBar verticalBar = scrollPane.getVerticalScrollBar();
      verticalBar.setValue(verticalBar.getMinimum());
      scrollPane.getViewport().setViewPosition(new Point(0, scrollTarget - 130));
   }

   /**
    * Looks up the miles attribute of the organization whose name attribute equals charity, using
    * an XPath query over //UsrAcc/Organizations/Organization in DPro's document. The last match
    * wins, and an empty string comes back when nothing matches or the query fails.
    */
   public final String getMilesForCharity(String charity) {
      String result = "";

      try {
         NodeList organizations = XPathAPI.selectNodeList(DPro.document.xmlDocument, "//UsrAcc/Organizations/Organization");

         for(int index = 0; index < organizations.getLength(); ++index) {
            if (charity.equals(DProUtility.getAttributeValues(organizations.item(index), "name").get(0).toString())) {
               result = DProUtility.getAttributeValues(organizations.item(index), "miles").get(0).toString();
            }
         }
      } catch (Exception e) {
         System.out.println(e.getMessage());
      }

      return result;
   }

   /**
    * Dispatches all action events. Buttons are ignored while enabled is false. Sort arrows sort,
    * charity combos prefill miles, and the remaining buttons are told apart by identity or by name
    * prefix.
    */
   public final void actionPerformed(ActionEvent event) {
      if (event.getSource() instanceof JButton && !enabled) {
         return;
      }

      if (event.getSource() instanceof JButton && (event.getSource() == this.charityNameArrow || event.getSource() == this.dateArrow || event.getSource() == this.descriptionArrow || event.getSource() == this.milesArrow || event.getSource() == this.katrinaMilesArrow || event.getSource() == this.expensesArrow || event.getSource() == this.deductionAmountArrow)) {
         this.sortByColumn((JButton)event.getSource());
         return;
      }

      // Choosing a listed charity in a CN or CNRec combo fills that row's miles field with the
      // charity's stored miles. Choosing the last option or an empty item makes the combo editable
      // and selects its text for typing a new name.
      if (event.getSource() instanceof JComboBox) {
         JComboBox source = (JComboBox)event.getSource();
         if (source.getName().startsWith("CN") || source.getName().startsWith("CNRec")) {
            String enterNew = ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1];
            if (!source.getSelectedItem().toString().equals(enterNew) && !source.getSelectedItem().toString().equals("")) {
               if (!source.getSelectedItem().toString().equals(enterNew) && !source.getSelectedItem().toString().equals("")) {
                  String selected = source.getSelectedItem().toString();
                  String name = source.getName();
                  // Only CNRec names start with CNR. The row number follows the prefix, so CNRec12
                  // gives 12 from substring(5) and CN12 gives 12 from substring(2).
                  if (name.substring(0, 3).equals("CNR")) {
                     String rowNumber = name.substring(5);
                     int rowIndex = Integer.parseInt(rowNumber);
                     String milesName = "MLRec" + rowNumber;
                     // The child at that position in rowsPanel is the row's panel, and its first
                     // child holds the fields.
                     JPanel fieldsPanel = (JPanel)((JPanel)this.rowsPanel.getComponents()[rowIndex]).getComponents()[0];
                     Component[] fields = fieldsPanel.getComponents();

                     for(int index = 0; index < fieldsPanel.getComponents().length; ++index) {
                        if (fields[index] instanceof JTextField && milesName.equals(fields[index].getName())) {
                           ((JTextField)fields[index]).setText(this.getMilesForCharity(selected));
                        }
                     }
                  } else {
                     String rowNumber = name.substring(2);
                     int rowIndex = Integer.parseInt(rowNumber);
                     String milesName = "ML" + rowNumber;
                     JPanel fieldsPanel = (JPanel)((JPanel)this.rowsPanel.getComponents()[rowIndex]).getComponents()[0];
                     Component[] fields = fieldsPanel.getComponents();

                     for(int index = 0; index < fieldsPanel.getComponents().length; ++index) {
                        if (fields[index] instanceof JTextField && milesName.equals(fields[index].getName())) {
                           ((JTextField)fields[index]).setText(this.getMilesForCharity(selected));
                        }
                     }
                  }
               }
            } else {
               source.setEditable(true);
               source.getEditor().selectAll();
            }

            ((String)source.getSelectedItem()).trim();
         }
      } else if (event.getSource() instanceof JButton) {
         JButton source = (JButton)event.getSource();
         // name is null for the fixed buttons that were never named; each of those is matched by
         // identity before name is used.
         String name = source.getName();
         if (event.getSource() == this.printButton) {
            // Printing waits while ComboOwner.open is set.
            if (ComboOwner.open) {
               return;
            }

            // Before printing, every combo in every row's field panel is checked. The first one
            // showing UiResources.noCharitySelected or newCharityEntry stops printing with a
            // message and gets focus.
            Component[] rowPanels = this.rowsPanel.getComponents();

            for(int index = 0; index < rowPanels.length; ++index) {
               JPanel fieldsPanel = (JPanel)((JPanel)rowPanels[index]).getComponents()[0];
               Component[] fields = fieldsPanel.getComponents();

               for(int field = 0; field < fieldsPanel.getComponents().length; ++field) {
                  if (fields[field] instanceof JComboBox) {
                     System.out.println("Component name" + fields[field].getName());
                     JComboBox box = (JComboBox)fields[field];
                     if (box.getSelectedItem().toString().equals(UiResources.noCharitySelected) || box.getSelectedItem().toString().equals(UiResources.newCharityEntry)) {
                        new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
                        box.requestFocus();
                        return;
                     }
                  }
               }
            }

            // A clone of rows is printed, so dropping the unfinished or blank last row does not
            // touch the model. selectedRowIndex, and whether it is set, are passed on to
            // ReportPrinter.printReport.
            Vector rowsToPrint = (Vector)this.rows.clone();
            if (!canLeaveField()) {
               rowsToPrint.removeElementAt(rowsToPrint.size() - 1);
            } else if (blankRowPending) {
               rowsToPrint.removeElementAt(rowsToPrint.size() - 1);
            }

            if (this.printEnabled) {
               if (selectedRowIndex >= 0) {
                  ReportPrinter.printReport(rowsToPrint, this.mainWindow, true, selectedRowIndex);
               } else {
                  ReportPrinter.printReport(rowsToPrint, this.mainWindow, false, selectedRowIndex);
               }
            }
         } else if (source == this.addEntryButton) {
            // Refused while a recurring row is expanded. The action proceeds when validateRows
            // passes or leaves blankRowPending set, which can happen for a blank new recurring
            // row; a blank new entry clears the flag and stops here.
            if (selectedRowIndex != -1) {
               new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please complete the previous recurring <br>entry details.</body></html>", 1);
               return;
            }

            addingEntry = true;
            if (!this.validateRows() && !blankRowPending) {
               addingEntry = false;
               return;
            }

            blankRowPending = false;
            this.resetState();
            this.remove(entriesPanel);
            // resetState cleared addingEntry, so it is set again before the rebuild. buildRows
            // needs it to append the blank row, and it is cleared once focus is on that row's
            // charity.
            addingEntry = true;
            this.add(this.createEntriesPanel());
            this.parentPanel.repaint();
            this.focusField(this.rows.size() - 1, 0);
            addingEntry = false;
         } else if (source == this.addRecurringButton) {
            if (selectedRowIndex != -1) {
               new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please complete the previous recurring <br>entry details.</body></html>", 1);
               return;
            }

            addingRecurring = true;
            if (!this.validateRows() && !blankRowPending) {
               addingRecurring = false;
               return;
            }

            blankRowPending = false;
            this.resetState();
            this.remove(entriesPanel);
            // Set again after resetState, for the same reason as addingEntry.
            addingRecurring = true;
            this.add(this.createEntriesPanel());
            // rowCounter - 1 is the index of the blank entry row the rebuild just appended.
            int lastIndex = rowCounter - 1;
            JPanel lastRowPanel = (JPanel)this.rowsPanel.getComponent(lastIndex);
            // The blank entry row just added is replaced by a recurring row for the same entry.
            if (lastRowPanel.getName().equals(String.valueOf(rowCounter - 1))) {
               // Undoes that row's placement (33 pixels and one counter) and marks its vector
               // Recurring. rowId keeps its id, so createRecurringRow names the delete button with
               // it instead of issuing a new one.
               panelHeight -= lastRowPanel.getHeight() + 3;
               --rowCounter;
               this.rowsPanel.remove(lastRowPanel);
               ((Vector)this.rows.elementAt(lastIndex)).removeElementAt(1);
               ((Vector)this.rows.elementAt(lastIndex)).add(1, "Recurring");
               this.rowId = (String)((Vector)this.rows.elementAt(lastIndex)).elementAt(6);
               this.parentPanel.repaint();
            }

            // With empty scratch fields the recurring row is drawn blank and registered as the new
            // row. selectedRowIndex then points at it, which blocks other add actions until the
            // row is finished.
            this.rowsPanel.add(this.createRecurringRow());
            this.rowId = "";
            this.parentPanel.repaint();
            this.focusField(this.rows.size() - 1, 11);
            addingRecurring = false;
            selectedRowIndex = rowCounter - 1;
         } else if (event.getSource() == this.helpButton) {
            // The help page is opened from a generated local redirect file. When os.name contains
            // mac, spaces in the path become %20 before BrowserLauncher opens it.
            String helpUrl = "file://" + DProUtility.createHelpRedirectFile("recording_expenses_and_mileage.htm");
            if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
               helpUrl = helpUrl.replaceAll(" ", "%20");
            }

            BrowserLauncher.openURL(helpUrl);
         } else if (name.startsWith("RC")) {
            if (selectedRowIndex != -1) {
               new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please complete the previous recurring <br>entry details.</body></html>", 1);
               return;
            }

            boolean lastRowIncomplete = false;
            if (!canLeaveField()) {
               lastRowIncomplete = true;
            }

            if (blankRowPending) {
               lastRowIncomplete = true;
            }

            if (lastRowIncomplete) {
               String lastType = (String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(1);
               if (selectedRowIndex == -1 && lastType.equals("Recurring")) {
                  new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please complete the previous recurring <br>entry details.</body></html>", 1);
                  return;
               }

               String lastCharity = (String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(0);
               if (!lastCharity.equals(ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1]) && !lastCharity.equals(ExpensesAndMileage.organizationList[0]) && !CharityManager.getCharityNames(DPro.document.xmlDocument).contains(lastCharity)) {
                  Vector charity = new Vector();
                  charity.add(lastCharity);
                  charity.add("");
                  charity.add("0.0");
                  charity.add("");
                  CharityManager.addCharity(DPro.document.xmlDocument, charity);
               }
            }

            // The button's parent panel name is the row index. resetPanelState keeps rows, and
            // with selectedRowIndex set, createEntriesPanel rebuilds from memory and draws that
            // row expanded.
            selectedRowIndex = Integer.parseInt(((JPanel)source.getParent()).getName());
            this.resetPanelState();
            scrollPane.removeAll();
            this.remove(entriesPanel);
            entriesPanel = null;
            this.add(this.createEntriesPanel());
            scrollPane.getViewport().setViewPosition(new Point(0, scrollTarget - 130));
            scrollPane.validate();
            this.focusField(selectedRowIndex, 11);
            // resetPanelState zeroed newRowId, so it is pointed back at the unfinished last row.
            if (lastRowIncomplete) {
               newRowId = Integer.parseInt((String)((Vector)this.rows.elementAt(this.rows.size() - 1)).elementAt(6));
            }

            this.parentPanel.repaint();
         } else if (name.startsWith("FinishRec")) {
            this.finishRecurringEntry(source);
         } else if (source == this.saveButton) {
            this.checkAndSave();
         } else if (((JButton)event.getSource()).getName() != null) {
            this.deleteRow(source, canLeaveField());
         }
      }

   }

   /**
    * Remembers the last focused text field or combo for later validation and refocus, selects a
    * text field's contents, and swaps the fixed buttons to their focus icons. A sort arrow gets
    * the hover icon only while it shows the neutral icon, so a direction icon stays.
    */
   public final void focusGained(FocusEvent event) {
      if (event.getSource() instanceof JTextField || event.getSource() instanceof JComboBox) {
         lastFocusEvent = event;
      }

      if (event.getSource() instanceof JTextField) {
         ((JTextField)event.getSource()).selectAll();
      }

      if (event.getSource() instanceof JButton) {
         if (event.getSource() == this.saveButton) {
            ((JButton)event.getSource()).setIcon(UiResources.saveFocusIcon);
         }

         if (event.getSource() == this.helpButton) {
            ((JButton)event.getSource()).setIcon(UiResources.helpFocusIcon);
         }

         if (event.getSource() == this.addEntryButton) {
            ((JButton)event.getSource()).setIcon(UiResources.addEntryFocusIcon);
         }

         if (event.getSource() == this.addRecurringButton) {
            ((JButton)event.getSource()).setIcon(UiResources.addRecurringFocusIcon);
         }

         if (event.getSource() == this.printButton) {
            ((JButton)event.getSource()).setIcon(UiResources.printFocusIcon);
         }

         if ((event.getSource() == this.charityNameArrow || event.getSource() == this.dateArrow || event.getSource() == this.descriptionArrow || event.getSource() == this.milesArrow || event.getSource() == this.katrinaMilesArrow || event.getSource() == this.expensesArrow || event.getSource() == this.deductionAmountArrow) && ((JButton)event.getSource()).getIcon() == UiResources.sortArrowIcon) {
            ((JButton)event.getSource()).setIcon(UiResources.sortArrowHoverIcon);
         }
      }

   }

   /**
    * Undoes focusGained's icon changes and resets the caret. When focus moves to the root pane,
    * the text field or combo asks for focus back, so focus does not land on the window itself.
    */
   public final void focusLost(FocusEvent event) {
      if (event.getSource() instanceof JTextField) {
         JTextField source = (JTextField)event.getSource();
         if (source.getText().length() > 0) {
            source.setCaretPosition(0);
         }
      }

      if (event.getSource() instanceof JButton) {
         if (event.getSource() == this.saveButton) {
            ((JButton)event.getSource()).setIcon(UiResources.saveIcon);
         }

         if (event.getSource() == this.helpButton) {
            ((JButton)event.getSource()).setIcon(UiResources.helpIcon);
         }

         if (event.getSource() == this.addEntryButton) {
            ((JButton)event.getSource()).setIcon(UiResources.addEntryIcon);
         }

         if (event.getSource() == this.addRecurringButton) {
            ((JButton)event.getSource()).setIcon(UiResources.addRecurringIcon);
         }

         if (event.getSource() == this.printButton) {
            ((JButton)event.getSource()).setIcon(UiResources.printIcon);
         }

         if ((event.getSource() == this.charityNameArrow || event.getSource() == this.dateArrow || event.getSource() == this.descriptionArrow || event.getSource() == this.milesArrow || event.getSource() == this.katrinaMilesArrow || event.getSource() == this.expensesArrow || event.getSource() == this.deductionAmountArrow) && ((JButton)event.getSource()).getIcon() == UiResources.sortArrowHoverIcon) {
            ((JButton)event.getSource()).setIcon(UiResources.sortArrowIcon);
         }
      }

      if (event.getOppositeComponent() instanceof JRootPane) {
         if (event.getSource() instanceof JTextField) {
            ((JTextField)event.getSource()).requestFocus();
         } else if (event.getSource() instanceof JComboBox) {
            ((JComboBox)event.getSource()).requestFocus();
         }
      }

   }

   public final void keyTyped(KeyEvent event) {
   }

   public final void keyReleased(KeyEvent event) {
   }

   /**
    * On a focused sort arrow, Down forces a descending sort and Up an ascending one. All
    * flags are overwritten because sortByColumn applies a flag as it stands before flipping it.
    */
   public final void keyPressed(KeyEvent event) {
      // Down acts only when the arrow shows the descending or hover icon. For example, with
      // sortCharity D and the descending icon shown, Down sorts charity descending;
      // toggleSortColumn then flips sortCharity to A and shows the ascending icon.
      if (event.getKeyCode() == KeyEvent.VK_DOWN && event.getSource() instanceof JButton) {
         JButton source = (JButton)event.getSource();
         if ((source.getIcon().equals(UiResources.sortDescendingIcon) || source.getIcon().equals(UiResources.sortArrowHoverIcon)) && (source == this.charityNameArrow || source == this.dateArrow || source == this.descriptionArrow || source == this.milesArrow || source == this.katrinaMilesArrow || source == this.expensesArrow || source == this.deductionAmountArrow)) {
            sortDeduction = "D";
            sortExpenses = "D";
            sortKatrina = "D";
            sortMiles = "D";
            sortDescription = "D";
            sortDate = "D";
            sortCharity = "D";
            this.sortByColumn(source);
            return;
         }
      }

      // Up mirrors Down, acting when the arrow shows the ascending or hover icon.
      if (event.getKeyCode() == KeyEvent.VK_UP && event.getSource() instanceof JButton) {
         JButton source = (JButton)event.getSource();
         if ((source.getIcon().equals(UiResources.sortAscendingIcon) || source.getIcon().equals(UiResources.sortArrowHoverIcon)) && (source == this.charityNameArrow || source == this.dateArrow || source == this.descriptionArrow || source == this.milesArrow || source == this.katrinaMilesArrow || source == this.expensesArrow || source == this.deductionAmountArrow)) {
            sortDeduction = "A";
            sortExpenses = "A";
            sortKatrina = "A";
            sortMiles = "A";
            sortDescription = "A";
            sortDate = "A";
            sortCharity = "A";
            this.sortByColumn(source);
            return;
         }
      }

   }

   /**
    * Reacts only to selections, and the cast relies on this listener being registered only on
    * combo boxes in this class. A charity over 37 characters is refused: on tab 2 a message shows
    * and the combo resets to [Enter New], focus returns, and nothing is written. Otherwise the
    * combo is locked from typing, and the change goes to updateRowFields unless a build is in
    * progress or the last option was picked.
    */
   public final void itemStateChanged(ItemEvent event) {
      JComboBox source = (JComboBox)event.getSource();
      if (event.getStateChange() == ItemEvent.SELECTED) {
         if (event.getSource() instanceof JComboBox && source.getName().startsWith("CN")) {
            if (((String)source.getSelectedItem()).length() > 37) {
               if (NavigationTabPanel.currentTab == 2) {
                  new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>The charity name you entered is more than 37 characters.</body></html>", 1);
                  source.setSelectedItem("[Enter New]");
               }

               source.requestFocusInWindow();
               return;
            }

            source.setEditable(false);
         }

         if (inputActive) {
            if (source.getName().startsWith("CN") && source.getSelectedIndex() == ExpensesAndMileage.organizationList.length - 1) {
               return;
            }

            this.updateRowFields(event.getSource());
         }
      }

   }

   public final void mouseClicked(MouseEvent event) {
   }

   /**
    * Shows the hand cursor and hover icon over a sort arrow; the hover icon replaces only the
    * neutral icon.
    */
   public final void mouseEntered(MouseEvent event) {
      if (event.getSource() == this.charityNameArrow || event.getSource() == this.dateArrow || event.getSource() == this.descriptionArrow || event.getSource() == this.milesArrow || event.getSource() == this.katrinaMilesArrow || event.getSource() == this.expensesArrow || event.getSource() == this.deductionAmountArrow) {
         ((JButton)event.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         if (((JButton)event.getSource()).getIcon() == UiResources.sortArrowIcon) {
            ((JButton)event.getSource()).setIcon(UiResources.sortArrowHoverIcon);
         }
      }

   }

   /**
    * Restores the default cursor and, if the hover icon is showing, the neutral icon.
    */
   public final void mouseExited(MouseEvent event) {
      if (event.getSource() == this.charityNameArrow || event.getSource() == this.dateArrow || event.getSource() == this.descriptionArrow || event.getSource() == this.milesArrow || event.getSource() == this.katrinaMilesArrow || event.getSource() == this.expensesArrow || event.getSource() == this.deductionAmountArrow) {
         ((JButton)event.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         if (((JButton)event.getSource()).getIcon() == UiResources.sortArrowHoverIcon) {
            ((JButton)event.getSource()).setIcon(UiResources.sortArrowIcon);
         }
      }

   }

   public final void mousePressed(MouseEvent event) {
   }

   public final void mouseReleased(MouseEvent event) {
   }

   /**
    * Used when getInstance is called again: it resets state, rebuilds the entries from storage and
    * puts the header buttons back into DPro.rightPanel.
    */
   private void rebuildPanel() {
      this.resetState();
      this.remove(entriesPanel);
      this.add(this.createEntriesPanel());
      this.initListeners();
      this.parentPanel.repaint();
   }

   /**
    * Creates the panel on the first call and rebuilds the same instance on later calls. The sort
    * flags and sortColumn are static and survive, so the reload re-applies the last header sort.
    */
   public static final ExpensesMileagePanel getInstance(JFrame frame, JTabbedPane tabs, JPanel parent) {
      if (instance == null) {
         instance = new ExpensesMileagePanel(frame, parent);
      } else {
         instance.rebuildPanel();
      }

      return instance;
   }

   /**
    * Full reset before a rebuild from storage. It refreshes the summary, total table and
    * organization list, clears all flags, counters, the selection and loadedFromSource, and
    * empties rows; lastFocusEvent is left as it is.
    */
   private void resetState() {
      this.mainWindow.refreshSummary();
      DPro.instance.totalTable = DProTotalTable.getInstance(DPro.instance);
      ExpensesAndMileage.loadOrganizations();
      addingEntry = false;
      addingRecurring = false;
      validateOnly = false;
      selectedRowIndex = -1;
      panelHeight = 0;
      scrollTarget = 0;
      rowCounter = 0;
      newRowId = 0;
      inputActive = false;
      loadedFromSource = false;
      enabled = true;
      this.rows.clear();
   }

   /**
    * Partial reset for a rebuild from memory. It refreshes the same data and zeroes the placement
    * counters and newRowId, but keeps rows, the selection, loadedFromSource and the adding flags,
    * and forgets the last focus event.
    */
   private void resetPanelState() {
      this.mainWindow.refreshSummary();
      DPro.instance.totalTable = DProTotalTable.getInstance(DPro.instance);
      ExpensesAndMileage.loadOrganizations();
      panelHeight = 0;
      scrollTarget = 0;
      inputActive = false;
      rowCounter = 0;
      newRowId = 0;
      enabled = true;
      lastFocusEvent = null;
   }

   /**
    * Uses the 748-pixel width while the visible height exceeds the vertical scrollbar's value and
    * 764 otherwise; with 367 pixels visible and the bar at 0, the width is 748.
    */
   public final void adjustScrollPane() {
      if (DPro.contentPanel.getHeight() - this.bottomMargin > scrollPane.getVerticalScrollBar().getValue()) {
         scrollPane.setBounds(0, 0, 748, DPro.contentPanel.getHeight() - this.bottomMargin);
         scrollPane.setPreferredSize(new Dimension(748, DPro.contentPanel.getHeight() - this.bottomMargin));
      } else {
         scrollPane.setBounds(0, 0, 764, DPro.contentPanel.getHeight() - this.bottomMargin);
         scrollPane.setPreferredSize(new Dimension(764, DPro.contentPanel.getHeight() - this.bottomMargin));
      }

   }

   /**
    * A row is blank when its charity is the first or last option, its date (both dates for a
    * recurring row) is empty or the mm/dd/yyyy placeholder, and its miles and expenses parse to
    * zero after commas and dollar signs are removed. The description does not count.
    */
   private boolean isBlankRow(Vector row) {
      boolean blank = false;
      String charity = (String)row.elementAt(0);
      String entryDate = (String)row.elementAt(1);
      String desc = (String)row.elementAt(2);
      String milesText = ((String)row.elementAt(3)).replaceAll("\\,", "");
      String expensesText = ((String)row.elementAt(5)).replaceAll("\\,", "").replaceAll("\\$", "");
      String startDate = (String)row.elementAt(7);
      String endDate = (String)row.elementAt(8);
      if (entryDate.equalsIgnoreCase("Recurring")) {
         if ((charity.equals(ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1]) || charity.equals(ExpensesAndMileage.organizationList[0])) && (startDate.length() == 0 || startDate.equalsIgnoreCase("mm/dd/yyyy")) && (endDate.length() == 0 || endDate.equalsIgnoreCase("mm/dd/yyyy")) && Double.parseDouble(milesText) == 0.0D && Double.parseDouble(expensesText) == 0.0D) {
            blank = true;
         }
      } else if ((charity.equals(ExpensesAndMileage.organizationList[ExpensesAndMileage.organizationList.length - 1]) || charity.equals(ExpensesAndMileage.organizationList[0])) && (entryDate.length() == 0 || entryDate.equalsIgnoreCase("mm/dd/yyyy")) && Double.parseDouble(milesText) == 0.0D && Double.parseDouble(expensesText) == 0.0D) {
         blank = true;
      }

      return blank;
   }

   /**
    * The static accessors below let the separate listener classes reach this panel's private
    * components. Per-row fields such as startDateHeader or dateField refer to the components of
    * the most recently built row.
    */
   static final JLabel getCharityNameHeader(ExpensesMileagePanel panel) {
      return panel.charityNameHeader;
   }

   static final JLabel getDateHeader(ExpensesMileagePanel panel) {
      return panel.dateHeader;
   }

   static final JLabel getDescriptionHeader(ExpensesMileagePanel panel) {
      return panel.descriptionHeader;
   }

   static final JLabel getMilesHeader(ExpensesMileagePanel panel) {
      return panel.milesHeader;
   }

   static final JLabel getKatrinaMilesHeader(ExpensesMileagePanel panel) {
      return panel.katrinaMilesHeader;
   }

   static final JLabel getExpensesHeader(ExpensesMileagePanel panel) {
      return panel.expensesHeader;
   }

   static final JLabel getDeductionAmountHeader(ExpensesMileagePanel panel) {
      return panel.deductionAmountHeader;
   }

   static final JLabel getStartDateHeader(ExpensesMileagePanel panel) {
      return panel.startDateHeader;
   }

   /**
    * Replaces the panel's current dateField and returns the same field.
    */
   static final JTextField setDateField(ExpensesMileagePanel panel, JTextField field) {
      panel.dateField = field;
      return field;
   }

   static final JTextField getDateField(ExpensesMileagePanel panel) {
      return panel.dateField;
   }

   static final DatePickerDialog getDatePicker(ExpensesMileagePanel panel) {
      return panel.datePicker;
   }

   /**
    * Instance-specific form of onRowFieldChanged, for listener classes that hold the panel.
    */
   static final void onRowFieldChangedFor(ExpensesMileagePanel panel, Object source) {
      panel.updateRowFields(source);
   }

   static final JLabel getEndDateHeader(ExpensesMileagePanel panel) {
      return panel.endDateHeader;
   }

   static final JLabel getFrequencyHeader(ExpensesMileagePanel panel) {
      return panel.frequencyHeader;
   }

   static final JLabel getRecDescriptionHeader(ExpensesMileagePanel panel) {
      return panel.recDescriptionHeader;
   }

   static final JLabel getRecMilesHeader(ExpensesMileagePanel panel) {
      return panel.recMilesHeader;
   }

   static final JLabel getRecExpensesHeader(ExpensesMileagePanel panel) {
      return panel.recExpensesHeader;
   }

   static final JButton getFinishRecurringButton(ExpensesMileagePanel panel) {
      return panel.finishRecurringButton;
   }

   static final JButton getPrintButton(ExpensesMileagePanel panel) {
      return panel.printButton;
   }
}
