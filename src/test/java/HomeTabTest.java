import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.*;

import org.junit.After;
import org.junit.Test;

public class HomeTabTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    static void shot(String n) throws Exception {
        Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/ope/" + n + ".png"}).waitFor();
    }

    static void home() throws Exception {
        AppDriver.edt(new Runnable() { public void run() { DPro.instance.tabbedPane.setSelectedIndex(0); } });
        Thread.sleep(300);
    }

    @Test
    public void explore() throws Exception {
        String acc = AppDriver.account();
        AppDriver.start(acc);
        HomePanel h = HomePanel.instance;
        AppDriver.click(h.enterDeductionsButton); Thread.sleep(800);
        System.out.println("ENTER main=" + DPro.instance.tabbedPane.getSelectedIndex() + " sub=" + NavigationTabPanel.tabs.getSelectedIndex() + " " + NavigationTabPanel.tabs.getSelectedComponent().getClass());
        home();
        AppDriver.click(HomePanel.instance.charityButton); Thread.sleep(800);
        System.out.println("CHARITY main=" + DPro.instance.tabbedPane.getSelectedIndex() + " sub=" + NavigationTabPanel.tabs.getSelectedIndex() + " " + NavigationTabPanel.tabs.getSelectedComponent().getClass() + " focus=" + java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        shot("h1");
        home();
        AppDriver.click(HomePanel.instance.calculatorButton); Thread.sleep(800);
        System.out.println("CALC main=" + DPro.instance.tabbedPane.getSelectedIndex() + " sub=" + CalculatorPanel.tabs.getSelectedIndex() + " " + CalculatorPanel.tabs.getSelectedComponent().getClass());
        home();
        AppDriver.click(HomePanel.instance.mileageButton); Thread.sleep(800);
        System.out.println("MILE main=" + DPro.instance.tabbedPane.getSelectedIndex() + " sub=" + CalculatorPanel.tabs.getSelectedIndex() + " " + CalculatorPanel.tabs.getSelectedComponent().getClass());
        shot("h2");
        home();
        AppDriver.click(HomePanel.instance.recurringButton); Thread.sleep(800);
        System.out.println("REC main=" + DPro.instance.tabbedPane.getSelectedIndex() + " sub=" + CalculatorPanel.tabs.getSelectedIndex() + " " + CalculatorPanel.tabs.getSelectedComponent().getClass());
        home();
        AppDriver.click(HomePanel.instance.reviewButton); Thread.sleep(800);
        System.out.println("REVIEW main=" + DPro.instance.tabbedPane.getSelectedIndex() + " sub=" + ReviewAndFinish.tabbedPane.getSelectedIndex() + " " + ReviewAndFinish.tabbedPane.getSelectedComponent().getClass());
        shot("h3");
        home();
        AppDriver.click(HomePanel.instance.finishButton); Thread.sleep(800);
        System.out.println("FINISH main=" + DPro.instance.tabbedPane.getSelectedIndex() + " sub=" + ReviewAndFinish.tabbedPane.getSelectedIndex() + " " + ReviewAndFinish.tabbedPane.getSelectedComponent().getClass());
        shot("h4");
        home();
        AppDriver.click(HomePanel.instance.introButton); Thread.sleep(1500);
        System.out.println("BROWSER " + new String(Files.readAllBytes(new File(System.getenv("BROWSER_LOG")).toPath())));
        AppDriver.click(HomePanel.instance.helpButton); Thread.sleep(1500);
        AppDriver.click(HomePanel.instance.resetButton); Thread.sleep(1500);
        shot("h5");
        System.out.println("RESET " + AppDriver.text(DPro.contentPanel));
    }
}
