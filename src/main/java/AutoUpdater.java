/*
 * Checks for, downloads and installs program updates, all driven from construction: the
 * constructor stores the mode and calls startCheck, which shows an UpdateCheckDialog and passes
 * its choice to runUpdate. runUpdate(true) asks AutoUpdatePrepare for updates and either launches
 * a Windows wrapper executable or starts UpdateTask and StagingTask threads. runUpdate(false)
 * offers to restart into an already staged update, using the command built by getLaunchCommand.
 * The static frame carries the wait cursor and parents the message dialogs, and each
 * getLaunchCommand call rebuilds or extends the static classPath. handleModeState uses
 * DPro.modeState to decide whether to save and continue or to exit after the wrapper is launched.
 */
import java.awt.Cursor;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class AutoUpdater {

    // prefix for error text shown in the status label
    private static String errorPrefix = "";
    private int status = 0;

    final JLabel statusLabel = new JLabel("Dummy Main Screen");
    /**
     * Shared by every instance: runUpdate switches its cursor and uses it as the parent of the
     * message dialogs, and getMainFrame hands it out.
     */
    private static JFrame frame = new JFrame();

    final static String CR = null;

    private static String appJarName = "DeductionPro.jar";  // name of the application jar
    /**
     * Written by getLaunchCommand, which resets it on non-Mac systems and appends to it on Mac, so
     * on Mac its value depends on earlier calls.
     */
    private static String classPath = ""; // class path for the auto update
    private static String extraClassPath;  // optional extra class path, not set here
    private static String updateLabel = "Update";

    private static String mainClassName = "AutoUpdateExecutePanel";   // main class launched by the update command
    /**
     * Set by the constructor before startCheck runs, and read through getMode.
     */
    private int mode = 0;

    private JDialog dialog;
    ConfirmDialog updateHelper;

    public boolean finished = false;

    /**
     * Runs the whole check and update flow before returning, because startCheck waits on a modal
     * dialog; mode is assigned first so it is already set during that flow.
     */
    public AutoUpdater(int mode) {
        this.mode = mode;
        startCheck();
    }

    /**
     * With update true, searches for and installs updates; with false, only looks for a staging
     * folder from an earlier download and offers a restart. Errors are caught here and shown in a
     * MessageDialog instead of being thrown to the caller.
     */
    public final void runUpdate(boolean update) {
        if (update) {
            //Create the prepare auto update object
            AutoUpdatePrepare autoUpdatePrepare = new AutoUpdatePrepare();
            int status = 0;
            try {

                // The wait cursor covers only checkForUpdates; both catch blocks below restore the
                // default cursor in case that call throws.
                frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                //look for updates, if none show dialog..
                boolean updatesFound = autoUpdatePrepare.checkForUpdates();
                frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                if (updatesFound) {
                    ConfirmDialog2 confirmDlg = new ConfirmDialog2(frame, true, "Updates", "<html><body>" +
                            "Updates were found. Would you like to install them?</body></html>", 1);
                    // Any result other than YES (compared after upper-casing) falls to the else
                    // branch, which calls cleanUp.
                    if (confirmDlg.getResult().toUpperCase().equals("YES")) {
                        confirmDlg.dispose();
                        // Because of the short-circuit &&, os.version is parsed only when os.name
                        // contains windows. A value that Float.parseFloat cannot read, such as one
                        // with two dots, throws NumberFormatException and ends in the generic
                        // error dialog below.
                        String osVer = System.getProperty("os.version");
                        // Becomes true only when the wrapper process starts without an exception;
                        // otherwise the follow-up after the launch is skipped.
                        boolean bStatus = false;
                        // Applies on Windows when os.version parses to 6 or more (e.g. "6.1"), or
                        // when os.name contains "vista".
                        if ((System.getProperty("os.name").toLowerCase().indexOf("windows") != -1 && Float.parseFloat(osVer) >= 6) ||
                                (System.getProperty("os.name").toLowerCase().indexOf("vista") != -1)) {
                            ConfirmDialog2 confirmDlg2 = new ConfirmDialog2(DPro.instance, true, "Confirmation", "<html><body>" +
                                    "Do you want to save your changes now?</body></html>", 2);
                            // The save question is acted on only when its result is non-empty; an
                            // empty result skips launching the wrapper altogether.
                            if (!confirmDlg2.getResult().toUpperCase().equals("")) {
                                try {
                                    // The wrapper is expected as DProUpdateWrapper.exe in the
                                    // class directory; exec starts it and does not wait for it to
                                    // finish.
                                    Runtime.getRuntime().exec(DProUtility.getClassDirectoryPath() + File.separator + "DProUpdateWrapper.exe");
                                    bStatus = true;
                                } catch (Exception exception) {
                                    // launching the wrapper failed; tell the user
                                    exception.printStackTrace();
                                    MessageDialog statusMessageDlg = new MessageDialog(frame, true, "AutoUpdate", "" +
                                            "<html><body>An Error Occurred while Updating<br>" + exception.getMessage() + "</body></html>", 1);
                                }
                                if (bStatus) {
                                    // YES goes through handleModeState, which may save before
                                    // deciding whether to exit; any other non-empty answer exits
                                    // the JVM at once.
                                    if (confirmDlg2.getResult().toUpperCase().equals("YES")) {
                                        handleModeState();
                                    }
                                    else
                                        System.exit(0);
                                }
                            }


                        } else {
                            // Taken on non-Windows systems and on Windows below version 6 that are
                            // not named vista. UpdateTask and StagingTask start one after the
                            // other and run concurrently, and runUpdate returns without waiting
                            // for either. StagingTask receives the same AutoUpdatePrepare that
                            // found the updates.
                            Thread thread = new Thread(new UpdateTask(this));
                            thread.start();
                            thread = new Thread(new StagingTask(this, autoUpdatePrepare));
                            thread.start();

                        }
                    } else {
                        autoUpdatePrepare.cleanUp();
                    }
                } else {
                    // With no updates, cleanUp runs first; the notice is then printed, shown in a
                    // modal message and written to statusLabel.
                    autoUpdatePrepare.cleanUp();
                    String status1 = "<html><body>" +
                            "You are already running the most current version of the program.<br>You do not need to update at this time." +
                            "</body></html>";

                    System.out.println(status1);
                    MessageDialog statusMessageDlg = new MessageDialog(frame, true, "AutoUpdate", status1, 1);
                    statusLabel.setText(status1);
                }
            } catch (UpdateException ue) {
                // UpdateException is caught before the generic handler so that its getReason text,
                // not getMessage, is shown.
                statusLabel.setText(errorPrefix + ue.getReason());
                frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                String errorMsg = "<html><body>An Error Occurred while Updating<br>" + ue.getReason() + "</body></html>";
                ue.printStackTrace();
                MessageDialog statusMessageDlg = new MessageDialog(frame, true, "AutoUpdate", errorMsg, 1);
            } catch (Exception ee) {
                ee.printStackTrace();
                statusLabel.setText(errorPrefix + ee.getMessage());
                //make cursor default again, remove wait cursor
                frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                ee.printStackTrace(System.out);
                MessageDialog statusMessageDlg = new MessageDialog(frame, true, "AutoUpdate", "" +
                        "<html><body>An Error Occurred while Updating<br>" + ee.getMessage() + "</body></html>", 1);
            }
        } else {
            // Restart path: a new AutoUpdatePrepare is used only to look for a staging folder, and
            // nothing is shown when none exists.
            AutoUpdatePrepare autoUpdatePrepare = new AutoUpdatePrepare();
            try {
                System.out.println("staging folder " + autoUpdatePrepare.hasStagingFolder());
                if (autoUpdatePrepare.hasStagingFolder()) {
                    String msg = "<html><body>You have allready downloaded Updates.<br>" +
                            "You need to restart DeductionPro to install the updates.<br>";
                    msg += "Do you want to restart now?</body></html>";
                    ConfirmDialog2 confirmDlg = new ConfirmDialog2(frame, true, "Updates", msg, 2);
                    System.out.println("staging folder found");
                    if (confirmDlg.getResult().equalsIgnoreCase("yes")) {
                        //all good and existing we need to restart the app and install the updates
                        String cmd[] = null;
                        // Mac runs the full three-element command (java -jar on
                        // Java/UpdateClasses.jar). Other systems run only element 0, the single
                        // command string, because elements 1 and 2 stay null there.
                        if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
                            cmd = getLaunchCommand(autoUpdatePrepare.getBaseDirectory());
                            Runtime.getRuntime().exec(cmd);
                        } else {
                            String cmd1 = getLaunchCommand(autoUpdatePrepare.getBaseDirectory())[0];
                            Runtime.getRuntime().exec(cmd1);
                        }
                        // Exits right after starting the launch command, since exec does not wait
                        // for the new process; answering anything other than yes leaves the
                        // program running.
                        System.exit(0);
                    }
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                MessageDialog statusMessageDlg = new MessageDialog(frame, true, "AutoUpdate", "" +
                        "<html><body>An Error Occurred while Updating<br>" + e.getMessage() + "</body></html>", 1);
            }
        }
    }

    /**
     * Called after the wrapper is launched and the user chose to save; getInstance is called
     * before existingAccount is read. Mode 0 saves pending work when the account is not an
     * existing one, and shows HelpDialog2 otherwise. Modes 1 to 3 exit, and other values do
     * nothing. Returns true on every path that does not exit, including a failed save.
     */
    public final boolean handleModeState() {
        DProAccountSetup.getInstance(DPro.contentPanel);
        switch (DPro.modeState) {
            case 0:

                if (!DProAccountSetup.existingAccount)
                {
                    DPro.instance.checkPendingChanges();
                    try {

                        DPro.currentTab = 0;

                        DPro.instance.saveAndContinue(true);
                    } catch (Exception exee) {
                        return true;
                    }
                } else {
                    HelpDialog2 helpDialog = new HelpDialog2(DPro.instance, false, true);
                }
                break;
            case 1:
                System.exit(0);
                break;
            case 2:
                System.exit(0);
                break;
            case 3:
                System.exit(0);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Builds the restart command for an install rooted at fileTochange. On non-Mac systems element
     * 0 is one string that runs the bundled jre/bin/java with the application jar followed by the
     * runtime and lib jars. For fileTochange C:\App on Windows it starts "C:\App\jre\bin\java"
     * -classpath "C:\App\DeductionPro.jar;C:\App\jre\lib\jsse.jar;... and ends with
     * AutoUpdateExecutePanel. On Mac, element 0 is replaced and the three elements form java -jar
     * with the Java/UpdateClasses.jar path.
     */
    private static String[] getLaunchCommand(String fileTochange) {
        String cmd[] = new String[3];
        String tmp = "";
        String classpath1 = "";
        String fileSeparator = File.separator;
        String pathSeparator = File.pathSeparator;
        // The application jar comes first and ends with a path separator, so classPath can be
        // appended directly.
        String mainJar = fileTochange + fileSeparator + appJarName + pathSeparator;
        if (extraClassPath != null && !extraClassPath.equals("")) {
        }
        if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1) {
            // This assignment discards any earlier value of classPath; the Mac branch below
            // appends instead.
            classPath = fileTochange + fileSeparator + "jre" + fileSeparator + "lib" + fileSeparator + "jsse.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "jre" + fileSeparator + "lib" + fileSeparator + "plugin.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "jre" + fileSeparator + "lib" + fileSeparator + "rt.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "jre" + fileSeparator + "lib" + fileSeparator + "log4j.jar" + pathSeparator;
            // Adds the current working directory to the class path.
            classPath += "." + pathSeparator;
            classPath += fileTochange + fileSeparator + "lib" + fileSeparator + "log4j-1.2.11.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "lib" + fileSeparator + "ICOReader-0.06.064.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "lib" + fileSeparator + "commons-validator-1.3.0.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "UpdateClasses.jar" + pathSeparator;
        } else {
            classPath += fileTochange + fileSeparator + "Java" + fileSeparator + "lib" + fileSeparator + "log4j-1.2.11.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "Java" + fileSeparator + "lib" + fileSeparator + "ICOReader-0.06.064.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "Java" + fileSeparator + "lib" + fileSeparator + "commons-validator-1.3.0.jar" + pathSeparator;
            classPath += fileTochange + fileSeparator + "Java" + fileSeparator + "UpdateClasses.jar" + pathSeparator;
        }
        classpath1 = mainJar + classPath;
        // Element 0 is always built here and is then overwritten on Mac below.
        tmp = "\"" + fileTochange + fileSeparator + "jre" + fileSeparator + "bin" + fileSeparator + "java\" ";
        cmd[0] = tmp + "-classpath \"" + classpath1 + "\" " + mainClassName;
        if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
            cmd[0] = "java";
            cmd[1] = "-jar";
            cmd[2] = fileTochange + fileSeparator + "Java" + fileSeparator + "UpdateClasses.jar";
        }
        return cmd;
    }

    private void startCheck() {
        // The dialog is modal and shows itself in its constructor, so getChoice is read only after
        // a button closes it. Because choice starts as Yes, only No or Close leads to
        // runUpdate(false).
        UpdateCheckDialog checkDialog = new UpdateCheckDialog(new JFrame(), true, "Check Update", "", 1);

        if (checkDialog.getChoice().equalsIgnoreCase("YES")) {
            //perform update...
            runUpdate(true);
        } else {
            runUpdate(false);
        }
    }

    /**
     * Constructing the updater already runs startCheck and its runUpdate call, and runUpdate(true)
     * then runs once more here.
     */
    public static final void main(String args[]) {

        AutoUpdater AutoUpdater = new AutoUpdater(1);
        AutoUpdater.runUpdate(true);
    }

    static final JFrame getMainFrame() {
        return AutoUpdater.frame;
    }

    /**
     * Static accessor for an instance's mode.
     */
    static final int getMode(AutoUpdater dpa) {
        return dpa.mode;
    }


    /**
     * Exposes the private builder; each call also rewrites or extends the shared classPath.
     */
    static final String[] getLaunchCommandFor(String string) {
        return AutoUpdater.getLaunchCommand(string);
    }

    static final JDialog getDialog(AutoUpdater dpa) {
        return dpa.dialog;
    }
}
