/*
 * Opens the customer support page in the browser through a local redirect file from DProUtility,
 * passed as a file URL. When os.name contains mac in any case, spaces in the path become %20.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DeductionProSupportAction extends AbstractAction {
    private final DPro mainFrame;

    DeductionProSupportAction(DPro pro, String name) {
        super(name);
        mainFrame = pro;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
    	 String ll_supportFlName = DProUtility.createHelpRedirectFile("http://www.support.example/customer_support/other_products/deductionpro.html");
         ll_supportFlName = "file://"+ll_supportFlName;
         if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
             ll_supportFlName = ll_supportFlName.replaceAll(" ", "%20");
         }
         BrowserLauncher.openURL(ll_supportFlName);
    }
}
