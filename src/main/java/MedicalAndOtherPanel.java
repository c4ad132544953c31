/*
 * Shows deduction rows in a scrollable Swing panel and keeps them in step with the XML document
 * held by the main frame. Rows live in the static entries Vector as seven-slot Vectors.
 * layoutEntries turns each row into a fixed-height panel named by the row's id, and later lookups
 * (focus, totals, finish, delete) find panels by that name. A row not yet written to the document
 * carries the id "Not defined"; the validation methods check the first such row, and
 * MedicalAndOther.appendEntry writes it before the list is re-parsed. This one object receives the
 * mouse, key, focus, action and item events of its controls and dispatches on each source's name
 * or icon.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Used as one shared object obtained through getInstance. Much of its state is static, so the
 * rows, the panels and the sort arrows are shared by any code that reads them through the class.
 */
public class MedicalAndOtherPanel extends JPanel implements ActionListener,MouseListener,FocusListener,KeyListener,ItemListener{

	/**
	 * Created by the first getInstance call and reused after that; focusLastCategory reaches the
	 * panel through it.
	 */
	public static MedicalAndOtherPanel instance;
	/**
	 * Stored by getInstance before construction, because the constructor and rebuild read its
	 * settings, its document and its content panel height.
	 */
	public static DPro mainFrame;
	/**
	 * Y offset of the next row panel inside entriesPanel. createEntryPanel and
	 * createRecurringPanel read it for their bounds, and callers add the row height (30 or 135)
	 * only after the panel is built.
	 */
	public static int nextY = 0;
	/**
	 * Preferred height of entriesPanel; layoutEntries sets it from the content panel height, and
	 * reserveEntryRow and reserveRecurringRow adjust it when rows reach its bottom.
	 */
	public static int panelHeight;

	private static  JPanel headerPanel;
	/**
	 * Holds the row panels at absolute positions; rebuild replaces it, and each relayout empties
	 * it with removeAll first.
	 */
	private static JPanel entriesPanel;
	/**
	 * Wraps entriesPanel; several actions remove it and call createScrollPane again after the rows
	 * change.
	 */
	public static JScrollPane scrollPane;

	/**
	 * Row model, one Vector per row in the slot layout noted above createEntryVector. Most commits
	 * re-parse it from the document, and toggleSort replaces it with the sorted list.
	 */
	public static Vector entries;

	/**
	 * One date picker serves every calendar icon; selectDate returns the chosen date as text,
	 * which is put into the field.
	 */
	private DatePickerDialog datePicker = new DatePickerDialog((JFrame)null,"Select Date",1);
	public Date parsedDate;
	/**
	 * Parses the text returned by DProUtility.validateTaxYearDate before that date seeds the
	 * picker.
	 */
	public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
	public JOptionPane optionPane;
	/**
	 * The four header sort buttons in column order category, date, description, amount. Their icon
	 * (idle, hover, up or down) is the sort state that toggleSort and keyPressed read.
	 */
	public static JButton[] arrowButtons = new JButton[4];
	/**
	 * Last text field that got a key release; validateFocused checks it before most actions, and
	 * it is set back to null once a row is committed.
	 */
	public static JTextField focusedField = null;
	public static boolean allowChanges = true;
	/**
	 * Category names parsed from the settings document, used as the item list of every row's
	 * category combo box.
	 */
	public Vector categoryOptions;

	/**
	 * Labels of the most recently built recurring panel. createRecurringPanel overwrites them on
	 * each call, and the static getters at the end hand them to the label listener classes.
	 */
	private JLabel startDateLabel;
	private JLabel endDateLabel;
	private JLabel frequencyLabel;
	private JLabel descriptionLabel;
	private JLabel amountLabel;


	/**
	 * Reads mainFrame, so it needs getInstance to have stored the frame first. The header is built
	 * once here, while rebuild creates the rows and can run again later.
	 */
	public MedicalAndOtherPanel(){

		categoryOptions = MedicalAndOther.parseOptions(mainFrame.systemSettings.settingsDocument);
		optionPane = new JOptionPane();
		setLayout(null);
		setBackground(UiResources.panelBackground);

		buildHeaderPanel();
		rebuild();

	}


	/**
	 * The first call stores the frame and constructs the panel. Later calls store the new frame,
	 * detach the old rows panel and scroll pane, and rebuild from the current document, so callers
	 * get the same object each time.
	 */
	public final static JPanel getInstance(JFrame panel){


		if(instance == null){
			mainFrame = (DPro)panel;
			instance = new MedicalAndOtherPanel();

			return instance;
		}

		mainFrame = (DPro)panel;

		instance.remove(entriesPanel);
		instance.remove(scrollPane);
		instance.repaint();

		instance.rebuild();

		return instance;
	}
	
	/**
	 * Builds the fixed header: the title, the save and help buttons, and the column labels, each
	 * with a sort arrow placed 12 px left of its label. The arrows go into the static array so
	 * that sorting and key handling can reach them by position. The description and amount labels
	 * made here are locals and do not set the fields of the same names.
	 */
	private void buildHeaderPanel(){
		
		headerPanel = new JPanel();
		headerPanel.setLayout(null);
		headerPanel.setBackground(UiResources.panelBackground);
		headerPanel.setBounds(0,11,800,94);
		//building title label
		JLabel titleLabel = new JLabel("<html><body>Medical & Other Deductions</body></html>");
		titleLabel.setBounds(26,11, 290, 26);
		titleLabel.setName("MedicalAndOther");
		titleLabel.setFont(UiResources.headerFont);

		//building buttons Save and help
		JButton saveButton = new JButton(UiResources.saveIcon);
		saveButton.setName("Save");
		saveButton.setBounds(555,15,UiResources.saveIcon.getIconWidth(),UiResources.saveIcon.getIconHeight());
		saveButton.setOpaque(false);
		saveButton.setBorder(null);
		saveButton.setContentAreaFilled(false);
		saveButton.addMouseListener(this);
		saveButton.addActionListener(this);
		saveButton.addFocusListener(this);

		JButton helpButton = new JButton(UiResources.helpIcon);
		helpButton.setName("Help");
		helpButton.setBounds(626,15,UiResources.helpIcon.getIconWidth(),UiResources.helpIcon.getIconHeight());
		helpButton.setOpaque(false);
		helpButton.setBorder(null);
		helpButton.setContentAreaFilled(false);
		helpButton.addMouseListener(this);
		helpButton.addActionListener(this);
		helpButton.addFocusListener(this);

		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(null);
		fieldsPanel.setBackground(UiResources.panelBackground);
		fieldsPanel.setBounds(27,60,761,27);

		JLabel categoryLabel = new JLabel("<html><body>Category</body></html>");
		categoryLabel.setBounds(106,0,67,25);
		categoryLabel.setName("Category");
		categoryLabel.setFont(new Font("Arial",Font.BOLD,12));
		categoryLabel.addMouseListener(this);

		// Each arrow button also listens for keys, so the up and down keys can sort while it has
		// focus (see keyPressed).
		arrowButtons[0] = new JButton(UiResources.arrowIdle);
		arrowButtons[0].setBounds(categoryLabel.getX()-12, 10, UiResources.arrowIdle.getIconWidth(), UiResources.arrowIdle.getIconHeight());
		arrowButtons[0].setName("CategoryArrow");
		arrowButtons[0].setOpaque(false);
		arrowButtons[0].setBorder(BorderFactory.createEmptyBorder());
		arrowButtons[0].setBackground(UiResources.panelBackground);
		arrowButtons[0].setContentAreaFilled(false);
		arrowButtons[0].addMouseListener(this);
		arrowButtons[0].addActionListener(this);
		arrowButtons[0].addFocusListener(this);
		arrowButtons[0].addKeyListener(this);

		// Header labels use this panel as their mouse listener. mouseEntered swaps their text for
		// hover text and mouseClicked opens help when that hover text is shown, so these exact
		// strings must match the ones compared there.
		JLabel dateLabel = new JLabel("<html><body>Date</body></html>");
		dateLabel.setBounds(322,0,40,25);
		dateLabel.setFont(new Font("Arial",Font.BOLD,12));
		dateLabel.setName("Date");
		dateLabel.addMouseListener(this);

		arrowButtons[1] = new JButton(UiResources.arrowIdle);
		arrowButtons[1].setBounds(dateLabel.getX()-12, 10, UiResources.arrowIdle.getIconWidth(), UiResources.arrowIdle.getIconHeight());
		arrowButtons[1].setName("DateArrow");
		arrowButtons[1].setOpaque(false);
		arrowButtons[1].setBorder(BorderFactory.createEmptyBorder());
		arrowButtons[1].setBackground(UiResources.panelBackground);
		arrowButtons[1].setContentAreaFilled(false);
		arrowButtons[1].addMouseListener(this);
		arrowButtons[1].addActionListener(this);
		arrowButtons[1].addFocusListener(this);
		arrowButtons[1].addKeyListener(this);

		JLabel descriptionLabel = new JLabel("<html><body>Description</body></html>");
		descriptionLabel.setBounds(450,0,78,25);
		descriptionLabel.setFont(new Font("Arial",Font.BOLD,12));
		descriptionLabel.setName("Description");
		descriptionLabel.addMouseListener(this);

		arrowButtons[2] = new JButton(UiResources.arrowIdle);
		arrowButtons[2].setBounds(descriptionLabel.getX()-12, 10, UiResources.arrowIdle.getIconWidth(), UiResources.arrowIdle.getIconHeight());
		arrowButtons[2].setName("DescriptionArrow");
		arrowButtons[2].setOpaque(false);
		arrowButtons[2].setBorder(BorderFactory.createEmptyBorder());
		arrowButtons[2].setBackground(UiResources.panelBackground);
		arrowButtons[2].setContentAreaFilled(false);
		arrowButtons[2].addMouseListener(this);
		arrowButtons[2].addActionListener(this);
		arrowButtons[2].addFocusListener(this);
		arrowButtons[2].addKeyListener(this);

		JLabel amountLabel = new JLabel("<html><body>Amount</body></html>");
		amountLabel.setBounds(595,0,55,25);
		amountLabel.setFont(new Font("Arial",Font.BOLD,12));
		amountLabel.setName("Amount");
		amountLabel.addMouseListener(this);

		arrowButtons[3] = new JButton(UiResources.arrowIdle);
		arrowButtons[3].setBounds(amountLabel.getX()-12, 10, UiResources.arrowIdle.getIconWidth(), UiResources.arrowIdle.getIconHeight());
		arrowButtons[3].setName("AmountArrow");
		arrowButtons[3].setOpaque(false);
		arrowButtons[3].setBorder(BorderFactory.createEmptyBorder());
		arrowButtons[3].setBackground(UiResources.panelBackground);
		arrowButtons[3].setContentAreaFilled(false);
		arrowButtons[3].addMouseListener(this);
		arrowButtons[3].addActionListener(this);
		arrowButtons[3].addFocusListener(this);
		arrowButtons[3].addKeyListener(this);


		// The delete column label gets no listener, so it has no hover text and no help.
		JLabel deleteLabel = new JLabel("<html><body>Delete</body></html>");
		deleteLabel.setFont(new Font("Arial",Font.BOLD,12));
		deleteLabel.setBounds(680,0,60,25);

		fieldsPanel.add(categoryLabel);
		fieldsPanel.add(arrowButtons[0]);

		fieldsPanel.add(dateLabel);
		fieldsPanel.add(arrowButtons[1]);

		fieldsPanel.add(descriptionLabel);
		fieldsPanel.add(arrowButtons[2]);

		fieldsPanel.add(amountLabel);
		fieldsPanel.add(arrowButtons[3]);

		fieldsPanel.add(deleteLabel);

		headerPanel.add(helpButton);
		headerPanel.add(saveButton);

		headerPanel.add(titleLabel);
		headerPanel.add(fieldsPanel);

		add(headerPanel);
		
		
	}

