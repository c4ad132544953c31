/*
 * Checks the import of a previous-year account file into a new account. previousYear writes a file
 * made of the shared HEAD, holding account details and two charities, plus two Year elements.
 * importChosen reaches the start panel's import choice either at first start or by replacing the
 * open account. The tests then pick the file in the file chooser and check the message shown, the
 * filled-in details, the totals and the entries brought over.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ImportTest {

    /**
     * Opening account element with personal details, filing status, an update attribute and two
     * charities; previousYear appends the Year elements and the closing tag.
     */
    static final String HEAD = "<UsrAcc name=\"Sam Roe\" verNo=\"\" fName=\"Sam\" mName=\"\" lName=\"Roe\" tbi=\"1\""
            + " suffix=\"\" filingstatus=\"Married Filing Jointly\" ssn=\"\" som=\"X\" valUpdID=\"2006.0\" ZX=\"0\">"
            + "<Advisor Charities=\" \" Other=\" \" ZX=\"1\"/><Organizations ZX=\"2\">"
            + "<Organization name=\"Red Cross\" addr=\"Springfield, IL\" miles=\"12\" ZX=\"3\"/>"
            + "<Organization name=\"Food Bank\" addr=\"Peoria, IL\" miles=\"20\" ZX=\"14\"/></Organizations>";

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /** A previous-year account file: the account, its charities and its two years. */
    static File previousYear(String year2006, String year2007) throws Exception {
        // Each call makes its own temporary folder, so the file name can stay the same across
        // tests.
        File f = new File(Files.createTempDirectory("import").toFile(), "Sam Roe.d06");
        Files.write(f.toPath(), (HEAD + "<Year yr=\"2006\" ZX=\"4\">" + year2006 + "</Year><Year yr=\"2007\" ZX=\"9\">"
                + year2007 + "</Year></UsrAcc>").getBytes("UTF-8"));
        return f;
    }

    /** The start panel with the import choice clicked: the program's start, or File > New Account. */
    static DProAccountSetup importChosen() throws Exception {
        if (DPro.instance == null) {
            AppDriver.start();
        } else {
            AppDriver.click(DPro.instance.newAccountItem);
            // When DPro.modeState is 2, the incomplete-transaction question is answered Yes;
            // otherwise the save question is answered No.
            AppDriver.click(DPro.modeState == 2
                    ? AppDriver.buttonNamed(AppDriver.dialog("Incomplete transaction will be lost."), "Yes")
                    : AppDriver.buttonNamed(AppDriver.dialog("Do you want to save your changes now?"), "No"));
        }
        AppDriver.waitFor(() -> DProAccountSetup.startPanel.isShowing() ? Boolean.TRUE : null);
        final DProAccountSetup setup = DProAccountSetup.instance;
        // The radio button is clicked programmatically inside AppDriver.edt before Next is
        // pressed.
        AppDriver.edt(() -> setup.importRadio.doClick());
        AppDriver.click(setup.startNextButton);
        return setup;
    }

    static void choose(String title, final File f) throws Exception {
        // The chooser is found inside the dialog with the given title, and the selection is handed
        // to AppDriver.later rather than run and awaited; approveSelection accepts the file as if
        // the approve button had been pressed.
        final JFileChooser chooser = (JFileChooser) AppDriver.all(AppDriver.dialog(title), JFileChooser.class).get(0);
        AppDriver.later(() -> {
            chooser.setSelectedFile(f);
            chooser.approveSelection();
        });
    }

    static String importPanelText() throws Exception {
        // The import panel may not exist yet, hence the null check inside the wait.
        AppDriver.waitFor(() -> DProAccountSetup.importPanel != null && DProAccountSetup.importPanel.isShowing() ? Boolean.TRUE : null);
        return AppDriver.text(DProAccountSetup.importPanel);
    }

    @Test
    public void previousYearFileBecomesTheNewAccount() throws Exception {
        // The later year holds a cash gift and a mileage entry that has no expenses attribute; the
        // earlier year is empty.
        File old = previousYear("<Cash ZX=\"5\"/><NonCash ZX=\"6\"/><OPE ZX=\"7\"/><OtherD ZX=\"8\"/>",
                "<Cash ZX=\"10\"><Contribution organization=\"Red Cross\"><Event contribDate=\"01/15/2007\">"
                + "<Entry date=\"#DATE#\" organization=\"#ORG#\" payMethod=\"Check\" amount=\"50.00\" benefit=\"0.00\" ZX=\"16\"/>"
                + "</Event></Contribution></Cash><NonCash ZX=\"11\"/><OPE ZX=\"12\"><Contribution organization=\"Food Bank\">"
                + "<Event contribDate=\"02/03/2007\"><Entry description=\"Food drive\" opeType=\"Mileage\" miles=\"100\""
                + " amount=\"14.00\" ZX=\"17\" override=\"0\"/></Event></Contribution></OPE><OtherD ZX=\"13\"/>");
        DProAccountSetup setup = importChosen();
        // A file name that does not exist is chosen first; its error dialog is closed and the
        // chooser is then used again with the real file.
        choose("Open", new File(old.getParentFile(), "Missing.d06"));
        AppDriver.click(AppDriver.buttonNamed(AppDriver.dialog("File does not exist."), "OK"));
        choose("Open", old);
        assertTrue(importPanelText().indexOf("charities and 2007 deduction entries") != -1);

        AppDriver.click(setup.importNextButton);
        AppDriver.waitFor(() -> DProAccountSetup.detailsPanel.isShowing() ? Boolean.TRUE : null);
        // Text fields and combo boxes are read by position: fields 0 and 2 hold the first and last
        // name, combo 0 the filing status and combo 1 the bracket shown.
        List fields = AppDriver.all(DProAccountSetup.detailsPanel, JTextField.class);
        List combos = AppDriver.all(DProAccountSetup.detailsPanel, JComboBox.class);
        assertEquals("Sam", ((JTextField) fields.get(0)).getText());
        assertEquals("Roe", ((JTextField) fields.get(2)).getText());
        assertEquals("Married Filing Jointly", ((JComboBox) combos.get(0)).getSelectedItem());
        assertEquals("$15,651 - $63,700", ((JComboBox) combos.get(1)).getSelectedItem());
        // After the details, the Save dialog receives the file name for the new account.
        AppDriver.click(setup.detailsNextButton);
        File f = new File(old.getParentFile(), "Sam Roe.d07");
        choose("Save", f);

        // The main window is ready once its tab pane is showing.
        AppDriver.waitFor(() -> DPro.instance.tabbedPane != null && DPro.instance.tabbedPane.isShowing() ? Boolean.TRUE : null);
        // 50.00 cash and 100 miles at 0.14 are 2007 deductions; 15 % of them is saved
        assertEquals("$64.00", DProTotalTable.instance.getValueAt(0, 0));
        // Worked out: 50.00 + 100 × 0.14 = 64.00, and 15 % of 64.00 = 9.60.
        assertEquals("$9.60", DProTotalTable.instance.getValueAt(1, 0));
        // The written file is read back to check what was carried over.
        Document account = DocumentManager.readDocument(f.getPath());
        assertEquals("Sam", account.getDocumentElement().getAttribute("fName"));
        assertEquals(2, account.getElementsByTagName("Organization").getLength());
        // The second OPE element belongs to the later year, and the chain of first children
        // reaches its contribution, event and entry.
        Element mileage = (Element) account.getElementsByTagName("OPE").item(1).getFirstChild().getFirstChild().getFirstChild();
        assertEquals("Food drive", mileage.getAttribute("description"));
        // The expenses attribute that was missing from the source entry is written as 0.00.
        assertEquals("0.00", mileage.getAttribute("expenses"));
    }

    @Test
    public void messageTellsOf2007EntriesOnlyAndOldEntriesAreCleanedUp() throws Exception {
        // All entries in this file lie in the earlier year, and the later year is empty.
        File old = previousYear("<Cash ZX=\"5\"><Contribution organization=\"Red Cross\"><Event contribDate=\"11/02/2006\">"
                + "<Entry date=\"#DATE#\" organization=\"#ORG#\" payMethod=\"Check\" amount=\"40.00\" benefit=\"0.00\" ZX=\"15\"/>"
                + "</Event></Contribution></Cash><NonCash ZX=\"6\"><Contribution organization=\"Red Cross\">"
                + "<Event ZX=\"18\" contribDate=\"12/01/2006\" evtCat=\"Art/Collectibles\" evtFMV=\"300.00\">"
                + "<Entry category=\"Art/Collectibles\" subCategory=\"Paintings\" subSubCategory=\"Oil\" ZX=\"19\"/>"
                + "</Event></Contribution></NonCash><OPE ZX=\"7\"><Contribution organization=\"Food Bank\">"
                + "<Event contribDate=\"10/03/2006\"><Entry description=\"Food drive\" opeType=\"Mileage\" miles=\"10\""
                + " amount=\"1.40\" ZX=\"20\" override=\"0\"/></Event></Contribution></OPE><OtherD ZX=\"8\"/>",
                "<Cash ZX=\"10\"/><NonCash ZX=\"11\"/><OPE ZX=\"12\"/><OtherD ZX=\"13\"/>");
        importChosen();
        choose("Open", old);
        String shown = importPanelText();
        // With no entries for the later year, the message speaks only of account information and
        // charities.
        assertTrue(shown, shown.indexOf("account information and charities into") != -1);
        // The imported document is read from DocumentHolder before any account is saved.
        Document imported = DocumentHolder.accountDocument;
        // In document order, Entry 1 is the item donation's entry, after the cash entry, and its
        // sub-categories have been cleared.
        Element art = (Element) imported.getElementsByTagName("Entry").item(1);
        assertEquals("Art/Collectibles", art.getAttribute("category"));
        assertEquals("", art.getAttribute("subCategory"));
        assertEquals("", art.getAttribute("subSubCategory"));
        Element mileage = (Element) imported.getElementsByTagName("Entry").item(2);
        // The old mileage entry also gains expenses of 0.00, as in the other test.
        assertEquals("0.00", mileage.getAttribute("expenses"));
    }
}
