/*
 * Opens the bundled tax tips page in the browser through a redirect file from DProUtility, passed
 * as a file URL.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaxTipsAction2 implements ActionListener {
    private final TaxToolsPanel taxToolsPanel;

    TaxTipsAction2(TaxToolsPanel panel) {
        taxToolsPanel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String
        ll_tipsFlName = DProUtility.createHelpRedirectFile("tax_tips.htm");
        ll_tipsFlName = "file://"+ll_tipsFlName;
        // On Mac systems only spaces are escaped, so a space in the path becomes %20 and other
        // characters pass through.
        if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
            ll_tipsFlName = ll_tipsFlName.replaceAll(" ", "%20");
        }
        BrowserLauncher.openURL(ll_tipsFlName);
    }
}