	/**
	 * Adds a panel for each row, top to bottom, without removing old ones; callers call
	 * entriesPanel.removeAll first. One-time rows and collapsed recurring rows take 30 px and an
	 * expanded recurring row takes 135 px. With three one-time rows nextY ends at 90, and an
	 * expanded row after them would span 90 to 225.
	 */
	public final void layoutEntries() {

		nextY = 0;
		// Starting height is the content panel height less 335, so a 600 px content panel gives
		// 265.
		panelHeight = mainFrame.instance.contentPanel.getHeight()-335;

		for(int i = 0; i < entries.size(); i++){
			Vector row = (Vector)entries.get(i);	
			// Only a row of type Entry is one-time; any other row is recurring and is drawn
			// expanded only when slot 6 holds Expand.
			if(row.get(4).equals("Entry")){

				reserveEntryRow();

				entriesPanel.add(createEntryPanel(row));
				nextY += 30;
			}
			else if(row.get(6).equals("Expand")){

				reserveRecurringRow();
				entriesPanel.add(createRecurringPanel(row));
				nextY += 135;
			}
			else{
				reserveEntryRow();

				entriesPanel.add(createEntryPanel(row));
				nextY += 30;
			}
		}
	}

	/**
	 * Grows panelHeight just enough to fit one 30 px row below nextY. With panelHeight 265 and
	 * nextY 240 only 25 px remain, so it grows by 5 to 270. The preferred size is set on every
	 * call so the scroll pane sees the current height.
	 */
	private void reserveEntryRow() {
		if((panelHeight - nextY) < 30){
			int difference = 30 - (panelHeight-nextY);
			panelHeight += difference; 
		}

		entriesPanel.setPreferredSize(new Dimension(746,panelHeight));
	}

	/**
	 * When fewer than 150 px remain below nextY, panelHeight is set so that exactly 135 px remain.
	 * With panelHeight 265 and nextY 180, 85 px remain, the difference is 50 and panelHeight
	 * becomes 315.
	 */
	private void reserveRecurringRow() {
		if((panelHeight - nextY) < 150){
			int difference = 135 - (panelHeight-nextY);
			panelHeight += difference; 
		}

		entriesPanel.setPreferredSize(new Dimension(746,panelHeight));
	}

	// row layout: 0 category, 1 description, 2 amount, 3 date or recurring attributes,
	// 4 entry type, 5 entry id, 6 expand state
	private Vector createEntryVector(String type){

		// A new row starts with the Medical/Dental category, an empty description and amount,
		// placeholder dates and the id "Not defined", which marks it as unsaved for
		// findUndefinedVector, for the validation methods and for the name of its panel.
		Vector row = new Vector(7);
		row.add(0,"Medical/Dental");
		row.add(1,"");
		row.add(2,"");

		// A recurring row keeps start date, end date and frequency in a nested Vector in slot 3; a
		// one-time row keeps a single date string there.
		if(type.equals("RecurringEntry")){
			Vector recurringAttributes = new Vector(3);
			recurringAttributes.add(0,"mm/dd/yyyy");
			recurringAttributes.add(1,"mm/dd/yyyy");
			recurringAttributes.add(2,"Weekly");
			row.add(3,recurringAttributes);
		}
		else{
			row.add(3,"mm/dd/yyyy");
		}
		row.add(4,type);
		row.add(5,"Not defined");
		// A new recurring row starts expanded, so its detail fields are shown as soon as it is
		// added.
		if(type.equals("RecurringEntry")){
			row.add(6,"Expand");
		}
		else
			row.add(6,"Collapse");


		return row;
	}

	/**
	 * Returns the first unsaved row, or null when every row already has a document id.
	 */
	private Vector findUndefinedVector() {
		for(int i = 0; i < entries.size(); i++){
			Vector row = (Vector)entries.get(i);
			if(row.get(5).equals("Not defined")){
				return row;
			}
		}
		return null;
	}

	/**
	 * Maps a frequency name to its index in the frequency combo box built in createRecurringPanel,
	 * so this order must match that list. Unknown or null text gives 0, which is Weekly.
	 */
	public final static int frequencyIndex(String value){
		Object[] possibleValues = new Object[4];
		possibleValues[0]="Weekly";
		possibleValues[1]="Daily";
		possibleValues[2]="Monthly";
		possibleValues[3]="Bi-Monthly";

		for(int i=0; i<4; i++){
			if(possibleValues[i].equals(value)){
				return i;
			}
		}
		return 0;
	}

	/**
	 * Replaces whatever the frame's right panel held with the New Deduction, New Recurring and
	 * Print buttons; their names are what actionPerformed dispatches on.
	 */
	private void buildActionButtons(){

		mainFrame.rightPanel.removeAll();
		mainFrame.rightPanel.repaint();

		//building new deductions button

		JButton newDeductionButton = new JButton(UiResources.newDeductionIcon);
		newDeductionButton.setName("NewDeduction");
		newDeductionButton.setBounds(35,27,UiResources.newDeductionIcon.getIconWidth(),UiResources.newDeductionIcon.getIconHeight());
		newDeductionButton.addActionListener(this);
		newDeductionButton.addMouseListener(this);
		newDeductionButton.setOpaque(false);
		newDeductionButton.setBorder(null);
		newDeductionButton.setContentAreaFilled(false);
		newDeductionButton.addFocusListener(this);

		//building new recurring deduction button

		JButton newRecurringButton = new JButton(UiResources.newRecurringIcon);
		newRecurringButton.setName("NewRecurDeduction");
		newRecurringButton.setBounds(194,27,UiResources.newRecurringIcon.getIconWidth(),UiResources.newRecurringIcon.getIconHeight());
		newRecurringButton.addActionListener(this);
		newRecurringButton.addMouseListener(this);
		newRecurringButton.setOpaque(false);
		newRecurringButton.setBorder(null);
		newRecurringButton.setContentAreaFilled(false);
		newRecurringButton.addFocusListener(this);

		//adding print button


		JButton printButton = new JButton(UiResources.printIcon);
		printButton.setName("Print");
		printButton.setBounds(361,27,UiResources.printIcon.getIconWidth(),UiResources.printIcon.getIconHeight());
		printButton.setOpaque(false);
		printButton.setBorder(null);
		printButton.setContentAreaFilled(false);
		printButton.addMouseListener(this);
		printButton.addActionListener(this);
		printButton.addFocusListener(this);

		//adding all buttons to panel
		mainFrame.rightPanel.add(newDeductionButton);
		mainFrame.rightPanel.add(newRecurringButton);
		mainFrame.rightPanel.add(printButton);
		mainFrame.contentPanel.repaint();


	}


	/**
	 * Creates a new rows panel, resets the sort arrows, re-parses entries from the document and
	 * lays them out. When the document has no entries, one blank one-time row is added to both the
	 * model and the panel. The scroll pane is made last because it has to wrap the panel created
	 * here.
	 */
	public final void rebuild(){

		entriesPanel = new JPanel();
		entriesPanel.setLayout(null);
		entriesPanel.setBackground(UiResources.panelBackground);
		entriesPanel.setPreferredSize(new Dimension(746,mainFrame.instance.contentPanel.getHeight()-335));

		resetArrows();

		//adding the action panel on the rightside
		buildActionButtons();

		entries = MedicalAndOther.parseEntries(mainFrame.document.xmlDocument);

		layoutEntries();
		if(entries.size()<=0){
			reserveEntryRow();
			// The model row and the displayed panel come from two separate createEntryVector calls
			// with the same defaults.
			entries.add(createEntryVector("Entry"));
			entriesPanel.add(createEntryPanel(createEntryVector("Entry")));
			nextY += 30;
		}

		createScrollPane();
		updateScrollBounds();
		
		mainFrame.contentPanel.repaint();

	}

	/**
	 * Wraps the current entriesPanel in a new scroll pane and adds it to this panel; callers
	 * remove the previous pane before calling. Its height is the content panel height less 333, so
	 * 600 gives 267.
	 */
	public final void createScrollPane() {

		scrollPane = new JScrollPane();
		scrollPane.getViewport().add(entriesPanel);
		scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(26,105,748,mainFrame.instance.contentPanel.getHeight()-333);
		scrollPane.setViewportBorder(new LineBorder(UiResources.borderColor));
		scrollPane.setBorder(null);
		scrollPane.setAutoscrolls(true);
		
		JScrollBar vScrollbar = scrollPane.getVerticalScrollBar();
		vScrollbar.setValue(vScrollbar.getMaximum());
		add(scrollPane);

	}

	/**
	 * Picks the pane width by comparing the vertical scroll bar's value with the visible height.
	 * With a 600 px content panel the visible height is 267: a scroll value of 0 keeps the pane at
	 * x 26 and 748 wide, while a value of 267 or more puts it at x 27 and 764 wide.
	 */
	public final void updateScrollBounds() {
		if((mainFrame.instance.contentPanel.getHeight()-333) > scrollPane.getVerticalScrollBar().getValue()){
			scrollPane.setBounds(26,105,748,mainFrame.instance.contentPanel.getHeight()-333);
		}else{
			scrollPane.setBounds(27,105,764,mainFrame.instance.contentPanel.getHeight()-333);
		}
	}




