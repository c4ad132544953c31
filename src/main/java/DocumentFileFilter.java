import java.io.File;

import javax.swing.filechooser.FileFilter;

// File filter for DPro files; only readable and writable files and directories are accepted.
public class DocumentFileFilter extends FileFilter {

    public String extension = null;

    public final boolean accept(File f) {

        boolean returnValue = false;

        // A directory passes whatever its name, so the chooser can browse; a file or directory
        // must also be readable and writable.
        if ((f.getName().toLowerCase().endsWith(extension)) || (f.isDirectory())) {

            if ((f.canRead()) && (f.canWrite())) {

                returnValue = true;

            }

        }

        return returnValue;

    }

    public final String getDescription() {

        return "DPro files (*" + extension + ")";

    }

}
