import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

public class OpenFileTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    @Test
    public void openThenReopenFromRecentFiles() throws Exception {
        final String first = AppDriver.account();
        final String second = AppDriver.account();
        AppDriver.start();
        open(new File(first).getParent() + File.separator + "Nothing Here.d07");
        JDialog missing = AppDriver.dialog("File does not exist.");
        AppDriver.click(AppDriver.button(missing, UiResources.okButtonIcon));
        open(first);
        AppDriver.waitFor(() -> DPro.instance.getTitle().startsWith("Test Account.d07") && HomePanel.getInstance().isShowing() ? Boolean.TRUE : null);
        assertEquals(first, DPro.document.filePath);
        assertEquals("Pat Doe", DPro.document.xmlDocument.getDocumentElement().getAttribute("name"));
        Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/file_scratch/open1.png"}).waitFor();
        System.out.println("recent items " + DPro.instance.recentFilesMenu.getItemCount() + " enabled " + DPro.instance.recentFilesMenu.isEnabled());
        for (int i = 0; i < DPro.instance.recentFilesMenu.getItemCount(); i++) System.out.println("  " + DPro.instance.recentFilesMenu.getItem(i).getName());
        System.out.println("modeState " + DPro.modeState);
    }

    static void open(final String path) throws Exception {
        AppDriver.click(DPro.instance.openItem);
        System.out.println("clicked open");
        final JDialog d = AppDriver.dialog("Open");
        final JFileChooser chooser = (JFileChooser) AppDriver.all(d, JFileChooser.class).get(0);
        AppDriver.edt(new Runnable() {
            public void run() {
                chooser.setSelectedFile(new File(path));
                chooser.approveSelection();
            }
        });
        Thread.sleep(300);
    }
}
