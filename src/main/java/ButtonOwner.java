import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;

/**
 * Singleton panel of the Money Donations tab: cash, check, credit card and payroll donations,
 * one-time and recurring, with one row panel per element of rows. Each row uses the layout of
 * CashDonations.collectCashRows: 0 charity, 1 date or "Recurring", 2 payment method, 3 amount,
 * 4 benefit, 5 ZX (the row id), 6 start date, 7 end date, 8 frequency. As in ExpensesMileagePanel,
 * a row panel holds its fields panel and then its totals panel, both named with the row's index,
 * every field is named with a prefix plus that index, and the delete button in the totals panel is
 * named with the row id. FieldVerifier screen "CashDonations" relies on that layout.
 */
public class ButtonOwner extends JPanel implements ActionListener, FocusListener, ItemListener {
   private DPro mainWindow;
   private JPanel parentPanel;
   /**
    * The entries area and its scroll pane. Both are replaced on every rebuild; DPro resizes them.
    */
   public static JPanel gridPanel;
   public static JScrollPane scrollPane;
   JPanel rowsPanel;
   /**
    * Space kept below the entries area, as in ExpensesMileagePanel.
    */
   private int bottomMargin = 333;
   private JLabel charityNameLabel;
   private JLabel amountLabel;
   private JLabel benefitLabel;
   private JLabel recAmountLabel;
   private JLabel moreInfoLabel;
   private JButton saveButton;
   private JButton addEntryButton;
   private JButton addRecurringButton;
   /**
    * Sort arrows in column order: charity, date, payment method, amount, benefit and deduction.
    * The index of an arrow is the column passed to CashDonations.selectSortedRows, where 5 sorts
    * by the net amount.
    */
   private JButton[] sortArrows = new JButton[6];
   public DateFormat dateFormat;
   public Date date;
   private DatePickerDialog datePicker;
   private JTextField dateField;
   Vector rows;
   /**
    * Copies of rows as stored in the document. validateRows writes a row back only when it no
    * longer equals its copy.
    */
   Vector snapshot;
   /**
    * The unfinished new row carried across a rebuild from the document.
    */
   Vector pendingRow;
   /**
    * Last text field or combo box that gained focus. checkInput and checkDraft run its verifier.
    */
   static FocusEvent lastFocusEvent;
   /**
    * False while rows are being built, so events of widgets still being filled in are ignored.
    */
   static boolean inputActive = false;
   /**
    * Index of the recurring row shown expanded, or -1 when none is.
    */
   private static int selectedRowIndex = -1;
   public static int panelHeight = 0;
   public static int rowCounter = 0;
   /**
    * Id of the row being entered and not yet stored, or 0. FieldVerifier skips the checks for
    * existing rows on it.
    */
   public static int buttonId = 0;
   /**
    * Set while checkDraft runs validateRows: no messages are shown and no focus is moved.
    */
   static boolean validateOnly = false;
   /**
    * Set by validateRows when the new row is still entirely blank.
    */
   static boolean blankRowPending = false;
   static int sortColumn = -1;
   static String sortOrder = "A";
   public static ButtonOwner instance;
   /**
    * Mirrors the latest FieldVerifier result. While false, actionPerformed ignores every button.
    */
   public static boolean valid = true;

   private ButtonOwner(JFrame frame, JPanel parent) {
      this.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
      this.datePicker = new DatePickerDialog((JFrame)null, "Select Date", 1);
      this.rows = new Vector();
      this.snapshot = new Vector();
      this.mainWindow = (DPro)frame;
      this.parentPanel = parent;
      this.setLayout(null);
      this.setBackground(UiResources.backgroundColor);
      this.add(this.createTitlePanel());
      this.rebuild(true);
      this.createHeaderButtons();
   }

