/*
 * Builds a Swing screen of category and item check boxes, tracks which ones the user ticks, and
 * opens a print preview of the chosen set. The constructor lays out a header with help and sheet
 * buttons and a scrollable check box grid, and places a print button in the owning frame's right
 * panel, all with absolute bounds. Each check box is named either by its category or as category
 * and item joined by an underscore. The item listener uses that name prefix to carry a tick down
 * to a category's items, while the action listener updates selectedCategories, a case-insensitive
 * map from category to its item list. Pressing print sorts each list and hands the map to the
 * preview dialog, while the mouse and focus handlers only swap button icons and cursors.
 */
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/*
 * This creates the panel to select the categories and items from the categories to print.
 */
public class CategorySelectionPanel extends JPanel implements ItemListener,ActionListener,MouseListener,FocusListener{
   
    
    /**
     * Holds the panel most recently built by create. Each call replaces it, so other code that
     * reaches the panel through this field sees only the latest one.
     */
    public static CategorySelectionPanel instance;
    
    /** 
     * This creates the <code>CategorySelectionPanel</code> instance and returns it.
     * @param frame The owner frame.
     * @param pane The tabbed pane of the owner frame.
     * @param panel The panel where this panel will be placed.
     * @return The <code>CategorySelectionPanel</code> created.
    */
    public static final CategorySelectionPanel create(JFrame frame,JTabbedPane pane,JPanel panel){
       
        // The constructor is private, so this is the only way to build the panel. The result is
        // stored in instance before it is returned.
        instance=new CategorySelectionPanel(frame,pane,panel);
        return instance;
    }
    
    private JFrame frame;
    
    private JTabbedPane tabbedPane;
    
    private JPanel parentPanel;
 
    private JLabel headerLabel;
    
    private JButton helpButton;
    
    private JButton openSheetButton;
       
    private JLabel instructionLabel;
    
    /**
     * Static, so it refers to the scroll pane of the most recently built panel. createCheckBoxes
     * assigns it and puts checkBoxPanel in its viewport.
     */
    public static JScrollPane scrollPane;
    
    /**
     * Holds nothing but JCheckBox children. Every loop in the listeners and in clearSelections
     * casts each child to JCheckBox, so adding any other kind of component here would make those
     * casts throw.
     */
    public JPanel checkBoxPanel;
    
    public JCheckBox selectAllBox;
    
    public JCheckBox appliancesBox;
    
    public JCheckBox householdSmallBox;
    
    public JCheckBox kitchenSmallBox;
    
    public JCheckBox majorBox;
    
    public JCheckBox babyToddlerBox;
    
    public JCheckBox booksBox;
    
    public JCheckBox clothingBox;
    
    public JCheckBox clothingBabyBox;
    
    public JCheckBox clothingBoysBox;
    
    public JCheckBox clothingGirlsBox;
    
    public JCheckBox clothingMensBox;
    
    public JCheckBox clothingWomensBox;
    
    public JCheckBox decorationsBox;
    
    public JCheckBox electronicsBox;
    
    public JCheckBox computerEquipmentBox;
    
   
    public JCheckBox gamesBox;
    
    public JCheckBox officeEquipmentBox;
    
    public JCheckBox telephonesBox;
    
    public JCheckBox tvStereoBox;
    
    public JCheckBox furnitureBox;
    
    public JCheckBox bedroomBox;
    
    public JCheckBox kitchenDiningBox;
    
    public JCheckBox livingOfficeBox;
    
    public JCheckBox outdoorBox;
    
    public JCheckBox homeDecorBox;
    
    public JCheckBox housewaresBox;
    
    public JCheckBox cookingBox;
    
    public JCheckBox diningBox;
    
    public JCheckBox laundryBox;
    
    public JCheckBox lawnGardenBox;
    
    public JCheckBox linensBox;
    
    public JCheckBox luggageBox;
    
    public JCheckBox musicMoviesBox;
    
    public JCheckBox sportingGoodsBox;
    
    public JCheckBox baseballBox;
    
    public JCheckBox campingBox;
    
    public JCheckBox cyclesBox;
    
    public JCheckBox footballBox;
    
    public JCheckBox golfBox;
    
    public JCheckBox hockeyBox;
    
    public JCheckBox homeGymBox;
    
    public JCheckBox otherSportsBox;
    
    public JCheckBox skatesBox;
    
    public JCheckBox skiBox;
    
    public JCheckBox toolsBox;
    
    public JCheckBox toysGamesBox;
    
    public Vector selectedValues=new Vector();
    
    /**
     * Maps each top-level category box name to its label text. Item boxes and the select all box
     * are never entered, so the select all branch of actionPerformed enumerates these keys as the
     * full list of categories.
     */
    public Hashtable labels=new Hashtable();
    
    /**
     * Maps a category name to a Vector of the item names chosen under it, in case-insensitive key
     * order. A category with no item boxes, such as Books, maps to an empty Vector, and a category
     * absent from the map counts as not chosen when printing. Only actionPerformed changes this
     * map.
     */
    public TreeMap selectedCategories=new TreeMap(String.CASE_INSENSITIVE_ORDER);
    
    public Hashtable cache=new Hashtable();
    
    public Hashtable entries=new Hashtable();
    
    public Vector list=new Vector();
    

    /**
     * This creates the panel.
     * @param frame The frame where this panel will be added.
     * @param pane The tabbed pane of the owner frame.
     * @param panel The panel where this panel will be added.
     */
    private CategorySelectionPanel(JFrame frame,JTabbedPane pane,JPanel panel){
        
        // These are stored first because createHeader and createCheckBoxes size their parts from
        // parentPanel and repaint parentPanel and tabbedPane.
        this.frame=frame;
        this.tabbedPane=pane;
        this.parentPanel=panel;
       
        this.setBackground(UiResources.PANEL_BACKGROUND);
        // With no layout manager every child needs explicit bounds, which is why each component
        // below calls setBounds.
        this.setLayout(null);
        this.setBorder(null);
        // Sits 122 pixels down and is slightly smaller than the parent. For a parent 790 wide and
        // 500 high, the panel is 780 by 475.
        this.setBounds(2,122,panel.getWidth()-10,panel.getHeight()-25);
	// The header covers y 2 to 92. createCheckBoxes then adds the scroll pane starting at y 105,
	// so the two do not overlap.
	this.add(createHeader());
	createCheckBoxes();
        
        // Runs after the grid is built, but it puts its button in the frame's right panel rather
        // than in this panel.
        setupPrintButton();
	
	((DPro)this.frame).leftPanel.repaint();
	DPro.contentPanel.repaint();
        DPro.instance.contentPanel.validate();
        
        this.parentPanel.repaint();
        this.tabbedPane.repaint();
        
    }//constructor

   
    
