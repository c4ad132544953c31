import java.io.File;
import java.io.FilenameFilter;

// Mac only: FileDialog filter for DPro files; only readable and writable files and directories are accepted.
public class MacDocumentFilter implements FilenameFilter {

    public String extension = null;

    public final boolean accept(File dir, String name) {

        File f = new File(dir, name);

        return ((name.toLowerCase().endsWith(extension)) || (f.isDirectory())) && (f.canRead()) && (f.canWrite());

    }

}