   /**
    * Builds the title strip: title, More Info link, save button and the column headers below.
    */
   private JPanel createTitlePanel() {
      JPanel headerPanel = new JPanel();
      headerPanel.setLayout(null);
      headerPanel.setBounds(0, 10, 800, 94);
      headerPanel.setBackground(UiResources.backgroundColor);
      JLabel titleLabel = new JLabel("<html><body>Money Donations</body></html>");
      titleLabel.setFont(UiResources.titleFont);
      titleLabel.setBounds(25, 12, 200, 26);
      this.moreInfoLabel = new JLabel("<html><body>More Info</body></html>");
      this.moreInfoLabel.setBounds(230, 16, 70, 20);
      this.moreInfoLabel.addMouseListener(new MoreInfoLinkListener(this));
      this.saveButton = new JButton(UiResources.saveIcon);
      this.saveButton.setBounds(555, 15, UiResources.saveIcon.getIconWidth(), UiResources.saveIcon.getIconHeight());
      this.saveButton.setName("Save");
      this.saveButton.setOpaque(false);
      this.saveButton.setBorder(null);
      this.saveButton.setContentAreaFilled(false);
      this.saveButton.addActionListener(this);
      this.saveButton.addFocusListener(new IconFocusAdapter(this));
      headerPanel.add(titleLabel);
      headerPanel.add(this.moreInfoLabel);
      headerPanel.add(this.saveButton);
      JPanel columnPanel = new JPanel();
      columnPanel.setLayout(null);
      columnPanel.setBounds(27, 50, 761, 37);
      columnPanel.setBackground(UiResources.backgroundColor);
      this.charityNameLabel = this.addColumn(columnPanel, 0, "<html><body>Charity Name</body></html>", 35, 90);
      this.charityNameLabel.addMouseListener(new CharityNameMouseListener(this));
      this.addColumn(columnPanel, 1, "<html><body>Date</body></html>", 180, 60);
      this.addColumn(columnPanel, 2, "<html><body>Payment<br>Method</body></html>", 290, 70);
      this.amountLabel = this.addColumn(columnPanel, 3, "<html><body>Amount<br>Donated</body></html>", 395, 65);
      this.amountLabel.addMouseListener(new AmountFieldMouseListener(this));
      this.benefitLabel = this.addColumn(columnPanel, 4, "<html><body>Benefit Received</body></html>", 490, 70);
      this.benefitLabel.addMouseListener(new BenefitReceivedMouseListener(this));
      this.addColumn(columnPanel, 5, "<html><body>Deduction<br>Amount</body></html>", 635, 75);
      JLabel deleteLabel = new JLabel("<html><body>Delete</body></html>", JLabel.CENTER);
      deleteLabel.setFont(new Font("Arial", Font.BOLD, 12));
      deleteLabel.setBounds(675, 3, 100, 35);
      columnPanel.add(deleteLabel);
      headerPanel.add(columnPanel);
      return headerPanel;
   }

   /**
    * Adds one header label with its sort arrow 12 px to its left.
    */
   private JLabel addColumn(JPanel columnPanel, int column, String text, int x, int width) {
      JLabel label = new JLabel(text, JLabel.LEFT);
      label.setFont(new Font("Arial", Font.BOLD, 12));
      label.setBounds(x, 3, width, 35);
      JButton arrow = new JButton(UiResources.sortArrowIcon);
      arrow.setBounds(x - 12, 17, UiResources.sortArrowIcon.getIconWidth(), UiResources.sortArrowIcon.getIconHeight());
      arrow.setOpaque(false);
      arrow.setBorder(BorderFactory.createEmptyBorder());
      arrow.setContentAreaFilled(false);
      arrow.addActionListener(this);
      this.sortArrows[column] = arrow;
      columnPanel.add(arrow);
      columnPanel.add(label);
      return label;
   }

   /**
    * Places the add buttons in DPro.rightPanel. They are created once and reused.
    */
   private void createHeaderButtons() {
      if (this.addEntryButton == null) {
         this.addEntryButton = new JButton(UiResources.addEntryIcon);
         this.addEntryButton.setOpaque(false);
         this.addEntryButton.setBorder(null);
         this.addEntryButton.setContentAreaFilled(false);
         this.addEntryButton.addActionListener(this);
         this.addEntryButton.addFocusListener(this);
         this.addEntryButton.addMouseListener(new ButtonHoverHandler(this));
         this.addRecurringButton = new JButton(UiResources.addRecurringIcon);
         this.addRecurringButton.setOpaque(false);
         this.addRecurringButton.setBorder(null);
         this.addRecurringButton.setContentAreaFilled(false);
         this.addRecurringButton.addActionListener(this);
         this.addRecurringButton.addFocusListener(this);
         this.addRecurringButton.addMouseListener(new ButtonHoverHandler(this));
      }

      this.addEntryButton.setBounds(35, 27, UiResources.addEntryIcon.getIconWidth(), UiResources.addEntryIcon.getIconHeight());
      this.addRecurringButton.setBounds(194, 27, UiResources.addRecurringIcon.getIconWidth(), UiResources.addRecurringIcon.getIconHeight());
      DPro.rightPanel.removeAll();
      DPro.rightPanel.add(this.addEntryButton);
      DPro.rightPanel.add(this.addRecurringButton);
      DPro.rightPanel.repaint();
      this.mainWindow.leftPanel.repaint();
   }

