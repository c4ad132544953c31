import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Looks for a newer version at the update source and stages its files in the Staging folder of
 * the install directory. The source is the system property dpro.updateSource, a folder or a URL
 * (default stubs/updates); its version.txt holds the version on the first line and the update's
 * file names on the following lines ("#" starts a comment line).
 */
public class AutoUpdatePrepare {

    static Logger logger = Logger.getLogger(AutoUpdatePrepare.class.getName());

    // version of this program, the one stamped on its account files (valUpdID)
    static final String CURRENT_VERSION = "2007.0";

    private String source = System.getProperty("dpro.updateSource", "stubs/updates");
    private Vector updateFiles = new Vector();

    public final String getBaseDirectory() {
        return DProUtility.getClassDirectoryPath();
    }

    private File getStagingFolder() {
        return new File(getBaseDirectory(), "Staging");
    }

    public final boolean hasStagingFolder() {
        return getStagingFolder().isDirectory();
    }

    private URL getSourceURL(String name) throws Exception {
        if (source.indexOf("://") != -1) {
            return new URL(source + "/" + name);
        }
        return new File(source, name).toURI().toURL();
    }

    /** Reads the version file; true when the source holds a newer version than this program. */
    public final boolean checkForUpdates() throws UpdateException {
        updateFiles.clear();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(getSourceURL("version.txt").openStream()));
            String version = null;
            String line;
            try {
                while ((line = in.readLine()) != null) {
                    if (line.trim().equals("") || line.startsWith("#")) continue;
                    if (version == null) version = line.trim();
                    else updateFiles.add(line.trim());
                }
            } finally {
                in.close();
            }
            logger.info("Update source " + source + " holds version " + version);
            return version != null && Float.parseFloat(version.trim()) > Float.parseFloat(CURRENT_VERSION);
        } catch (Exception e) {
            throw new UpdateException("Unable to read the updates from " + source + ": " + e.getMessage());
        }
    }

    /** Downloads the update's files into the staging folder. */
    public final void stageUpdates() throws UpdateException {
        File staging = getStagingFolder();
        staging.mkdirs();
        for (int i = 0; i < updateFiles.size(); i++) {
            String name = (String) updateFiles.get(i);
            try {
                InputStream in = getSourceURL(name).openStream();
                try {
                    OutputStream out = new FileOutputStream(new File(staging, name));
                    try {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new UpdateException("Unable to download " + name + ": " + e.getMessage());
            }
        }
    }

    /** Removes the staging folder and what it holds. */
    public final void cleanUp() {
        File[] files = getStagingFolder().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        getStagingFolder().delete();
    }
}
