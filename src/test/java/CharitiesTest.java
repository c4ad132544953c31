/*
 * Drives the running program through the Charities page of Enter Deductions. The tests add, edit,
 * rename and delete charity rows, checking the saved account file and the page's visible text
 * after each step. They also check that bad entries are refused with a message, and that the
 * charity look-up link in the tools hands a page to the browser. This class starts the program at
 * most once, through the static account path, so later tests reuse the same window and account and
 * each one opens the page again. After every test the settings file is put back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import javax.swing.JTree;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.xpath.XPathAPI;
import org.junit.After;
import org.junit.Test;

public class CharitiesTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /**
     * Sends a synthetic MOUSE_CLICKED at (1,1), since tab headers react through mouse listeners
     * rather than button actions. It goes through later, so a modal dialog opened by the click
     * does not block the test thread.
     */
    static void clickLabel(final JLabel label) throws Exception {
        AppDriver.later(new Runnable() {
            public void run() {
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
    }

    /**
     * Icons are compared by identity, so the caller must pass the same Icon object the program
     * used, such as a UiResources constant. The first match in depth-first order wins.
     */
    static JLabel label(Container c, Icon icon) {
        List all = AppDriver.all(c, JLabel.class);
        for (int i = 0; i < all.size(); i++) {
            if (((JLabel) all.get(i)).getIcon() == icon) return (JLabel) all.get(i);
        }
        throw new AssertionError("no label");
    }

    /** The field of the given name in the charity row of the given id. */
    static JTextField field(String rowId, String name) {
        // Charity rows are JPanels named by the charity's id, and a new unsaved row is named Not
        // defined. Every panel below CharityPanel.instance is searched, and the first field of
        // that name in a matching row is returned.
        List rows = AppDriver.all(CharityPanel.instance, JPanel.class);
        for (int i = 0; i < rows.size(); i++) {
            JPanel row = (JPanel) rows.get(i);
            if (rowId.equals(row.getName())) {
                List fields = AppDriver.all(row, JTextField.class);
                for (int j = 0; j < fields.size(); j++) {
                    if (name.equals(((JTextField) fields.get(j)).getName())) return (JTextField) fields.get(j);
                }
            }
        }
        throw new AssertionError("no field " + rowId + " " + name);
    }

    /**
     * Null until the first open, so it also records whether the program has already been started.
     */
    static String account;

    /** Starts the program once with a small account and opens Enter Deductions, Charities. */
    static void open() throws Exception {
        if (account == null) {
            account = AppDriver.account();
            AppDriver.start(account);
        }
        // The Enter tab is clicked on every call, because an earlier test may have left another
        // top tab showing.
        clickLabel(DPro.instance.enterTab);
        AppDriver.waitFor(new Callable() {
            public Object call() {
                return NavigationTabPanel.instance;
            }
        });
        // Index 4 is the fifth tab, so the label is clicked only when Charities is not already
        // selected.
        if (NavigationTabPanel.tabs.getSelectedIndex() != 4) {
            clickLabel(label(NavigationTabPanel.instance, UiResources.fifthTabIcon));
        }
        AppDriver.waitFor(new Callable() {
            public Object call() {
                return CharityPanel.instance != null && CharityPanel.instance.isShowing() ? Boolean.TRUE : null;
            }
        });
    }

    /** Moves the focus later, since the field left may refuse it with a modal message. */
    static void moveTo(final JComponent c) throws Exception {
        AppDriver.later(new Runnable() {
            public void run() {
                c.requestFocusInWindow();
            }
        });
    }

    /** The Add Charity button, whose icon changes while the mouse or focus is on it. */
    static AbstractButton addButton() {
        // The search starts at DPro.rightPanel, so the button must lie somewhere below that panel.
        List all = AppDriver.all(DPro.rightPanel, AbstractButton.class);
        for (int i = 0; i < all.size(); i++) {
            if ("Add Charity".equals(((AbstractButton) all.get(i)).getName())) {
                return (AbstractButton) all.get(i);
            }
        }
        throw new AssertionError("no Add Charity button");
    }

    static void answer(String words) throws Exception {
        JDialog d = AppDriver.dialog(words);
        AppDriver.click(AppDriver.button(d, UiResources.okButtonIcon));
    }

    static String saved() throws Exception {
        // The fixed half-second wait gives the save time to write the file. Reading it sooner may
        // return the contents from before the save.
        AppDriver.click(AppDriver.button(CharityPanel.instance, UiResources.SAVE_ICON));
        Thread.sleep(500);
        return new String(Files.readAllBytes(new File(account).toPath()), "UTF-8");
    }

    static String shown() {
        return AppDriver.text(CharityPanel.instance);
    }

    @Test
    public void charitiesAreAddedEditedAndDeleted() throws Exception {
        open();
        // Fails if any panel between the charity list's scroll pane and the main tabs cuts off its
        // lower edge.
        AppDriver.notCut(CharityPanel.scrollPane);
        AppDriver.click(addButton());
        AppDriver.type(field("Not defined", "CharityName"), "Food Bank");
        AppDriver.type(field("Not defined", "CharityAddress"), "Austin, TX");
        AppDriver.type(field("Not defined", "CharityMiles"), "8");
        // Typing into the name field again moves the focus off the miles field, so the miles value
        // is taken in before the row is saved.
        AppDriver.type(field("Not defined", "CharityName"), "Food Bank");
        // a mouse click on Add Charity saves the row; the new row stays empty, so Save still works
        final AbstractButton add = addButton();
        // Both events are sent in one event-thread turn: doClick fires the button's action, and
        // the dispatched click reaches its mouse listener.
        AppDriver.later(new Runnable() {
            public void run() {
                add.doClick();
                add.dispatchEvent(new MouseEvent(add, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
        String file = saved();
        // The attributes are expected in the order addr, miles, name, so the check depends on that
        // order in the written file.
        assertTrue(file, file.indexOf("addr=\"Austin, TX\" miles=\"8\" name=\"Food Bank\"") != -1);
        // Each row reads as name, address, miles and total, and the charity loaded from the
        // account comes first.
        assertTrue(shown(), shown().indexOf("Red Cross Springfield, IL 12 $0.00 Food Bank Austin, TX 8 $0.00") != -1);

        // The charity that came with the account file has row id 0.
        AppDriver.type(field("0", "CharityAddress"), "Chicago, IL");
        AppDriver.type(field("0", "CharityMiles"), "20");
        AppDriver.type(field("0", "CharityAddress"), "Chicago, IL");
        file = saved();
        assertTrue(file, file.indexOf("addr=\"Chicago, IL\" miles=\"20\" name=\"Red Cross\"") != -1);

        // Delete removes the row last typed into, row 0 here, once the confirmation is answered
        // Yes.
        AppDriver.click(AppDriver.button(CharityPanel.instance, UiResources.DELETE_ICON));
        AppDriver.click(AppDriver.button(AppDriver.dialog("Are you sure you want to delete the selected"), UiResources.yesButtonIcon));
        file = saved();
        assertEquals(file, -1, file.indexOf("Red Cross"));
        // Total and Delete are the last header words, so the remaining charity is now the first
        // row.
        assertTrue(shown(), shown().indexOf("Total Delete Food Bank Austin, TX 8 $0.00") != -1);

        // a charity saved without miles has none, not the field's hint
        AppDriver.click(addButton());
        AppDriver.type(field("Not defined", "CharityName"), "Shelter");
        AppDriver.type(field("Not defined", "CharityAddress"), "Waco, TX");
        AppDriver.type(field("Not defined", "CharityName"), "Shelter");
        file = saved();
        assertTrue(file, file.indexOf("addr=\"Waco, TX\" miles=\"0.0\" name=\"Shelter\"") != -1);
    }

    @Test
    public void wrongEntriesAreRefusedAndRenamingKeepsTheDonations() throws Exception {
        open();
        AppDriver.click(addButton());
        AppDriver.type(field("Not defined", "CharityName"), "Shelter");
        // Non-numeric miles are refused when the field loses focus, and the message must be
        // answered with OK.
        AppDriver.type(field("Not defined", "CharityMiles"), "ten");
        moveTo(field("Not defined", "CharityName"));
        answer("Please enter numeric value for miles.");
        AppDriver.type(field("Not defined", "CharityMiles"), "4");
        AppDriver.type(field("Not defined", "CharityName"), "Shelter");
        // Save refuses a row without an address, and a web address is accepted in its place
        // afterwards.
        AppDriver.click(AppDriver.button(CharityPanel.instance, UiResources.SAVE_ICON));
        answer("Please enter the address of your Charity.");
        AppDriver.type(field("Not defined", "CharityAddress"), "www.shelter.org");
        AppDriver.type(field("Not defined", "CharityName"), "Shelter");
        String file = saved();
        assertTrue(file, file.indexOf("addr=\"www.shelter.org\" miles=\"4\" name=\"Shelter\"") != -1);

        // a stored charity cannot lose its name; a new name is carried to its donations, and its total
        // counts them
        String id = null;
        // Each charity is a Vector with the name at index 0 and the row id at index 4; if names
        // repeat, the last match is kept.
        for (int i = 0; i < CharityPanel.charities.size(); i++) {
            if (((java.util.Vector) CharityPanel.charities.get(i)).get(0).equals("Shelter")) {
                id = (String) ((java.util.Vector) CharityPanel.charities.get(i)).get(4);
            }
        }
        // Builds a cash donation for the charity by name and adds it straight to the cash
        // donations, not through their screen.
        Vector row = new Vector();
        row.add("Shelter");
        row.add("05/05/2007");
        row.add("Check");
        row.add("40.00");
        row.add("0.00");
        row.add("99");
        CashDonations.addEntry(row);
        // Emptying the name of a stored charity and leaving the field brings up a refusal.
        AppDriver.type(field(id, "CharityName"), "");
        moveTo(field(id, "CharityAddress"));
        answer("Please enter the Charity Name.");
        AppDriver.type(field(id, "CharityName"), "St. Mary's Shelter");
        AppDriver.type(field(id, "CharityAddress"), "www.shelter.org");
        file = saved();
        assertTrue(file, file.indexOf("name=\"St. Mary's Shelter\"") != -1);
        // stored escaped, as the donation screens look it up
        assertTrue(file, file.indexOf("<Contribution organization=\"St. Mary&amp;#39;s Shelter\"><Event contribDate=\"05/05/2007\">") != -1);
        // the charity's total counts the donation when the tab is shown again
        clickLabel(label(NavigationTabPanel.instance, UiResources.secondTabIcon));
        AppDriver.waitFor(new Callable() {
            public Object call() {
                return NavigationTabPanel.currentTab == 1 ? Boolean.TRUE : null;
            }
        });
        open();
        assertTrue(shown(), shown().indexOf("St. Mary's Shelter www.shelter.org 4 $40.00") != -1);
    }

    @Test
    public void theCharityLookUpLinkOpensInTheBrowser() throws Exception {
        open();
        clickLabel(DPro.instance.toolsTab);
        AppDriver.waitFor(new Callable() {
            public Object call() {
                return CalculatorPanel.tabs;
            }
        });
        AppDriver.edt(new Runnable() {
            public void run() {
                // Tab 2 of the tools holds the catalogue tree with the charity look-up link, and
                // row 1 is taken to be that link.
                CalculatorPanel.tabs.setSelectedIndex(2);
            }
        });
        final JTree tree = (JTree) AppDriver.all(CalculatorPanel.tabs.getComponentAt(2), JTree.class).get(0);
        final Rectangle link = tree.getRowBounds(1);
        // The BROWSER_LOG environment variable must name a file to which each browser launch
        // appends a line. Counting its lines first tells the new launch apart from older ones.
        final File log = new File(System.getenv("BROWSER_LOG"));
        final int before = log.exists() ? Files.readAllLines(log.toPath()).size() : 0;
        AppDriver.later(new Runnable() {
            public void run() {
                // A press rather than a click is sent, at 20 by 5 pixels inside row 1, so the link
                // is hit within its row bounds.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                        link.x + 20, link.y + 5, 1, false, MouseEvent.BUTTON1));
            }
        });
        String opened = (String) AppDriver.waitFor(new Callable() {
            public Object call() throws Exception {
                List lines = log.exists() ? Files.readAllLines(log.toPath()) : new java.util.ArrayList();
                return lines.size() > before ? lines.get(lines.size() - 1) : null;
            }
        });
        String page = opened.trim().substring("file://".length());
        assertTrue(new String(Files.readAllBytes(new File(page).toPath())).indexOf("window.location.href=\"http://apps.irs.gov/app/pub78\"") != -1);
    }
}