   /**
    * Rebuilds the entries area. With reload, rows are read again from the document, the last sort
    * is applied and an unfinished new row kept in pendingRow is appended; a blank new row is added
    * when there are no rows at all.
    */
   private void rebuild(boolean reload) {
      if (reload) {
         this.mainWindow.refreshSummary();
         DPro.instance.totalTable = DProTotalTable.getInstance(DPro.instance);
         CashDonations.loadLists();
         selectedRowIndex = -1;
         buttonId = 0;
         this.rows = CashDonations.collectCashRows();
         for(int index = 0; index < this.rows.size(); ++index) {
            int id = Integer.parseInt((String)((Vector)this.rows.elementAt(index)).elementAt(5));
            if (id > CashDonations.initCount) {
               CashDonations.initCount = id;
            }
         }

         if (sortColumn > -1) {
            this.rows = CashDonations.selectSortedRows(this.rows, sortColumn, sortOrder);
         }

         this.snapshotRows();
         if (this.pendingRow != null) {
            this.rows.add(this.pendingRow);
            buttonId = Integer.parseInt((String)this.pendingRow.elementAt(5));
            this.pendingRow = null;
         }

         if (this.rows.size() == 0) {
            this.rows.add(this.newRow(""));
         }
      }

      inputActive = false;
      lastFocusEvent = null;
      valid = true;
      panelHeight = 0;
      rowCounter = 0;
      if (gridPanel != null) {
         this.remove(gridPanel);
      }

      gridPanel = new JPanel();
      gridPanel.setBorder(null);
      gridPanel.setLayout(null);
      gridPanel.setBounds(26, 105, 774, DPro.contentPanel.getHeight() - this.bottomMargin);
      gridPanel.setBackground(UiResources.backgroundColor);
      this.rowsPanel = new JPanel();
      this.rowsPanel.setLayout(null);
      this.rowsPanel.setBackground(UiResources.backgroundColor);

      for(int index = 0; index < this.rows.size(); ++index) {
         if (index == selectedRowIndex) {
            this.rowsPanel.add(this.createRecurringRow((Vector)this.rows.elementAt(index)));
         } else {
            this.rowsPanel.add(this.createEntryRow((Vector)this.rows.elementAt(index)));
         }
      }

      this.rowsPanel.setPreferredSize(new Dimension(746, panelHeight));
      scrollPane = new JScrollPane();
      scrollPane.setBorder(null);
      scrollPane.getViewport().add(this.rowsPanel);
      scrollPane.setBounds(0, 0, 764, DPro.contentPanel.getHeight() - this.bottomMargin);
      scrollPane.setBackground(UiResources.backgroundColor);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setViewportBorder(new LineBorder(UiResources.borderColor));
      scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
      gridPanel.add(scrollPane);
      this.add(gridPanel);
      inputActive = true;
      this.parentPanel.repaint();
   }

   /**
    * Returns a blank row with a new id, which becomes buttonId. type is "" or "Recurring".
    */
   private Vector newRow(String type) {
      Vector row = new Vector();
      row.add(CashDonations.displayNames[0]);
      row.add(type);
      row.add(CashDonations.categories[0]);
      row.add("0.00");
      row.add("0.00");
      row.add(String.valueOf(++CashDonations.initCount));
      row.add("");
      row.add("");
      row.add(UiResources.frequencyOptions[0]);
      buttonId = CashDonations.initCount;
      return row;
   }

   /**
    * Replaces snapshot with element-wise copies of rows.
    */
   private void snapshotRows() {
      this.snapshot.clear();
      for(int index = 0; index < this.rows.size(); ++index) {
         this.snapshot.add(new Vector((Vector)this.rows.elementAt(index)));
      }

   }

   /**
    * Builds a charity box named prefix plus the row index, showing the row's charity.
    */
   private JComboBox createCharityBox(Vector row, String prefix) {
      JComboBox charityBox = new JComboBox(CashDonations.displayNames);
      charityBox.setSelectedItem(row.elementAt(0));
      charityBox.setName(prefix + rowCounter);
      charityBox.setFont(new Font("Arial", Font.PLAIN, 12));
      charityBox.setBackground(UiResources.comboBackgroundColor);
      charityBox.setInputVerifier(new FieldVerifier("CashDonations", this.mainWindow));
      charityBox.addItemListener(this);
      charityBox.addActionListener(this);
      charityBox.addFocusListener(this);
      return charityBox;
   }

   /**
    * Builds a text field named prefix plus the row index, checked by FieldVerifier.
    */
   private JTextField createField(String text, String prefix, int x, int y, int width) {
      JTextField field = new JTextField(text);
      field.setBounds(x, y, width, 20);
      field.setName(prefix + rowCounter);
      field.setFont(new Font("Arial", Font.PLAIN, 12));
      field.setInputVerifier(new FieldVerifier("CashDonations", this.mainWindow));
      field.addFocusListener(this);
      return field;
   }

   /**
    * Builds a calendar label for the date field of the same name.
    */
   private JLabel createDateIcon(JTextField field) {
      JLabel dateIcon = new JLabel(UiResources.normalIcon);
      dateIcon.setBounds(field.getX() + field.getWidth() + 1, field.getY() + 1, UiResources.normalIcon.getIconWidth(), UiResources.normalIcon.getIconHeight());
      dateIcon.setName(field.getName());
      dateIcon.addMouseListener(new DateFieldMouseListener(this));
      return dateIcon;
   }

