/*
 * Drives the Money Donations tab of the running program: it enters, edits, deletes and refuses
 * one-off and recurring cash gifts, then checks the deductions shown and the XML written to the
 * account file. The last test instead calls the CashDonations helpers directly on a parsed
 * fragment. open() starts the program and navigates to the tab only on its first call, so the
 * tests share the rows left by earlier ones. A row is therefore found by index or content, and its
 * components by names made of a prefix and the row index, such as "AD" followed by 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class MoneyDonationsTest {

    /**
     * Path of the account file; being non-null also marks that open() has already run.
     */
    static String account;

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /** Starts the program once with a small account and opens Enter Deductions, Money Donations. */
    static void open() throws Exception {
        if (account != null) {
            return;
        }
        account = AppDriver.account();
        AppDriver.start(account);
        // The tabs are labels rather than buttons, so they are clicked by a synthesized mouse
        // event.
        clickLabel(DPro.instance.enterTab);
        AppDriver.waitFor(new Callable() {
            public Object call() {
                // The callable yields null until the navigation panel exists.
                return NavigationTabPanel.instance;
            }
        });
        clickLabel(label(NavigationTabPanel.instance, UiResources.secondTabIcon));
        AppDriver.waitFor(new Callable() {
            public Object call() {
                return ButtonOwner.instance != null && ButtonOwner.instance.isShowing() ? Boolean.TRUE : null;
            }
        });
    }

    static void clickLabel(final JLabel label) throws Exception {
        AppDriver.later(new Runnable() {
            public void run() {
                // A MOUSE_CLICKED event with a click count of 1 at point (1,1) is dispatched
                // straight to the label, reaching its mouse listeners without using the real
                // pointer.
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
    }

    static JLabel label(Container c, Icon icon) {
        List all = AppDriver.all(c, JLabel.class);
        for (int i = 0; i < all.size(); i++) {
            // Icons are compared by identity, so the label must show the very Icon object held in
            // UiResources.
            if (((JLabel) all.get(i)).getIcon() == icon) {
                return (JLabel) all.get(i);
            }
        }
        throw new AssertionError("no label");
    }

    /** The field, box, button or deduction label of the money donations tab with that name. */
    static JComponent named(final String name) throws Exception {
        // The lookup is retried through waitFor, so a component built after the call is still
        // found.
        return (JComponent) AppDriver.waitFor(new Callable() {
            public Object call() {
                List all = AppDriver.all(ButtonOwner.instance, JComponent.class);
                for (int i = 0; i < all.size(); i++) {
                    JComponent c = (JComponent) all.get(i);
                    if (name.equals(c.getName()) && (c instanceof JTextField || c instanceof JComboBox || c instanceof AbstractButton
                            || (c instanceof JLabel && ((JLabel) c).getIcon() == null))) {
                        return c;
                    }
                }
                return null;
            }
        });
    }

    static JTextField field(String name) throws Exception {
        return (JTextField) named(name);
    }

    static String deduction(String name) throws Exception {
        return ((JLabel) named(name)).getText();
    }

    /** The add button of the right panel, which shows another icon while it has the focus. */
    static AbstractButton addButton(Icon icon, Icon focusIcon) {
        List all = AppDriver.all(DPro.rightPanel, AbstractButton.class);
        for (int i = 0; i < all.size(); i++) {
            Icon shown = ((AbstractButton) all.get(i)).getIcon();
            // Either icon is accepted because the button swaps to its focus icon while it holds
            // the focus.
            if (shown == icon || shown == focusIcon) {
                return (AbstractButton) all.get(i);
            }
        }
        throw new AssertionError("no add button");
    }

    /** The row that holds the one-off donation (rows are reread from the file after a save). */
    static int oneOffRow() {
        for (int i = 0; i < ButtonOwner.instance.rows.size(); i++) {
            // Index 1 of a row is "Recurring" for recurring gifts; the first row without it is
            // taken as the one-off gift.
            if (!"Recurring".equals(((java.util.Vector) ButtonOwner.instance.rows.get(i)).get(1))) {
                return i;
            }
        }
        throw new AssertionError("no one-off row");
    }

    /** The recurring row that starts on the given date. */
    static int recurringRow(String startDate) {
        for (int i = 0; i < ButtonOwner.instance.rows.size(); i++) {
            // Index 6 of a row holds the recurring gift's start date.
            if (startDate.equals(((java.util.Vector) ButtonOwner.instance.rows.get(i)).get(6))) {
                return i;
            }
        }
        throw new AssertionError("no recurring row from " + startDate);
    }

    static int lastRow() {
        // Gives -1 when there are no rows.
        return ButtonOwner.instance.rows.size() - 1;
    }

    /** Moves the focus later, since the field left may refuse it with a modal message. */
    static void moveTo(final JComponent c) throws Exception {
        AppDriver.later(new Runnable() {
            public void run() {
                c.requestFocusInWindow();
            }
        });
    }

    /** Answers the error message that holds the given words with OK. */
    static void answer(String words) throws Exception {
        JDialog d = AppDriver.dialog(words);
        // Unlike the Medical & Other helper, this one does not wait for the dialog to close.
        AppDriver.click(AppDriver.button(d, UiResources.okButtonIcon));
    }

    static String saved() throws Exception {
        AppDriver.click(AppDriver.button(ButtonOwner.instance, UiResources.saveIcon));
        // A fixed 500 ms pause gives the save time to reach the file before it is read.
        Thread.sleep(500);
        return new String(Files.readAllBytes(new File(account).toPath()), "UTF-8");
    }

    @Test
    public void oneOffAndRecurringDonationsAreSavedEditedAndDeleted() throws Exception {
        open();
        int row = lastRow();
        AppDriver.select((JComboBox) named("CN" + row), "Red Cross");
        AppDriver.type(field("DT" + row), "03/15/2007");
        AppDriver.type(field("AD" + row), "100");
        AppDriver.type(field("BR" + row), "10");
        // The date is typed again to move the focus off Benefit, so the deduction is recomputed:
        // 100 minus 10 is 90.
        AppDriver.type(field("DT" + row), "03/15/2007");
        assertEquals("$90.00", deduction("DA" + row));

        AppDriver.click(addButton(UiResources.addRecurringIcon, UiResources.addRecurringFocusIcon));
        int rec = lastRow();
        AppDriver.select((JComboBox) named("CNRec" + rec), "Red Cross");
        AppDriver.type(field("startDT" + rec), "01/01/2007");
        AppDriver.type(field("endDT" + rec), "12/31/2007");
        AppDriver.select((JComboBox) named("FQRec" + rec), "Monthly");
        AppDriver.type(field("ADRec" + rec), "25");
        AppDriver.type(field("BRRec" + rec), "5");
        // The amount is typed again to take the focus off the benefit field.
        AppDriver.type(field("ADRec" + rec), "25");
        AppDriver.click((AbstractButton) named("FinishRec" + rec));
        // Monthly across 2007 gives twelve gifts of 25 minus 5, which is 240, while the file
        // stores the totals 300.00 and 60.00.
        assertEquals("$240.00", deduction("DARec" + rec));

        String file = saved();
        // (?s) lets . match newlines; ZX may be any number, since earlier tests shift the ids.
        assertTrue(file, file.matches("(?s).*<Contribution organization=\"Red Cross\"><Event contribDate=\"03/15/2007\">"
                + "<Entry ZX=\"\\d+\" amount=\"100.00\" benefit=\"10.00\".*"));
        assertTrue(file, file.matches("(?s).*<RecurringEvent ZX=\"\\d+\" amount=\"25.00\" benefit=\"5.00\" endDate=\"12/31/2007\""
                + " frequency=\"Monthly\" payMethod=\"Cash\" startDate=\"01/01/2007\" totalAmount=\"300.00\" totalBenefit=\"60.00\".*"));

        // edit the one-off donation: the stored entry is replaced, not added again
        row = oneOffRow();
        AppDriver.type(field("AD" + row), "150");
        AppDriver.type(field("BR" + row), "10");
        file = saved();
        assertTrue(file, file.indexOf("amount=\"150.00\" benefit=\"10.00\"") != -1);
        // The old amount must appear nowhere in the file.
        assertEquals(file, -1, file.indexOf("amount=\"100.00\""));
        row = oneOffRow();
        // 150 minus 10 is 140.
        assertEquals("$140.00", deduction("DA" + row));

        // delete it
        AppDriver.click((AbstractButton) AppDriver.all(named("DA" + row).getParent(), AbstractButton.class).get(0));
        JDialog confirm = AppDriver.dialog("Are you sure you want to delete the selected record?");
        AppDriver.click(AppDriver.button(confirm, UiResources.yesButtonIcon));
        file = saved();
        assertEquals(file, -1, file.indexOf("<Entry "));
        assertTrue(file, file.indexOf("<RecurringEvent ") != -1);
        // Only the recurring gift is left as a row.
        assertEquals(1, ButtonOwner.instance.rows.size());
    }

    @Test
    public void wrongDatesAndAmountsAreRefusedWithTheirMessage() throws Exception {
        open();
        AppDriver.click(addButton(UiResources.addEntryIcon, UiResources.addEntryFocusIcon));
        int row = lastRow();
        AppDriver.select((JComboBox) named("CN" + row), "Red Cross");
        // A date in 2005 is refused when the focus moves to the amount field.
        AppDriver.type(field("DT" + row), "05/01/2005");
        moveTo(field("AD" + row));
        answer("Enter a valid date that falls in 2007 or 2008.");
        AppDriver.type(field("DT" + row), "05/01/2008");
        AppDriver.type(field("BR" + row), "");
        // The save is tried with the amount still empty, which raises the amount message.
        AppDriver.click(AppDriver.button(ButtonOwner.instance, UiResources.saveIcon));
        answer("Please enter the amount that you donated.");
        AppDriver.type(field("AD" + row), "50");
        AppDriver.type(field("BR" + row), "20");
        // The amount is typed again to take the focus off the benefit field, so 20 is verified.
        AppDriver.type(field("AD" + row), "50");
        String file = saved();
        // The gift dated in 2008 is saved under the year element with yr="2008".
        assertTrue(file, file.matches("(?s).*yr=\"2008\"><Cash[^>]*><Contribution organization=\"Red Cross\"><Event contribDate=\"05/01/2008\"><Entry ZX=\"\\d+\" amount=\"50.00\" benefit=\"20.00\".*"));
        // on a stored donation the benefit cannot exceed the amount
        row = lastRow();
        // A benefit of 80 exceeds the stored amount of 50, so it is refused when the focus moves.
        AppDriver.type(field("BR" + row), "80");
        moveTo(field("AD" + row));
        answer("\"Benefit Received\" cannot be larger than \"Amount Donated\"");
        AppDriver.type(field("BR" + row), "20");
        AppDriver.type(field("AD" + row), "50");

        AppDriver.click(addButton(UiResources.addRecurringIcon, UiResources.addRecurringFocusIcon));
        int rec = lastRow();
        AppDriver.select((JComboBox) named("CNRec" + rec), "Red Cross");
        AppDriver.type(field("startDT" + rec), "06/20/2007");
        // The end date is earlier than the start date, so Finish reports the date order.
        AppDriver.type(field("endDT" + rec), "03/01/2007");
        AppDriver.type(field("ADRec" + rec), "10");
        AppDriver.type(field("BRRec" + rec), "");
        AppDriver.click((AbstractButton) named("FinishRec" + rec));
        answer("The End Date you entered is earlier than the");
        // An end date in 2008 with a start date in 2007 is refused as spanning two tax years.
        AppDriver.type(field("endDT" + rec), "03/01/2008");
        AppDriver.type(field("ADRec" + rec), "10");
        AppDriver.click((AbstractButton) named("FinishRec" + rec));
        answer("from the same tax year");
        // twice a month, 15 days apart: 06/20 is followed by 07/05, 07/20 ... 12/05, 12/20
        AppDriver.type(field("endDT" + rec), "12/31/2007");
        AppDriver.select((JComboBox) named("FQRec" + rec), "Bi-Monthly");
        AppDriver.type(field("ADRec" + rec), "10");
        AppDriver.click((AbstractButton) named("FinishRec" + rec));
        // The row is found again by its start date rather than by the index used above.
        rec = recurringRow("06/20/2007");
        // Thirteen dates at 10 with no benefit give 130.
        assertEquals("$130.00", deduction("DARec" + rec));
        // weekly from a Wednesday to the Wednesday five weeks later: six donations
        AppDriver.click((AbstractButton) named("RC" + rec));
        AppDriver.type(field("startDT" + rec), "01/03/2007");
        AppDriver.type(field("endDT" + rec), "02/07/2007");
        // The dates are 01/03, 01/10, 01/17, 01/24, 01/31 and 02/07, which is six gifts at 10.
        AppDriver.select((JComboBox) named("FQRec" + rec), "Weekly");
        AppDriver.type(field("ADRec" + rec), "10");
        AppDriver.click((AbstractButton) named("FinishRec" + rec));
        rec = recurringRow("01/03/2007");
        assertEquals("$60.00", deduction("DARec" + rec));

        // a charity typed in: at most 37 characters, and it joins the charity list
        AppDriver.click(addButton(UiResources.addEntryIcon, UiResources.addEntryFocusIcon));
        row = lastRow();
        final JComboBox charity = (JComboBox) named("CN" + row);
        // Choosing the last list entry makes the combo editable for a typed-in name.
        AppDriver.select(charity, UiResources.lastEntry);
        assertTrue(charity.isEditable());
        AppDriver.later(new Runnable() {
            public void run() {
                // The 41-character name is set inside later, since the refusal it raises is modal.
                charity.setSelectedItem("The Very Long Named Community Food Pantry");
            }
        });
        answer("The charity name you entered is more than 37 characters.");
        // This name becomes part of the charity list and is saved as an Organization with an empty
        // address and 0.0 miles.
        AppDriver.select(charity, "Soup Kitchen");
        AppDriver.type(field("DT" + row), "07/04/2007");
        AppDriver.type(field("AD" + row), "30");
        // The date is typed again to take the focus off the amount field.
        AppDriver.type(field("DT" + row), "07/04/2007");
        file = saved();
        assertTrue(file, file.indexOf("<Organization addr=\"\" miles=\"0.0\" name=\"Soup Kitchen\"/>") != -1);
        assertTrue(file, file.indexOf("<Contribution organization=\"Soup Kitchen\"><Event contribDate=\"07/04/2007\"><Entry ") != -1);
    }

    @Test
    public void deletingOneGiftOfAnIndentedAccountFileKeepsTheOthers() throws Exception {
        // The fragment is indented, so whitespace text nodes sit between its elements.
        String xml = "<Cash>\n <Contribution organization=\"Red Cross\">\n  <Event contribDate=\"03/10/2007\">\n"
                + "   <Entry ZX=\"20\"/>\n   <Entry ZX=\"21\"/>\n  </Event>\n  <RecurringEvent ZX=\"30\"/>\n </Contribution>\n</Cash>";
        org.w3c.dom.Element cash = DProUtility.parseDocument(xml).getDocumentElement();
        // Only the Entry with ZX 21 is removed, leaving its sibling with ZX 20.
        CashDonations.removeEntriesByZx(cash, "21");
        assertEquals(1, cash.getElementsByTagName("Entry").getLength());
        // The fragment is parsed again, so the second check starts from the unchanged fragment.
        cash = DProUtility.parseDocument(xml).getDocumentElement();
        CashDonations.updateRecurringEvent(cash, "30", null);
        // Updating recurring event 30 with null leaves both Entry elements in place.
        assertEquals(2, cash.getElementsByTagName("Entry").getLength());
    }
}
