import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

public class ExitTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    @Test
    public void exitAsksToSave() throws Exception {
        String account = AppDriver.account();
        AppDriver.start(account);
        DPro.document.xmlDocument.getDocumentElement().setAttribute("name", "Changed");
        AppDriver.click(DPro.instance.exitItem);
        JDialog save = AppDriver.dialog("Do you want to save your changes now?");
        AppDriver.click(AppDriver.buttonNamed(save, "Yes"));
        AppDriver.waitFor(() -> AppDriver.exitStatus);
        System.out.println("exit " + AppDriver.exitStatus + " " + new String(Files.readAllBytes(new File(account).toPath())));
        for (java.awt.Window w : java.awt.Window.getWindows()) if (w.isShowing()) System.out.println("win " + w);
        AppDriver.exitStatus = null;
        AppDriver.edt(() -> DPro.instance.dispatchEvent(new java.awt.event.WindowEvent(DPro.instance, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        save = AppDriver.dialog("Do you want to save your changes now?");
        AppDriver.click(AppDriver.buttonNamed(save, "No"));
        AppDriver.waitFor(() -> AppDriver.exitStatus);
        System.out.println("exit " + AppDriver.exitStatus);
    }
}