	/**
	 * Refreshes the TotalAmount label of an expanded recurring row after its dates or frequency
	 * change. Rows with that id but no amount, and one-time rows, are skipped. For a recurring row
	 * with both dates filled the label shows the total from computeEntryTotal; if either date
	 * still holds the placeholder it shows $0.00; in both cases the loop stops at that row.
	 * Without an expanded panel the label is null and nothing is set.
	 */
	public final void updateTotalLabel(String undefName) {

		JLabel totalLabel = findTotalLabel(undefName);

		for(int i = 0; i < entries.size(); i++){
			Vector row = (Vector)entries.get(i);

			if(row.get(5).equals(undefName)){
				if(!((String)row.get(2)).equals("")){

					if(row.get(4).equals("RecurringEntry")){
						Vector recurringAttributes = (Vector)row.get(3);

						// Both dates must be past their placeholder before a total is computed; a
						// date emptied after that leaves the label as it was.
						if(!(recurringAttributes.get(0).equals("mm/dd/yyyy") || recurringAttributes.get(1).equals("mm/dd/yyyy"))){
							String startDate = (String)recurringAttributes.get(0);
							String endDate = (String)recurringAttributes.get(1);
							if(!(startDate.length()==0 || endDate.length()==0)){
								if(totalLabel!=null){
									totalLabel.setText(DProUtility.formatCurrency(MedicalAndOther.computeEntryTotal(recurringAttributes,(String)row.get(2)).toString()));
								}
								break;
							}
						}
						else if(totalLabel!=null){
							totalLabel.setText("$0.00");
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Checks only the first unsaved row, in the order start date then end date (or the single
	 * date), description, amount, and stops at the first failure. Focus always moves to the
	 * failing field; the error dialog appears only when showMessage is true. A date counts as
	 * missing only when it is empty or still the placeholder. With no unsaved row the result is
	 * true.
	 */
	public final boolean validateCurrentRow(boolean showMessage){

		Vector row;

		for(int i =0; i<entries.size(); i++){
			row = (Vector)entries.get(i);

			if(row.get(5).equals("Not defined")){

				if(row.get(4).equals("RecurringEntry")){

					Vector recurringAttributes = (Vector)row.get(3);
					if(recurringAttributes.get(0).equals("mm/dd/yyyy") || ((String)recurringAttributes.get(0)).length()==0){
						if(showMessage)
							new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format,<br>or click the " +
									"calendar icon to select a date.</body></html>",1);
						focusField("StartDate","Not defined");
						return false;

					}
					else if(recurringAttributes.get(1).equals("mm/dd/yyyy") || ((String)recurringAttributes.get(1)).length()==0){
						if(showMessage)
							new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format," +
									"<br>or click the calendar icon to select a date.</body></html>",1);
						focusField("EndDate","Not defined");
						return false;
					}
				}
				else{
					if(row.get(3).equals("mm/dd/yyyy") || ((String)row.get(3)).length()==0){
						if(showMessage)
							new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format," +
									"<br>or click the calendar icon to select a date.</body></html>",1);
						focusField("Calender","Not defined");
						return false;
					}
				}
				if(((String)row.get(1)).length()==0){
					if(showMessage)
						new MessageDialog(mainFrame,true,"Error Message","Description can not be left blank.",1);
					focusField("Description","Not defined");
					return false;
				}
				if(((String)row.get(2)).length()==0){
					if(showMessage)
						new MessageDialog(mainFrame,true,"Error Message","Please enter Amount "+"Donated.",1);
					focusField("Amount","Not defined");
					return false;
				}

				return true;
			}
		}
		return true;
	}

	/**
	 * Same checks in the same order as validateCurrentRow, but with no dialog and no focus change;
	 * handleArrowClick uses it before sorting.
	 */
	public final boolean isCurrentRowValid(){
		Vector row;
		for(int i =0; i<entries.size(); i++){
			row = (Vector)entries.get(i);
			if(row.get(5).equals("Not defined")){
				if(row.get(4).equals("RecurringEntry")){
					Vector recurringAttributes = (Vector)row.get(3);
					if(recurringAttributes.get(0).equals("mm/dd/yyyy") || ((String)recurringAttributes.get(0)).length()==0){
						return false;
					}
					else if(recurringAttributes.get(1).equals("mm/dd/yyyy") || ((String)recurringAttributes.get(1)).length()==0){
						return false;
					}
				}
				else{
					if(row.get(3).equals("mm/dd/yyyy") || ((String)row.get(3)).length()==0){
						return false;
					}
				}
				if(((String)row.get(1)).length()==0){
					return false;
				}
				if(((String)row.get(2)).length()==0){
					return false;
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * Refreshes the frame's summary and total table, then empties the rows panel and lays out the
	 * rows freshly parsed from the document. layoutEntries resets nextY and panelHeight, so
	 * callers such as addNewEntryRow can then append below the reloaded rows.
	 */
	public final void reloadEntries() {

		mainFrame.refreshSummary();
		mainFrame.instance.totalTable = DProTotalTable.getInstance(mainFrame.instance);

		entriesPanel.removeAll();
		entries = MedicalAndOther.parseEntries(mainFrame.document.xmlDocument);

		layoutEntries();
	}

	/**
	 * Looks at the panels rather than the model: true when a row panel named "Not defined" is on
	 * screen.
	 */
	public final boolean hasUndefinedRow(){
		Component[] components = entriesPanel.getComponents();
		for(int i=0; i<components.length; i++){
			if(components[i].getName().equals("Not defined")){
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the first expanded row is checked. It passes when that row is the unsaved one and is
	 * still untouched per isLastRowEmpty; an expanded saved row, or an unsaved one holding any
	 * data, fails, with a dialog asking to finish it when showMessage is true. With no expanded
	 * row the result is true.
	 */
	public final boolean validatePreviousExpanded(boolean showMessage){

		for(int i =0; i<entries.size(); i++){
			Vector row = (Vector)entries.get(i);

			if(row.get(6).equals("Expand")){

				if(!(row.get(5).equals("Not defined") && isLastRowEmpty())){
					if(showMessage)
						new MessageDialog(mainFrame,true,"Error Message","<html><body>Please complete the previous recurring <br>" +
								"entry details.</body></html>",1);
					return false;
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * True only when the amount is filled and both dates are neither empty nor the placeholder;
	 * frequency is not looked at. createRecurringPanel uses it to choose between a computed total
	 * and $0.00.
	 */
	public final boolean isRecurringComplete(Vector row){

		if(!(((String)row.get(2)).length()==0)){
			Vector recurringAttributes = (Vector)row.get(3);
			if(!(recurringAttributes.get(0).equals("mm/dd/yyyy") || recurringAttributes.get(1).equals("mm/dd/yyyy"))){
				String startDate = (String)recurringAttributes.get(0);
				String endDate = (String)recurringAttributes.get(1);
				if(!(startDate.length()==0 || endDate.length()==0)){
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Adds a blank one-time row to the model and a matching panel at nextY, then focuses its
	 * category box. When a scroll pane exists it is removed before the panel is added and
	 * recreated after. nextY advances last because the new panel takes its position from the old
	 * value.
	 */
	public final void addNewEntryRow(){
		reserveEntryRow();
		entries.add(createEntryVector("Entry"));
		if(scrollPane!=null){
			remove(scrollPane);
			entriesPanel.add(createEntryPanel(createEntryVector("Entry")));
			createScrollPane();
		}else{
			entriesPanel.add(createEntryPanel(createEntryVector("Entry")));
		}
		focusField("Category","Not defined");

		updateScrollBounds();
		mainFrame.contentPanel.repaint();
		nextY += 30;
	}

	/**
	 * Same sequence as addNewEntryRow for an expanded recurring row, which reserves and advances
	 * 135 px instead of 30.
	 */
	public final void addNewRecurringRow(){
		reserveRecurringRow();
		entries.add(createEntryVector("RecurringEntry"));
		if(scrollPane!=null){
			remove(scrollPane);
			entriesPanel.add(createRecurringPanel(createEntryVector("RecurringEntry")));
			createScrollPane();
		}else{
			entriesPanel.add(createRecurringPanel(createEntryVector("RecurringEntry")));
		}
		focusField("Category","Not defined");
		updateScrollBounds();
		mainFrame.contentPanel.repaint();
		nextY += 135;
	}

	/**
	 * True when the first unsaved row has no amount and no description, and its date, or both
	 * recurring dates, still hold the placeholder; category and frequency are not considered. No
	 * unsaved row gives false. A recurring row with only a start date typed also gives false.
	 */
	public final boolean isLastRowEmpty(){
		Vector row = findUndefinedVector();
		if(row == null){
			return false;
		}
		if(((String)row.get(2)).length()>0)
			return false;
		else if(((String)row.get(1)).length()>0)
			return false;
		else if(row.get(4).equals("Entry")){
			if(!(row.get(3)).equals("mm/dd/yyyy"))
				return false;
		}
		else{
			Vector recurringAttributes = (Vector)row.get(3);
			if(!(recurringAttributes.get(0)).equals("mm/dd/yyyy"))
				return false;
			else if(!(recurringAttributes.get(1)).equals("mm/dd/yyyy"))
				return false;
		}
		return true;
	}

	/**
	 * Searches two levels below the row panel named undefName for a JLabel named TotalAmount. Only
	 * an expanded recurring panel has one, inside its heading strip, so one-time and collapsed
	 * rows give null.
	 */
	public final JLabel findTotalLabel(String undefName){

		Component[] components = entriesPanel.getComponents();
		for(int i=0; i<components.length; i++){
			if(components[i].getName().equals(undefName)){

				if(components[i] instanceof JPanel){
					Component[] components1 = ((JPanel)components[i]).getComponents();
					for(int j=0; j<components1.length; j++){

						if(components1[j] instanceof JPanel){
							Component[] components2 = ((JPanel)components1[j]).getComponents();
							for(int k=0; k<components2.length; k++){

								if(components2[k] instanceof JLabel){
									if(components2[k].getName().equals("TotalAmount"))
										return (JLabel)components2[k];
								}
							}
						}
					}
				}
			}
		}
		return null;
	}


	/**
	 * Focuses the category box of the last row in the model, finding its panel through that row's
	 * id; with no rows it does nothing.
	 */
	public final static void focusLastCategory(){
		if(entries.size()>0){
			Vector undefinedRow = (Vector)entries.get(entries.size()-1);
			instance.focusField("Category",undefinedRow.get(5).toString());
		}
	}


	/**
	 * Finds the row panel named undefName and gives focus to its child field or combo box named
	 * focusName, searching one nested panel level for expanded recurring rows. Text fields also
	 * get their contents selected. The first match wins, and names that match nothing change
	 * nothing.
	 */
	public final void focusField(String focusName,String undefName) {

		Component[] components = entriesPanel.getComponents();
		for(int i=0; i<components.length; i++){
			if(components[i].getName().equals(undefName)){
				
				// Every child of entriesPanel is a JPanel built by createEntryPanel or
				// createRecurringPanel, which is what makes this cast hold.
				Component[] components1 = ((JPanel)components[i]).getComponents();
				for(int j=0; j<components1.length; j++){
					
					if(components1[j] instanceof JTextField){
						if(components1[j].getName().equals(focusName)){
							JTextField temp = (JTextField)components1[j];
							temp.requestFocus();
							temp.selectAll();
							return;
						}
					}
					if(components1[j] instanceof JComboBox){
						if(components1[j].getName().equals(focusName)){
							JComboBox temp = (JComboBox)components1[j];
							temp.requestFocus();
							return;
						}
					}
					if(components1[j] instanceof JPanel){
						Component[] components2 = ((JPanel)components1[j]).getComponents();
						for(int k=0; k<components2.length; k++){
							if(components2[k] instanceof JTextField){
								if(components2[k].getName().equals(focusName)){
									JTextField temp = (JTextField)components2[k];
									temp.requestFocus();
									temp.selectAll();
									return;
								}
							}
							if(components2[k] instanceof JComboBox){
								if(components2[k].getName().equals(focusName)){
									JComboBox temp = (JComboBox)components2[k];
									temp.requestFocus();
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Commits pending edits and reports whether the caller may go on. If no expanded row blocks,
	 * only the focused field is validated. Otherwise, once the focused field passes, each expanded
	 * saved recurring row has its dates checked, its start, end and total written back, and is
	 * moved with moveEntryToYear. Finally a non-empty unsaved row is validated (with messages only
	 * while DPro.closing), date-checked and appended. Any exception is printed and gives false.
	 */
	public final boolean save(){
		try{	    
			if(validatePreviousExpanded(false)){

				if(!validateFocused(true)){
					NavigationTabPanel.confirmationShown = true;
					return false;
				}
			}else{
				if(!validateFocused(true)){
					NavigationTabPanel.confirmationShown = true;
					return false;
				}else{
					for(int i =0; i<entries.size(); i++){

						Vector row = (Vector)entries.get(i);

						if(row.get(6).equals("Expand")){
							if(!row.get(5).equals("Not defined")){
								if(!validateRecurringDates(row.get(5).toString(),false))
									return false;
								Vector recurringAttributes = (Vector)row.get(3);
								String total = MedicalAndOther.computeEntryTotal(recurringAttributes,row.get(2).toString()).toString();
								MedicalAndOther.setEntryAttribute(mainFrame.document.xmlDocument,0,recurringAttributes.get(0).toString(),row.get(5).toString(),true,total);
								MedicalAndOther.setEntryAttribute(mainFrame.document.xmlDocument,1,recurringAttributes.get(1).toString(),row.get(5).toString(),true,total);
								MedicalAndOther.moveEntryToYear(mainFrame.document.xmlDocument,row.get(5).toString());
							}
						}
					}
				}
			}
			// An unsaved row that is still blank is not an error: save succeeds without writing
			// it.
			if(hasUndefinedRow()){
				if(isLastRowEmpty()){
					return true;
				}else if(DPro.closing){
					if(!this.validateCurrentRow(true))
						return false;
				}else if(!this.validateCurrentRow(false)){
					return false;
				}
				if(this.validateRecurringDates("Not defined",false)){
					MedicalAndOther.appendEntry(mainFrame.document.xmlDocument,findUndefinedVector());
					reloadEntries();
				}else{
					return false;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Delegates to MedicalAndOther.validateField for the last field typed in; with no field
	 * recorded since the last commit it returns true.
	 */
	public final boolean validateFocused(boolean showMessage){
		if(focusedField!=null)
			return MedicalAndOther.validateField(focusedField,entries,mainFrame,showMessage,this);
		return true;
	}

	/**
	 * Checks the first recurring row with the given id through CashDonations.compareDates. Result
	 * 2 (end before start) and result 3 (dates in different tax years, per its message) fail and
	 * move focus to the end date; any other result passes. A one-time row with that id is skipped,
	 * and no match gives true.
	 */
	public final boolean validateRecurringDates(String undefEntry,boolean showMessage){
		Vector row;
		for(int i =0; i<entries.size(); i++){
			row = (Vector)entries.get(i);
			if(row.get(5).equals(undefEntry) && row.get(4).equals("RecurringEntry")){
				Vector recurringAttributes = (Vector)row.get(3);	    
				int result = CashDonations.compareDates(
						(String)recurringAttributes.get(0),
						(String)recurringAttributes.get(1));
				if(result == 2 || result == 3){

					if(result == 2){
						//start date is later than end date
						if(showMessage){
							new MessageDialog(mainFrame,true,"Error Message","<html><body>The End Date you entered is earlier than the" +
							"<br>Start Date. Please enter an End Date that is <br>" +
							"later than the Start Date.</body></html>",2);
						}
					}else{
						if(showMessage){
							new MessageDialog(mainFrame,true,"Error Message","<html><body>You must select a Start Date<br>"+
									"and End Date from the same tax year.</body></html>" ,2);
						}
					}
					focusField("EndDate",undefEntry);
					return false;
				}
				return true;
			}
		}
		return true;
	}


	// creates a panel from the Vector
	public final JPanel createEntryPanel(Vector entry){

		// Builds a 27 px row at nextY named by the row id, so handlers can map any control back to
		// its row through getParent().getName(). One-time rows get a date field, a calendar icon
		// and an editable amount; collapsed recurring rows get the recurring button and a
		// read-only total computed from their attributes.
		JPanel entryPanel = new JPanel();
		entryPanel.setLayout(null);
		entryPanel.setBounds(0,nextY,746,27);
		entryPanel.setBackground(UiResources.rowBackground);
		entryPanel.setName((String)entry.get(5));

		//category ComboBox
		JComboBox categoryCombo = new JComboBox(categoryOptions);
		// The selection is set before the item listener is attached, so building the panel fires
		// no itemStateChanged and writes nothing to the document.
		categoryCombo.setSelectedIndex(MedicalAndOther.indexOfValue(categoryOptions,entry.get(0).toString()));
		categoryCombo.setEditable(false);
		categoryCombo.setBounds(5,3,279,20);
		categoryCombo.addItemListener(this);
		categoryCombo.setName("Category");
		categoryCombo.setFont(new Font("Arial",Font.PLAIN,12));
		categoryCombo.addFocusListener(this);

		if(entry.get(4).equals("Entry")){

			//date text box
			JTextField dateText = new JTextField((String)entry.get(3));
			dateText.setFont(new Font("Arial",Font.PLAIN,12));
			dateText.setBounds(294,3,88,20);
			dateText.setName("Calender");
			// The verifier is consulted when focus is about to leave the field and is given the
			// shared entries list and this panel.
			dateText.setInputVerifier(new FieldVerifier(entries,"MedicalAndOther",mainFrame,this));
			dateText.addKeyListener(this);
			dateText.addFocusListener(this);
			dateText.setCaretPosition(0);

			//calendar date icon
			JLabel calcDate = new JLabel(UiResources.calendarIcon);
			calcDate.setBounds(387,4,UiResources.calendarIcon.getIconWidth(),UiResources.calendarIcon.getIconHeight());
			// The calendar icon has the same name as the date field, Calender; mouseClicked and
			// isFocusedLabel rely on that match.
			calcDate.setName("Calender");
			calcDate.addMouseListener(this);

			//amount text box
			JTextField amountText = new RoundTripField(14,DProUtility.formatCurrency(entry.get(2).toString()),
											"This field allows only 25 characters.");
			amountText.setFont(new Font("Arial",Font.PLAIN,12));
			amountText.setBounds(570,3,90,20);
			amountText.setName("Amount");
			amountText.setInputVerifier(new FieldVerifier(entries,"MedicalAndOther",mainFrame,this));
			amountText.addKeyListener(this);
			amountText.setHorizontalAlignment(JTextField.RIGHT);
			amountText.addFocusListener(this);

			entryPanel.add(dateText);
			entryPanel.add(calcDate);
			entryPanel.add(amountText);

		}else{
			//recurring details button
			JButton recurringType = new JButton(UiResources.recurringIcon);
			// Clicking this button makes actionPerformed mark the row as expanded and lay the list
			// out again, so createRecurringPanel draws it.
			recurringType.setBounds(294,3,UiResources.recurringIcon.getIconWidth(),UiResources.recurringIcon.getIconHeight());
			recurringType.setName("Recurring");
			recurringType.setOpaque(false);
			recurringType.setBorder(null);
			recurringType.setContentAreaFilled(false);
			recurringType.addActionListener(this);
			recurringType.addMouseListener(this);
			recurringType.addFocusListener(this);

			Vector recurringAttributes = (Vector)entry.get(3);

			//read-only total amount box
			JTextField amountText = new JTextField(DProUtility.formatCurrency(MedicalAndOther.computeEntryTotal(recurringAttributes,(String)entry.get(2)).toString()));
			amountText.setFont(new Font("Arial",Font.PLAIN,12));
			amountText.setBounds(570,3,90,20);
			amountText.setName("Amount");
			amountText.setCaretPosition(0);
			// The total of a collapsed recurring row is derived, so the field is read-only and
			// gets no key listener or verifier.
			amountText.setEditable(false);
			amountText.setBackground(Color.white);
			amountText.setHorizontalAlignment(JTextField.RIGHT);
			amountText.addFocusListener(this);

			entryPanel.add(amountText);
			entryPanel.add(recurringType);
		}

		//description text box
		JTextField descriptionText = new RoundTripField(25,(String)entry.get(1),"hi this");
		descriptionText.setFont(new Font("Arial",Font.PLAIN,12));
		descriptionText.setBounds(422,3,130,20);
		descriptionText.setName("Description");
		descriptionText.setInputVerifier(new FieldVerifier(entries,"MedicalAndOther",mainFrame,this));
		descriptionText.addKeyListener(this);
		descriptionText.addFocusListener(this);
		descriptionText.setCaretPosition(0);

		//delete button
		JButton deleteButton = new JButton(UiResources.deleteIcon);
		deleteButton.setBounds(693,6,UiResources.deleteIcon.getIconWidth(),UiResources.deleteIcon.getIconHeight());
		deleteButton.setName("Delete");
		deleteButton.setOpaque(false);
		deleteButton.setBorder(null);
		deleteButton.setContentAreaFilled(false);
		deleteButton.addActionListener(this);
		deleteButton.addMouseListener(this);
		deleteButton.addFocusListener(this);

		entryPanel.add(categoryCombo);
		entryPanel.add(descriptionText);
		entryPanel.add(deleteButton);

		return entryPanel;

	}

	// creates an expanded recurring entry panel from the Vector
	public final JPanel createRecurringPanel(Vector entry){

		// Builds the 132 px expanded form: a heading strip with category, title, computed total
		// and delete, and a detail panel with start and end dates, frequency, description, amount
		// and Finish. All three panels carry the row id as their name, so a control in either
		// strip resolves to the same row in the handlers.
		Vector recurringAttributes = (Vector)entry.get(3);

		JPanel recurringPanel = new JPanel();
		recurringPanel.setLayout(null);
		recurringPanel.setBounds(0,nextY,746,132);
		recurringPanel.setBackground(UiResources.rowBackground);
		recurringPanel.setName((String)entry.get(5));

		JPanel headingPanel = new JPanel();
		headingPanel.setLayout(null);
		headingPanel.setBounds(0,0,746,28);
		headingPanel.setName((String)entry.get(5));

		JPanel entryPanel = new JPanel();
		entryPanel.setLayout(null);
		entryPanel.setBounds(260,30,410,120);
		entryPanel.setName((String)entry.get(5));

		headingPanel.setBackground(UiResources.rowBackground);
		entryPanel.setBackground(UiResources.rowBackground);

		//category ComboBox
		JComboBox categoryCombo = new JComboBox(categoryOptions);
		categoryCombo.setSelectedIndex(MedicalAndOther.indexOfValue(categoryOptions,entry.get(0).toString()));
		categoryCombo.setEditable(false);
		categoryCombo.setBounds(5,5,279,20);
		categoryCombo.addItemListener(this);
		categoryCombo.setName("Category");
		categoryCombo.setFont(new Font("Arial",Font.PLAIN,12));
		categoryCombo.addFocusListener(this);

		JLabel newHeading = new JLabel("<html><body>Recurring  Deduction  Details</body></html>");
		newHeading.setBounds(370,3,250,24);
		newHeading.setFont(new Font("Arial",Font.BOLD,12));
		newHeading.setName("heading");

		JLabel amountText;

		// The total shows $0.00 until the amount and both dates are set; updateTotalLabel keeps it
		// current afterwards by finding it through its TotalAmount name.
		if(isRecurringComplete(entry)){
			amountText = new JLabel(DProUtility.formatCurrency(MedicalAndOther.computeEntryTotal(recurringAttributes,(String)entry.get(2)).toString()));
		}else{
			amountText = new JLabel("$0.00");
		}
		amountText.setName("TotalAmount");
		amountText.setFont(new Font("Arial",Font.PLAIN,12));
		amountText.setBounds(550,3,110,24);
		amountText.setHorizontalAlignment(JTextField.RIGHT);


		//delete button
		JButton deleteButton = new JButton(UiResources.deleteIcon);
		deleteButton.setBounds(693,8,UiResources.deleteIcon.getIconWidth(),UiResources.deleteIcon.getIconHeight());
		deleteButton.setName("Delete");
		deleteButton.setOpaque(false);
		deleteButton.setBorder(null);
		deleteButton.setContentAreaFilled(false);
		deleteButton.addActionListener(this);
		deleteButton.addMouseListener(this);
		deleteButton.addFocusListener(this);

		headingPanel.add(categoryCombo);
		headingPanel.add(newHeading);
		headingPanel.add(amountText);
		headingPanel.add(deleteButton);


		// These labels use listener classes of their own rather than this panel, so mouseEntered
		// and mouseClicked do not handle them as header labels, even where the text matches.
		startDateLabel = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;Start Date&nbsp;&nbsp;&nbsp;</body></html>");
		startDateLabel.setFont(new Font("Arial",Font.BOLD,12));
		startDateLabel.setBounds(37,0,80,20);
		startDateLabel.addMouseListener(new StartDateLabelListener(this));

		endDateLabel = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;End Date&nbsp;&nbsp;&nbsp;</body></html>");
		endDateLabel.setFont(new Font("Arial",Font.BOLD,12));
		endDateLabel.setBounds(180,0,80,20);
		endDateLabel.addMouseListener(new EndDateLabelListener2(this));

		frequencyLabel = new JLabel("<html><body>&nbsp;&nbsp;&nbsp;Frequency&nbsp;&nbsp;&nbsp;</body></html>");
		frequencyLabel.setFont(new Font("Arial",Font.BOLD,12));
		frequencyLabel.setBounds(320,0,80,20);
		frequencyLabel.addMouseListener(new FrequencyLabelListener(this));


		JTextField startDateText = new JTextField((String)recurringAttributes.get(0));
		startDateText.setBounds(37,20,80,20);
		startDateText.setFont(new Font("Arial",Font.PLAIN,12));
		startDateText.setName("StartDate");
		startDateText.setInputVerifier(new FieldVerifier(entries,"MedicalAndOther",mainFrame,this));
		startDateText.addKeyListener(this);
		startDateText.addFocusListener(this);
		startDateText.setCaretPosition(0);


		//start date calendar icon
		JLabel startCalculateDate = new JLabel(UiResources.calendarIcon);
		startCalculateDate.setBounds(122,21,UiResources.calendarIcon.getIconWidth(),UiResources.calendarIcon.getIconHeight());
		startCalculateDate.addMouseListener(this);
		// Calendar icons here are named after the date field they serve, StartDate or EndDate,
		// which mouseClicked uses to pick the field to update.
		startCalculateDate.setName("StartDate");

		JTextField endDateText = new JTextField((String)recurringAttributes.get(1));
		endDateText.setBounds(180,20,80,20);
		endDateText.setFont(new Font("Arial",Font.PLAIN,12));
		endDateText.setName("EndDate");
		endDateText.setInputVerifier(new FieldVerifier(entries,"MedicalAndOther",mainFrame,this));
		endDateText.addKeyListener(this);
		endDateText.addFocusListener(this);
		endDateText.setCaretPosition(0);

		//end date calendar icon
		JLabel endCalculateDate = new JLabel(UiResources.calendarIcon);
		endCalculateDate.setBounds(265,21,UiResources.calendarIcon.getIconWidth(),UiResources.calendarIcon.getIconHeight());
		endCalculateDate.addMouseListener(this);
		endCalculateDate.setName("EndDate");


		// This order must match frequencyIndex, which turns the stored text into the index
		// selected here.
		String[] items = new String[4];
		items[0] = "Weekly";
		items[1] = "Daily";
		items[2] = "Monthly";
		items[3] = "Bi-Monthly";
		JComboBox frequencyCombo = new JComboBox(items);
		frequencyCombo.setSelectedIndex(MedicalAndOtherPanel.frequencyIndex((String)recurringAttributes.get(2)));
		frequencyCombo.setEditable(false);
		frequencyCombo.setBounds(320,20,80,20);
		frequencyCombo.addItemListener(this);
		frequencyCombo.setName("Frequency");
		frequencyCombo.setFont(new Font("Arial",Font.PLAIN,12));
		

		descriptionLabel = new JLabel("<html><body>Description</body></html>");
		descriptionLabel.setFont(new Font("Arial",Font.BOLD,12));
		descriptionLabel.setBounds(67,48,75,20);
		descriptionLabel.addMouseListener(new DescriptionLabelListener2(this));

		amountLabel = new JLabel("<html><body>Amount</body></html>");
		amountLabel.setFont(new Font("Arial",Font.BOLD,12));
		amountLabel.setBounds(198,48,65,20);
		amountLabel.addMouseListener(new AmountLabelListener2(this));


		//description text box
		JTextField descriptionText = new RoundTripField(25,(String)entry.get(1),"this is");
		descriptionText.setBounds(37,70,130,20);
		descriptionText.setFont(new Font("Arial",Font.PLAIN,12));
		descriptionText.setName("Description");
		descriptionText.setInputVerifier(new FieldVerifier(entries,"MedicalAndOther",mainFrame,this));
		descriptionText.addKeyListener(this);
		descriptionText.addFocusListener(this);
		descriptionText.setCaretPosition(0);

		//amount text box
		JTextField amountText2 = new RoundTripField(14,DProUtility.formatCurrency(entry.get(2).toString()),"this is");
		amountText2.setFont(new Font("Arial",Font.PLAIN,12));
		amountText2.setBounds(180,70,90,20);
		amountText2.setName("Amount");
		amountText2.setInputVerifier(new FieldVerifier(entries,"MedicalAndOther",mainFrame,this));
		amountText2.addKeyListener(this);
		amountText2.setHorizontalAlignment(JTextField.RIGHT);
		amountText2.addFocusListener(this);

		//finish button
		JButton finishButton = new JButton(UiResources.finishIcon);
		finishButton.setBounds(292,70,UiResources.finishIcon.getIconWidth(),UiResources.finishIcon.getIconHeight());
		// Finish commits this row: actionPerformed appends an unsaved row, or writes back the
		// dates and total of a saved one.
		finishButton.setName("Finish");
		finishButton.setOpaque(false);
		finishButton.setBorder(null);
		finishButton.setContentAreaFilled(false);
		finishButton.addActionListener(this);
		finishButton.addMouseListener(this);
		finishButton.addFocusListener(this);

		entryPanel.add(endDateLabel);
		entryPanel.add(frequencyLabel);
		entryPanel.add(startDateLabel);
		entryPanel.add(descriptionLabel);
		entryPanel.add(amountLabel);
		
		entryPanel.add(startDateText);
		entryPanel.add(startCalculateDate);

		entryPanel.add(endDateText);
		entryPanel.add(endCalculateDate);

		entryPanel.add(frequencyCombo);

		entryPanel.add(descriptionText);
		entryPanel.add(amountText2);
		entryPanel.add(finishButton);

		recurringPanel.add(headingPanel);
		recurringPanel.add(entryPanel);

		return recurringPanel;
	}

	/**
	 * True when the clicked object is a label whose container and name both match the focused
	 * field, meaning the calendar icon beside the field being typed in. mouseClicked then skips
	 * validating that field before opening the picker.
	 */
	public final boolean isFocusedLabel(Object obj){

		if(obj instanceof JLabel){
			Container clickedContainer = ((JLabel)obj).getParent();

			if(MedicalAndOtherPanel.focusedField!=null){

				Container focusedFieldContainer = focusedField.getParent();

				if(clickedContainer.getName()!=null && (clickedContainer.getName()).equals(focusedFieldContainer.getName())){
					if((((JLabel)obj).getName()).equals(focusedField.getName())){
						return true;
					}
				}
			}
		}

		return false;
	}


	/**
	 * First validates the last typed field unless the click is on that field's own calendar icon;
	 * an invalid field ends the click there. Calendar icons then open the date picker for their
	 * field, and header labels showing hover text open help.
	 */
	public final void mouseClicked(MouseEvent evt) {

		if(!isFocusedLabel(evt.getSource())){
			if(!validateFocused(true))
				return;
		}
		if(evt.getSource() instanceof JLabel){

			JLabel tempLabel = (JLabel)evt.getSource();
			if(evt.getSource() instanceof JLabel){

				JLabel labelForCalObject = (JLabel)evt.getSource();

				// Among the labels that use this listener, only calendar icons carry one of these
				// three names; the header labels are named Category, Date, Description and Amount.
				if(labelForCalObject.getName().equals("Calender") || labelForCalObject.getName().equals("StartDate") || labelForCalObject.getName().equals("EndDate")){

					// The icon's container is named by row id, and that name picks the row panel
					// to search.
					String panelName = labelForCalObject.getParent().getName();

					Component[] components = entriesPanel.getComponents();

					for(int i =0; i<components.length; i++){

						if(components[i] instanceof JPanel){
							JPanel entryPanel = (JPanel)components[i];

							if(entryPanel.getName().equals(panelName)){

								Component[] components1 = entryPanel.getComponents();

								for(int j =0;j<components1.length; j++){
									//one time entry date
									if(components1[j] instanceof JTextField){

										JTextField inputField = (JTextField)components1[j];
										if(inputField.getName().equals("Calender")){

											String inputValue = inputField.getText().trim();

											// The picker is seeded only with a date that
											// validateTaxYearDate accepts; the placeholder, an
											// empty result or "Invalid Date Range" open it with no
											// date.
											if(inputValue.equals("mm/dd/yyyy") || (DProUtility.validateTaxYearDate(inputValue)).length()==0 || (DProUtility.validateTaxYearDate(inputValue)).equals("Invalid Date Range")){
												inputValue="";
											}

											if(inputValue.length() > 0){
												try{
													// The normalized text from validateTaxYearDate is
													// parsed, not the raw field text.
													inputValue = DProUtility.validateTaxYearDate(inputValue);
													parsedDate = dateFormat.parse(inputValue);

													inputValue = datePicker.selectDate(parsedDate,false);

													inputField.setText(inputValue);

													// Slot 3 is the one-time date; the last argument
													// false marks a non-recurring field.
													MedicalAndOther.updateEntryField(mainFrame.document.xmlDocument,entries,3,inputValue,panelName,false);
													return;
												}
												catch(Exception e){
													e.printStackTrace();
												}
											}else{

												inputValue = datePicker.selectDate(null,false);

												// When the picker returns no text, the field keeps
												// its old value and gets focus back.
												if((inputValue != null) && (inputValue.length() != 0)){

													inputField.setText(inputValue);

													MedicalAndOther.updateEntryField(mainFrame.document.xmlDocument,entries,3,inputValue,panelName,false);
													return;
												}else{
													inputField.requestFocus();
												}
												return;

											}
											
										
										}

									}	
									//recurring entry start and end dates
									if(components1[j] instanceof JPanel){
										// Expanded recurring rows keep their date fields one panel
										// deeper, in the detail strip.
										JPanel entryPanel1 = (JPanel)components1[j];

										Component[] components2 = entryPanel1.getComponents();

										for(int m =0;m<components2.length; m++){
											if(components2[m] instanceof JTextField){

												JTextField inputField = (JTextField)components2[m];

												if(inputField.getName().equals("StartDate") || inputField.getName().equals("EndDate")){
													// Only the field with the same name as the clicked
													// icon is updated, so the start icon never changes
													// the end date.
													if(labelForCalObject.getName().equals(inputField.getName())){

														String inputValue = inputField.getText().trim();

														if(inputValue.equals("mm/dd/yyyy") || (DProUtility.validateTaxYearDate(inputValue)).length()==0 || (DProUtility.validateTaxYearDate(inputValue)).equals("Invalid Date Range")){
															inputValue="";
														}

														if(inputValue.length() > 0){
															try{
																inputValue = DProUtility.validateTaxYearDate(inputValue);
																parsedDate = dateFormat.parse(inputValue);

																inputValue = datePicker.selectDate(parsedDate,false);

																inputField.setText(inputValue);

																// Attribute index 0 is the start date and 1 the end
																// date; the total label is refreshed because both
																// dates feed the computed total.
																if(inputField.getName().equals("StartDate")){
																	MedicalAndOther.updateEntryField(mainFrame.document.xmlDocument,entries,0,inputValue,panelName,true);
																	updateTotalLabel(panelName);
																	return;
																}
																else{
																	MedicalAndOther.updateEntryField(mainFrame.document.xmlDocument,entries,1,inputValue,panelName,true);
																	updateTotalLabel(panelName);
																	return;
																}
															}
															catch(Exception e){
																e.printStackTrace();
															}
														}else{

															inputValue = datePicker.selectDate(null,false);

															if((inputValue != null) && (inputValue.length() != 0)){

																inputField.setText(inputValue);

																if(inputField.getName().equals("StartDate")){
																	MedicalAndOther.updateEntryField(mainFrame.document.xmlDocument,entries,0,inputValue,panelName,true);
																	updateTotalLabel(panelName);
																	return;
																}else{
																	MedicalAndOther.updateEntryField(mainFrame.document.xmlDocument,entries,1,inputValue,panelName,true);
																	updateTotalLabel(panelName);
																	return;
																}

															}else{
																inputField.requestFocus();
															}
															return;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		//end of date clicking

		if(evt.getSource() instanceof JLabel){

			JLabel currentLabel = (JLabel)evt.getSource();

			// Header labels hold their hover text while the pointer is over them, which is why the
			// match is against the hover strings.
			if(currentLabel.getText().equals(UiResources.categoryHoverText)){
				String helpText = HelpText.otherCategoryHelp;
				new HelpDialog(mainFrame.instance,true,"<html><body>Category</body></html>".replaceAll("<br>"," "), helpText);
			}

			if(currentLabel.getText().equals(UiResources.dateHoverText)){
				String helpText = "<html><body>Enter the date that you actually paid the expense in mm/dd/yyyy "+
									"<br>format, or click the calendar icon to select a date.</body></html>";
				new HelpDialog(mainFrame.instance,true,"<html><body>Date</body></html>".replaceAll("<br>"," "), helpText);
			}

			if(currentLabel.getText().equals(UiResources.descriptionHoverText)){
				String helpText = "<html><body>Enter a description of the expense, up to 25 characters." +
								"<br><br><b>Tip:</b> Be sure to enter enough detail to remind you of why you " +
								"<br>incurred the expense in case the IRS questions your deduction.</body></html>";
				new HelpDialog(mainFrame.instance,true,"<html><body>Description</body></html>".replaceAll("<br>"," "), helpText);
			}

			if(currentLabel.getText().equals(UiResources.amountHoverText)){
				String helpText = "<html><body>Enter the dollar amount of the expense."+
								"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
								"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
								"&nbsp;&nbsp;</body></html>";
				new HelpDialog(mainFrame.instance,true,"<html><body>Amount</body></html>".replaceAll("<br>"," "),helpText);
			}
		}

	}

	/**
	 * The button's icon holds the sort state. Idle, hover or up sorts ascending ('A') and shows
	 * the down arrow; down sorts descending ('D') and shows the up arrow. A first click on a fresh
	 * column therefore sorts ascending and the next one descending. The other three arrows go back
	 * to idle.
	 */
	public final void toggleSort(JButton sortButton, int column){
		if((sortButton.getIcon().equals(UiResources.arrowUp) || sortButton.getIcon().equals(UiResources.arrowIdle)) || sortButton.getIcon().equals(UiResources.arrowHover)){
			sortButton.setIcon(UiResources.arrowDown);
			// sortEntries returns the list that replaces entries before the panels are rebuilt
			// from it.
			entries = MedicalAndOther.sortEntries(entries,column,'A');
			mainFrame.refreshSummary();
			entriesPanel.removeAll();
			layoutEntries();
			mainFrame.contentPanel.repaint();
			resetOtherArrows(sortButton);
		}else if(sortButton.getIcon().equals(UiResources.arrowDown)){
			sortButton.setIcon(UiResources.arrowUp);
			entries = MedicalAndOther.sortEntries(entries,column,'D');
			mainFrame.refreshSummary();
			entriesPanel.removeAll();
			layoutEntries();
			mainFrame.contentPanel.repaint();
			resetOtherArrows(sortButton);
		}
	}

	/**
	 * Compares the buttons with equals, so only the passed button keeps its icon.
	 */
	public final void resetOtherArrows(JButton selectedArrow){
		for(int i=0; i<arrowButtons.length; i++){
			if(!arrowButtons[i].equals(selectedArrow)){
				arrowButtons[i].setIcon(UiResources.arrowIdle);
			}
		}
	}

	/**
	 * Sets all four arrows back to idle; rebuild calls this before laying out the re-parsed rows.
	 */
	public final void resetArrows(){
		for(int i=0; i<arrowButtons.length; i++){
			arrowButtons[i].setIcon(UiResources.arrowIdle);
		}
	}
	
	/**
	 * Before sorting, a complete unsaved row whose dates pass is appended to the document and the
	 * list re-parsed, so it is sorted with the rest. The column numbers passed on (category 1
	 * through amount 4) are not row-vector slots, since category sits in slot 0. After sorting the
	 * view scrolls to the top.
	 */
	public final void handleArrowClick(JButton arrowButton){
		if(hasUndefinedRow() && isCurrentRowValid() && validateRecurringDates("Not defined",false)){
			System.out.println("adding sorting");
			MedicalAndOther.appendEntry(mainFrame.document.xmlDocument,findUndefinedVector());
			mainFrame.refreshSummary();
			DPro.instance.totalTable = DProTotalTable.getInstance(DPro.instance);
			entries = MedicalAndOther.parseEntries(mainFrame.document.xmlDocument);
		}
		if(arrowButton.getName().equals("CategoryArrow")){
			toggleSort(arrowButton,1);
			JScrollBar vBar = scrollPane.getVerticalScrollBar();
			vBar.setValue(vBar.getMinimum());
		}else if(arrowButton.getName().equals("DateArrow")){
			toggleSort(arrowButton,2);
			JScrollBar vBar = scrollPane.getVerticalScrollBar();
			vBar.setValue(vBar.getMinimum());
		}else if(arrowButton.getName().equals("DescriptionArrow")){
			toggleSort(arrowButton,3);
			JScrollBar vBar = scrollPane.getVerticalScrollBar();
			vBar.setValue(vBar.getMinimum());
		}else if(arrowButton.getName().equals("AmountArrow")){
			toggleSort(arrowButton,4);
			JScrollBar vBar = scrollPane.getVerticalScrollBar();
			vBar.setValue(vBar.getMinimum());
		}
	}

	/**
	 * Hover feedback: calendar icons swap to their hover icon, header labels to their hover text,
	 * sort arrows set the hand cursor, and every button then goes through highlightButton. Each
	 * check reads the current icon or text, so the hover state lives in the component itself.
	 */
	public final void mouseEntered(MouseEvent evt) {

		if(evt.getSource() instanceof JLabel){
			JLabel labelImpl = (JLabel)evt.getSource();

			if(labelImpl.getIcon()!=null){
				if(labelImpl.getIcon().equals(UiResources.calendarIcon)){

					setCursor(new Cursor(Cursor.HAND_CURSOR));
					labelImpl.setIcon(UiResources.calendarHoverIcon);

					return;
				}
			}
			if(labelImpl.getText() != null){

				if(labelImpl.getText().equals("<html><body>Category</body></html>")){
					setCursor(new Cursor(Cursor.HAND_CURSOR));
					labelImpl.setText(UiResources.categoryHoverText);
					return;
				}
				if(labelImpl.getText().equals("<html><body>Date</body></html>")){
					setCursor(new Cursor(Cursor.HAND_CURSOR));
					labelImpl.setText(UiResources.dateHoverText);
					return;
				}
				if(labelImpl.getText().equals("<html><body>Description</body></html>")){
					setCursor(new Cursor(Cursor.HAND_CURSOR));
					labelImpl.setText(UiResources.descriptionHoverText);
					return;
				}
				if(labelImpl.getText().equals("<html><body>Amount</body></html>")){
					setCursor(new Cursor(Cursor.HAND_CURSOR));
					labelImpl.setText(UiResources.amountHoverText);
					return;
				}
			}
		}

		if(evt.getSource() instanceof JButton){
			JButton tempButton = (JButton)evt.getSource();

			if(tempButton.getIcon().equals(UiResources.arrowIdle) || tempButton.getIcon().equals(UiResources.arrowUp) || tempButton.getIcon().equals(UiResources.arrowDown) ||
					tempButton.getIcon().equals(UiResources.arrowHover)){
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

		}

		if(evt.getSource() instanceof JButton){
			highlightButton((JButton)evt.getSource());
		}

	}

	/**
	 * Undoes mouseEntered by matching the hover icon or hover text and putting the plain one back;
	 * the cursor is reset for any label.
	 */
	public final void mouseExited(MouseEvent evt) {


		if(evt.getSource() instanceof JLabel){
			JLabel labelImpl = (JLabel)evt.getSource();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			if(labelImpl.getIcon()!=null){
				if(labelImpl.getIcon().equals(UiResources.calendarHoverIcon)){
					labelImpl.setIcon(UiResources.calendarIcon);
					return;
				}
			}
			if(labelImpl.getText() != null){

				if(labelImpl.getText().equals(UiResources.categoryHoverText)){
					labelImpl.setText("<html><body>Category</body></html>");
					return;
				}
				if(labelImpl.getText().equals(UiResources.dateHoverText)){
					labelImpl.setText("<html><body>Date</body></html>");
					return;
				}
				if(labelImpl.getText().equals(UiResources.descriptionHoverText)){
					labelImpl.setText("<html><body>Description</body></html>");
					return;
				}
				if(labelImpl.getText().equals(UiResources.amountHoverText)){
					labelImpl.setText("<html><body>Amount</body></html>");
					return;
				}
			}
		}

		if(evt.getSource() instanceof JButton){
			unhighlightButton((JButton)evt.getSource());
		}

	}

	/**
	 * Maps each hover icon back to its plain icon. The cursor is set on mainFrame for the New
	 * Deduction, New Recurring and Print buttons because they sit in the frame's right panel,
	 * outside this panel; other buttons set it on this panel.
	 */
	public final void unhighlightButton(JButton tempButton){

		if(tempButton.getIcon().equals(UiResources.newDeductionHover)){
			mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.newDeductionIcon);
			return;
		}

		if(tempButton.getIcon().equals(UiResources.newRecurringHover)){
			mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.newRecurringIcon);
			return;
		}
		if(tempButton.getIcon().equals(UiResources.recurringHover)){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.recurringIcon);
			return;
		}

		if(tempButton.getIcon().equals(UiResources.saveHover)){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.saveIcon);
			return;
		}

		if(tempButton.getIcon().equals(UiResources.helpHover)){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.helpIcon);
			return;
		}

		if(tempButton.getIcon().equals(UiResources.deleteHover)){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.deleteIcon);
			return;
		}
		if(tempButton.getIcon().equals(UiResources.printHover)){
			mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.printIcon);
			return;
		}

		if(tempButton.getIcon().equals(UiResources.finishHover)){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.finishIcon);
			return;
		}

		if(tempButton.getIcon().equals(UiResources.arrowHover)){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tempButton.setIcon(UiResources.arrowIdle);
			return;
		}

	}
	
/**
 * Mirror of unhighlightButton: the first plain icon that matches is swapped for its hover version.
 * Sort arrows change only from idle to hover, so an up or down arrow keeps showing the sort
 * direction.
 */
public final void highlightButton(JButton tempButton){
		
		if(tempButton.getIcon().equals(UiResources.newDeductionIcon)){
			mainFrame.setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.newDeductionHover);
			return;
		}
		
		if(tempButton.getIcon().equals(UiResources.newRecurringIcon)){
			mainFrame.setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.newRecurringHover);
			return;
		}
		if(tempButton.getIcon().equals(UiResources.recurringIcon)){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.recurringHover);
			return;
		}
		
		if(tempButton.getIcon().equals(UiResources.saveIcon)){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.saveHover);
			return;
		}
		
		if(tempButton.getIcon().equals(UiResources.helpIcon)){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.helpHover);
			return;
		}
		
		if(tempButton.getIcon().equals(UiResources.deleteIcon)){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.deleteHover);
			return;
		}
		if(tempButton.getIcon().equals(UiResources.printIcon)){
			mainFrame.setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.printHover);
			return;
		}
		
		if(tempButton.getIcon().equals(UiResources.finishIcon)){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.finishHover);
			return;
		}
		
		if(tempButton.getIcon().equals(UiResources.arrowIdle)){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			tempButton.setIcon(UiResources.arrowHover);
			return;
		}
		
	}

	public final void mouseReleased(MouseEvent evt) {

	}
	public final void mousePressed(MouseEvent evt) {

	}

	/**
	 * Keyboard sorting on a focused arrow button: Down while the arrow shows down sorts
	 * descending, and Up while it shows up, idle or hover sorts ascending; any other key or icon
	 * does nothing.
	 */
	public final void keyPressed(KeyEvent evt) {
		
		if((evt.getKeyCode() == KeyEvent.VK_DOWN) && evt.getSource() instanceof JButton){
			JButton arrowButton = (JButton)evt.getSource();
			if(arrowButton.getIcon().equals(UiResources.arrowDown)){
				handleArrowClick(arrowButton);
				return;
			}
		}
		if((evt.getKeyCode() == KeyEvent.VK_UP) && evt.getSource() instanceof JButton){
			JButton arrowButton = (JButton)evt.getSource();
			if(arrowButton.getIcon().equals(UiResources.arrowUp) || (arrowButton.getIcon().equals(UiResources.arrowIdle)) || arrowButton.getIcon().equals(UiResources.arrowHover)){
				handleArrowClick(arrowButton);
				return;
			}
		}
	}
	/**
	 * Any key released in a text field makes it the field that validateFocused will check.
	 */
	public final void keyReleased(KeyEvent evt) {

		if(evt.getSource() instanceof JTextField)
			focusedField = (JTextField)evt.getSource();
	}
	public final void keyTyped(KeyEvent evt) {

	}

	/**
	 * Text fields select all their text when focused, so typing replaces it; buttons get the same
	 * highlight as on hover.
	 */
	public final void focusGained(FocusEvent evt) {

		if(evt.getSource() instanceof JTextField){

			JTextField selected = (JTextField)evt.getSource();
			selected.selectAll();
			return;
		}
		
		if(evt.getSource() instanceof JButton){
			highlightButton((JButton)evt.getSource());
		}
	}
	/**
	 * Buttons lose their highlight. When focus moves from a button to a Category box the view
	 * scrolls down one 30 px row, or to the maximum if that would pass it; from a button to an
	 * Amount field it scrolls up one row, or to the top.
	 */
	public final void focusLost(FocusEvent evt) {

		if(evt.getSource() instanceof JButton){
			unhighlightButton((JButton)evt.getSource());
		}
		
		if(evt.getSource() instanceof JButton){			

			if(evt.getOppositeComponent() instanceof JComboBox){
				if(evt.getOppositeComponent().getName().equals("Category"))
					if(scrollPane.getVerticalScrollBar().getValue()+30 <=scrollPane.getVerticalScrollBar().getMaximum()){
						scrollPane.getViewport().setViewPosition(new Point(0,scrollPane.getVerticalScrollBar().getValue()+30));
						scrollPane.validate();
						mainFrame.contentPanel.repaint();
					}else if(scrollPane.getVerticalScrollBar().getValue()<=scrollPane.getVerticalScrollBar().getMaximum()){
						scrollPane.getViewport().setViewPosition(new Point(0,scrollPane.getVerticalScrollBar().getMaximum()));
						scrollPane.validate();
						mainFrame.contentPanel.repaint();
					}
			}

			if(evt.getOppositeComponent() instanceof JTextField){
				if(evt.getOppositeComponent().getName().equals("Amount"))
					if(scrollPane.getVerticalScrollBar().getValue()-30>=0){
						scrollPane.getViewport().setViewPosition(new Point(0,scrollPane.getVerticalScrollBar().getValue()-30));
						scrollPane.validate();
						mainFrame.contentPanel.repaint();
					}else if(scrollPane.getVerticalScrollBar().getValue()>=scrollPane.getVerticalScrollBar().getMinimum()){
						scrollPane.getViewport().setViewPosition(new Point(0,scrollPane.getVerticalScrollBar().getMinimum()));
						scrollPane.validate();
						mainFrame.contentPanel.repaint();
					}
			}
		}
		// Focus passing to the root pane is taken back by the field or combo box that lost it.
		if(evt.getOppositeComponent() instanceof JRootPane){
			if(evt.getSource() instanceof JTextField){
				((JTextField)evt.getSource()).requestFocus();
			}else if(evt.getSource() instanceof JComboBox){
				((JComboBox)evt.getSource()).requestFocus();
			}
		}
	}



	/**
	 * Every action source registered here is a JButton, so the cast holds. Sort arrows are
	 * recognized by icon and every other button by name.
	 */
	public final void actionPerformed(ActionEvent evt) {


		JButton tempButton = (JButton)evt.getSource();

		if((tempButton.getIcon() != null) && ((tempButton.getIcon().equals(UiResources.arrowIdle)) || (tempButton.getIcon().equals(UiResources.arrowUp)) 
				|| (tempButton.getIcon().equals(UiResources.arrowDown)) || (tempButton.getIcon().equals(UiResources.arrowHover)))){
			handleArrowClick(tempButton);
			
		}	
		// Before a new one-time row is added, any expanded recurring row must be finished, and an
		// existing unsaved row must either be replaced or be complete. An untouched unsaved
		// recurring row is not appended; the list is reloaded and a fresh one-time row is added.
		if(tempButton.getName().equals("NewDeduction")){
			if(!validatePreviousExpanded(true))
				return;
			if(hasUndefinedRow()){
				Vector undefinedRow = findUndefinedVector();
				// An untouched unsaved one-time row goes on to validateCurrentRow, which stops at
				// its placeholder date and shows the date message.
				if(isLastRowEmpty() && !undefinedRow.get(4).equals("Entry")){
					reloadEntries();
					addNewEntryRow();
					return;
				}else{
					if(!validateCurrentRow(true))
						return;
				}
				// A complete unsaved row is appended to the document first, so the reload includes
				// it and the new blank row follows it.
				MedicalAndOther.appendEntry(mainFrame.document.xmlDocument,findUndefinedVector());
				reloadEntries();
				addNewEntryRow();
				// Cleared because the field last typed in belonged to a row that is now committed.
				focusedField = null;
				return;
			}
			reloadEntries();
			addNewEntryRow();
			return;
		}
		// Same flow as NewDeduction with the row types swapped: an untouched unsaved one-time row
		// is replaced by a new recurring row.
		if(tempButton.getName().equals("NewRecurDeduction")){

			if(!validatePreviousExpanded(true))
				return;
			if(hasUndefinedRow()){
				Vector undefinedRow = findUndefinedVector();
				if(isLastRowEmpty() && !undefinedRow.get(4).equals("RecurringEntry")){
					reloadEntries();
					addNewRecurringRow();
					return;
				}else{
					if(!validateCurrentRow(true))
						return;
				}
				MedicalAndOther.appendEntry(mainFrame.document.xmlDocument,findUndefinedVector());
				reloadEntries();
				addNewRecurringRow();
				focusedField = null;
				return;
			}else{
				reloadEntries();
				addNewRecurringRow();
			}
			return;
		}
		if(tempButton.getName().equals("Finish")){
			Vector row = null;
			// The Finish button's container is the detail strip, named by row id.
			String undefName = tempButton.getParent().getName();
			// Unsaved recurring row: validate with messages, check the dates, append, reload and
			// rebuild the scroll pane.
			if(undefName.equals("Not defined")){
				Component[] components = entriesPanel.getComponents();
				for(int i=0; i<components.length; i++){
					if(components[i].getName().equals("Not defined")){
						if(!validateCurrentRow(true))
							return;
						else if(!validateRecurringDates(undefName,true))
							return;
						MedicalAndOther.appendEntry(mainFrame.document.xmlDocument,findUndefinedVector());
						reloadEntries();
						if(scrollPane!=null){
							remove(scrollPane);
							createScrollPane();
						}
						focusField("Category",undefName);
						updateScrollBounds();
						mainFrame.contentPanel.repaint();
						focusedField = null;
						return;
					}
				}
			}else{
				// Saved recurring row being edited: its dates and recomputed total are written
				// back, it is moved with moveEntryToYear, and the list is re-parsed. An unsaved
				// row met during the loop is added back after the re-parse so it stays in the
				// list.
				if(!validateRecurringDates(undefName,true))
					return;
				for(int i=0; i<entries.size(); i++){
					Vector entryRow = (Vector)entries.get(i);
					if(entryRow.get(5).equals(undefName)){
						Vector recurringAttributes = (Vector)entryRow.get(3);	    
						String total = MedicalAndOther.computeEntryTotal(recurringAttributes,entryRow.get(2).toString()).toString();
						MedicalAndOther.setEntryAttribute(mainFrame.document.xmlDocument,0,recurringAttributes.get(0).toString(),undefName,true,total);
						MedicalAndOther.setEntryAttribute(mainFrame.document.xmlDocument,1,recurringAttributes.get(1).toString(),undefName,true,total);		
						
					}
					if(entryRow.get(5).equals("Not defined")){
						row = entryRow;
					}
				}
				MedicalAndOther.moveEntryToYear(mainFrame.document.xmlDocument,undefName);
				entries = MedicalAndOther.parseEntries(mainFrame.document.xmlDocument);
				if(row!=null)
					entries.add(row);
				mainFrame.refreshSummary();
				mainFrame.instance.totalTable = DProTotalTable.getInstance(mainFrame.instance);
				entriesPanel.removeAll();
				layoutEntries();
				if(scrollPane!=null){
					remove(scrollPane);
					createScrollPane();
				}
				focusField("Category",undefName);
				updateScrollBounds();
				mainFrame.contentPanel.repaint();
				focusedField = null;
				return;
			}
		}
		// Only one recurring row may be expanded at a time. Expanding sets the clicked row's slot
		// 6 and lays the list out again, so that row is drawn by createRecurringPanel.
		if(tempButton.getName().equals("Recurring")){

			for(int i=0; i<entries.size(); i++){
				Vector row = (Vector)entries.get(i);
				if(row.get(6).equals("Expand")){
					new MessageDialog(mainFrame,true,"Error Message","<html><body>Please complete the previous recurring <br>entry details.</body></html>",1);
					return;
				}
			}

			for(int i=0; i<entries.size(); i++){
				Vector row = (Vector)entries.get(i);
				Container tempContainer = tempButton.getParent();
				if(row.get(5).equals(tempContainer.getName())){
					row.set(6,"Expand");
					break;
				}
			}

			entriesPanel.removeAll();
			layoutEntries();
			if(scrollPane!=null){
				remove(scrollPane);
				createScrollPane();
			}
			updateScrollBounds();
			mainFrame.contentPanel.repaint();
			return;
		}
		// The button's container is named by row id, which picks the model row, and answering NO
		// keeps it. Deleting the last row leaves a blank one-time row, so the list is not left
		// empty.
		if(tempButton.getName().equals("Delete")){

			for(int i=0; i<entries.size(); i++){
				Vector row = (Vector)entries.get(i);
				if(row.get(5).equals(tempButton.getParent().getName())){
					ConfirmDialog2 confirm = new ConfirmDialog2(mainFrame,true,UiResources.deleteTitle,"<html><body>Are you sure you want to delete the selected record?</body></html>",1);
					if(confirm.getResult().equalsIgnoreCase("NO")){
						return;
					}
					MedicalAndOther.removeEntry(mainFrame.document.xmlDocument,(String)row.get(5));
					MedicalAndOtherPanel.mainFrame.refreshSummary();
					mainFrame.instance.totalTable = DProTotalTable.getInstance(mainFrame.instance);
					entries.remove(i);
					entriesPanel.removeAll();
					layoutEntries();

					if(entries.size()<=0){
						addNewEntryRow();
					}
					updateScrollBounds();
					mainFrame.contentPanel.repaint();
					return;
				}
			}

		}
		// Save needs any expanded recurring row to be finished and a non-empty unsaved row to be
		// complete; it appends that row, then refreshes the totals and lays out the list again.
		if(tempButton.getName().equals("Save")){
			if(!validatePreviousExpanded(true)){
				return;
			}
			if(hasUndefinedRow() && !isLastRowEmpty()){
				if(!validateCurrentRow(true)){
					return;
				}else{
					MedicalAndOther.appendEntry(mainFrame.document.xmlDocument,findUndefinedVector());
					entries = MedicalAndOther.parseEntries(mainFrame.document.xmlDocument);
				}
			}

			HelpDialog2 help = new HelpDialog2(mainFrame,false);
			mainFrame.instance.totalTable = DProTotalTable.getInstance(mainFrame.instance);
			mainFrame.refreshSummary();
			entriesPanel.removeAll();
			layoutEntries();
			focusedField = null;
			return;
		}

		// A non-empty unsaved row must be complete before printing. A one-time row is appended to
		// the document first. An expanded recurring row only gets a numeric id one above
		// MedicalAndOther.maxEntryId and has "Not defined" put back after ReportPrinter.print, so
		// it is printed without being saved.
		if(tempButton.getName().equals("Print")){
			int newRecur = 0;
			int newEntryId = 0;
			if(hasUndefinedRow() && !isLastRowEmpty()){
				if(!validateCurrentRow(true)){
					return;
				}else{
					for(int i=0; i<entries.size(); i++){
						Vector row = (Vector)entries.get(i);
						if(row.get(5).equals("Not defined")){
							if(!row.get(4).equals("RecurringEntry")){
								MedicalAndOther.appendEntry(mainFrame.document.xmlDocument,findUndefinedVector());
								entries = MedicalAndOther.parseEntries(mainFrame.document.xmlDocument);
								break;
							}else{
								if(row.get(6).equals("Expand")){
									// give the unsaved recurring entry a temporary id for printing
									newEntryId = Integer.parseInt(MedicalAndOther.maxEntryId(mainFrame.document.xmlDocument).toString());
									newEntryId++;
									row.set(5,new Integer(newEntryId).toString());
									newRecur = 1;
									break;
								}
							}
						}
					}
				}
			}
			ReportPrinter.print(entries,mainFrame);
			if(newRecur==1){
				// The restore looks for the recurring, still expanded row that carries the
				// temporary id.
				for(int i=0; i<entries.size(); i++){
					Vector row = (Vector)entries.get(i);
					if(row.get(4).equals("RecurringEntry") && 
							row.get(5).equals(new Integer(newEntryId).toString())){
						if(row.get(6).equals("Expand")){
							row.set(5,new String("Not defined"));
							newRecur = 0;
							break;
						}
					}
				}
			}
			mainFrame.refreshSummary();
			entriesPanel.removeAll();
			layoutEntries();
			focusedField = null;
			mainFrame.contentPanel.repaint();
			return;
		}

		// Help opens a local page through a redirect file; where os.name contains mac, spaces in
		// the file URL are written as %20.
		if(tempButton.getName().equals("Help")){

			String file = "recording_medical_and_other.htm";
			String target = DProUtility.createHelpRedirectFile(file);
			String url = "file://".concat(target);

			if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1){
				url = url.replaceAll(" ", "%20");
			}

			BrowserLauncher.openURL(url);
		}

	}

	/**
	 * Only SELECTED events are handled, since a JComboBox also fires DESELECTED for the item it
	 * leaves. The combo box's container is named by row id. A category change writes field 0 as a
	 * non-recurring field; a frequency change writes recurring attribute 2 and refreshes the
	 * total.
	 */
	public final void itemStateChanged(ItemEvent evt) {


		if(evt.getStateChange() == ItemEvent.SELECTED){

			JComboBox cb = (JComboBox)evt.getSource();
			String selectedCat = (String)cb.getItemAt(cb.getSelectedIndex());
			String undefName = cb.getParent().getName();
			if(cb.getName().equals("Category")){
				MedicalAndOther.updateEntryField(mainFrame.document.xmlDocument,entries,0,selectedCat,undefName,false);

			}
			if(cb.getName().equals("Frequency")){
				MedicalAndOther.updateEntryField(mainFrame.document.xmlDocument,entries,2,selectedCat,undefName,true);
				updateTotalLabel(undefName);
			}

		}
	}
	/**
	 * Static accessors for the label listener classes; they return the labels of the most recently
	 * built recurring panel, or null before any has been built.
	 */
	static final JLabel getStartDateLabel(MedicalAndOtherPanel instancePanel){
		return instancePanel.startDateLabel;
	}
	static final JLabel getEndDateLabel(MedicalAndOtherPanel instancePanel){
		return instancePanel.endDateLabel;
	}
	static final JLabel getFrequencyLabel(MedicalAndOtherPanel instancePanel){
		return instancePanel.frequencyLabel;
	}
	static final JLabel getDescriptionLabel(MedicalAndOtherPanel instancePanel){
		return instancePanel.descriptionLabel;
	}
	static final JLabel getAmountLabel(MedicalAndOtherPanel instancePanel){
		return instancePanel.amountLabel;
	}
}
