/*
 * Opens the file named by the event's action command with the operating system's default handler,
 * picked by os.name. Windows uses rundll32 with FileProtocolHandler and macOS uses open. Any other
 * system does nothing. A non-zero exit code shows a modal error dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class OpenDocumentListener implements ActionListener {
    private final IRSForm8283 form;
    OpenDocumentListener(IRSForm8283 form){
        this.form = form;
    }
    @Override
    public final void actionPerformed( ActionEvent evt ){
        try{
            String os = System.getProperty( "os.name" ).toLowerCase();
            File file =new File( evt.getActionCommand() );
            if( os.indexOf( "windows" ) != -1){
                // waitFor blocks the calling thread until the launcher process exits.
                if (Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file.getAbsolutePath()).waitFor() != 0) {
                    new MessageDialog(IRSForm8283.getFrame(form), true, "Error Message", "No Adobe reader", 2);
                }
            }
            else if( os.indexOf( "mac" ) != -1){
                System.out.println("Mmmmmmmmmmmmmmmm"+file.getAbsolutePath());
                // The array form passes the absolute path to open as a single argument.
                String[] execute = new String[]{ "open", file.getAbsolutePath() };

                if (Runtime.getRuntime().exec( execute ).waitFor() != 0) {
                    new MessageDialog(IRSForm8283.getFrame(form), true, "Error Message", "No Adobe reader", 2);
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
