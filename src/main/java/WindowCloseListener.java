import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Asks for the exit confirmation when the main window is closed, as the Mac quit handler does. */
class WindowCloseListener extends WindowAdapter {
  /** The main window. */
  private final DPro d;

  WindowCloseListener(DPro pro) {
    super();
    d = pro;
   }

  public final void windowClosing(WindowEvent we) {
    d.confirmExit();
   }

}
