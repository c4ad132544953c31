import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
        Files.write(new File(second).toPath(), new String(Files.readAllBytes(new File(second).toPath()), "UTF-8").replace("Pat Doe", "Sam Roe").getBytes("UTF-8"));
        AppDriver.start();
        open(new File(first).getParent() + File.separator + "Nothing Here.d07");
        JDialog missing = AppDriver.dialog("File does not exist.");
        AppDriver.click(AppDriver.button(missing, UiResources.okButtonIcon));
        choose(first);
        AppDriver.waitFor(() -> DPro.instance.getTitle().startsWith("Test Account.d07") && HomePanel.instance.isShowing() ? Boolean.TRUE : null);
        assertEquals(first, DPro.document.filePath);
        assertEquals("Pat Doe", DPro.document.xmlDocument.getDocumentElement().getAttribute("name"));

        AppDriver.click(DPro.instance.openItem);
        JDialog save = AppDriver.dialog("Do you want to save your changes now?");
        AppDriver.click(AppDriver.buttonNamed(save, "Yes"));
        choose(second);
        AppDriver.waitFor(() -> second.equals(DPro.document.filePath) ? Boolean.TRUE : null);
        assertEquals("Sam Roe", DPro.document.xmlDocument.getDocumentElement().getAttribute("name"));
        Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/file_scratch/open1.png"}).waitFor();
        System.out.println("recent items " + DPro.instance.recentFilesMenu.getItemCount() + " enabled " + DPro.instance.recentFilesMenu.isEnabled());
        for (int i = 0; i < DPro.instance.recentFilesMenu.getItemCount(); i++) System.out.println("  " + DPro.instance.recentFilesMenu.getItem(i).getName());
        assertEquals(second, DPro.instance.recentFilesMenu.getItem(0).getName());
        assertEquals(first, DPro.instance.recentFilesMenu.getItem(1).getName());

        AppDriver.click(DPro.instance.recentFilesMenu.getItem(1));
        save = AppDriver.dialog("Do you want to save your changes now?");
        System.out.println("dlg " + save);
        for (Object o : AppDriver.all(save, javax.swing.AbstractButton.class)) System.out.println("  b " + ((javax.swing.AbstractButton) o).getIcon());
        AppDriver.click(AppDriver.buttonNamed(save, "No"));
        AppDriver.waitFor(() -> first.equals(DPro.document.filePath) ? Boolean.TRUE : null);
        System.out.println("title " + DPro.instance.getTitle() + " mode " + DPro.modeState + " " + DPro.document.xmlDocument.getDocumentElement().getAttribute("name"));
        Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/file_scratch/open2.png"}).waitFor();
        for (java.awt.Window w : java.awt.Window.getWindows()) if (w.isShowing()) System.out.println("win " + w);
    }

    static void open(final String path) throws Exception {
        AppDriver.click(DPro.instance.openItem);
        choose(path);
    }

    static void choose(final String path) throws Exception {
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
