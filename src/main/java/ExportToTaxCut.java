/*
 * Builds a panel that previews the 2007 donation records held in the shared XML document as one
 * read-only HTML summary, then handles the Save for Import button. Pressing it either swaps in an
 * IRS Form 8283 panel or validates the document and shows next-step instructions. getInstance
 * keeps a single shared panel and rebuilds it on later calls. build() creates the components and
 * fills htmlContent by calling appendItemDonations, appendEntries for Cash and then OPE, and
 * appendMedicalNote in that order. Several components live in static fields, so each rebuild
 * replaces what other code reads through them.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;

import javax.swing.JButton;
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

public class ExportToTaxCut extends JPanel implements ActionListener, MouseListener{
   
    /**
     * One-row grid that holds the read-only HTML pane; it is placed in the scroll pane's viewport,
     * not directly in mainPanel.
     */
    private JPanel entriesPanel;
    private JFrame frame;
    private JTabbedPane tabbedPane;
    private JPanel contentPanel;
    /**
     * Holds whichever view is current: the summary, the Form 8283 panel or the next-steps panel.
     * actionPerformed and showNextSteps clear it and refill it.
     */
    public static JPanel mainPanel;
    private JPanel headerPanel;
    private JLabel headerLabel;
    public static JPanel summaryPanel;
    public static JPanel nextStepsPanel;
    /**
     * actionPerformed identifies clicks by comparing the event source with this field, so it must
     * refer to the button created by the most recent build().
     */
    public static JButton saveForImportButton;
    private JButton helpButton;
    private JButton browserButton;
    public static JButton nextButton;
    public static JScrollPane scrollPane;
    /**
     * Passed to the IRSForm8283 constructor when the form is needed.
     */
    private String sourceName = "ExportToTaxCut";    
    /**
     * Accumulates the summary markup. build() resets it to an opening html/body pair, the append
     * methods only concatenate onto it, and build() closes it afterwards.
     */
    private String htmlContent = "";
    /**
     * Non-cash total set by appendItemDonations and read on Save for Import to decide whether Form
     * 8283 is needed. If the node query throws before the assignment, it keeps its previous value.
     */
    private double taxAmount = 0.00;
    /**
     * Shared panel returned by getInstance; null until the first call.
     */
    public static ExportToTaxCut instance;
    private DPro mainFrame;
    /**
     * Remains null until a Save for Import click requires the form.
     */
    public static IRSForm8283 form8283 = null;
    
    
    /**
     * @param frame - DPro master frame
     * @param tabbedPane reference to master frames tabbed pane GUI component
     * @param contentPanel reference to content panel GUI component holding master frames tabbed pane and associated content panels
     */
    public static final ExportToTaxCut getInstance(JFrame frame, JTabbedPane tabbedPane, JPanel contentPanel) {
        // Only the first call uses the arguments. Later calls refresh the existing panel, which
        // rereads the document but keeps the frame, tabbed pane and content panel given the first
        // time.
        if (instance == null) {
            instance = new ExportToTaxCut(frame, tabbedPane, contentPanel);
        } else {
            instance.refresh();
        }
        return instance;
    }
    
    /**
     * Constructs panel framework. Specific panel GUI component building functionality delegated to build() and the append methods.
     *  
     * @param frame - DPro master frame
     * @param tabbedPane reference to master frames tabbed pane GUI component
     * @param contentPanel reference to content panel GUI component holding master frames tabbed pane and associated content panels
     */
    private ExportToTaxCut(JFrame frame, JTabbedPane tabbedPane, JPanel contentPanel){                
        this.frame = frame;
        // The frame must actually be a DPro; any other JFrame makes this cast throw
        // ClassCastException.
        this.mainFrame = (DPro)frame;
        this.tabbedPane = tabbedPane;
        this.contentPanel = contentPanel;
        this.setBackground(UiResources.PANEL_BACKGROUND);
        this.setBorder(null);
        this.setLayout(null);        
        // The bounds must be set before build(), because build() sizes mainPanel from this panel's
        // width and height. For a 800x600 content area, the panel is 800x560, placed 122 pixels
        // down.
        this.setBounds(0,122,ScreenSize.contentSize.width,ScreenSize.contentSize.height - 40); 
        // Creates all child components.
        build();
        
    }
    
    /**
     * Initializes panel GUI components.
     */
    public final void build() { 
        
        //Initialize & configure main summary panel:  
        mainPanel = new JPanel();        
        mainPanel.setBackground(UiResources.PANEL_BACKGROUND);
        mainPanel.setBorder(null);
        mainPanel.setLayout(null);        
        // mainPanel must be sized before createHeaderPanel runs, since the header's width is
        // computed from mainPanel.getWidth().
        mainPanel.setBounds(0,0,this.getWidth(),this.getHeight()); 
        
        //Add header panel                                
        mainPanel.add(createHeaderPanel("<html><body>Prepare for TaxCut Import</body></html>"));
           
        //Add entries...      
        entriesPanel = new JPanel();    
        // Rows 1 and columns 0 means one row with as many columns as children. With the single
        // HTML pane added below, that pane fills the grid.
        entriesPanel.setLayout(new GridLayout(1, 0, 0, 0));
        entriesPanel.setBackground(UiResources.PANEL_BACKGROUND);                        
        // Resetting here keeps a refresh from appending a second copy of the previous summary.
        htmlContent = "<html><body>"; 
        // The call order fixes the section order on screen: item donations, money donations,
        // expenses and mileage, then the medical note.
        appendItemDonations();
        appendEntries("Cash");
        appendEntries("OPE");  
        appendMedicalNote();
        
        //close html display      
        htmlContent = htmlContent + "</body></html>";                
        
        //Add html display        
        HTMLDocument htmlDoc = new HTMLDocument();
        HTMLEditorKit htmlEditorKit = new HTMLEditorKit();        
        JTextPane htmlDisplay = new JTextPane();   
        htmlDisplay.setEditable( false );
        htmlDisplay.setDocument(htmlDoc);
        htmlDisplay.setEditorKit(htmlEditorKit);
        htmlDisplay.setBackground(UiResources.PANEL_BACKGROUND);        
        htmlDisplay.setText(htmlContent);
        // Moving the caret back to 0 makes the scroll pane open at the top of the summary rather
        // than wherever setText left it.
        if (htmlDisplay.getCaretPosition() > 0) { htmlDisplay.setCaretPosition(0); }
        entriesPanel.add(htmlDisplay);
                                                    
        //Add instructional text:
        JLabel instructionalText = new JLabel("<html>" +
                                  "<body>" +                                  
                                  "<font style='font-family:arial; font-size: 12px;'>" +
                                  "To use the information you've entered into DeductionPro with your tax preparation, you'll need to import it <b>using TaxCut software</b>. Click<b> Save for Import</b>, and we\u2019ll walk you through the next steps." +
                                  "</font>" +
                                  "</body>" +
                                  "</html>");
        instructionalText.setVisible(true);
        instructionalText.setOpaque(true);
        instructionalText.setBackground(UiResources.LABEL_BACKGROUND);
        // The width leaves 26 pixels on the left and 10 on the right. An 800-pixel mainPanel gives
        // a 764-pixel label.
        instructionalText.setBounds(26,62,mainPanel.getWidth() -36, 50);
        mainPanel.add(instructionalText);        
                                            
        //Add entries panel and place inside of scrolling mainPanel:       
        scrollPane = new JScrollPane();         
        scrollPane.setBorder(null);          
        // The height follows the content area. For a height of 600, the pane is 395 pixels tall
        // and starts at y 115, below the instructional text.
        scrollPane.setBounds(26,115,mainPanel.getWidth() -36, ScreenSize.contentSize.height - 205);
        // Only vertical scrolling is offered; the view is never scrolled sideways.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);        
        scrollPane.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1)); 
        scrollPane.getViewport().add(entriesPanel);            
        
        //Add save for import button
        saveForImportButton = new JButton(UiResources.SAVE_FOR_IMPORT_ICON);
        saveForImportButton.setBorder(null);
        saveForImportButton.setName("SaveForImport");                         
        // Placed 82 pixels above the bottom of the content area. A height of 600 puts it at y 518,
        // below the scroll pane's bottom edge at 510.
        saveForImportButton.setBounds(670,ScreenSize.contentSize.height - 82,UiResources.SAVE_FOR_IMPORT_ICON.getIconWidth(),UiResources.SAVE_FOR_IMPORT_ICON.getIconHeight());
        saveForImportButton.addActionListener(this);
        // Focus and hover visuals come from separate listener objects, while clicks reach this
        // panel's actionPerformed.
        saveForImportButton.addFocusListener(new ExportButtonFocusListener(this));
        saveForImportButton.addMouseListener(new SaveForImportMouseListener(this));
        mainPanel.add(saveForImportButton);
                
        //Display it all:        
        mainPanel.add(scrollPane);   
        // Adding the finished mainPanel last shows the whole summary at once.
        this.add(mainPanel);
        
    }  
    
    /**
     * Iterates Non-Cash donation entries and appends formatted data to htmlContent String
     */
    public final void appendItemDonations() {
        
        // Declared outside the loop so markup built for one NonCash node carries into the next
        // iteration.
        String entryEntriesHtml = "";       
        
        // Any exception from the query, the total or the parsing is printed and ends this section.
        // Sections already appended to htmlContent stay in place.
        try {
               
            Document xmlDoc = DPro.document.xmlDocument;
            // Selects NonCash nodes under the 2007 Year element of every UsrAcc element in the
            // document.
            NodeList entriesNodeList = XPathAPI.selectNodeList(xmlDoc, "//UsrAcc/Year[@yr='2007']/NonCash");
            // The total is computed once per call, whether or not any NonCash nodes are found.
            taxAmount = TaxCalculator.getNonCashTotal(xmlDoc, "2007");            
            if(entriesNodeList.getLength() > 0 && entriesNodeList != null) {
                
                for(int i=0;i < entriesNodeList.getLength(); i++) {                
                    
                    // A node that yields an empty map adds nothing, so no Item Donations heading
                    // appears for it.
                    LinkedHashMap entryByCharity = DProUtility.parseContributionsByOrg(entriesNodeList.item(i));
                    
                    if (entryByCharity.size() > 0){
                        
                        //build table header with no column headers
                        entryEntriesHtml = entryEntriesHtml   
                        + "<table border='0' cellspacing='0' cellpadding='0' width='750'  bgcolor='#ece8cf'>"                                           
                        + "<tr><td bgcolor='#f7f4e3' colspan='3' width='190'>"
                        + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
                        + "Item Donations"
                        + "</font>"
                        + "</td>"
                        + "</tr>"
                        + "</table>";
                           
                        entryEntriesHtml = entryEntriesHtml   
                        + "<table border='0' cellspacing='0' cellpadding='0' width='750' bgcolor='#ece8cf'>"                                               
                        + "<tr>"
                        + "<td width='190'>"
                        + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
                        + "<b>Charity"
                        + "</font></b>"
                        + "</td>"
                        + "<td width='80'>"
                        + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
                        + "<b>Date"
                        + "</font></b>"
                        + "</td>"
                        + "<td width='100' align='right'>"
                        + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
                        + "<b>Amount&nbsp;&nbsp;&nbsp;"
                        + "</font></b>"
                        + "</td>"
                        + "</tr>"                            
                        + "</table>"
                        + "<table border='0' cellspacing='0' cellpadding='0' width='750' bgcolor='#ece8cf'>";
                                                                                      
                        // The rows returned here fill the table opened at the end of the
                        // column-header markup above.
                        entryEntriesHtml += DProUtility.buildItemDonationsTable(entryByCharity);
                        
                        //append entries to list of all entries to display
                        htmlContent = htmlContent + entryEntriesHtml;
                                               
                    }
                }
            }   
                   
        } catch (Exception e) { e.printStackTrace(); }
        
    }
    
    /**
     * Iterates Cash & OPE entries and appends formatted data to htmlContent String
     * @param entryType String representing entry list to append
     */
    public final void appendEntries(String entryType) {
        
        // The section heading is built first, but it only reaches htmlContent together with a
        // non-empty node's table. If no node has entries, the section shows no heading at all.
        String entryEntriesHtml = "";
        
        // Only the exact string "Cash" selects the money heading. Any other value, including
        // "OPE", takes the Expenses & Mileage path.
        if (entryType.equals("Cash")){
            
            //build table header with no column headers
            entryEntriesHtml = entryEntriesHtml   
            + "<table border='0' cellspacing='0' cellpadding='0' width='750' bgcolor='#f7f4e3'>"                                           
            + "<tr><td bgcolor='#f7f4e3' colspan='3' width='190'>"
            + "<font style='font-family: Frutiger; font-size: 12px;font-weight:bold; height:17px;'>"
            + "Money Donations"
            + "</font>"
            + "</td>"
            + "</tr>"
            + "</table>";
            
        } else {
            
            //build table header with no column headers
            entryEntriesHtml = entryEntriesHtml   
            + "<table border='0' cellspacing='0' cellpadding='0' width='750' bgcolor='#f7f4e3' >"                                           
            + "<tr><td bgcolor='#f7f4e3' colspan='3' width='190'>"
            + "<html><body>"
            + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
            + "<b>Expenses & Mileage"
            + "</b></font>"
            + "</body></html>"
            + "</td>"
            + "</tr>"                   
            + "</table>";
            
        }
        
        // Query or parsing failures are printed, and htmlContent keeps whatever was appended
        // before the failure.
        try {
               
            Document xmlDoc = DPro.document.xmlDocument;
            NodeList entryNode;
            // The same test picks the node set: "Cash" reads Cash nodes, and anything else reads
            // OPE nodes for 2007.
            if (entryType.equals("Cash")){
                entryNode = XPathAPI.selectNodeList(xmlDoc, "//UsrAcc/Year[@yr='2007']/Cash");
            } else {
                entryNode = XPathAPI.selectNodeList(xmlDoc, "//UsrAcc/Year[@yr='2007']/OPE");
            }            
            // Each matching node is parsed separately, and each non-empty result adds its own
            // column header and table.
            if(entryNode.getLength() > 0 && entryNode != null) {                    
                for(int j=0;j < entryNode.getLength(); j++) {                
                    
                    // Entries are grouped by date here, whereas item donations are grouped by
                    // organisation.
                    LinkedHashMap entryItem = DProUtility.parseContributionsByDate(entryNode.item(j));
                    
                    if (entryItem.size() > 0){ 
                        
                        //build table header with column headers
                        entryEntriesHtml = entryEntriesHtml   
                        + "<table border='0' cellspacing='0' cellpadding='0' width='750' bgcolor='#ece8cf'>"                                               
                        + "<tr>"
                        + "<td width='190'>"
                        + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
                        + "<b>Charity"
                        + "</font></b>"
                        + "</td>"
                        + "<td width='80'>"
                        + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
                        + "<b>Date"
                        + "</font></b>"
                        + "</td>"
                        + "<td width='100' align='right'>"
                        + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
                        + "<b>Amount&nbsp;&nbsp;&nbsp;"
                        + "</font></b>"
                        + "</td>"
                        + "</tr>"                            
                        + "</table>"
                        + "<table border='0' cellspacing='0' cellpadding='0' width='750' bgcolor='#ece8cf'>";
                        
                        // The entry type is passed on so the row builder can tell money rows from
                        // expense rows.
                        entryEntriesHtml += DProUtility.buildSummaryTableHtml(entryItem,entryType);
                        
                        // The table is closed before the markup joins htmlContent, so the next
                        // section starts outside it.
                        entryEntriesHtml = entryEntriesHtml + "</table>";
                                                
                        //append entries to list of all entries to display         
                                                                                                
                        if (entryType.equals("Cash")){
                            // Both branches append the same accumulated markup, so money and
                            // expense sections are added the same way.
                            htmlContent = htmlContent + entryEntriesHtml;
                        } else {
                            htmlContent = htmlContent + entryEntriesHtml;
                        }
                        
                    }
                }
            }   
                   
        } catch (Exception e) { e.printStackTrace(); }
        
    }
    
    /**
     * Checks Medical & Other Deductions; if any entries exist for the year appends note advising users entries will not carry over into TaxCut
     */
    public final void appendMedicalNote() {
        
        // Builds only a notice; the entries themselves are not listed in this summary.
        String entryEntriesHtml = "";       
        try {
               
            Document xmlDoc = DPro.document.xmlDocument;
            // Both single entries and recurring entries under OtherD are counted.
            NodeList entriesNodeList = XPathAPI.selectNodeList(xmlDoc, "//UsrAcc/Year[@yr='2007']/OtherD/Entry");
            NodeList rentriesNodeList = XPathAPI.selectNodeList(xmlDoc, "//UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry");
            // The note appears if either list has at least one node. For example, one recurring
            // entry and no single entries is enough.
            if(entriesNodeList.getLength() > 0 | rentriesNodeList.getLength() > 0) {
                
                //build table header note warning user the following data will not port over
                entryEntriesHtml = entryEntriesHtml  
                + "<table border='0' cellspacing='0' cellpadding='0' width='730' bgcolor='#f7f4e3'>"
                + "<tr>"
                + "<td bgcolor='#f7f4e3' colspan='3' width='190'>"
                + "<font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
                + "Medical & Other Deductions"
                + "</font>"
                + "</td>"                           
                + "</tr>"
                + "</table>";
                      
                entryEntriesHtml = entryEntriesHtml   
                + "<table border='0' cellspacing='0' cellpadding='0' valign='top' width='750' bgcolor='#ece8cf'>"                    
                + "<tr>"
                + "<td width='720' valign='top' height='50'>"
                + "<font style='font-family:arial; font-size: 10px;'>"
                + "Note: DeductionPro does not currently import Medical & Other Deductions into TaxCut. You will need to manually enter this information into TaxCut."
                + "View Reports to see a summary of these entries."
                + "</font>"                            
                + "</td>"
                + "</tr>"                     
                + "</table>";                                                                      
                
                // The note follows the expense sections because build() calls this last.
                htmlContent = htmlContent + entryEntriesHtml;
                
            }   
                   
        } catch (Exception e) { e.printStackTrace(); }
        
        
    }    

    /**
     * Builds the header panel with the given title label and the help and browser buttons.
     */
    public final JPanel createHeaderPanel(String labelText) {                        
        
        //Initialize & configure header panel:  
        headerPanel = new JPanel();
        // createHeaderPanel reassigns headerPanel, headerLabel, helpButton and browserButton on
        // every call. actionPerformed therefore matches only the buttons of the most recently
        // built header.
        headerPanel.setLayout(null);                    
        // The width comes from mainPanel, so mainPanel must already be sized. An 800-pixel
        // mainPanel gives a 795-pixel header.
        headerPanel.setBounds(0,5,mainPanel.getWidth() - 5,59);
        headerPanel.setBackground(UiResources.PANEL_BACKGROUND);
           
        //Add header label
        headerLabel = new JLabel(labelText);
        headerLabel.setFont(UiResources.LABEL_FONT);
        // This panel's mouse methods are all empty, so the listener adds no behaviour to the
        // label.
        headerLabel.addMouseListener(this);
        headerLabel.setBounds(25,16,250,30);        
        headerPanel.add(headerLabel);
        
        //Add help button
        helpButton = new JButton(UiResources.HELP_ICON);
        helpButton.setBorder(null);
        // The help button sits at x 555 and the browser button at x 626, both 21 pixels down,
        // sized to their icons.
        helpButton.setBounds(555,21,UiResources.HELP_ICON.getIconWidth(),UiResources.HELP_ICON.getIconHeight());
        helpButton.setOpaque(false);
        helpButton.setBorder(null);             
        helpButton.setContentAreaFilled(false);        
        headerPanel.add(helpButton);
        helpButton.addActionListener(this);
        helpButton.addFocusListener(new HelpButtonFocusListener(this));
        helpButton.addMouseListener(new HelpButtonMouseListener(this));
        
        //Add browser button
        browserButton = new JButton(UiResources.BROWSER_ICON);
        browserButton.setBorder(null);
        browserButton.setBounds(626,21,UiResources.BROWSER_ICON.getIconWidth(),UiResources.BROWSER_ICON.getIconHeight());
        browserButton.setOpaque(false);
        browserButton.setBorder(null);             
        browserButton.setContentAreaFilled(false);
        browserButton.addFocusListener(new ReportsFocusListener(this));
        browserButton.addMouseListener(new ReportsButtonMouseListener(this));
        browserButton.addActionListener(this);
        headerPanel.add(browserButton);
        
        // The caller adds the returned panel to mainPanel.
        return headerPanel;
        
    }
    
    /**
     * Interprets and handles I/O button click events.
     * 
     * @param e - ActionEvent from GUI components for which addActionListener(this) is called
     */
    public final void actionPerformed(ActionEvent e){
           
        int stateDataSize = 0;
        int ADRDataSize = 0; 
        
        // Buttons are told apart by identity against the current fields, not by name.
        if(e.getSource() == saveForImportButton){
            
            // The form is built when the calculator requires it for taxAmount or when large
            // donations exist, and only if at least one qualifying donation is counted. A required
            // form with a count of 0 takes the validate-and-save branch.
            if ((TaxCalculator.requiresForm8283(taxAmount) || DProUtility.hasLargeDonations()) && DProUtility.countQualifyingDonations() > 0){
                
                //build form 8283 ...
                form8283 = new IRSForm8283(frame, tabbedPane, contentPanel, sourceName);
                // The form fills mainPanel less 5 pixels of width and replaces every component
                // mainPanel held.
                form8283.setBounds(0,0,mainPanel.getWidth() -5,mainPanel.getHeight());
                mainPanel.removeAll();            
                mainPanel.repaint();
                mainPanel.add(form8283);                    
                // Adding mainPanel again keeps it as this panel's child; Swing removes a component
                // from its old parent before adding it.
                this.add(mainPanel);
                contentPanel.repaint();                                       
                
            } else {
                
                // not generating form 8283 ... flag 2007 as updated
                if (DocumentManager.updateRequired == false){              
                    // The document's first child is treated as the account root, and valUpdID is
                    // set only if that node is an element.
                    Node UsrAccNode = DPro.document.xmlDocument.getFirstChild();
                    String yearUpdated = "2007.0";
                    DProUtility.setAttributeIfElement(UsrAccNode, "valUpdID", yearUpdated);
                    // The flag takes the result of updateRecurringEvents. This stamping runs only
                    // while the flag is false, so a later click skips it if the method returned
                    // true.
                    DocumentManager.updateRequired = ExpensesAndMileage.updateRecurringEvents();        
                }

                // validate document and save for import
                Document xmlDoc = DPro.document.xmlDocument;
                // The next-steps view is shown only when validation succeeds; otherwise the
                // summary stays on screen.
                Boolean TCutDataValidates = DPro.document.validateDocument(xmlDoc);
                if (TCutDataValidates){                    
                    showNextSteps();                    
                }
                
            }
               
        } else if(e.getSource() == helpButton) {              
             // Opens a HelpDialog2 owned by the main frame.
             new HelpDialog2(DPro.instance, false);
        }          
        
        // This is a separate if rather than an else-if, but the sources differ, so at most one
        // branch acts per event.
        if(e.getSource() == browserButton) {  
            String URL = "";            
            // The label text is compared with the three header strings this panel uses. Every
            // branch, including the fallback, resolves the same help page through a redirect file.
            if (headerLabel.getText().equals("<html><body><b>Ready to Export</body></html>")){
                URL =  "file://" + DProUtility.createHelpRedirectFile("exporting_to_taxcut.htm");
            } else if (headerLabel.getText().equals("<html><body><b>TaxCut Import Next Steps</body></html>")){
                URL =  "file://" + DProUtility.createHelpRedirectFile("exporting_to_taxcut.htm");
            } else if (headerLabel.getText().equals("<html><body>Prepare for TaxCut Import</body></html>")){
                URL =  "file://" + DProUtility.createHelpRedirectFile("exporting_to_taxcut.htm");
            } else {
                URL =  "file://" + DProUtility.createHelpRedirectFile("exporting_to_taxcut.htm");
            }
            // On Mac OS the file path is placed into the URL unescaped, so spaces are encoded as
            // %20 before the browser is launched.
            if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1){            
                URL = URL.replaceAll(" ", "%20");            
            }
            // The URL is handed to the system browser.
            BrowserLauncher.openURL(URL);            
        }       
      
    } 
    
    /** 
     * Removes panel GUI components and calls build() method to recreate anew
     */
    public final void refresh(){

        // Every child, including whichever view mainPanel holds, is dropped first so build()
        // starts from an empty panel.
        this.removeAll();    
        // build() creates fresh components, reassigns the static fields and rereads the document,
        // so the summary reflects current data.
        this.build();
        
    }
  
   /**
    * Removes mainPanel GUI components, leaving the panel boundary intact, and appends "Next Steps" instructions for import process.
    */
    public final void showNextSteps(){
        
        //Clear mainPanel components:
        mainPanel.removeAll();
        // Repainting after removeAll clears the old summary from the screen before the new
        // components are added.
        mainPanel.repaint();
        
        //Initialize & configure next steps panel:
        nextStepsPanel = new JPanel();
        // The panel is sized from mainPanel, which keeps its bounds after removeAll.
        nextStepsPanel.setLayout(null);        
        nextStepsPanel.setBounds(0,0,mainPanel.getWidth(),mainPanel.getHeight());
        nextStepsPanel.setBackground(UiResources.PANEL_BACKGROUND);
        
        //Add header panel        
        mainPanel.add(createHeaderPanel("<html><body><b>TaxCut Import Next Steps</body></html>"));
        
        //Add next step summary label to panel:
        JPanel nextStepsLabel = new JPanel();
        nextStepsLabel.setLayout(null);
        // 27 pixels of margin on each side. An 800-pixel panel gives a 746-pixel label area, 120
        // pixels tall, starting at y 72 below the header.
        nextStepsLabel.setBounds(27,72,nextStepsPanel.getWidth()-54,120);
        nextStepsLabel.setBackground(UiResources.LABEL_BACKGROUND);
        JLabel label = new JLabel("<html>"     
                                 + "<body>" 
                                 + "<font style='font-family:arial; font-size: 12px;'>"           
                                 + "To complete the import process:<br>"  
                                 + "1. Open TaxCut and create your return if you have not already done so.<br>"
                                 + "2. When you reach the Charitable Donations topic under Deductions, follow the on-screen instructions to import your DeductionPro entries."                     
                                 + "</font>"
                                 + "</body>"
                                 + "</html>");
        // The label is 10 pixels narrower than its holder and offset 2 pixels.
        label.setBounds(2,0,nextStepsLabel.getWidth() -10,120);
        nextStepsLabel.add(label);                        
        // The instructions panel is added to the next-steps panel, which is then placed in
        // mainPanel beneath the new header.
        nextStepsPanel.add(nextStepsLabel);

        //Add remaining GUI components to mainPanel        
        mainPanel.add(nextStepsPanel);
        
        //Display new panels        
        contentPanel.repaint();
              
    }    
    
    /**
     * No action when mouse enters a registered GUI component
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */
    public final void mouseEntered(MouseEvent e) {} 
    
    /**
     * No action when mouse leaves a registered GUI component
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */
    public final void mouseExited(MouseEvent e) {} 
    
    /**
     * No action when mouse clicks a registered GUI component
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */
    public final  void mouseClicked(MouseEvent e) {} 
    
    /**
     * No action when mouse presses over a registered GUI component
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */        
    public final void mousePressed(MouseEvent e) {} 
    
    /**
     * No action when mouse releases over a registered GUI component
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */      
    public final void mouseReleased(MouseEvent e) {}
    
}
