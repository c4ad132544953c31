/*
 * Exercises the Tools menu and the tax savings calculation. One test opens an account through the
 * Open chooser, then walks the calculator's tabs: the quick value check tree and its value pane,
 * the printable value sheet's selection rules and print path, and the tax tips pages sent to the
 * browser. The addresses sent to the browser are read back from the log file named by BROWSER_LOG.
 * The other test calls TaxCalculator.calculateTaxSavings directly against the rate document that
 * SystemDB loads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

public class ToolsTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    static String browserLog() throws Exception {
        File log = new File(System.getenv("BROWSER_LOG"));
        // A log that does not exist yet reads as empty, so a snapshot can be taken before anything
        // was launched.
        return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
    }

    /** The address the browser stand-in was given after the log held `before`, and the page behind it. */
    static String opened(final String before) throws Exception {
        // Waits until the log has grown past the earlier snapshot; the text after that point is
        // taken as the address just opened, so the snapshot must be taken before the click.
        AppDriver.waitFor(() -> browserLog().length() > before.length() ? Boolean.TRUE : null);
        String url = browserLog().substring(before.length()).trim();
        assertTrue(url, url.startsWith("file://"));
        return new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()));
    }

    static void page(final int index) throws Exception {
        AppDriver.edt(() -> CalculatorPanel.tabs.setSelectedIndex(index));
    }

    @Test
    public void toolsMenuPages() throws Exception {
        // a documents folder of its own for the browser's redirect page
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        // without an account the tools that live in the tabs are off
        AppDriver.start();
        assertFalse(DPro.instance.quickValueCheckItem.isEnabled());
        assertFalse(DPro.instance.calculatorItem.isEnabled());
        assertTrue(DPro.instance.updateItem.isEnabled());
        final String account = AppDriver.account();
        AppDriver.click(DPro.instance.openItem);
        // The chooser is the first JFileChooser inside the dialog titled Open; selecting and
        // approving on the event thread opens the account file.
        final JFileChooser chooser = (JFileChooser) AppDriver.all(AppDriver.dialog("Open"), JFileChooser.class).get(0);
        AppDriver.edt(() -> {
            chooser.setSelectedFile(new File(account));
            chooser.approveSelection();
        });
        // The calculator item turning on is the sign that the account has loaded.
        AppDriver.waitFor(() -> DPro.instance.calculatorItem.isEnabled() ? Boolean.TRUE : null);

        // Quick Value Check: an item's values by quality, with the tax savings of a single filer
        // in the third income tier (25 %)
        AppDriver.click(DPro.instance.quickValueCheckItem);
        assertEquals(2, DPro.instance.tabbedPane.getSelectedIndex());
        assertEquals(0, CalculatorPanel.tabs.getSelectedIndex());
        AppDriver.notCut(ValueCheck.mainPanel);
        final JTree tree = (JTree) AppDriver.all(CalculatorPanel.instance, JTree.class).get(0);
        final JEditorPane values = (JEditorPane) AppDriver.all(CalculatorPanel.instance, JEditorPane.class).get(0);
        // Row 1 exists only once row 0 is expanded, and row 2 only once row 1 is; selecting row 1
        // leaves the value pane without text, as checked next.
        AppDriver.edt(() -> {
            tree.expandRow(0);
            tree.expandRow(1);
            tree.setSelectionRow(1);
        });
        assertEquals("", values.getText().replaceAll("<[^>]*>", "").trim());
        AppDriver.edt(() -> tree.setSelectionRow(2));
        // Tags and non-breaking spaces become spaces and runs of whitespace collapse to one, so
        // table cells read as words split by single spaces, while entities such as &gt; stay
        // encoded.
        String shown = values.getText().replaceAll("<[^>]*>", " ").replaceAll("&#160;|&nbsp;", " ").replaceAll("\\s+", " ");
        assertTrue(shown, shown.indexOf("Appliances&gt;Household (Small)&gt;Iron") != -1);
        // The second amount is the 25 % tax savings of the first: $3.00 of $12.00 and $0.75 of
        // $3.00.
        assertTrue(shown, shown.indexOf("Like New $12.00 $3.00") != -1);
        assertTrue(shown, shown.indexOf("Heavy Wear $3.00 $0.75") != -1);

        // Printable Value Sheet: nothing selected is refused; selected categories are previewed
        // and printed
        AppDriver.click(DPro.instance.printableValueSheetItem);
        assertEquals(1, CalculatorPanel.tabs.getSelectedIndex());
        CategorySelectionPanel sheet = CategorySelectionPanel.instance;
        assertTrue(sheet.printButton.isShowing());
        AppDriver.click(sheet.printButton);
        AppDriver.click(AppDriver.button(AppDriver.dialog("Please select atleast one category to print"), UiResources.okButtonIcon));
        // a category whose items are all unticked again is not selected
        AppDriver.click(sheet.appliancesBox);
        AppDriver.click(sheet.householdSmallBox);
        AppDriver.click(sheet.kitchenSmallBox);
        AppDriver.click(sheet.majorBox);
        AppDriver.click(sheet.printButton);
        AppDriver.click(AppDriver.button(AppDriver.dialog("Please select atleast one category to print"), UiResources.okButtonIcon));
        // Two clicks on Appliances toggle it off and on again, leaving all three of its
        // sub-categories selected; Books has none, so it maps to an empty list.
        AppDriver.click(sheet.appliancesBox);
        AppDriver.click(sheet.appliancesBox);
        AppDriver.click(sheet.booksBox);
        assertEquals("{Appliances=[Household (Small), Kitchen (Small), Major], Books=[]}", sheet.selectedCategories.toString());
        AppDriver.click(sheet.majorBox);
        assertEquals("{Appliances=[Household (Small), Kitchen (Small)], Books=[]}", sheet.selectedCategories.toString());
        AppDriver.click(sheet.printButton);
        JDialog preview = AppDriver.dialog("Print Preview");
        // Printer output goes to the file named by dpro.printFile; deleting it first means the
        // wait below sees output from this print only.
        File printed = new File(System.getProperty("dpro.printFile"));
        printed.delete();
        AppDriver.click(AppDriver.button(preview, "Print"));
        AppDriver.waitFor(() -> printed.length() > 0 ? Boolean.TRUE : null);
        AppDriver.click(AppDriver.button(preview, "Close"));

        // Tax Tips: the tips page and the charity search link open in the browser
        AppDriver.click(DPro.instance.taxTipsItem);
        assertEquals(2, CalculatorPanel.tabs.getSelectedIndex());
        String before = browserLog();
        // The tips button opens the help page; the check looks for the tax tips anchor in the page
        // written for the browser.
        AppDriver.click(AppDriver.button(CalculatorPanel.instance, UiResources.TAX_TIPS_ICON));
        assertTrue(opened(before).indexOf("WebHelp/dpro_help.htm#tax_tips.htm\"") != -1);
        final JTree links = (JTree) AppDriver.all(CalculatorPanel.tabs.getComponentAt(2), JTree.class).get(0);
        before = browserLog();
        AppDriver.edt(() -> {
            // A press in row 1 of the links tree, 20 pixels in from its left edge and at its
            // vertical middle, follows the charity search link; the page opened then redirects to
            // that address.
            java.awt.Rectangle row = links.getRowBounds(1);
            links.dispatchEvent(new MouseEvent(links, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    row.x + 20, row.y + row.height / 2, 1, false, MouseEvent.BUTTON1));
        });
        assertTrue(opened(before).indexOf("window.location.href=\"http://apps.irs.gov/app/pub78\"") != -1);

        // Calculator: back to the first tools page
        AppDriver.click(DPro.instance.calculatorItem);
        assertEquals(0, CalculatorPanel.tabs.getSelectedIndex());
        assertTrue(tree.isShowing());
    }

    @Test
    public void taxSavingsFollowFilingStatusAndIncomeTier() throws Exception {
        org.w3c.dom.Document rates = SystemDB.getInstance(UiResources.paths).stateOptionsDocument;
        // Single in tier 0 takes 10 % of 100; a joint return in tier 5 takes 35 % of a
        // currency-formatted $1,000.00; true as the last argument returns the number without a
        // dollar sign, so 28 % of 100.45 is 28.126, rounded to 28.13.
        assertEquals("$10.00", TaxCalculator.calculateTaxSavings(rates, taxpayer("Single", 0), "2007", "100", false));
        assertEquals("$350.00", TaxCalculator.calculateTaxSavings(rates, taxpayer("Married Filing Jointly", 5), "2007", "$1,000.00", false));
        assertEquals("28.13", TaxCalculator.calculateTaxSavings(rates, taxpayer("Married Filing Separately", 3), "2007", "100.45", true));
        // no such income tier, or no rates for the year: no savings
        assertEquals("$0.00", TaxCalculator.calculateTaxSavings(rates, taxpayer("Single", 6), "2007", "100", false));
        assertEquals("0.00", TaxCalculator.calculateTaxSavings(rates, taxpayer("Single", 1), "2006", "100", true));
    }

    /**
     * Filing status and income tier go into a raw Vector in that order, the tier stored as a
     * string, which is the form calculateTaxSavings reads.
     */
    static java.util.Vector taxpayer(String filingStatus, int incomeTier) {
        java.util.Vector categories = new java.util.Vector();
        categories.add(filingStatus);
        categories.add(String.valueOf(incomeTier));
        return categories;
    }
}
