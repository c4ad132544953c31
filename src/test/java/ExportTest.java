/*
 * Checks the import save on the first Review and Finish page, using an account prepared with one
 * item donation, two money donations, a one-off and a recurring mileage entry, and a medical
 * deduction. start edits the account file's text before the program starts, and does so only on
 * its first call, so both tests share one running program and one file. The test methods run in
 * name order, so the second test works on the state left by the first. openReview and
 * waitForNextSteps poll the review panel's text for the phrases that show each step has been
 * reached.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Element;

/**
 * Save for Import on the first page of Review and Finish writes the account file for the tax
 * program. The program is started once; the second test goes on with the same account.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExportTest {

    /**
     * Account file path; it also serves as the flag that keeps start from running twice.
     */
    static String account;

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    static void start() throws Exception {
        if (account != null) {
            return;
        }
        account = AppDriver.account();
        // Each replace swaps one empty section element of the fresh account, matched by its exact
        // text, for a filled one.
        String xml = new String(Files.readAllBytes(new File(account).toPath()), "UTF-8");
        // The update attribute is cleared here; the first test later expects the save to write it
        // out with a value again.
        xml = xml.replace("valUpdID=\"2007.0\"", "valUpdID=\"\"");
        xml = xml.replace("<NonCash ZX=\"6\"/>", "<NonCash ZX=\"6\"><Contribution organization=\"Red Cross\" ZX=\"21\">"
                + "<Event evtVarDt=\"\" evtPubTrd=\"\" contribDate=\"03/15/2007\" evtCat=\"Clothing/Household Items\" evtDesc=\"Clothing\""
                + " evtFMV=\"120.00\" evtDoacq=\"Not Necessary\" evtHowacq=\"Not Necessary\" evtBasis=\"Not Necessary\""
                + " evtEvalmethod=\"Thrift shop value\" OPEmiles=\"\" ZX=\"22\">"
                + "<Entry category=\"Clothing\" description=\"Coat\" quantity=\"2\" fmv=\"60.00\" amount=\"120.00\" ZX=\"23\"/></Event>"
                + "</Contribution></NonCash>");
        // Two money donations, the second with a 50.00 benefit, so the net counted is 100.00 +
        // (250.00 - 50.00) = 300.00.
        xml = xml.replace("<Cash ZX=\"5\"/>", "<Cash ZX=\"5\"><Contribution organization=\"Red Cross\" ZX=\"30\">"
                + "<Event contribDate=\"02/01/2007\" ZX=\"31\"><Entry amount=\"100.00\" benefit=\"0.00\" ZX=\"32\"/></Event>"
                + "<Event contribDate=\"05/10/2007\" ZX=\"33\"><Entry amount=\"250.00\" benefit=\"50.00\" ZX=\"34\"/></Event>"
                + "</Contribution></Cash>");
        // The recurring row is stored with an empty amount and totalAmount, so any totals in the
        // saved file must have been computed by the save.
        xml = xml.replace("<OPE ZX=\"7\"/>", "<OPE ZX=\"7\"><Contribution organization=\"Red Cross\" ZX=\"40\">"
                + "<Event contribDate=\"04/04/2007\" ZX=\"41\"><Entry description=\"Drive to shelter\" opeType=\"Mileage\" miles=\"20\""
                + " amount=\"2.80\" expenses=\"10.00\" ZX=\"42\"/></Event>"
                + "<RecurringEvent startDate=\"01/01/2007\" endDate=\"12/31/2007\" frequency=\"Monthly\" description=\"Meals\""
                + " opeType=\"Mileage\" miles=\"10\" amount=\"\" expenses=\"5.00\" totalAmount=\"\" ZX=\"43\"/>"
                + "</Contribution></OPE>");
        xml = xml.replace("<OtherD ZX=\"8\"/>", "<OtherD ZX=\"8\"><Entry category=\"Medical\" description=\"Dentist\" amount=\"300.00\""
                + " contribDate=\"03/03/2007\" ZX=\"50\"/></OtherD>");
        // The edited text is written back before AppDriver.start, so the program loads the
        // prepared entries.
        Files.write(new File(account).toPath(), xml.getBytes("UTF-8"));
        AppDriver.start(account);
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /**
     * Opens Review and Finish from Home and returns its text only once both the heading and the
     * money total are present, so the caller gets a fully built page.
     */
    static String openReview() throws Exception {
        AppDriver.click(HomePanel.instance.reviewButton);
        return AppDriver.waitFor(new Callable() {
            public Object call() {
                String t = AppDriver.text(ExportToTaxCut.instance);
                return t.indexOf("Prepare for TaxCut Import") != -1 && t.indexOf("Total Money Donations") != -1 ? t : null;
            }
        }).toString();
    }

    /**
     * Waits for the follow-up instructions that are shown after the save completes.
     */
    static void waitForNextSteps() throws Exception {
        AppDriver.waitFor(new Callable() {
            public Object call() {
                return AppDriver.text(ExportToTaxCut.instance).indexOf("To complete the import process") != -1 ? Boolean.TRUE : null;
            }
        });
    }

    @Test
    public void a_saveForImportWritesTheDeductions() throws Exception {
        start();
        String shown = openReview();
        assertTrue(shown, shown.indexOf("Red Cross 03/15/2007 $120.00") != -1);
        // money donations less the benefit received
        assertTrue(shown, shown.indexOf("Red Cross 05/10/2007 $200.00") != -1);
        assertTrue(shown, shown.indexOf("Total Money Donations $300.00") != -1);
        // mileage with its expenses
        assertTrue(shown, shown.indexOf("Red Cross 04/04/2007 $12.80") != -1);
        // Medical entries are reported as not imported, yet the assertions below show that they
        // are still written to the file.
        assertTrue(shown, shown.indexOf("does not currently import Medical") != -1);
        // The file is emptied before saving, so any text found in it afterwards must have been
        // written by this save.
        Files.write(new File(account).toPath(), new byte[0]);

        AppDriver.click(ExportToTaxCut.saveForImportButton);
        waitForNextSteps();
        String saved = read(account);
        // The attribute that start cleared comes back with a value.
        assertTrue(saved, saved.indexOf("valUpdID=\"2007.0\"") != -1);
        assertTrue(saved, saved.indexOf("amount=\"250.00\" benefit=\"50.00\"") != -1);
        assertTrue(saved, saved.indexOf("description=\"Dentist\"") != -1);
        assertTrue(saved, saved.indexOf("evtFMV=\"120.00\"") != -1);
        // the recurring mileage is brought up to date: twelve months of 10 miles
        assertTrue(saved, saved.indexOf("totalMiles=\"120.0\"") != -1);
    }

    /**
     * Item donations over $500 need Form 8283's charity addresses before the file is written;
     * an empty address is refused.
     */
    @Test
    public void b_overFiveHundredInItemsAsksForCharityAddresses() throws Exception {
        // Under name ordering, start has already run, so this test continues on the account the
        // first test saved.
        start();
        AppDriver.edt(new Runnable() {
            public void run() {
                // A new charity and its contribution are added straight into the in-memory
                // document, with an empty address so that the address form has something to ask
                // for.
                Element doc = DPro.document.xmlDocument.getDocumentElement();
                Element org = DPro.document.xmlDocument.createElement("Organization");
                org.setAttribute("name", "Goodwill");
                org.setAttribute("addr", "");
                org.setAttribute("miles", "0");
                org.setAttribute("ZX", "60");
                doc.getElementsByTagName("Organizations").item(0).appendChild(org);
                Element contribution = DPro.document.xmlDocument.createElement("Contribution");
                contribution.setAttribute("organization", "Goodwill");
                contribution.setAttribute("ZX", "61");
                // The new event is a deep copy of the first NonCash contribution's first event,
                // changed to 600.00; together with the earlier 120.00 item this gives 720.00.
                Element event = (Element) doc.getElementsByTagName("NonCash").item(0).getFirstChild().getFirstChild().cloneNode(true);
                event.setAttribute("evtFMV", "600.00");
                event.setAttribute("evtDesc", "Sofa");
                contribution.appendChild(event);
                doc.getElementsByTagName("NonCash").item(0).appendChild(contribution);
            }
        });
        String shown = openReview();
        assertTrue(shown, shown.indexOf("Total Item Donations $720.00") != -1);

        // With this total, saving stops at the charity address form instead of writing the file.
        AppDriver.click(ExportToTaxCut.saveForImportButton);
        AppDriver.waitFor(new Callable() {
            public Object call() {
                return IRSForm8283.continueButton.isShowing() ? Boolean.TRUE : null;
            }
        });
        String form = AppDriver.text(ExportToTaxCut.instance);
        assertTrue(form, form.indexOf("Charity Addresses") != -1);
        // The form asks only for addresses and does not ask for taxpayer details.
        assertFalse(form, form.indexOf("Primary Taxpayer Information") != -1);
        // All round-trip fields on the form are collected before Continue, so the list can still
        // be typed into after the refusal.
        List addresses = AppDriver.all(ExportToTaxCut.instance, RoundTripField.class);
        AppDriver.click(IRSForm8283.continueButton);
        JDialog refused = AppDriver.dialog("Please enter an address for each charity.");
        AppDriver.click(AppDriver.button(refused, UiResources.okButtonIcon));
        // After the refusal nothing has been written, so the file still lacks the new charity.
        assertFalse(read(account).indexOf("Goodwill") != -1);

        // The last address field is taken to be the new charity's, the one with the empty address.
        AppDriver.type((JTextField) addresses.get(addresses.size() - 1), "Chicago, IL");
        AppDriver.click(IRSForm8283.continueButton);
        waitForNextSteps();
        String saved = read(account);
        // The saved charity carries the typed address, and the copied event keeps the attributes
        // it inherited along with its new value and description.
        assertTrue(saved, saved.indexOf("addr=\"Chicago, IL\" miles=\"0\" name=\"Goodwill\"") != -1);
        assertTrue(saved, saved.indexOf("evtDesc=\"Sofa\" evtDoacq=\"Not Necessary\" evtEvalmethod=\"Thrift shop value\" evtFMV=\"600.00\"") != -1);
    }
}
