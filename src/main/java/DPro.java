/*
 * Builds and runs the single main window of a desktop deduction-tracking application. main first
 * takes an exclusive lock on a file so only one copy runs, then the constructor loads settings and
 * either opens a document or shows the account setup start panel. setupFrame lays out a
 * null-layout content panel holding a toolbar, a summary bar, a Save and Close strip and a main
 * panel. Once an account is loaded, refreshTabs swaps the toolbar for a four-tab pane, and
 * stateChanged fills the Enter, Tools and Review pages the first time each is selected. The File
 * menu handlers share static state and hand off to one another: modeState for which setup screen
 * is showing, currentTab for the last accepted tab, document for the loaded manager and
 * commandLineArgs for its path. componentResized recalculates ScreenSize and pushes new bounds
 * into the static panels of many other screens.
 */
import com.apple.eawt.Application;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

//This is the main frame under which the whole GUI application will work..
public class DPro extends JFrame implements FocusListener, ActionListener, ChangeListener, MouseListener, ComponentListener, MRJQuitHandler {
    /**
     * Panel shown under the save-button strip while no account is open. refreshTabs removes it
     * from contentPanel, and newAccount and modifyAccount add it back when they take the tabs
     * down.
     */
    public JPanel toolbarPanel;
    public JMenuBar menuBar;

    /**
     * Menus built by buildMenuBar. reportsMenu starts disabled and is enabled by the constructor
     * only when it opens a document at start-up.
     */
    public JMenu fileMenu, editMenu, helpMenu, reportsMenu, toolsMenu;
    /**
     * File and Edit items. modifyAccountItem starts disabled. stateChanged switches cut, copy and
     * paste off on the Home tab and back on for the other three tabs.
     */
    public JMenuItem newAccountItem, modifyAccountItem, openItem, saveItem, saveAsItem, exitItem, cutItem, copyItem, pasteItem;

    /**
     * Items of the Reports, Tools and Help menus. Quick value check, printable sheet, tax tips and
     * calculator start disabled, and the constructor's load path enables them again.
     */
    public JMenuItem
            deductionSummaryItem,
            itemizedDeductionsItem,
            donationsByCharityItem,
            irsScheduleAItem,
            quickValueCheckItem,
            printableValueSheetItem,
            taxTipsItem,
            calculatorItem,
            updateItem,
            helpCenterItem,
            technicalSupportItem,
            howToUseItem,
            taxHelpItem,
            aboutItem;
    /**
     * Submenu rebuilt by loadRecentFiles from the document's recent list. Each item stores the
     * full path as both its name and its tooltip, and shows only the file name as its text.
     */
    public JMenu recentFilesMenu;

    /**
     * Actions behind the File and Edit items. On macOS the File menu shows quitAction in place of
     * exitAction, and both are ValidateAction objects bound to this frame.
     */
    private AbstractAction newAccountAction, modifyAccountAction, openAction, saveAction, saveAsAction, exitAction, cutAction, copyAction, pasteAction, quitAction;
    /** Actions of the Reports, Tools and Help menus */
    private AbstractAction
            irsScheduleAAction,
            deductionSummaryAction,
            itemizedDeductionsAction, donationsAction,
            quickValueCheckAction,
            printableValueSheetAction,
            taxTipsAction,
            calculatorAction,
            updateAction,
            helpCenterAction,
            supportAction,
            howToUseAction,
            registerAction,
            taxHelpAction,
            aboutAction;

    /**
     * Four-tab pane created by refreshTabs. It stays null until an account is loaded, which is why
     * modifyAccount and openFile test it before use.
     */
    public JTabbedPane tabbedPane;
    private Toolkit toolkit;
    /**
     * Frame size chosen in setupFrame from the screen size and then handed to ScreenSize, which
     * derives the content and main panel sizes from it.
     */
    private Dimension frameSize;
    /**
     * Count consecutive resize events on the wide side (over 900 pixels) and the narrow side. Each
     * branch of componentResized increments its own counter and zeroes the other.
     */
    private int wideResizeCount, narrowResizeCount;

    /**
     * Null-layout panel on the desktop pane that holds every top-level area. It is static so the
     * account setup screens, which are built on it through DProAccountSetup.getInstance, and other
     * panels can reach it.
     */
    public static JPanel contentPanel;
    /**
     * Transparent strip at the top of contentPanel that carries the Save and Close button. Its
     * height also fixes the y offset of the toolbar and the tabs.
     */
    private JPanel saveButtonPanel;
    /**
     * mainPanel holds leftPanel and rightPanel. tabIconPanel is the row of image labels drawn over
     * the tabbed pane's own tab strip.
     */
    public JPanel tabIconPanel, mainPanel, leftPanel;
    /**
     * Static so other screens can reach them. Each call to buildRightPanel or buildSummaryPanel
     * replaces the object, so any reference taken earlier points to a panel no longer shown.
     */
    public static JPanel rightPanel, summaryPanel;

    /**
     * Set by getInstance only after the constructor has returned, so any code run from inside the
     * constructor sees null here.
     */
    public static DPro instance;
    /**
     * Layout helper built in setupFrame from the adjusted frame size. Its static fields are read
     * throughout this class.
     */
    private ScreenSize screenSize;
    private JDesktopPane desktopPane;
    private Container rootContentPane;
    /**
     * Totals table shown in the summary bar. It comes from DProTotalTable.getInstance, and
     * saveCurrent refreshes it after a successful validation.
     */
    public DProTotalTable totalTable;

    /**
     * Manager of the open document. openFile, openRecentFile and main clear
     * DocumentManager.instance before asking getInstance for a manager bound to the new path.
     */
    public static DocumentManager document;
    /**
     * Settings database loaded by initApplicationData. Its settingsDocument holds the terms-of-use
     * answer and is read by the update checks at the end of main.
     */
    public static SystemDB systemSettings;
    /**
     * Error table loaded by initApplicationData before any window is built.
     */
    public static DProError appErrors;

    /**
     * Channel on instance.txt kept open for the life of the process, because a FileLock stays
     * valid only while its channel is open.
     */
    private static FileChannel
            instanceChannel = null;
    /**
     * Becomes true once acquireInstanceLock obtains a valid lock, and nothing in this class sets
     * it back to false.
     */
    private static boolean lockAcquired = false;
    /**
     * Exclusive lock over the whole of instance.txt. A second process's tryLock on the same file
     * then fails, and main treats that as another instance already running.
     */
    private static FileLock instanceLock = null;

    /**
     * One-element array holding the document path. The constructor reads element 0 for the title,
     * and refreshTabs passes the array to DocumentManager.getInstance.
     */
    public static String[] commandLineArgs;

    static Logger LOG = Logger.getLogger(DPro.class.getName());

    /**
     * Creates the frame on first call and returns the same object afterwards. Because instance is
     * assigned only after the constructor returns, a nested call made during construction would
     * start a second constructor.
     */
    public static final DPro getInstance() {
        if (instance == null) {
            instance = new DPro();
        }
        return instance;
    }
    /**
     * The summary details button starts with this icon. mouseEntered and mouseExited recognise
     * that button by comparing its current icon with this one and with buttonHoverIcon.
     */
    public static Icon buttonIcon = new ImageIcon(UiResources.SUMMARY_BUTTON_IMAGE);
    public static Icon buttonHoverIcon = new ImageIcon(UiResources.SUMMARY_BUTTON_HOVER_IMAGE);
    /**
     * Captions of the summary bar. They are reached from outside through the static getters at the
     * end of the class, which take the frame explicitly.
     */
    private JLabel logoLabel;
    private JLabel totalDeductionsLabel;
    private JLabel taxSavingsLabel;
    /**
     * Image labels that act as the visible tabs. Clicks and hovers on them change tabbedPane's
     * selection and swap their icons between plain, hover and selected images.
     */
    public JLabel homeTab, enterTab, toolsTab, reviewTab, tabSeparator;
    /**
     * Dialog listing the summary details. setupFrame creates it, and refreshSummary and
     * actionPerformed require it to exist.
     */
    public static SummaryDialog summaryDialog;
    public static String defaultPath;

    /**
     * Both buttons send their clicks to actionPerformed, which tells them apart by component name.
     */
    private JButton summaryDetailsButton, saveAndCloseButton;

    /**
     * modeState records which screen is showing, as the code uses it: 1 once the start panel is
     * up, 2 for the import panel, 3 for the details panel and 0 for the tab view. currentTab is
     * the tabbedPane index whose leave checks have last passed.
     */
    public static int
            modeState,
            currentTab = 0;
    /**
     * Enter tab content taken from NavigationTabPanel.getInstance. checkPendingChanges validates
     * through it, so it must be set before currentTab becomes 1, and stateChanged sets it in that
     * order.
     */
    public static NavigationTabPanel navigationTabs = null;
    /**
     * Path of a document handed in on macOS. main turns it into the arguments and clears it after
     * use.
     */
    public static String macInitFilePath;
    /**
     * Set when checkMacInfoPlist has moved Info.plist and started a restart. main then skips
     * building the window in this process.
     */
    public static boolean macInfoMoved;
    /**
     * Delay in milliseconds passed to the restart Timer.
     */
    static int restartDelay = 50;
    static int initCounter = 0;
    /**
     * Timer started with a RestartTimerAction by checkMacInfoPlist.
     */
    static Timer restartTimer;
    /**
     * Set by saveCurrent around its tab validation, and cleared by checkPendingChanges once the
     * Enter tab has been validated.
     */
    public static boolean closing = false;

