import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.Callable;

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

    static void clickLabel(final JLabel label) throws Exception {
        AppDriver.later(new Runnable() {
            public void run() {
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
    }

    static JLabel label(Container c, Icon icon) {
        List all = AppDriver.all(c, JLabel.class);
        for (int i = 0; i < all.size(); i++) {
            if (((JLabel) all.get(i)).getIcon() == icon) return (JLabel) all.get(i);
        }
        throw new AssertionError("no label");
    }

    /** The field of the given name in the charity row of the given id. */
    static JTextField field(String rowId, String name) {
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

    @Test
    public void explore() throws Exception {
        AppDriver.start(AppDriver.account());
        clickLabel(DPro.instance.enterTab);
        AppDriver.waitFor(new Callable() { public Object call() { return NavigationTabPanel.instance; } });
        clickLabel(label(NavigationTabPanel.instance, UiResources.fifthTabIcon));
        AppDriver.waitFor(new Callable() { public Object call() { return CharityPanel.instance; } });
        System.out.println("TEXT: " + AppDriver.text(CharityPanel.instance));
        AppDriver.click(AppDriver.button(DPro.rightPanel, UiResources.ADD_ICON));
        Thread.sleep(500);
        System.out.println("TEXT: " + AppDriver.text(CharityPanel.instance));
        AppDriver.type(field("Not defined", "CharityName"), "Food Bank");
        AppDriver.type(field("Not defined", "CharityAddress"), "Austin, TX");
        AppDriver.type(field("Not defined", "CharityMiles"), "8");
        AppDriver.type(field("Not defined", "CharityName"), "Food Bank");
        Thread.sleep(300);
        AppDriver.click(AppDriver.button(CharityPanel.instance, UiResources.SAVE_ICON));
        Thread.sleep(1000);
        System.out.println("TEXT: " + AppDriver.text(CharityPanel.instance));
        System.out.println("ORGS: " + XPathAPI.selectNodeList(DPro.document.xmlDocument, "//Organization").getLength());
        // edit
        AppDriver.type(field("0", "CharityAddress"), "Chicago, IL");
        AppDriver.type(field("0", "CharityMiles"), "20");
        Thread.sleep(300);
        System.out.println("ADDR: " + ((org.w3c.dom.Element) XPathAPI.selectSingleNode(DPro.document.xmlDocument, "//Organization")).getAttribute("addr"));
        Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/cashx/c.png"}).waitFor();
        // delete
        AppDriver.click(AppDriver.button(CharityPanel.instance, UiResources.DELETE_ICON));
        JDialog d = AppDriver.dialog("Are you sure");
        AppDriver.click(AppDriver.button(d, UiResources.yesButtonIcon));
        Thread.sleep(500);
        System.out.println("TEXT: " + AppDriver.text(CharityPanel.instance));
        System.out.println("ORGS: " + XPathAPI.selectNodeList(DPro.document.xmlDocument, "//Organization").getLength());
    }
}
