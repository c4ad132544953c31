/*
 * Drives the running program through its Reports menu against a generated account, checking the
 * text each report shows, the text its print preview prints, and the totals that follow from the
 * data. account() writes the file that startWithDonations opens once for the whole class. menu and
 * view pick a report and return the screen text through shown(). previewAndPrint opens the
 * preview, prints, and reads the output through printed(). That works only because PRINTED is
 * deleted before each print. AppDriver.restore runs after every test, while the account is loaded
 * only once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ReportsTest {

    /**
     * File that printing writes to, named by the dpro.printFile system property; the property must
     * be set, since new File(null) throws NullPointerException when the class loads.
     */
    static final File PRINTED = new File(System.getProperty("dpro.printFile"));

    @BeforeClass
    public static void startWithDonations() throws Exception {
        // The account is opened a single time for all tests, so every test sees the same
        // donations.
        AppDriver.start(account());
    }

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /**
     * An account with donations of every kind in 2007, as the entry screens write them: money (one-off,
     * two on one date, recurring, no benefit), items (art, catalogue clothing, stock, and one with a
     * bad date), expenses and mileage (one-off, recurring), medical and other; 30 small gifts to a
     * food bank make the summary longer than a page, and one 2008 gift must stay out of the reports.
     */
    static String account() throws Exception {
        // Thirty cash gifts of $2.00 to the Food Bank, $60.00 in all, are enough rows to push the
        // Deduction Summary onto a second page.
        StringBuffer foodBank = new StringBuffer();
        for (int i = 1; i <= 30; i++) {
            // Pads the day to two digits: i = 5 gives 07/05/2007 and i = 12 gives 07/12/2007; ZX
            // runs from 101 to 130.
            foodBank.append("<Event contribDate=\"07/" + (i < 10 ? "0" : "") + i + "/2007\"><Entry date=\"#DATE#\" organization=\"#ORG#\""
                    + " payMethod=\"Cash\" amount=\"2.00\" benefit=\"0.00\" ZX=\"" + (100 + i) + "\"/></Event>");
        }
        // A fresh temporary folder on each run, so the file name with its space never meets an
        // earlier account.
        File dir = Files.createTempDirectory("account").toFile();
        File f = new File(dir, "Report Account.d07");
        // The 2007 totals the tests expect come from here: money 90 + 70 + 27 + 70 + 60 = $317.00
        // net of benefits, items 300 + 24 + 1,000 = $1,324.00 without the badly dated vase,
        // expenses and mileage 6.68 + 5.60 = $12.28, medical and other 200 + 600 + 120 = $920.00.
        // After XML parsing, the Organization name reads Boys & Girls Club while the
        // Contribution's organization reads Boys &amp; Girls Club.
        Files.write(f.toPath(), ("<UsrAcc name=\"Pat Doe\" verNo=\"\" fName=\"Pat\" mName=\"\" lName=\"Doe\" tbi=\"2\""
                + " suffix=\"\" filingstatus=\"Single\" ssn=\"\" som=\"X\" valUpdID=\"2007.0\" ZX=\"0\">"
                + "<Advisor Charities=\" \" Other=\" \" ZX=\"1\"/><Organizations ZX=\"2\">"
                + "<Organization name=\"Red Cross\" addr=\"Springfield, IL\" miles=\"12\" ZX=\"3\"/>"
                + "<Organization name=\"Boys &amp; Girls Club\" addr=\"Peoria, IL\" miles=\"3\" ZX=\"14\"/>"
                + "<Organization name=\"City Museum\" addr=\"Chicago, IL\" miles=\"30\" ZX=\"15\"/>"
                + "<Organization name=\"Food Bank\" addr=\"Decatur, IL\" miles=\"5\" ZX=\"16\"/></Organizations>"
                + "<Year yr=\"2007\" ZX=\"4\"><Cash ZX=\"5\">"
                + "<Contribution organization=\"Red Cross\">"
                + "<Event contribDate=\"03/15/2007\"><Entry date=\"#DATE#\" organization=\"#ORG#\" payMethod=\"Check\" amount=\"100.00\" benefit=\"10.00\" ZX=\"20\"/></Event>"
                + "<Event contribDate=\"06/01/2007\"><Entry date=\"#DATE#\" organization=\"#ORG#\" payMethod=\"Cash\" amount=\"50.00\" benefit=\"0.00\" ZX=\"21\"/>"
                + "<Entry date=\"#DATE#\" organization=\"#ORG#\" payMethod=\"Check\" amount=\"25.00\" benefit=\"5.00\" ZX=\"22\"/></Event>"
                + "<RecurringEvent startDate=\"01/01/2007\" endDate=\"03/31/2007\" frequency=\"Monthly\" payMethod=\"Check\" amount=\"10.00\""
                + " benefit=\"1.00\" totalAmount=\"30.00\" totalBenefit=\"3.00\" ZX=\"23\"/></Contribution>"
                + "<Contribution organization=\"Boys &amp;amp; Girls Club\"><Event contribDate=\"09/09/2007\">"
                + "<Entry date=\"#DATE#\" organization=\"#ORG#\" payMethod=\"Cash\" amount=\"70.00\" benefit=\"\" ZX=\"24\"/></Event></Contribution>"
                + "<Contribution organization=\"Food Bank\">" + foodBank + "</Contribution></Cash>"
                + "<NonCash ZX=\"6\"><Contribution organization=\"City Museum\">"
                + "<Event contribDate=\"04/10/2007\" evtCat=\"Art/Collectibles\" evtFMV=\"300.00\" evtDesc=\"Painting\" ZX=\"30\">"
                + "<Entry description=\"Oil painting\" evalMethod=\"Appraisal\" fmv=\"150.00\" quantity=\"2\" ZX=\"31\"/></Event>"
                + "<Event contribDate=\"10/10/2007\" evtCat=\"Clothing/Household Items\" evtDesc=\"\" evtFMV=\"24.00\" ZX=\"32\">"
                + "<Entry category=\"Appliances\" subCategory=\"Household (Small)\" subSubCategory=\"\" description=\"Iron\" quality=\"Like New\""
                + " quantity=\"2\" fmv=\"24.00\" ZX=\"33\"/></Event>"
                + "<Event evtPubTrd=\"Yes\" contribDate=\"11/11/2007\" evtCat=\"Stock/Bonds/MutualFunds\" evtDesc=\"ACME shares\" evtFMV=\"1,000.00\" ZX=\"34\">"
                + "<Entry description=\"ACME shares\" pubTraded=\"Yes\" fmv=\"1,000.00\" ZX=\"35\"/></Event>"
                + "<Event contribDate=\"13/45/2007\" evtCat=\"Art/Collectibles\" evtFMV=\"999.00\" evtDesc=\"Vase\" ZX=\"36\">"
                + "<Entry description=\"Vase\" evalMethod=\"Appraisal\" fmv=\"999.00\" ZX=\"37\"/></Event></Contribution></NonCash>"
                + "<OPE ZX=\"7\"><Contribution organization=\"Red Cross\"><Event contribDate=\"05/05/2007\">"
                + "<Entry description=\"Drive to shelter at 190\" opeType=\"Mileage\" miles=\"12\" amount=\"1.68\" expenses=\"5.00\" ZX=\"40\" override=\"\"/></Event>"
                + "<RecurringEvent startDate=\"02/01/2007\" endDate=\"02/28/2007\" frequency=\"Weekly\" description=\"Meals run\" opeType=\"Mileage\""
                + " miles=\"10\" totalMiles=\"40\" amount=\"5.60\" expenses=\"0.00\" totalAmount=\"5.60\" ZX=\"41\"/></Contribution></OPE>"
                + "<OtherD ZX=\"8\"><Entry category=\"Medical/Dental\" description=\"Dentist\" amount=\"200.00\" contribDate=\"02/02/2007\" ZX=\"50\"/>"
                + "<RecurringEntry category=\"Medical/Dental\" description=\"Therapy\" amount=\"50.00\" totalAmount=\"600.00\" startDate=\"01/01/2007\""
                + " endDate=\"12/31/2007\" frequency=\"Monthly\" ZX=\"51\"/>"
                + "<Entry category=\"Tax Preparation\" description=\"Accountant\" amount=\"120.00\" contribDate=\"04/01/2007\" ZX=\"52\"/></OtherD></Year>"
                + "<Year yr=\"2008\" ZX=\"9\"><Cash ZX=\"10\"><Contribution organization=\"Red Cross\"><Event contribDate=\"01/05/2008\">"
                + "<Entry date=\"#DATE#\" organization=\"#ORG#\" payMethod=\"Check\" amount=\"500.00\" benefit=\"0.00\" ZX=\"60\"/></Event></Contribution></Cash>"
                + "<NonCash ZX=\"11\"/><OPE ZX=\"12\"/><OtherD ZX=\"13\"/></Year>"
                + "</UsrAcc>").getBytes("UTF-8"));
        // Returns the path that AppDriver.start opens.
        return f.getPath();
    }

    /** Picks the item of the Reports menu and returns the text the Reports screen shows. */
    static String menu(String text) throws Exception {
        // Searches by label text; JMenu.getItem gives null for entries that are not menu items,
        // such as separators, hence the null check.
        for (int i = 0; i < DPro.instance.reportsMenu.getItemCount(); i++) {
            JMenuItem item = DPro.instance.reportsMenu.getItem(i);
            if (item != null && text.equals(item.getText())) {
                AppDriver.click(item);
                return shown();
            }
        }
        // A renamed or missing item fails here instead of returning the text of whatever screen
        // happens to be open.
        throw new AssertionError("no menu item " + text);
    }

    /** Picks the report in the View combo of the Reports screen and returns the text shown. */
    static String view(String report) throws Exception {
        // Stays on the Reports screen and switches report through its combo, whereas menu goes
        // through the menu bar.
        AppDriver.select(Reports.instance.reportComboBox, report);
        return shown();
    }

    static String shown() throws Exception {
        // The Runnable is empty; only the AppDriver.edt call itself matters, so the screen is read
        // after that call returns rather than straight after the click.
        AppDriver.edt(new Runnable() {
            public void run() {
            }
        });
        // Fails if the pick did not leave the Reports screen showing.
        assertTrue(Reports.instance.isShowing());
        // Normalises the screen text so assertions can be written plainly: non-breaking space
        // entities become spaces, &amp; becomes &, and any whitespace run becomes one space, e.g.
        // Total&#160;Money followed by a newline and Donations reads Total Money Donations.
        return AppDriver.text(Reports.instance).replaceAll("&#160;", " ").replaceAll("&amp;", "&").replaceAll("\\s+", " ");
    }

    /** Opens the print preview with the button, prints it and closes it; returns the printed text. */
    static String previewAndPrint(AbstractButton button) throws Exception {
        // Removing the last output first keeps printed() from returning a file left by an earlier
        // print.
        PRINTED.delete();
        AppDriver.click(button);
        JDialog preview = AppDriver.dialog("Print Preview");
        AppDriver.click(AppDriver.button(preview, "Print"));
        String printed = printed();
        AppDriver.click(AppDriver.button(preview, "Close"));
        assertFalse(preview.isShowing());
        assertFalse(ComboOwner.open);
        return printed;
    }

    /** The characters the printed PostScript draws, in order, without spaces. */
    static String printed() throws Exception {
        // Polls until the file exists and holds the %%EOF trailer, so a half-written file is never
        // parsed; returning null keeps waitFor waiting.
        String ps = (String) AppDriver.waitFor(new Callable() {
            public Object call() throws Exception {
                // ISO-8859-1 maps each byte to one char, so the PostScript is read byte for byte.
                String s = PRINTED.exists() ? new String(Files.readAllBytes(PRINTED.toPath()), "ISO-8859-1") : "";
                return s.indexOf("%%EOF") != -1 ? s : null;
            }
        });
        StringBuffer text = new StringBuffer();
        // Each drawn string appears as a hex string followed by three operands and the S operator;
        // only the hex part is kept.
        Matcher m = Pattern.compile("<([0-9a-fA-F]+)> \\S+ \\S+ \\S+ S").matcher(ps);
        while (m.find()) {
            // Takes the hex two digits at a time, one character each: <50617420> yields Pat
            // followed by a space.
            for (int i = 0; i < m.group(1).length(); i += 2) {
                text.append((char) Integer.parseInt(m.group(1).substring(i, i + 2), 16));
            }
        }
        // All whitespace is dropped, so assertions on printed text are written without spaces,
        // e.g. TotalMoneyDonations$317.00.
        return text.toString().replaceAll("\\s+", "");
    }

    static void assertHas(String text, String part) {
        // The failure message carries the whole text, so a mismatch shows what was there instead.
        assertTrue("missing \"" + part + "\" in: " + text, text.indexOf(part) != -1);
    }

    static AbstractButton preview() {
        // Found by icon identity, so only the exact UiResources.previewIcon instance matches.
        return AppDriver.button(Reports.instance, UiResources.previewIcon);
    }

    @Test
    public void eachReportIsShownPreviewedAndPrinted() throws Exception {
        // The test alternates between menu and view to reach the four reports, and prints each one
        // through the same preview path.
        String shown = menu("Deduction Summary");
        assertHas(shown, "Deduction Summary");
        assertHas(shown, "Total Item Donations $1,324.00");
        assertHas(shown, "Total Money Donations $317.00");
        // Expenses and mileage together: 5.00 + 1.68 on the one-off drive plus 5.60 for the
        // recurring run gives $12.28.
        assertHas(shown, "Total Expenses & Mileage $12.28");
        assertHas(shown, "Total Medical & Other Deductions $920.00");
        String printed = previewAndPrint(preview());
        assertHas(printed, "DonationsandDeductionsReport");
        assertHas(printed, "TotalMoneyDonations$317.00");
        assertHas(printed, "TotalMedical&OtherDeductions$920.00");

        shown = view("Itemized Deductions");
        assertHas(shown, "Oil painting Appraisal $300.00");
        printed = previewAndPrint(preview());
        assertHas(printed, "ItemizedDeductions");
        assertHas(printed, "ACMEsharesYes$1,000.00");

        shown = menu("Donations by Charity");
        assertHas(shown, "Food Bank Decatur, IL");
        printed = previewAndPrint(preview());
        assertHas(printed, "DonationsbyCharity");
        assertHas(printed, "CityMuseumChicago,IL");

        shown = view("IRS Schedule A");
        assertHas(shown, "Line 16 Gifts by cash or check $329.28");
        printed = previewAndPrint(preview());
        assertHas(printed, "IRSScheduleA");
        assertHas(printed, "Line16Giftsbycashorcheck$329.28");
    }

    @Test
    public void amountsAreNetOfBenefitsWithMileageAndExpensesAndOnly2007WithGoodDates() throws Exception {
        String summary = menu("Deduction Summary");
        // Each money line shows amount, benefit and net, 100.00 - 10.00 = 90.00; the recurring
        // line uses the stored totals 30.00 and 3.00, giving 27.00.
        assertHas(summary, "Red Cross 03/15/2007 Check $100.00 $10.00 $90.00");
        assertHas(summary, "Red Cross Recurring Check $30.00 $3.00 $27.00");
        // no benefit entered: the whole gift counts
        assertHas(summary, "Boys & Girls Club 09/09/2007 Cash $70.00 $70.00");
        // a 190 in the data stays as it is
        assertHas(summary, "Drive to shelter at 190 $5.00 12 $6.68");
        // The one-off drive's total adds its expenses to the mileage amount, 5.00 + 1.68 = $6.68;
        // recurring mileage shows its stored 5.60 with no expenses.
        assertHas(summary, "Meals run $0.00 10 $5.60");
        // the item with a bad date and the 2008 gift are left out
        assertFalse(summary, summary.indexOf("Vase") != -1 || summary.indexOf("$999.00") != -1);
        assertFalse(summary, summary.indexOf("2008") != -1 || summary.indexOf("$500.00") != -1);

        String itemized = view("Itemized Deductions");
        // the clothing item shows its catalogue name for its description and quality
        assertHas(itemized, "Iron Like New 2 $24.00");
        assertFalse(itemized, itemized.indexOf("Vase") != -1);

        String byCharity = menu("Donations by Charity");
        // two gifts on one date make one line
        assertHas(byCharity, "Money 06/01/2007 $70.00 Money Recurring $27.00");
        // Red Cross total: 90 + 70 + 27 in money plus 6.68 + 5.60 in expenses = $199.28, followed
        // by the next charity's heading.
        assertHas(byCharity, "Exp. & Mileage Recurring $5.60 Total : $199.28 Boys & Girls Club");
    }

    @Test
    public void scheduleALinesSplitMedicalTaxPreparationAndGifts() throws Exception {
        // Schedule A is reached here from the Itemized Deductions screen rather than from
        // Donations by Charity as in the first test.
        menu("Itemized Deductions");
        String scheduleA = view("IRS Schedule A");
        assertHas(scheduleA, "Line 1 Medical and dental expenses $800.00 ");
        assertHas(scheduleA, "Line 22 Tax preparation fees $120.00 ");
        assertHas(scheduleA, "Line 23 Other expenses (subject to 2%) Line 28 Other");
        assertEquals(amount(scheduleA, "Line 16") + amount(scheduleA, "Line 17"), amount(scheduleA, "Line 19"), 0.001);
    }

    static double amount(String text, String line) {
        Matcher m = Pattern.compile(line + " [^$]*\\$([0-9,.]+)").matcher(text);
        // A label with no amount after it fails with the full text in the message.
        assertTrue(text, m.find());
        return Double.parseDouble(m.group(1).replaceAll(",", ""));
    }

    @Test
    public void onePreviewAtATimeEveryPagePrintedAndSectionsPreviewAlone() throws Exception {
        menu("Deduction Summary");
        PRINTED.delete();
        AppDriver.click(preview());
        JDialog window = AppDriver.dialog("Print Preview");
        JComboBox pages = (JComboBox) AppDriver.all(window, JComboBox.class).get(0);
        // The thirty Food Bank rows make the summary two pages long, so the page combo starts at
        // Page 1 of 2.
        assertEquals("Page 1 of 2", pages.getSelectedItem());
        AppDriver.click(AppDriver.button(window, ">"));
        assertEquals("Page 2 of 2", pages.getSelectedItem());
        // "<" stops at the first page
        AppDriver.click(AppDriver.button(window, "<"));
        AppDriver.click(AppDriver.button(window, "<"));
        assertEquals("Page 1 of 2", pages.getSelectedItem());
        AppDriver.click(AppDriver.button(window, ">"));
        // while it is open the preview button does nothing
        AppDriver.click(preview());
        // Only one Print Preview dialog may be showing after the second click.
        assertEquals(1, previewWindows());
        AppDriver.click(AppDriver.button(window, "Print"));
        // Called only to wait for the complete file; the text it returns is not needed here.
        printed();
        // Counts page markers: splitting on %%Page: gives one more piece than there are markers,
        // so two pages give three pieces.
        assertEquals(2, new String(Files.readAllBytes(PRINTED.toPath()), "ISO-8859-1").split("%%Page:").length - 1);
        AppDriver.click(AppDriver.button(window, "Close"));
        assertEquals(0, previewWindows());

        // The detail button of one summary section previews that section alone, so the print has
        // the money total but no item or medical section.
        String money = previewAndPrint(detailButtonOf("Money Donations"));
        assertHas(money, "MoneyDonations");
        assertHas(money, "TotalMoneyDonations$317.00");
        assertFalse(money, money.indexOf("ItemDonations") != -1 || money.indexOf("Medical") != -1);
    }

    static int previewWindows() {
        // Counts showing dialogs titled Print Preview among all of the program's windows, so a
        // second preview opened in its own dialog would be counted.
        int count = 0;
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i].isShowing() && windows[i] instanceof JDialog && "Print Preview".equals(((JDialog) windows[i]).getTitle())) {
                count++;
            }
        }
        return count;
    }

    /** The detail button that sits on the summary section with the given title. */
    static AbstractButton detailButtonOf(String section) {
        // Matches on icon identity and on the text of the button's parent, which is cast to
        // JTextComponent; a detail-icon button on any other parent type throws ClassCastException.
        List buttons = AppDriver.all(Reports.instance, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            AbstractButton b = (AbstractButton) buttons.get(i);
            if (b.getIcon() == UiResources.detailIcon && ((JTextComponent) b.getParent()).getText().indexOf(section) != -1) {
                return b;
            }
        }
        throw new AssertionError("no detail button on " + section);
    }
}
