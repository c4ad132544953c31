/*
 * Exercises the account-details screen, reached from the File menu and from the Home tab's reset
 * button. It checks the details shown, the refusal of a blank first name, and that the saved file
 * and the tax-savings total follow a new filing status and income tier. started() seeds the
 * account file with one 200.00 cash gift before launching the program once; both tests share that
 * program and file, and each rereads the file from disk to check what the save wrote.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;

public class ModifyAccountTest {

    /**
     * Path of the seeded account file, written by started() and reread by account().
     */
    static String path;

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /** Starts the program once with an account of one 200.00 cash donation in 2007 (Single, 25 % tier). */
    static void started() throws Exception {
        // Only the first call seeds the file and starts the program; later calls leave the state
        // as it is.
        if (DPro.instance != null) {
            return;
        }
        path = AppDriver.account();
        // The empty Cash element with ZX 5 is swapped for one holding a single 200.00 check to the
        // Red Cross; if that exact text is absent, replace leaves the file unchanged.
        String xml = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").replace("<Cash ZX=\"5\"/>",
                "<Cash ZX=\"5\"><Contribution organization=\"Red Cross\"><Event contribDate=\"03/10/2007\">"
                + "<Entry date=\"#DATE#\" organization=\"#ORG#\" payMethod=\"Check\" amount=\"200.00\" benefit=\"0.00\" ZX=\"20\"/>"
                + "</Event></Contribution></Cash>");
        // The file is written before start, so the program loads the seeded gift.
        Files.write(new File(path).toPath(), xml.getBytes("UTF-8"));
        AppDriver.start(path);
    }

    static List details() throws Exception {
        AppDriver.waitFor(() -> DProAccountSetup.detailsPanel != null && DProAccountSetup.detailsPanel.isShowing() ? Boolean.TRUE : null);
        // The text fields are listed in their order on the panel; the tests use 0 for the first
        // name, 1 for the middle name and 2 for the last name.
        return AppDriver.all(DProAccountSetup.detailsPanel, JTextField.class);
    }

    static JComboBox combo(int i) {
        // Combo 0 holds the filing status and combo 1 the income tier.
        return (JComboBox) AppDriver.all(DProAccountSetup.detailsPanel, JComboBox.class).get(i);
    }

    static void finishAndSave() throws Exception {
        AppDriver.click(DProAccountSetup.instance.detailsNextButton);
        AppDriver.waitFor(() -> DPro.instance.tabbedPane != null && DPro.instance.tabbedPane.isShowing() ? Boolean.TRUE : null);
        AppDriver.click(DPro.instance.saveItem);
        // A fixed one-second pause gives the save time to reach the file before account() reads
        // it.
        Thread.sleep(1000);
    }

    static Element account() throws Exception {
        // The file is parsed anew on each call, so the result reflects the last save, not the
        // in-memory document.
        return DocumentManager.readDocument(path).getDocumentElement();
    }

    @Test
    public void fileMenuModifyAccountChangesTheAccountAndItsTaxSavings() throws Exception {
        started();
        AppDriver.click(DPro.instance.modifyAccountItem);
        List fields = details();
        // the details shown are those of the open account (the other test may have changed them)
        Element before = account();
        assertEquals(before.getAttribute("fName"), ((JTextField) fields.get(0)).getText());
        assertEquals(before.getAttribute("lName"), ((JTextField) fields.get(2)).getText());
        assertEquals(before.getAttribute("filingstatus"), combo(0).getSelectedItem());
        // The income combo's index is one more than the stored tbi, so a tbi of 3 shows as index
        // 4.
        assertEquals(Integer.parseInt(before.getAttribute("tbi")) + 1, combo(1).getSelectedIndex());

        // A single space counts as a blank first name.
        AppDriver.type((JTextField) fields.get(0), " ");
        AppDriver.click(DProAccountSetup.instance.detailsNextButton);
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("First Name cannot be left blank."), "OK"));
        AppDriver.type((JTextField) fields.get(0), "Patricia");
        AppDriver.type((JTextField) fields.get(1), "Q");
        AppDriver.select(combo(0), "Head of Household");
        AppDriver.select(combo(1), "$110,101 - $178,350");
        finishAndSave();

        // Once finished, the Home tab is showing and the menu item is enabled again.
        assertTrue(HomePanel.instance.isShowing());
        assertTrue(DPro.instance.modifyAccountItem.isEnabled());
        // 28 % of 200.00
        assertEquals("$56.00", DProTotalTable.instance.getValueAt(1, 0));
        Element account = account();
        assertEquals("Patricia", account.getAttribute("fName"));
        assertEquals("Q", account.getAttribute("mName"));
        assertEquals("Head of Household", account.getAttribute("filingstatus"));
        // The tier "$110,101 - $178,350" is stored as tbi 3.
        assertEquals("3", account.getAttribute("tbi"));
        // Saving after the edit still leaves exactly one Organization element.
        assertEquals(1, account.getElementsByTagName("Organization").getLength());
    }

    @Test
    public void homeTabWayAndANewFilingStatusDropsTheIncomeChoice() throws Exception {
        started();
        AppDriver.click(HomePanel.instance.resetButton);
        List fields = details();
        assertTrue(((JTextField) fields.get(0)).getText().startsWith("Pat"));

        AppDriver.select(combo(0), "Married Filing Separately");
        // Changing the filing status clears the income choice back to "Please Select".
        assertEquals("Please Select", combo(1).getSelectedItem());
        AppDriver.select(combo(1), "$97,926 - $174,850");
        AppDriver.type((JTextField) fields.get(2), "Doe-Smith");
        finishAndSave();

        // 33 % of 200.00
        assertEquals("$66.00", DProTotalTable.instance.getValueAt(1, 0));
        Element account = account();
        assertEquals("Doe-Smith", account.getAttribute("lName"));
        assertEquals("Married Filing Separately", account.getAttribute("filingstatus"));
        // The tier "$97,926 - $174,850" under this status is stored as tbi 4.
        assertEquals("4", account.getAttribute("tbi"));
    }
}