    /**
     * This setups the panel containing the print button.
     */
    private void setupPrintButton(){
        
         // Sized exactly to its icon and drawn with no border or filled background, so only the
         // icon shows.
         printButton=new JButton(UiResources.PRINT_ICON);
         printButton.setBounds(316,25,UiResources.PRINT_ICON.getIconWidth(),UiResources.PRINT_ICON.getIconHeight());
        
         // Clicks go to actionPerformed. Mouse and focus events swap the icon between its normal,
         // rollover and pressed forms.
         printButton.addActionListener(this);
         printButton.setOpaque(false);
         printButton.setBorder(null);
         printButton.setContentAreaFilled(false);
         
         printButton.addMouseListener(this);
         printButton.addFocusListener(this);
      
        
        // After repainting the parent, the frame's right panel is emptied and given the print
        // button alone, replacing whatever it held before.
        parentPanel.repaint();
        
       
        ((DPro)frame).rightPanel.removeAll();
        ((DPro)frame).rightPanel.add(printButton);
        ((DPro)frame).rightPanel.repaint();
       
    }//method setupPrintButton
    
  
    /**
     * Built and returned by createHeader; the constructor adds it to this panel.
     */
    JPanel headerPanel;
    /**
     * Created in setupPrintButton, which the constructor runs after the grid is built.
     * actionPerformed and the mouse and focus handlers compare event sources against it.
     */
    public JButton printButton;

