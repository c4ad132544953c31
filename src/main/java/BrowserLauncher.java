import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import org.apache.log4j.Logger;

/**
 * Opens a web address or a local page in the system's browser. The command named by the BROWSER
 * environment variable is used first; failures are logged, never thrown.
 */
public class BrowserLauncher {

    static Logger logger = Logger.getLogger(BrowserLauncher.class.getName());

    public static final void openURL(String url) {
        try {
            String browser = System.getenv("BROWSER");
            if (browser != null && !browser.trim().equals("")) {
                Runtime.getRuntime().exec(new String[]{browser.trim(), url});
            } else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                // Local pages come as "file://" plus a path that may hold raw spaces.
                URI uri = url.startsWith("file://") ? new File(url.substring(7).replaceAll("%20", " ")).toURI() : new URI(url);
                Desktop.getDesktop().browse(uri);
            } else if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
                Runtime.getRuntime().exec(new String[]{"open", url});
            } else if (System.getProperty("os.name").toLowerCase().lastIndexOf("windows") != -1) {
                Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", url});
            } else {
                Runtime.getRuntime().exec(new String[]{"xdg-open", url});
            }
        } catch (Exception e) {
            logger.error("Unable to open " + url + " in the browser: " + e);
        }
    }
}
