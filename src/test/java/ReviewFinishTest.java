/*
 * Drives the Review and Finish part of the program end to end: the summary of entries, IRS Form
 * 8283 with its checks and the XFDF copies it writes, and the survey on the Finished page. start()
 * builds the account once. It moves user.home to a temporary folder, so the form copies and the
 * survey page land in that folder's Documents. Both tests call it, but only the first call does
 * the work. The tests run in name order because b_form8283RulesAndChecks relies on the SSN, the
 * Goodwill address and the form state that a_reviewForm8283AndFinish leaves behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Review and Finish: the review of the entries, IRS Form 8283 and the Finished page. The program
 * is started once; the second test goes on from where the first left the account.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReviewFinishTest {

    /**
     * Temporary folder used as user.home; the tests read the written copies and the survey page
     * from its Documents folder.
     */
    static File home;
    /**
     * Path of the account file; it is non-null once start() has run, which keeps the second test
     * from building the account again.
     */
    static String account;

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /**
     * Builds one Event holding a single Entry whose fmv and amount both equal the event's value;
     * the entry's ZX is the event's with a 0 appended, e.g. 22 gives 220, and pubTrd fills
     * evtPubTrd, which only the shares events set.
     */
    static String event(String date, String category, String description, String fmv, String pubTrd, String zx) {
        return "<Event evtVarDt=\"\" evtPubTrd=\"" + pubTrd + "\" contribDate=\"" + date + "\" evtCat=\"" + category
                + "\" evtDesc=\"" + description + "\" evtFMV=\"" + fmv + "\" evtDoacq=\"Not Necessary\" evtHowacq=\"Not Necessary\""
                + " evtBasis=\"Not Necessary\" evtEvalmethod=\"Thrift shop value\" OPEmiles=\"\" ZX=\"" + zx + "\">"
                + "<Entry category=\"Clothing\" description=\"" + description + "\" quantity=\"1\" fmv=\"" + fmv + "\" amount=\"" + fmv
                + "\" ZX=\"" + zx + "0\"/></Event>";
    }

    static void start() throws Exception {
        // Later calls return at once, so the program is started a single time for the class.
        if (account != null) {
            return;
        }
        // the form copies and the survey page are written to Documents in the home folder
        home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        account = AppDriver.account();
        String xml = new String(Files.readAllBytes(new File(account).toPath()), "UTF-8");
        // String.replace changes nothing when the target is absent, so these edits depend on
        // AppDriver.account() writing exactly these elements; Goodwill gets an empty address,
        // which the form refuses until one is typed.
        xml = xml.replace("</Organizations>", "<Organization name=\"Goodwill\" addr=\"\" miles=\"0\" ZX=\"20\"/></Organizations>");
        // Two 2007 item donations, 400.00 + 350.00, give the $750.00 item total that the summary
        // and the Finished page show.
        xml = xml.replace("<NonCash ZX=\"6\"/>", "<NonCash ZX=\"6\">"
                + "<Contribution organization=\"Red Cross\" ZX=\"21\">" + event("03/15/2007", "Clothing/Household Items", "Clothing", "400.00", "", "22") + "</Contribution>"
                + "<Contribution organization=\"Goodwill\" ZX=\"24\">" + event("06/01/2007", "Clothing/Household Items", "Furniture", "350.00", "", "25") + "</Contribution>"
                + "</NonCash>");
        // four item donations of 2008 stay off the 2007 form
        xml = xml.replace("<NonCash ZX=\"11\"/>", "<NonCash ZX=\"11\"><Contribution organization=\"Goodwill\" ZX=\"40\">"
                + event("01/05/2008", "Clothing/Household Items", "Coat", "100.00", "", "41")
                + event("01/06/2008", "Clothing/Household Items", "Hat", "100.00", "", "42")
                + event("01/07/2008", "Clothing/Household Items", "Boots", "100.00", "", "43")
                + event("01/08/2008", "Clothing/Household Items", "Scarf", "100.00", "", "44") + "</Contribution></NonCash>");
        xml = xml.replace("<Cash ZX=\"5\"/>", "<Cash ZX=\"5\"><Contribution organization=\"Red Cross\" ZX=\"30\">"
                + "<Event contribDate=\"02/01/2007\" ZX=\"31\"><Entry amount=\"100.00\" benefit=\"0.00\" ZX=\"32\"/></Event></Contribution></Cash>");
        Files.write(new File(account).toPath(), xml.getBytes("UTF-8"));
        AppDriver.start(account);
    }

    /** Clicks one of the image labels of the Review and Finish tab bar. */
    static void clickTab(Icon icon) throws Exception {
        // Finds the label by icon identity and sends it a synthetic click at (5, 5) through
        // AppDriver.later; only the first label with that icon is clicked.
        List labels = AppDriver.all(ReviewAndFinish.instance, JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            final JLabel l = (JLabel) labels.get(i);
            if (l.getIcon() == icon) {
                AppDriver.later(new Runnable() {
                    public void run() {
                        l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
                    }
                });
                return;
            }
        }
        throw new AssertionError("no tab " + icon);
    }

    /** Answers the error dialog that holds the given words. */
    static void dismiss(String words) throws Exception {
        // The dialog is found by its words and closed with the button that carries the OK icon.
        JDialog d = AppDriver.dialog(words);
        AppDriver.click(AppDriver.button(d, UiResources.okButtonIcon));
    }

    /** Clicks the form button and waits for the form copy in the Documents folder. */
    static void clickAsOnMac(javax.swing.AbstractButton button, final String copy) throws Exception {
        // After the click, waits until the named copy exists in Documents; the number in the name
        // tells which copy is expected, e.g. Copy2 when the rows need a second form.
        AppDriver.click(button);
        AppDriver.waitFor(new java.util.concurrent.Callable() {
            public Object call() {
                return new File(home, "Documents/" + copy).exists() ? Boolean.TRUE : null;
            }
        });
        Thread.sleep(500);
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void a_reviewForm8283AndFinish() throws Exception {
        start();
        // Polls the summary page until its text holds the money total, then keeps that text for
        // the checks.
        AppDriver.click(HomePanel.instance.reviewButton);
        String review = AppDriver.waitFor(new java.util.concurrent.Callable() {
            public Object call() {
                String t = AppDriver.text(ExportToTaxCut.instance);
                return t.indexOf("Total Money Donations") != -1 ? t : null;
            }
        }).toString();
        assertTrue(review, review.indexOf("Goodwill 06/01/2007 $350.00") != -1);
        // 400.00 + 350.00 = $750.00 of 2007 items; the four 2008 donations add nothing.
        assertTrue(review, review.indexOf("Total Item Donations $750.00") != -1);

        clickTab(UiResources.tab1Normal);
        AppDriver.waitFor(new java.util.concurrent.Callable() {
            public Object call() {
                return IRSForm8283.instance != null && IRSForm8283.instance.isShowing() ? Boolean.TRUE : null;
            }
        });
        // the page starts below the tab bars, and a mouse click on the tab reaches the tab
        JLabel tab = AppDriver.label(ReviewAndFinish.instance, UiResources.tab1Selected);
        Point p = SwingUtilities.convertPoint(tab, tab.getWidth() / 2, tab.getHeight() / 2, DPro.instance.getContentPane());
        // The deepest component at the tab's centre must be the tab itself, so nothing else sits
        // over it; the next check requires the form's top-left to lie at or below the tab's bottom
        // edge.
        assertSame(tab, SwingUtilities.getDeepestComponentAt(DPro.instance.getContentPane(), p.x, p.y));
        assertTrue(SwingUtilities.convertPoint(IRSForm8283.instance, 0, 0, tab).y >= tab.getHeight());
        String form = AppDriver.text(IRSForm8283.instance);
        // The items total $750.00, above the $500 the notice names.
        assertTrue(form, form.indexOf("We see that you have made over $500 in item donations.") != -1);
        assertTrue(form, form.indexOf("Pat Doe") != -1);
        // The SSN is the first formatted field on the form, and the charity addresses are
        // RoundTripField fields in row order: Red Cross, then Goodwill.
        final JFormattedTextField ssn = (JFormattedTextField) AppDriver.all(IRSForm8283.instance, JFormattedTextField.class).get(0);
        List addresses = AppDriver.all(IRSForm8283.instance, RoundTripField.class);
        assertEquals("Springfield, IL", ((JTextField) addresses.get(0)).getText());
        AppDriver.type(ssn, "123-45-6789");

        // Goodwill has no address yet
        AppDriver.click(IRSForm8283.finishButton);
        dismiss("Please enter an address for each charity.");
        AppDriver.type((JTextField) addresses.get(1), "Chicago, IL");
        // With the address filled in, Finish writes the first copy, which is the file the wait
        // looks for.
        clickAsOnMac(IRSForm8283.finishButton, "IRS Form 8283 - Copy1.xfdf");

        String xfdf = read(new File(home, "Documents/IRS Form 8283 - Copy1.xfdf"));
        // f1-1 and f1-2 hold the name and SSN; each row puts charity name and address, joined by a
        // newline, in one field, followed by description and date, e.g. Red Cross's row uses f1-3,
        // f1-4 and f1-13, and Goodwill's row starts at f1-5.
        assertTrue(xfdf, xfdf.indexOf("<field name=\"f1-1\"><value>Pat Doe</value></field>") != -1);
        assertTrue(xfdf, xfdf.indexOf("<field name=\"f1-2\"><value>123-45-6789</value></field>") != -1);
        assertTrue(xfdf, xfdf.indexOf("<field name=\"f1-3\"><value>Red Cross\nSpringfield, IL</value></field><field name=\"f1-4\"><value>Clothing</value></field>"
                + "<field name=\"f1-13\"><value>03/15/2007</value></field>") != -1);
        assertTrue(xfdf, xfdf.indexOf("<field name=\"f1-5\"><value>Goodwill\nChicago, IL</value></field>") != -1);
        assertTrue(xfdf, xfdf.indexOf("<field name=\"f1-26\"><value>350.00</value></field>") != -1);
        // The typed address is saved back to the account, but the SSN is stored neither as typed
        // nor as an empty attribute.
        String saved = read(new File(account));
        assertTrue(saved, saved.indexOf("addr=\"Chicago, IL\"") != -1);
        assertFalse(saved, saved.indexOf("123-45-6789") != -1);
        assertFalse(saved, saved.indexOf("ssn=\"\"") != -1);

        clickTab(UiResources.tab3Normal);
        AppDriver.waitFor(new java.util.concurrent.Callable() {
            public Object call() {
                return Finished.instance != null && Finished.instance.isShowing() ? Boolean.TRUE : null;
            }
        });
        String finished = AppDriver.text(Finished.instance);
        assertTrue(finished, finished.indexOf("Line 16 Gifts by cash or check $100.00") != -1);
        assertTrue(finished, finished.indexOf("Line 17 Gifts other than cash or check $750.00") != -1);
        // Finishing without a rating fails with the 0 to 10 message; the rating box is the page's
        // first text field and the comments are its first text area.
        AppDriver.click(AppDriver.button(Finished.instance, UiResources.finishedButtonIcon));
        dismiss("Please enter a number from 0 to 10.");
        AppDriver.type((JTextField) AppDriver.all(Finished.instance, JTextField.class).get(0), "9");
        AppDriver.type((JTextArea) AppDriver.all(Finished.instance, JTextArea.class).get(0), "Quick & easy");
        AppDriver.click(AppDriver.button(Finished.instance, UiResources.finishedButtonIcon));
        AppDriver.waitFor(new java.util.concurrent.Callable() {
            public Object call() {
                return AppDriver.text(Finished.instance).indexOf("Thank you for your feedback.") != -1 ? Boolean.TRUE : null;
            }
        });
        // The survey XML escapes the ampersand once, as Quick &amp; easy, and the page escapes
        // that text again, so it reads &amp;amp; with its quotes as &quot;.
        File page = new File(home, "Documents/redirect.htm");
        // The browser log file, named by the BROWSER_LOG environment variable, must mention the
        // survey page's path.
        assertTrue(read(new File(System.getenv("BROWSER_LOG"))).indexOf(page.getPath()) != -1);
        // the page's form posts the survey XML unchanged, so its text is escaped once more
        assertTrue(read(page), read(page).indexOf("value='&lt;Survey rating=&quot;9&quot; comments=&quot;Quick &amp;amp; easy&quot;/&gt;'") != -1);
    }

    /**
     * More than five qualifying item donations need more than one copy of the form, five rows a
     * copy; an item over $5,000 or without a valid date is left off. The SSN comes back from the
     * file decrypted, and the taxpayer's name and SSN are checked first.
     */
    @Test
    public void b_form8283RulesAndChecks() throws Exception {
        // Goes on with the account, SSN and addresses left by the first test.
        start();
        // Adds seven item donations straight to the loaded document; the account file is not
        // rewritten.
        AppDriver.edt(new Runnable() {
            public void run() {
                try {
                    Document doc = DPro.document.xmlDocument;
                    // Red Cross's item donations
                    Element org = (Element) doc.getElementsByTagName("Contribution").item(1);
                    // The events are wrapped in one root element so they parse as a single
                    // document. The form takes Toys, Painting, Shares (publicly traded though over
                    // $5,000) and Books, and leaves off Sculpture (over $5,000), Shoes (month 13)
                    // and Private shares (over $5,000).
                    String more = "<x>" + event("07/01/2007", "Clothing/Household Items", "Toys", "50.00", "", "60")
                            + event("07/02/2007", "Art/Collectibles", "Painting", "450.00", "", "61")
                            + event("07/03/2007", "Stock/Bonds/MutualFunds", "Shares", "9000.00", "Yes", "62")
                            + event("07/04/2007", "Bulk Donation", "Books", "80.00", "", "63")
                            + event("07/05/2007", "Art/Collectibles", "Sculpture", "6000.00", "", "64")
                            + event("13/45/2007", "Clothing/Household Items", "Shoes", "40.00", "", "65")
                            + event("07/06/2007", "Stock/Bonds/MutualFunds", "Private shares", "7000.00", "No", "66") + "</x>";
                    Document parsed = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new java.io.ByteArrayInputStream(more.getBytes("UTF-8")));
                    // importNode copies the node, so the original is removed from the parsed
                    // document to reach the next child; without the removal the loop would never
                    // end.
                    while (parsed.getDocumentElement().getFirstChild() != null) {
                        org.appendChild(doc.importNode(parsed.getDocumentElement().getFirstChild(), true));
                        parsed.getDocumentElement().removeChild(parsed.getDocumentElement().getFirstChild());
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Switching to tab 0 and back to tab 1 shows the 8283 page again, now with the added rows.
        clickTab(UiResources.tab0Normal);
        clickTab(UiResources.tab1Normal);
        // Waits until the Continue button is showing before reading any field.
        AppDriver.waitFor(new java.util.concurrent.Callable() {
            public Object call() {
                return IRSForm8283.continueButton.isShowing() ? Boolean.TRUE : null;
            }
        });
        final JFormattedTextField ssn = (JFormattedTextField) AppDriver.all(IRSForm8283.instance, JFormattedTextField.class).get(0);
        // Both values are kept from the first test.
        assertEquals("123-45-6789", ssn.getText());
        JTextField first = (JTextField) AppDriver.all(IRSForm8283.instance, JTextField.class).get(0);
        assertEquals("Pat", first.getText());

        // Clearing the first name makes Continue fail with the first-name message; the name is
        // then typed back.
        AppDriver.type(first, "");
        AppDriver.click(IRSForm8283.continueButton);
        dismiss("Please enter the Primary Taxpayer\u2019s first name.");
        AppDriver.type(first, "Pat");
        AppDriver.edt(new Runnable() {
            public void run() {
                // typed as far as "1234"
                ssn.setText("");
                ssn.setCaretPosition(0);
                // setText followed by replaceSelection at position 0 enters the four digits as
                // typing would, leaving the field short of the nnn-nn-nnnn form.
                ssn.replaceSelection("1234");
            }
        });
        AppDriver.click(IRSForm8283.continueButton);
        dismiss("in nnn-nn-nnnn format");
        AppDriver.edt(new Runnable() {
            public void run() {
                ssn.setText("987-65-4321");
            }
        });
        // Six qualifying rows need two copies of five rows each, so the wait is for Copy2.
        clickAsOnMac(IRSForm8283.continueButton, "IRS Form 8283 - Copy2.xfdf");

        String copies = AppDriver.text(IRSForm8283.instance);
        assertTrue(copies, copies.indexOf("Multiple Form 8283s Required") != -1);
        assertTrue(copies, copies.indexOf("IRS Form 8283 - Copy1") != -1 && copies.indexOf("IRS Form 8283 - Copy2") != -1);
        String copy1 = read(new File(home, "Documents/IRS Form 8283 - Copy1.xfdf"));
        String copy2 = read(new File(home, "Documents/IRS Form 8283 - Copy2.xfdf"));
        // f1-3, f1-5, f1-7, f1-9 and f1-11 hold the charity of rows one to five; counting those
        // whose value starts with a capital letter gives the filled rows, five here.
        assertEquals(copy1, 5, copy1.split("<field name=\"f1-(3|5|7|9|11)\"><value>[A-Z]").length - 1);
        assertTrue(copy1, copy1.indexOf("<value>987-65-4321</value>") != -1);
        // Red Cross's clothing, toys, painting, publicly traded shares over $5,000 and books, then
        // Goodwill's furniture
        assertTrue(copy1, copy1.indexOf("<field name=\"f1-10\"><value>Shares</value>") != -1);
        assertTrue(copy1, copy1.indexOf("<field name=\"f1-12\"><value>Books</value>") != -1);
        assertTrue(copy2, copy2.indexOf("<field name=\"f1-3\"><value>Goodwill\nChicago, IL</value></field><field name=\"f1-4\"><value>Furniture</value>") != -1);
        // The second row is empty: only the newline that joins a charity's name and address is
        // left.
        assertTrue(copy2, copy2.indexOf("<field name=\"f1-5\"><value>\n</value>") != -1);
        String both = copy1 + copy2;
        assertFalse(both.indexOf("Sculpture") != -1);
        assertFalse(both.indexOf("Shoes") != -1);
        assertFalse(both.indexOf("Private shares") != -1);
    }
}