   /**
    * Builds the totals panel: the row's deduction amount and the delete button named with the row
    * id. A row panel holds the fields panel and then this panel, and rowCounter moves on.
    */
   private JPanel finishRow(Vector row, JPanel fieldsPanel, String totalPrefix, int rowHeight) {
      JPanel rowPanel = new JPanel();
      rowPanel.setLayout(null);
      rowPanel.setBounds(0, panelHeight, 748, rowHeight);
      rowPanel.setName(String.valueOf(rowCounter));
      fieldsPanel.setLayout(null);
      fieldsPanel.setBounds(0, 0, 610, rowHeight);
      fieldsPanel.setName(String.valueOf(rowCounter));
      JPanel totalPanel = new JPanel();
      totalPanel.setLayout(null);
      totalPanel.setBounds(610, 0, 154, rowHeight);
      totalPanel.setName(String.valueOf(rowCounter));
      JLabel deductionLabel = new JLabel(this.netAmount(row), JLabel.RIGHT);
      deductionLabel.setBounds(0, 3, 90, 20);
      deductionLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      deductionLabel.setName(totalPrefix + rowCounter);
      JButton deleteButton = new JButton(UiResources.deleteIcon);
      deleteButton.setBounds(110, 7, UiResources.deleteIcon.getIconWidth(), UiResources.deleteIcon.getIconHeight());
      deleteButton.setName((String)row.elementAt(5));
      deleteButton.setOpaque(false);
      deleteButton.setBorder(null);
      deleteButton.setContentAreaFilled(false);
      deleteButton.addActionListener(this);
      deleteButton.addMouseListener(new ButtonHoverAdapter(this));
      deleteButton.addFocusListener(new MoneyDonationsFocusScrollListener(this));
      totalPanel.add(deductionLabel);
      totalPanel.add(deleteButton);
      rowPanel.setBackground(UiResources.rowBackgroundColor);
      fieldsPanel.setBackground(UiResources.rowBackgroundColor);
      totalPanel.setBackground(UiResources.rowBackgroundColor);
      rowPanel.add(fieldsPanel);
      rowPanel.add(totalPanel);
      panelHeight += rowHeight + 3;
      ++rowCounter;
      return rowPanel;
   }

   /**
    * Builds a 30 px row. A recurring row gets a recurring button in place of the date field and
    * icon, which expands it, and its fields use the Rec prefixes.
    */
   private JPanel createEntryRow(Vector row) {
      JPanel fieldsPanel = new JPanel();
      boolean recurring = ((String)row.elementAt(1)).equals("Recurring");
      String rec = recurring ? "Rec" : "";
      JComboBox charityBox = this.createCharityBox(row, "CN" + rec);
      charityBox.setBounds(5, 5, 135, 20);
      fieldsPanel.add(charityBox);
      if (recurring) {
         JButton recurringButton = new JButton(UiResources.recurringIcon);
         recurringButton.setBounds(145, 5, UiResources.recurringIcon.getIconWidth(), UiResources.recurringIcon.getIconHeight());
         recurringButton.setName("RC" + rowCounter);
         recurringButton.setOpaque(false);
         recurringButton.setBorder(null);
         recurringButton.setContentAreaFilled(false);
         recurringButton.addActionListener(this);
         fieldsPanel.add(recurringButton);
      } else {
         String text = ((String)row.elementAt(1)).length() > 0 ? (String)row.elementAt(1) : "mm/dd/yyyy";
         JTextField entryDate = this.createField(text, "DT", 145, 5, 90);
         fieldsPanel.add(entryDate);
         fieldsPanel.add(this.createDateIcon(entryDate));
      }

      JComboBox methodBox = new JComboBox(CashDonations.categories);
      methodBox.setSelectedItem(row.elementAt(2));
      methodBox.setBounds(265, 5, 110, 20);
      methodBox.setName("PM" + rec + rowCounter);
      methodBox.setFont(new Font("Arial", Font.PLAIN, 12));
      methodBox.addItemListener(this);
      methodBox.addFocusListener(this);
      fieldsPanel.add(methodBox);
      fieldsPanel.add(this.createField(DProUtility.formatCurrency((String)row.elementAt(3)), "AD" + rec, 380, 5, 90));
      fieldsPanel.add(this.createField(DProUtility.formatCurrency((String)row.elementAt(4)), "BR" + rec, 475, 5, 90));
      return this.finishRow(row, fieldsPanel, "DA" + rec, 30);
   }

