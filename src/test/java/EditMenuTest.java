import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class EditMenuTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    static void select(final JTextField field, final int start, final int end) throws Exception {
        AppDriver.edt(() -> {
            field.requestFocusInWindow();
            field.select(start, end);
        });
        AppDriver.waitFor(() -> field.isFocusOwner() ? Boolean.TRUE : null);
    }

    static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    public void cutCopyPaste() throws Exception {
        AppDriver.start();
        AppDriver.click(DProAccountSetup.instance.startNextButton);
        AppDriver.waitFor(() -> DProAccountSetup.detailsPanel != null && DProAccountSetup.detailsPanel.isShowing() ? Boolean.TRUE : null);
        List fields = AppDriver.all(DProAccountSetup.detailsPanel, JTextField.class);
        JTextField first = (JTextField) fields.get(0), middle = (JTextField) fields.get(1), last = (JTextField) fields.get(2);
        AppDriver.type(first, "Annabel");
        select(first, 4, 7);
        AppDriver.click(DPro.instance.cutItem);
        System.out.println("first " + first.getText() + " clip " + clipboard());
        select(last, 0, 0);
        AppDriver.click(DPro.instance.pasteItem);
        System.out.println("last " + last.getText());
        select(first, 0, 4);
        AppDriver.click(DPro.instance.copyItem);
        System.out.println("first " + first.getText() + " clip " + clipboard());
        select(middle, 0, 0);
        AppDriver.click(DPro.instance.pasteItem);
        System.out.println("middle " + middle.getText());
        select(first, 2, 2);
        AppDriver.click(DPro.instance.cutItem);
        System.out.println("first " + first.getText() + " clip " + clipboard());
    }
}
