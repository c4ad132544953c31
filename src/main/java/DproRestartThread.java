/*
 * Runs on its own thread after an update, when the app is on a Mac. It works out the application
 * bundle path from the class directory and logs an open command for it. It then shows a message
 * asking the user to reopen the program, and exits the JVM.
 */
import java.io.File;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

/** Tells the Mac user to reopen the application after an update and exits. */
public class DproRestartThread extends Thread{
    
    /** Logger for this class */
    final static Logger logger = Logger.getLogger(DproRestartThread.class);
        
     public final void run() {
      try
        {
          logger.info("In DproRestartThread.run()...");
            String classpath=DProUtility.getClassDirectoryPath();
            // Cuts the path at the last separator followed by "Contents", so
            // "/Apps/Tool.app/Contents/Java" becomes "/Apps/Tool.app". With no such part,
            // lastIndexOf gives -1, substring throws, and the catch below handles it.
            classpath=classpath.substring(0,classpath.lastIndexOf(File.separator+"Contents"));
              String[] arr = new String[2];
              arr[0] = "/usr/bin/open";
              arr[1] = classpath.trim();
              
              logger.info("the value of the array that is being passed to   Runtime.getRuntime().exec(arr) is as follows...");
              
              int count=0;
              
              // Logs each element of the command array with its index.
              while(count<arr.length){
                  logger.info("the array value of arr["+count+"] -- "+arr[count]+"\t");
                  count++;
              }
              
              MessageDialog m = new MessageDialog(new JFrame(),
                  true,
                  "Updates",
                  "<html><body ><b>Update Successful</b><br><br>Please reopen Deduction Pro to continue.</body></html>",
        					1,
        					UiResources.updateIcon);
              
              logger.info("debugger after  Runtime.getRuntime().exec(arr) call...");
              logger.info("Moving of Info.Plist is over. I am restarting DPro again on MAC PC...");
              
              // Ends the JVM with status zero once the message dialog call returns.
              System.exit(0);
              
              }
        catch (Exception e)
        {
            // Any failure on the way is logged without the exception, and the JVM is then left
            // running.
            logger.error("Error while restring for Mac");
            
        }

    }
}
