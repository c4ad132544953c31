/*
 * Builds the Reports view as a single shared panel. It has a header strip with a title, help and
 * view controls, a combo box of four report types and a preview button, and a scroll pane below it
 * whose viewport one report builder fills at a time. Each builder reads the shared XML document in
 * DPro.document.xmlDocument through XPath or tag lookups and gets HTML fragments from DProUtility.
 * It shows them in non-editable JTextPanes laid out with GridBagLayout and also grows a matching
 * print string: deductionSummaryHtml, itemizedHtml, organizationHtml or scheduleAHtml. The combo
 * box's item listener clears the viewport and runs the matching builder, and that builder sets the
 * preview button's action command, so the next preview click picks the string of the view last
 * built. contentPanel, headerPanel and reportPreviewButton must exist before any builder runs,
 * because builders size the scroll pane from contentPanel, attach the heading strip to headerPanel
 * and set the preview command.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * Display report pages based on the data input.
 *
 * The forms are presented as HTML pages formatted one under another,
 * aided by GridBagLayout manager.
 *
 * Users can chose a report by a combo box.
 *
 * @see DProUtility
 */
public class Reports extends JPanel implements ItemListener, ActionListener, MouseListener {

    /**
     * Singleton instance
     */
    public static Reports instance = null;

/**
 * Static and shared by every builder: the viewport holds only the current report view, and each
 * builder either adds a new view to it or resizes it with slightly different bounds.
 */
public static JScrollPane scrollPane;
/**
 * Owner frame kept from the first getInstance call; actionPerformed passes it to the preview, and
 * getFrame returns it.
 */
private JFrame frame;
private JTabbedPane tabbedPane;
/**
 * Repainted at the end of most builders so that the swapped viewport contents appear on screen.
 */
private JPanel parentPanel;

/**
 * Static root of everything visible. It holds headerPanel and the scroll pane, and its width sets
 * the scroll pane width; rebuild throws it away and buildContent creates a fresh one.
 */
public static JPanel contentPanel;
private JPanel headerPanel;
private JPanel itemizedPanel;
private JPanel deductionPanel;
private JPanel charityPanel;
private JPanel scheduleAPanel;
/**
 * Created once and reused as the strip holding the current report's title. Each builder empties
 * it, detaches it from headerPanel, gives it a new label and re-attaches it, so only one heading
 * shows at a time.
 */
private JPanel headingPanel = new JPanel();

private JButton helpButton;
private JButton viewButton;
private JButton reportPreviewButton;

private JLabel titleLabel;
public static JLabel viewLabel;


/**
 * Reset to 40 whenever the scroll pane is rebuilt, then raised by 500 for the medical section and
 * by 520 for each organization panel.
 */
private int layoutHeight = 40;
/**
 * Counts the sections buildDeductionSummary's three helpers add. Zero after all three have run
 * means the "no donations" message is shown instead.
 */
private int entryCount = 0;
/**
 * Same role as entryCount, for the Donations by Charity view: zero after
 * buildOrganizationDonations leads to the empty message.
 */
private int organizationCount = 0;

/**
 * The index of the selected entry, 0 to 3, is what itemStateChanged switches on, so the order of
 * reportTypes in buildHeader fixes which builder each entry runs.
 */
public JComboBox reportComboBox;

/**
 * Filled by buildItemizedDonations: the key is the organization name, a tilde and the raw
 * contribution date, and the value is a Vector of category header HTML and line-item HTML. A later
 * line item with the same organization and date replaces the earlier entry.
 */
public LinkedHashMap itemizedDonations;
/**
 * Filled by buildOrganizationDonations: the key is the unescaped organization name, and the value
 * is a Vector of the header HTML (closed with body and html tags) and the item table HTML.
 */
public LinkedHashMap organizationDonations;

/**
 * Header and table strings of the deduction summary sections. Each builder first sets a header,
 * uses it, then changes it by adding a rule row and the report header, so after a build these
 * fields hold the changed form.
 */
public String itemDonationsHtml;
public String itemDonationsTable;
public String moneyDonationsHtml;
public String cashTable;
public String expensesHtml;
public String expensesTable;
public String medicalHtml;
public String medicalTable;
/**
 * These start empty and are reassigned by their builder before any append, so the appends and the
 * tag stripping in actionPerformed never meet a null value.
 */
public String organizationHtml = "";
public String itemizedHtml = "";
public String deductionSummaryHtml = "";
public String scheduleAHtml = "";
/**
 * Set by buildScheduleA to the closed Schedule A table HTML.
 */
public String itemCountText;

public int nodeTypeCount = 0;

/**
 * One constraints object shared across builders. Fields left by one use carry into the next unless
 * reset, but GridBagLayout.setConstraints stores a copy, so changing it later never alters a
 * component already registered.
 */
public GridBagConstraints layoutConstraints = new GridBagConstraints();
/**
 * One layout per report panel. These are fields, so every rebuild gives the new panel the same
 * layout instance, which keeps the per-component constraints registered on earlier builds.
 */
public GridBagLayout deductionLayout = new GridBagLayout();
public GridBagLayout itemizedLayout = new GridBagLayout();
public GridBagLayout charityLayout = new GridBagLayout();
public GridBagLayout scheduleALayout = new GridBagLayout();


/**
 * Private so that instances come only through getInstance. Builds the whole view at once.
 */
private Reports(JFrame frame, JTabbedPane tabbedPane, JPanel parentPanel){

    this.frame = frame;
    this.tabbedPane = tabbedPane;
    this.parentPanel = parentPanel;
    
    // A null layout means every child, including contentPanel, is placed only by the setBounds
    // calls in this class.
    this.setBackground(UiResources.backgroundColor);
    this.setBorder(null);
    this.setLayout(null);
    // Must come before buildContent: contentPanel takes its size from getWidth and getHeight,
    // which are zero until these bounds are set. The panel sits 122 px down and is 5 px narrower
    // and 50 px shorter than ScreenSize.contentSize.
    this.setBounds(2,122,ScreenSize.contentSize.width-5,ScreenSize.contentSize.height-50);
    
    // Builds the header and scroll pane and shows the Deduction Summary as the first view.
    buildContent();
}

/**
 * Lazily creates the singleton. Later calls ignore all three arguments and call rebuild, so the
 * frame, tab pane and parent panel from the first call are kept, and the view resets to the
 * Deduction Summary.
 */
public static final Reports getInstance(JFrame frame, JTabbedPane tabbedPane, JPanel parentPanel){

    if(instance==null){
        instance = new Reports(frame,tabbedPane,parentPanel);
    }else{
        instance.rebuild();
    }

    return instance;
}


/**
 * Create the main Panel that contains all other Panels.
 *
 */
public final void buildContent() {
    // A fresh root panel each time, 10 px shorter than this panel. Its width feeds the header and
    // scroll pane sizes, so it must be sized before buildHeader and buildScrollPane run.
    contentPanel = new JPanel();
    contentPanel.setLayout(null);
    contentPanel.setBounds(0,0,(int)this.getWidth(),this.getHeight()-10);
    contentPanel.setBorder(null);
    contentPanel.setBackground(UiResources.backgroundColor);

    // buildHeader must run first: buildScrollPane builds the Deduction Summary at once, and that
    // needs headerPanel for the heading strip and reportPreviewButton for the action command.
    buildHeader();
    buildScrollPane();
    this.add(contentPanel);
}

/**
 * Build a Panel that contains title, select box and button for user option
 *
 */
public final void buildHeader(){
      // The order of this array is the contract with itemStateChanged: index 0 is the summary, 1
      // itemized, 2 by charity, 3 Schedule A.
      String[] reportTypes ={"Deduction Summary","Itemized Deductions",
                           "Donations By Charity", "IRS Schedule A"};

     headerPanel = new JPanel();
     headerPanel.setLayout(null);
     // The header is 140 px high at y=2, tall enough to hold the heading strip that builders later
     // place at y=106 with a height of 27.
     headerPanel.setBounds(0,2,(int)  (contentPanel.getWidth()-5), 140);
     headerPanel.setBorder(null);
     headerPanel.setBackground(UiResources.backgroundColor);

     titleLabel = new JLabel("<html><body><b>Reports</b></body></html>");
     titleLabel.setFont(UiResources.titleFont);
     // Only mouseExited reacts to this label: it restores the bold text and the default cursor.
     // mouseEntered has no branch for it.
     titleLabel.addMouseListener(this);
     titleLabel.setBounds(25, 18, 325, 30);
     headerPanel.add(titleLabel);

     helpButton = new JButton(UiResources.helpIcon);
     // Handled by this class's actionPerformed, which compares the event source with helpButton
     // and opens HelpDialog2.
     helpButton.addActionListener(this);
     helpButton.setBorder(null);
     helpButton.setBounds(555,24,UiResources.helpIcon.getIconWidth(),UiResources.helpIcon.getIconHeight());
     helpButton.setOpaque(false);
     helpButton.setBorder(null);
     helpButton.setContentAreaFilled(false);
     headerPanel.add(helpButton);
     // Focus and hover behavior live in separate listener classes; this class only handles the
     // button's action.
     helpButton.addFocusListener(new HelpButtonFocusListener(this));
     helpButton.addMouseListener(new HelpButtonMouseListener(this));

     viewButton = new JButton(UiResources.viewIcon);
     viewButton.setBorder(null);
     viewButton.setBounds(626,24,UiResources.viewIcon.getIconWidth(),UiResources.viewIcon.getIconHeight());
     viewButton.setOpaque(false);
     viewButton.setBorder(null);
     viewButton.setContentAreaFilled(false);
     // The view button's action goes to OpenReportsHelpAction, not to actionPerformed here, and it
     // gets its own focus and hover listeners.
     viewButton.addFocusListener(new ReportsFocusListener(this));
     headerPanel.add(viewButton);
     viewButton.addMouseListener(new ReportsButtonMouseListener(this));
     viewButton.addActionListener(new OpenReportsHelpAction(this));

     viewLabel = new JLabel("<html><body><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>View</b></font></body></html>");
     viewLabel.setFont(new Font("Arial",Font.BOLD,12));
     viewLabel.setVisible(true);
     viewLabel.setBounds(26,59, 50, 30);
     // mouseEntered shows the hover HTML and a hand cursor, mouseExited restores it, and
     // mouseClicked opens the report-type help dialog.
     viewLabel.addMouseListener(this);
     headerPanel.add(viewLabel);

     // Create a combo box with the report types listed above
     reportComboBox = new JComboBox(reportTypes);
     // focusComboBox finds the combo box in headerPanel by this name, so the name and the string
     // there must match.
     reportComboBox.setName("ReportsComboBox");
     reportComboBox.setVisible(true);
     reportComboBox.setBounds(80,61, 120, 20);
     reportComboBox.setBackground(Color.white);
     // The first entry is selected before the item listener is attached, so no ItemEvent fires
     // while building. The summary view is built directly by buildScrollPane instead.
     reportComboBox.setSelectedIndex(0);
     headerPanel.add(reportComboBox);
     reportComboBox.addItemListener(this);

     // Each builder sets this button's action command, and actionPerformed reads it to choose
     // which HTML string to preview.
     reportPreviewButton = new JButton(UiResources.previewIcon);
     reportPreviewButton.setVisible(true);
     reportPreviewButton.setBorder(null);
     reportPreviewButton.setBounds(225,60,UiResources.previewIcon.getIconWidth(),UiResources.previewIcon.getIconHeight());
     reportPreviewButton.addFocusListener(new ButtonFocusHandler(this));
     reportPreviewButton.addMouseListener(new ButtonHoverListener2(this));
     headerPanel.add(reportPreviewButton);
     // The source check in actionPerformed separates this button from helpButton, since both share
     // this listener.
     reportPreviewButton.addActionListener(this);
     contentPanel.add(headerPanel);
}

public final void buildScrollPane(){
      // Sized to 33 px narrower than contentPanel and 235 px shorter than ScreenSize.contentSize
      // at (25, 162). For example, a content height of 700 gives a 465 px high pane. Builders
      // later nudge x between 24 and 27.
      scrollPane = new JScrollPane();
      scrollPane.setBorder(null);
      scrollPane.setAutoscrolls(true);
      scrollPane.setBounds(25,162,(int)contentPanel.getWidth()-33, ScreenSize.contentSize.height - 235);
      scrollPane.setPreferredSize(new Dimension((int)contentPanel.getWidth()-33, ScreenSize.contentSize.height - 235));
      scrollPane.setViewportBorder(new LineBorder(new Color(102,102,102),1));

      // Restarts the height count that the medical and organization builders raise.
      layoutHeight = 40;

      // Horizontal scrolling is turned off, so report tables wider than the viewport are clipped
      // rather than scrollable.
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

      //Set up default screen, the DeductionSummary page
      buildDeductionSummary();
      contentPanel.add(scrollPane);
}

/**
 * Takes a JPanel and a GridBagLayout. Those types are more specific than Container.add(Component,
 * Object), so calls like this.add(deductionPanel, deductionLayout) resolve here: they insert a
 * spacer into the given panel and never add the panel to this one.
 */
public final void add(JPanel panel, GridBagLayout layout){
    JTextPane blankPane = new JTextPane();
    HTMLDocument doc = new HTMLDocument();
    HTMLEditorKit kit = new HTMLEditorKit();
    blankPane.setDocument(doc);
    blankPane.setEditorKit(kit);
    blankPane.setForeground(UiResources.backgroundColor);
    // A single non-breaking space gives the pane valid HTML content. With the foreground set to
    // the background color, it shows nothing.
    blankPane.setText("<html><body>&nbsp;<body></html>");
    blankPane.setCaretPosition(0);
    blankPane.setEditable(false);
    blankPane.setBackground(UiResources.backgroundColor);
    // A preferred size of 0 by 1 px keeps the spacer one pixel high, however wide the constraints
    // stretch it.
    blankPane.setPreferredSize(new Dimension(0,1));
    // Uses whatever values the caller last left in layoutConstraints, normally fill BOTH with
    // gridwidth REMAINDER, so the spacer takes a whole row.
    layout.setConstraints(blankPane, layoutConstraints);
    // Index 0 makes it the first child. GridBagLayout with relative positions places rows in child
    // order, so the spacer becomes the top row above the report sections.
    panel.add(blankPane, 0);   
}
/**
 * Create the Itemized Deductions panel, which contains all itemized
 * donations and a button to lead to a break out view
 *
 */
public final void buildItemizedView(){

    // x is 24 here against 25 for the summary view, moving the viewport one pixel to the left for
    // this report.
    scrollPane.setBounds(24,162,(int)contentPanel.getWidth()-33, ScreenSize.contentSize.height - 235);
    
    JPanel backgroundPanel = new JPanel();
    backgroundPanel.setBackground(UiResources.backgroundColor);
    // A left-aligned FlowLayout wrapper keeps the report panel at its preferred size against the
    // left edge, instead of stretching it across the viewport.
    backgroundPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    // A new panel on every selection, but it shares the itemizedLayout field with every earlier
    // build.
    itemizedPanel = new JPanel();
    itemizedPanel.setLayout(itemizedLayout);
    itemizedPanel.setBorder(null);
    itemizedPanel.setBackground(UiResources.backgroundColor);


    // Clearing the strip and detaching it from headerPanel before re-adding it means repeated
    // selections never stack labels or duplicate the strip.
    headingPanel.removeAll();
    headerPanel.remove(headingPanel);
    headingPanel.setLayout(null);
    headingPanel.setBounds(27,106,746,27);
    headingPanel.setBorder(null);
    headingPanel.setBackground(UiResources.headingColor);

    JLabel labelHeading = new JLabel("<html><body><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>Itemized Deductions</b></font></body></html>");
    labelHeading.setFont(new Font("Arial",Font.BOLD,12));
    labelHeading.setVisible(true);
    labelHeading.setBounds(5,0,250,27);
    headingPanel.add(labelHeading);

    headerPanel.add(headingPanel);
    headerPanel.repaint();
    // Initialize itemized Html string
    itemizedHtml = "<table border='0' cellspacing='0' cellpadding='0' width='720' >"+UiResources.reportHeaderHtml+
                    "<tr><td >&nbsp;</td></tr>"+
                    "<tr><td>"+
                    "<html><body><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>Itemized Deductions"+
                    "</b></font></body></html>"+
                    "</td></tr>"+
                    "<tr><td >&nbsp;</td></tr>"+
                    "</table>";
    // Lets the preview button know this view is current, so actionPerformed previews itemizedHtml.
    reportPreviewButton.setActionCommand("ItemizedReport");

    // Fills itemizedPanel and rewrites the itemizedDonations map as it goes.
    buildItemizedDonations(itemizedPanel);
    backgroundPanel.add(itemizedPanel);

    // JViewport holds a single view, so adding the wrapper replaces whatever report was shown
    // before.
    scrollPane.getViewport().add(backgroundPanel);
    contentPanel.add(scrollPane);
     parentPanel.repaint();
    }


/**
 * Build itemized donations from Noncash node in the document
 *
 */
public final void buildItemizedDonations(JPanel itemizedPanel){

   // Counts line items whose contribution date is valid. It is kept only in this local.
   int vectorCount = 0;
   NodeList nonCashNodes;
   String html = "";
   LinkedHashMap contributionsByOrg;
   LinkedHashMap contributionsByItem;
   Vector lineItem;

    try{
        // Selects every NonCash element under a Year element of the user account whose yr
        // attribute equals the fixed year in the query. If none match, the loop is skipped and the
        // itemized panel stays empty, with no message.
        nonCashNodes =
        XPathAPI.selectNodeList(DPro.document.xmlDocument, "//UsrAcc/Year[@yr='2007']/NonCash");
        // Replaced on every build, so entries from an earlier build never remain.
        itemizedDonations = new LinkedHashMap();

        JButton detailButton;

        HTMLDocument doc1;
        HTMLEditorKit kit1;

        JTextPane descriptionText;
        JPanel buttonPanel;

        GridBagLayout buttonLayout;

        // One HTMLDocument and one kit are created for the whole call and given to every
        // description pane below.
        doc1 = new HTMLDocument();
        kit1 = new HTMLEditorKit();

        // One GridBagLayout shared by all line-item panels. Constraints are stored per component,
        // so sharing the instance does not mix their settings.
        buttonLayout = new GridBagLayout();

        if(nonCashNodes.getLength() > 0 && nonCashNodes != null){
            for(int i=0; i< nonCashNodes.getLength(); i++){
                // As the casts below show, the result maps an organization name to a LinkedHashMap
                // whose keys are Vectors of line items and whose values are Vectors of category
                // names.
                contributionsByOrg =
                DProUtility.parseContributionsByOrg(nonCashNodes.item(i)); // get by each item donation node
                
                // Only a non-empty map adds sections. An empty map for a node goes to the else
                // branch, which clears the panel and shows the "no item donations" message.
                if(contributionsByOrg.size() > 0){
                    // Get by charity
                    for(Iterator org = contributionsByOrg.keySet().iterator();org.hasNext();){
                         String organizationName = (String)org.next();
                         contributionsByItem = (LinkedHashMap)contributionsByOrg.get(organizationName);
                         
                        for(Iterator citem = contributionsByItem.keySet().iterator();citem.hasNext();){
                            Vector item = (Vector)citem.next();
                            Vector categoryNames = (Vector)contributionsByItem.get(item);
            
                            //Get by line item
                            for(int k=0;k<item.size();k++){
                                lineItem = (Vector)item.elementAt(k);
                                String categoryName = DProUtility.findValueByKey("evtCat",lineItem);
                                String lineItemHtml = "";
                                String contributeDate = (String)DProUtility.findValueByKey("contribDate", lineItem);
                                // Line items whose contribution date fails DateUtil.isValidDate
                                // are skipped entirely: no panel, no map entry and no print HTML.
                                if(DateUtil.isValidDate(contributeDate))
                                {
                                    vectorCount++;
                                    buttonPanel = new JPanel();
                                    buttonPanel.setLayout(buttonLayout);
                                    buttonPanel.setBackground(UiResources.backgroundColor);
                                    detailButton = new JButton(UiResources.detailIcon);
                                    
                                    detailButton.setBorder(null);
                                    detailButton.setVisible(true);
                                    // Fixed bounds at x=500, y=6 put the icon over the right part
                                    // of the description pane that becomes its parent below.
                                    detailButton.setBounds(500, 6,UiResources.detailIcon.getIconWidth(),UiResources.detailIcon.getIconHeight());
                                    detailButton.setOpaque(false);
                                    detailButton.setBorder(null);
                                    detailButton.setContentAreaFilled(false);
                                    detailButton.addFocusListener(new ButtonFocusHandler(this));
                                    detailButton.addMouseListener(new ButtonHoverListener2(this));
                                    // The action command is the organization name, a tilde and the
                                    // raw date. It is the same string used as the
                                    // itemizedDonations key further down, so both identify the
                                    // same line item.
                                    detailButton.setActionCommand(organizationName+"~"+contributeDate);
                                    detailButton.addActionListener(new ItemizedButtonListener(this));

                                     // Create header and descriptions for each category, with date. 
                                    String categoryHtml = "<html><body><table border='0' cellspacing='0' cellpadding='0' "+
                                                "width='740' #bgcolor='#ece8cf'><tr><td width='200' ><font style='font-family:arial;" +
                                                " font-size: 12px;font-weight:bold;'><b>~ChartiyName~</b></font></td>" +
                                                "<td width='80' ><font style='font-family:arial; font-size: 12px;"+
                                                "font-weight:bold;'><b>~ContributeDate~</b></font></td>"+
                                                "<td>&nbsp;</td></tr><tr><td colspan='4'>&nbsp;</td></tr></table>";

            
                                    String formattedDate = DateUtil.formatDate(contributeDate);
                                    // The offset 13 is the length of ~ChartiyName~. For example, a
                                    // placeholder starting at index 150 keeps characters 0 to 149,
                                    // appends the name, then resumes at index 163. The indexOf
                                    // check leaves the string as it is if the placeholder is
                                    // missing.
                                    int tag = categoryHtml.indexOf("~ChartiyName~");
                                    if(tag!=-1){
                                        StringBuffer tempHtml = new StringBuffer(categoryHtml.substring(0, tag ));
                                        categoryHtml = tempHtml.append(organizationName).append(categoryHtml.substring(tag+13, categoryHtml.length())).toString();
                                    }

                                    // Same substitution with 16, the length of ~ContributeDate~,
                                    // putting in the DateUtil-formatted date rather than the raw
                                    // value kept in the key.
                                    tag = categoryHtml.indexOf("~ContributeDate~");
                                    if(tag!=-1){
                                        StringBuffer tempHtml = new StringBuffer(categoryHtml.substring(0, tag));
                                        categoryHtml = tempHtml.append(formattedDate).append(categoryHtml.substring(tag+16, categoryHtml.length())).toString();
                                    }

                                    // Chooses the column header row by exact category name:
                                    // clothing/household gets item, quality, quantity and value
                                    // columns; art, stock and bulk donations get description,
                                    // method or traded flag, and total value. Any other category
                                    // gets no column header row.
                                    if(categoryName.equals("Clothing/Household Items")){
                                        categoryHtml = categoryHtml +
                                        "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>"+
                                        "<tr><td width='200' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+
                                        "Item"+"</b></font></td>"+
                                        "<td width='160'><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                                        "<b>Quality"+"</b></font></td>"+
                                        "<td width='100' align='right'><font style='font-family:arial; font-size: 10px;"+
                                        "font-weight:bold;'><b>Qty"+"</b></font></td>"+
                                        "<td align='right' width='100'><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                                        "<b>Value"+"</b></font></td><td>&nbsp;</td></tr><tr><td colspan='4'><hr></td></tr></table>";
                                    }else{
                                        if(categoryName.equals("Art/Collectibles")){
                                            categoryHtml  = categoryHtml +
                                                "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf' >"+
                                                "<tr><td width='190' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+
                                                "Description"+"</b></font></td>"+
                                                "<td width='160' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                                                "<b>Valuation Method "+"</b></font></td>"+
                                                "<td align='right' width='100'><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                                                "<b>Total Value"+"</b></font></td><td>&nbsp;</td></tr>"+
                                                "<tr><td colspan='3'><hr></td></tr></table>";
                                        }
                                        else{
                                            if(categoryName.equals("Stock/Bonds/MutualFunds")){
                                                categoryHtml  = categoryHtml +
                                                    "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>"+
                                                    "<tr><td width='190' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+
                                                    "Description"+"</b></font></td>"+
                                                    "<td width='160'><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                                                    "<b>Publicly Traded"+"</b></font></td>"+
                                                    "<td align='right' width='100' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                                                    "<b>Total Value"+"</b></font></td>"+"<td>&nbsp;</td></tr>"+
                                                    "<tr><td colspan='3'><hr></td></tr></table>";
                                            }else if(categoryName.equals("Bulk Donation")){
                                                        categoryHtml  = categoryHtml +
                                                        "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>"+
                                                        "<tr><td width='190' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+
                                                        "Description"+"</b></font></td>"+
                                                        "<td width='160' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                                                        "<b>Valuation Method "+"</b></font></td>"+
                                                        "<td align='right' width='100'><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                                                        "<b>Total Value"+"</b></font></td><td>&nbsp;</td></tr>"+
                                                        "<tr><td colspan='3'><hr></td></tr></table>";

                                                    }
                                        }
                                    }

                                    //Build rows of each category
                                        lineItemHtml = lineItemHtml+ DProUtility.buildItemTableHtml(lineItem, organizationName, categoryNames);

                                        // The template and helper output carry their own html and
                                        // body tags. These are removed before display so that the
                                        // fragments join into one HTML body. The patterns contain
                                        // no regex metacharacters, so replaceAll matches them
                                        // literally.
                                        String currentHtml = categoryHtml + lineItemHtml;
                                        currentHtml = currentHtml.replaceAll("<html>","");
                                        currentHtml = currentHtml.replaceAll("</html>","");
                                        currentHtml = currentHtml.replaceAll("<body>","");
                                        currentHtml = currentHtml.replaceAll("</body>","");

                                        descriptionText = new JTextPane();

                                        //Set the layout for each text pane
                                        layoutConstraints.fill = GridBagConstraints.BOTH;
                                        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
                                        layoutConstraints.insets = new Insets(0,0,10,0);
                                        buttonLayout.setConstraints(descriptionText, layoutConstraints);

                                        descriptionText.setEditable(false);
                                        descriptionText.setDocument(doc1);
                                        descriptionText.setEditorKit(kit1);
                                        descriptionText.setFont(new Font("Arial",Font.BOLD,12));
                                        descriptionText.setText(currentHtml);
                                        descriptionText.setBackground(UiResources.backgroundColor);
                                        descriptionText.setBorder(null);
                                        // The detail button becomes a child of the text pane,
                                        // drawn over its content at the bounds set above, rather
                                        // than a sibling in buttonPanel.
                                        descriptionText.add(detailButton);

                                        buttonPanel.add(descriptionText);

                                        // Set the layout for each panel
                                        layoutConstraints.fill = GridBagConstraints.BOTH;
                                        layoutConstraints.weightx = 1;
                                        layoutConstraints.weighty = 1;
                                        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
                                        itemizedLayout.setConstraints(buttonPanel, layoutConstraints);
                                        itemizedPanel.add(buttonPanel);

                                        //Keep map for future use
                                        Vector header1 = new Vector();
                                        header1.add(0,categoryHtml);
                                        header1.add(1,lineItemHtml);

                                        itemizedDonations.put(organizationName + "~" + contributeDate, header1);

                                        // Update HTML String
                                        itemizedHtml += categoryHtml+lineItemHtml + "<br>";
                                    }
                                }
                            }
                        }
                    
                        // Spacer pane at the top of the panel
                        add(itemizedPanel, itemizedLayout);
               
                } 
                else{
                    // Removes what the panel holds so that the empty-donations message becomes its
                    // only content.
                    itemizedPanel.removeAll();
                    descriptionText = new JTextPane();
                    descriptionText.setEditable(false);
                    descriptionText.setDocument(doc1);
                    descriptionText.setEditorKit(kit1);
       

                    html = "<html><body><table border='0' cellspacing='0' cellpadding='0' width='744' height='70' bgcolor='#ece8cf'>" +
                        "<tr><td valign='top'width='740'  height='50' bgcolor='#ece8cf' >" +
                        "<font style='font-family:arial; font-size: 10px;'>"+
                        "You have not entered any item donations</font></td></tr></table></body></html>";

                    descriptionText.setText(html);

                    descriptionText.setBackground(UiResources.headingColor);

                    layoutConstraints.fill = GridBagConstraints.BOTH;
                    layoutConstraints.weighty = 1.0;
                    layoutConstraints.weightx = 1.0;
                    // Insets are reset to zero here, because an earlier line item may have left a
                    // 10 px bottom inset in the shared constraints.
                    layoutConstraints.insets = new Insets(0,0,0,0);
                    layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
                    itemizedLayout.setConstraints(descriptionText, layoutConstraints);
                    itemizedPanel.add(descriptionText);

                }

            }

        }
    } catch(Exception e){
        // Any failure, such as an XPath error or a cast from unexpected map contents, is printed,
        // and the panel keeps whatever sections were added before it.
        e.printStackTrace();
    }
}