   /**
    * Builds the 130 px expanded recurring row: charity, start and end dates, frequency, payment
    * method, amount, benefit and a finish button.
    */
   private JPanel createRecurringRow(Vector row) {
      JPanel fieldsPanel = new JPanel();
      JComboBox charityBox = this.createCharityBox(row, "CNRec");
      charityBox.setBounds(5, 3, 135, 20);
      JLabel detailsLabel = new JLabel("<html><body>Recurring Donation Details</body></html>", JLabel.CENTER);
      detailsLabel.setBounds(260, 1, 200, 30);
      detailsLabel.setFont(new Font("Arial", Font.BOLD, 12));
      JLabel startLabel = new JLabel("<html><body>Start Date</body></html>");
      startLabel.setBounds(150, 30, 90, 20);
      startLabel.setFont(new Font("Arial", Font.BOLD, 12));
      String text = ((String)row.elementAt(6)).length() > 0 ? (String)row.elementAt(6) : "mm/dd/yyyy";
      JTextField startDate = this.createField(text, "startDT", 150, 50, 90);
      JLabel endLabel = new JLabel("<html><body>End Date</body></html>");
      endLabel.setBounds(280, 30, 90, 20);
      endLabel.setFont(new Font("Arial", Font.BOLD, 12));
      text = ((String)row.elementAt(7)).length() > 0 ? (String)row.elementAt(7) : "mm/dd/yyyy";
      JTextField endDate = this.createField(text, "endDT", 280, 50, 90);
      JLabel frequencyLabel = new JLabel("<html><body>Frequency</body></html>");
      frequencyLabel.setBounds(410, 30, 90, 20);
      frequencyLabel.setFont(new Font("Arial", Font.BOLD, 12));
      JComboBox frequencyBox = new JComboBox(UiResources.frequencyOptions);
      frequencyBox.setSelectedItem(row.elementAt(8));
      frequencyBox.setBounds(410, 50, 90, 20);
      frequencyBox.setName("FQRec" + rowCounter);
      frequencyBox.setFont(new Font("Arial", Font.PLAIN, 12));
      frequencyBox.addItemListener(this);
      JLabel methodLabel = new JLabel("<html><body>Payment Method</body></html>");
      methodLabel.setBounds(150, 75, 110, 20);
      methodLabel.setFont(new Font("Arial", Font.BOLD, 12));
      JComboBox methodBox = new JComboBox(CashDonations.categories);
      methodBox.setSelectedItem(row.elementAt(2));
      methodBox.setBounds(150, 95, 110, 20);
      methodBox.setName("PMRec" + rowCounter);
      methodBox.setFont(new Font("Arial", Font.PLAIN, 12));
      methodBox.addItemListener(this);
      methodBox.addFocusListener(this);
      this.recAmountLabel = new JLabel("<html><body>Amount Donated</body></html>");
      this.recAmountLabel.setBounds(280, 75, 110, 20);
      this.recAmountLabel.setFont(new Font("Arial", Font.BOLD, 12));
      this.recAmountLabel.addMouseListener(new AmountLabelListener(this));
      JLabel recBenefitLabel = new JLabel("<html><body>Benefit Received</body></html>");
      recBenefitLabel.setBounds(410, 75, 110, 20);
      recBenefitLabel.setFont(new Font("Arial", Font.BOLD, 12));
      JButton finishButton = new JButton(UiResources.finishIcon);
      finishButton.setBounds(515, 95, UiResources.finishIcon.getIconWidth(), UiResources.finishIcon.getIconHeight());
      finishButton.setName("FinishRec" + rowCounter);
      finishButton.setOpaque(false);
      finishButton.setBorder(null);
      finishButton.setContentAreaFilled(false);
      finishButton.addActionListener(this);
      fieldsPanel.add(charityBox);
      fieldsPanel.add(detailsLabel);
      fieldsPanel.add(startLabel);
      fieldsPanel.add(startDate);
      fieldsPanel.add(this.createDateIcon(startDate));
      fieldsPanel.add(endLabel);
      fieldsPanel.add(endDate);
      fieldsPanel.add(this.createDateIcon(endDate));
      fieldsPanel.add(frequencyLabel);
      fieldsPanel.add(frequencyBox);
      fieldsPanel.add(methodLabel);
      fieldsPanel.add(methodBox);
      fieldsPanel.add(this.recAmountLabel);
      fieldsPanel.add(this.createField(DProUtility.formatCurrency((String)row.elementAt(3)), "ADRec", 280, 95, 90));
      fieldsPanel.add(recBenefitLabel);
      fieldsPanel.add(this.createField(DProUtility.formatCurrency((String)row.elementAt(4)), "BRRec", 410, 95, 90));
      fieldsPanel.add(finishButton);
      return this.finishRow(row, fieldsPanel, "DARec", 130);
   }

   /**
    * The deductible amount of a row: amount minus benefit, and for a recurring row both times the
    * number of occurrences between its dates.
    */
   private String netAmount(Vector row) {
      try {
         if (((String)row.elementAt(1)).equals("Recurring")) {
            return CashDonations.computeNetTotals((String)row.elementAt(6), (String)row.elementAt(7), (String)row.elementAt(8), (String)row.elementAt(3), (String)row.elementAt(4));
         }

         return DProUtility.formatCurrency(CashDonations.subtractAmounts((String)row.elementAt(3), (String)row.elementAt(4)));
      } catch (Exception e) {
         System.err.println("Wrong data for Amount Donated or Benefit Received");
         return "$0.00";
      }
   }

