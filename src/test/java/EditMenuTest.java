/*
 * Tests the Edit menu's Cut, Copy and Paste on the name fields of the new-account details page.
 * After each click it checks the field text and the system clipboard, including that an empty
 * selection changes neither.
 */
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

    /** Puts the focus in the field, then selects from start to end. */
    static void select(final JTextField field, final int start, final int end) throws Exception {
        // The window is brought to the front and the focus awaited, since the menu items act on
        // the focused field and requestFocus may not take effect at once.
        AppDriver.edt(() -> {
            DPro.instance.toFront();
            field.requestFocus();
        });
        AppDriver.waitFor(() -> field.isFocusOwner() ? Boolean.TRUE : null);
        AppDriver.edt(() -> field.select(start, end));
    }

    static String clipboard() throws Exception {
        // Throws if the clipboard holds no text.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    public void cutCopyAndPasteBetweenTheNameFields() throws Exception {
        AppDriver.start();
        AppDriver.click(DProAccountSetup.instance.startNextButton);
        AppDriver.waitFor(() -> DProAccountSetup.detailsPanel != null && DProAccountSetup.detailsPanel.isShowing() ? Boolean.TRUE : null);
        List fields = AppDriver.all(DProAccountSetup.detailsPanel, JTextField.class);
        // Fields 0 and 2, in component-tree order, are taken as the first and last name fields.
        JTextField first = (JTextField) fields.get(0);
        JTextField last = (JTextField) fields.get(2);
        AppDriver.type(first, "Annabel");

        select(first, 4, 7);
        AppDriver.click(DPro.instance.cutItem);
        assertEquals("Anna", first.getText());
        assertEquals("bel", clipboard());
        // An empty selection at 0 in the empty last field makes Paste a plain insert.
        select(last, 0, 0);
        AppDriver.click(DPro.instance.pasteItem);
        assertEquals("bel", last.getText());

        // without a selection Cut and Copy change neither the field nor the clipboard
        select(first, 2, 2);
        AppDriver.click(DPro.instance.cutItem);
        AppDriver.click(DPro.instance.copyItem);
        assertEquals("Anna", first.getText());
        assertEquals("bel", clipboard());

        select(first, 0, 4);
        AppDriver.click(DPro.instance.copyItem);
        assertEquals("Anna", first.getText());
        assertEquals("Anna", clipboard());
        // Paste replaces the selected bel, giving Anna rather than Annabel.
        select(last, 0, 3);
        AppDriver.click(DPro.instance.pasteItem);
        assertEquals("Anna", last.getText());
    }
}
