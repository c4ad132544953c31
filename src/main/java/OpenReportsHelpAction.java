import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the help page on creating reports in the browser. */
class OpenReportsHelpAction implements ActionListener {
  /** The owner of the listener. */
  private final Reports r;

  /**
   * Cosntructs the handler.
   *
   * @param reports
   *          the reports form that this listener is referenced in.
   */
  OpenReportsHelpAction(Reports reports) {
   // for access to panel fields
   r = reports;
   }

  public final void actionPerformed(ActionEvent ae) {
    // Builds a file URL to a redirect page that DProUtility writes for the creating reports topic.
    String u = "file://" + DProUtility.createHelpRedirectFile("creating_reports.htm");
    
    // spaces in the path must be escaped on Mac
    if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac")!=-1){
      // Every space becomes %20, e.g. "/My Help/y.htm" gives "/My%20Help/y.htm".
      u = u.replaceAll(" ", "%20");
    }
    
    BrowserLauncher.openURL(u);
   }

}