    /**
     * Build the Deduction Summary Page
     *
     */
    public final void buildDeductionSummary(){

          // Restores x=25 for this view, since the itemized and charity views move the pane to
          // x=24.
          scrollPane.setBounds(25,162,(int)contentPanel.getWidth()-33, ScreenSize.contentSize.height - 235);

          // Same left-aligned wrapper as the itemized view, so the summary keeps its preferred
          // width.
          JPanel backgroundPanel = new JPanel();
          backgroundPanel.setBackground(UiResources.backgroundColor);
          backgroundPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

          deductionPanel = new JPanel();
          deductionPanel.setLayout(deductionLayout);
          deductionPanel.setBorder(null);
          deductionPanel.setBackground(UiResources.backgroundColor);

          headingPanel.removeAll();
          headerPanel.remove(headingPanel);
          headingPanel.setLayout(null);
          // The strip sits at x=26 for this view and at x=27 for the other three.
          headingPanel.setBounds(26,106,746,27);
          headingPanel.setBorder(null);
          headingPanel.setBackground(UiResources.headingColor);

          JLabel reportLabel = new JLabel("<html><body><table border='0' cellspacing='0' cellpadding='0'><tr><td >"+
                                            "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                            "Deduction Summary"+
                                            "</b></font></td></tr></table></body></html>");
          reportLabel.setFont(new Font("Arial",Font.BOLD,12));
          reportLabel.setVisible(true);
          reportLabel.setBounds(5,0,285,27);
          headingPanel.add(reportLabel);
          // The preview button will now preview deductionSummaryHtml.
          reportPreviewButton.setActionCommand("DeductionSummary");

          // Initialize the HTML String
          deductionSummaryHtml = "<table border='0' cellspacing='0' cellpadding='0' width='720' >"+UiResources.reportHeaderHtml+
                                  "<tr><td >&nbsp;</td></tr>"+
                                  "<tr><td>"+
                                  "<html><body><table border='0' cellspacing='0' cellpadding='0'><tr><td >"+
                                  "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                  "Deduction Summary</b></font></td></tr></table></body></html>"+
                                  "</td></tr>"+
                                  "<tr><td >&nbsp;</td></tr>"+
                                  "</table>";

         headerPanel.add(headingPanel);

          // Add the deduction items
          entryCount = 0;
          // The call order fixes the order on screen and in the print string: item donations, then
          // cash and expenses, then medical and other.
          buildItemDonations(deductionPanel);

          buildMoneyDonations(deductionPanel);

          buildMedicalDeductions(deductionPanel);

          // With no section added, a single shaded message pane replaces the report. Without it,
          // the viewport would show only the spacer.
          if(entryCount == 0){
               HTMLDocument doc = new HTMLDocument();
               HTMLEditorKit kit = new HTMLEditorKit();

               String html = "<html><body><table border='0' cellspacing='0' cellpadding='0' width='744' height='70' bgcolor='#ece8cf'>" +
                             "<tr><td valign='top'width='740'  height='50' bgcolor='#ece8cf' >" +
                             "<font style='font-family:arial; font-size: 10px;'>"+
                             "You have not entered any donations</font></td></tr></table></body></html>";

               // Create the pane for the empty message
               JTextPane descriptionText =  new JTextPane();
               descriptionText.setEditable(false);
               descriptionText.setDocument(doc);
               descriptionText.setEditorKit(kit);
               descriptionText.setFont(new Font("Arial",Font.BOLD,12));
               descriptionText.setText(html);
               descriptionText.setBackground(UiResources.headingColor);

               layoutConstraints.fill = GridBagConstraints.BOTH;
               layoutConstraints.weighty = 1.0;
               layoutConstraints.weightx = 1.0;
               // Zero insets override any bottom inset a section builder left in the shared
               // constraints.
               layoutConstraints.insets = new Insets(0,0,0,0);
               layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
               deductionLayout.setConstraints(descriptionText, layoutConstraints);
               deductionPanel.add(descriptionText);
          }

          // Add a spacer pane at the top
          this.add(deductionPanel, deductionLayout);
         // Display on screen
         backgroundPanel.add(deductionPanel);
         // The wrapper replaces the previous view in the viewport, and the parent repaint shows
         // the change.
         scrollPane.getViewport().add(backgroundPanel);
         parentPanel.repaint();

    }