    /**
     * This creates the header for the panel to be displayed.
     */
    private JPanel createHeader(){
	
	// Absolute layout. The title sits at the left, the help button at x 555 and the sheet button
	// at x 626, and a tinted note strip with the instruction text lies below.
	headerPanel=new JPanel();
 	headerPanel.setLayout(null);
	headerPanel.setBackground(UiResources.PANEL_BACKGROUND);
	// Width follows the parent less 22 pixels; height is fixed at 90.
	headerPanel.setBounds(0,2,parentPanel.getWidth()-22,90);
	
	headerLabel=new JLabel("<html><body>Printable Value Sheet</body></html>");
	headerLabel.setBounds(25,23,205,20);
	headerLabel.setFont(UiResources.HEADER_FONT);
	headerPanel.add(headerLabel);
	
	helpButton=new JButton(UiResources.HELP_ICON);
	helpButton.setBounds(555,24,UiResources.HELP_ICON.getIconWidth(),UiResources.HELP_ICON.getIconHeight());
	headerPanel.add(helpButton);
	
	helpButton.setOpaque(false);
	helpButton.setBorder(null);
	helpButton.setContentAreaFilled(false);
	
	helpButton.addMouseListener(this);
	helpButton.addActionListener(this);
        helpButton.addFocusListener(this);
        
	// Its clicks go to a separate OpenPrintableSheetAction that is given this panel, so
	// actionPerformed never sees this button. This panel still handles its mouse and focus events
	// for icon changes.
	openSheetButton=new JButton(UiResources.SHEET_ICON);
	openSheetButton.setBounds(626,24,UiResources.SHEET_ICON.getIconWidth(),UiResources.SHEET_ICON.getIconHeight());
	headerPanel.add(openSheetButton);
	
	openSheetButton.setOpaque(false);
	openSheetButton.setBorder(null);
	openSheetButton.setContentAreaFilled(false);
	
	openSheetButton.addMouseListener(this);
        openSheetButton.addFocusListener(this);
	openSheetButton.addActionListener(new OpenPrintableSheetAction(this));
	
	
	// The note strip is 54 pixels narrower than the parent, and its label is 10 pixels narrower
	// again, so the text stays inside the tinted area.
	JPanel panel=new JPanel();
	panel.setBounds(25,69,parentPanel.getWidth()-54,33);
	panel.setLayout(null);
	panel.setBackground(UiResources.NOTE_BACKGROUND);
	
	
	instructionLabel=new JLabel("<html><body><font size='3'>Select the categories you want to print.</font></body></html>");
	instructionLabel.setBounds(0,2,parentPanel.getWidth()-64,18);
	panel.add(instructionLabel);
	headerPanel.add(panel);
        
	parentPanel.repaint();
	tabbedPane.repaint();
	
	return headerPanel;
	
    }
    
   
    /**
     * This creates the check boxes to be displayed.
     */
    private void createCheckBoxes(){
    
        // Any exception while building the grid is printed and swallowed. Construction then goes
        // on with only the parts added before the failure.
        try{
	    checkBoxPanel=new JPanel();
	    
	    checkBoxPanel.setBackground(UiResources.PANEL_BACKGROUND);
	    checkBoxPanel.setLayout(null);
	    // The preferred height of 300 is the extent the scroll pane scrolls over. The lowest boxes
	    // end at y 285 (265 plus 20), so they fit within it.
	    checkBoxPanel.setPreferredSize(new Dimension(parentPanel.getWidth()-29,300));
	    
	    // Named all rather than by its text, and kept out of labels. itemStateChanged and
	    // actionPerformed both test for the name all to treat this box as select all.
	    selectAllBox=new JCheckBox("Select All");
	    selectAllBox.setBounds(23,5,120,20);
	    selectAllBox.setBackground(UiResources.PANEL_BACKGROUND);
	    selectAllBox.setName("all");
	    selectAllBox.addItemListener(this);
	    selectAllBox.addActionListener(this);
	    selectAllBox.setFont(new Font("Arial", Font.BOLD, 12));
	    checkBoxPanel.add(selectAllBox);
	    selectAllBox.addMouseListener(this);
	
	    // Category boxes are bold, sit at a column's left edge and are named by the category
	    // alone, the same as their text. That name becomes the key in labels and in
	    // selectedCategories.
	    appliancesBox=new JCheckBox("Appliances");
	    appliancesBox.setBounds(23,25,120,20);
	    appliancesBox.setBackground(UiResources.PANEL_BACKGROUND);
	    appliancesBox.setName("Appliances");
	    appliancesBox.addItemListener(this);
	    appliancesBox.addActionListener(this);
	    appliancesBox.setFont(new Font("Arial", Font.BOLD, 12));
	    checkBoxPanel.add(appliancesBox);
	    labels.put(appliancesBox.getName(),appliancesBox.getText());
	    appliancesBox.addMouseListener(this);
	
	    // Item boxes are plain, indented 20 pixels and named category, underscore, item, for
	    // example Appliances_Household (Small). The part before the underscore must equal the
	    // category box name exactly, since both listeners match on it.
	    householdSmallBox=new JCheckBox("Household (Small)");
	    householdSmallBox.setBounds(43,45,150,20);
	    householdSmallBox.setBackground(UiResources.PANEL_BACKGROUND);
	    householdSmallBox.setName("Appliances_Household (Small)");
	    householdSmallBox.addItemListener(this);
	    householdSmallBox.addActionListener(this);
	    householdSmallBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(householdSmallBox);
	    householdSmallBox.addMouseListener(this);
	
	    kitchenSmallBox=new JCheckBox("Kitchen (Small)");
	    kitchenSmallBox.setBounds(43,65,120,20);
	    kitchenSmallBox.setBackground(UiResources.PANEL_BACKGROUND);
	    kitchenSmallBox.setName("Appliances_Kitchen (Small)");
	    kitchenSmallBox.addItemListener(this);
	    kitchenSmallBox.addActionListener(this);
	    kitchenSmallBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(kitchenSmallBox);
	    kitchenSmallBox.addMouseListener(this);
	
	    majorBox=new JCheckBox("Major");
	    majorBox.setBounds(43,85,120,20);
	    majorBox.setBackground(UiResources.PANEL_BACKGROUND);
	    majorBox.setName("Appliances_Major");
	    majorBox.addItemListener(this);
	    majorBox.addActionListener(this);
	    majorBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(majorBox);
	    majorBox.addMouseListener(this);
	
	    // Has no item boxes, so choosing it stores an empty list under its name. The slash does no
	    // harm because only underscores split names.
	    babyToddlerBox=new JCheckBox("Baby/Toddler Gear");
	    babyToddlerBox.setBounds(23,105,135,20);
	    babyToddlerBox.setBackground(UiResources.PANEL_BACKGROUND);
	    babyToddlerBox.setName("Baby/Toddler Gear");
	    babyToddlerBox.setFont(new Font("Arial", Font.BOLD, 12));
	    babyToddlerBox.addItemListener(this);
	    babyToddlerBox.addActionListener(this);
	    checkBoxPanel.add(babyToddlerBox);
	    labels.put(babyToddlerBox.getName(),babyToddlerBox.getText());
	    babyToddlerBox.addMouseListener(this);
	
	    booksBox=new JCheckBox("Books");
	    booksBox.setBounds(23,125,90,20);
	    booksBox.setBackground(UiResources.PANEL_BACKGROUND);
	    booksBox.setName("Books");
	    booksBox.setFont(new Font("Arial", Font.BOLD, 12));
	    booksBox.addItemListener(this);
	    booksBox.addActionListener(this);
	    checkBoxPanel.add(booksBox);
	    labels.put(booksBox.getName(),booksBox.getText());
	    booksBox.addMouseListener(this);
	
	    clothingBox=new JCheckBox("Clothing");
	    clothingBox.setBounds(23,145,120,20);
	    clothingBox.setBackground(UiResources.PANEL_BACKGROUND);
	    clothingBox.setName("Clothing");
	    clothingBox.setFont(new Font("Arial", Font.BOLD, 12));
	    clothingBox.addItemListener(this);
	    clothingBox.addActionListener(this);
	    checkBoxPanel.add(clothingBox);
	    labels.put(clothingBox.getName(),clothingBox.getText());
	    clothingBox.addMouseListener(this);
	
	    clothingBabyBox=new JCheckBox("Baby");
	    clothingBabyBox.setBounds(43,165,90,20);
	    clothingBabyBox.setBackground(UiResources.PANEL_BACKGROUND);
	    clothingBabyBox.setName("Clothing_Baby");
	    clothingBabyBox.addItemListener(this);
	    clothingBabyBox.addActionListener(this);
	    clothingBabyBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(clothingBabyBox);
	    clothingBabyBox.addMouseListener(this);
	
	    clothingBoysBox=new JCheckBox("Boy's");
	    clothingBoysBox.setBounds(43,185,90,20);
	    clothingBoysBox.setBackground(UiResources.PANEL_BACKGROUND);
	    clothingBoysBox.setName("Clothing_Boy's");
	    clothingBoysBox.addItemListener(this);
	    clothingBoysBox.addActionListener(this);
	    clothingBoysBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(clothingBoysBox);
	    clothingBoysBox.addMouseListener(this);
	
	    clothingGirlsBox=new JCheckBox("Girl's");
	    clothingGirlsBox.setBounds(43,205,90,20);
	    clothingGirlsBox.setBackground(UiResources.PANEL_BACKGROUND);
	    clothingGirlsBox.setName("Clothing_Girl's");
	    clothingGirlsBox.addItemListener(this);
	    clothingGirlsBox.addActionListener(this);
	    clothingGirlsBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(clothingGirlsBox);
	    clothingGirlsBox.addMouseListener(this);
	
	    clothingMensBox=new JCheckBox("Men's");
	    clothingMensBox.setBounds(43,225,90,20);
	    clothingMensBox.setBackground(UiResources.PANEL_BACKGROUND);
	    clothingMensBox.setName("Clothing_Men's");
	    clothingMensBox.addItemListener(this);
	    clothingMensBox.addActionListener(this);
	    clothingMensBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(clothingMensBox);
	    clothingMensBox.addMouseListener(this);
	
	    clothingWomensBox=new JCheckBox("Women's");
	    clothingWomensBox.setBounds(43,245,90,20);
	    clothingWomensBox.setBackground(UiResources.PANEL_BACKGROUND);
	    clothingWomensBox.setName("Clothing_Women's");
	    clothingWomensBox.addItemListener(this);
	    clothingWomensBox.addActionListener(this);
	    clothingWomensBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(clothingWomensBox);
	    clothingWomensBox.addMouseListener(this);
	
	    decorationsBox=new JCheckBox("Decorations and Costumes");
	    decorationsBox.setBounds(23,265,220,20);
	    decorationsBox.setBackground(UiResources.PANEL_BACKGROUND);
	    decorationsBox.setName("Decorations and Costumes");
	    decorationsBox.setFont(new Font("Arial", Font.BOLD, 12));
	    decorationsBox.addItemListener(this);
	    decorationsBox.addActionListener(this);
	    checkBoxPanel.add(decorationsBox);
	    labels.put(decorationsBox.getName(),decorationsBox.getText());
	    decorationsBox.addMouseListener(this);
	
	    // A second column starts here at x 205, with its items at x 225. Later columns use x 390
	    // and x 545 the same way, and rows are 20 pixels apart starting at y 25.
	    electronicsBox=new JCheckBox("Electronics");
	    electronicsBox.setBounds(205,25,120,20);
	    electronicsBox.setBackground(UiResources.PANEL_BACKGROUND);
	    electronicsBox.setName("Electronics");
	    electronicsBox.setFont(new Font("Arial", Font.BOLD, 12));
	    electronicsBox.addItemListener(this);
	    electronicsBox.addActionListener(this);
	    checkBoxPanel.add(electronicsBox);
	    labels.put(electronicsBox.getName(),electronicsBox.getText());
	    electronicsBox.addMouseListener(this);
	
	    computerEquipmentBox=new JCheckBox("Computer Equipment");
	    computerEquipmentBox.setBounds(225,45,155,20);
	    computerEquipmentBox.setBackground(UiResources.PANEL_BACKGROUND);
	    computerEquipmentBox.setName("Electronics_Computer Equipment");
	    computerEquipmentBox.addItemListener(this);
	    computerEquipmentBox.addActionListener(this);
	    computerEquipmentBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(computerEquipmentBox);
	    computerEquipmentBox.addMouseListener(this);
	
	    
	    gamesBox=new JCheckBox("Games");
	    gamesBox.setBounds(225,65,90,20);
	    gamesBox.setBackground(UiResources.PANEL_BACKGROUND);
	    gamesBox.setName("Electronics_Games");
	    gamesBox.addItemListener(this);
	    gamesBox.addActionListener(this);
	    gamesBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(gamesBox);
	    gamesBox.addMouseListener(this);
	
	    officeEquipmentBox=new JCheckBox("Office Equipment");
	    officeEquipmentBox.setBounds(225,85,120,20);
	    officeEquipmentBox.setBackground(UiResources.PANEL_BACKGROUND);
	    officeEquipmentBox.setName("Electronics_Office Equipment");
	    officeEquipmentBox.addItemListener(this);
	    officeEquipmentBox.addActionListener(this);
	    officeEquipmentBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(officeEquipmentBox);
	    officeEquipmentBox.addMouseListener(this);
	
	    telephonesBox=new JCheckBox("Telephones");
	    telephonesBox.setBounds(225,105,120,20);
	    telephonesBox.setBackground(UiResources.PANEL_BACKGROUND);
	    telephonesBox.setName("Electronics_Telephones");
	    telephonesBox.addItemListener(this);
	    telephonesBox.addActionListener(this);
	    telephonesBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(telephonesBox);
	    telephonesBox.addMouseListener(this);
	
	    tvStereoBox=new JCheckBox("TV/Stereo");
	    tvStereoBox.setBounds(225,125,90,20);
	    tvStereoBox.setBackground(UiResources.PANEL_BACKGROUND);
	    tvStereoBox.setName("Electronics_TV/Stereo");
	    tvStereoBox.addItemListener(this);
	    tvStereoBox.addActionListener(this);
	    tvStereoBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(tvStereoBox);
	    tvStereoBox.addMouseListener(this);
	
	    furnitureBox=new JCheckBox("Furniture");
	    furnitureBox.setBounds(205,145,120,20);
	    furnitureBox.setBackground(UiResources.PANEL_BACKGROUND);
	    furnitureBox.setName("Furniture");
	    furnitureBox.setFont(new Font("Arial", Font.BOLD, 12));
	    furnitureBox.addItemListener(this);
	    furnitureBox.addActionListener(this);
	    checkBoxPanel.add(furnitureBox);
	    labels.put(furnitureBox.getName(),furnitureBox.getText());
	    furnitureBox.addMouseListener(this);
	
	    bedroomBox=new JCheckBox("Bedroom");
	    bedroomBox.setBounds(225,165,90,20);
	    bedroomBox.setBackground(UiResources.PANEL_BACKGROUND);
	    bedroomBox.setName("Furniture_Bedroom");
	    bedroomBox.addItemListener(this);
	    bedroomBox.addActionListener(this);
	    bedroomBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(bedroomBox);
	    bedroomBox.addMouseListener(this);
	
	    kitchenDiningBox=new JCheckBox("Kitchen/Dining");
	    kitchenDiningBox.setBounds(225,185,140,20);
	    kitchenDiningBox.setBackground(UiResources.PANEL_BACKGROUND);
	    kitchenDiningBox.setName("Furniture_Kitchen/Dining");
	    kitchenDiningBox.addItemListener(this);
	    kitchenDiningBox.addActionListener(this);
	    kitchenDiningBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(kitchenDiningBox);
	    kitchenDiningBox.addMouseListener(this);
	
	    livingOfficeBox=new JCheckBox("Living/Office");
	    livingOfficeBox.setBounds(225,205,140,20);
	    livingOfficeBox.setBackground(UiResources.PANEL_BACKGROUND);
	    livingOfficeBox.setName("Furniture_Living/Office");
	    livingOfficeBox.addItemListener(this);
	    livingOfficeBox.addActionListener(this);
	    livingOfficeBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(livingOfficeBox);  
	    livingOfficeBox.addMouseListener(this);
	
	
	    outdoorBox=new JCheckBox("Outdoor");
	    outdoorBox.setBounds(225,225,90,20);
	    outdoorBox.setBackground(UiResources.PANEL_BACKGROUND);
	    outdoorBox.setName("Furniture_Outdoor");
	    outdoorBox.addItemListener(this);
	    outdoorBox.addActionListener(this);
	    outdoorBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(outdoorBox);
	    outdoorBox.addMouseListener(this);
	
	    homeDecorBox=new JCheckBox("Home Decor");
	    homeDecorBox.setBounds(390,25,120,20);
	    homeDecorBox.setBackground(UiResources.PANEL_BACKGROUND);
	    homeDecorBox.setName("Home Decor");
	    homeDecorBox.setFont(new Font("Arial", Font.BOLD, 12));
	    homeDecorBox.addItemListener(this);
	    homeDecorBox.addActionListener(this);
	    checkBoxPanel.add(homeDecorBox);
	    labels.put(homeDecorBox.getName(),homeDecorBox.getText());
	    homeDecorBox.addMouseListener(this);
	
	    housewaresBox=new JCheckBox("Housewares");
	    housewaresBox.setBounds(390,45,110,20);
	    housewaresBox.setBackground(UiResources.PANEL_BACKGROUND);
	    housewaresBox.setName("Housewares");
	    housewaresBox.setFont(new Font("Arial", Font.BOLD, 12));
	    housewaresBox.addItemListener(this);
	    housewaresBox.addActionListener(this);
	    checkBoxPanel.add(housewaresBox);
	    labels.put(housewaresBox.getName(),housewaresBox.getText());
	    housewaresBox.addMouseListener(this);
	
	    cookingBox=new JCheckBox("Cooking");
	    cookingBox.setBounds(410,65,90,20);
	    cookingBox.setBackground(UiResources.PANEL_BACKGROUND);
	    cookingBox.setName("Housewares_Cooking");
	    cookingBox.addItemListener(this);
	    cookingBox.addActionListener(this);
	    cookingBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(cookingBox);
	    cookingBox.addMouseListener(this);
	
	    diningBox=new JCheckBox("Dining");
	    diningBox.setBounds(410,85,90,20);
	    diningBox.setBackground(UiResources.PANEL_BACKGROUND);
	    diningBox.setName("Housewares_Dining");
	    diningBox.addItemListener(this);
	    diningBox.addActionListener(this);
	    diningBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(diningBox);
	    diningBox.addMouseListener(this);
	
	    laundryBox=new JCheckBox("Laundry");
	    laundryBox.setBounds(410,105,90,20);
	    laundryBox.setBackground(UiResources.PANEL_BACKGROUND);
	    laundryBox.setName("Housewares_Laundry");
	    laundryBox.addItemListener(this);
	    laundryBox.addActionListener(this);
	    laundryBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(laundryBox);
	    laundryBox.addMouseListener(this);
	
	    lawnGardenBox=new JCheckBox("Lawn/Garden");
	    lawnGardenBox.setBounds(390,125,140,20);
	    lawnGardenBox.setBackground(UiResources.PANEL_BACKGROUND);
	    lawnGardenBox.setName("Lawn/Garden");
	    lawnGardenBox.setFont(new Font("Arial", Font.BOLD, 12));
	    lawnGardenBox.addItemListener(this);
	    lawnGardenBox.addActionListener(this);
	    checkBoxPanel.add(lawnGardenBox);
	    labels.put(lawnGardenBox.getName(),lawnGardenBox.getText());
	    lawnGardenBox.addMouseListener(this);
	
	    linensBox=new JCheckBox("Linens");
	    linensBox.setBounds(390,145,90,20);
	    linensBox.setBackground(UiResources.PANEL_BACKGROUND);
	    linensBox.setName("Linens");
	    linensBox.setFont(new Font("Arial", Font.BOLD, 12));
	    linensBox.addItemListener(this);
	    linensBox.addActionListener(this);
	    checkBoxPanel.add(linensBox);
	    labels.put(linensBox.getName(),linensBox.getText());
	    linensBox.addMouseListener(this);
	
	    luggageBox=new JCheckBox("Luggage");
	    luggageBox.setBounds(390,165,90,20);
	    luggageBox.setBackground(UiResources.PANEL_BACKGROUND);
	    luggageBox.setName("Luggage");
	    luggageBox.setFont(new Font("Arial", Font.BOLD, 12));
	    luggageBox.addItemListener(this);
	    luggageBox.addActionListener(this);
	    checkBoxPanel.add(luggageBox);
	    labels.put(luggageBox.getName(),luggageBox.getText());
	    luggageBox.addMouseListener(this);
	
	    musicMoviesBox=new JCheckBox("Music/Movies");
	    musicMoviesBox.setBounds(390,185,120,20);
	    musicMoviesBox.setBackground(UiResources.PANEL_BACKGROUND);
	    musicMoviesBox.setName("Music/Movies");
	    musicMoviesBox.setFont(new Font("Arial", Font.BOLD, 12));
	    musicMoviesBox.addItemListener(this);
	    musicMoviesBox.addActionListener(this);
	    checkBoxPanel.add(musicMoviesBox);
	    labels.put(musicMoviesBox.getName(),musicMoviesBox.getText());
	    musicMoviesBox.addMouseListener(this);
	
	    sportingGoodsBox=new JCheckBox("Sporting Goods");
	    sportingGoodsBox.setBounds(545,25,135,20);
	    sportingGoodsBox.setBackground(UiResources.PANEL_BACKGROUND);
	    sportingGoodsBox.setName("Sporting Goods");
	    sportingGoodsBox.setFont(new Font("Arial", Font.BOLD, 12));
	    sportingGoodsBox.addItemListener(this);
	    sportingGoodsBox.addActionListener(this);
	    checkBoxPanel.add(sportingGoodsBox);
	    labels.put(sportingGoodsBox.getName(),sportingGoodsBox.getText());
	    sportingGoodsBox.addMouseListener(this);
	
	    baseballBox=new JCheckBox("Baseball/Softball");
	    baseballBox.setBounds(565,45,120,20);
	    baseballBox.setBackground(UiResources.PANEL_BACKGROUND);
	    baseballBox.setName("Sporting Goods_Baseball/Softball");
	    baseballBox.addItemListener(this);
	    baseballBox.addActionListener(this);
	    baseballBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(baseballBox);
	    baseballBox.addMouseListener(this);
	
	    campingBox=new JCheckBox("Camping");
	    campingBox.setBounds(565,65,90,20);
	    campingBox.setBackground(UiResources.PANEL_BACKGROUND);
	    campingBox.setName("Sporting Goods_Camping");
	    campingBox.addItemListener(this);
	    campingBox.addActionListener(this);
	    campingBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(campingBox);
	    campingBox.addMouseListener(this);
	
	    cyclesBox=new JCheckBox("Cycles/Scooters");
	    cyclesBox.setBounds(565,85,120,20);
	    cyclesBox.setBackground(UiResources.PANEL_BACKGROUND);
	    cyclesBox.setName("Sporting Goods_Cycles/Scooters");
	    cyclesBox.addItemListener(this);
	    cyclesBox.addActionListener(this);
	    cyclesBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(cyclesBox);
	    cyclesBox.addMouseListener(this);
	
	    footballBox=new JCheckBox("Football");
	    footballBox.setBounds(565,105,90,20);
	    footballBox.setBackground(UiResources.PANEL_BACKGROUND);
	    footballBox.setName("Sporting Goods_Football");
	    footballBox.addItemListener(this);
	    footballBox.addActionListener(this);
	    footballBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(footballBox);
	    footballBox.addMouseListener(this);
	
	    golfBox=new JCheckBox("Golf");
	    golfBox.setBounds(565,125,90,20);
	    golfBox.setBackground(UiResources.PANEL_BACKGROUND);
	    golfBox.setName("Sporting Goods_Golf");
	    golfBox.addItemListener(this);
	    golfBox.addActionListener(this);
	    golfBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(golfBox);
	    golfBox.addMouseListener(this);
	
	    hockeyBox=new JCheckBox("Hockey");
	    hockeyBox.setBounds(565,145,90,20);
	    hockeyBox.setBackground(UiResources.PANEL_BACKGROUND);
	    hockeyBox.setName("Sporting Goods_Hockey");
	    hockeyBox.addItemListener(this);
	    hockeyBox.addActionListener(this);
	    hockeyBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(hockeyBox);
	    hockeyBox.addMouseListener(this);
	
	    homeGymBox=new JCheckBox("Home Gym");
	    homeGymBox.setBounds(565,165,90,20);
	    homeGymBox.setBackground(UiResources.PANEL_BACKGROUND);
	    homeGymBox.setName("Sporting Goods_Home Gym");
	    homeGymBox.addItemListener(this);
	    homeGymBox.addActionListener(this);
	    homeGymBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(homeGymBox);
	    homeGymBox.addMouseListener(this);
	
	    otherSportsBox=new JCheckBox("Other - Sports");
	    otherSportsBox.setBounds(565,185,110,20);
	    otherSportsBox.setBackground(UiResources.PANEL_BACKGROUND);
	    otherSportsBox.setName("Sporting Goods_Other - Sports");
	    otherSportsBox.addItemListener(this);
	    otherSportsBox.addActionListener(this);
	    otherSportsBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(otherSportsBox);
	    otherSportsBox.addMouseListener(this);
	
	    skatesBox=new JCheckBox("Skates");
	    skatesBox.setBounds(565,205,90,20);
	    skatesBox.setBackground(UiResources.PANEL_BACKGROUND);
	    skatesBox.setName("Sporting Goods_Skates");
	    skatesBox.addItemListener(this);
	    skatesBox.addActionListener(this);
	    skatesBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(skatesBox);
	    skatesBox.addMouseListener(this);
	
	    skiBox=new JCheckBox("Ski/Snowboard");
	    skiBox.setBounds(565,225,120,20);
	    skiBox.setBackground(UiResources.PANEL_BACKGROUND);
	    skiBox.setName("Sporting Goods_Ski/Snowboard");
	    skiBox.addItemListener(this);
	    skiBox.addActionListener(this);
	    skiBox.setFont(new Font("Arial", Font.PLAIN, 12));
	    checkBoxPanel.add(skiBox);
	    skiBox.addMouseListener(this);
	
	    toolsBox=new JCheckBox("Tools");
	    toolsBox.setBounds(545,245,90,20);
	    toolsBox.setBackground(UiResources.PANEL_BACKGROUND);
	    toolsBox.setName("Tools");
	    toolsBox.setFont(new Font("Arial", Font.BOLD, 12));
	    toolsBox.addItemListener(this);
	    toolsBox.addActionListener(this);
	    checkBoxPanel.add(toolsBox);
	    labels.put(toolsBox.getName(),toolsBox.getText());
	    toolsBox.addMouseListener(this);
	
	    toysGamesBox=new JCheckBox("Toys/Games");
	    toysGamesBox.setBounds(545,265,140,20);
	    toysGamesBox.setBackground(UiResources.PANEL_BACKGROUND);
	    toysGamesBox.setName("Toys/Games");
	    toysGamesBox.setFont(new Font("Arial", Font.BOLD, 12));
	    toysGamesBox.addItemListener(this);
	    toysGamesBox.addActionListener(this);
	    checkBoxPanel.add(toysGamesBox);
	    labels.put(toysGamesBox.getName(),toysGamesBox.getText());
	    toysGamesBox.addMouseListener(this);
	
	    checkBoxPanel.setBorder(null);
	    
	    checkBoxPanel.validate();
	    
	    // Scrolls vertically when the grid is taller than the view, and never horizontally.
	    scrollPane=new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    scrollPane.getViewport().add(checkBoxPanel);
	    // Sized from ScreenSize.contentSize rather than from the parent, and placed at y 105 just
	    // under the header.
	    scrollPane.setBounds(0,105,ScreenSize.contentSize.width-12,ScreenSize.contentSize.height-167);
	    scrollPane.setPreferredSize(new Dimension(ScreenSize.contentSize.width-27,ScreenSize.contentSize.height-67));
	    scrollPane.setBorder(null);
	    
	    // Unticks every box before the pane is shown. This does not touch selectedCategories.
	    clearSelections();
	    
	    this.add(scrollPane);
	    
	    repaint();
	    
	    scrollPane.validate();
	   
            parentPanel.repaint();
            tabbedPane.repaint();
	    
	}
	catch(Exception ioe){
	    ioe.printStackTrace();
	}
        
    }//method createCheckBoxes
    
    
    
