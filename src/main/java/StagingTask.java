import org.apache.log4j.Logger;

/**
 * Stages the updates found by the prepare object. Once done it closes the download dialog and,
 * unless the user cancelled there, offers the restart that installs the staged updates.
 */
class StagingTask implements Runnable {

    static Logger logger = Logger.getLogger(StagingTask.class.getName());

    private final AutoUpdater updater;
    private final AutoUpdatePrepare prepare;

    StagingTask(AutoUpdater updater, AutoUpdatePrepare prepare) {
        this.updater = updater;
        this.prepare = prepare;
    }

    public final void run() {
        String error = null;
        try {
            prepare.stageUpdates();
        } catch (UpdateException ue) {
            logger.error(ue.getReason());
            error = ue.getReason();
        }
        try {
            // The download dialog shows on UpdateTask's thread; hiding it before it shows would
            // leave it open.
            while (!updater.finished && (updater.updateHelper == null || !updater.updateHelper.isVisible())) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            logger.error(e);
        }
        if (updater.finished || error != null) {
            prepare.cleanUp();
        }
        if (!updater.finished) {
            updater.updateHelper.setVisible(false);
            if (error != null) {
                new MessageDialog(AutoUpdater.getMainFrame(), true, "AutoUpdate",
                        "<html><body>An Error Occurred while Updating<br>" + error + "</body></html>", 1);
            } else {
                // the staged updates are installed by the restart
                updater.runUpdate(false);
            }
        }
    }
}
