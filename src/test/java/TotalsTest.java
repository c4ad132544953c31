/*
 * Drives the Enter Deductions part of the program to check that the totals bar, the summary dialog
 * and the tax savings follow each saved donation and a charity deletion, and checks
 * TaxCalculator.formatTotal directly against XML/StateOptions.xml. The program is started once
 * with a small account and kept for later tests. Helpers find labels by icon identity, fields by
 * component name and buttons by name, and send clicks on the event thread. donate fills the last
 * row of the money donations tab, whose fields are named by a prefix plus the row index.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;

public class TotalsTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /**
     * Set on the first start and kept, so later calls to start skip launching again.
     */
    static String account;

    /** Starts the program once with a small account. */
    static void start() throws Exception {
        if (account == null) {
            account = AppDriver.account();
            AppDriver.start(account);
            // Clicking the Enter Deductions tab builds the navigation panel; the wait returns once
            // its instance exists.
            clickLabel(DPro.instance.enterTab);
            AppDriver.waitFor(new Callable() {
                public Object call() {
                    return NavigationTabPanel.instance;
                }
            });
        }
    }

    /** Shows the sub-tab of Enter Deductions whose label shows the given icon. */
    static void showTab(Icon icon, final int index) throws Exception {
        // The label is picked by reference equality of its icon object, so the exact icon instance
        // from UiResources must be passed.
        clickLabel(label(NavigationTabPanel.instance, icon));
        AppDriver.waitFor(new Callable() {
            public Object call() {
                // currentTab is zero-based: the second tab icon goes with index 1 and the fifth
                // with 4.
                return NavigationTabPanel.currentTab == index ? Boolean.TRUE : null;
            }
        });
    }

    static void clickLabel(final JLabel label) throws Exception {
        // A synthetic MOUSE_CLICKED at (1,1) is queued on the event thread; JLabel has no doClick,
        // so the event itself reaches the label's listeners.
        AppDriver.later(new Runnable() {
            public void run() {
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
    }

    static JLabel label(Container c, Icon icon) {
        List all = AppDriver.all(c, JLabel.class);
        for (int i = 0; i < all.size(); i++) {
            if (((JLabel) all.get(i)).getIcon() == icon) {
                return (JLabel) all.get(i);
            }
        }
        throw new AssertionError("no label");
    }

    /** The field or box of the money donations tab with that name. */
    static JComponent named(final String name) throws Exception {
        // Polled until the component exists, since rows may be built after the tab shows; only
        // text fields and combo boxes count, so a button with the same name is passed over.
        return (JComponent) AppDriver.waitFor(new Callable() {
            public Object call() {
                List all = AppDriver.all(ButtonOwner.instance, JComponent.class);
                for (int i = 0; i < all.size(); i++) {
                    JComponent c = (JComponent) all.get(i);
                    if (name.equals(c.getName()) && (c instanceof JTextField || c instanceof JComboBox)) {
                        return c;
                    }
                }
                return null;
            }
        });
    }

    static AbstractButton named(Container c, String name) {
        List all = AppDriver.all(c, AbstractButton.class);
        for (int i = 0; i < all.size(); i++) {
            if (name.equals(((AbstractButton) all.get(i)).getName())) {
                return (AbstractButton) all.get(i);
            }
        }
        throw new AssertionError("no button " + name);
    }

    static String bar() {
        // Row 0 holds the total deductions and row 1 the estimated tax savings, matching the Total
        // Deductions and Est. Tax Savings in the summary.
        return DPro.instance.totalTable.getValueAt(0, 0) + " " + DPro.instance.totalTable.getValueAt(1, 0);
    }

    static String summary() {
        return AppDriver.text(DPro.summaryDialog.getContentPane());
    }

    /** Enters a one-off money donation to Red Cross in the last row and saves. */
    static void donate(String date, String amount, String benefit) throws Exception {
        // Always the last row, so a second donation needs a new row added first, as the test does
        // before it.
        int row = ButtonOwner.instance.rows.size() - 1;
        AppDriver.select((JComboBox) named("CN" + row), "Red Cross");
        AppDriver.type((JTextField) named("DT" + row), date);
        AppDriver.type((JTextField) named("AD" + row), amount);
        AppDriver.type((JTextField) named("BR" + row), benefit);
        AppDriver.type((JTextField) named("DT" + row), date);
        AppDriver.click(named(ButtonOwner.instance, "Save"));
        // The half-second pause lets the save and the totals update finish before the bar is read.
        Thread.sleep(500);
    }

    @Test
    public void totalsAndTaxSavingsFollowEachChange() throws Exception {
        start();
        showTab(UiResources.secondTabIcon, 1);
        assertEquals("$0.00 $0.00", bar());

        donate("03/15/2007", "100", "10");
        // 100 donated less a benefit of 10 gives $90.00 deductible, and 25 % of that gives $22.50.
        assertEquals("$90.00 $22.50", bar());

        AppDriver.click(AppDriver.button(DPro.summaryPanel, DPro.buttonIcon));
        // The summary dialog opens asynchronously, so its text is read only once it shows.
        AppDriver.waitFor(new Callable() {
            public Object call() {
                return DPro.summaryDialog.isShowing() ? Boolean.TRUE : null;
            }
        });
        assertTrue(summary(), summary().indexOf("Money Donations: $90.00 Item Donations: $0.00 Stocks: $0.00 Expenses & Mileage: $0.00"
                + " Total Deductions: $90.00 Est. Tax Savings: $22.50") != -1);

        // a donation of the next tax year counts too, and the open summary follows
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.addEntryIcon));
        donate("01/10/2008", "60", "0");
        // Adding 60 with no benefit raises deductions to $150.00 and savings to $37.50 at the same
        // 25 %, though the date falls in 2008.
        assertEquals("$150.00 $37.50", bar());
        assertTrue(summary(), summary().indexOf("Money Donations: $150.00") != -1);
        assertTrue(summary(), summary().indexOf("Total Deductions: $150.00 Est. Tax Savings: $37.50") != -1);

        // deleting the charity deletes its donations
        showTab(UiResources.fifthTabIcon, 4);
        // Deleting on the charities tab takes the Red Cross entries with it, once the confirm
        // dialog is answered Yes.
        AppDriver.click(AppDriver.button(CharityPanel.instance, UiResources.DELETE_ICON));
        AppDriver.click(AppDriver.button(AppDriver.dialog("Are you sure you want to delete the selected"), UiResources.yesButtonIcon));
        assertEquals("$0.00 $0.00", bar());
        assertTrue(summary(), summary().indexOf("Money Donations: $0.00") != -1);
        assertTrue(summary(), summary().indexOf("Total Deductions: $0.00 Est. Tax Savings: $0.00") != -1);
    }

    @Test
    public void taxSavingsTakeTheRateOfFilingStatusAndIncomeTier() throws Exception {
        // The rate document is parsed straight from the XML file, so this test needs no running
        // program.
        Document rates = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("XML/StateOptions.xml"));
        // Tier 2 for Single gives 25 % of 1000, tier 0 for a joint return 10 %, and tier 5 for
        // Head of Household 35 %.
        assertEquals("$250.00", TaxCalculator.formatTotal(rates, "1000", "Single", "2", "2007"));
        assertEquals("$100.00", TaxCalculator.formatTotal(rates, "1000", "Married Filing Jointly", "0", "2007"));
        assertEquals("$350.00", TaxCalculator.formatTotal(rates, "1000", "Head of Household", "5", "2007"));
        // no such income tier: no savings
        assertEquals("$0.00", TaxCalculator.formatTotal(rates, "1000", "Single", "6", "2007"));
    }
}