    //Constructor to initialise for Default values
    public DPro() {
        // Must come first: the terms-of-use check below reads systemSettings, which this call
        // loads. A failure here exits before any window appears.
        initApplicationData();
        // Applies on macOS only. When the settings show the terms have not been accepted, the
        // license dialog is shown, and declining it ends the process.
        if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
            if (!DProUtility.checkTermsOfUse(systemSettings.settingsDocument)) {
                if (confirmLicense()) {
                ;
                } else {
                    System.exit(0);
                }
            }
        }
        // A splash image runs on its own thread while the frame is built. It is disposed at the
        // very end of the constructor, after whichever branch ran.
        LoadingThread loadingThread = new LoadingThread(UiResources.LOADING_IMAGE);
        (new Thread(loadingThread)).start();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // A document is opened at start when a non-empty path was passed in, or when there were no
        // arguments and DocumentHolder already has an account. Otherwise the start panel is shown.
        // For example, args {""} leads to the start panel, while args {"gifts.d07"} loads that
        // file.
        boolean didLoad = false;
        if (commandLineArgs != null) {
            if (!commandLineArgs[0].equals("")) {
                didLoad = true;
            }
        } else if (DocumentHolder.getInstance().hasAccount()) {
            didLoad = true;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (didLoad == true) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // setupFrame builds the menus with reportsMenu and several items disabled. The lines
            // that follow enable them again because a document is being opened.
            setupFrame();
            reportsMenu.setEnabled(true);
            quickValueCheckItem.setEnabled(true);
            printableValueSheetItem.setEnabled(true);
            taxTipsItem.setEnabled(true);
            calculatorItem.setEnabled(true);
            modifyAccountItem.setEnabled(true);
            recentFilesMenu.setEnabled(true);
            // Builds the tab pane and fetches the document manager for commandLineArgs before load
            // reads the file. loadRecentFiles then fills the submenu.
            refreshTabs();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            document.load();
            loadRecentFiles();
            // The title comes from element 0 of commandLineArgs: a path ending in gifts.d07 gives
            // a title that starts with gifts.d07 followed by the fixed application name.
            setTitle(new File(commandLineArgs[0]).getName() + "  -   " + "Sample Software DeductionPro");

        } else {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            setupFrame();

            // The account setup is built on contentPanel. Setting existingAccount to false marks
            // that a new account is being created rather than an open one being modified.
            DProAccountSetup setup = DProAccountSetup.getInstance(contentPanel);
            DProAccountSetup.existingAccount = false;
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            setup.showStartPanel();
            // The button stays hidden until an account exists, and refreshTabs makes it visible
            // again. A failure is logged and does not stop start-up.
            try {
                setSaveButtonVisible(false);
            } catch (Exception e) {
                LOG.error("Error -- in setSaveButtonVisible()");
            }
        }
        // The splash is removed only after the frame is fully built and visible.
        loadingThread.dispose();
    }

    /**
     * Shows the modal license dialog. Only a result exactly equal to "Yes" records acceptance in
     * the settings document; any other answer exits the process, so every return from this method
     * yields true.
     */
    private boolean confirmLicense() {
        LicenseDialog ldk = new LicenseDialog(this, true, "License Agreement", "");
        System.err.println("After opening dialog.");
        if (ldk.getResult().equals("Yes")) {
            DProUtility.updateTermsOfUse(systemSettings.settingsDocument, "yes");
        } else {
            System.exit(0);
        }
        return true;
    }

    /* Registers the open file handler with the Macintosh host operating system
     */
    public static final void registerMacHandler() {
        // Registers MacOpenFileHandler with the platform application object. main reads
        // macInitFilePath right after this call to decide the start-up document.
        new Application().addApplicationListener(new MacOpenFileHandler());
        System.out.println("macInitFilePath value is---" + macInitFilePath);
    }

    /**
     * Entry point. On macOS it first moves Info.plist and picks up a document opened through the
     * platform. It then takes the single-instance lock, sets the look and feel, records any
     * document path, builds the window and finally runs the update checks. Without the lock it
     * shows an error frame and exits.
     */
    public static final void main(String[] args) {
        if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
            checkMacInfoPlist();
            registerMacHandler();
            // A file opened through the macOS handler replaces any command-line arguments, as a
            // one-element array.
            if (macInitFilePath != null) {
                args = new String[1];
                args[0] = macInitFilePath;
            }
        }

        // Any exception while locking leaves lock false, which is handled the same way as another
        // instance holding the file.
        boolean lock = false;
        try {
            lock = acquireInstanceLock();
        } catch (Exception e) {
            LOG.error(e);
        }
        if (lock == true) {
            try {
                // The system look and feel is set first. The tree defaults then override line
                // color and icon keys for every JTree built later in the process.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                UIManager.put("Tree.hash", new ColorUIResource(Color.white));
                UIManager.put("Tree.leafIcon", new ImageIcon("======open.gif"));
                UIManager.put("Tree.openIcon", new ImageIcon("======open.gif"));
                UIManager.put("Tree.closedIcon", new ImageIcon("======open.gif"));
                UIManager.put("Tree.expandedIcon", new ImageIcon("======open.gif"));
                UIManager.put("Tree.collapsedIcon", new ImageIcon("====open.gif"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first argument is used. DocumentManager.instance is cleared so getInstance
            // builds a manager for this path, and commandLineArgs is set before that call, so the
            // constructor later reads the same path even if getInstance throws.
            if (args.length > 0) {
                LOG.info("--- got the parameter -- " + args[0]);
                try {
                    String[] tmp = new String[1];
                    tmp[0] = args[0];
                    DocumentManager.instance = null;
                    commandLineArgs = tmp;
                    document = DocumentManager.getInstance(tmp);
                    document.filePath = args[0];
                    // Saves right after filePath is set. Failures are only logged at debug level,
                    // and start-up continues with commandLineArgs already holding the path.
                    document.save();
                } catch (Exception e) {
                    LOG.debug(e);
                }
                // Cleared so the macOS path is not picked up again later in the run.
                macInitFilePath = null;
            }
            // After a successful Info.plist move, this process only waits for the restart, so no
            // window is built here.
            if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
                if (!macInfoMoved) {
                    getInstance();
                }

            } else {
                getInstance();
            }

        } else {
            // Second-instance path. The look and feel is still set so the error dialog matches the
            // platform.
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
                    if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
                        UiResources.LOGO_URL = "file:///" + DProUtility.getClassDirectoryPath() + "Images/" + "HRB_logo_horiz.gif";
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            JFrame dispMainFrame = new JFrame();
            dispMainFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(UiResources.ERROR_FRAME_ICON_PATH));

            // Modal message shown over a bare frame carrying the error icon; the process exits
            // right after this dialog is created.
            MessageDialog msgDialog = new MessageDialog(dispMainFrame, true, "Error Message",
                    "<html><body>There is another instance of <br>" + "DeductionPro" + " running.</body></html>",
                    1);
            System.exit(0);
        }
        try {
            // The update checks run after the window is built, on the main thread. Any failure is
            // logged at info level and does not stop the application.
            DProUtility.checkLaunchUpdate(systemSettings.settingsDocument);
            DProUtility.checkUpdateReminder(systemSettings.settingsDocument);
        } catch (Exception e) {
            LOG.info("Update status has some problem " + e);
        }
        try {
            // Failures while removing the stored data are logged and otherwise ignored.
            DProUtility.deleteVirtualStoreData();
        } catch (Exception e) {
            LOG.error("Exception while deleting VirtualStore: " + e.getMessage());
        }
    }

    // Moves Info.plist two folders up and restarts the application when the move succeeded
    private static void checkMacInfoPlist() {
        String infoCopyMsg = "";
        try {
            // Looks for Info.plist directly inside the class directory.
            File f = new File(DProUtility.getClassDirectoryPath() + File.separator + "Info.plist");
            if (f.exists()) {
                // v is the parent of the folder holding the file, so the file moves up one level:
                // /a/b/Info.plist goes to /a/Info.plist.
                String v = new File(f.getParent()).getParent();
                // renameTo moves the file and returns false when the move fails. In that case no
                // restart is set up and main builds the window as usual.
                boolean copySuccess = f.renameTo(new File(v + File.separator + f.getName()));
                LOG.info("Info.plist Copied to " + v + ". Result of copy is ----- " + copySuccess);
                if (copySuccess) {
                    // Restart machinery: a Swing timer firing every restartDelay milliseconds with
                    // RestartTimerAction, and a DproRestartThread marked as a daemon so it does
                    // not keep the JVM alive on its own.
                    DproRestartThread drt = new DproRestartThread();
                    RestartTimerAction rtAction = new RestartTimerAction();
                    restartTimer = new Timer(restartDelay, rtAction);
                    restartTimer.start();
                    drt.setDaemon(true);
                    drt.start();
                    // Tells main not to build the window in this process.
                    macInfoMoved = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Functionality for Initialising of the Application data
    public final void initApplicationData() {
        // Loads the error table and the system settings from their fixed paths. Any failure prints
        // the stack, shows a message and exits, so later code can rely on both being set.
        try {
            appErrors = DProError.getInstance(UiResources.ERROR_FILE_PATH);
            systemSettings = SystemDB.getInstance(UiResources.SYSTEM_DB_PATH);
            LOG.info("--- Application Path : " + DProUtility.getClassDirectoryPath());

        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Unexpected error has occured");
            System.exit(0);
        }
    }

    /*
     * This method takes care of the look of the main frame and the
     * various menus under that frame
     */
    private void setupFrame() {
        // OS code from DProUtility. It decides the size adjustment below, while the toolbar and
        // tab offsets use a separate test for 0.
        int os = DProUtility.detectOsType();
        toolkit = Toolkit.getDefaultToolkit();
        frameSize = toolkit.getScreenSize();

        // Screens larger than 1000 by 700 get an 800 by 647 frame placed at x = 800/7 = 114.
        // Smaller screens get 800 by 600 at the origin.
        if (frameSize.width > 1000 && frameSize.height > 700) {
            frameSize = new Dimension(800, 647);
            setLocation((int) frameSize.getWidth() / 7, 0);
        } else {
            frameSize = new Dimension(800, 600);
            setLocation(0, 0);
        }

        // When detectOsType returns 3, the frame grows by 15 in width and 40 in height, so 800 by
        // 647 becomes 815 by 687. Otherwise it loses 20 in height, so 647 becomes 627.
        if (os == 3) {
            int height = frameSize.height + 40;
            frameSize.height = height;
            int width = frameSize.width + 15;
            frameSize.width = width;
        } else {
            int height = frameSize.height - 20;
            frameSize.height = height;
        }
        // Six extra pixels of width: the usual 800-wide frame becomes 806, the same width
        // componentResized subtracts when it centers contentPanel.
        setSize(frameSize.width + 6, frameSize.height);
        setTitle("Sample Software DeductionPro");
        addComponentListener(this);
        addWindowListener(new WindowCloseListener(this));

        // Closing is routed through WindowCloseListener and the macOS quit handler instead of the
        // default close, so the unsaved-change prompts in confirmExit can run.
        MRJApplicationUtils.registerQuitHandler(this);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // ScreenSize receives the adjusted size. The static contentSize and mainPanelBounds used
        // below come from it, so it must be built before any panel.
        screenSize = new ScreenSize(frameSize, this);
        // Menus are built before the panels. buildMenuBar calls loadRecentFiles, which with no
        // document only empties the recent list, and with a document from main also saves it.
        buildMenuBar();
        menuBar.setBorderPainted(false);
        rootContentPane = getContentPane();
        desktopPane = new JDesktopPane();
        desktopPane.setBackground(new Color(123, 121, 123));
        desktopPane.setBorder(null);
        rootContentPane.add(desktopPane);

        // Null layout: every child below is placed with explicit bounds, so their sizes must be
        // kept in step with ScreenSize and with componentResized.
        contentPanel = new JPanel();
        contentPanel.setLayout(null);
        contentPanel.setBackground(new Color(173, 170, 173));
        contentPanel.setBounds(0, 0, ScreenSize.contentSize.width, getHeight());
        contentPanel.setBorder(new LineBorder(new Color(98, 98, 98), 2));


        // The toolbar sits just under the 57-pixel save-button strip: y is 57 when detectOsType
        // returns 0 and 55 otherwise, the same offsets refreshTabs gives the tab pane.
        toolbarPanel = new ToolbarPanel();
        if (DProUtility.detectOsType() == 0) {
            toolbarPanel.setBounds(0, 57, ScreenSize.contentSize.width, 30);
        } else {
            toolbarPanel.setBounds(0, 55, ScreenSize.contentSize.width, 30);
        }
        contentPanel.add(toolbarPanel);

        logoLabel = new JLabel(UiResources.LOGO_ICON);
        // Adding order sets z-order. The summary bar and save strip get lower indexes than
        // mainPanel, so Swing paints them above it wherever they overlap.
        contentPanel.add(buildSummaryPanel());
        contentPanel.add(buildSaveButtonPanel());
        contentPanel.add(buildMainPanel());
        // Created after the summary panel so refreshSummary and the summary details button have a
        // dialog to work with.
        summaryDialog = SummaryDialog.getInstance(this);

        contentPanel.setVisible(true);
        desktopPane.add(contentPanel);

        setIconImage(Toolkit.getDefaultToolkit().getImage(UiResources.FRAME_ICON_PATH));

        setVisible(true);
    }

    /**
     * Quit handler for Macintosh users
     */
    public final void handleQuit() {

        // Called by the macOS quit menu through MRJQuitHandler. confirmExit runs the same prompts
        // as the Save and Close button and exits when appropriate.
        if (confirmExit() == false) {
        }

    }

    /*
     * Locks instance.txt in the application folder so that only one
     * instance of the application can run at a time.
     */
    public final static boolean acquireInstanceLock() {
        try {
            // Opens instance.txt read-write in the application folder, creating it if absent, and
            // tries a non-blocking lock over it.
            instanceChannel = new RandomAccessFile(new File(DProUtility.getApplicationPath() + System.getProperty("file.separator") + "instance.txt"), "rw").getChannel();
            // A range from 0 to Long.MAX_VALUE covers any file length, and false asks for an
            // exclusive rather than a shared lock.
            instanceLock = instanceChannel.tryLock(0, Long.MAX_VALUE, false);
            if (instanceLock.isValid()) {
                lockAcquired = true;
            }
        } catch (Exception e) {
        }
        // Any failure, including a lock already held by another process, leaves lockAcquired
        // false.
        return lockAcquired;
    }

    //Functionality for Save and Close button panel..
    public final JPanel buildSaveButtonPanel() {

        // Transparent strip 57 pixels high across the content width. Its height is the y offset
        // used for the toolbar and the tabs.
        saveButtonPanel = new SaveButtonPanel();
        saveButtonPanel.setBounds(0, 0, ScreenSize.contentSize.width, 57);
        saveButtonPanel.setLayout(null);
        saveButtonPanel.setBorder(null);
        saveButtonPanel.setOpaque(false);

        saveAndCloseButton = new JButton(UiResources.SAVE_CLOSE_ICON);
        // Placed at x 440, y 30 and sized to its icon, with no border or fill, so only the image
        // shows.
        saveAndCloseButton.setBounds(440, 30, UiResources.SAVE_CLOSE_ICON.getIconWidth(), UiResources.SAVE_CLOSE_ICON.getIconHeight());
        saveAndCloseButton.setBorder(null);
        saveAndCloseButton.setContentAreaFilled(false);
        saveAndCloseButton.setVisible(true);
        // actionPerformed, mouseEntered and mouseExited recognise this button by this name, so the
        // name must match those checks.
        saveAndCloseButton.setName("SaveAndClose");
        saveAndCloseButton.addActionListener(this);
        saveAndCloseButton.addMouseListener(this);
        saveButtonPanel.add(saveAndCloseButton);

        return saveButtonPanel;
    }

    /*
     * This method rebuilds all the tabs of the main frame
     */
    public final void refreshTabs() {
        // The tabs take the toolbar's place. Removing a component that is not a child of the
        // container does nothing.
        if (toolbarPanel != null) {
            contentPanel.remove(toolbarPanel);
        }

        try {
            // Blank tab icons are used because the visible tabs are the labels in tabIconPanel.
            tabbedPane = new IconTabbedPane(new ImageIcon(""), new ImageIcon(""), UiResources.ENTER_TAB_ICON.getIconHeight());
            tabbedPane.setBackground(new Color(192, 192, 196));
            tabbedPane.addChangeListener(this);
            tabbedPane.addMouseListener(this);
            tabbedPane.setBorder(null);
            // Fetches the document manager for the current commandLineArgs, so callers must set
            // that array before calling this method.
            document = DocumentManager.getInstance(commandLineArgs);

            // Only Home gets real content now. The other three tabs start as empty placeholders
            // that stateChanged replaces on selection.
            tabbedPane.addTab("home", new ImageIcon(""), HomePanel.getInstance());
            tabbedPane.addTab("enterdeductions", new ImageIcon(""), new JPanel());
            tabbedPane.addTab("tools", new ImageIcon(""), new JPanel());
            tabbedPane.addTab("reviewfinish", new ImageIcon(""), new JPanel());

            if (DProUtility.detectOsType() == 0) {
                tabbedPane.setBounds(0, 57, ScreenSize.contentSize.width, ScreenSize.contentSize.height);
            } else {
                tabbedPane.setBounds(0, 55, ScreenSize.contentSize.width, ScreenSize.contentSize.height);
            }
            tabbedPane.setBorder(null);

            tabIconPanel = new JPanel();
            tabIconPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            // Starts at x -1 and is one pixel wider than the content, so the label row covers the
            // tab pane's left edge.
            tabIconPanel.setBounds(-1, 57, ScreenSize.contentSize.width + 1, UiResources.ENTER_TAB_ICON.getIconHeight());
            tabIconPanel.setBackground(new Color(178, 207, 117));

            homeTab = new JLabel(UiResources.HOME_TAB_SELECTED_ICON);
            enterTab = new JLabel(UiResources.ENTER_TAB_ICON);
            toolsTab = new JLabel(UiResources.TOOLS_TAB_ICON);
            reviewTab = new JLabel(UiResources.REVIEW_TAB_ICON);
            tabSeparator = new JLabel(UiResources.TAB_SEPARATOR_ICON);

            homeTab.addMouseListener(this);
            enterTab.addMouseListener(this);
            toolsTab.addMouseListener(this);
            reviewTab.addMouseListener(this);

            // Label order matches tab indexes 0 to 3, the same mapping that mouseClicked and the
            // hover handlers use.
            tabIconPanel.add(homeTab);
            tabIconPanel.add(enterTab);
            tabIconPanel.add(toolsTab);
            tabIconPanel.add(reviewTab);
            tabIconPanel.add(tabSeparator);

            // Added before the tabbed pane, so the label row has the lower z-order index and
            // paints over the pane's own tab strip.
            contentPanel.add(tabIconPanel);
            // Home is the starting tab, and currentTab is set directly to match it, so the next
            // change compares against 0.
            currentTab = 0;
            tabbedPane.setSelectedIndex(0);
            contentPanel.setBorder(null);

            contentPanel.setBackground(new Color(67, 66, 77));
            contentPanel.add(tabbedPane);

        } catch (Exception e) {
            LOG.error(e);
        }

        // The left and right panels are rebuilt, which replaces leftPanel and the static
        // rightPanel objects.
        mainPanel.removeAll();
        if (mainPanel.getComponentCount() == 0) {
            mainPanel.add(buildLeftPanel());
            mainPanel.add(buildRightPanel());
        }
        // The summary bar becomes visible only once tabs exist, since buildSummaryPanel creates it
        // hidden.
        summaryPanel.setVisible(true);
        saveButtonPanel.repaint();
        contentPanel.repaint();
        // During the constructor instance is still null, so the button keeps whatever visibility
        // it already has.
        if (instance != null) {
            instance.setSaveButtonVisible(true);
        }
    }

    //Functionality for Main Panel Building for the Application..
    public final JPanel buildMainPanel() {
        // Bounds come from ScreenSize.mainPanelBounds, except x, which is fixed at 0.
        // componentResized later moves the panel's y near the bottom of the frame.
        mainPanel = new MainContentPanel();
        mainPanel.setBounds(0, ScreenSize.mainPanelBounds.y, ScreenSize.mainPanelBounds.width, ScreenSize.mainPanelBounds.height);
        mainPanel.setLayout(null);
        mainPanel.setBorder(null);

        // The pair splits the width one third to two thirds. See buildLeftPanel and
        // buildRightPanel for the arithmetic.
        mainPanel.add(buildLeftPanel());
        mainPanel.add(buildRightPanel());

        return mainPanel;
    }

    public final JPanel buildLeftPanel() {
        leftPanel = new JPanel();
        // Width is a third of the main panel width less 5 pixels: with an 800-wide main panel that
        // is 795/3 = 265.
        leftPanel.setBounds(0, 0, (ScreenSize.mainPanelBounds.width - 5) / 3, ScreenSize.mainPanelBounds.height);
        leftPanel.setLayout(null);
        leftPanel.setBorder(null);
        leftPanel.setOpaque(false);
        return leftPanel;
    }

    public final JPanel buildRightPanel() {


        rightPanel = new JPanel();
        // Starts where the left panel ends. Its width is 2*(w-5)/3, so for w = 800 the panel sits
        // at x 265 with width 1590/3 = 530, and the two widths add up to 795.
        rightPanel.setBounds((ScreenSize.mainPanelBounds.width - 5) / 3, 0, 2 * (ScreenSize.mainPanelBounds.width - 5) / 3, ScreenSize.mainPanelBounds.height);
        rightPanel.setLayout(null);
        rightPanel.setBorder(null);
        rightPanel.setOpaque(false);
        return rightPanel;

    }

    //Method used for the Summary Panel...
    public final JPanel buildSummaryPanel() {
        // Replaces the static summaryPanel. openFile, openRecentFile and saveAs call this again
        // when they rebuild contentPanel from scratch.
        summaryPanel = new JPanel();

        JLabel barSize = new JLabel(UiResources.SUMMARY_BAR_ICON);
        barSize.setOpaque(false);

        // Placed at x 555, y 13 and made five pixels taller than the bar image it draws.
        summaryPanel.setBounds(555, 13, UiResources.SUMMARY_BAR_ICON.getIconWidth(), UiResources.SUMMARY_BAR_ICON.getIconHeight() + 5);
        summaryPanel.setLayout(null);
        summaryPanel.setBorder(null);
        summaryPanel.setOpaque(false);
        barSize.setBounds(0, 0, UiResources.SUMMARY_BAR_ICON.getIconWidth(), UiResources.SUMMARY_BAR_ICON.getIconHeight());

        // White bold HTML captions. Each caption gets its own mouse listener object bound to this
        // frame.
        totalDeductionsLabel = new JLabel("<html><body><font size='3' face='Arial, Arial, Helvetica' color='#FFFFFF'><b>Total Deductions:</b></font></body></html>");
        taxSavingsLabel = new JLabel("<html><body><font size='3' face='Arial, Arial, Helvetica' color='#FFFFFF' ><b>Est. Tax Savings:</b></font></body></html>");

        totalDeductionsLabel.setBounds(8, 8, 110, 20);
        totalDeductionsLabel.addMouseListener(new TotalDeductionsListener(this));
        taxSavingsLabel.setBounds(8, 23, 110, 20);
        taxSavingsLabel.addMouseListener(new TaxSavingsListener(this));

        // The totals table is a shared instance placed beside the captions and disabled so it
        // takes no input.
        totalTable = DProTotalTable.getInstance(this);
        totalTable.setBounds(110, 12, 70, 30);
        totalTable.setBorder(null);
        totalTable.setVisible(true);
        summaryPanel.add(totalTable);
        totalTable.setEnabled(false);
        summaryPanel.add(totalDeductionsLabel);
        summaryPanel.add(taxSavingsLabel);

        JLabel arrow = new JLabel(UiResources.SUMMARY_ARROW_ICON);
        arrow.setBounds(200, 34, UiResources.SUMMARY_ARROW_ICON.getIconWidth(), UiResources.SUMMARY_ARROW_ICON.getIconHeight());
        summaryPanel.add(arrow);

        // Named summaryDetails so actionPerformed can route its clicks. The focus listener is a
        // separate object bound to this frame.
        summaryDetailsButton = new JButton(buttonIcon);
        summaryDetailsButton.setBounds(184, 40, buttonIcon.getIconWidth(), buttonIcon.getIconHeight());
        summaryDetailsButton.setBorder(null);
        summaryDetailsButton.setContentAreaFilled(false);
        summaryDetailsButton.setVisible(true);
        summaryDetailsButton.setName("summaryDetails");
        summaryDetailsButton.addActionListener(this);
        summaryDetailsButton.addMouseListener(this);
        summaryDetailsButton.addFocusListener(new SummaryButtonFocusListener(this));

        summaryPanel.add(summaryDetailsButton);
        // The bar image is added last, so it has the highest index and paints beneath the
        // captions, the table and the button.
        summaryPanel.add(barSize);

        // Hidden until refreshTabs shows it.
        summaryPanel.setVisible(false);

        return summaryPanel;
    }

    /*
     * This initializes all the menu items and the actions which will be
     * performed with the menu items
     */
    public final void buildMenuBar() {
        // Builds all five menus and their actions, then disables the features that need an open
        // document.
        menuBar = new JMenuBar();

        fileMenu = new JMenu("File");
        editMenu = new JMenu("Edit");
        reportsMenu = new JMenu("Reports");
        toolsMenu = new JMenu("Tools");
        helpMenu = new JMenu("Help");

        fileMenu.setName("fileMenu");
        editMenu.setName("editMenu");
        reportsMenu.setName("reportMenu");
        toolsMenu.setName("toolMenu");
        helpMenu.setName("helpMenu");

        // osType decides the macOS-only Command-key accelerators for New, Open, Save, Save As and
        // Help Center.
        String osType = System.getProperty("os.name").toLowerCase();

        /**
         * Start of the File Menu stuff
         */
        fileMenu.setMnemonic('F');

        // New Account is wired to a DProCloseAction bound to this frame.
        newAccountAction = new DProCloseAction(this, "New Account");
        newAccountItem = fileMenu.add(newAccountAction);
        newAccountItem.setMnemonic('N');
        if (osType.indexOf("mac") != -1) {
            newAccountItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.META_MASK));
        }

        modifyAccountAction = new ModifyAccountAction(this, "Modify Account");
        modifyAccountItem = fileMenu.add(modifyAccountAction);

        openAction = new OpenFileAction(this, "Open");
        openItem = fileMenu.add(openAction);
        openItem.setMnemonic('O');
        fileMenu.addSeparator();
        if (osType.indexOf("mac") != -1) {
            openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.META_MASK));
        }

        saveAction = new CommandAction(this, "Save");
        saveItem = fileMenu.add(saveAction);
        saveItem.setMnemonic('S');
        if (osType.indexOf("mac") != -1) {
            saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.META_MASK));
        }

        saveAsAction = new SaveAsAction(this, "Save As");
        saveAsItem = fileMenu.add(saveAsAction);
        saveAsItem.setMnemonic('A');
        if (osType.indexOf("mac") != -1) {
            saveAsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.META_MASK));
        }

        fileMenu.addSeparator();

        /* Recent files submenu of the File Menu.
         */

        recentFilesMenu = new JMenu("Recent Files");
        // Filled straight away from the document's recent list. See loadRecentFiles for the
        // validation and save it performs along the way.
        loadRecentFiles();
        fileMenu.add(recentFilesMenu);

        fileMenu.addSeparator();

        // Both actions exist, but only one is added: on macOS the menu shows Quit with mnemonic Q,
        // elsewhere Exit with mnemonic X.
        exitAction = new ValidateAction(this, "Exit");
        quitAction = new ValidateAction(this, "Quit");

        if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
            exitItem = fileMenu.add(quitAction);
            exitItem.setMnemonic('Q');
        } else {
            exitItem = fileMenu.add(exitAction);
            exitItem.setMnemonic('X');
        }
        /**
         * End of the File Menu stuff
         */