    /**
     * Build table of Item Donations in the deduction summary page
     *
     */
    public final void buildItemDonations(JPanel dPanel){

       // Shared by both item lists: the screen pane uses the joined header and table, and the
       // print string uses the changed header.
       String html = "";
       int vectorCount = 0;
       JPanel panelColumn;
       GridBagLayout dLayout;
       try{

            // The same NonCash query as the itemized view, so both reports cover the same
            // elements.
            NodeList nodes =
            XPathAPI.selectNodeList(DPro.document.xmlDocument, "//UsrAcc/Year[@yr='2007']/NonCash");

            String itemHeader = "<html><body>"+
                                "<table border='0' cellspacing='0' cellpadding='0' width='740' valign='top' bgcolor='#ece8cf'>"+
                                "<tr><td valign='top'>"+
                                "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                                "<b>Item Donations</b></font></td></tr>"+
                                "<tr><td colspan='4' >&nbsp;</td></tr>"+
                                "<tr><td width='200'>"+
                                "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                "Charity</b></font></td><td width ='100'>"+
                                "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                "Date</b></font></td><td width ='200'>"+
                                "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                "Description</b></font></td><td width ='200' align='right'>"+
                                "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                "Deduction Amount</b></font></td>"+
                                "<td width='10'>&nbsp;</td></tr>"+
                                "<tr><td colspan='4'>&nbsp;</td></tr></table></body></html>";
      
            // The header starts in its plain form for each build; the loop below changes it after
            // every group it adds.
            itemDonationsHtml = itemHeader;

            // Only an opening table tag. Rows are appended below, and the closing tag is left to
            // the HTML parser.
            itemDonationsTable = "<table border='0' cellspacing='0' cellpadding='0' width='740' valign='top' bgcolor='#ece8cf' >";


            // One on-screen group per NonCash node whose parsed map is non-empty.
            if(nodes.getLength() > 0 && nodes != null){
                for(int j=0; j< nodes.getLength(); j++){

                    //Get data for 2007 by each contribution
                    LinkedHashMap dataMap = DProUtility.parseContributionsByOrg(nodes.item(j));

                    if(dataMap != null && dataMap.size() > 0){

                        JButton detailButton;

                        // Create panel for each group
                        panelColumn = new JPanel();
                        // A new layout and panel per group, so the group's text pane has
                        // constraints of its own.
                        dLayout = new GridBagLayout();
                        panelColumn.setLayout(dLayout);
                        panelColumn.setBackground(UiResources.backgroundColor);

                        detailButton = new JButton(UiResources.detailIcon);
                        detailButton.setVisible(true);
                        detailButton.setBorder(null);
                        detailButton.setBounds(650, 7,UiResources.detailIcon.getIconWidth(),UiResources.detailIcon.getIconHeight());
                        detailButton.setOpaque(false);
                        detailButton.setBorder(null);
                        detailButton.setContentAreaFilled(false);
                        detailButton.addFocusListener(new ButtonFocusHandler(this));
                        detailButton.addMouseListener(new ButtonHoverListener2(this));

                        // Rows are appended to the running table string, so with several NonCash
                        // nodes each later pane shows the rows of every node handled so far.
                        itemDonationsTable +=
                        DProUtility.buildItemDetailHtml(dataMap);
                        // Tags are stripped from the header before it is joined to the table, so
                        // the pane receives one HTML body.
                        itemDonationsHtml =  itemDonationsHtml.replaceAll("<html>", "");
                        itemDonationsHtml = itemDonationsHtml.replaceAll("</html>", "");
                        itemDonationsHtml = itemDonationsHtml.replaceAll("<body>", "");
                        itemDonationsHtml = itemDonationsHtml.replaceAll("</body>", "");
                        html = itemDonationsHtml +itemDonationsTable;


                        HTMLDocument doc = new HTMLDocument();
                        HTMLEditorKit kit = new HTMLEditorKit();


                        // Create the text pane for this group
                        JTextPane descriptionText =  new JTextPane();

                        layoutConstraints.fill = GridBagConstraints.BOTH;
                        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
                        layoutConstraints.weighty = 1.0;
                        layoutConstraints.weightx = 1.0;
                        // A 10 px bottom inset inside the group panel; the panel itself is given
                        // zero insets when added to the summary.
                        layoutConstraints.insets = new Insets(0,0,10,0);
                        dLayout.setConstraints(descriptionText, layoutConstraints);

                        descriptionText.setEditable(false);
                        descriptionText.setDocument(doc);
                        descriptionText.setEditorKit(kit);
                        descriptionText.setFont(new Font("Arial",Font.BOLD,12));
                        descriptionText.setText(html);
                        descriptionText.setBackground(UiResources.headingColor);

                        panelColumn.add(descriptionText);

                        //Set the center panel content
                        layoutConstraints.fill = GridBagConstraints.BOTH;
                        layoutConstraints.weighty = 1.0;
                        layoutConstraints.weightx = 1.0;
                        layoutConstraints.insets = new Insets(0,0,0,0);
                        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
                        deductionLayout.setConstraints(panelColumn, layoutConstraints);
                        dPanel.add(panelColumn);

                        // The offset 5 is the length of "</tr>". The rule row goes right after the
                        // first row, the title. For example, if that "</tr>" starts at index 300,
                        // characters 0 to 304 are kept, the rule is inserted, and the rest follows
                        // from 305.
                        int htmlTag = 0;
                        htmlTag = itemDonationsHtml.indexOf("</tr>");
                        itemDonationsHtml = itemDonationsHtml.substring(0, htmlTag + 5)+
                                                "<tr><td bgcolor='black' colspan='4'><hr></td></tr>"+
                                                itemDonationsHtml.substring(htmlTag+5);
                        // The print version gets the header with the rule plus the table so far,
                        // while the screen pane keeps the version without the rule.
                        deductionSummaryHtml += itemDonationsHtml+itemDonationsTable;
                        // The report header and a blank row go in before the first "<tr>", so the
                        // header field afterwards opens with the report header.
                        htmlTag = itemDonationsHtml.indexOf("<tr>");
                        itemDonationsHtml = itemDonationsHtml.substring(0, htmlTag) + UiResources.reportHeaderHtml +
                                            "<tr><td >&nbsp;</td></tr>"+
                                            itemDonationsHtml.substring(htmlTag);

                        // The detail button's action goes to ReportActionListener, and the button
                        // is drawn over the group's text pane at x=650.
                        detailButton.addActionListener(new ReportActionListener(this));
                        // Attach detailButton to the text pane
                        descriptionText.add(detailButton);              
                        // One more section shown, so the summary's empty message is suppressed.
                        entryCount++;
                        }
                }
            }
    
      }catch(Exception e){
            e.printStackTrace();
      }
    }

