/*
 * Checks that each Help menu item and each screen's help button opens the right help page. Opening
 * is observed through a log file named by the BROWSER_LOG environment variable. opens compares the
 * log before and after a click, expects the new text to be the redirect page in the Documents
 * folder under user.home, and reads the redirect target out of that page. The test moves through
 * the main tabs and sub-tabs to reach each screen's button.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

public class HelpTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /**
     * Returns the log text, or an empty string while the log file does not exist yet.
     */
    static String browserLog() throws Exception {
        File log = new File(System.getenv("BROWSER_LOG"));
        return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
    }

    /**
     * Clicks b and returns where the redirect page it opened in the browser stand-in leads. The
     * address given to the browser is the redirect page DProUtility writes in the documents folder.
     */
    static String opens(AbstractButton b) throws Exception {
        // Menu items may be clicked while their menu is closed; every other button must be on
        // screen.
        assertTrue(b.isShowing() || b instanceof javax.swing.JMenuItem);
        final String before = browserLog();
        AppDriver.click(b);
        // Waits for the log to grow, then takes only the part appended by this click as the
        // address.
        AppDriver.waitFor(() -> browserLog().length() > before.length() ? Boolean.TRUE : null);
        String url = browserLog().substring(before.length()).trim();
        File redirect = new File(System.getProperty("user.home"), "Documents/redirect.htm");
        assertEquals("file://" + redirect.getPath(), url);
        String page = new String(Files.readAllBytes(redirect.toPath()));
        int at = page.indexOf("window.location.href=\"");
        assertTrue(page, at != -1);
        // The target is the text between window.location.href=" and the next double quote.
        return page.substring(at + "window.location.href=\"".length(), page.indexOf('"', at + "window.location.href=\"".length()));
    }

    /** Where a help topic of the program's own help leads. */
    static String topic(String page) throws Exception {
        // Help pages are resolved against the working directory's WebHelp folder, with the page
        // name as the anchor after the hash.
        return "file:///" + new File("").getCanonicalPath() + "/WebHelp/dpro_help.htm#" + page;
    }

    /**
     * Selects main tab 1, then the given sub-tab of the navigation tabs, inside AppDriver.edt.
     */
    static void enter(final int subTab) throws Exception {
        AppDriver.edt(() -> {
            DPro.instance.tabbedPane.setSelectedIndex(1);
            NavigationTabPanel.tabs.setSelectedIndex(subTab);
        });
    }

    @Test
    public void helpMenuAndScreenHelpButtonsOpenTheirTopics() throws Exception {
        // a documents folder of its own for the redirect page
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        // The program starts after user.home has been changed, so the redirect page is written to
        // the new folder.
        AppDriver.start(AppDriver.account());
        assertEquals(topic("home_intro.htm"), opens(DPro.instance.helpCenterItem));
        // The support item leads to an outside web address, which is checked only by its prefix.
        assertTrue(opens(DPro.instance.technicalSupportItem).startsWith("http://www.support.example/customer_support/"));
        assertEquals(topic("home_intro.htm"), opens(DPro.instance.howToUseItem));
        assertEquals(topic("tax_help.htm"), opens(DPro.instance.taxHelpItem));
        // About opens a dialog titled like the menu item, which is then closed with its OK button.
        AppDriver.click(DPro.instance.aboutItem);
        JDialog about = AppDriver.dialog(DPro.instance.aboutItem.getText());
        assertTrue(AppDriver.text(about).indexOf("Version 2007.0") != -1);
        AppDriver.click(AppDriver.button(about, UiResources.okButtonIcon));

        assertEquals(topic("home_intro.htm"), opens(HomePanel.instance.introButton));
        enter(0);
        assertEquals(topic("recording_noncash_donations.htm"), opens(AppDriver.button(NonCashPanel.instance, UiResources.INFO_BUTTON_ICON)));
        enter(2);
        assertEquals(topic("recording_expenses_and_mileage.htm"), opens(AppDriver.button(ExpensesMileagePanel.instance, UiResources.helpIcon)));
        enter(3);
        assertEquals(topic("recording_medical_and_other.htm"), opens(AppDriver.buttonNamed(MedicalAndOtherPanel.instance, "Help")));
        enter(4);
        assertEquals(topic("managing_charities.htm"), opens(AppDriver.buttonNamed(CharityPanel.instance, "Help")));
        // After the menu item is clicked, the help button is looked up on the category selection
        // screen.
        AppDriver.click(DPro.instance.printableValueSheetItem);
        assertEquals(topic("printable_value_sheet.htm"), opens(AppDriver.button(CategorySelectionPanel.instance, UiResources.SHEET_ICON)));
        AppDriver.click(DPro.instance.deductionSummaryItem);
        // The report view button exists only after the summary is built, so AppDriver.button is
        // retried, with its AssertionError taken to mean the button is not there yet.
        assertEquals(topic("creating_reports.htm"), opens((AbstractButton) AppDriver.waitFor(() -> {
            try {
                return AppDriver.button(DPro.instance.tabbedPane, UiResources.viewIcon);
            } catch (AssertionError notYet) {
                return null;
            }
        })));
        // The first Review and Finish sub-tab holds the export page and its browser button.
        AppDriver.edt(() -> ReviewAndFinish.tabbedPane.setSelectedIndex(0));
        assertEquals(topic("exporting_to_taxcut.htm"), opens(AppDriver.button(ExportToTaxCut.instance, UiResources.BROWSER_ICON)));
    }
}