   /**
    * Copies the fields of the row holding source back into its vector in rows and refreshes the
    * row's deduction amount.
    */
   private void updateRowFields(Object source) {
      // Events of widgets still being built, or of rows replaced by a rebuild, are ignored.
      JPanel fieldsPanel = (JPanel)((Component)source).getParent();
      if (!inputActive || fieldsPanel.getParent().getParent() != this.rowsPanel) {
         return;
      }

      String index = fieldsPanel.getName();
      Vector row = (Vector)this.rows.elementAt(Integer.parseInt(index));
      Component[] fields = fieldsPanel.getComponents();

      for(int field = 0; field < fields.length; ++field) {
         String name = fields[field].getName();
         if (name == null || fields[field] instanceof JLabel) {
            continue;
         }

         String prefix = name.substring(0, name.length() - index.length());
         if (fields[field] instanceof JTextField) {
            String text = ((JTextField)fields[field]).getText().trim();
            if (text.equalsIgnoreCase("mm/dd/yyyy")) {
               text = "";
            }

            if (prefix.equals("DT")) {
               row.set(1, text);
            } else if (prefix.startsWith("AD")) {
               row.set(3, text.replaceAll("\\$", ""));
            } else if (prefix.startsWith("BR")) {
               row.set(4, text.replaceAll("\\$", ""));
            } else if (prefix.equals("startDT")) {
               row.set(6, text);
            } else if (prefix.equals("endDT")) {
               row.set(7, text);
            }
         } else if (fields[field] instanceof JComboBox) {
            String text = String.valueOf(((JComboBox)fields[field]).getSelectedItem()).trim();
            if (prefix.startsWith("CN")) {
               row.set(0, text);
            } else if (prefix.startsWith("PM")) {
               row.set(2, text);
            } else if (prefix.startsWith("FQ")) {
               row.set(8, text);
            }
         }
      }

      ((JLabel)((JPanel)fieldsPanel.getParent().getComponent(1)).getComponent(0)).setText(this.netAmount(row));
   }

   /**
    * Checks and stores rows. The new row (id buttonId) must be complete unless it is still blank;
    * for the first missing piece a message is shown and focus moves there, unless validateOnly is
    * set. Other rows are written back when they differ from their snapshot copy. Returns false
    * when a row cannot be stored.
    */
   public final boolean validateRows() {
      blankRowPending = false;

      for(int index = 0; index < this.rows.size(); ++index) {
         Vector row = (Vector)this.rows.elementAt(index);
         boolean recurring = ((String)row.elementAt(1)).equals("Recurring");
         String charity = (String)row.elementAt(0);
         String startDate = (String)row.elementAt(recurring ? 6 : 1);
         String endDate = (String)row.elementAt(7);
         boolean isNew = Integer.parseInt((String)row.elementAt(5)) == buttonId;
         if (!isNew && row.equals(this.snapshot.elementAt(index))) {
            continue;
         }

         double amount = Double.parseDouble(((String)row.elementAt(3)).replaceAll("\\,", ""));
         boolean noCharity = charity.length() == 0 || charity.equals(UiResources.firstEntry) || charity.equals(UiResources.lastEntry);
         if (isNew && noCharity && startDate.length() == 0 && endDate.length() == 0 && amount == 0.0D) {
            blankRowPending = true;
            continue;
         }

         String message = null;
         String focus = null;
         int dateCheck = recurring ? CashDonations.compareDates(startDate, endDate) : 0;
         if (noCharity) {
            message = "Please enter the name of the charity.";
            focus = "CN";
         } else if (DProUtility.validateTaxYearDate(startDate).length() == 0) {
            message = recurring ? "Please enter the start date in mm/dd/yyyy format, or click the calendar icon to select a date." : "Please enter the date in mm/dd/yyyy format, <br>or click the calendar icon to select a date.";
            focus = recurring ? "startDT" : "DT";
         } else if (recurring && DProUtility.validateTaxYearDate(endDate).length() == 0) {
            message = "Please enter the end date in mm/dd/yyyy format, or click the calendar icon to select a date.";
            focus = "endDT";
         } else if (amount == 0.0D) {
            message = "Please enter the amount that you donated.";
            focus = "AD";
         } else if (dateCheck == 3) {
            message = "You must select a Start Date and End Date <br>from the same tax year.";
            focus = "startDT";
         } else if (dateCheck == 2) {
            message = "The End Date you entered is earlier than the <br>Start Date.  Please enter an End Date that is <br>later than the Start Date.";
            focus = "endDT";
         }

         if (message != null) {
            if (!validateOnly) {
               new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>" + message + "</body></html>", 1);
               if (recurring && !focus.equals("CN") && !focus.equals("AD") && index != selectedRowIndex) {
                  selectedRowIndex = index;
                  this.rebuild(false);
               }

               this.focusField(index, focus);
            }

            return false;
         }

         // A changed recurring donation of the same charity and year is replaced in place; any
         // other changed row is removed by its stored ZX and added again.
         boolean add = isNew;
         if (isNew) {
            buttonId = 0;
         } else if (!recurring || !CashDonations.replaceRecurringEvent(row)) {
            this.removeStored((Vector)this.snapshot.elementAt(index));
            add = true;
         }

         if (add && recurring) {
            CashDonations.addRecurringEvent(row);
         } else if (add) {
            CashDonations.addEntry(row);
         }

         if (index < this.snapshot.size()) {
            this.snapshot.set(index, new Vector(row));
         } else {
            this.snapshot.add(new Vector(row));
         }
      }

      return true;
   }