    /**
     *
     *Create panels for the money donation and expenses sections
     *
     */
     public final void buildMoneyDonations(JPanel dPanel){

     // Slot 0 holds the Cash section and slot 1 the OPE (expenses and mileage) section, in the
     // order of nodeName below.
     JPanel[] donationPanel = new JPanel[2];
     JButton[] donationButton = new JButton[2];

     GridBagLayout dLayout;

     String html = "";
     int vectorCount = 0;

     Vector days = new Vector();
     Vector months = new Vector();
     Vector years = new Vector();

     try{
         Document doc1 = DPro.document.xmlDocument;
         NodeList nodes = null;
         String[] nodeName = {"Cash","OPE"};
         // A single GridBagLayout shared by both section panels; its constraints are kept per
         // component.
         dLayout = new GridBagLayout();

         for(int i=0;i<nodeName.length;i++){
             donationPanel[i] = new JPanel();
             donationPanel[i].setLayout(dLayout);
             donationPanel[i].setBackground(UiResources.backgroundColor);
             // The Cash query runs here, and the OPE query in the else branch, so nodes always
             // belongs to the section being built in this pass.
             if(nodeName[i].equals("Cash"))
                 nodes = XPathAPI.selectNodeList(doc1, "//UsrAcc/Year[@yr='2007']/Cash");

             JButton detailButton;
             if(nodeName[i].equals("Cash")){

                 detailButton = new JButton(UiResources.detailIcon);

                 detailButton.setBorder(null);
                 detailButton.setVisible(true);
                 detailButton.setBounds(650, 7,UiResources.detailIcon.getIconWidth(),UiResources.detailIcon.getIconHeight());
                 donationButton[i] = detailButton;
                 donationButton[i].addFocusListener(new ButtonFocusHandler(this));
                 donationButton[i].addMouseListener(new ButtonHoverListener2(this));

                 // The header for the Cash section, with six columns: charity, date, payment
                 // method, donation amount, benefit received and deduction amount.
                 moneyDonationsHtml = "<html><body><table border='0' cellspacing='0' cellpadding='0' "+
                               "width='740' bgcolor='#ece8cf'>"+
                               "<tr><td valign='top'>"+
                               "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                               "Money Donations</b></font></td></tr>"+
                               "<tr><td colspan='6'>&nbsp;</td></tr>"+
                               "<tr>"+
                               "<td width='190' valign='top' ><font style='font-family:arial; font-size: 12px;font-weight:bold;'"+
                               "><b>Charity"+"</b></font></td>"+
                               "<td width ='100' valign='top'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                               "Date"+"</b></font></td>"+
                               "<td width ='80'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                               "Payment<br>Method"+"</b></font></td>"+
                               "<td width ='90' align='right' ><font style='font-family:arial; font-size: 12px;font-weight:bold;'"+
                               "><b>Donation<br>Amount"+"</b></font></td>"+
                               "<td width ='90' align='right'><font style='font-family:arial; font-size: 12px;font-weight:bold;'"+
                               "><b>Benefit<br>Received"+"</b></font></td>"+
                               "<td width ='150' align='right' valign='top' ><font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                               "<b>Deduction Amount"+"</b></font></td>"+
                               "<td width='10'>&nbsp;</td></tr>"+
                               "<tr><td colspan='6'>&nbsp;</td></tr></table></body></html>";
               
             }
            else{
                if(nodeName[i].equals("OPE")){
                    nodes = XPathAPI.selectNodeList(doc1, "//UsrAcc/Year[@yr='2007']/OPE");

                    detailButton = new JButton(UiResources.detailIcon);

                    detailButton.setVisible(true);
                    detailButton.setBorder(null);
                    detailButton.setBounds(650, 7,UiResources.detailIcon.getIconWidth(),UiResources.detailIcon.getIconHeight());
                    donationButton[i] = detailButton;
                    donationButton[i].setBounds(650, 7, UiResources.detailIcon.getIconWidth(),UiResources.detailIcon.getIconHeight());
                    // The OPE button gets different focus and hover listener classes from the Cash
                    // button.
                    donationButton[i].addFocusListener(new ReportsFocusListener2(this));
                    donationButton[i].addMouseListener(new ReportsButtonHoverAdapter(this));

                    // The expenses header used for the print string. The screen pane uses a
                    // separate header string built inside the loop.
                    expensesHtml= "<html><body><table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>"+
                                      "<tr><td valign='top'>"+
                                      "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                                      "<b>Expenses & Mileage</b></td></tr>"+
                                      "<tr><td colspan='6'>&nbsp;</td></tr>"+
                                      "<tr><td width='190'>"+
                                      "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                      "Charity</b></font></td>"+
                                      "<td width ='95'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                      "&nbsp;Date</b></font></td>"+
                                      "<td width ='110'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                      "&nbsp;Description</b></font></td>"+
                                      "<td width ='100' align='right' ><font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                                      "<b>Expenses</b></font></td>"+
                                      "<td width ='70' align='right' ><font style='font-family:arial; font-size: 12px;"+
                                      "font-weight:bold;'><b>Miles</b></font></td>"+
                                      "<td width ='120' align='right'><font style='font-family:arial; font-size: 12px;"+
                                      "font-weight:bold;'><b>Deduction Amount"+"</b></font></td>"+
                                      "<td width='10'>&nbsp;</td></tr>"+
                                      "<tr><td colspan='6'>&nbsp;</td></tr></table></body></html>";
                }
            }
             // Each node of the current kind whose date-grouped map is non-empty adds a text pane
             // to that section's panel.
             if(nodes.getLength() > 0 && nodes != null){
                    for(int j=0; j< nodes.getLength(); j++){

                        // Unlike the item list, this list is grouped by date. nodeName[i] tells
                        // buildDetailedTableHtml below which row format to use.
                        LinkedHashMap dataMap = DProUtility.parseContributionsByDate(nodes.item(j));

                        if( dataMap != null && dataMap.size() > 0){

                            int beginning = 0;
                            int endLine = 0;
                            int endTable = 0;
                            String tableHeader = "";
                            // An opening table tag plus rows; a closing tag is added in each
                            // branch below.
                            String tableBody = "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>"+
                                               DProUtility.buildDetailedTableHtml(dataMap, nodeName[i]);
                            String table2 = "";
                            HTMLDocument doc = new HTMLDocument();
                            HTMLEditorKit kit = new HTMLEditorKit();

                            JTextPane descriptionText =  new JTextPane();
                            descriptionText.setEditable(false);
                            descriptionText.setDocument(doc);
                            descriptionText.setEditorKit(kit);
                            descriptionText.setBackground(UiResources.headingColor);
                            descriptionText.setFont(new Font("Arial",Font.BOLD,12));

                            layoutConstraints.fill = GridBagConstraints.BOTH;
                            layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
                            layoutConstraints.weighty = 1.0;
                            layoutConstraints.weightx = 1.0;

                            // The section's detail button is attached to the pane before its HTML
                            // is set, and sits at x=650, y=7.
                            descriptionText.add(donationButton[i]);

                            // Slot 0 is always Cash. The OPE case is tested again by name in the
                            // else branch.
                            if(i==0){
                               cashTable = tableBody;
                               cashTable = cashTable+ "</table>";
                               html = moneyDonationsHtml + cashTable;
                               html =  html.replaceAll("<html>", "");
                               html = html.replaceAll("</html>", "");
                               html = html.replaceAll("<body>", "");
                               html = html.replaceAll("</body>", "");

                               descriptionText.setText(html);

                               // A 5 px bottom inset inside the section panel, narrower than the
                               // 10 px used for item groups.
                               layoutConstraints.insets = new Insets(0,0,5,0);
                               dLayout.setConstraints(descriptionText, layoutConstraints);
                               donationPanel[i].add(descriptionText);
                               // The same rule-row and report-header insertion as the item list:
                               // the rule goes after the title row using the 5-character "</tr>"
                               // offset, and the header before the first "<tr>".
                               beginning = moneyDonationsHtml.indexOf("</tr>");                            
                               moneyDonationsHtml =
                               moneyDonationsHtml.substring(0, beginning+5)+
                               "<tr><td  colspan='6'><hr></td></tr>"+
                               moneyDonationsHtml.substring(beginning+5);
                               deductionSummaryHtml += moneyDonationsHtml + cashTable;
                               beginning = moneyDonationsHtml.indexOf("<tr>");
                               moneyDonationsHtml = moneyDonationsHtml.substring(0, beginning) + UiResources.reportHeaderHtml +
                                                   "<tr><td >&nbsp;</td></tr>"+
                                                   moneyDonationsHtml.substring(beginning);
                               // The Cash detail button's action goes to ReportPreviewAction.
                               donationButton[i].addActionListener(new ReportPreviewAction(this));
                               entryCount++;
                            }
                            else{
                                if(nodeName[i].equals("OPE")){
                                    expensesTable = tableBody;
                                    expensesTable = expensesTable+ "</table>";
                                    // The screen header for expenses. It differs from expensesHtml
                                    // by a title cell spanning four columns and
                                    // "Deduction<br>Amount" split over two lines.
                                    String html2  = "<html><body><table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>"+
                                                    "<tr><td valign='top' colspan='4'>"+
                                                    "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                                    "Expenses & Mileage</b></td></tr>"+
                                                    "<tr><td colspan='6'>&nbsp;</td></tr>"+
                                                    "<tr><td width='190'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                                    "Charity</b></font></td><td width ='95'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                                    "&nbsp;Date</b></font></td><td width ='110'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                                    "&nbsp;Description</b></font></td><td width ='100' align='right' ><font style='"+
                                                    "font-family:arial; font-size: 12px;font-weight:bold;'><b>Expenses</b></font></td><td width ='70' "+
                                                    "align='right' ><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>Miles</b></font></td>"+
                                                    "<td width ='120' align='right'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                                    "Deduction<br>Amount"+
                                                    "</b></font></td><td width='10'>&nbsp;</td></tr>"+
                                                    "<tr><td colspan='6'>&nbsp;</td></tr></body></html>";
                                    table2 = expensesTable;
                                    html2 = html2+table2;
                                    html2 =  html2.replaceAll("<html>", "");
                                    html2 = html2.replaceAll("</html>", "");
                                    html2 = html2.replaceAll("<body>", "");
                                    html2 = html2.replaceAll("</body>", "");
                                    // Every width='190' in the combined header and row string
                                    // becomes width='130', which narrows the Charity column.
                                    html2 =  html2.replaceAll("width='190'", "width='130'");
                                    // Every copy of the opening table tag, both the header's and
                                    // the one at the start of tableBody, is removed and one copy
                                    // is put back at the front, so header and rows share one
                                    // table. Its characters are not regex metacharacters, so
                                    // replaceAll matches them literally.
                                    String table1 = "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>";
                                    html2 =  html2.replaceAll(table1, "");
                                    tableBody = table1+html2;
                                    descriptionText.setText(tableBody);
                                    layoutConstraints.insets = new Insets(0,0,5,0);
                                    dLayout.setConstraints(descriptionText, layoutConstraints);
                                    donationPanel[i].add(descriptionText);
                                    beginning = expensesHtml.indexOf("</tr>");
                                    expensesHtml = expensesHtml.substring(0, beginning+5)+
                                                    "<tr><td  colspan='6'><hr></td></tr>"+
                                                    expensesHtml.substring(beginning+5);
                                    // The print string gets expensesHtml with the rule row, not
                                    // the narrower screen header built above.
                                    deductionSummaryHtml += expensesHtml + expensesTable;
                                    beginning = expensesHtml.indexOf("<tr>");
                                    expensesHtml = expensesHtml.substring(0, beginning) + UiResources.reportHeaderHtml +
                                                    "<tr><td >&nbsp;</td></tr>"+
                                                    expensesHtml.substring(beginning);
                                    // The OPE detail button's action goes to OpeActionListener.
                                    donationButton[i].addActionListener(new OpeActionListener(this));
                                    entryCount++;
                                }
                            }
                            // The section panel takes a full row of the summary; this runs once
                            // for each node that added a pane.
                            layoutConstraints.fill = GridBagConstraints.BOTH;
                            layoutConstraints.weighty = 1.0;
                            layoutConstraints.weightx = 1.0;
                            layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
                            deductionLayout.setConstraints(donationPanel[i], layoutConstraints);
                            dPanel.add(donationPanel[i]);
                        }
                    }
                }
            }
    }
   catch(Exception p){
   }
}

