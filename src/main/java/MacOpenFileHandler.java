import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

/** Mac only: keeps the account file the Finder asks the program to open, for DPro.main. */
public class MacOpenFileHandler extends ApplicationAdapter {

    public final void handleOpenFile(ApplicationEvent event) {
        DPro.macInitFilePath = event.getFilename();
    }
}