    /**
     * This method is invoked when the state of any one of the checkboxes changes;
     * a category box or the select all box carries its state to the boxes below it.
     */
    public final void itemStateChanged(ItemEvent itemevent){
	// Only check boxes register this item listener. The JComponent cast only serves the instanceof
	// test.
	if((JComponent)itemevent.getSource() instanceof JCheckBox){
	 JCheckBox box=(JCheckBox)itemevent.getSource();
	 int count=0;
	 // Copies the source box's state onto each matching box. For source Clothing, a box matches
	 // when its name starts with Clothing but is not Clothing itself, so Clothing_Baby through
	 // Clothing_Women's follow it. For source all, every box matches, including all itself, which
	 // already has that state.
	 for(int j=0;j<checkBoxPanel.getComponents().length;j++){
	     JCheckBox c=(JCheckBox)checkBoxPanel.getComponent(j);
	     if(checkBoxPanel.getComponent(j).getName().startsWith(box.getName()) && !checkBoxPanel.getComponent(j).getName().equals(box.getName())
		|| box.getName().equals("all")){
		 // setSelected raises a further item event only when a state really changes. Ticking all
		 // therefore also fires each category box's event, which repeats the copy onto its items.
		 // These programmatic changes raise no action events, so selectedCategories is not updated
		 // from here.
		 if(box.isSelected())
		    c.setSelected(true);
		 else
		    if(!box.isSelected())
			c.setSelected(false);
	     }
	     
	 }
	 
	}
	
    }//method itemStateChanged
        