//====================Start Edit Menu =================================================================================
        editMenu.setMnemonic('E');

        cutAction = new CutAction(this, "Cut");
        cutItem = editMenu.add(cutAction);
        cutItem.setMnemonic('T');
        // Edit accelerators use the Control key when detectOsType returns 0, and the Command key
        // otherwise.
        if (DProUtility.detectOsType() == 0) {
            cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK));
        } else {
            cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.META_MASK));
        }

        copyAction = new CopyAction(this, "Copy");
        copyItem = editMenu.add(copyAction);
        copyItem.setMnemonic('C');
        if (DProUtility.detectOsType() == 0) {
            copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK));
        } else {
            copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.META_MASK));
        }

        pasteAction = new PasteAction(this, "Paste");
        pasteItem = editMenu.add(pasteAction);
        pasteItem.setMnemonic('P');
        if (DProUtility.detectOsType() == 0) {
            pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK));
        } else {
            pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.META_MASK));
        }

        // The Edit items start enabled, and stateChanged turns them off whenever the Home tab is
        // selected.
        cutItem.setEnabled(true);
        copyItem.setEnabled(true);
        pasteItem.setEnabled(true);

//====================End of Edit Menu =================================================================================
//=============================  Start of Report Menu ==================================================================
        deductionSummaryAction = new DeductionSummaryAction(this, "Deduction Summary");
        deductionSummaryItem = reportsMenu.add(deductionSummaryAction);
        deductionSummaryItem.setMnemonic('S');

        itemizedDeductionsAction = new ItemizedDeductionsAction(this, "Itemized Deductions");
        itemizedDeductionsItem = reportsMenu.add(itemizedDeductionsAction);
        itemizedDeductionsItem.setMnemonic('D');

        donationsAction = new DonationsAction(this, "Donations by Charity");
        donationsByCharityItem = reportsMenu.add(donationsAction);
        donationsByCharityItem.setMnemonic('C');

        irsScheduleAAction = new IrsScheduleAAction(this, "IRS Schedule A");
        irsScheduleAItem = reportsMenu.add(irsScheduleAAction);
        irsScheduleAItem.setMnemonic('I');
        //===================End of Report Menu ===========================================================================

        //===================Start of Tools Menu ==========================================================================
        quickValueCheckAction = new QuickValueCheckAction(this, "Quick Value Check");
        quickValueCheckItem = toolsMenu.add(quickValueCheckAction);
        quickValueCheckItem.setMnemonic('Q');

        printableValueSheetAction = new PrintableValueSheetAction(this, "Printable Value Sheet");
        printableValueSheetItem = toolsMenu.add(printableValueSheetAction);
        printableValueSheetItem.setMnemonic('P');

        taxTipsAction = new TaxTipsAction(this, "Tax Tips");
        taxTipsItem = toolsMenu.add(taxTipsAction);
        taxTipsItem.setMnemonic('T');

        toolsMenu.addSeparator();

        calculatorAction = new CalculatorAction(this, "Calculator");
        calculatorItem = toolsMenu.add(calculatorAction);
        calculatorItem.setMnemonic('C');

        toolsMenu.addSeparator();

        updateAction = new UpdateAction(this, "Update DeductionPro");
        updateItem = toolsMenu.add(updateAction);
        updateItem.setMnemonic('U');


        //========== End of Tool Menu =================================================================================

        //=========== Start of Help Menu   ============================================================================
        helpCenterAction = new HelpCenterAction(this, " Help Center");
        helpCenterItem = helpMenu.add(helpCenterAction);
        helpCenterItem.setMnemonic('H');
        if (osType.indexOf("mac") != -1) {
            helpCenterItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, Event.META_MASK));
        }
        supportAction = new DeductionProSupportAction(this, "Technical Support");
        technicalSupportItem = helpMenu.add(supportAction);
        technicalSupportItem.setMnemonic('S');

        helpMenu.addSeparator();

        howToUseAction = new HowToUseAction(this, "How to Use DeductionPro");
        howToUseItem = helpMenu.add(howToUseAction);
        howToUseItem.setMnemonic('H');

        helpMenu.addSeparator();

        registerAction = new RegisterAction(this, "Register DeductionPro");

        taxHelpAction = new TaxHelpAction(this, "Tax Help");
        taxHelpItem = helpMenu.add(taxHelpAction);
        taxHelpItem.setMnemonic('T');

        helpMenu.addSeparator();

        aboutAction = new AboutAction(this, "About DeductionPro");
        aboutItem = helpMenu.add(aboutAction);
        aboutItem.setMnemonic('A');

        //========== End of Help Menu ================================================================================

        //========adding all the menus to menubar...
        menuBar.add(fileMenu);
        // Order of the menus on the bar is File, Edit, Reports, Tools, Help.
        menuBar.add(editMenu);
        menuBar.add(reportsMenu);
        menuBar.add(toolsMenu);
        menuBar.add(helpMenu);

        // Features that need a document start disabled. The constructor's load path switches them
        // back on when it opens a file at start-up.
        reportsMenu.setEnabled(false);
        quickValueCheckItem.setEnabled(false);
        printableValueSheetItem.setEnabled(false);
        taxTipsItem.setEnabled(false);
        calculatorItem.setEnabled(false);
        modifyAccountItem.setEnabled(false);
        recentFilesMenu.setEnabled(false);

        setJMenuBar(menuBar);
    }
