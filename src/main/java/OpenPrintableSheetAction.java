import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the printable value sheet help page in the browser. */
class OpenPrintableSheetAction implements ActionListener {
  /** The owner of the listener. */
  private final CategorySelectionPanel p;

  /**
   * Cosntructs the handler.
   *
   * @param panel
   *          the panel that this listener is referenced in.
   */
  OpenPrintableSheetAction(CategorySelectionPanel panel) {
   // for access to panel fields
    p = panel;
   }
  
  public final void actionPerformed(ActionEvent ae) {
    // Builds a file URL to a redirect page that DProUtility writes for the printable value sheet
    // topic.
    String r = "file://" + DProUtility.createHelpRedirectFile("printable_value_sheet.htm");
    
    // spaces in the path must be escaped on Mac
    if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac")!=-1){
      // Every space becomes %20, e.g. "/My Help/x.htm" gives "/My%20Help/x.htm".
      r = r.replaceAll(" ", "%20");
    }
    
    BrowserLauncher.openURL(r);
   }

}