    /**
     *Create panel for Medical Deduction section
     *
     */
     public final void buildMedicalDeductions(JPanel dPanel){

     // Its own panel, layout and constraints, so the medical section does not touch the shared
     // layoutConstraints.
     JPanel medicalPanel = new JPanel();
     
     GridBagLayout medicalLayout = new GridBagLayout();
     medicalPanel.setLayout(medicalLayout);
     JTextPane tempPane = new JTextPane();  
     JTextPane medicalText = new JTextPane();
     GridBagConstraints gbc;

     medicalPanel.setBackground(UiResources.backgroundColor);

     // The button is built before the try; it is attached and given a listener only if there are
     // rows to show.
     JButton detailButton = new JButton(UiResources.detailIcon);

      detailButton.setBorder(null);
      detailButton.setVisible(true);
      detailButton.setBounds(650, 7,UiResources.detailIcon.getIconWidth(),UiResources.detailIcon.getIconHeight());
      detailButton.setOpaque(false);
      detailButton.setBorder(null);
      detailButton.setContentAreaFilled(false);
      detailButton.addFocusListener(new ButtonFocusHandler(this));
      detailButton.addMouseListener(new ButtonHoverListener2(this));

     try{

        Document doc2 = DPro.document.xmlDocument;


         // Every OtherD element anywhere in the document is passed on. Unlike the other sections,
         // this lookup has no year filter.
         NodeList nodes = doc2.getElementsByTagName("OtherD");


         String tableBody = "";

         // An empty result means no medical section at all: no panel, no print HTML and no change
         // to entryCount.
         tableBody = DProUtility.buildMedicalDeductionsHtml(nodes);

         if(tableBody.length() > 0){

                 // A four-column header: category, date, description and deduction amount.
                 String medicalHeader = "<html><body><table border='0' cellspacing='0' cellpadding='0' width='740' "+
                 "bgcolor='#ece8cf'><tr><td valign='top'>"+
                 "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                 "Medical & Other</b></font></td></tr><tr><td colspan='4'>&nbsp;</td></tr>"+
                 "<tr><td width='150'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                 "Category</b></font></td><td width ='100'><font style='font-family:arial; font-size: 12px;"+
                 "font-weight:bold;'><b>Date</b></font></td>"+
                 "<td width ='200'><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                 "Description</b></font></td><td width ='150' align='right'>"+
                 "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                 "<b>Deduction Amount &nbsp;&nbsp;&nbsp;</b></font></td>"+
                 "</tr><tr><td colspan='4'>&nbsp;</td></tr></table></body></html>";
                 medicalHtml = medicalHeader;


                 // An opening table tag plus the rows, with no closing tag, as in the other
                 // sections.
                 medicalTable = "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf' >";

                 medicalTable += tableBody;

                 String html = medicalHtml+medicalTable;

                 html = html.replaceAll("<html>", "");
                 html = html.replaceAll("</html>", "");
                 html = html.replaceAll("<body>", "");
                 html = html.replaceAll("</body>", "");

                HTMLDocument doc = new HTMLDocument();
                 HTMLEditorKit kit = new HTMLEditorKit();

                 medicalText.setEditable(false);
                 medicalText.setDocument(doc);
                 medicalText.setEditorKit(kit);
                 medicalText.setText(html);
                 medicalText.setFont(new Font("Arial",Font.BOLD,12));
                 medicalText.setBackground(UiResources.headingColor);

                 // A new constraints object with weightx 0 for the text pane. Its other fields
                 // keep their GridBagConstraints defaults.
                 gbc = new GridBagConstraints();

                 gbc.fill = GridBagConstraints.BOTH;
                 gbc.gridwidth = GridBagConstraints.REMAINDER;
                 gbc.weightx = 0;

                 medicalLayout.setConstraints(medicalText, gbc);
                 medicalPanel.add(medicalText);
                 medicalText.add(detailButton);

                 //Get a set of alternated html string for print out
                 int beginning = medicalHtml.indexOf("</tr>");
                 medicalHtml = medicalHtml.substring(0, beginning+5)
                                 +"<tr><td  colspan='4'><hr></td></tr>"
                                 +medicalHtml.substring(beginning+5);
                 deductionSummaryHtml += medicalHtml+medicalTable;

                 beginning = medicalHtml.indexOf("<tr>");
                 medicalHtml = medicalHtml.substring(0, beginning)+ UiResources.reportHeaderHtml +
                                "<tr><td >&nbsp;</td></tr>"+
                                 medicalHtml.substring(beginning);

                 // The medical detail button's action goes to MedicalActionListener.
                 detailButton.addActionListener(new MedicalActionListener(this));

                 // The same gbc is reused with weights 1 for the section panel. setConstraints
                 // stored a copy earlier, so the text pane keeps weightx 0.
                 gbc.fill = GridBagConstraints.BOTH;
                 gbc.weighty = 1.0;
                 gbc.weightx = 1.0;
                 gbc.gridwidth = GridBagConstraints.REMAINDER;
                 deductionLayout.setConstraints(medicalPanel, gbc);
                 dPanel.add(medicalPanel);

                 layoutHeight += 500;
                 entryCount++;                 
         }

    }
     catch(Exception m){
          
         m.printStackTrace();
     }
}