//================================ End of Menubar ===========================================================================

    //Functionality for the New Account creation...
    public final boolean newAccount() {
        // Resets DocumentManager.locked before any save, as openFile and loadRecentFiles also do.
        try {
            DocumentManager.locked = false;
            ConfirmDialog2 confirmDialog = null;
            instance.refreshSummary();
            boolean cancelled = false;
            // Branches on which screen is showing. modeState 1, the start panel already up,
            // matches no case, so only the repaints at the end run.
            switch (modeState) {
                // Import panel showing: after a Yes, the start panel replaces it with the
                // create-new option selected, modeState becomes 1 and mainPanel is emptied.
                case 2: {
                    ConfirmDialog2 importDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);
                    if (importDialog == null || importDialog.getResult().toUpperCase().equals("YES")) {
                        DProAccountSetup.importPanel.setVisible(false);
                        DProAccountSetup.startPanel.setVisible(true);
                        modeState = 1;
                        mainPanel.removeAll();
                        DProAccountSetup.instance.createNewRadio.setSelected(true);

                    }
                }
                break;
                // Details panel showing: the prompt appears only if the details changed; without
                // it the switch to the start panel happens directly. mainPanel is emptied whatever
                // the answer.
                case 3: {
                    if (DProAccountSetup.instance.hasDetailsChanged()) {
                        confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);
                    }
                    if (confirmDialog == null || confirmDialog.getResult().toUpperCase().equals("YES")) {
                        DProAccountSetup.detailsPanel.setVisible(false);
                        DProAccountSetup.startPanel.setVisible(true);
                        DProAccountSetup.instance.createNewRadio.setSelected(true);
                        modeState = 1;
                        DProAccountSetup.instance.clearDetails();
                    }
                    mainPanel.removeAll();
                }
                break;
                // Tab view. For an account being modified, a Yes saves the document and hides the
                // details panel, and a No cancels the whole change.
                case 0: {
                    if (DProAccountSetup.existingAccount) {
                        if (DProAccountSetup.instance.hasDetailsChanged()) {
                            confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);
                        } else {
                            confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Do you want to save your changes now?</body></html>", 2);
                        }
                        if (confirmDialog.getResult().toUpperCase().equals("YES")) {
                            document.save();
                            DProAccountSetup.detailsPanel.setVisible(false);
                        } else {
                            cancelled = true;
                        }
                    }
                    // Inside this case modeState is 0, so when no prompt has been shown yet the
                    // save question is always asked here.
                    if (!cancelled) {
                        if (confirmDialog == null && modeState != 1) {
                            confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Do you want to save your changes now?</body></html>", 2);
                        }
                        // A No to saving discards the open non-cash entry when the Enter tab and
                        // its first sub-tab are showing. A Yes validates the Enter tab, resets
                        // currentTab and saves before the tabs are taken down.
                        if (confirmDialog != null && !confirmDialog.getResult().toUpperCase().equals("YES")) {
                            if (document != null && currentTab == 1) {
                                if (NavigationTabPanel.tabs != null) {
                                    if (NavigationTabPanel.tabs.getSelectedIndex() == 0 && NonCashPanel.instance != null) {
                                        NonCashPanel.instance.reset();
                                    }
                                }
                            }
                        } else if (document != null) {
                            checkPendingChanges();
                            currentTab = 0;
                            document.save();
                        }

                        // Takes down the tab view and shows the toolbar again, as modifyAccount
                        // does, then hides the summary bar.
                        contentPanel.remove(tabbedPane);
                        contentPanel.remove(tabIconPanel);
                        mainPanel.removeAll();
                        leftPanel.setVisible(false);
                        if (toolbarPanel != null) {
                            contentPanel.add(toolbarPanel);
                        }
                        summaryPanel.setVisible(false);
                        repaint();

                        // empty account used as the starting point of a new account
                        Document accountTemplate = DProUtility.parseDocument("<UsrAcc name=\"\" verNo=\"\" fName=\"\" mName=\"\" lName=\"\" tbi=\"0\" suffix=\"\" filingstatus=\"\" ssn=\"\" som=\"X\" valUpdID=\"2007.0\" ZX=\"0\"><Advisor Charities=\" \" Other=\" \" ZX=\"1\"/><Organizations ZX=\"2\"/><Year yr=\"2007\" ZX=\"4\"><Cash ZX=\"5\"/><NonCash ZX=\"6\"/><OPE ZX=\"7\"/><OtherD ZX=\"8\"/></Year><Year yr=\"2008\" ZX=\"9\"><Cash ZX=\"10\"/><NonCash ZX=\"11\"/><OPE ZX=\"12\"/><OtherD ZX=\"13\"/></Year></UsrAcc>");
                        // The holder is fetched and then its static accountDocument is replaced
                        // with the freshly parsed empty template, so the start panel shown next
                        // works on that template.
                        DocumentHolder.getInstance();
                        DocumentHolder.accountDocument = accountTemplate;
                        DProAccountSetup.getInstance(contentPanel).showStartPanel();
                        contentPanel.repaint();

                    }
                }
                break;
            }
            contentPanel.repaint();
            repaint();
        } catch (Exception e) {
            // Any exception is only logged. The method returns false on every path.
            LOG.error("Exception in NewAccount()");
        }
        return false;

    }

    //Functionality for Modify Account....
    public final boolean modifyAccount() {
        try {
            // When tabs exist, the Enter tab is validated and currentTab reset before the tab pane
            // is removed.
            if (tabbedPane != null) {
                checkPendingChanges();
                currentTab = 0;
                contentPanel.remove(tabbedPane);
            }
            // The Save and Close button is hidden while the details panel is edited, and
            // refreshTabs shows it again later.
            setSaveButtonVisible(false);
            contentPanel.remove(tabIconPanel);
            mainPanel.removeAll();
            contentPanel.repaint();
            if (toolbarPanel != null) {
                contentPanel.add(toolbarPanel);
            }
            summaryPanel.setVisible(false);
            repaint();

            // The holder's account document is cleared and then pointed at the open document's
            // XML, so the details panel edits the current account.
            DocumentHolder.getInstance();
            DocumentHolder.accountDocument = null;
            DocumentHolder.getInstance();
            DocumentHolder.accountDocument = document.xmlDocument;

            DProAccountSetup setup = DProAccountSetup.getInstance(contentPanel);
            // saveCurrent, saveAs, openFile and confirmExit check existingAccount = true to treat
            // the details panel as editing the open account.
            DProAccountSetup.existingAccount = true;
            setup.showDetailsPanel();
        } catch (Exception e) {
            LOG.error("Exception in ModifyAcccount()");
        }
        repaint();
        // Returns false on every path; errors inside are only logged.
        return false;
    }

    //Functionality for open file and validation for save and other things..
    public final boolean openFile() {
        // Handles pending work, lets the user pick a document file and loads it, prompting again
        // while the chosen file does not exist. Returns true when the user declines a loss prompt
        // or cancels a repeated prompt, and false after a load, on the first cancel or on an
        // exception.
        DocumentManager.locked = false;
        ConfirmDialog2 confirmDialog = null;

        DProAccountSetup dProAccountSetup = DProAccountSetup.getInstance(contentPanel);
        // Unsaved details, on the details panel or for an account being modified, ask whether to
        // drop them; a No ends the method here.
        if ((modeState == 3 || DProAccountSetup.existingAccount) && dProAccountSetup.hasDetailsChanged()) {
            confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);
            if (!confirmDialog.getResult().toUpperCase().equals("YES")) {
                return true;
            }
        }

        // The import panel always asks before its input is dropped.
        if (modeState == 2) {
            confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);
            if (!confirmDialog.getResult().toUpperCase().equals("YES")) {
                return true;
            }
        }

        // With no prompt yet and not on the start panel, the user is asked whether to save.
        if (confirmDialog == null && modeState != 1) {
            confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Do you want to save your changes now?</body></html>", 2);
        }

        // A Yes, or no prompt at all, validates the Enter tab and resets currentTab. A HelpDialog2
        // opens only when modeState is none of 1, 2 or 3. A No skips this but the open still goes
        // ahead.
        if (confirmDialog == null || confirmDialog.getResult().toUpperCase().equals("YES")) {
            checkPendingChanges();
            currentTab = 0;
            if (document != null && modeState != 2 && modeState != 3 && modeState != 1) {
                HelpDialog2 helpDialog = new HelpDialog2(instance, false);
            }
        }
        FileDialog fDialog = null;
        JFileChooser fileChooser = null;
        File openFile = null;
        int button = 0;
        // macOS uses the native AWT FileDialog and other systems a Swing JFileChooser. Both start
        // in the documents folder and filter on ".d" plus "2007".substring(2), which gives ".d07".
        if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
            MacDocumentFilter macFilter = new MacDocumentFilter();
            macFilter.extension = (new StringBuffer()).append(".d").append("2007".substring(2)).toString();

            fDialog = new FileDialog(instance, "Open", FileDialog.LOAD);
            fDialog.setDirectory(DProUtility.getDocumentsPath("2007", ""));
            fDialog.setFilenameFilter(macFilter);
            fDialog.setModal(true);
            fDialog.show();
        } else {
            DocumentFileFilter swingFilter = new DocumentFileFilter();
            swingFilter.extension = (new StringBuffer()).append(".d").append("2007".substring(2)).toString();
            fileChooser = new JFileChooser(DProUtility.getDocumentsPath("2007", ""));
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.setFileFilter(swingFilter);
            button = fileChooser.showOpenDialog(this);
        }
        // Goes on only if the AWT dialog returned a file name or the chooser was approved;
        // otherwise returns false.
        if (!(fDialog != null && fDialog.getFile() != null || fileChooser != null && button == JFileChooser.APPROVE_OPTION)) {
            return false;
        }
        try {
            if (fileChooser != null) {
                openFile = fileChooser.getSelectedFile();
            }
            if (fDialog != null) {
                String separator = System.getProperty("file.separator");
                openFile = new File(fDialog.getDirectory() + "" + separator + "" + fDialog.getFile());
            }

            String tmp[] = new String[1];
            String openFilePath = openFile.getPath();
            // A path with no dot gets .d07 appended, so /docs/gifts becomes /docs/gifts.d07, while
            // /docs/gifts.txt is left unchanged. An existing file is loaded and the method
            // returns; otherwise the user is told and asked again.
            do {
                if (openFilePath.lastIndexOf(".") == -1) {
                    openFilePath = (new StringBuffer()).append(openFilePath).append(".d").append("2007".substring(2)).toString();
                }
                File openingFile = new File(openFilePath);
                if (openingFile.exists()) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    tmp[0] = openFilePath;
                    currentTab = 0;
                    // Clearing the manager singleton and replacing commandLineArgs makes
                    // getInstance build a manager for the new path. Save and load follow, and
                    // loadRecentFiles validates, saves again and rebuilds the list.
                    DocumentManager.instance = null;
                    commandLineArgs = tmp;
                    document = DocumentManager.getInstance(tmp);
                    document.filePath = openFilePath;
                    document.save();
                    document.load();
                    loadRecentFiles();
                    // Title from the chosen name, adding .d07 only when the name has no dot.
                    String fileName = openFile.getName();
                    if (fileName.lastIndexOf(".") == -1) {
                        fileName = (new StringBuffer()).append(fileName).append(".d").append("2007".substring(2)).toString();
                    }
                    setTitle(fileName + "  -   " + "Sample Software DeductionPro");

                    // If the tab view is already up, only the selection, tab icons and side panels
                    // are reset. Otherwise contentPanel is rebuilt with a new summary bar, save
                    // strip, main panel and tabs.
                    if (modeState == 0 && !DProAccountSetup.existingAccount) {
                        if (tabbedPane != null) {
                            tabbedPane.setSelectedIndex(0);
                            homeTab.setIcon(UiResources.HOME_TAB_SELECTED_ICON);
                            enterTab.setIcon(UiResources.ENTER_TAB_ICON);
                            toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
                            reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
                            getInstance().refreshSummary();
                            totalTable = DProTotalTable.getInstance(this);

                            if (rightPanel != null && leftPanel != null) {
                                rightPanel.removeAll();
                                leftPanel.removeAll();
                            }
                            contentPanel.repaint();
                            repaint();
                        }
                    } else {
                        // Rebuild order matters: the summary panel, save strip and main panel must
                        // exist before refreshTabs, which shows the summary and works on mainPanel
                        // and saveButtonPanel.
                        contentPanel.removeAll();
                        getInstance().refreshSummary();
                        getInstance();
                        contentPanel.add(buildSummaryPanel());
                        getInstance();
                        contentPanel.add(buildSaveButtonPanel());
                        getInstance();
                        contentPanel.add(buildMainPanel());
                        getInstance().refreshTabs();
                        modeState = 0;
                        contentPanel.repaint();
                        repaint();
                    }
                    // Once the frame exists, the menus are enabled, the setup flags are cleared
                    // and the state returns to the tab view.
                    if (instance != null) {
                        dProAccountSetup.enableMenus();
                        DProAccountSetup.existingAccount = false;
                        modeState = 0;
                        instance.requestFocusInWindow();
                    }
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                // Missing file: the user is told, then the same dialog is shown again. The loop
                // condition stops once that dialog is cancelled.
                MessageDialog messageDialog = new MessageDialog(instance, true, "Confirmation", "File does not exist.", 1);
                if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1 && fileChooser != null) {
                    button = fileChooser.showOpenDialog(this);
                    openFile = fileChooser.getSelectedFile();
                    openFilePath = openFile.getPath();
                } else if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1 && fDialog != null) {
                    MacDocumentFilter macFilter = new MacDocumentFilter();
                    macFilter.extension = (new StringBuffer()).append(".d").append("2007".substring(2)).toString();

                    fDialog.setDirectory(DProUtility.getDocumentsPath("2007", ""));
                    fDialog.setFilenameFilter(macFilter);
                    fDialog.setModal(true);
                    fDialog.show();
                    if (fDialog.getFile() != null) {
                        openFile = new File(fDialog.getDirectory() + "" + System.getProperty("file.separator") + "" + fDialog.getFile());
                        openFilePath = openFile.getPath();
                    }
                }
            } while ((fDialog == null || fDialog.getFile() != null) && (fileChooser == null || button != JFileChooser.CANCEL_OPTION));
            // Reached only when a repeated prompt was cancelled.
            return true;
        } catch (Exception e) {
            // Any exception while opening yields false.
            return false;
        }
    }

    //Functionality for Saving current file..
    public final boolean saveCurrent() {
        // Clears closing, which is set again below only while the tab validation runs for an open
        // document.
        closing = false;
        boolean stopClosing = false;
        DProAccountSetup dProAccountSetup = DProAccountSetup.getInstance(contentPanel);
        // Details being edited, on the details panel or for an account modified from the tabs:
        // valid details are saved to the account file, and on success the tabs are rebuilt and the
        // state returns to the tab view.
        if (modeState == 3 || (modeState == 0 && DProAccountSetup.existingAccount)) {
            if (dProAccountSetup.validateDetails()) {
                dProAccountSetup.saveDetails();
                if (dProAccountSetup.saveAccountFile()) {
                    DProAccountSetup.detailsPanel.setVisible(false);
                    refreshTabs();
                    contentPanel.repaint();
                    modeState = 0;
                    DProAccountSetup.existingAccount = false;
                }
            }
        }
        // The document part runs when no details are being edited, which includes the same call
        // right after the block above has succeeded.
        if (document != null && modeState != 3 && (modeState != 0 || !DProAccountSetup.existingAccount)) {
            boolean valid = false;
            closing = true;

            // Invalid Enter-tab data stops the save and returns true. Otherwise the totals are
            // refreshed and a HelpDialog2 is opened.
            valid = checkPendingChanges();
            if (!valid) {
                return true;
            } else {
                if (!stopClosing) {
                    totalTable.refresh();
                    HelpDialog2 help = new HelpDialog2(instance, false);
                }
            }
        }
        // Returns false except when the tab validation failed.
        return false;
    }

    /*
     * Saves the details of the account being edited and then the document
     */
    public final boolean saveAndContinue(boolean save) {
        // Handles details the same way as saveCurrent, then opens HelpDialog2 with its third
        // argument true when a document exists and no details are being edited. Unlike saveCurrent
        // it runs no tab validation, and it returns false.
        DProAccountSetup dProAccountSetup = DProAccountSetup.getInstance(contentPanel);
        if (modeState == 3 || (modeState == 0 && DProAccountSetup.existingAccount)) {
            if (dProAccountSetup.validateDetails()) {
                dProAccountSetup.saveDetails();
                if (dProAccountSetup.saveAccountFile()) {
                    DProAccountSetup.detailsPanel.setVisible(false);
                    refreshTabs();
                    contentPanel.repaint();
                    modeState = 0;
                    DProAccountSetup.existingAccount = false;
                }
            }
        }
        if (document != null && modeState != 3 && (modeState != 0 || !DProAccountSetup.existingAccount)) {
            HelpDialog2 help = new HelpDialog2(instance, false, true);
        }
        return false;
    }

    /*
     * Saves the document using a new file name
     */
    public final boolean saveAs() {
        try {
            if (document != null) {
            }
            // On the details panel the account is saved and the tabs rebuilt, and no file dialog
            // is shown. Invalid details return false.
            DProAccountSetup dProAccountSetup = DProAccountSetup.getInstance(contentPanel);
            if (modeState == 3) {
                if (dProAccountSetup.validateDetails()) {
                    dProAccountSetup.saveDetails();
                    if (dProAccountSetup.saveAccountFile()) {
                        DProAccountSetup.detailsPanel.setVisible(false);
                        refreshTabs();
                        contentPanel.repaint();
                        modeState = 0;
                    }
                } else {
                    return false;
                }
            } else {
                // When an open account was being modified, valid details are saved through
                // DocumentHolder and the menus enabled before the file dialog. Invalid details
                // return true without a dialog.
                if (modeState == 0 && DProAccountSetup.existingAccount) {
                    if (dProAccountSetup.validateDetails()) {
                        dProAccountSetup.saveDetails();
                        DocumentHolder documentHolder = DocumentHolder.getInstance();
                        documentHolder.save();
                        dProAccountSetup.enableMenus();
                        DProAccountSetup.existingAccount = false;
                    } else {
                        return true;
                    }
                }
                FileDialog fDialog = null;
                JFileChooser fileChooser = null;
                File saveFile = null;
                int button = 0;
                DocumentFileFilter swingFilter = null;
                // Same dialog split as openFile: native FileDialog on macOS, Swing chooser
                // elsewhere, both filtered on .d07.
                if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
                    MacDocumentFilter macFilter = new MacDocumentFilter();
                    macFilter.extension = (new StringBuffer()).append(".d").append("2007".substring(2)).toString();

                    fDialog = new FileDialog(instance, "Save", FileDialog.SAVE);
                    fDialog.setDirectory(DProUtility.getDocumentsPath("2007", ""));
                    fDialog.setFilenameFilter(macFilter);
                } else {
                    swingFilter = new DocumentFileFilter();
                    swingFilter.extension = (new StringBuffer()).append(".d").append("2007".substring(2)).toString();
                    fileChooser = new JFileChooser(DProUtility.getDocumentsPath("2007", ""));
                }
                // If the documents folder is missing and can be created, the dialogs are pointed
                // at it; on other systems a new chooser replaces the one made above.
                File folder = new File(DProUtility.getDocumentsPath("2007", ""));
                if (!folder.exists() && folder.mkdir()) {
                    if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
                        fDialog.setDirectory(folder.getPath());
                    } else {
                        fileChooser = new JFileChooser(folder.getPath());
                    }
                }
                // The current file name is offered as the default target.
                if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1 && fDialog != null) {
                    fDialog.setFile((new File(document.filePath)).getName());
                    fDialog.show();
                } else if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1 && fileChooser != null) {
                    fileChooser.setAcceptAllFileFilterUsed(false);
                    fileChooser.setFileFilter(swingFilter);
                    fileChooser.setSelectedFile(new File(document.filePath));
                    button = fileChooser.showSaveDialog(this);
                }
                // A cancel returns false before anything is written.
                if (!(fDialog != null && fDialog.getFile() != null || fileChooser != null && button == JFileChooser.APPROVE_OPTION)) {
                    return false;
                }
                String separator = System.getProperty("file.separator");
                if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1 && fDialog != null) {
                    saveFile = new File(fDialog.getDirectory() + "" + separator + "" + fDialog.getFile());
                } else if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1 && fileChooser != null) {
                    saveFile = fileChooser.getSelectedFile();
                }
                // The extension check ignores case and looks at the end of the path: gifts becomes
                // gifts.d07, gifts.D07 is kept, gifts.txt becomes gifts.txt.d07.
                String saveFilePath = saveFile.getPath();
                if (!saveFilePath.toLowerCase().endsWith(".d" + "2007".substring(2))) {
                    saveFilePath = (new StringBuffer()).append(saveFilePath).append(".d").append("2007".substring(2)).toString();
                }
                // Swing only: while the target exists and the user answers No to overwriting, the
                // chooser reopens. Any other answer, or a target that does not exist, breaks out,
                // and a cancel ends the loop.
                if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") == -1 && fileChooser != null) {
                    do {
                        File saveFileLoc = new File(saveFilePath);
                        if (!saveFileLoc.exists() || !new ConfirmDialog2(instance, true, "Confirmation", "<html><body><center>File already exists.  Do you wish to overwrite?</center></body></html>",
                                1).getResult().toUpperCase().equals("NO")) {
                            break;
                        }
                        if (fileChooser != null) {
                            button = fileChooser.showSaveDialog(this);
                            saveFile = fileChooser.getSelectedFile();
                            saveFilePath = saveFile.getPath();
                            if (!saveFilePath.toLowerCase().endsWith(".d" + "2007".substring(2))) {
                                saveFilePath = (new StringBuffer()).append(saveFilePath).append(".d").append("2007".substring(2)).toString();
                            }
                        } else {
                            fileChooser.setVisible(false);
                        }
                    } while (button != JFileChooser.CANCEL_OPTION);
                }
                // A cancel during the overwrite loop returns false.
                if (!(fDialog != null && fDialog.getFile() != null || fileChooser != null && button != JFileChooser.CANCEL_OPTION)) {
                    return false;
                }
                // The new path is written into the current manager first, then getInstance is
                // asked for the manager of that path.
                document.filePath = saveFilePath;
                String tmp[] = new String[1];
                tmp[0] = saveFilePath;
                document = DocumentManager.getInstance(tmp);
                // The title adds .d07 only when the chosen name has no dot at all, so gifts.txt is
                // shown as the title although the file written is gifts.txt.d07.
                String saveAsFileName = saveFile.getName();
                if (saveAsFileName.lastIndexOf(".") == -1) {
                    saveAsFileName = (new StringBuffer()).append(saveAsFileName).append(".d").append("2007".substring(2)).toString();
                }
                setTitle(saveAsFileName + "  -   " + "Sample Software DeductionPro");
                document.load();
                loadRecentFiles();
                // contentPanel is rebuilt in the same order as openFile's full rebuild, and
                // refreshTabs comes last.
                contentPanel.removeAll();
                getInstance().refreshSummary();
                getInstance();
                contentPanel.add(buildSummaryPanel());
                getInstance();
                contentPanel.add(buildSaveButtonPanel());
                getInstance();
                contentPanel.add(buildMainPanel());
                getInstance().refreshTabs();
                modeState = 0;
                contentPanel.repaint();
                repaint();
                DProAccountSetup.existingAccount = false;
            }
        } catch (Exception e) {
            // Any exception yields false. Apart from invalid modified details, every path returns
            // false.
            return false;
        }

        return false;
    }

    /**
     * Saves the document and rebuilds the Recent Files menu
     *
     * @return always false
     */
    public final boolean loadRecentFiles() {
        try {
            // Before the rebuild, the Enter tab is validated, currentTab reset to 0 and the
            // document saved, so every caller also triggers a save.
            DocumentManager.locked = false;
            checkPendingChanges();
            currentTab = 0;
            if (document != null) {
                document.save();
            }
            recentFilesMenu.removeAll();
            // Starts empty, so with no document the submenu is left empty and disabled.
            Vector vectRecFiles = new Vector();
            if (document != null) {
                vectRecFiles = document.getRecentFiles();
            }
            if (vectRecFiles.size() > 0) {
                for (int i = 0; i < vectRecFiles.size(); i++) {
                    String tempName = vectRecFiles.elementAt(i).toString();
                    // Menu text is the part after the last separator: /docs/gifts.d07 is shown as
                    // gifts.d07, with the full path kept as tooltip and name.
                    String fileName = tempName.substring(tempName.lastIndexOf(System.getProperty("file.separator")) + 1);
                    JMenuItem menuItem = new JMenuItem(fileName);
                    menuItem.setToolTipText(tempName);
                    menuItem.setName(tempName);
                    recentFilesMenu.add(menuItem);
                    // Each item gets its own listener object bound to this frame.
                    menuItem.addActionListener(new MenuItemActionListener(this));
                }
                // instance is null during the constructor's first build, so the enabled state then
                // stays as buildMenuBar set it.
                if (instance != null) {
                    instance.recentFilesMenu.setEnabled(true);
                }
            } else {
                if (instance != null) {
                    instance.recentFilesMenu.setEnabled(false);
                }
            }
        } catch (Exception e) {
            LOG.error("Exception while opening recent files");
        }
        return false;
    }

    //Functionality for opening a file chosen from the Recent Files menu..
    public final void openRecentFile(String filePath) {
        // Uses the same prompts as openFile. A declined prompt leaves confirmed false, and nothing
        // new is opened.
        try {
            ConfirmDialog2 confirmDialog = null;
            boolean confirmed = true;
            DProAccountSetup dProAccountSetup = DProAccountSetup.getInstance(contentPanel);
            if ((modeState == 3 || DProAccountSetup.existingAccount) && dProAccountSetup.hasDetailsChanged()) {
                confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);
                if (confirmDialog.getResult().toUpperCase().equals("YES")) {
                    confirmed = true;
                } else {
                    confirmed = false;
                }
            }
            if (modeState == 2) {
                confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);
                if (confirmDialog.getResult().toUpperCase().equals("YES")) {
                    confirmed = true;
                } else {
                    confirmed = false;
                }
            }
            if (confirmed) {
                if (confirmDialog == null && modeState != 1) {
                    confirmDialog = new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Do you want to save your changes now?</body></html>", 2);
                }
                // A Yes, or no prompt at all, validates the Enter tab and saves the current
                // document before the switch.
                if (confirmDialog == null || confirmDialog.getResult().toUpperCase().equals("YES")) {
                    checkPendingChanges();
                    if (document != null) {
                        document.save();
                    }
                }
                File file = new File(filePath);
                // A missing file is reported, and the method returns before the final load below.
                if (!file.exists()) {
                    MessageDialog messageDialog = new MessageDialog(instance, true, "Confirmation", "File does not exist.", 1);
                    return;
                }
                currentTab = 0;
                // commandLineArgs is reused when present, with only its first element replaced,
                // and the new manager is built for that path.
                DocumentManager.instance = null;
                if (commandLineArgs == null) {
                    commandLineArgs = new String[1];
                }
                commandLineArgs[0] = filePath;
                document = DocumentManager.getInstance(commandLineArgs);
                document.filePath = filePath;
                document.load();
                loadRecentFiles();
                String separator = System.getProperty("file.separator");
                // Title is the part of the path after the last separator, followed by the fixed
                // application name.
                String fileName = filePath.substring(filePath.lastIndexOf(separator) + 1);
                setTitle(fileName + "  -   " + "Sample Software DeductionPro");

                // Same choice as in openFile: light reset when the tabs are up, full rebuild with
                // menus enabled otherwise.
                if (modeState == 0 && !DProAccountSetup.existingAccount) {
                    if (tabbedPane != null) {
                        tabbedPane.setSelectedIndex(0);
                        homeTab.setIcon(UiResources.HOME_TAB_SELECTED_ICON);
                        enterTab.setIcon(UiResources.ENTER_TAB_ICON);
                        toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
                        reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
                        totalTable = DProTotalTable.getInstance(this);
                        if (rightPanel != null && leftPanel != null) {
                            rightPanel.removeAll();
                            leftPanel.removeAll();
                        }
                        contentPanel.repaint();
                        modeState = 0;
                        DProAccountSetup.existingAccount = false;
                        getInstance().refreshSummary();
                    }
                } else {
                    contentPanel.removeAll();
                    getInstance().refreshSummary();
                    getInstance();
                    contentPanel.add(buildSummaryPanel());
                    getInstance();
                    contentPanel.add(buildSaveButtonPanel());
                    getInstance();
                    contentPanel.add(buildMainPanel());
                    getInstance().refreshTabs();
                    dProAccountSetup.enableMenus();
                    modeState = 0;
                    DProAccountSetup.existingAccount = false;
                    contentPanel.repaint();
                }
            }
        } catch (Exception e) {
            LOG.error("Exception while opening the selected recent file");
        }

        // Runs after the try on every path except the missing-file return: after a successful
        // open, after a decline (reloading the current document) and after a logged exception.
        document.load();
    }

    //Functionality for confirmation of the exit of the main application..
    public final boolean confirmExit() {
        DProAccountSetup.getInstance(contentPanel);
        // Branches on the screen showing. Every path either exits the process or returns true, so
        // a true result does not tell the caller whether the user stayed.
        switch (modeState) {
            // Tab view with no account being modified: a Yes hands over to saveAndContinue and
            // returns true without exiting here, and a No exits at once.
            case 0: {
                if (!DProAccountSetup.existingAccount) {
                    checkPendingChanges();
                    if (new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Do you want to save your changes now?</body></html>", 2).getResult().toUpperCase().equals("YES")) {
                        try {
                            currentTab = 0;
                            saveAndContinue(true);
                            break;
                        } catch (Exception e) {
                            return true;
                        }
                    }
                    System.exit(0);
                    break;
                }
                // Account being modified: a No keeps the application open, and a Yes opens
                // HelpDialog2 with its third argument true and returns.
                if (!new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2).getResult().toUpperCase().equals("YES")) {
                    return true;
                }
                HelpDialog2 helpDialog = new HelpDialog2(instance, false, true);
            }
            break;
            // On the start panel there is nothing to lose, so the process exits without asking.
            case 1: {
                System.exit(0);
            }
            break;
            // Import or details panel: the user confirms losing the input, then the process exits.
            case 2: {
                if (!new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2).getResult().toUpperCase().equals("YES")) {
                    return true;
                }
                System.exit(0);
            }
            break;
            case 3: {
                if (!new ConfirmDialog2(instance, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2).getResult().toUpperCase().equals("YES")) {
                    return true;
                }
                System.exit(0);
            }
            break;
            default:
                break;
        }
        return true;
    }

    /**
     * This is unimplemented method
     */
    public final void focusGained(FocusEvent e) {
    }

    /**
     * This is unimplemented method
     */
    public final void focusLost(FocusEvent e) {
    }

    /*
     * Handles the summary details and the Save and Close buttons
     */
    public final void actionPerformed(ActionEvent actionEvent) {
        // Only buttons are handled, and they are told apart by component name, so any button that
        // sends events here needs a non-null name.
        Object object = actionEvent.getSource();
        if (object instanceof JButton) {
            JButton button = (JButton) object;
            if (button.getName().equals("summaryDetails")) {
                // The dialog is refreshed every time but filled and shown only when it is not
                // already visible.
                summaryDialog.refresh(this);
                if (!summaryDialog.isVisible()) {
                    summaryDialog.populate();
                    summaryDialog.setVisible(true);
                }
                contentPanel.repaint();
            }
            if (button.getName().equals("SaveAndClose")) {
                // Save and Close follows the same path as quitting.
                confirmExit();
            }
        }
    }

    public final void refreshSummary() {
        // Does nothing unless the summary dialog is on screen. summaryDialog must already exist,
        // which setupFrame ensures.
        if (!summaryDialog.isVisible()) {
            return;
        }
        if (summaryDialog.isVisible()) {
            summaryDialog.refresh(this);
            summaryDialog.repaint();
            repaint();
        }
    }

    public final void mouseClicked(MouseEvent mouseEvent) {
        // A click shows the hover icon on the clicked label and selects its index. Release fires
        // before click, so the final icons come from stateChanged, which runs inside
        // setSelectedIndex when the index changes. Clicking the tab already selected leaves the
        // hover icon.
        if (mouseEvent.getComponent() == homeTab) {
            homeTab.setIcon(UiResources.HOME_TAB_HOVER_ICON);
            enterTab.setIcon(UiResources.ENTER_TAB_ICON);
            toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
            reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
            tabbedPane.setSelectedIndex(0);
        }
        if (mouseEvent.getComponent() == enterTab) {
            homeTab.setIcon(UiResources.HOME_TAB_ICON);
            enterTab.setIcon(UiResources.ENTER_TAB_HOVER_ICON);
            toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
            reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
            tabbedPane.setSelectedIndex(1);
        }
        if (mouseEvent.getComponent() == toolsTab) {
            homeTab.setIcon(UiResources.HOME_TAB_ICON);
            enterTab.setIcon(UiResources.ENTER_TAB_ICON);
            toolsTab.setIcon(UiResources.TOOLS_TAB_HOVER_ICON);
            reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
            tabbedPane.setSelectedIndex(2);
        }
        if (mouseEvent.getComponent() == reviewTab) {
            homeTab.setIcon(UiResources.HOME_TAB_ICON);
            enterTab.setIcon(UiResources.ENTER_TAB_ICON);
            toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
            reviewTab.setIcon(UiResources.REVIEW_TAB_HOVER_ICON);
            tabbedPane.setSelectedIndex(3);
        }
    }

    public final void mouseEntered(MouseEvent mouseEvent) {
        // The summary button is recognised by its normal icon: it switches to the hover icon, the
        // frame gets a hand cursor, and the method returns.
        Object object = mouseEvent.getSource();

        if (object instanceof JButton) {
            JButton button = (JButton) object;
            if (button.getIcon().equals(buttonIcon)) {
                setCursor(new Cursor(Cursor.HAND_CURSOR));
                button.setIcon(buttonHoverIcon);
                return;
            }
            if (button.getName().equals("SaveAndClose")) {
                button.setIcon(UiResources.SAVE_CLOSE_HOVER_ICON);
            }
        }
        // Each tab label shows its hover image unless its tab is selected, in which case the
        // selected image stays.
        if (mouseEvent.getComponent() == homeTab) {
            homeTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if (tabbedPane.getSelectedIndex() != 0) {
                homeTab.setIcon(UiResources.HOME_TAB_HOVER_ICON);
            } else {
                homeTab.setIcon(UiResources.HOME_TAB_SELECTED_ICON);
            }
        }
        if (mouseEvent.getComponent() == enterTab) {
            enterTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if (tabbedPane.getSelectedIndex() != 1) {
                enterTab.setIcon(UiResources.ENTER_TAB_HOVER_ICON);
            } else {
                enterTab.setIcon(UiResources.ENTER_TAB_SELECTED_ICON);
            }
        }

        if (mouseEvent.getComponent() == toolsTab) {
            toolsTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if (tabbedPane.getSelectedIndex() != 2) {
                toolsTab.setIcon(UiResources.TOOLS_TAB_HOVER_ICON);
            } else {
                toolsTab.setIcon(UiResources.TOOLS_TAB_SELECTED_ICON);
            }
        }
        if (mouseEvent.getComponent() == reviewTab) {
            reviewTab.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if (tabbedPane.getSelectedIndex() != 3) {
                reviewTab.setIcon(UiResources.REVIEW_TAB_HOVER_ICON);
            } else {
                reviewTab.setIcon(UiResources.REVIEW_TAB_SELECTED_ICON);
            }
        }

    }

    public final void mouseExited(MouseEvent mouseEvent) {
        // Undoes mouseEntered: the summary button gets its normal icon and the frame the default
        // cursor, and tab labels go back to plain or selected images.
        Object object = mouseEvent.getSource();

        if (object instanceof JButton) {
            JButton button = (JButton) object;
            if (button.getIcon().equals(buttonHoverIcon)) {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                button.setIcon(buttonIcon);
                return;
            }
            if (button.getName().equals("SaveAndClose")) {
                button.setIcon(UiResources.SAVE_CLOSE_ICON);
            }

        }
        if (mouseEvent.getComponent() == homeTab) {
            homeTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (tabbedPane.getSelectedIndex() != 0) {
                homeTab.setIcon(UiResources.HOME_TAB_ICON);
            } else {
                homeTab.setIcon(UiResources.HOME_TAB_SELECTED_ICON);
            }
        }
        if (mouseEvent.getComponent() == enterTab) {
            enterTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (tabbedPane.getSelectedIndex() != 1) {
                enterTab.setIcon(UiResources.ENTER_TAB_ICON);
            } else {
                enterTab.setIcon(UiResources.ENTER_TAB_SELECTED_ICON);
            }
        }

        if (mouseEvent.getComponent() == toolsTab) {
            toolsTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (tabbedPane.getSelectedIndex() != 2) {
                toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
            } else {
                toolsTab.setIcon(UiResources.TOOLS_TAB_SELECTED_ICON);
            }
        }
        if (mouseEvent.getComponent() == reviewTab) {
            reviewTab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (tabbedPane.getSelectedIndex() != 3) {
                reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
            } else {
                reviewTab.setIcon(UiResources.REVIEW_TAB_SELECTED_ICON);
            }
        }

    }

    public final void mouseReleased(MouseEvent mouseEvent) {
        // Resets all four labels from the pane's current selection, undoing any hover image.
        // tabbedPane must exist, as it does once refreshTabs has run.
        if (tabbedPane.getSelectedIndex() == 0) {
            homeTab.setIcon(UiResources.HOME_TAB_SELECTED_ICON);
            enterTab.setIcon(UiResources.ENTER_TAB_ICON);
            toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
            reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
        }
        if (tabbedPane.getSelectedIndex() == 1) {
            homeTab.setIcon(UiResources.HOME_TAB_ICON);
            enterTab.setIcon(UiResources.ENTER_TAB_SELECTED_ICON);
            toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
            reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
        }
        if (tabbedPane.getSelectedIndex() == 2) {
            homeTab.setIcon(UiResources.HOME_TAB_ICON);
            enterTab.setIcon(UiResources.ENTER_TAB_ICON);
            toolsTab.setIcon(UiResources.TOOLS_TAB_SELECTED_ICON);
            reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
        }
        if (tabbedPane.getSelectedIndex() == 3) {
            homeTab.setIcon(UiResources.HOME_TAB_ICON);
            enterTab.setIcon(UiResources.ENTER_TAB_ICON);
            toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
            reviewTab.setIcon(UiResources.REVIEW_TAB_SELECTED_ICON);
        }

    }

    /**
     * It is unimplemented method
     */
    public final void mousePressed(MouseEvent mouseEvent) {
    }

    // Validates the entries of the current tab; only the Enter Deductions tab needs it
    public final boolean checkPendingChanges() {
        // Only the Enter tab, index 1, has validation. Any other currentTab returns true at once.
        boolean allValid = true;
        switch (currentTab) {
            case 1: {

                // Delegates to the Enter tab's validation and clears closing afterwards. Returns
                // false only when that validation fails.
                allValid = navigationTabs.validateCurrentTab();
                closing = false;
                if (!allValid) {
                    return false;
                }
                break;
            }
            default:
                break;
        }

        return true;

    }

    /**
     * Handles switching between the tabs of the main tabbed pane
     *
     * @param e change event of the tabbed pane
     */
    public final void stateChanged(ChangeEvent e) {
        // New selection index. currentTab still holds the previous accepted index at this point.
        int index = tabbedPane.getSelectedIndex();
        boolean close = true;

        // The left panel is emptied on every change event, including the one fired when a
        // selection is reverted.
        leftPanel.removeAll();
        int id = 1;
        // Selecting the tab already accepted, as happens when reverting below, does nothing
        // further.
        if (index != currentTab) {
            // Leaving the Enter tab with invalid data. If NavigationTabPanel has already shown its
            // own confirmation, the flag is reset and the selection reverted without asking again.
            if (!checkPendingChanges()) {
                if (NavigationTabPanel.confirmationShown) {
                    NavigationTabPanel.confirmationShown = false;

                    // Reverting fires this listener again with index equal to currentTab, and that
                    // nested call returns after emptying the left panel.
                    tabbedPane.setSelectedComponent(tabbedPane.getComponentAt(currentTab));
                    if (currentTab == 1) {
                        enterTab.setIcon(UiResources.ENTER_TAB_SELECTED_ICON);
                    }
                    tabbedPane.getSelectedComponent().repaint();
                    tabbedPane.repaint();
                    return;
                }
                // Otherwise the user is asked: a No reverts the selection, and a Yes drops the
                // pending input.
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, true, "Confirmation", "<html><body>Incomplete transaction will be lost.<br> Do you want to continue?</body></html>", 2);

                if (confirmDialog.getResult().equalsIgnoreCase("NO")) {
                    tabbedPane.setSelectedComponent(tabbedPane.getComponentAt(currentTab));
                    if (currentTab == 1) {
                        enterTab.setIcon(UiResources.ENTER_TAB_SELECTED_ICON);
                    }
                    tabbedPane.getSelectedComponent().repaint();
                    tabbedPane.repaint();
                    return;
                } else {
                    NavigationTabPanel mainPane = (NavigationTabPanel) tabbedPane.getComponentAt(currentTab);
                    // On the Enter tab's sub-tab 4, the charity field that had focus loses its
                    // input verifier, so a failing verify can no longer keep focus there on the
                    // way out.
                    if (NavigationTabPanel.tabs.getSelectedIndex() == 4) {
                        NavigationTabPanel tabbedPan = (NavigationTabPanel) tabbedPane.getComponentAt(currentTab);
                        CharityPanel tabPane = (CharityPanel) NavigationTabPanel.tabs.getComponentAt(4);
                        if (CharityPanel.focusedField != null) {
                            CharityPanel.focusedField.setInputVerifier(null);
                            CharityPanel.focusedField = null;
                        }
                    }
                    // The Enter tab's inner selection goes back to its first sub-tab.
                    NavigationTabPanel.currentTab = 0;
                }

            }
            // Each target tab gets its content on arrival. Enter, Tools and Review install shared
            // panels from their getInstance calls into the placeholder slot; Home only clears the
            // side panels and disables the Edit items.
            switch (index) {
                case 0: {
                    cutItem.setEnabled(false);
                    copyItem.setEnabled(false);
                    pasteItem.setEnabled(false);
                    if (homeTab != null) {
                        homeTab.setIcon(UiResources.HOME_TAB_SELECTED_ICON);
                        enterTab.setIcon(UiResources.ENTER_TAB_ICON);
                        toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
                        reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
                    }
                    rightPanel.removeAll();
                    leftPanel.removeAll();
                }
                break;

                case 1: {
                    homeTab.setIcon(UiResources.HOME_TAB_ICON);
                    enterTab.setIcon(UiResources.ENTER_TAB_SELECTED_ICON);
                    toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
                    reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
                    rightPanel.removeAll();
                    leftPanel.removeAll();
                    // navigationTabs is set here, before currentTab becomes 1, so
                    // checkPendingChanges has an object to validate.
                    navigationTabs = NavigationTabPanel.getInstance(this, tabbedPane, contentPanel);
                    tabbedPane.setComponentAt(1, navigationTabs);
                    cutItem.setEnabled(true);
                    copyItem.setEnabled(true);
                    pasteItem.setEnabled(true);
                }
                break;

                case 2: {
                    homeTab.setIcon(UiResources.HOME_TAB_ICON);
                    enterTab.setIcon(UiResources.ENTER_TAB_ICON);
                    toolsTab.setIcon(UiResources.TOOLS_TAB_SELECTED_ICON);
                    reviewTab.setIcon(UiResources.REVIEW_TAB_ICON);
                    tabbedPane.setComponentAt(2, CalculatorPanel.getInstance(this, tabbedPane, contentPanel));
                    cutItem.setEnabled(true);
                    copyItem.setEnabled(true);
                    pasteItem.setEnabled(true);
                    rightPanel.removeAll();
                    leftPanel.removeAll();

                }
                break;

                case 3: {
                    homeTab.setIcon(UiResources.HOME_TAB_ICON);
                    enterTab.setIcon(UiResources.ENTER_TAB_ICON);
                    toolsTab.setIcon(UiResources.TOOLS_TAB_ICON);
                    reviewTab.setIcon(UiResources.REVIEW_TAB_SELECTED_ICON);
                    tabbedPane.setComponentAt(3, ReviewAndFinish.getInstance(this, tabbedPane, contentPanel));
                    cutItem.setEnabled(true);
                    copyItem.setEnabled(true);
                    pasteItem.setEnabled(true);
                    rightPanel.removeAll();
                    leftPanel.removeAll();

                }
                break;
                default:
                    break;
            }

            // Recorded last, after the checks above have used the previous value.
            currentTab = index;
            repaint();
            return;
        }
    }

    /*  Resets the bounds of the main frame and of all the panels inside it
     * whenever the frame is resized.
     */
    public final void componentResized(ComponentEvent e) {
        // The new frame size goes into ScreenSize, and recalculate derives the content sizes used
        // below.
        int width = e.getComponent().getSize().width;
        int height = e.getComponent().getSize().height;

        ScreenSize.frameSize = new Dimension(width, height);
        ScreenSize.recalculate(this);

        Rectangle screenRect = this.getRootPane().getVisibleRect();
        screenRect.height = screenRect.height;

        // Wide frames: contentPanel is centered by half the spare width over 806, so a 1000-wide
        // frame gives (1000-806)/2 = 97.
        if (width > 900) {

            // Counts this as a wide resize and zeroes the narrow run.
            wideResizeCount++;
            narrowResizeCount = 0;
            int expected_width = getWidth() - 806;
            int x_loc = expected_width / 2;
            // contentPanel keeps its y and width, and its height follows the frame.
            contentPanel.setBounds(x_loc, (int) contentPanel.getBounds().getY(), (int) contentPanel.getBounds().getWidth(), height);

            if (tabbedPane != null) {
                tabbedPane.setBounds((int) tabbedPane.getBounds().getX(), (int) tabbedPane.getBounds().getY(), ScreenSize.contentSize.width, ScreenSize.contentSize.height);
            }

            // mainPanel is pinned near the bottom: y = height - 110 when detectOsType returns 0,
            // and height - 112 otherwise, so a 700-high frame puts it at 590 or 588.
            if (DProUtility.detectOsType() == 0) {
                mainPanel.setBounds((int) mainPanel.getBounds().getX(), height - 110, (int) mainPanel.getBounds().getWidth(), ScreenSize.mainPanelBounds.height);

            } else {
                mainPanel.setBounds((int) mainPanel.getBounds().getX(), height - 112, (int) mainPanel.getBounds().getWidth(), ScreenSize.mainPanelBounds.height);
            }
            // Each block below resizes a screen's panels only if that screen has been built,
            // changing the height or, for footers and buttons, the y position.
            if (DProAccountSetup.startPanel != null) {
                DProAccountSetup.startPanel.setBounds((int) DProAccountSetup.startPanel.getBounds().getX(), (int) DProAccountSetup.startPanel.getBounds().getY(), (int) DProAccountSetup.startPanel.getBounds().getWidth(), ScreenSize.contentSize.height);
            }

            if (DProAccountSetup.importPanel != null) {
                DProAccountSetup.importPanel.setBounds((int) DProAccountSetup.importPanel.getBounds().getX(), (int) DProAccountSetup.importPanel.getBounds().getY(), (int) DProAccountSetup.importPanel.getBounds().getWidth(), ScreenSize.contentSize.height);
            }
            if (DProAccountSetup.detailsPanel != null) {
                DProAccountSetup.detailsPanel.setBounds((int) DProAccountSetup.detailsPanel.getBounds().getX(), (int) DProAccountSetup.detailsPanel.getBounds().getY(), (int) DProAccountSetup.detailsPanel.getBounds().getWidth(), ScreenSize.contentSize.height);
            }

            // Scroll areas are shortened by fixed amounts for the headers above them. With
            // contentSize.height 600 the home list becomes 485 high, categories 433 and tax tools
            // 456.
            if (HomePanel.scrollPane != null) {
                HomePanel.scrollPane.setBounds((int) HomePanel.scrollPane.getBounds().getX(), (int) HomePanel.scrollPane.getBounds().getY(), (int) HomePanel.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 115);
            }

            if (CategorySelectionPanel.scrollPane != null) {
                CategorySelectionPanel.scrollPane.setBounds((int) CategorySelectionPanel.scrollPane.getBounds().getX(), (int) CategorySelectionPanel.scrollPane.getBounds().getY(), (int) CategorySelectionPanel.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 167);
            }
            if (TaxToolsPanel.scrollPane != null) {
                TaxToolsPanel.scrollPane.setBounds((int) TaxToolsPanel.scrollPane.getBounds().getX(), (int) TaxToolsPanel.scrollPane.getBounds().getY(), (int) TaxToolsPanel.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 144);
            }
            if (NavigationTabPanel.tabs != null) {
                NavigationTabPanel.tabs.setBounds((int) NavigationTabPanel.tabs.getBounds().getX(), (int) NavigationTabPanel.tabs.getBounds().getY(), (int) NavigationTabPanel.tabs.getBounds().getWidth(), ScreenSize.contentSize.height);
            }
            if (CharityPanel.scrollPane != null) {
                // Charity and medical lists follow the frame height directly as height - 333, so a
                // 700-high frame gives 367.
                CharityPanel.scrollPane.setBounds((int) CharityPanel.scrollPane.getBounds().getX(), (int) CharityPanel.scrollPane.getBounds().getY(), (int) CharityPanel.scrollPane.getBounds().getWidth(), height - 333);
            }
            if (MedicalAndOtherPanel.scrollPane != null) {
                MedicalAndOtherPanel.scrollPane.setBounds((int) MedicalAndOtherPanel.scrollPane.getBounds().getX(), (int) MedicalAndOtherPanel.scrollPane.getBounds().getY(), (int) MedicalAndOtherPanel.scrollPane.getBounds().getWidth(), height - 333);
            }
            if (NonCashPanel.contentPanel != null) {
                NonCashPanel.contentPanel.setBounds((int) NonCashPanel.contentPanel.getBounds().getX(), (int) NonCashPanel.contentPanel.getBounds().getY(), (int) NonCashPanel.contentPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 60);
            }
            if (NonCashPanel.contentScroll != null) {
                // Height follows the content panel just resized above, less 90, and the list is
                // then scrolled to the bottom.
                NonCashPanel.contentScroll.setBounds((int) NonCashPanel.contentScroll.getBounds().getX(), (int) NonCashPanel.contentScroll.getBounds().getY(), (int) NonCashPanel.contentScroll.getBounds().getWidth(), NonCashPanel.contentPanel.getHeight() - 90);
                NonCashPanel.contentScroll.getVerticalScrollBar().setValue(NonCashPanel.contentScroll.getVerticalScrollBar().getMaximum());
            }

            if (NonCashPanel.mainPanel != null) {
                NonCashPanel.mainPanel.setBounds((int) NonCashPanel.mainPanel.getBounds().getX(), ScreenSize.contentSize.height - 175, (int) NonCashPanel.mainPanel.getBounds().getWidth(), (int) NonCashPanel.mainPanel.getBounds().getHeight());
            }
            // The non-cash layout depends on its state: active entry, bulk donation, or the
            // itemised view, each with its own fixed heights and footer position.
            if (NonCashPanel.active) {
                if (NonCashPanel.contentPanel2 != null) {
                    // Active entry: a fixed 172-high panel at defaultSpacing and the footer at y
                    // 142. updateLayout then recomputes the rest, and the scroll bar is moved to
                    // its maximum.
                    NonCashPanel.contentPanel2.setBounds((int) NonCashPanel.contentPanel2.getBounds().getX(), NonCashPanel.defaultSpacing, (int) NonCashPanel.contentPanel2.getBounds().getWidth(), 172);
                    NonCashPanel.contentPanel.repaint();
                }
                if (NonCashPanel.footerPanel != null) {
                    NonCashPanel.footerPanel.setBounds((int) NonCashPanel.footerPanel.getBounds().getX(), 142, (int) NonCashPanel.footerPanel.getBounds().getWidth(), (int) NonCashPanel.footerPanel.getBounds().getHeight());
                }

                if (NonCashPanel.contentScroll != null) {
                    NonCashPanel.updateLayout();
                }

                if (NonCashPanel.contentScroll != null) {
                    NonCashPanel.contentScroll.getVerticalScrollBar().setValue(NonCashPanel.contentScroll.getVerticalScrollBar().getMaximum());
                    JScrollBar bar = NonCashPanel.contentScroll.getVerticalScrollBar();
                    bar.setValue(bar.getMaximum());
                    NonCashPanel.contentPanel.repaint();
                }

            } else if (NonCashPanel.itemType == NonCashPanel.BULK_DONATION) {
                if (NonCashPanel.contentPanel2 != null) {
                    NonCashPanel.contentPanel2.setBounds((int) NonCashPanel.contentPanel2.getBounds().getX(), (int) NonCashPanel.contentPanel2.getBounds().getY(), (int) NonCashPanel.contentPanel2.getBounds().getWidth(), 160);
                }

                // Bulk donation: a 160-high panel. The footer goes to contentSize.height - 175
                // when forceSave is set, and to y 135 otherwise.
                if (NonCashPanel.forceSave) {
                    if (NonCashPanel.footerPanel != null) {
                        NonCashPanel.footerPanel.setBounds((int) NonCashPanel.footerPanel.getBounds().getX(), ScreenSize.contentSize.height - 175, (int) NonCashPanel.footerPanel.getBounds().getWidth(), (int) NonCashPanel.footerPanel.getBounds().getHeight());
                    }
                } else {
                    if (NonCashPanel.footerPanel != null) {
                        NonCashPanel.footerPanel.setBounds((int) NonCashPanel.footerPanel.getBounds().getX(), 135, (int) NonCashPanel.footerPanel.getBounds().getWidth(), (int) NonCashPanel.footerPanel.getBounds().getHeight());
                    }
                }
            } else {
                // Itemised view: heights shrink with the content height, so with 600 the entry
                // panel gets 450, the card panel and bulk list 310, the items list 285, and the
                // footer sits at y 420.
                if (NonCashPanel.contentPanel2 != null) {
                    NonCashPanel.contentPanel2.setBounds((int) NonCashPanel.contentPanel2.getBounds().getX(), (int) NonCashPanel.contentPanel2.getBounds().getY(), (int) NonCashPanel.contentPanel2.getBounds().getWidth(), ScreenSize.contentSize.height - 150);
                    NonCashPanel.contentPanel.repaint();
                }

                if (NonCashPanel.cardPanel != null) {
                    NonCashPanel.cardPanel.setBounds((int) NonCashPanel.cardPanel.getBounds().getX(), (int) NonCashPanel.cardPanel.getBounds().getY(), (int) NonCashPanel.cardPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 290);
                }
                if (NonCashPanel.bulkScroll != null) {
                    NonCashPanel.bulkScroll.setBounds((int) NonCashPanel.bulkScroll.getBounds().getX(), (int) NonCashPanel.bulkScroll.getBounds().getY(), (int) NonCashPanel.bulkScroll.getBounds().getWidth(), ScreenSize.contentSize.height - 290);
                    NonCashPanel.bulkScroll.getVerticalScrollBar().setValue(NonCashPanel.bulkScroll.getVerticalScrollBar().getMaximum());
                }

                if (NonCashPanel.itemsScroll != null) {
                    NonCashPanel.itemsScroll.setBounds((int) NonCashPanel.itemsScroll.getBounds().getX(), (int) NonCashPanel.itemsScroll.getBounds().getY(), (int) NonCashPanel.itemsScroll.getBounds().getWidth(), ScreenSize.contentSize.height - 315);
                }
                if (NonCashPanel.footerPanel != null) {
                    NonCashPanel.footerPanel.setBounds((int) NonCashPanel.footerPanel.getBounds().getX(), ScreenSize.contentSize.height - 180, (int) NonCashPanel.footerPanel.getBounds().getWidth(), (int) NonCashPanel.footerPanel.getBounds().getHeight());
                }
                if (NonCashPanel.contentScroll != null) {
                    NonCashPanel.contentScroll.getVerticalScrollBar().setValue(NonCashPanel.contentScroll.getVerticalScrollBar().getMaximum());
                    JScrollBar bar = NonCashPanel.contentScroll.getVerticalScrollBar();
                    bar.setValue(bar.getMaximum());
                    NonCashPanel.contentPanel.repaint();
                }
            }
            // The button grid and the mileage entries also use height - 333.
            if (ButtonOwner.gridPanel != null) {
                ButtonOwner.gridPanel.setBounds((int) ButtonOwner.gridPanel.getBounds().getX(), (int) ButtonOwner.gridPanel.getBounds().getY(), (int) ButtonOwner.gridPanel.getBounds().getWidth(), height - 333);
            }
            if (ButtonOwner.scrollPane != null) {
                ButtonOwner.scrollPane.setBounds((int) ButtonOwner.scrollPane.getBounds().getX(), (int) ButtonOwner.scrollPane.getBounds().getY(), (int) ButtonOwner.scrollPane.getBounds().getWidth(), height - 333);
            }

            if (ExpensesMileagePanel.entriesPanel != null) {
                ExpensesMileagePanel.entriesPanel.setBounds((int) ExpensesMileagePanel.entriesPanel.getBounds().getX(), (int) ExpensesMileagePanel.entriesPanel.getBounds().getY(), (int) ExpensesMileagePanel.entriesPanel.getBounds().getWidth(), height - 333);
            }
            if (ExpensesMileagePanel.scrollPane != null) {
                ExpensesMileagePanel.scrollPane.setBounds((int) ExpensesMileagePanel.scrollPane.getBounds().getX(), (int) ExpensesMileagePanel.scrollPane.getBounds().getY(), (int) ExpensesMileagePanel.scrollPane.getBounds().getWidth(), height - 333);
            }

            // The calculator takes the full content height, and the value check panel height -
            // 315.
            if (CalculatorPanel.mainPanel != null) {
                CalculatorPanel.mainPanel.setBounds((int) CalculatorPanel.mainPanel.getBounds().getX(), (int) CalculatorPanel.mainPanel.getBounds().getY(), (int) CalculatorPanel.mainPanel.getBounds().getWidth(), ScreenSize.contentSize.height);
            }
            if (ValueCheck.mainPanel != null) {
                ValueCheck.mainPanel.setBounds((int) ValueCheck.mainPanel.getBounds().getX(), (int) ValueCheck.mainPanel.getBounds().getY(), (int) ValueCheck.mainPanel.getBounds().getWidth(), height - 315);
            }
            if (ReviewAndFinish.tabbedPane != null) {
                ReviewAndFinish.tabbedPane.setBounds((int) ReviewAndFinish.tabbedPane.getBounds().getX(), (int) ReviewAndFinish.tabbedPane.getBounds().getY(), (int) ReviewAndFinish.tabbedPane.getBounds().getWidth(), ScreenSize.contentSize.height);
            }
            // Export screens: panels are 40 shorter than the content and buttons are placed 82
            // above its bottom, so with 600 the buttons sit at y 518.
            if (ExportToTaxCut.mainPanel != null) {

                ExportToTaxCut.mainPanel.setBounds((int) ExportToTaxCut.mainPanel.getBounds().getX(), (int) ExportToTaxCut.mainPanel.getBounds().getY(), (int) ExportToTaxCut.mainPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }
            if (ExportToTaxCut.scrollPane != null) {
                ExportToTaxCut.scrollPane.setBounds((int) ExportToTaxCut.scrollPane.getBounds().getX(), (int) ExportToTaxCut.scrollPane.getBounds().getY(), (int) ExportToTaxCut.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 205);

            }
            if (ExportToTaxCut.saveForImportButton != null) {
                ExportToTaxCut.saveForImportButton.setBounds((int) ExportToTaxCut.saveForImportButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) ExportToTaxCut.saveForImportButton.getBounds().getWidth(), (int) ExportToTaxCut.saveForImportButton.getBounds().getHeight());
            }
            if (ExportToTaxCut.nextButton != null) {
                ExportToTaxCut.nextButton.setBounds((int) ExportToTaxCut.nextButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) ExportToTaxCut.nextButton.getBounds().getWidth(), (int) ExportToTaxCut.nextButton.getBounds().getHeight());
            }
            if (ExportToTaxCut.summaryPanel != null) {
                ExportToTaxCut.summaryPanel.setBounds((int) ExportToTaxCut.summaryPanel.getBounds().getX(), (int) ExportToTaxCut.summaryPanel.getBounds().getY(), (int) ExportToTaxCut.summaryPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }
            if (ExportToTaxCut.nextStepsPanel != null) {
                ExportToTaxCut.nextStepsPanel.setBounds((int) ExportToTaxCut.nextStepsPanel.getBounds().getX(), (int) ExportToTaxCut.nextStepsPanel.getBounds().getY(), (int) ExportToTaxCut.nextStepsPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }

            if (ExportToTaxCut.form8283 != null) {
                ExportToTaxCut.form8283.setBounds((int) ExportToTaxCut.form8283.getBounds().getX(), (int) ExportToTaxCut.form8283.getBounds().getY(), (int) ExportToTaxCut.form8283.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }
            // Form panels use the same scheme: panels less 40, scroll panes less 150, buttons at
            // contentSize.height - 82.
            if (IRSForm8283.mainPanel != null) {
                IRSForm8283.mainPanel.setBounds((int) IRSForm8283.mainPanel.getBounds().getX(), (int) IRSForm8283.mainPanel.getBounds().getY(), (int) IRSForm8283.mainPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }

            if (IRSForm8283.scrollPane != null) {
                IRSForm8283.scrollPane.setBounds((int) IRSForm8283.scrollPane.getBounds().getX(), (int) IRSForm8283.scrollPane.getBounds().getY(), (int) IRSForm8283.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 150);
            }
            if (IRSForm8283.multipleScrollPane != null) {
                IRSForm8283.multipleScrollPane.setBounds((int) IRSForm8283.multipleScrollPane.getBounds().getX(), (int) IRSForm8283.multipleScrollPane.getBounds().getY(), (int) IRSForm8283.multipleScrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 150);
            }

            if (IRSForm8283.printButton != null) {
                IRSForm8283.printButton.setBounds((int) IRSForm8283.printButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) IRSForm8283.printButton.getBounds().getWidth(), (int) IRSForm8283.printButton.getBounds().getHeight());
            }
            if (IRSForm8283.continueButton != null) {
                IRSForm8283.continueButton.setBounds((int) IRSForm8283.continueButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) IRSForm8283.continueButton.getBounds().getWidth(), (int) IRSForm8283.continueButton.getBounds().getHeight());
            }
            if (IRSForm8283.finishButton != null) {
                IRSForm8283.finishButton.setBounds((int) IRSForm8283.finishButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) IRSForm8283.finishButton.getBounds().getWidth(), (int) IRSForm8283.finishButton.getBounds().getHeight());
            }
            // Reports: the content panel is 50 shorter than the content height and its scroll pane
            // 235 shorter.
            if (Reports.contentPanel != null) {
                Reports.contentPanel.setBounds((int) Reports.contentPanel.getBounds().getX(), (int) Reports.contentPanel.getBounds().getY(), (int) Reports.contentPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 50);
            }
            if (Reports.scrollPane != null) {
                Reports.scrollPane.setBounds((int) Reports.scrollPane.getBounds().getX(), (int) Reports.scrollPane.getBounds().getY(), (int) Reports.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 235);
            }

            // Final screen: panel less 50, scroll panes less 180, buttons at contentSize.height -
            // 102 and footer at contentSize.height - 81.
            if (Finished.contentPanel != null) {
                Finished.contentPanel.setBounds((int) Finished.contentPanel.getBounds().getX(), (int) Finished.contentPanel.getBounds().getY(), (int) Finished.contentPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 50);
            }

            if (Finished.summaryScroll != null) {
                Finished.summaryScroll.setBounds((int) Finished.summaryScroll.getBounds().getX(), (int) Finished.summaryScroll.getBounds().getY(), (int) Finished.summaryScroll.getBounds().getWidth(), ScreenSize.contentSize.height - 180);
            }

            if (Finished.printButton != null) {
                Finished.printButton.setBounds((int) Finished.printButton.getBounds().getX(), ScreenSize.contentSize.height - 102, (int) Finished.printButton.getBounds().getWidth(), (int) Finished.printButton.getBounds().getHeight());
            }
            if (Finished.saveButton != null) {
                Finished.saveButton.setBounds((int) Finished.saveButton.getBounds().getX(), ScreenSize.contentSize.height - 102, (int) Finished.saveButton.getBounds().getWidth(), (int) Finished.saveButton.getBounds().getHeight());
            }
            if (Finished.backButton != null) {
                Finished.backButton.setBounds((int) Finished.backButton.getBounds().getX(), ScreenSize.contentSize.height - 102, (int) Finished.backButton.getBounds().getWidth(), (int) Finished.backButton.getBounds().getHeight());
            }
            if (Finished.closeButton != null) {
                Finished.closeButton.setBounds((int) Finished.closeButton.getBounds().getX(), ScreenSize.contentSize.height - 102, (int) Finished.closeButton.getBounds().getWidth(), (int) Finished.closeButton.getBounds().getHeight());
            }
            if (Finished.footerPanel != null) {
                Finished.footerPanel.setBounds((int) Finished.footerPanel.getBounds().getX(), ScreenSize.contentSize.height - 81, (int) Finished.footerPanel.getBounds().getWidth(), (int) Finished.footerPanel.getBounds().getHeight());
            }

            if (Finished.detailsScroll != null) {
                Finished.detailsScroll.setBounds((int) Finished.detailsScroll.getBounds().getX(), (int) Finished.detailsScroll.getBounds().getY(), (int) Finished.detailsScroll.getBounds().getWidth(), ScreenSize.contentSize.height - 180);
            }

        }

        // Narrow frames, 900 or less, get the same resizing, but contentPanel is centered only
        // when the frame is wider than 806: 850 gives x 22, and 806 or less gives 0.
        if (width <= 900) {
            narrowResizeCount++;
            wideResizeCount = 0;

            int expected_width = 0;

            if (width > 806) {
                expected_width = getWidth() - 806;
            }
            int x_loc = expected_width / 2;
            contentPanel.setBounds(x_loc, (int) contentPanel.getBounds().getY(), (int) contentPanel.getBounds().getWidth(), height);
            if (tabbedPane != null) {
                tabbedPane.setBounds((int) tabbedPane.getBounds().getX(), (int) tabbedPane.getBounds().getY(), ScreenSize.contentSize.width, ScreenSize.contentSize.height);
            }

            if (DProUtility.detectOsType() == 0) {
                mainPanel.setBounds((int) mainPanel.getBounds().getX(), height - 110, (int) mainPanel.getBounds().getWidth(), ScreenSize.mainPanelBounds.height);
            } else {
                mainPanel.setBounds((int) mainPanel.getBounds().getX(), height - 112, (int) mainPanel.getBounds().getWidth(), ScreenSize.mainPanelBounds.height);
            }
            if (DProAccountSetup.startPanel != null) {
                DProAccountSetup.startPanel.setBounds((int) DProAccountSetup.startPanel.getBounds().getX(), (int) DProAccountSetup.startPanel.getBounds().getY(), (int) DProAccountSetup.startPanel.getBounds().getWidth(), ScreenSize.contentSize.height);
            }
            if (DProAccountSetup.importPanel != null) {
                DProAccountSetup.importPanel.setBounds((int) DProAccountSetup.importPanel.getBounds().getX(), (int) DProAccountSetup.importPanel.getBounds().getY(), (int) DProAccountSetup.importPanel.getBounds().getWidth(), ScreenSize.contentSize.height);
            }
            if (DProAccountSetup.detailsPanel != null) {
                DProAccountSetup.detailsPanel.setBounds((int) DProAccountSetup.detailsPanel.getBounds().getX(), (int) DProAccountSetup.detailsPanel.getBounds().getY(), (int) DProAccountSetup.detailsPanel.getBounds().getWidth(), ScreenSize.contentSize.height);
            }

            if (HomePanel.scrollPane != null) {
                HomePanel.scrollPane.setBounds((int) HomePanel.scrollPane.getBounds().getX(), (int) HomePanel.scrollPane.getBounds().getY(), (int) HomePanel.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 115);
            }

            if (CategorySelectionPanel.scrollPane != null) {
                CategorySelectionPanel.scrollPane.setBounds((int) CategorySelectionPanel.scrollPane.getBounds().getX(), (int) CategorySelectionPanel.scrollPane.getBounds().getY(), (int) CategorySelectionPanel.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 167);
            }
            if (TaxToolsPanel.scrollPane != null) {
                TaxToolsPanel.scrollPane.setBounds((int) TaxToolsPanel.scrollPane.getBounds().getX(), (int) TaxToolsPanel.scrollPane.getBounds().getY(), (int) TaxToolsPanel.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 144);
            }
            if (NavigationTabPanel.tabs != null) {
                NavigationTabPanel.tabs.setBounds((int) NavigationTabPanel.tabs.getBounds().getX(), (int) NavigationTabPanel.tabs.getBounds().getY(), (int) NavigationTabPanel.tabs.getBounds().getWidth(), ScreenSize.contentSize.height);
            }
            // The non-cash panels get the same state-dependent layout as in the wide branch.
            if (NonCashPanel.contentPanel != null) {
                NonCashPanel.contentPanel.setBounds((int) NonCashPanel.contentPanel.getBounds().getX(), (int) NonCashPanel.contentPanel.getBounds().getY(), (int) NonCashPanel.contentPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 60);
            }
            if (NonCashPanel.contentScroll != null) {
                NonCashPanel.contentScroll.setBounds((int) NonCashPanel.contentScroll.getBounds().getX(), (int) NonCashPanel.contentScroll.getBounds().getY(), (int) NonCashPanel.contentScroll.getBounds().getWidth(), NonCashPanel.contentPanel.getHeight() - 90);
                NonCashPanel.contentScroll.getVerticalScrollBar().setValue(NonCashPanel.contentScroll.getVerticalScrollBar().getMaximum());
            }

            if (NonCashPanel.mainPanel != null) {
                NonCashPanel.mainPanel.setBounds((int) NonCashPanel.mainPanel.getBounds().getX(), ScreenSize.contentSize.height - 175, (int) NonCashPanel.mainPanel.getBounds().getWidth(), (int) NonCashPanel.mainPanel.getBounds().getHeight());
            }
            if (NonCashPanel.active) {
                if (NonCashPanel.contentPanel2 != null) {
                    NonCashPanel.contentPanel2.setBounds((int) NonCashPanel.contentPanel2.getBounds().getX(), NonCashPanel.defaultSpacing, (int) NonCashPanel.contentPanel2.getBounds().getWidth(), 172);
                    NonCashPanel.contentPanel.repaint();
                }

                if (NonCashPanel.footerPanel != null) {
                    NonCashPanel.footerPanel.setBounds((int) NonCashPanel.footerPanel.getBounds().getX(), 142, (int) NonCashPanel.footerPanel.getBounds().getWidth(), (int) NonCashPanel.footerPanel.getBounds().getHeight());
                }

                if (NonCashPanel.contentScroll != null) {
                    NonCashPanel.updateLayout();
                }
                if (NonCashPanel.contentScroll != null) {
                    NonCashPanel.contentScroll.getVerticalScrollBar().setValue(NonCashPanel.contentScroll.getVerticalScrollBar().getMaximum());
                    JScrollBar bar = NonCashPanel.contentScroll.getVerticalScrollBar();
                    bar.setValue(bar.getMaximum());
                    NonCashPanel.contentPanel.repaint();
                }

            } else if (NonCashPanel.itemType == NonCashPanel.BULK_DONATION) {
                if (NonCashPanel.contentPanel2 != null) {
                    NonCashPanel.contentPanel2.setBounds((int) NonCashPanel.contentPanel2.getBounds().getX(), (int) NonCashPanel.contentPanel2.getBounds().getY(), (int) NonCashPanel.contentPanel2.getBounds().getWidth(), 160);
                }

                if (NonCashPanel.forceSave) {
                    if (NonCashPanel.footerPanel != null) {
                        NonCashPanel.footerPanel.setBounds((int) NonCashPanel.footerPanel.getBounds().getX(), ScreenSize.contentSize.height - 175, (int) NonCashPanel.footerPanel.getBounds().getWidth(), (int) NonCashPanel.footerPanel.getBounds().getHeight());
                    }
                } else {
                    if (NonCashPanel.footerPanel != null) {
                        NonCashPanel.footerPanel.setBounds((int) NonCashPanel.footerPanel.getBounds().getX(), 135, (int) NonCashPanel.footerPanel.getBounds().getWidth(), (int) NonCashPanel.footerPanel.getBounds().getHeight());
                    }
                }
            } else {
                if (NonCashPanel.contentPanel2 != null) {
                    NonCashPanel.contentPanel2.setBounds((int) NonCashPanel.contentPanel2.getBounds().getX(), (int) NonCashPanel.contentPanel2.getBounds().getY(), (int) NonCashPanel.contentPanel2.getBounds().getWidth(), ScreenSize.contentSize.height - 150);
                    NonCashPanel.contentPanel.repaint();
                }

                if (NonCashPanel.cardPanel != null) {
                    NonCashPanel.cardPanel.setBounds((int) NonCashPanel.cardPanel.getBounds().getX(), (int) NonCashPanel.cardPanel.getBounds().getY(), (int) NonCashPanel.cardPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 290);
                }
                if (NonCashPanel.bulkScroll != null) {
                    NonCashPanel.bulkScroll.setBounds((int) NonCashPanel.bulkScroll.getBounds().getX(), (int) NonCashPanel.bulkScroll.getBounds().getY(), (int) NonCashPanel.bulkScroll.getBounds().getWidth(), ScreenSize.contentSize.height - 290);
                    NonCashPanel.bulkScroll.getVerticalScrollBar().setValue(NonCashPanel.bulkScroll.getVerticalScrollBar().getMaximum());
                }

                if (NonCashPanel.itemsScroll != null) {
                    NonCashPanel.itemsScroll.setBounds((int) NonCashPanel.itemsScroll.getBounds().getX(), (int) NonCashPanel.itemsScroll.getBounds().getY(), (int) NonCashPanel.itemsScroll.getBounds().getWidth(), ScreenSize.contentSize.height - 315);
                }
                if (NonCashPanel.footerPanel != null) {
                    NonCashPanel.footerPanel.setBounds((int) NonCashPanel.footerPanel.getBounds().getX(), ScreenSize.contentSize.height - 180, (int) NonCashPanel.footerPanel.getBounds().getWidth(), (int) NonCashPanel.footerPanel.getBounds().getHeight());
                }
                if (NonCashPanel.contentScroll != null) {
                    NonCashPanel.contentScroll.getVerticalScrollBar().setValue(NonCashPanel.contentScroll.getVerticalScrollBar().getMaximum());
                    JScrollBar bar = NonCashPanel.contentScroll.getVerticalScrollBar();
                    bar.setValue(bar.getMaximum());
                    NonCashPanel.contentPanel.repaint();
                }
            }
            if (ButtonOwner.gridPanel != null) {
                ButtonOwner.gridPanel.setBounds((int) ButtonOwner.gridPanel.getBounds().getX(), (int) ButtonOwner.gridPanel.getBounds().getY(), (int) ButtonOwner.gridPanel.getBounds().getWidth(), height - 333);
            }
            if (ButtonOwner.scrollPane != null) {
                ButtonOwner.scrollPane.setBounds((int) ButtonOwner.scrollPane.getBounds().getX(), (int) ButtonOwner.scrollPane.getBounds().getY(), (int) ButtonOwner.scrollPane.getBounds().getWidth(), height - 333);
            }

            if (ExpensesMileagePanel.entriesPanel != null) {
                ExpensesMileagePanel.entriesPanel.setBounds((int) ExpensesMileagePanel.entriesPanel.getBounds().getX(), (int) ExpensesMileagePanel.entriesPanel.getBounds().getY(), (int) ExpensesMileagePanel.entriesPanel.getBounds().getWidth(), height - 333);
            }
            if (ExpensesMileagePanel.scrollPane != null) {
                ExpensesMileagePanel.scrollPane.setBounds((int) ExpensesMileagePanel.scrollPane.getBounds().getX(), (int) ExpensesMileagePanel.scrollPane.getBounds().getY(), (int) ExpensesMileagePanel.scrollPane.getBounds().getWidth(), height - 333);
            }
            // Charity and medical lists are resized later here than in the wide branch, with the
            // same height - 333.
            if (CharityPanel.scrollPane != null) {
                CharityPanel.scrollPane.setBounds((int) CharityPanel.scrollPane.getBounds().getX(), (int) CharityPanel.scrollPane.getBounds().getY(), (int) CharityPanel.scrollPane.getBounds().getWidth(), height - 333);
            }
            if (MedicalAndOtherPanel.scrollPane != null) {
                MedicalAndOtherPanel.scrollPane.setBounds((int) MedicalAndOtherPanel.scrollPane.getBounds().getX(), (int) MedicalAndOtherPanel.scrollPane.getBounds().getY(), (int) MedicalAndOtherPanel.scrollPane.getBounds().getWidth(), height - 333);
            }
            if (ValueCheck.mainPanel != null) {
                ValueCheck.mainPanel.setBounds((int) ValueCheck.mainPanel.getBounds().getX(), (int) ValueCheck.mainPanel.getBounds().getY(), (int) ValueCheck.mainPanel.getBounds().getWidth(), height - 315);
            }
            if (CalculatorPanel.mainPanel != null) {
                CalculatorPanel.mainPanel.setBounds((int) CalculatorPanel.mainPanel.getBounds().getX(), (int) CalculatorPanel.mainPanel.getBounds().getY(), (int) CalculatorPanel.mainPanel.getBounds().getWidth(), ScreenSize.contentSize.height);
            }

            if (ReviewAndFinish.tabbedPane != null) {
                ReviewAndFinish.tabbedPane.setBounds((int) ReviewAndFinish.tabbedPane.getBounds().getX(), (int) ReviewAndFinish.tabbedPane.getBounds().getY(), (int) ReviewAndFinish.tabbedPane.getBounds().getWidth(), ScreenSize.contentSize.height);
            }
            // Export, form, report and final-screen panels use the same offsets as in the wide
            // branch.
            if (ExportToTaxCut.mainPanel != null) {
                ExportToTaxCut.mainPanel.setBounds((int) ExportToTaxCut.mainPanel.getBounds().getX(), (int) ExportToTaxCut.mainPanel.getBounds().getY(), (int) ExportToTaxCut.mainPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }
            if (ExportToTaxCut.scrollPane != null) {
                ExportToTaxCut.scrollPane.setBounds((int) ExportToTaxCut.scrollPane.getBounds().getX(), (int) ExportToTaxCut.scrollPane.getBounds().getY(), (int) ExportToTaxCut.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 205);

            }
            if (ExportToTaxCut.saveForImportButton != null) {
                ExportToTaxCut.saveForImportButton.setBounds((int) ExportToTaxCut.saveForImportButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) ExportToTaxCut.saveForImportButton.getBounds().getWidth(), (int) ExportToTaxCut.saveForImportButton.getBounds().getHeight());
            }
            if (ExportToTaxCut.nextButton != null) {
                ExportToTaxCut.nextButton.setBounds((int) ExportToTaxCut.nextButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) ExportToTaxCut.nextButton.getBounds().getWidth(), (int) ExportToTaxCut.nextButton.getBounds().getHeight());
            }
            if (ExportToTaxCut.summaryPanel != null) {
                ExportToTaxCut.summaryPanel.setBounds((int) ExportToTaxCut.summaryPanel.getBounds().getX(), (int) ExportToTaxCut.summaryPanel.getBounds().getY(), (int) ExportToTaxCut.summaryPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }
            if (ExportToTaxCut.nextStepsPanel != null) {
                ExportToTaxCut.nextStepsPanel.setBounds((int) ExportToTaxCut.nextStepsPanel.getBounds().getX(), (int) ExportToTaxCut.nextStepsPanel.getBounds().getY(), (int) ExportToTaxCut.nextStepsPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }

            if (ExportToTaxCut.form8283 != null) {
                ExportToTaxCut.form8283.setBounds((int) ExportToTaxCut.form8283.getBounds().getX(), (int) ExportToTaxCut.form8283.getBounds().getY(), (int) ExportToTaxCut.form8283.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }

            if (IRSForm8283.mainPanel != null) {
                IRSForm8283.mainPanel.setBounds((int) IRSForm8283.mainPanel.getBounds().getX(), (int) IRSForm8283.mainPanel.getBounds().getY(), (int) IRSForm8283.mainPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 40);
            }

            if (IRSForm8283.scrollPane != null) {
                IRSForm8283.scrollPane.setBounds((int) IRSForm8283.scrollPane.getBounds().getX(), (int) IRSForm8283.scrollPane.getBounds().getY(), (int) IRSForm8283.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 150);
            }
            if (IRSForm8283.multipleScrollPane != null) {
                IRSForm8283.multipleScrollPane.setBounds((int) IRSForm8283.multipleScrollPane.getBounds().getX(), (int) IRSForm8283.multipleScrollPane.getBounds().getY(), (int) IRSForm8283.multipleScrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 150);
            }

            if (IRSForm8283.printButton != null) {
                IRSForm8283.printButton.setBounds((int) IRSForm8283.printButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) IRSForm8283.printButton.getBounds().getWidth(), (int) IRSForm8283.printButton.getBounds().getHeight());
            }
            if (IRSForm8283.continueButton != null) {
                IRSForm8283.continueButton.setBounds((int) IRSForm8283.continueButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) IRSForm8283.continueButton.getBounds().getWidth(), (int) IRSForm8283.continueButton.getBounds().getHeight());
            }
            if (IRSForm8283.finishButton != null) {
                IRSForm8283.finishButton.setBounds((int) IRSForm8283.finishButton.getBounds().getX(), ScreenSize.contentSize.height - 82, (int) IRSForm8283.finishButton.getBounds().getWidth(), (int) IRSForm8283.finishButton.getBounds().getHeight());
            }
            if (Reports.contentPanel != null) {
                Reports.contentPanel.setBounds((int) Reports.contentPanel.getBounds().getX(), (int) Reports.contentPanel.getBounds().getY(), (int) Reports.contentPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 50);
            }
            if (Reports.scrollPane != null) {
                Reports.scrollPane.setBounds((int) Reports.scrollPane.getBounds().getX(), (int) Reports.scrollPane.getBounds().getY(), (int) Reports.scrollPane.getBounds().getWidth(), ScreenSize.contentSize.height - 235);
            }

            // Final-screen panels and buttons use the same offsets as in the wide branch.
            if (Finished.contentPanel != null) {
                Finished.contentPanel.setBounds((int) Finished.contentPanel.getBounds().getX(), (int) Finished.contentPanel.getBounds().getY(), (int) Finished.contentPanel.getBounds().getWidth(), ScreenSize.contentSize.height - 50);
            }

            if (Finished.summaryScroll != null) {
                Finished.summaryScroll.setBounds((int) Finished.summaryScroll.getBounds().getX(), (int) Finished.summaryScroll.getBounds().getY(), (int) Finished.summaryScroll.getBounds().getWidth(), ScreenSize.contentSize.height - 180);
            }

            if (Finished.printButton != null) {
                Finished.printButton.setBounds((int) Finished.printButton.getBounds().getX(), ScreenSize.contentSize.height - 102, (int) Finished.printButton.getBounds().getWidth(), (int) Finished.printButton.getBounds().getHeight());
            }
            if (Finished.saveButton != null) {
                Finished.saveButton.setBounds((int) Finished.saveButton.getBounds().getX(), ScreenSize.contentSize.height - 102, (int) Finished.saveButton.getBounds().getWidth(), (int) Finished.saveButton.getBounds().getHeight());
            }
            if (Finished.backButton != null) {
                Finished.backButton.setBounds((int) Finished.backButton.getBounds().getX(), ScreenSize.contentSize.height - 102, (int) Finished.backButton.getBounds().getWidth(), (int) Finished.backButton.getBounds().getHeight());
            }
            if (Finished.closeButton != null) {
                Finished.closeButton.setBounds((int) Finished.closeButton.getBounds().getX(), ScreenSize.contentSize.height - 102, (int) Finished.closeButton.getBounds().getWidth(), (int) Finished.closeButton.getBounds().getHeight());
            }
            if (Finished.footerPanel != null) {
                Finished.footerPanel.setBounds((int) Finished.footerPanel.getBounds().getX(), ScreenSize.contentSize.height - 81, (int) Finished.footerPanel.getBounds().getWidth(), (int) Finished.footerPanel.getBounds().getHeight());
            }

            if (Finished.detailsScroll != null) {
                Finished.detailsScroll.setBounds((int) Finished.detailsScroll.getBounds().getX(), (int) Finished.detailsScroll.getBounds().getY(), (int) Finished.detailsScroll.getBounds().getWidth(), ScreenSize.contentSize.height - 180);
            }
        }

        // One repaint after all the bounds have changed.
        repaint();

    }

    /**
     * It is unimplemented method
     */
    public final void componentMoved(ComponentEvent componentEvent) {
    }

    /**
     * It is unimplemented method
     */
    public final void componentShown(ComponentEvent componentEvent) {
    }

    /**
     * It is unimplemented method
     */
    public final void componentHidden(ComponentEvent componentEvent) {
    }

    /**
     * Shows or hides the Save and Close button.
     */
    public final void setSaveButtonVisible(boolean visible) {
        // saveAndCloseButton exists only after setupFrame has built the save strip, so this must
        // not be called before that.
        saveAndCloseButton.setVisible(visible);
    }

    /**
     * Package-level access to the single-instance lock and its channel, both held since main.
     */
    static final FileLock getInstanceLock() {
        return instanceLock;
    }

    static final FileChannel getInstanceChannel() {
        return instanceChannel;
    }

    /**
     * Static accessors for the summary captions. They take the frame as an argument because the
     * fields belong to each instance.
     */
    static final JLabel getTotalDeductionsLabel(DPro pro) {
        return pro.totalDeductionsLabel;
    }

    static final JLabel getTaxSavingsLabel(DPro pro) {
        return pro.taxSavingsLabel;
    }
}
