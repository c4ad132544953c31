/*
 * Checks that each link on the Home tab selects the right main tab and sub-tab: 1 for deductions,
 * 2 for the calculator tools and 3 for review and reports. follow returns to Home before every
 * click, so each link is reached from the Home page. It then waits until the target tab is both
 * selected and showing before the assertions read which sub-tab is selected.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

public class HomeTabTest {

    @After
    public void restore() throws Exception {
        AppDriver.restore();
    }

    /** Goes back to the Home tab, clicks the link and waits for the main tab it leads to. */
    static void follow(AbstractButton link, final int mainTab) throws Exception {
        // Home must be selected again, because the previous link left another tab showing and the
        // link is asserted to be on screen.
        AppDriver.edt(() -> DPro.instance.tabbedPane.setSelectedIndex(0));
        assertTrue(link.isShowing());
        AppDriver.click(link);
        AppDriver.waitFor(() -> DPro.instance.tabbedPane.getSelectedIndex() == mainTab
                && DPro.instance.tabbedPane.getSelectedComponent().isShowing() ? Boolean.TRUE : null);
    }

    @Test
    public void homeLinksLeadToTheirTabsAndPages() throws Exception {
        AppDriver.start(AppDriver.account());
        HomePanel home = HomePanel.instance;
        assertTrue(home.isShowing());
        AppDriver.notCut(home.finishButton);

        follow(home.enterDeductionsButton, 1);
        assertSame(NavigationTabPanel.instance, DPro.instance.tabbedPane.getSelectedComponent());
        assertTrue(NavigationTabPanel.tabs.getSelectedComponent() instanceof NonCashPanel);

        follow(home.charityButton, 1);
        assertTrue(NavigationTabPanel.tabs.getSelectedComponent() instanceof CharityPanel);
        // The focus owner is polled until it is the component named CharityName, since the focus
        // arrives after the tab switch.
        AppDriver.waitFor(() -> "CharityName".equals(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner().getName()) ? Boolean.TRUE : null);

        follow(home.calculatorButton, 2);
        assertTrue(CalculatorPanel.tabs.getSelectedComponent() instanceof ValueCheck);
        follow(home.mileageButton, 2);
        assertTrue(CalculatorPanel.tabs.getSelectedComponent() instanceof CategorySelectionPanel);
        follow(home.recurringButton, 2);
        assertTrue(CalculatorPanel.tabs.getSelectedComponent() instanceof TaxToolsPanel);

        follow(home.reviewButton, 3);
        assertTrue(ReviewAndFinish.tabbedPane.getSelectedComponent() instanceof ExportToTaxCut);
        follow(home.finishButton, 3);
        assertTrue(ReviewAndFinish.tabbedPane.getSelectedComponent() instanceof Reports);
    }
}
