/*
 * Checks start-up twice: first while a separate Python process holds an exclusive lock on
 * instance.txt in the application folder, expecting the refusal dialog and exit status 0 once it
 * is dismissed; then, after that process is killed, expecting the account setup start panel and
 * the menu bar. The program state is reset after the test by AppDriver.restore.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

public class StartTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    @Test
    public void startIsRefusedWhileAnotherInstanceRunsAndOtherwiseShowsAccountSetup() throws Exception {
        File lockFile = new File(DProUtility.getApplicationPath() + File.separator + "instance.txt");
        Process other = new ProcessBuilder("python3", "-c",
                "import fcntl,sys,time\nf=open(sys.argv[1],'a')\nfcntl.lockf(f,fcntl.LOCK_EX)\nprint('locked',flush=True)\ntime.sleep(60)",
                lockFile.getPath()).start();
        try {
            // Blocks until the child prints, so the lock is already held when the program starts;
            // one byte is enough to know that.
            other.getInputStream().read();
            AppDriver.startWithoutReminder();
            JDialog refused = AppDriver.dialog("There is another instance of");
            AppDriver.click(AppDriver.button(refused, UiResources.okButtonIcon));
            AppDriver.waitFor(() -> AppDriver.exitStatus);
            assertEquals(Integer.valueOf(0), AppDriver.exitStatus);
        } finally {
            // Killing the child and waiting for it releases the lock before the second start,
            // which would otherwise be refused too.
            other.destroy();
            other.waitFor();
        }

        AppDriver.start();
        assertTrue(DProAccountSetup.startPanel.isShowing());
        String shown = AppDriver.text(DProAccountSetup.startPanel);
        assertTrue(shown, shown.indexOf("Create new account.") != -1);
        assertTrue(DPro.instance.menuBar.isShowing());
        // the start-up update reminder was shown once, and that is recorded in the settings
        assertTrue(new String(Files.readAllBytes(AppDriver.SETTINGS.toPath())).indexOf("third=\"1\"") != -1);
    }
}