 /**
     * Create the Donation By Charity panel which contains donations attributed by
     * each charity organizations
     *
     */
     public final void buildCharityDonations(){


          // The panel is created again a few lines below with its layout;
          // buildOrganizationDonations fills the charityPanel field, so that must be set before
          // the call.
          charityPanel = new JPanel();
          scrollPane.setBounds(24,162,(int)contentPanel.getWidth()-33, ScreenSize.contentSize.height - 235);

          JPanel backgroundPanel = new JPanel();
          backgroundPanel.setBackground(UiResources.backgroundColor);
          backgroundPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

          charityPanel = new JPanel();
          charityPanel.setLayout(charityLayout);
          charityPanel.setBorder(null);
          charityPanel.setBackground(UiResources.backgroundColor);

      
          headingPanel.removeAll();
          headerPanel.remove(headingPanel);
          headingPanel.setLayout(null);
          headingPanel.setBounds(27,106,746,27);
          headingPanel.setBorder(null);
          headingPanel.setBackground(UiResources.headingColor);


          JLabel reportLabel = new JLabel("<html><body><table border='0' cellspacing='0' cellpadding='0'><tr><td>"+
                                            "<font style='font-family:arial; font-size: 12px;"+
                                            "font-weight:bold;'><b>"+
                                            "Donations by Charity"+
                                            "</b></font></td></tr></table></body></html>");
          reportLabel.setFont(new Font("Arial",Font.BOLD,12));
          reportLabel.setVisible(true);
          reportLabel.setBounds(5,0,250,27);
          headingPanel.add(reportLabel);
          // The preview button will now preview organizationHtml.
          reportPreviewButton.setActionCommand("DonationByCharity");

          // Build HTML table string
          organizationHtml = "<table border='0' cellspacing='0' cellpadding='0' width='720' >"+UiResources.reportHeaderHtml+
                              "<tr><td >&nbsp;</td></tr>"+
                              "<tr><td>"+
                              "<html><body><table border='0' cellspacing='0' cellpadding='0'><tr><td>"+
                              "<font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                              "Donations by Charity</b></font></td></tr></table></body></html>"+
                              "</td></tr>"+
                              "<tr><td >&nbsp;</td></tr>"+
                              "</table>";
          // Reset so that the empty-message check below counts only this build's organizations.
          organizationCount = 0;

          buildOrganizationDonations();

          if(organizationCount == 0){
               HTMLDocument doc = new HTMLDocument();
               HTMLEditorKit kit = new HTMLEditorKit();
                  String html = "<html><body><table border='0' cellspacing='0' cellpadding='0' width='744' height='70' bgcolor='#ece8cf'>" +
                             "<tr><td valign='top'width='740'  height='50' bgcolor='#ece8cf' >" +
                             "<font style='font-family:arial; font-size: 10px;'>"+
                             "You have not entered any donations</font></td></tr></table></body></html>";

               // Create the pane for the empty message
               JTextPane descriptionText =  new JTextPane();
               descriptionText.setEditable(false);
               descriptionText.setDocument(doc);
               descriptionText.setEditorKit(kit);
               descriptionText.setFont(new Font("Arial",Font.BOLD,12));
               descriptionText.setText(html);
               descriptionText.setBackground(UiResources.headingColor);

               layoutConstraints.fill = GridBagConstraints.BOTH;
               layoutConstraints.weighty = 1.0;
               layoutConstraints.weightx = 1.0;
               layoutConstraints.insets = new Insets(0,0,0,0);
               layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
               charityLayout.setConstraints(descriptionText, layoutConstraints);
               charityPanel.add(descriptionText);
          }

          // Resolves to the add(JPanel, GridBagLayout) overload and puts a one-pixel spacer at the
          // top of charityPanel.
          this.add(charityPanel, charityLayout);
          headerPanel.add(headingPanel);

          // Display on screen
          backgroundPanel.add(charityPanel);
          scrollPane.getViewport().add(backgroundPanel);
          // Scrolls back to the top; the previous view's scroll position would otherwise carry
          // over to this one.
          scrollPane.getViewport().setViewPosition(new Point(0,0));
          contentPanel.add(scrollPane);
          parentPanel.repaint();
     }


