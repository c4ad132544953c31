/*
 * Drives the item donations panel of the running program and checks the XML account document it
 * updates. f reads a private NonCashPanel field by reflection, so the tests reach the panel's
 * buttons, fields and field arrays by their field names. clickTree selects a row of the donation
 * tree with real mouse events. newDonation, ownItem, artItem, finish and done build up and save a
 * donation, while xml and summary read back the document text and the totals table. The tests run
 * in name order on one program instance, and each later test adds to the donations the earlier
 * ones left, which the running totals assert.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.StringWriter;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The job test runs first; the rules test goes on with the same running program. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NonCashItemsTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /**
     * Uses setAccessible to read the named field from the panel's current instance. A misspelled
     * name throws NoSuchFieldException, which fails the test.
     */
    static Object f(String name) throws Exception {
        Field field = NonCashPanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(NonCashPanel.instance);
    }

    /**
     * Casts the field to a JTextField array and takes element i, so the field must hold such an
     * array and i must lie within it.
     */
    static JTextField field(String name, int i) throws Exception {
        return ((JTextField[]) f(name))[i];
    }

    /**
     * Serializes the whole account document to a string with a default Transformer. The tests
     * search that text for runs of attributes exactly as they are serialized, so a change in
     * attribute order or spacing breaks the matches.
     */
    static String xml() throws Exception {
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(DPro.document.xmlDocument), new StreamResult(w));
        return w.toString();
    }

    /** Clicks the tree row whose path ends in the given labels, expanding its parents first. */
    static void clickTree(final String... labels) throws Exception {
        // Takes the labels in order. For each one it scans the current rows for a row whose
        // trimmed text equals the label and whose parent's text equals the previous label, so
        // Clothing then Men's matches only the Men's row under Clothing.
        final DonationTree tree = NonCashPanel.instance.dataModel;
        // A one-element array lets the anonymous Runnables pass the matched path from the search
        // to the click.
        final TreePath[] found = new TreePath[1];
        AppDriver.edt(new Runnable() {
            public void run() {
                for (int l = 0; l < labels.length; l++) {
                    for (int r = 0; r < tree.getRowCount(); r++) {
                        TreePath p = tree.getPathForRow(r);
                        if (p.getLastPathComponent().toString().trim().equals(labels[l])
                                && (l == 0 || p.getParentPath().getLastPathComponent().toString().trim().equals(labels[l - 1]))) {
                            found[0] = p;
                            // Every label except the last is expanded so that its children become
                            // rows for the next label's scan.
                            if (l < labels.length - 1) {
                                tree.expandPath(p);
                            }
                            // Stops at the first matching row for this label.
                            break;
                        }
                    }
                }
                // Scrolling the row into view lets getPathBounds give usable coordinates for the
                // click.
                tree.scrollPathToVisible(found[0]);
            }
        });
        AppDriver.later(new Runnable() {
            public void run() {
                Rectangle b = tree.getPathBounds(found[0]);
                // Press, release and click at 5 pixels inside the row's bounds make up a left
                // click. Only the press carries BUTTON1_DOWN_MASK.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, b.x + 5, b.y + 5, 1, false, MouseEvent.BUTTON1));
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, b.x + 5, b.y + 5, 1, false, MouseEvent.BUTTON1));
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, b.x + 5, b.y + 5, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    static void newDonation(String date) throws Exception {
        // rightButton is clicked only while it is enabled. When it is disabled, the helper goes
        // straight to filling the form already showing.
        if (((AbstractButton) f("rightButton")).isEnabled()) {
            AppDriver.click((AbstractButton) f("rightButton"));
        }
        AppDriver.select(NonCashPanel.charityCombo, "Red Cross");
        AppDriver.type((JTextField) f("dateField"), date);
        // Zero miles keeps these donations from adding mileage to the totals. The tests' sums
        // count 1.68 only for the first donation and for the over-$500 one.
        AppDriver.type((JTextField) f("milesField"), "0.0");
    }

    /** A new donation of one own item under the category's Other row. */
    static void ownItem(String date, String category, String description, String quantity, String value) throws Exception {
        newDonation(date);
        AppDriver.click((AbstractButton) f("addItemsButton"));
        // The item goes under the category's Other row, which is where items not in the catalogue
        // are entered.
        clickTree(category, "Other");
        AppDriver.type(field("descriptionFields", 0), description);
        AppDriver.type(field("quantityFields", 0), quantity);
        AppDriver.type(field("valueFields", 0), value);
    }

    /** Art items, entered into the donation already begun. */
    static void artItem(String description, String quantity, String value) throws Exception {
        AppDriver.click((AbstractButton) f("addItemsButton"));
        clickTree("Art & Collectibles");
        // Art rows use the descFields2 and donationFields2 arrays, not the descriptionFields and
        // valueFields used for own items.
        AppDriver.type(field("descFields2", 0), description);
        AppDriver.type(field("quantityFields", 0), quantity);
        AppDriver.type(field("donationFields2", 0), value);
    }

    static void finish() throws Exception {
        AppDriver.click((AbstractButton) f("finishButton"));
        // The fixed pause lets Finished take effect before the next step reads the panel or the
        // document.
        Thread.sleep(800);
    }

    /** Next on the details, then Done on the result panel, which saves the donation. */
    static void done() throws Exception {
        AppDriver.click((AbstractButton) f("calendarClearButton"));
        AppDriver.click((AbstractButton) f("doneButton"));
        Thread.sleep(800);
    }

    static void openItemDonations() throws Exception {
        // A running program means an earlier test left the panel open, so the panel is reused and
        // only AppDriver.trapExit is called. Otherwise the program starts on AppDriver's account
        // file, and the enter deductions button opens the panel.
        if (DPro.instance != null) {
            AppDriver.trapExit();
            return;
        }
        AppDriver.start(AppDriver.account());
        AppDriver.click(AppDriver.button(DPro.instance, UiResources.enterDeductionsIcon));
        AppDriver.waitFor(() -> NonCashPanel.instance != null && NonCashPanel.instance.isShowing() ? Boolean.TRUE : null);
    }

    /**
     * Joins the first two cells of the totals table's first column. The tests compare them as a
     * grand total and a figure that is a quarter of it.
     */
    static String summary() {
        return DPro.instance.totalTable.getValueAt(0, 0) + " " + DPro.instance.totalTable.getValueAt(1, 0);
    }

    @Test
    public void itemDonationsAreEnteredEditedAndDeleted() throws Exception {
        openItemDonations();
        // clothing from the catalogue: 2 shirts like new at $8.00, 1 suit with average wear at $20.00
        AppDriver.select(NonCashPanel.charityCombo, "Red Cross");
        AppDriver.type((JTextField) f("dateField"), "03/15/2007");
        AppDriver.click((AbstractButton) f("addItemsButton"));
        clickTree("Clothing", "Men's");
        AppDriver.type(field("likeNewQty", 0), "2");
        AppDriver.type(field("averageWearQty", 2), "1");
        // a click on the open item's label closes it; what was typed stays
        java.util.List labels = AppDriver.all(NonCashPanel.instance.dataModel, JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            JLabel l = (JLabel) labels.get(i);
            if ("Men's".equals(l.getText()) && l.isShowing()) {
                AppDriver.click(l);
            }
        }
        // The label click must leave the tree with no open editor.
        assertTrue(!NonCashPanel.instance.dataModel.isEditing());
        AppDriver.click((AbstractButton) f("finishButton"));
        // the charity's 12 miles go to Expenses & Mileage on Yes
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("enter this mileage"), "Yes"));
        Thread.sleep(800);
        String xml = xml();
        // 2 shirts at $8.00 give fmv 16.00 and the suit gives 20.00, so the event's evtFMV is
        // 36.00. The 12 miles give amount 1.68, which is 0.14 a mile.
        assertTrue(xml, xml.indexOf("evtCat=\"Clothing/Household Items\" evtDesc=\"Clothing/Household Items\" evtDoacq=\"Not Necessary\""
                + " evtEvalmethod=\"Comp Retail Value\" evtFMV=\"36.00\"") != -1);
        assertTrue(xml, xml.indexOf("description=\"Shirt\" doacq=\"\" evalMethod=\"Comp Retail Value\" fmv=\"16.00\" howacq=\"\""
                + " override=\"0\" pubTraded=\"No\" quality=\"Like New\" quantity=\"2\" subCategory=\"Men's\"") != -1);
        assertTrue(xml, xml.indexOf("description=\"Suit\" doacq=\"\" evalMethod=\"Comp Retail Value\" fmv=\"20.00\"") != -1);
        assertTrue(xml, xml.indexOf("amount=\"1.68\" description=\"Travel to drop-off item donation.\" expenses=\"0.00\" miles=\"12\"") != -1);

        newDonation("04/01/2007");
        AppDriver.click((AbstractButton) f("addItemsButton"));
        clickTree("Stocks, Bonds & Mutual Funds");
        // a row added and then deleted is not saved
        AppDriver.type(field("descFields", 0), "XYZ shares");
        AppDriver.type(field("donationFields", 0), "200");
        // The add button opens a second row. Deleting row 0 after the Yes removes XYZ shares, so
        // only ACME shares at 300 is saved.
        AppDriver.click(((AbstractButton[]) f("addButtons"))[0]);
        AppDriver.type(field("descFields", 1), "ACME shares");
        AppDriver.type(field("donationFields", 1), "300");
        AppDriver.click(((AbstractButton[]) f("deleteButtons"))[0]);
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Are you sure you want to delete the current donation?"), "Yes"));
        finish();

        newDonation("05/01/2007");
        artItem("Oil painting", "2", "150");
        finish();

        // an item not in the catalogue deleted from its row is gone
        ownItem("05/20/2007", "Books", "Globe", "1", "7");
        AppDriver.click(((AbstractButton[]) f("deleteButtons"))[0]);
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Are you sure"), "Yes"));
        // After the delete, the row shows its placeholder text again.
        assertEquals("[Enter Description]", field("descriptionFields", 0).getText());
        // an item not in the catalogue: 3 atlases with minor wear at $5.00
        ownItem("05/20/2007", "Books", "Atlas", "3", "5");
        // Quality and method are chosen per row, in arrays indexed like the text fields.
        AppDriver.select(((JComboBox[]) f("qualityBoxes"))[0], "Minor Wear");
        AppDriver.select(((JComboBox[]) f("methodBoxes"))[0], "Thrift Shop Value");
        finish();

        newDonation("06/01/2007");
        // Bulk Donation switches the form to a single description, value and valuation method
        // instead of tree items.
        AppDriver.select((JComboBox) f("donationTypeCombo"), "Bulk Donation");
        AppDriver.type((JTextField) f("descriptionField"), "Garage sale leftovers");
        AppDriver.type((JTextField) f("valueField"), "80");
        AppDriver.select((JComboBox) f("valuationCombo"), "Thrift Shop Value");
        finish();
        xml = xml();
        assertTrue(xml, xml.indexOf("contribDate=\"04/01/2007\" evtBasis=\"Not Necessary\" evtCat=\"Stock/Bonds/MutualFunds\" evtDesc=\"ACME shares\"") != -1);
        // The painting's 2 at 150 give 300.00.
        assertTrue(xml, xml.indexOf("evtCat=\"Art/Collectibles\" evtDesc=\"Oil painting\" evtDoacq=\"Not Necessary\" evtEvalmethod=\"Catalog\" evtFMV=\"300.00\"") != -1);
        assertTrue(xml, xml.indexOf("evtCat=\"Bulk Donation\" evtDesc=\"Garage sale leftovers\" evtDoacq=\"Not Necessary\" evtEvalmethod=\"Thrift Shop Value\" evtFMV=\"80.00\"") != -1);
        // 3 atlases at $5.00 give evtFMV 15.00, while the item itself keeps its unit fmv of 5.00.
        assertTrue(xml, xml.indexOf("evtDesc=\"Atlas\" evtDoacq=\"Not Necessary\" evtEvalmethod=\"Thrift Shop Value\" evtFMV=\"15.00\"") != -1);
        assertTrue(xml, xml.indexOf("category=\"Books\" defaultContribAmt=\"\" description=\"Atlas\" doacq=\"\" evalMethod=\"Thrift Shop Value\""
                + " fmv=\"5.00\" howacq=\"\" override=\"0\" pubTraded=\"No\" quality=\"Minor Wear\" quantity=\"3\" subCategory=\"Other\"") != -1);
        String listed = AppDriver.text(NonCashPanel.instance);
        // The list shows every donation in date order with its value.
        assertTrue(listed, listed.indexOf("Red Cross 03/15/2007 $36.00 Red Cross 04/01/2007 $300.00 Red Cross 05/01/2007 $300.00 Red Cross 05/20/2007 $15.00 Red Cross 06/01/2007 $80.00") != -1);
        // 36 + 300 + 300 + 15 + 80 = 731, plus the 1.68 mileage, gives 732.68. The second figure,
        // 183.17, is a quarter of that.
        assertEquals("$732.68 $183.17", summary());

        // edit the bulk donation, then delete the art donation from its row
        AppDriver.click(AppDriver.buttonNamed(NonCashPanel.instance, "Red Cross~06/01/2007~11"));
        Thread.sleep(500);
        // Editing refills the bulk form with the saved description.
        assertEquals("Garage sale leftovers", ((JTextField) f("descriptionField")).getText());
        AppDriver.type((JTextField) f("valueField"), "95");
        finish();
        // The button named 7 removes the art donation, as the asserts below show.
        AppDriver.click(AppDriver.buttonNamed(NonCashPanel.instance, "7"));
        Thread.sleep(800);
        xml = xml();
        assertTrue(xml, xml.indexOf("evtDesc=\"Garage sale leftovers\" evtDoacq=\"Not Necessary\" evtEvalmethod=\"Thrift Shop Value\" evtFMV=\"95.00\"") != -1);
        assertTrue(xml, xml.indexOf("evtFMV=\"80.00\"") == -1 && xml.indexOf("Oil painting") == -1);
        // The bulk value going from 80 to 95 adds 15, and the painting's 300 leaves: 732.68 + 15 −
        // 300 = 447.68, and a quarter of that is 111.92.
        assertEquals("$447.68 $111.92", summary());
    }

    /** The edit button of the listed donation of the given charity and date. */
    static AbstractButton editButton(String charityAndDate) {
        java.util.List buttons = AppDriver.all(NonCashPanel.instance, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            String name = ((AbstractButton) buttons.get(i)).getName();
            if (name != null && name.startsWith(charityAndDate + "~")) {
                return (AbstractButton) buttons.get(i);
            }
        }
        throw new AssertionError("no donation " + charityAndDate);
    }

    @Test
    public void overFiveHundredIsSavedWithDoneAndEditedWithItsDetails() throws Exception {
        openItemDonations();
        // This donation is not begun through newDonation, so its miles are not zeroed and it adds
        // 1.68: 447.68 + 650 + 1.68 = 1,099.36, and a quarter of that is 274.84.
        AppDriver.click((AbstractButton) f("rightButton"));
        AppDriver.select(NonCashPanel.charityCombo, "Red Cross");
        AppDriver.type((JTextField) f("dateField"), "08/01/2007");
        artItem("Sculpture", "1", "650");
        finish();
        // the details, then Done on the result saves the donation and goes back to the list
        AppDriver.type((JTextField) f("costBasisField"), "400");
        done();
        assertTrue(xml(), xml().indexOf("evtBasis=\"400.00\" evtCat=\"Art/Collectibles\" evtDesc=\"Sculpture\"") != -1);
        assertEquals("$1,099.36 $274.84", summary());

        // editing it: Review lists its item, the details come back filled, the change is saved
        // and its mileage entry is updated, not added again
        AppDriver.click(editButton("Red Cross~08/01/2007"));
        AppDriver.click((AbstractButton) f("reviewButton"));
        assertTrue(AppDriver.text(NonCashPanel.instance).indexOf("Sculpture") != -1);
        // its print preview adds the saved details of a donation over $500
        ReportsTest.assertHas(ReportsTest.previewAndPrint((AbstractButton) f("printButton")), "AmountPaid:$400.00");
        AppDriver.click((AbstractButton) f("addItemsButton"));
        clickTree("Art & Collectibles");
        AppDriver.type(field("donationFields2", 0), "700");
        finish();
        // The cost basis saved earlier is shown again when the details reopen.
        assertEquals("400.00", ((JTextField) f("costBasisField")).getText());
        AppDriver.click((AbstractButton) f("calendarClearButton"));
        assertTrue(AppDriver.text(NonCashPanel.instance).indexOf("$700.00") != -1);
        AppDriver.click((AbstractButton) f("doneButton"));
        // Saving an edited donation asks about the existing entry, and Yes replaces it.
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("already exists"), "Yes"));
        Thread.sleep(800);
        assertTrue(xml(), xml().indexOf("evtDesc=\"Sculpture\" evtDoacq=\"Various\" evtEvalmethod=\"Catalog\" evtFMV=\"700.00\"") != -1);
        // Raising the value from 650 to 700 adds exactly 50 (1,149.36, a quarter of which is
        // 287.34), so the mileage was not added a second time.
        assertEquals("$1,149.36 $287.34", summary());
    }

    @Test
    public void ownItemsOnlyDonationIsEditedWithItsItems() throws Exception {
        openItemDonations();
        // a deleted donation's own item, taken in by a click on another row, goes with it
        ownItem("08/15/2007", "Books", "Test book", "1", "10");
        // Clicking another tree row takes the unfinished own item into the donation before the
        // donation is deleted.
        clickTree("Clothing");
        AppDriver.click((AbstractButton) f("deleteButton"));
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("delete the current donation"), "Yes"));
        ownItem("09/01/2007", "Furniture", "Antique dresser", "1", "900");
        finish();
        // The dresser's 900 takes it past $500, so the details ask for how and when it was
        // acquired before Done saves it.
        AppDriver.click((AbstractButton) f("toggleRadio"));
        AppDriver.type((JTextField) f("acquireDateField"), "05/01/2007");
        AppDriver.type((JTextField) f("costBasisField"), "300");
        done();
        assertTrue(xml(), xml().indexOf("Test book") == -1);
        // the edit opens the own item under Furniture > Other again, and Finished keeps it with
        // its date acquired
        AppDriver.click(editButton("Red Cross~09/01/2007"));
        // Editing reopens the own item with its description under Furniture > Other.
        assertEquals("Antique dresser", field("descriptionFields", 0).getText());
        AppDriver.type(field("valueFields", 0), "950");
        finish();
        done();
        String xml = xml();
        assertTrue(xml, xml.indexOf("evtDesc=\"Antique dresser\" evtDoacq=\"05/01/2007\" evtEvalmethod=\"Thrift Shop Value\" evtFMV=\"950.00\"") != -1);
        assertTrue(xml, xml.indexOf("category=\"Furniture\" defaultContribAmt=\"\" description=\"Antique dresser\"") != -1);
    }

    static void refused(String message) throws Exception {
        // Counts the pieces the document text splits into on <Event, tries Finished, dismisses the
        // expected message and requires the same count afterwards. An equal count means the
        // refused donation added no event.
        int events = xml().split("<Event").length;
        AppDriver.click((AbstractButton) f("finishButton"));
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog(message), "OK"));
        assertEquals(events, xml().split("<Event").length);
    }

    @Test
    public void refusesABulkDonationUntilValueDescriptionAndDateAreRight() throws Exception {
        openItemDonations();
        newDonation("07/01/2007");
        AppDriver.select((JComboBox) f("donationTypeCombo"), "Bulk Donation");
        AppDriver.type((JTextField) f("descriptionField"), "");
        AppDriver.type((JTextField) f("valueField"), "");
        // The checks come in a fixed order: value present, value characters, description, date
        // format, then date range. Each step fixes only the field its message names.
        refused("Please enter some amount in the Value field.");
        AppDriver.type((JTextField) f("valueField"), "12.5.0");
        refused("There are some incorrect characters in the Donation Value field.");
        // $1,040, with a dollar sign and a comma, is accepted and later saved as 1,040.00.
        AppDriver.type((JTextField) f("valueField"), "$1,040");
        refused("Please enter a description.");
        AppDriver.type((JTextField) f("descriptionField"), "Books");
        AppDriver.type((JTextField) f("dateField"), "13/45/2007");
        refused("Please enter the date in mm/dd/yyyy format");
        AppDriver.type((JTextField) f("dateField"), "06/01/2006");
        // A well-formed date outside 2007 and 2008 is refused with its own message.
        refused("Enter a valid date that falls in 2007 or 2008.");
        AppDriver.type((JTextField) f("dateField"), "07/01/2007");
        finish();
        // over $500 Finished asks how and when the item was acquired and its cost basis
        AppDriver.select((JComboBox) f("categoryCombo"), "Gift");
        AppDriver.click((AbstractButton) f("toggleRadio"));
        AppDriver.type((JTextField) f("acquireDateField"), "13/45/2006");
        final JTextField basis = (JTextField) f("costBasisField");
        // Moving focus to the cost basis field leaves the bad acquired date, and the format
        // message is answered next.
        AppDriver.later(new Runnable() {
            public void run() {
                basis.requestFocusInWindow();
            }
        });
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Please enter the date in mm/dd/yyyy format"), "OK"));
        AppDriver.type((JTextField) f("acquireDateField"), "02/10/2006");
        AppDriver.type((JTextField) f("costBasisField"), "400");
        done();
        // The basis is saved as typed (400) rather than formatted, next to the acquired date and
        // the Gift choice.
        assertTrue(xml(), xml().indexOf("evtBasis=\"400\"") != -1 && xml().indexOf("evtDesc=\"Books\" evtDoacq=\"02/10/2006\"") != -1
                && xml().indexOf("evtFMV=\"1,040.00\" evtHowacq=\"Gift\"") != -1);
    }
}