   /**
    * Removes a stored row from the Cash node of the year of its date, or of its start date for a
    * recurring row.
    */
   private void removeStored(Vector row) {
      boolean recurring = ((String)row.elementAt(1)).equals("Recurring");
      String storedDate = (String)row.elementAt(recurring ? 6 : 1);

      try {
         Node cash = XPathAPI.selectSingleNode(DPro.document.xmlDocument, "//UsrAcc/Year[@yr='" + storedDate.substring(storedDate.length() - 4) + "']/Cash");
         if (recurring) {
            CashDonations.updateRecurringEvent(cash, (String)row.elementAt(5), (Vector)null);
         } else {
            CashDonations.removeEntriesByZx(cash, (String)row.elementAt(5));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Stores the rows, shows the save dialog unless DPro is closing, and rebuilds from the
    * document.
    */
   private boolean checkAndSave() {
      if (!this.validateRows()) {
         return false;
      }

      if (!DPro.closing) {
         new HelpDialog2(this.mainWindow, false);
      }

      this.rebuild(true);
      return true;
   }

   /**
    * The last focused field must pass its verifier. Tells NavigationTabPanel when a message has
    * already been shown.
    */
   private static boolean verifyLastField() {
      if (lastFocusEvent != null) {
         InputVerifier verifier = ((JComponent)lastFocusEvent.getSource()).getInputVerifier();
         if (verifier != null && !((FieldVerifier)verifier).validateCashDonations((JComponent)lastFocusEvent.getSource())) {
            NavigationTabPanel.confirmationShown = true;
            return false;
         }
      }

      return true;
   }

   /**
    * Used when DPro is closing: the focused field must pass its verifier, then the rows are saved.
    */
   public static final boolean checkInput() {
      if (!verifyLastField()) {
         return false;
      }

      return instance.checkAndSave();
   }

   /**
    * Used when leaving the tab: the focused field must pass its verifier and the rows must
    * validate. Changed rows are written back, without messages.
    */
   public static final boolean checkDraft() {
      if (!verifyLastField()) {
         return false;
      }

      validateOnly = true;
      boolean stored = instance.validateRows();
      validateOnly = false;
      return stored;
   }

   /**
    * Moves focus to the charity box of the last row.
    */
   public static final void focusLastField() {
      instance.focusField(instance.rows.size() - 1, "CN");
   }

   /**
    * Requests focus for the field named prefix plus rowIndex. A recurring row's charity and amount
    * fields carry the Rec prefixes.
    */
   private void focusField(int rowIndex, String prefix) {
      if (((String)((Vector)this.rows.elementAt(rowIndex)).elementAt(1)).equals("Recurring") && (prefix.equals("CN") || prefix.equals("AD"))) {
         prefix = prefix + "Rec";
      }

      Component[] fields = ((JPanel)((JPanel)this.rowsPanel.getComponent(rowIndex)).getComponent(0)).getComponents();

      for(int field = 0; field < fields.length; ++field) {
         if (!(fields[field] instanceof JLabel) && (prefix + rowIndex).equals(fields[field].getName())) {
            fields[field].requestFocusInWindow();
         }
      }

   }

   /**
    * Stores what can be stored and rebuilds with a blank new row, expanded when recurring.
    */
   private void addRow(String type) {
      if (selectedRowIndex != -1) {
         new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please complete the previous recurring <br>entry details.</body></html>", 1);
         return;
      }

      if (!this.validateRows()) {
         return;
      }

      // The blank row a rebuild adds to an empty list is replaced by one of the requested type.
      this.rebuild(true);
      if (buttonId != 0) {
         this.rows.removeElementAt(this.rows.size() - 1);
      }

      this.rows.add(this.newRow(type));

      if (type.equals("Recurring")) {
         selectedRowIndex = this.rows.size() - 1;
      }

      this.rebuild(false);
      this.focusField(this.rows.size() - 1, "CN");
   }

   /**
    * Deletes the row of the delete button after confirmation. An unfinished new row in another
    * place is kept across the rebuild.
    */
   private void deleteRow(JButton button) {
      boolean stored = checkDraft();
      if (!new ConfirmDialog2(this.mainWindow, true, "Confirmation", "<html><body>Are you sure you want to delete the selected record?</body></html>", 2).getResult().equalsIgnoreCase("YES")) {
         return;
      }

      int rowIndex = Integer.parseInt(button.getParent().getName());
      Vector lastRow = (Vector)this.rows.elementAt(this.rows.size() - 1);
      if (!stored && Integer.parseInt((String)lastRow.elementAt(5)) == buttonId && rowIndex != this.rows.size() - 1) {
         this.pendingRow = lastRow;
      }

      if (Integer.parseInt(button.getName()) != buttonId) {
         this.removeStored((Vector)this.snapshot.elementAt(rowIndex));
      }

      this.rebuild(true);
      this.focusField(this.rows.size() - 1, "CN");
   }

   /**
    * Stores the rows and sorts them by the arrow's column; a second click on the same column
    * reverses the order. An unfinished new row stays last.
    */
   private void sortRows(int column) {
      if (!this.validateRows()) {
         return;
      }

      if (column == sortColumn) {
         sortOrder = sortOrder.equals("A") ? "D" : "A";
      } else {
         sortColumn = column;
         sortOrder = "A";
      }

      for(int arrow = 0; arrow < this.sortArrows.length; ++arrow) {
         this.sortArrows[arrow].setIcon(UiResources.sortArrowIcon);
      }

      this.sortArrows[column].setIcon(sortOrder.equals("A") ? UiResources.sortAscendingIcon : UiResources.sortDescendingIcon);
      this.rebuild(true);
   }

   public final void actionPerformed(ActionEvent event) {
      if (event.getSource() instanceof JButton && !valid) {
         return;
      }

      if (event.getSource() instanceof JComboBox) {
         // Picking the enter-new entry makes the charity box editable for typing a new name.
         JComboBox source = (JComboBox)event.getSource();
         if (source.getName().startsWith("CN") && String.valueOf(source.getSelectedItem()).equals(UiResources.lastEntry)) {
            source.setEditable(true);
            source.getEditor().selectAll();
         }

         return;
      }

      JButton source = (JButton)event.getSource();
      String name = source.getName() == null ? "" : source.getName();

      for(int arrow = 0; arrow < this.sortArrows.length; ++arrow) {
         if (source == this.sortArrows[arrow]) {
            this.sortRows(arrow);
            return;
         }
      }

      if (source == this.saveButton) {
         this.checkAndSave();
      } else if (source == this.addEntryButton) {
         this.addRow("");
      } else if (source == this.addRecurringButton) {
         this.addRow("Recurring");
      } else if (name.startsWith("RC")) {
         if (selectedRowIndex != -1) {
            new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>Please complete the previous recurring <br>entry details.</body></html>", 1);
            return;
         }

         selectedRowIndex = Integer.parseInt(source.getParent().getName());
         this.rebuild(false);
         this.focusField(selectedRowIndex, "CN");
      } else if (name.startsWith("FinishRec")) {
         if (this.validateRows()) {
            this.rebuild(true);
         }
      } else if (name.length() > 0) {
         this.deleteRow(source);
      }

   }

   public final void focusGained(FocusEvent event) {
      if (event.getSource() instanceof JTextField || event.getSource() instanceof JComboBox) {
         lastFocusEvent = event;
      }

      if (event.getSource() instanceof JTextField) {
         ((JTextField)event.getSource()).selectAll();
      } else if (event.getSource() == this.addEntryButton) {
         this.addEntryButton.setIcon(UiResources.addEntryFocusIcon);
      } else if (event.getSource() == this.addRecurringButton) {
         this.addRecurringButton.setIcon(UiResources.addRecurringFocusIcon);
      }

   }

   public final void focusLost(FocusEvent event) {
      if (event.getSource() == this.addEntryButton) {
         this.addEntryButton.setIcon(UiResources.addEntryIcon);
      } else if (event.getSource() == this.addRecurringButton) {
         this.addRecurringButton.setIcon(UiResources.addRecurringIcon);
      }

   }

   /**
    * A selected charity name over 37 characters is refused; other selections update the row.
    */
   public final void itemStateChanged(ItemEvent event) {
      JComboBox source = (JComboBox)event.getSource();
      if (event.getStateChange() == ItemEvent.SELECTED && inputActive) {
         if (source.getName().startsWith("CN")) {
            if (String.valueOf(source.getSelectedItem()).length() > 37) {
               new MessageDialog(this.mainWindow, true, "Error Message", "<html><body>The charity name you entered is more than 37 characters.</body></html>", 1);
               source.setSelectedItem(UiResources.lastEntry);
               return;
            }

            if (String.valueOf(source.getSelectedItem()).equals(UiResources.lastEntry)) {
               return;
            }

            source.setEditable(false);
         }

         this.updateRowFields(source);
      }

   }

   /**
    * Creates the panel once. Later calls reload the existing instance from the document.
    */
   public static final ButtonOwner getInstance(JFrame frame, JTabbedPane tabs, JPanel parent) {
      if (instance == null) {
         instance = new ButtonOwner(frame, parent);
      } else {
         instance.rebuild(true);
         instance.createHeaderButtons();
      }

      return instance;
   }

   /**
    * Stores a field's row after FieldVerifier accepted it.
    */
   public static final void updateButtons(JComponent input) {
      instance.updateRowFields(input);
   }

   static final JLabel getTextComponent(ButtonOwner panel) {
      return panel.amountLabel;
   }

   static final JLabel getTarget(ButtonOwner panel) {
      return panel.recAmountLabel;
   }

   static final JLabel getBenefitReceivedLabel(ButtonOwner panel) {
      return panel.benefitLabel;
   }

   static final JLabel getCharityNameLabel(ButtonOwner panel) {
      return panel.charityNameLabel;
   }

   static final JLabel getLabel(ButtonOwner panel) {
      return panel.moreInfoLabel;
   }

   static final JTextField setDateField(ButtonOwner panel, JTextField field) {
      panel.dateField = field;
      return field;
   }

   static final JTextField getDateField(ButtonOwner panel) {
      return panel.dateField;
   }

   static final DatePickerDialog getDatePicker(ButtonOwner panel) {
      return panel.datePicker;
   }

   /**
    * Stores the row of a date label after a date was picked for it.
    */
   static final void setEventSource(ButtonOwner panel, Object source) {
      panel.updateRowFields(source);
   }
}
