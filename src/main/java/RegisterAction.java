/*
 * Opens the registering help page in the browser through a file URL to the redirect file that
 * DProUtility creates.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Opens the help page on registering the program in the browser. */
class RegisterAction extends AbstractAction
{
    RegisterAction(DPro mainframe, String s)
    {
        super(s);
        mainFrame = mainframe;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        String s = "file://" + DProUtility.createHelpRedirectFile("registering.htm");
        // Only when os.name contains mac, spaces in the path become %20 before the URL is opened.
        if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1)
        {
            s = s.replaceAll(" ", "%20");
        }
        BrowserLauncher.openURL(s);
    }

    private final DPro mainFrame;
}