   /**
    * This method is invoked when user selects the checkboxes to be printed
    * or presses the print or help button.
    */
    public final void actionPerformed(ActionEvent actionevent){
     
	// Only user clicks on boxes reach this branch, and each click updates selectedCategories for
	// the clicked box alone. The print and help checks further down run independently of this
	// branch.
	if((JComponent)actionevent.getSource() instanceof JCheckBox){
	   JCheckBox box=(JCheckBox)actionevent.getSource();
	   // Splits the name at underscores: Clothing_Men's gives the two tokens Clothing and Men's,
	   // while Clothing or all gives one.
	   StringTokenizer tokens=new StringTokenizer(box.getName(),"_");
	   if(tokens.countTokens()>1){
		String key=tokens.nextToken();
		String token=tokens.nextToken();
		// The first item chosen under a category creates its list, for example Clothing mapped to
		// [Men's].
		if(!selectedCategories.containsKey(key)){
		    
		    Vector values=new Vector();
		    values.add(token);
		    selectedCategories.put(key,values);
		    
		}
		else
		    if(selectedCategories.containsKey(key)){
			// The Vector is changed in place, so the put stores the same object again. A ticked
			// item is added only if it is not already listed.
			Vector values=(Vector)selectedCategories.get(key);
			if(box.isSelected()){
			    if(!values.contains(token)){
				values.add(token);
				selectedCategories.put(key,values);
			    }
			}
			else
			    if(!box.isSelected() && values.contains(token)){
				// Dropping the last item removes the category key. With Clothing at [Baby, Men's],
				// unticking Men's leaves [Baby], and then unticking Baby removes Clothing. The
				// category box's own tick is left as it is.
				values.remove(token);
				if(values.isEmpty())
				    selectedCategories.remove(key);
				else
				    selectedCategories.put(key,values);
			    }
		    }
	   }
	   else
	       if(tokens.countTokens()<=1){
		   // Single-token names belong to category boxes or to the select all box, which are told
		   // apart by the name all.
		   String key=tokens.nextToken();
		   if(!key.equals("all")){
		       Vector values=new Vector();
		       // When the category box is ticked, this collects the item part of every box named
		       // after it, in grid order. Ticking Appliances stores [Household (Small), Kitchen
		       // (Small), Major], the same boxes the item listener has ticked.
		       for(int j=0;j<checkBoxPanel.getComponents().length;j++){
		       JCheckBox c=(JCheckBox)checkBoxPanel.getComponent(j);
		       StringTokenizer tok=new StringTokenizer(c.getName(),"_");
		       if(tok.countTokens()>1 && key.equals(tok.nextToken())){
			String val=tok.nextToken();
			if(box.isSelected())
			    values.add(val);
			
		       }
		       
		       }
		       // Unticking a category removes its whole entry, including items that were chosen
		       // one by one.
		       if(!box.isSelected())
			   selectedCategories.remove(key);
		       else
			   selectedCategories.put(key,values);
		   
		   }
		   else
		       if(key.equals("all")){
			   // For each category in labels this stores the full list of its item names. The map
			   // is then emptied if the select all box was just unticked.
			   Enumeration en=labels.keys();
			   // The loop bound is labels.size(), so the enumeration yields exactly one key per
			   // pass.
			   for(int k=0;k<labels.size();k++){
			       String key1=en.nextElement().toString();
			       Vector itemsvec=new Vector();
			       for(int j=0;j<checkBoxPanel.getComponents().length;j++){
				JCheckBox c1=(JCheckBox)checkBoxPanel.getComponent(j);
				StringTokenizer subtok=new StringTokenizer(c1.getName(),"_");
				if(subtok.countTokens()>1 && key1.equals(subtok.nextToken()))
				    itemsvec.add(subtok.nextToken());
			       }
			       // Replaces any earlier list, so items picked one by one are overwritten with
			       // the complete list. Categories without item boxes get an empty list.
			       selectedCategories.put(key1,itemsvec);
			       
			   }
			   
			   if(!box.isSelected())
			    selectedCategories.clear();
		       }
		   
		   }
		      
	   }
	 // Checked separately from the box branch. Print button events reach this method because
	 // setupPrintButton registered this panel as its action listener.
	 if(actionevent.getSource()==printButton){ 
	   
	   int count1=0;
	   // Counts checked boxes whose category is still in selectedCategories. Zero boxes shows an
	   // error message instead of a preview.
	   for(int j=0;j<checkBoxPanel.getComponents().length;j++){
               JCheckBox c=(JCheckBox)checkBoxPanel.getComponent(j);
               // The category is the text before the first underscore. If every Clothing item was
               // unticked, the Clothing key is gone, so the still-ticked Clothing box adds nothing
               // to the count.
               if(c.isSelected() && selectedCategories.containsKey(new StringTokenizer(c.getName(),"_").nextToken()))
		   count1++;
	   }
	   if(count1>0){
	       
	       // When either dialog's static open flag is set, pressing print opens nothing and shows
	       // no message.
	       if(!PrintPreviewDialog.open && !ComboOwner.open){
	   
	       //this sorts the items of each category
	       Object[] mapkeys=selectedCategories.keySet().toArray();
	       
	      String[] itemsarr=null;
	     // Sorts each category's list case-insensitively. For example, Clothing at [Women's, Baby,
	     // Men's] becomes [Baby, Men's, Women's]. The map already keeps the categories themselves
	     // in order.
	     for(int j=0;j<selectedCategories.size();j++){
		 
	     Vector sortedvec=(Vector)selectedCategories.get(mapkeys[j].toString());
	      // Copies the Vector into a String array for sorting, then refills the same Vector, so
	      // the map keeps holding the same list object. Empty lists pass through unchanged.
	      itemsarr=(String[])sortedvec.toArray(new String[0]);
	     Arrays.sort(itemsarr,String.CASE_INSENSITIVE_ORDER);
	     sortedvec.clear();
	     for(int k=0;k<itemsarr.length;k++)
		 sortedvec.add(itemsarr[k].toString());
	     
	     selectedCategories.put(mapkeys[j].toString(),sortedvec);
	    }
	    
	     
	    // Passes this panel's own map object, the same one later clicks keep changing, with
	    // DPro.instance as the owner.
	    new PrintPreviewDialog(DPro.instance,false,selectedCategories);
	       }//if
	   
	   }//if
	   else
	       if(count1<=0){
		   // Shown only when no checked box has its category selected.
		   new MessageDialog(DPro.instance,true,"Error Message","<html><body><center>Please select atleast one category to print.</center></body></html>",1);
	       }
	   
         }//if
	 if(actionevent.getSource()==helpButton){
	     // A new help dialog is built on each press; the reference is kept only in this local.
	     HelpDialog2 help=new HelpDialog2(DPro.instance,false);
	     
	 }
     
   }//method actionPerformed
   
