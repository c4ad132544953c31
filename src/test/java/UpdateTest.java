/*
 * Exercises the Tools > Update flow: the check dialog, the comparison of the version in a
 * version.txt against the program's own, the download of the listed files into the Staging folder,
 * and the reports when a listed file or the whole source is missing. The source folder is chosen
 * through the dpro.updateSource property; without it, the first test expects the notes file from
 * stubs/updates to be staged. After each test the staged files are removed and the property
 * cleared, while one program run serves all tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

public class UpdateTest {

    /**
     * Relative to the working directory; whether it exists is how the tests tell that an update is
     * staged.
     */
    static final File STAGING = new File("Staging");

    @After
    public void restore() throws Exception {
        AppDriver.restore();
        new AutoUpdatePrepare().cleanUp();
        System.clearProperty("dpro.updateSource");
    }
    /** One program run serves every test of the class. */
    static void start() throws Exception {
        // DPro.instance stays set between tests, so the program is launched only once for the
        // class.
        if (DPro.instance == null) {
            AppDriver.start(AppDriver.account());
        }
    }

    static File source(String versionFile) throws Exception {
        File dir = Files.createTempDirectory("updates").toFile();
        // The version file holds a version line followed by the names of the files to fetch; a
        // line starting with # is skipped, as the same-version case below relies on.
        Files.write(new File(dir, "version.txt").toPath(), versionFile.getBytes("UTF-8"));
        System.setProperty("dpro.updateSource", dir.getPath());
        return dir;
    }

    /** Tools > Update, answered Yes: the update check runs against the source. */
    static void checkForUpdates() throws Exception {
        AppDriver.click(DPro.instance.updateItem);
        JDialog check = AppDriver.dialog("We recommend you check for program updates");
        AppDriver.click(AppDriver.buttonNamed(check, "Yes"));
    }

    static void ok(String words) throws Exception {
        AppDriver.click(AppDriver.button(AppDriver.dialog(words), UiResources.okButtonIcon));
    }

    @Test
    public void updateFromTheStandInIsStagedAndOffersTheRestart() throws Exception {
        start();
        checkForUpdates();
        JDialog found = AppDriver.dialog("Updates were found");
        AppDriver.click(AppDriver.buttonNamed(found, "Yes"));
        JDialog restart = AppDriver.dialog("to install the updates");
        // Exactly the one listed file is staged, byte for byte equal to its source copy.
        assertEquals(Arrays.asList("UpdateNotes.txt"), Arrays.asList(STAGING.list()));
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/updates/UpdateNotes.txt").toPath()),
                Files.readAllBytes(new File(STAGING, "UpdateNotes.txt").toPath())));
        AppDriver.click(AppDriver.buttonNamed(restart, "No"));

        // Update again, answering No to the check: the staged update still offers the restart
        AppDriver.click(DPro.instance.updateItem);
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("We recommend you check for program updates"), "No"));
        // With an update already staged the program asks about it even when the check is declined;
        // answering No keeps Staging and does not exit, so exitStatus stays null.
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("You have allready downloaded Updates"), "No"));
        assertTrue(STAGING.isDirectory());
        assertEquals(null, AppDriver.exitStatus);
    }

    @Test
    public void versionsAreComparedAndFailuresReported() throws Exception {
        start();

        // the same version as the program's own: nothing to do
        source("# the current version\n2007.0\nUpdateNotes.txt\n");
        checkForUpdates();
        ok("You are already running the most current version");
        assertFalse(STAGING.exists());

        // a newer version that is declined: nothing is staged
        source("2008.0\nUpdateNotes.txt\n");
        checkForUpdates();
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Updates were found"), "No"));
        // The pause lets the declined update settle before Staging is checked.
        Thread.sleep(500);
        assertFalse(STAGING.exists());

        // a newer version whose file is missing at the source: the error is shown, nothing stays
        source("2007.5\nMissing.jar\n");
        checkForUpdates();
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Updates were found"), "Yes"));
        JDialog error = AppDriver.dialog("An Error Occurred while Updating");
        assertTrue(AppDriver.text(error).indexOf("Missing.jar") != -1);
        AppDriver.click(AppDriver.button(error, UiResources.okButtonIcon));
        Thread.sleep(500);
        assertFalse(STAGING.exists());

        // no update source at all
        System.setProperty("dpro.updateSource", new File("no-such-folder").getAbsolutePath());
        checkForUpdates();
        error = AppDriver.dialog("An Error Occurred while Updating");
        assertTrue(AppDriver.text(error).indexOf("Unable to read the updates") != -1);
        AppDriver.click(AppDriver.button(error, UiResources.okButtonIcon));
        assertEquals(null, AppDriver.exitStatus);
    }
}
