/*
 * Drives the running program's Medical & Other deductions screen through its Swing components and
 * checks the rows shown, the messages raised and the XML written to the account file. openPanel
 * starts the program only on its first call, then resets the OtherD content of the in-memory
 * account document and navigates to the panel. The other helpers find a row by its component name,
 * type into its named fields, and answer the modal messages. Both tests share the static account
 * path and the running program, so each begins by calling openPanel to reset the data.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class MedicalOtherTest {

    @After
    public void restore() throws Exception {
        // Runs after every test, whether it passed or failed.
        AppDriver.restore();
    }

    /**
     * Path of the account file, set on the first openPanel call and read back by saved().
     */
    static String account;

    /**
     * Starts the program once with a small account, puts the given OtherD content (none for "")
     * into the open account's 2007 year, empties 2008, and goes from the Home tab to Enter
     * Deductions, then to the Medical & Other sub-tab, which builds its rows from the account.
     */
    static MedicalAndOtherPanel openPanel(final String otherD) throws Exception {
        // A later call reuses the running instance and only resets its data and navigation.
        if (DPro.instance == null) {
            account = AppDriver.account();
            AppDriver.start(account);
        }
        AppDriver.edt(new Runnable() {
            public void run() {
                try {
                    // Tab 0 is selected first because the Enter Deductions button clicked below is
                    // on the Home tab.
                    DPro.instance.tabbedPane.setSelectedIndex(0);
                    org.w3c.dom.Document doc = DPro.document.xmlDocument;
                    org.w3c.dom.NodeList years = doc.getElementsByTagName("OtherD");
                    for (int i = 0; i < years.getLength(); i++) {
                        // Removing the first child until none is left empties each OtherD without
                        // stepping over nodes of a child list that shrinks as it goes.
                        while (years.item(i).getFirstChild() != null) {
                            years.item(i).removeChild(years.item(i).getFirstChild());
                        }
                    }
                    // Only the first OtherD, in document order, receives the new content; the
                    // second test reads item(1) as the 2008 year.
                    org.w3c.dom.Node year = years.item(0);
                    // The snippet is wrapped in an OtherD root so that it parses as one
                    // well-formed document with any number of entries; with "" the root has no
                    // children and the loop below adds nothing.
                    org.w3c.dom.Document part = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new java.io.ByteArrayInputStream(("<OtherD>" + otherD + "</OtherD>").getBytes("UTF-8")));
                    org.w3c.dom.NodeList entries = part.getDocumentElement().getChildNodes();
                    for (int i = 0; i < entries.getLength(); i++) {
                        // importNode with deep set to true copies each parsed node, with its
                        // attributes and children, into the account's document, since a node owned
                        // by another document cannot be appended directly.
                        year.appendChild(doc.importNode(entries.item(i), true));
                    }
                } catch (Exception e) {
                    // Wrapping keeps the checked parse exceptions inside run(), which declares
                    // none.
                    throw new RuntimeException(e);
                }
            }
        });
        AppDriver.click(HomePanel.instance.enterDeductionsButton);
        // The fourth tab label is looked for only once the navigation panel exists and is showing.
        AppDriver.waitFor(() -> NavigationTabPanel.instance != null && NavigationTabPanel.instance.isShowing() ? Boolean.TRUE : null);
        AppDriver.click(AppDriver.label(NavigationTabPanel.instance, UiResources.fourthTabIcon));
        return (MedicalAndOtherPanel) AppDriver.waitFor(() -> MedicalAndOtherPanel.instance != null && MedicalAndOtherPanel.instance.isShowing() ? MedicalAndOtherPanel.instance : null);
    }

    /** The row panel of the entry with this id ("Not defined" for the one not yet stored). */
    static JPanel row(String id) {
        // Every JPanel under the scroll pane is scanned, nested ones included.
        List panels = AppDriver.all(MedicalAndOtherPanel.scrollPane, JPanel.class);
        for (int i = 0; i < panels.size(); i++) {
            JPanel p = (JPanel) panels.get(i);
            // The parent test skips a panel whose parent carries the same name, so when same-named
            // panels are nested, the outermost one is returned.
            if (id.equals(p.getName()) && !id.equals(p.getParent().getName())) {
                return p;
            }
        }
        // No match fails the test with the id that was looked for.
        throw new AssertionError("no row " + id);
    }

    static JTextField field(String id, String name) {
        return (JTextField) AppDriver.named(row(id), name);
    }

    /** Types the values in turn; each next field takes the focus, so the one before is verified. */
    static void fill(String id, String[] names, String[] values) throws Exception {
        for (int i = 0; i < names.length; i++) {
            AppDriver.type(field(id, names[i]), values[i]);
        }
        // Typing into the first field again moves the focus off the last one, so its value is
        // verified as well; the first field just gets its own value again.
        AppDriver.type(field(id, names[0]), values[0]);
    }

    /** Types a value that the field's verifier refuses, and moves on, later: the message is modal. */
    static void refuse(final JTextField value, final String text, final JTextField next, String message) throws Exception {
        AppDriver.type(value, text);
        AppDriver.later(new Runnable() {
            public void run() {
                next.requestFocusInWindow();
            }
        });
        // The message is matched by its words and closed with OK, which lets the queued focus
        // request go through.
        answer(message, "OK");
    }

    static void answer(String words, String button) throws Exception {
        JDialog d = AppDriver.dialog(words);
        AppDriver.click(AppDriver.buttonNamed(d, button));
        // Waiting until the dialog is gone keeps the next step from acting while it is still
        // modal.
        AppDriver.waitFor(() -> d.isShowing() ? null : Boolean.TRUE);
    }

    static void click(String id, String name) throws Exception {
        AppDriver.click((AbstractButton) AppDriver.named(row(id), name));
    }

    static String saved() throws Exception {
        // The file is reread on every call, so the lambdas below can poll it until a save has
        // reached the disk.
        return new String(Files.readAllBytes(new File(account).toPath()), "UTF-8");
    }

    @Test
    public void oneOffAndRecurringDeductionsAreEnteredEditedDeletedAndSaved() throws Exception {
        MedicalAndOtherPanel p = openPanel("");
        AppDriver.notCut(MedicalAndOtherPanel.scrollPane);

        // Until it is stored, the blank row has the id "Not defined".
        AppDriver.select((JComboBox) AppDriver.named(row("Not defined"), "Category"), "Tax Preparation");
        fill("Not defined", new String[]{"Calender", "Description", "Amount"}, new String[]{"05/10/2007", "Preparer", "150"});
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.newDeductionIcon));
        // Waiting for entries to reach two confirms that the first deduction was taken before the
        // next one is filled.
        AppDriver.waitFor(() -> MedicalAndOtherPanel.entries.size() == 2 ? Boolean.TRUE : null);

        // a second one without its description is refused
        fill("Not defined", new String[]{"Calender", "Amount"}, new String[]{"06/01/2007", "20"});
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.newRecurringIcon));
        // Without its description, the click raises this message, which must be closed before the
        // row can be filled further.
        answer("Description can not be left blank.", "OK");
        // fill ends by typing Description again, so the focus leaves Calender and the date is
        // verified.
        fill("Not defined", new String[]{"Description", "Calender"}, new String[]{"Glasses", "06/01/2007"});
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.newRecurringIcon));
        AppDriver.waitFor(() -> MedicalAndOtherPanel.entries.size() == 3 ? Boolean.TRUE : null);

        AppDriver.select((JComboBox) AppDriver.named(row("Not defined"), "Frequency"), "Monthly");
        fill("Not defined", new String[]{"StartDate", "EndDate", "Description", "Amount"},
                new String[]{"01/15/2007", "06/15/2007", "Therapy", "40"});
        click("Not defined", "Finish");
        // Index 5 of an entries row holds its id; "3" there shows that the recurring entry was
        // stored with ZX 3.
        AppDriver.waitFor(() -> "3".equals(((Vector) MedicalAndOtherPanel.entries.get(2)).get(5)) ? Boolean.TRUE : null);
        // six monthly sessions of $40
        assertEquals("$240.00", field("3", "Amount").getText());

        AppDriver.click((AbstractButton) AppDriver.named(p, "Save"));
        // The saved file is polled until the recurring entry's description appears in it, so the
        // checks below see the finished save.
        AppDriver.waitFor(() -> saved().indexOf("Therapy") != -1 ? Boolean.TRUE : null);
        String xml = saved();
        // Each whole tag is matched as one string, with its attributes in the order the saved file
        // writes them: ZX first, then the rest alphabetically.
        assertTrue(xml, xml.indexOf("<Entry ZX=\"1\" amount=\"150\" category=\"Tax Preparation\" contribDate=\"05/10/2007\" description=\"Preparer\"/>") != -1);
        // No category was chosen for this entry, so it carries Medical/Dental.
        assertTrue(xml, xml.indexOf("<Entry ZX=\"2\" amount=\"20\" category=\"Medical/Dental\" contribDate=\"06/01/2007\" description=\"Glasses\"/>") != -1);
        // The stored total is written as "240.0", while the field shows it as "$240.00"; from
        // 01/15 to 06/15 the months run January to June.
        assertTrue(xml, xml.indexOf("<RecurringEntry ZX=\"3\" amount=\"40\" category=\"Medical/Dental\" description=\"Therapy\" endDate=\"06/15/2007\" frequency=\"Monthly\" startDate=\"01/15/2007\" totalAmount=\"240.0\"/>") != -1);

        // a stored entry is edited, another deleted
        fill("1", new String[]{"Amount", "Description"}, new String[]{"175", "Preparer"});
        click("2", "Delete");
        // The deletion goes ahead only after this confirmation is answered with Yes.
        answer("Are you sure you want to delete the selected record?", "Yes");
        AppDriver.click((AbstractButton) AppDriver.named(p, "Save"));
        AppDriver.waitFor(() -> saved().indexOf("Glasses") == -1 ? Boolean.TRUE : null);
        // The edit of entry 1 was written as 175 in the same save that dropped entry 2.
        assertTrue(saved().indexOf("<Entry ZX=\"1\" amount=\"175\"") != -1);
    }

    @Test
    public void datesAmountsAndRecurringRangesAreChecked() throws Exception {
        // One stored entry with id 7 is put into the 2007 year.
        openPanel("<Entry ZX=\"7\" amount=\"60\" category=\"Medical/Dental\" contribDate=\"02/02/2007\" description=\"Clinic\"/>");

        // a stored entry refuses a date outside the two tax years and an amount of nothing
        refuse(field("7", "Calender"), "02/02/2006", field("7", "Description"), "a valid date that falls in 2007 or 2008");
        // 02/30/2007 falls in an accepted year but is not a real date, so the format message is
        // shown instead.
        refuse(field("7", "Calender"), "02/30/2007", field("7", "Description"), "Please enter the date in mm/dd/yyyy format");
        // The accepted 2008 date moves the entry into the second OtherD, as checked at the end.
        AppDriver.type(field("7", "Calender"), "02/02/2008");
        refuse(field("7", "Amount"), "0", field("7", "Description"), "Please enter the value greater than $0.00");
        AppDriver.type(field("7", "Amount"), "60");
        // Typing Description takes the focus off Amount, so 60 is verified.
        AppDriver.type(field("7", "Description"), "Clinic");

        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.newRecurringIcon));
        AppDriver.waitFor(() -> MedicalAndOtherPanel.entries.size() == 2 ? Boolean.TRUE : null);
        AppDriver.select((JComboBox) AppDriver.named(row("Not defined"), "Frequency"), "Daily");
        // The end date 03/01 comes before the start 03/10 and Amount is still empty, so Finish
        // first reports the missing amount and, once it is given, the date order.
        fill("Not defined", new String[]{"StartDate", "EndDate", "Description"}, new String[]{"03/10/2007", "03/01/2007", "Pharmacy"});
        click("Not defined", "Finish");
        answer("Please enter Amount Donated.", "OK");
        fill("Not defined", new String[]{"Amount", "Description"}, new String[]{"5", "Pharmacy"});
        click("Not defined", "Finish");
        answer("The End Date you entered is earlier than the", "OK");
        // The end date is now in 2008 while the start is in 2007, which is refused.
        fill("Not defined", new String[]{"EndDate", "Description"}, new String[]{"01/05/2008", "Pharmacy"});
        click("Not defined", "Finish");
        answer("from the same tax year", "OK");
        // Daily from 03/10 to 03/19 counts both ends: 10, 11, up to 19, which is ten days.
        fill("Not defined", new String[]{"EndDate", "Description"}, new String[]{"03/19/2007", "Pharmacy"});
        click("Not defined", "Finish");
        // The new recurring entry, stored with id 8, is expected at index 0 of entries.
        AppDriver.waitFor(() -> "8".equals(((Vector) MedicalAndOtherPanel.entries.get(0)).get(5)) ? Boolean.TRUE : null);
        // ten days at $5
        assertEquals("$50.00", field("8", "Amount").getText());
        // item(0) is the 2007 year and item(1) the 2008 year, as openPanel arranges them.
        org.w3c.dom.NodeList years = DPro.document.xmlDocument.getElementsByTagName("OtherD");
        // the date moved the clinic entry to 2008; the recurring one stays in 2007
        assertEquals("Clinic", ((org.w3c.dom.Element) ((org.w3c.dom.Element) years.item(1)).getElementsByTagName("Entry").item(0)).getAttribute("description"));
        assertEquals("50.0", ((org.w3c.dom.Element) ((org.w3c.dom.Element) years.item(0)).getElementsByTagName("RecurringEntry").item(0)).getAttribute("totalAmount"));
    }
}
