/*
 * Menu action that opens the Help Center start page in the system browser through a generated
 * redirect file, logging and swallowing any failure.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpCenterAction extends AbstractAction
{   

    HelpCenterAction(DPro mainFrame, String name)
    {
        super(name);
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        try
        {
            String url = (new StringBuilder("file://")).append(DProUtility.createHelpRedirectFile("home_intro.htm")).toString();
            String osName = System.getProperty("os.name");
            osName = osName.toLowerCase();
            // When os.name contains "mac", spaces in the file path are written as %20 so the file
            // URL can be opened.
            int index = osName.lastIndexOf("mac");
            if(index != -1){
            	url = url.replaceAll(" ", "%20");
            }
            BrowserLauncher.openURL(url);
        }
        catch(Exception ex)
        {
        	DPro.LOG.info("Exception while opening Help Center");
        }
    }

    private final DPro mainFrame;
}
