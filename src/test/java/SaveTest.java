import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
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
        clickLabel(DPro.instance.enterTab);
        AppDriver.waitFor(() -> NavigationTabPanel.instance);
        List labels = AppDriver.all(NavigationTabPanel.instance, JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            if (((JLabel) labels.get(i)).getIcon() == UiResources.secondTabIcon) {
                clickLabel((JLabel) labels.get(i));
            }
        }
        AppDriver.waitFor(() -> ButtonOwner.instance != null && ButtonOwner.instance.isShowing() ? Boolean.TRUE : null);
        return account;
    }

    static void clickLabel(final JLabel label) throws Exception {
        AppDriver.later(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    /** The field or box of the money donations tab with that name. */
    static JComponent named(String name) {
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
        int row = ButtonOwner.instance.rows.size() - 1;
        AppDriver.select((JComboBox) named("CN" + row), "Red Cross");
        AppDriver.type(field("AD" + row), "75");
        AppDriver.click(DPro.instance.saveItem);
        answer("Please enter the date in mm/dd/yyyy format");
        assertEquals(-1, read(account).indexOf("<Contribution "));

        AppDriver.type(field("DT" + row), "04/02/2007");
        AppDriver.type(field("AD" + row), "75");
        AppDriver.click(DPro.instance.saveItem);
        Thread.sleep(1000);
        String file = read(account);
        System.out.println(file);
        assertTrue(file, file.matches("(?s).*<Contribution organization=\"Red Cross\"><Event contribDate=\"04/02/2007\"><Entry ZX=\"\\d+\" amount=\"75.00\".*"));
        for (java.awt.Window w : java.awt.Window.getWindows()) if (w.isShowing()) System.out.println("win " + w);

        final String copy = new File(account).getParent() + File.separator + "Copy";
        AppDriver.click(DPro.instance.saveAsItem);
        final JDialog d = AppDriver.dialog("Save");
        final JFileChooser chooser = (JFileChooser) AppDriver.all(d, JFileChooser.class).get(0);
        AppDriver.edt(new Runnable() {
            public void run() {
                chooser.setSelectedFile(new File(copy));
                chooser.approveSelection();
            }
        });
        Thread.sleep(1000);
        System.out.println("title " + DPro.instance.getTitle() + " path " + DPro.document.filePath);
        for (java.awt.Window w : java.awt.Window.getWindows()) if (w.isShowing()) System.out.println("win " + w);
        System.out.println(new File(copy + ".d07").exists() ? read(copy + ".d07") : "no copy");
        Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/file_scratch/save1.png"}).waitFor();
    }
}