     /**
      * Adds one panel to charityPanel for every organization with any Cash, NonCash or OPE summary
      * HTML. It also appends each one to organizationHtml and records it in organizationDonations.
      * Organizations with no such HTML are left out and not counted.
      */
     public final void buildOrganizationDonations(){

    // Create panel and buttons and text panes
        JPanel contentPanel;

        GridBagConstraints gbc;
        GridBagLayout cLayout;
        try{
        // Get data from the user document
        Document doc = DPro.document.xmlDocument;

        Vector orgNodes = new Vector();
        Vector orgDescrs1 = new Vector();
        Vector addresses1 = new Vector();

        Vector categoryNames = new Vector();

        // The element names whose totals buildCategorySummaryHtml lays out for each organization.
        String[] nodeList = {"Cash","NonCash","OPE"};

        String html = "";
        String html1 = "";
        String html2 = "";


        organizationDonations = new LinkedHashMap();


         // Collects the attribute entries of every element child of every Organizations element
         // anywhere in the document. Text and comment nodes are skipped by the node-type checks.
         NodeList organizations = doc.getElementsByTagName("Organizations");
         /**
          *Get Organization and addresses from user document
          *
        */
         for(int p=0; p< organizations.getLength(); p++){
             if(organizations.item(p).getNodeType() == Node.ELEMENT_NODE){
                 NodeList organizationNode = organizations.item(p).getChildNodes();
                 for(int q = 0; q < organizationNode.getLength(); q++){
                        if(organizationNode.item(q).getNodeType() == Node.ELEMENT_NODE)
                            orgNodes.add(DProUtility.getAttributeStrings(organizationNode.item(q)));
                 }
             }
         }

        /**
          *get these attributes by sequence
        */

        for(int p=0; p< orgNodes.size(); p++){
            Vector temp = (Vector)orgNodes.get(p);
            orgDescrs1.add(DProUtility.findValueByKey("name", temp));
            addresses1.add(DProUtility.findValueByKey("addr", temp));
        }

        for(int z = 0; z<orgDescrs1.size(); z++){
             String orgNode = (String) orgDescrs1.get(z);

             String orgAddr = (String) addresses1.get(z);

             // The unescaped name serves as the display text, the button's action command, the
             // summary lookup key and the organizationDonations key. Two organizations with the
             // same name show two panels but share one map entry, the later one.
             String orgDescr = DProUtility.unescapeXml(orgNode);

             String orgHtml1 = "";

             // build panel for each organization node
             contentPanel = new JPanel();
             cLayout = new GridBagLayout();
             contentPanel.setLayout(cLayout);
             contentPanel.setBorder(null);
             contentPanel.setSize(new Dimension(720, 20));
             contentPanel.setBackground(UiResources.backgroundColor);
             String orgName = orgDescr;

             JButton orderButton = new JButton(UiResources.organizationDetailIcon);
             orderButton.setBounds(450, 10, UiResources.organizationDetailIcon.getIconWidth(), UiResources.organizationDetailIcon.getIconHeight());
             orderButton.setBorder(null);
             // OrgButtonActionListener receives the organization name through the action command,
             // the same string used as the organizationDonations key.
             orderButton.setActionCommand(orgDescr);
             orderButton.addFocusListener(new ButtonFocusHandler(this));
             orderButton.addMouseListener(new ButtonHoverListener2(this));
             orderButton.addActionListener(new OrgButtonActionListener(this));

             HTMLDocument doc1 = new HTMLDocument();
             HTMLEditorKit kit1 = new HTMLEditorKit();

             // Lay out total amount for each category
              html2 = DProUtility.buildCategorySummaryHtml(doc,nodeList,orgDescr);

              if(html2.length() > 0){
                    // get table header
                   orgHtml1 = "<html><body><table border='0' width='740' cellspacing='0' cellpadding='0' bgcolor='#ece8cf'>"+
                   "<tr><td width ='300'><font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                   orgDescr+
                   "</font></td></tr>"+
                   "<tr><td width ='300'>"+
                   "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                   orgAddr+
                   "</font></td></tr>"+
                   "<tr><td><hr></td></tr>"+
                   "</table>";
         
                   //get table column names for each donation category
                   html = orgHtml1 +
                         "<table border='0' cellspacing='0' cellpadding='0' width ='740' bgcolor='#ece8cf'>"+
                         "<tr><td width='200'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Donation Type</b></font></td>"+
                         "<td width='100'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Date</b></font></td>"+
                         "<td width='200' align='right'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Deduction Amount</b></font></td>"+
                         "<td>&nbsp;</td>"+
                         "</tr></table>";

                   // An opening table tag plus the category summary rows; the closing tag is left
                   // to the HTML parser.
                   String itemHtml = "<table border='0' align='top' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf' >"+html2 ;
                   organizationHtml += html + itemHtml;
                   // The screen pane gets header, column names and rows, while the map's first
                   // element keeps only the header and column names.
                   String orgHtml2 = html + itemHtml + "</body></html>";   // For displaying sub-panel in the screen
                   String html4 = html+ "</body></html>";  // header part kept with the panel data

                    JTextPane descriptionText =  new JTextPane();
                    gbc = new GridBagConstraints();

                    gbc.fill = GridBagConstraints.BOTH;
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                    gbc.weighty = 1.0;
                    gbc.weightx = 1.0;
                    // A 10 px bottom inset separates organizations inside their own panel.
                    gbc.insets = new Insets(0,0,10,0);
                    cLayout.setConstraints(descriptionText, gbc);

                    descriptionText.setEditable(false);
                    descriptionText.setDocument(doc1);
                    descriptionText.setEditorKit(kit1);
                    descriptionText.setText(orgHtml2);
                    descriptionText.setBackground(UiResources.backgroundColor);
                    descriptionText.add(orderButton);
                    contentPanel.add(descriptionText);

                   // Keep header and table html of this organization
                   Vector temp = new Vector();

                   temp.add(0,html4);
                   temp.add(1,itemHtml);

                    gbc.fill = GridBagConstraints.BOTH;
                    gbc.weightx = 1.0;
                    gbc.weighty = 1.0;
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                    charityLayout.setConstraints(contentPanel, gbc);
                    charityPanel.add(contentPanel);

                    // The map stores the header-only HTML at index 0 and the item table at index
                    // 1.
                    organizationDonations.put(orgName,temp); // Keep panel data for later use

                    // Each organization shown adds 520 to layoutHeight and one to the count that
                    // suppresses the empty message.
                    layoutHeight += 520;
                    organizationCount++;
                 }


          }

        }
        catch(Exception o1){
            o1.printStackTrace();
        }
   }


