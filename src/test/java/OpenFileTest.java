/*
 * Exercises opening account files through the Open chooser and the Recent Files menu, with the
 * save question answered Yes or No, and with names or recent entries that no longer exist. Tests
 * run in name order: a_ starts the program, while b_ and c_ carry on with it and start it only
 * when none is running. account writes AppDriver's account file under a new taxpayer name, and
 * choose picks a file in the Open dialog. waitForOpen waits for both the loaded path and the home
 * panel, and name reads the taxpayer name of the loaded document.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OpenFileTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /** A small account file like AppDriver.account() whose taxpayer has the given name. */
    static String account(String name) throws Exception {
        String path = AppDriver.account();
        // Replaces every Pat Doe in the file's UTF-8 text, so the loaded name attribute shows
        // which file is open.
        Files.write(new File(path).toPath(), read(path).replace("Pat Doe", name).getBytes("UTF-8"));
        return path;
    }

    /** Picks the file in the showing Open dialog. */
    static void choose(final File f) throws Exception {
        final JFileChooser chooser = (JFileChooser) AppDriver.all(AppDriver.dialog("Open"), JFileChooser.class).get(0);
        AppDriver.later(() -> {
            chooser.setSelectedFile(f);
            chooser.approveSelection();
        });
    }

    static void answerSave(String answer) throws Exception {
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Do you want to save your changes now?"), answer));
    }

    static void waitForOpen(final String path) throws Exception {
        // Both the document's path and the showing home panel must hold, so an open still in
        // progress is not taken as finished.
        AppDriver.waitFor(() -> path.equals(DPro.document.filePath) && HomePanel.instance.isShowing() ? Boolean.TRUE : null);
    }

    static String name() {
        return DPro.document.xmlDocument.getDocumentElement().getAttribute("name");
    }

    @Test
    public void a_openThenReopenFromRecentFiles() throws Exception {
        final String first = account("Pat Doe");
        final String second = account("Sam Roe");
        AppDriver.start();
        assertFalse(DPro.instance.recentFilesMenu.isEnabled());

        // a name that is not there is reported and the dialog comes back; the extension may be left out
        AppDriver.click(DPro.instance.openItem);
        // A name with no file behind it gives the not-exist message and leaves the Open dialog up
        // for the next choose.
        choose(new File(new File(first).getParent(), "Nothing Here.d07"));
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("File does not exist."), "OK"));
        // Without the extension this still opens first, whose file is Test Account.d07, as the
        // title check below confirms.
        choose(new File(new File(first).getParent(), "Test Account"));
        waitForOpen(first);
        assertEquals("Pat Doe", name());
        assertTrue(DPro.instance.getTitle().startsWith("Test Account.d07  -   "));

        AppDriver.click(DPro.instance.openItem);
        answerSave("Yes");
        choose(new File(second));
        waitForOpen(second);
        assertEquals("Sam Roe", name());
        assertTrue(DPro.instance.recentFilesMenu.isEnabled());
        // Recent items carry the file path as their component name, latest first.
        assertEquals(second, DPro.instance.recentFilesMenu.getItem(0).getName());
        assertEquals(first, DPro.instance.recentFilesMenu.getItem(1).getName());

        AppDriver.click(DPro.instance.recentFilesMenu.getItem(1));
        answerSave("No");
        waitForOpen(first);
        assertEquals("Pat Doe", name());
        // Reopening from the menu moves first back to the head of the list.
        assertEquals(first, DPro.instance.recentFilesMenu.getItem(0).getName());
    }

    @Test
    public void b_saveQuestionRecentListLimitAndMissingRecentFile() throws Exception {
        if (DPro.instance == null) {
            AppDriver.start();
        }
        String[] files = new String[5];
        for (int i = 0; i < files.length; i++) {
            files[i] = account("Person " + i);
            if (DPro.document != null) {
                // a change not yet saved: kept with Yes, dropped with No
                DPro.document.xmlDocument.getDocumentElement().setAttribute("fName", "Changed " + i);
            }
            // before records whether an account was loaded, because the save question comes only
            // when one was.
            String before = DPro.document == null ? null : DPro.document.filePath;
            AppDriver.click(DPro.instance.openItem);
            if (before != null) {
                // Even rounds answer Yes and odd rounds answer No, so files[i-1] holds Changed i
                // only when i is even. The next assert checks exactly that.
                answerSave(i % 2 == 0 ? "Yes" : "No");
            }
            choose(new File(files[i]));
            waitForOpen(files[i]);
            if (i > 0) {
                assertEquals(i % 2 == 0, read(files[i - 1]).indexOf("fName=\"Changed " + i + "\"") != -1);
            }
        }
        // the latest four, latest first
        assertEquals(4, DPro.instance.recentFilesMenu.getItemCount());
        for (int i = 0; i < 4; i++) {
            // files[4] is item 0, down to files[1] at item 3. files[0] has dropped off the list.
            assertEquals(files[4 - i], DPro.instance.recentFilesMenu.getItem(i).getName());
        }

        // files[3] is recent item 1. With its file deleted, choosing it gives the not-exist
        // message, and files[4] stays loaded with its home panel showing.
        new File(files[3]).delete();
        AppDriver.click(DPro.instance.recentFilesMenu.getItem(1));
        answerSave("No");
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("File does not exist."), "OK"));
        assertEquals(files[4], DPro.document.filePath);
        assertEquals("Person 4", name());
        assertTrue(HomePanel.instance.isShowing());
    }

    /** Enters a donation on the money donations tab without saving it. */
    static void pendingDonation(String amount) throws Exception {
        SaveTest.moneyDonations();
        AppDriver.select((JComboBox) SaveTest.named("CN0"), "Red Cross");
        AppDriver.type(SaveTest.field("DT0"), "06/30/2007");
        AppDriver.type(SaveTest.field("AD0"), amount);
        AppDriver.type(SaveTest.field("DT0"), "06/30/2007");
    }

    @Test
    public void c_aDonationNotYetSavedStaysWithItsOwnAccount() throws Exception {
        if (DPro.instance == null) {
            AppDriver.start();
        }
        String one = account("One"), two = account("Two"), three = account("Three");
        for (int i = 0; i < 2; i++) {
            AppDriver.click(DPro.instance.openItem);
            if (DPro.document != null) {
                answerSave("No");
            }
            // The two rounds open one and then two, so both are in the recent list before the
            // donations start.
            choose(new File(i == 0 ? one : two));
            waitForOpen(i == 0 ? one : two);
        }

        // File > Open, not saved
        pendingDonation("40");
        AppDriver.click(DPro.instance.openItem);
        answerSave("No");
        choose(new File(three));
        waitForOpen(three);
        // No dropped the 40 donation, so neither two nor three gets an Entry element.
        assertEquals(-1, read(two).indexOf("<Entry "));
        assertEquals(-1, read(three).indexOf("<Entry "));

        // Recent Files, saved: the donation goes to its own account only
        pendingDonation("25");
        // After three was opened the list reads three, two, one, so item 1 is two.
        AppDriver.click(DPro.instance.recentFilesMenu.getItem(1));
        answerSave("Yes");
        waitForOpen(two);
        // Yes saved the 25 donation into three, the account it was entered in.
        assertTrue(read(three), read(three).indexOf("amount=\"25.00\"") != -1);
        assertEquals(-1, read(two).indexOf("<Entry "));

        // Recent Files, not saved
        pendingDonation("30");
        // Opening two moved it to the head, giving two, three, one, so item 2 is one.
        AppDriver.click(DPro.instance.recentFilesMenu.getItem(2));
        answerSave("No");
        waitForOpen(one);
        assertEquals(-1, read(two).indexOf("<Entry "));
        assertEquals(-1, read(one).indexOf("<Entry "));
        // The loaded document has no Entry element either, so the 30 donation did not follow into
        // one.
        assertEquals(0, DPro.document.xmlDocument.getElementsByTagName("Entry").getLength());
    }
}
