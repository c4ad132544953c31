/*
 * Drives the account-setup wizard from start to finish through AppDriver and checks what the
 * wizard writes to disk. startPanel reaches the start panel in one of two ways: it launches the
 * program, or it uses File > New Account on a program that is already running. detailsPanel moves
 * on to the details form and returns that form's text fields. combo, error, chooser and choose
 * then act on the form's combo boxes, on message dialogs and on the Save chooser. Each test
 * finishes by reading the saved file back with DocumentManager and checking the attributes of its
 * root element.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;

public class NewAccountTest {

    /**
     * Runs after every test. The program instance itself can outlive a test, which is why
     * startPanel checks DPro.instance before deciding how to reach the start panel.
     */
    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /** The account setup's start panel: the program's start, or File > New Account once it runs. */
    static DProAccountSetup startPanel() throws Exception {
        // A null instance means nothing is running yet. Otherwise New Account is expected to raise
        // the save question, which is answered No so the current changes are dropped.
        if (DPro.instance == null) {
            AppDriver.start();
        } else {
            AppDriver.click(DPro.instance.newAccountItem);
            AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Do you want to save your changes now?"), "No"));
        }
        // The condition yields TRUE once the start panel is showing and null before that, so the
        // setup instance is returned only after the panel is up.
        AppDriver.waitFor(() -> DProAccountSetup.startPanel.isShowing() ? Boolean.TRUE : null);
        return DProAccountSetup.instance;
    }

    /**
     * Clicks Next on the start panel and returns the details text fields in the order
     * AppDriver.all finds them. The tests rely on that order: index 0 is the first name, 1 the
     * middle initial and 2 the last name. The null check covers the moment before detailsPanel is
     * assigned.
     */
    static List detailsPanel(DProAccountSetup setup) throws Exception {
        AppDriver.click(setup.startNextButton);
        AppDriver.waitFor(() -> DProAccountSetup.detailsPanel != null && DProAccountSetup.detailsPanel.isShowing() ? Boolean.TRUE : null);
        return AppDriver.all(DProAccountSetup.detailsPanel, JTextField.class);
    }

    /**
     * Finds a details combo box by its component name, not by its visible label. If no combo has
     * that name, the test fails with an AssertionError that names it.
     */
    static JComboBox combo(String name) {
        List combos = AppDriver.all(DProAccountSetup.detailsPanel, JComboBox.class);
        for (int i = 0; i < combos.size(); i++) {
            if (name.equals(((JComboBox) combos.get(i)).getName())) {
                return (JComboBox) combos.get(i);
            }
        }
        throw new AssertionError("no combo " + name);
    }

    /**
     * Dismisses the message dialog carrying the given text with OK. This is how the tests confirm
     * that a particular validation message appeared.
     */
    static void error(String message) throws Exception {
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog(message), "OK"));
    }

    static JFileChooser chooser(String title) throws Exception {
        return (JFileChooser) AppDriver.all(AppDriver.dialog(title), JFileChooser.class).get(0);
    }

    /**
     * Sets the file and approves it, the way a user picking a file and pressing Save would,
     * handing both steps to AppDriver.later.
     */
    static void choose(final JFileChooser chooser, final File f) throws Exception {
        AppDriver.later(() -> {
            chooser.setSelectedFile(f);
            chooser.approveSelection();
        });
    }

    @Test
    public void newAccountIsWrittenAndTheTabsAppear() throws Exception {
        DProAccountSetup setup = startPanel();
        List fields = detailsPanel(setup);
        // Next with every field blank is refused, and the first name is the field reported.
        AppDriver.click(setup.detailsNextButton);
        error("First Name cannot be left blank.");

        AppDriver.type((JTextField) fields.get(0), "Ann");
        AppDriver.type((JTextField) fields.get(1), "B");
        AppDriver.type((JTextField) fields.get(2), "Lee");
        AppDriver.select(combo("FilingStatus"), "Married Filing Jointly");
        AppDriver.select(combo("TotalIncome"), "$63,701 - $128,500");
        AppDriver.click(setup.detailsNextButton);
        JFileChooser save = chooser("Save");
        // The suggested file name joins first name, middle initial and last name with spaces and
        // adds .d07. A different name is then chosen, and the title check below shows that the
        // chosen name is the one used.
        assertEquals("Ann B Lee.d07", save.getSelectedFile().getName());
        final File f = new File(Files.createTempDirectory("newaccount").toFile(), "Ann Lee.d07");
        choose(save, f);

        AppDriver.waitFor(() -> DPro.instance.tabbedPane != null && DPro.instance.tabbedPane.isShowing() ? Boolean.TRUE : null);
        assertTrue(HomePanel.instance.isShowing());
        assertTrue(DPro.instance.getTitle().startsWith("Ann Lee.d07"));
        assertTrue(DPro.instance.modifyAccountItem.isEnabled());
        Element account = DocumentManager.readDocument(f.getPath()).getDocumentElement();
        assertEquals("Ann", account.getAttribute("fName"));
        assertEquals("B", account.getAttribute("mName"));
        assertEquals("Lee", account.getAttribute("lName"));
        assertEquals("Married Filing Jointly", account.getAttribute("filingstatus"));
        // The income bracket is saved as a number rather than as its text. This bracket gives 2,
        // while Up to $7,825 in the next test gives 0.
        assertEquals("2", account.getAttribute("tbi"));
        // ssn stays empty because the form is never given one.
        assertEquals("", account.getAttribute("ssn"));
        // A freshly written account holds exactly two Year elements.
        assertEquals(2, account.getElementsByTagName("Year").getLength());
    }

    @Test
    public void filingStatusIsRequiredBackAsksAndAnExistingFileIsOverwrittenOnYes() throws Exception {
        DProAccountSetup setup = startPanel();
        detailsPanel(setup);
        // File > New Account on untouched details goes back to the start panel without asking
        AppDriver.click(DPro.instance.newAccountItem);
        AppDriver.waitFor(() -> DProAccountSetup.startPanel.isShowing() ? Boolean.TRUE : null);
        List fields = detailsPanel(setup);
        AppDriver.type((JTextField) fields.get(0), "Jo");
        AppDriver.click(setup.detailsNextButton);
        error("Please select a valid Filing Status.");

        // Back with entered details asks first, and Yes goes back to the start panel
        AppDriver.click(AppDriver.button(DProAccountSetup.detailsPanel, UiResources.backIcon));
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("Incomplete transaction will be lost."), "Yes"));
        assertTrue(DProAccountSetup.startPanel.isShowing());
        // After Yes, modeState must be back at 1 along with the start panel showing.
        assertEquals(1, DPro.modeState);

        fields = detailsPanel(setup);
        // The details come back empty after Back, so the earlier Jo is not carried over.
        assertEquals("", ((JTextField) fields.get(0)).getText());
        AppDriver.type((JTextField) fields.get(0), "Jo");
        AppDriver.type((JTextField) fields.get(2), "Park");
        AppDriver.select(combo("FilingStatus"), "Single");
        AppDriver.select(combo("TotalIncome"), "Up to $7,825");
        AppDriver.click(setup.detailsNextButton);
        JFileChooser save = chooser("Save");
        // no middle initial: one space between the names
        assertEquals("Jo Park.d07", save.getSelectedFile().getName());
        final File f = new File(Files.createTempDirectory("newaccount").toFile(), "Jo Park.d07");
        // The file already exists with other content, so approving it raises the overwrite
        // question. Yes replaces the old content with the account.
        Files.write(f.toPath(), "old".getBytes());
        choose(save, f);
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("File already exists."), "Yes"));

        AppDriver.waitFor(() -> DPro.instance.tabbedPane != null && DPro.instance.tabbedPane.isShowing() ? Boolean.TRUE : null);
        Element account = DocumentManager.readDocument(f.getPath()).getDocumentElement();
        // name joins first and last name with a single space when there is no middle initial.
        assertEquals("Jo Park", account.getAttribute("name"));
        assertEquals("Single", account.getAttribute("filingstatus"));
        assertEquals("0", account.getAttribute("tbi"));
    }
}