    /**
     * Build IRS Schedule A, displayed in the form of a table
     *
     */
    public final void buildScheduleA(){

        try{

              // This view uses its own bounds: x=27, y=158, and 49 px narrower than contentPanel,
              // against 33 px for the other views.
              scrollPane.setBounds(27,158,(int)contentPanel.getWidth()-49, ScreenSize.contentSize.height - 235);

              // There is no FlowLayout wrapper here; scheduleAPanel itself becomes the viewport
              // view.
              scheduleAPanel = new JPanel();
              scheduleAPanel.setLayout(scheduleALayout);
              scheduleAPanel.setBackground(UiResources.backgroundColor);

              headingPanel.removeAll();
              headerPanel.remove(headingPanel);
              headingPanel.setLayout(null);
              headingPanel.setBounds(27,106,746,27);
              headingPanel.setBorder(null);
              headingPanel.setBackground(UiResources.headingColor);

              JLabel label = new JLabel("<html><body><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                                        "IRS Schedule A</b></font></body></html>");
              label.setFont(new Font("Arial",Font.BOLD,12));
              label.setVisible(true);
              label.setBounds(5,0,200, 30);
              headingPanel.add(label);

              headerPanel.add(headingPanel);

              JPanel itemTable = new JPanel();
              GridBagLayout buttonLayout = new GridBagLayout();
              itemTable.setLayout(buttonLayout);
              itemTable.setBorder(null);
              itemTable.setBackground(UiResources.backgroundColor);

              // The preview button will now preview scheduleAHtml.
              reportPreviewButton.setActionCommand("ScheduleA");

              HTMLDocument doc = new HTMLDocument();
              HTMLEditorKit kit = new HTMLEditorKit();

              JTextPane headerPane = new JTextPane();
              headerPane.setDocument(doc);
              headerPane.setEditorKit(kit);

                //get table column names
              String header1 = "<table border='0' cellspacing='0' cellpadding='0'  width='700' ><tr><td>"+
                               "<font style='font-family:arial; font-size: 10px;'>The items below should be"+
                               " entered on Schedule A on your 2007 tax return.</font></td></tr></table>"+
                               "<html><body><table table border='0' cellspacing='0' cellpadding='0'  >"+
                               "<tr><td width='100'><font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                               "Line"+"</font></td>"+
                               "<td width='250'><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                               "Item"+"</font></td>"+
                               "<td width='150' align='right' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+
                               "Amount"+"</font></td>"+
                               "</tr></table>";

              // combine item table and header and build  schedule A HTML string
              String header2 = "<table border='0' cellspacing='0' cellpadding='0'>"+
                                DProUtility.buildScheduleAHtml(DPro.document.xmlDocument);
              String headerHtml = header2;
              headerHtml= header2+"</table></body></html>";
              // The print version puts the report header and title first, then the same
              // explanatory and column header and item table shown on screen.
              scheduleAHtml = "<table border='0' cellspacing='0' cellpadding='0' width='740'>"+UiResources.reportHeaderHtml+
                              "<tr><td >&nbsp;</td></tr>"+
                               "<tr><td>"+
                              "<html><body><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>"+
                              "IRS Schedule A</b></font></body></html>"+
                              "</td></tr>"+
                              "<tr><td>&nbsp;</td></tr>"+
                              "</table>"+
                              header1+
                              headerHtml;

              // Build item table
              headerPane.setText(header1+headerHtml); 
              headerPane.setBackground(UiResources.headingColor);
              headerPane.setEditable(false);
     
              // Uses the shared constraints. Insets are not set here, so whatever inset a previous
              // builder left applies to this pane.
              layoutConstraints.fill = GridBagConstraints.BOTH;
              layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
              layoutConstraints.weighty = 1.0;
              layoutConstraints.weightx = 1.0;
              buttonLayout.setConstraints(headerPane, layoutConstraints);

              // Keeps the closed item table HTML in the public field.
              itemCountText = headerHtml;             
              itemTable.add(headerPane);

              // add panel to the main panel. Create layout constraints for main panel
              layoutConstraints.fill = GridBagConstraints.BOTH;
              layoutConstraints.weighty = 1.0;
              layoutConstraints.weightx = 1.0;
              layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
              scheduleALayout.setConstraints(itemTable, layoutConstraints);
              scheduleAPanel.add(itemTable);

              // Replaces the previous viewport view directly with the Schedule A panel.
              scrollPane.getViewport().add(scheduleAPanel);
              contentPanel.add(scrollPane);

          }catch(Exception p){
              // A failure, for example from building the Schedule A rows, is printed, and the
              // viewport keeps whatever it held before the failing step.
              p.printStackTrace();
          }

}


 /**
  * Handles selection changes of the report types comboBox and displays the
  * view corresponding to the selected index.
  * @param event
  */
 public final void itemStateChanged(ItemEvent event) {
          int newAccountIndex = 0;
          // JComboBox fires DESELECTED for the old entry and SELECTED for the new one, so reacting
          // only to SELECTED rebuilds once per change. Choosing the already selected entry fires
          // neither, so it does not refresh.
          if(event.getStateChange() == ItemEvent.SELECTED){
               switch(reportComboBox.getSelectedIndex()){
                   case (0):
                        // Clearing the viewport before each builder runs means a builder that
                        // fails early leaves it empty rather than showing the old report.
                        scrollPane.getViewport().removeAll();
                        this.buildDeductionSummary();
                     break;
                   case (1):
                        scrollPane.getViewport().removeAll();
                        this.buildItemizedView();
                        break;
                   case (2):
                   scrollPane.getViewport().removeAll();
                     this.buildCharityDonations();
                     break;
                   case (3):
                   scrollPane.getViewport().removeAll();
                        this.buildScheduleA();
                     break;
                   default:
                        break;
               }
            }else if (event.getStateChange() == ItemEvent.DESELECTED){
            }
       }

 /**
  * Used by getInstance on repeat calls. It drops the whole content tree and builds it again, so
  * the new combo box starts at index 0 and the Deduction Summary is shown whatever report was
  * open.
  */
 public final void rebuild(){

     contentPanel.removeAll();
     this.remove(contentPanel);
     buildContent();
     this.repaint();
 }
 
/**
 * Handle action performed for help button and preview button
 * @param event
 */
public final void actionPerformed(ActionEvent event){
    // When the static ComboOwner.open flag is set, the handler returns at once, so no help dialog
    // or preview opens.
    if(ComboOwner.open)
        return;
    ComboOwner c = new ComboOwner();

    JTextPane t1 = new JTextPane();
    JTextPane t2 = new JTextPane();
    JTextPane t3 = new JTextPane();
    int newAccountIndex = 0;
    String htmlText = "";

    // Constructing HelpDialog2 is the whole action; the reference is not kept.
    if(event.getSource() == helpButton){
        HelpDialog2 hd = new HelpDialog2(DPro.instance, false);
    }
    else if(event.getSource() == reportPreviewButton){
	if(((JButton) event.getSource()).getActionCommand().equals
                         ("DonationByCharity")){
                // Strips the nested html and body tags and stores the result back in the field, so
                // a later preview of the same view finds nothing more to strip.
                organizationHtml = organizationHtml.replaceAll("<html>", "");
                organizationHtml = organizationHtml.replaceAll("</html>", "");
                organizationHtml = organizationHtml.replaceAll("<body>", "");
                organizationHtml = organizationHtml.replaceAll("</body>", "");
               // The HTML goes into a fresh text pane passed as the third argument of
               // preparePreview, after the frame and another empty text pane.
               t3.setText(organizationHtml);
               c.preparePreview(this.frame,t1,t3,t2);
               c.showPreview(true);
        }
	else if(((JButton) event.getSource()).getActionCommand().equals("DeductionSummary")){
             // The same stripping as the other branches, in a different order, which gives the
             // same result.
             deductionSummaryHtml =  deductionSummaryHtml.replaceAll("<html>", "");
             deductionSummaryHtml =  deductionSummaryHtml.replaceAll("<body>", "");
             deductionSummaryHtml =  deductionSummaryHtml.replaceAll("</body>", "");
             deductionSummaryHtml = deductionSummaryHtml.replaceAll("</html>", "");
             t3.setText( deductionSummaryHtml);
             c.preparePreview(this.frame,t1,t3,t2);
             c.showPreview(true);
	 }
        else if(((JButton)event.getSource()).getActionCommand().equals("ScheduleA")){
               scheduleAHtml = scheduleAHtml.replaceAll("<html>","");
               scheduleAHtml = scheduleAHtml.replaceAll("</html>","");
               scheduleAHtml = scheduleAHtml.replaceAll("<body>","");
               scheduleAHtml = scheduleAHtml.replaceAll("</body>","");
               t3.setText(scheduleAHtml);
               c.preparePreview(this.frame,t1,t3,t2);
               c.showPreview(true);
         }else if(((JButton) event.getSource()).getActionCommand().equals("ItemizedReport")){
              itemizedHtml = itemizedHtml.replaceAll("<html>", "");
              itemizedHtml = itemizedHtml.replaceAll("</html>", "");
              itemizedHtml = itemizedHtml.replaceAll("<body>", "");
              itemizedHtml = itemizedHtml.replaceAll("</body>", "");
              t3.setText(itemizedHtml);
             c.preparePreview(this.frame,t1,t3,t2);
             c.showPreview(true);
         }
    }
}

    /**
     * MouseListener methods, used for the hover text and cursor of the labels.
     */
    public final void mouseEntered(MouseEvent event) {
        // Only the view label reacts on enter: it switches to UiResources.viewLabelHoverHtml and a
        // hand cursor.
        if(event.getSource() == viewLabel){
            viewLabel.setText(UiResources.viewLabelHoverHtml);
            viewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }
    public final void mouseExited(MouseEvent event) {
        // Restores the title's plain text and default cursor, although mouseEntered never changes
        // them.
        if(event.getSource() == titleLabel){
            titleLabel.setText("<html><body><b>Reports</b></body></html>");
            titleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        if(event.getSource() == viewLabel){
            viewLabel.setText("<html><body><font style='font-family:arial; font-size: 12px;font-weight:bold;'>"+
                              "<b>View</b></font></body></html>");
            viewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    /**
     * A click on the view label constructs a HelpDialog with the View title and
     * HelpText.reportTypeHelp; the reference is not kept.
     */
    public final void mouseClicked(MouseEvent event) {
            if(event.getSource() == viewLabel){
                 HelpDialog hd =
                 new HelpDialog(DPro.instance,
                                        true,
                                        "<html><body><b><font size='4'>View</font></b></body></html>",
                                        HelpText.reportTypeHelp);
           }
    }
    /**
     * Press and release need no handling but must exist to satisfy MouseListener.
     */
    public final void mousePressed(MouseEvent event){}
    public final void mouseReleased(MouseEvent event){}

    /**
     * A static entry point that other code can call without a reference to the view. It does
     * nothing until getInstance has created the singleton.
     */
    public static final void requestComboFocus(){

        if(instance != null){
            instance.focusComboBox();
        }
    }
 
    /**
     * Looks through the current headerPanel's children for the combo box named "ReportsComboBox".
     * rebuild replaces headerPanel, so this always finds the combo box of the latest build.
     */
    private void focusComboBox(){
        
        if(headerPanel != null){
            Component[] comps = headerPanel.getComponents();
            for(int a=0;a<comps.length;a++){
                if(comps[a] instanceof JComboBox){
                    JComboBox combo = (JComboBox)comps[a];
                    if(combo.getName() != null && combo.getName().equals("ReportsComboBox")){
                        // requestFocusInWindow asks for focus only within the active window and
                        // may be refused, so focus is not guaranteed.
                        combo.requestFocusInWindow();
                    }
                }
            }
        }
    }

    /**
     * A package-level static accessor for another instance's private frame; passing null throws a
     * NullPointerException.
     */
    static final JFrame getFrame(Reports r){

        return r.frame;
    }
}  // end of Reports.java
