/*
 * Tests that leaving through the Exit menu item or the window's close box asks about unsaved work,
 * saves or discards as answered, and exits with status 0. The trapped System.exit records that
 * status instead of ending the JVM. Methods run in name order, so the second test can reuse the
 * program the first one started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /** The window's close box. */
    static void closeWindow() throws Exception {
        // Sends WINDOW_CLOSING as the close box would; later keeps the confirmation dialog from
        // blocking the test.
        AppDriver.later(() -> DPro.instance.dispatchEvent(new WindowEvent(DPro.instance, WindowEvent.WINDOW_CLOSING)));
    }

    static void answer(String words, String button) throws Exception {
        // Dialog buttons are found by name because their icons swap on focus.
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog(words), button));
    }

    static void waitForExit() throws Exception {
        // Reset afterwards so that the next exit is detected.
        AppDriver.waitFor(() -> AppDriver.exitStatus);
        assertEquals(Integer.valueOf(0), AppDriver.exitStatus);
        AppDriver.exitStatus = null;
    }

    @Test
    public void a_exitAndCloseBoxAskToSaveTheChanges() throws Exception {
        String account = SaveTest.openMoneyDonations();
        AppDriver.select((JComboBox) SaveTest.named("CN0"), "Red Cross");
        AppDriver.type(SaveTest.field("DT0"), "06/30/2007");
        AppDriver.type(SaveTest.field("AD0"), "40");
        // Retyping the date moves the focus off the amount field, so 40 is taken in.
        AppDriver.type(SaveTest.field("DT0"), "06/30/2007");

        AppDriver.click(DPro.instance.exitItem);
        answer("Do you want to save your changes now?", "Yes");
        waitForExit();
        // (?s) lets .* cross line breaks, and ZX may be any number.
        assertTrue(read(account), read(account).matches("(?s).*<Event contribDate=\"06/30/2007\"><Entry ZX=\"\\d+\" amount=\"40.00\".*"));

        AppDriver.type(SaveTest.field("AD0"), "55");
        AppDriver.type(SaveTest.field("DT0"), "06/30/2007");
        closeWindow();
        answer("Do you want to save your changes now?", "No");
        waitForExit();
        assertTrue(read(account).indexOf("amount=\"40.00\"") != -1);
        assertEquals(-1, read(account).indexOf("amount=\"55.00\""));
    }

    @Test
    public void b_exitFromTheAccountSetup() throws Exception {
        if (DPro.instance == null) {
            AppDriver.start(AppDriver.account());
        }
        // The @After restore removed the exit trap, so it is set again here.
        AppDriver.trapExit();
        AppDriver.click(DPro.instance.newAccountItem);
        answer("Do you want to save your changes now?", "No");
        AppDriver.waitFor(() -> DProAccountSetup.startPanel.isShowing() ? Boolean.TRUE : null);

        // nothing to lose on the start panel: no question
        AppDriver.click(DPro.instance.exitItem);
        waitForExit();

        AppDriver.click(DProAccountSetup.instance.startNextButton);
        AppDriver.waitFor(() -> DProAccountSetup.detailsPanel != null && DProAccountSetup.detailsPanel.isShowing() ? Boolean.TRUE : null);
        AppDriver.click(DPro.instance.exitItem);
        answer("Incomplete transaction will be lost.", "No");
        // The wait gives a wrongly started exit time to show; No must leave exitStatus null and
        // the details page showing.
        Thread.sleep(500);
        assertNull(AppDriver.exitStatus);
        assertTrue(DProAccountSetup.detailsPanel.isShowing());
        closeWindow();
        answer("Incomplete transaction will be lost.", "Yes");
        waitForExit();
    }
}