    /**
     * Nothing to do here; the buttons act through action events.
     */
    public final void mouseClicked(MouseEvent mouseevent){
        
    }//method mouseClicked
        
    public final void mouseEntered(MouseEvent mouseevent){
   
     // The sheet, help and print buttons show a rollover icon and a hand cursor while the pointer
     // is over them.
     if(mouseevent.getSource()==openSheetButton){
      
       openSheetButton.setIcon(UiResources.SHEET_ROLLOVER_ICON);
       openSheetButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         
     }
     if(mouseevent.getSource()==helpButton){
     helpButton.setIcon(UiResources.HELP_ROLLOVER_ICON);
     helpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
     }
     if(mouseevent.getSource()==printButton){
     
      printButton.setIcon(UiResources.PRINT_ROLLOVER_ICON);
      printButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      
     }
     // Check boxes only get the hand cursor. The JComponent cast only feeds the instanceof test.
     if((JComponent)mouseevent.getSource() instanceof JCheckBox){
       
      JCheckBox box=(JCheckBox)mouseevent.getSource();
      box.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
     
     }
        
   }//method mouseEntered
    
    
      /**
       * Reverses mouseEntered: each button gets its normal icon back, and every source gets the
       * default cursor.
       */
      public final void mouseExited(MouseEvent mouseevent){
        
       if(mouseevent.getSource()==openSheetButton){
        
       openSheetButton.setIcon(UiResources.SHEET_ICON);
       openSheetButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      if(mouseevent.getSource()==helpButton){
	 helpButton.setIcon(UiResources.HELP_ICON);
	 helpButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      if(mouseevent.getSource()==printButton){
      
        printButton.setIcon(UiResources.PRINT_ICON);
        printButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      }
      if((JComponent)mouseevent.getSource() instanceof JCheckBox){
       
        JCheckBox box=(JCheckBox)mouseevent.getSource();
	box.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      }
	  
      }//method mouseExited
      
     /**
      * Shows the pressed icon while a button is held down. mouseReleased is empty, so that icon
      * stays until mouseExited or focusLost restores the normal one, or focusGained sets the
      * rollover one.
      */
     public final void mousePressed(MouseEvent mouseevent){
          
      if(mouseevent.getSource()==openSheetButton){
        
        openSheetButton.setIcon(UiResources.SHEET_PRESSED_ICON);
       openSheetButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      if(mouseevent.getSource()==helpButton){
       helpButton.setIcon(UiResources.HELP_PRESSED_ICON);
       helpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      if(mouseevent.getSource()==printButton){
        
        printButton.setIcon(UiResources.PRINT_PRESSED_ICON);
       printButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

      }
      if((JComponent)mouseevent.getSource() instanceof JCheckBox){
        
       JCheckBox box=(JCheckBox)mouseevent.getSource();
       box.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      
     }//method mousePressed
     
     public final void mouseReleased(MouseEvent mouseevent){
          
            }//method mouseReleased
            
     /**
      * Unticks every box in the grid. Each change raises an item event but no action event, so
      * selectedCategories keeps its entries.
      */
     public final void clearSelections(){
	              
         for(int j=0;j<checkBoxPanel.getComponents().length;j++){
          JCheckBox c=(JCheckBox)checkBoxPanel.getComponent(j);
	   c.setSelected(false);
		    
        }
		
     }//method clearSelections
	       
      /**
       * Only the three buttons register this listener. Gaining keyboard focus gives the same
       * rollover icon as hovering, without changing the cursor.
       */
      public final void focusGained(FocusEvent event){
        
	 if(event.getSource()==openSheetButton)
             openSheetButton.setIcon(UiResources.SHEET_ROLLOVER_ICON);
	 if(event.getSource()==helpButton)
	     helpButton.setIcon(UiResources.HELP_ROLLOVER_ICON);
	 if(event.getSource()==printButton)
	     printButton.setIcon(UiResources.PRINT_ROLLOVER_ICON);
	 
      }//method focusGained
    
      /**
       * Losing focus restores the normal icon, as mouseExited does.
       */
      public final void focusLost(FocusEvent event){
        
	if(event.getSource()==openSheetButton)
	    openSheetButton.setIcon(UiResources.SHEET_ICON);
	if(event.getSource()==helpButton)
	    helpButton.setIcon(UiResources.HELP_ICON);
	if(event.getSource()==printButton)
	    printButton.setIcon(UiResources.PRINT_ICON);
	
	    
      }//method focusLost
      
}//class
