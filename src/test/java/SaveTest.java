/*
 * Exercises saving from the Money Donations tab. Save refuses a row without a valid date and
 * writes the file once the date is typed. Save As asks before overwriting and adds the .d07
 * extension. Save and Close saves pending tab changes before the program exits with status 0.
 * openMoneyDonations starts the program and moneyDonations reopens the tab, while named finds the
 * tab's fields by component name with the row index appended.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class SaveTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /** Starts the program with a small account and opens Enter Deductions, Money Donations. */
    static String openMoneyDonations() throws Exception {
        String account = AppDriver.account();
        AppDriver.start(account);
        moneyDonations();
        return account;
    }

    /**
     * Clicks the Enter tab, waits for the navigation panel, clicks the label with the second-tab
     * icon, then waits until the money donations panel shows; each step needs the one before it.
     */
    static void moneyDonations() throws Exception {
        clickLabel(DPro.instance.enterTab);
        AppDriver.waitFor(() -> NavigationTabPanel.instance);
        List labels = AppDriver.all(NavigationTabPanel.instance, JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            if (((JLabel) labels.get(i)).getIcon() == UiResources.secondTabIcon) {
                clickLabel((JLabel) labels.get(i));
            }
        }
        AppDriver.waitFor(() -> ButtonOwner.instance != null && ButtonOwner.instance.isShowing() ? Boolean.TRUE : null);
    }

    static void clickLabel(final JLabel label) throws Exception {
        AppDriver.later(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    /** The field or box of the money donations tab with that name. */
    static JComponent named(String name) {
        // Only text fields and combo boxes match, so a label or panel sharing the name is passed
        // over.
        List all = AppDriver.all(ButtonOwner.instance, JComponent.class);
        for (int i = 0; i < all.size(); i++) {
            JComponent c = (JComponent) all.get(i);
            if (name.equals(c.getName()) && (c instanceof JTextField || c instanceof JComboBox)) {
                return c;
            }
        }
        throw new AssertionError("no field " + name);
    }

    static JTextField field(String name) {
        return (JTextField) named(name);
    }

    static void answer(String words) throws Exception {
        AppDriver.click(AppDriver.button(AppDriver.dialog(words), UiResources.okButtonIcon));
    }

    @Test
    public void saveSaveAsAndSaveAndClose() throws Exception {
        String account = openMoneyDonations();
        // Works on the tab's last row; its fields are named with that index, e.g. CN0 and AD0 when
        // there is one row.
        int row = ButtonOwner.instance.rows.size() - 1;
        AppDriver.select((JComboBox) named("CN" + row), "Red Cross");
        AppDriver.type(field("AD" + row), "75");
        AppDriver.click(DPro.instance.saveItem);
        // Saving with no date is refused, and the file still has no Contribution element.
        answer("Please enter the date in mm/dd/yyyy format");
        assertEquals(-1, read(account).indexOf("<Contribution "));

        AppDriver.type(field("DT" + row), "04/02/2007");
        AppDriver.type(field("AD" + row), "75");
        AppDriver.click(DPro.instance.saveItem);
        AppDriver.waitFor(() -> read(account).indexOf("<Contribution ") != -1 ? Boolean.TRUE : null);
        // The 75 typed is stored as 75.00 in a new Red Cross contribution dated 04/02/2007.
        assertTrue(read(account), read(account).matches("(?s).*<Contribution organization=\"Red Cross\"><Event contribDate=\"04/02/2007\">"
                + "<Entry ZX=\"\\d+\" amount=\"75.00\".*"));

        // Save As onto an existing file asks first; No brings the dialog back, and the extension is added
        AppDriver.click(DPro.instance.saveAsItem);
        choose(new File(account));
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("File already exists. Do you wish to overwrite?"), "No"));
        // Choosing Copy without an extension saves to Copy.d07 beside the account, which then
        // becomes the open document, the window title and the first recent file.
        final String copy = new File(account).getParent() + File.separator + "Copy.d07";
        choose(new File(new File(account).getParent(), "Copy"));
        AppDriver.waitFor(() -> copy.equals(DPro.document.filePath) && HomePanel.instance.isShowing() ? Boolean.TRUE : null);
        assertTrue(DPro.instance.getTitle().startsWith("Copy.d07  -   "));
        assertEquals(copy, DPro.instance.recentFilesMenu.getItem(0).getName());
        assertTrue(read(copy).indexOf("amount=\"75.00\"") != -1);

        // Save and Close asks to save the change on the tab, then ends the program
        moneyDonations();
        AppDriver.type(field("AD0"), "20");
        AppDriver.type(field("DT0"), "04/02/2007");
        // The open document is now the copy, so the change to 20 goes to Copy.d07 and the original
        // keeps 75.00.
        AppDriver.click(AppDriver.buttonNamed(DPro.instance, "SaveAndClose"));
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Do you want to save your changes now?"), "Yes"));
        // Waits until the program has reported an exit status.
        AppDriver.waitFor(() -> AppDriver.exitStatus);
        assertEquals(Integer.valueOf(0), AppDriver.exitStatus);
        assertTrue(read(copy), read(copy).indexOf("amount=\"20.00\"") != -1);
        assertTrue(read(account).indexOf("amount=\"75.00\"") != -1);
    }

    static void choose(final File f) throws Exception {
        // Sets the file in the Save dialog's chooser and approves it through AppDriver.later, as a
        // user's choice would.
        final JFileChooser chooser = (JFileChooser) AppDriver.all(AppDriver.dialog("Save"), JFileChooser.class).get(0);
        AppDriver.later(() -> {
            chooser.setSelectedFile(f);
            chooser.approveSelection();
        });
    }
}
