import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Marks the windows as closed and disposes the owner's window when it is closed. */
class ClosingWindowListener extends WindowAdapter {
  /** The owner of the window.   */
  private final ComboOwner c;

  /** Constructs the ClosingWindowListener and initializes the combo owner reference.  */
  ClosingWindowListener(ComboOwner combo) {
    super();
    c = combo;
   }

  /** When the window is closed, clears the open flags and disposes the window. */
  public final void windowClosing(WindowEvent we) {
    // Both static flags are cleared on every close, whichever window this listener is attached to.
    ComboOwner.open = false;
    PrintPreviewDialog.open = false;
    c.window.dispose();
    // Only a request; the collector may or may not run.
    System.gc();
   }

}
