/*
 * Drives the Expenses & Mileage sub-tab through AppDriver to check how one-off and recurring
 * mileage entries are entered, checked, edited, deleted and written to the account file. Every UI
 * test calls openPanel, which starts the program only on its first call and replaces the account's
 * OPE content on each call before navigating. The running program and the static account file are
 * therefore shared between tests, while each test begins from its own entries. Row controls are
 * found by component name in rowsPanel, values go in through fill, warning dialogs are closed with
 * answer, and saved polls the file on disk until a save appears.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class ExpensesMileageTest {

    /**
     * Runs AppDriver.restore after every test; openPanel decides whether to start the program
     * again by checking DPro.instance, not by this method.
     */
    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /**
     * Path of the account file, set only when openPanel starts the program; later tests read this
     * same file through saved.
     */
    static String account;

    /**
     * Starts the program once with a small account, puts the given OPE content (none for "") into
     * the open account's 2007 year, empties 2008, and goes from the Home tab to Enter Deductions,
     * then to the Expenses & Mileage sub-tab, which builds its rows from the account.
     */
    static ExpensesMileagePanel openPanel(final String ope) throws Exception {
        // The program is started only while DPro.instance is null, so later calls go straight to
        // replacing the entries.
        if (DPro.instance == null) {
            account = AppDriver.account();
            AppDriver.start(account);
        }
        // The DOM edits are wrapped in AppDriver.edt together with the tab switch, and any parse
        // failure is rethrown unchecked because Runnable.run cannot throw checked exceptions.
        AppDriver.edt(new Runnable() {
            public void run() {
                try {
                    // Home is selected first so that enterDeductionsButton, clicked below, is on
                    // screen.
                    DPro.instance.tabbedPane.setSelectedIndex(0);
                    org.w3c.dom.Document doc = DPro.document.xmlDocument;
                    // Every OPE element loses all its children, not only the first one, so entries
                    // left by an earlier test in any year are gone.
                    org.w3c.dom.NodeList years = doc.getElementsByTagName("OPE");
                    for (int i = 0; i < years.getLength(); i++) {
                        // Children are removed from the front one at a time until none remain,
                        // because the child list shrinks with each removal.
                        while (years.item(i).getFirstChild() != null) {
                            years.item(i).removeChild(years.item(i).getFirstChild());
                        }
                    }
                    // The new content goes into the first OPE element in document order.
                    org.w3c.dom.Node year = years.item(0);
                    // An empty string leaves that OPE empty, so the panel opens with no stored
                    // rows.
                    if (ope.length() > 0) {
                        // The snippet is parsed as a separate document and then imported, because
                        // a node owned by another Document cannot be appended directly; the deep
                        // import copies its whole subtree.
                        org.w3c.dom.Document part = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new java.io.ByteArrayInputStream(ope.getBytes("UTF-8")));
                        year.appendChild(doc.importNode(part.getDocumentElement(), true));
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Navigation happens only after the DOM change, so the sub-tab is built from the new
        // entries.
        AppDriver.click(HomePanel.instance.enterDeductionsButton);
        AppDriver.waitFor(() -> NavigationTabPanel.instance != null && NavigationTabPanel.instance.isShowing() ? Boolean.TRUE : null);
        // The sub-tab is found by the label carrying its icon, and the wait returns the panel
        // instance once it is showing.
        AppDriver.click(AppDriver.label(NavigationTabPanel.instance, UiResources.thirdTabIcon));
        return (ExpensesMileagePanel) AppDriver.waitFor(() -> ExpensesMileagePanel.instance != null && ExpensesMileagePanel.instance.isShowing() ? ExpensesMileagePanel.instance : null);
    }

    /**
     * Looks up a row control by component name: a prefix plus the row index, such as DT0 for the
     * first row's date, with Rec added for recurring rows, such as DSRec2.
     */
    static JTextField field(ExpensesMileagePanel p, String name) {
        return (JTextField) AppDriver.named(p.rowsPanel, name);
    }

    static JComboBox combo(ExpensesMileagePanel p, String name) {
        return (JComboBox) AppDriver.named(p.rowsPanel, name);
    }

    /** Types the values in turn; each next field takes the focus, so the one before is verified. */
    static void fill(ExpensesMileagePanel p, String[] names, String[] values) throws Exception {
        for (int i = 0; i < names.length; i++) {
            AppDriver.type(field(p, names[i]), values[i]);
        }
        // The first field is typed again at the end so that the last field in the list also loses
        // focus and is checked; this is why callers put a field whose value should stay the same
        // first, such as DS1 with its own description.
        AppDriver.type(field(p, names[0]), values[0]);
    }

    /**
     * Waits for a dialog whose text contains the given words, presses the named button, and blocks
     * until the dialog is hidden so the next step does not run while it is still open.
     */
    static void answer(String words, String button) throws Exception {
        JDialog d = AppDriver.dialog(words);
        AppDriver.click(AppDriver.buttonNamed(d, button));
        AppDriver.waitFor(() -> d.isShowing() ? null : Boolean.TRUE);
    }

    /**
     * Reads a row's computed deduction label, such as DA0 or DARec2, as shown text that includes
     * the dollar sign.
     */
    static String deduction(ExpensesMileagePanel p, String name) {
        return ((JLabel) AppDriver.named(p.rowsPanel, name)).getText();
    }

    /**
     * Reads the whole account file as UTF-8; the tests call it inside waitFor and so poll until a
     * save has reached disk.
     */
    static String saved(String account) throws Exception {
        return new String(Files.readAllBytes(new File(account).toPath()), "UTF-8");
    }

    @Test
    public void oneOffAndRecurringExpensesAreEnteredEditedAndSaved() throws Exception {
        // With no OPE entries, the only row is the blank row 0.
        ExpensesMileagePanel p = openPanel("");

        AppDriver.select(combo(p, "CN0"), "Red Cross");
        fill(p, new String[]{"DT0", "DS0", "ML0", "EX0"}, new String[]{"03/15/2007", "Driving", "40", "12.50"});
        // Adding the entry appends a fresh blank row, so a count of two confirms that the first
        // row was accepted.
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.addEntryIcon));
        AppDriver.waitFor(() -> p.rows.size() == 2 ? Boolean.TRUE : null);
        // 40 miles at 14 cents plus $12.50
        assertEquals("$18.10", deduction(p, "DA0"));

        // a second entry without its date is refused
        AppDriver.select(combo(p, "CN1"), "Red Cross");
        // Miles and a description are entered but no date, so the add below must be refused with
        // the date-format message and the row count must stay at two.
        fill(p, new String[]{"ML1", "DS1"}, new String[]{"10", "Shelter"});
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.addEntryIcon));
        answer("Please enter the date in mm/dd/yyyy format", "OK");
        assertEquals(2, p.rows.size());
        // The date is supplied afterwards, and DS1 is typed again only to move the focus off DT1.
        fill(p, new String[]{"DT1", "DS1"}, new String[]{"04/01/2007", "Shelter"});

        // The recurring row becomes row index 2, so its controls carry the Rec2 suffix and its
        // dates are startDT2 and endDT2.
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.addRecurringIcon));
        AppDriver.waitFor(() -> p.rows.size() == 3 ? Boolean.TRUE : null);
        AppDriver.select(combo(p, "CNRec2"), "Red Cross");
        AppDriver.select(combo(p, "FQRec2"), "Monthly");
        fill(p, new String[]{"startDT2", "endDT2", "DSRec2", "MLRec2", "EXRec2"},
                new String[]{"01/06/2007", "12/06/2007", "Tutoring", "5", "2.00"});
        // Finish computes the recurring total; the test then waits for the third row's height to
        // reach 30 before reading its amount.
        AppDriver.click((AbstractButton) AppDriver.named(p.rowsPanel, "FinishRec2"));
        // 12 months of 5 miles and $2.00: 60 miles at 14 cents plus $24.00
        AppDriver.waitFor(() -> p.rowsPanel.getComponent(2).getHeight() == 30 ? Boolean.TRUE : null);
        assertEquals("$32.40", deduction(p, "DARec2"));

        // Waiting for the last description entered shows that the file holds this save rather than
        // an earlier state.
        AppDriver.click(AppDriver.button(p, UiResources.saveIcon));
        AppDriver.waitFor(() -> saved(account).indexOf("Tutoring") != -1 ? Boolean.TRUE : null);
        String xml = saved(account);
        // The stored amount is the mileage part only, 40 × 0.14 = 5.60, with expenses kept in
        // their own attribute; the match also needs the attributes to be written in alphabetical
        // order.
        assertTrue(xml, xml.indexOf("amount=\"5.60\" description=\"Driving\" expenses=\"12.50\" miles=\"40.0\"") != -1);
        // The second entry has 10 miles and no expenses: 10 × 0.14 = 1.40.
        assertTrue(xml, xml.indexOf("amount=\"1.40\" description=\"Shelter\"") != -1);
        assertTrue(xml, xml.indexOf("endDate=\"12/06/2007\" expenses=\"2.00\" frequency=\"Monthly\" miles=\"5.0\"") != -1);
        // The recurring element keeps totals over all occurrences: 12 × 5 = 60 miles.
        assertTrue(xml, xml.indexOf("totalAmount=\"32.40\" totalMiles=\"60.0\"") != -1);

        // a stored entry is edited in place and saved again
        fill(p, new String[]{"EX0", "DS0"}, new String[]{"20.00", "Driving"});
        AppDriver.click(AppDriver.button(p, UiResources.saveIcon));
        AppDriver.waitFor(() -> saved(account).indexOf("expenses=\"20.00\"") != -1 ? Boolean.TRUE : null);
        // The same row now shows 5.60 of mileage plus the new 20.00 of expenses.
        assertEquals("$25.60", deduction(p, "DA0"));
    }

    @Test
    public void recurringDatesAndAmountsAreCheckedAndDeleteCanDropOnlyTheMileage() throws Exception {
        // The account is preloaded with one stored mileage entry, so the panel opens with it as
        // row 0 and its label is computed from the stored values: 40 × 0.14 + 12.50 = 18.10.
        ExpensesMileagePanel p = openPanel("<Contribution organization=\"Red Cross\">"
                + "<Event contribDate=\"03/15/2007\"><Entry ZX=\"21\" amount=\"5.60\" description=\"Driving\" expenses=\"12.50\""
                + " miles=\"40.0\" opeType=\"Mileage\" override=\"\"/></Event></Contribution>");
        assertEquals("$18.10", deduction(p, "DA0"));

        // The recurring row here is row index 1, hence the Rec1 and DT1 suffixes.
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.addRecurringIcon));
        AppDriver.waitFor(() -> p.rows.size() == 2 ? Boolean.TRUE : null);
        AppDriver.select(combo(p, "CNRec1"), "Red Cross");
        // Zero miles with no expenses makes Finish refuse with the empty-values message.
        fill(p, new String[]{"startDT1", "endDT1", "DSRec1", "MLRec1"}, new String[]{"02/01/2007", "03/01/2007", "Visits", "0"});
        AppDriver.click((AbstractButton) AppDriver.named(p.rowsPanel, "FinishRec1"));
        answer("Both Miles and Expenses can't be left empty.", "OK");

        // An end date in the following year is refused, because the start and end dates must fall
        // in one tax year.
        fill(p, new String[]{"MLRec1", "endDT1"}, new String[]{"8", "01/15/2008"});
        AppDriver.click((AbstractButton) AppDriver.named(p.rowsPanel, "FinishRec1"));
        answer("from the same tax year", "OK");

        // An end date before the start date is refused as well.
        fill(p, new String[]{"endDT1", "DSRec1"}, new String[]{"01/15/2007", "Visits"});
        AppDriver.click((AbstractButton) AppDriver.named(p.rowsPanel, "FinishRec1"));
        answer("The End Date you entered is earlier than the", "OK");
        // None of the three refused Finish attempts may have added a RecurringEvent to the
        // document.
        assertTrue(DPro.document.xmlDocument.getElementsByTagName("RecurringEvent").getLength() == 0);

        // Weekly from 02/01 to 03/01: 5 visits of 8 miles at 14 cents
        AppDriver.select(combo(p, "FQRec1"), "Weekly");
        // The end date lies exactly four weeks after the start and both ends count, which is how
        // five weekly visits arise.
        fill(p, new String[]{"endDT1", "DSRec1"}, new String[]{"03/01/2007", "Visits"});
        AppDriver.click((AbstractButton) AppDriver.named(p.rowsPanel, "FinishRec1"));
        AppDriver.waitFor(() -> p.rowsPanel.getComponent(1).getHeight() == 30 ? Boolean.TRUE : null);
        assertEquals("$5.60", deduction(p, "DARec1"));

        // an entry with miles and expenses may lose only its mileage
        JPanel first = (JPanel) p.rowsPanel.getComponent(0);
        // The delete button is looked up inside row 0's own panel, because each row has its own
        // delete button.
        AppDriver.click(AppDriver.button(first, UiResources.deleteIcon));
        // Choosing Mileage zeroes the miles and keeps the entry together with its expenses.
        answer("delete the entire entry or only the mileage portion", "Mileage");
        assertEquals("0.0", field(p, "ML0").getText());
        AppDriver.click(AppDriver.button(p, UiResources.saveIcon));
        // Waiting for the recurring description shows that the save containing the new recurring
        // row has been written.
        AppDriver.waitFor(() -> saved(account).indexOf("Visits") != -1 ? Boolean.TRUE : null);
        String xml = saved(account);
        // The stored entry keeps its ZX value, so it was changed in place rather than replaced;
        // its amount falls to 0.00 with the miles while the expenses stay at 12.50.
        assertTrue(xml, xml.indexOf("<Entry ZX=\"21\" amount=\"0.00\" description=\"Driving\" expenses=\"12.50\" miles=\"0.0\"") != -1);
        assertTrue(xml, xml.indexOf("frequency=\"Weekly\" miles=\"8.0\"") != -1);
    }


    @Test
    public void aNewEntryKeptWithoutItsMileageTakesLaterEdits() throws Exception {
        // The entry is only typed, never added with the add button, before its mileage is removed.
        ExpensesMileagePanel p = openPanel("");
        AppDriver.select(combo(p, "CN0"), "Red Cross");
        fill(p, new String[]{"DT0", "DS0", "ML0", "EX0"}, new String[]{"03/15/2007", "Driving", "40", "12.50"});
        AppDriver.click(AppDriver.button((JPanel) p.rowsPanel.getComponent(0), UiResources.deleteIcon));
        // After the mileage is dropped, the row still accepts a new description and expenses.
        answer("delete the entire entry or only the mileage portion", "Mileage");
        fill(p, new String[]{"DS0", "EX0"}, new String[]{"Walking", "12.50"});
        AppDriver.click(AppDriver.button(p, UiResources.saveIcon));
        AppDriver.waitFor(() -> saved(account).indexOf("Walking") != -1 ? Boolean.TRUE : null);
        // Splitting on the Entry tag and subtracting one gives the number of Entry elements in the
        // file; exactly one means the kept entry was written once, with its edits.
        assertEquals(saved(account), 1, saved(account).split("<Entry ").length - 1);
    }
    @Test
    public void anEditedEntryCarriesItsMilesToACharityWithAnApostropheInItsName() throws Exception {
        // This first call only makes sure the program is running, so the charity can be added
        // before the panel is opened with entries that refer to it.
        openPanel("");
        // The charity's name, address and miles are passed as a three-element Vector inside
        // AppDriver.edt.
        AppDriver.edt(() -> CharityManager.addCharity(DPro.document.xmlDocument,
                new java.util.Vector(java.util.Arrays.asList("St. Mary's", "Peoria, IL", "12"))));
        // When the snippet is parsed, &amp; decodes to a plain ampersand, so the organization
        // attribute holds the apostrophe as the literal text &#39;.
        ExpensesMileagePanel p = openPanel("<Contribution organization=\"St. Mary&amp;#39;s\">"
                + "<Event contribDate=\"03/15/2007\"><Entry ZX=\"21\" amount=\"5.60\" description=\"Driving\" expenses=\"0.00\""
                + " miles=\"40.0\" opeType=\"Mileage\" override=\"\"/></Event></Contribution>");
        // The row's miles change from 40 to 25, and DS0 is typed again to move the focus off ML0.
        fill(p, new String[]{"ML0", "DS0"}, new String[]{"25", "Visits"});
        AppDriver.click(AppDriver.button(p, UiResources.saveIcon));
        AppDriver.waitFor(() -> saved(account).indexOf("Visits") != -1 ? Boolean.TRUE : null);
        // The saved element carrying the charity's address now has miles starting with 25, so the
        // edit reached that charity's record despite the apostrophe in its name.
        assertTrue(saved(account), saved(account).indexOf("addr=\"Peoria, IL\" miles=\"25") != -1);
    }
    @Test
    public void deletingARecurringExpenseOfAnIndentedAccountFileKeepsTheOthers() throws Exception {
        // The OPE text is indented, which puts whitespace text nodes between the elements; it is
        // parsed directly, with no running program.
        org.w3c.dom.Element ope = DProUtility.parseDocument("<OPE>\n <Contribution organization=\"Red Cross\">\n"
                + "  <Event contribDate=\"05/05/2007\"><Entry ZX=\"40\"/></Event>\n  <RecurringEvent ZX=\"41\"/>\n </Contribution>\n</OPE>")
                .getDocumentElement();
        // Removing the recurring event with ZX 41 must leave the one-off Entry with ZX 40 in
        // place.
        ExpensesAndMileage.removeRecurringEvents(ope, "41");
        assertEquals(1, ope.getElementsByTagName("Entry").getLength());
    }
}
