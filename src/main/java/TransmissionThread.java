import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Steps the transmission popup's progress bar from its minimum to its maximum, then closes the
 * popup and opens the page that posts the survey data (openAndFinish).
 */
class TransmissionThread extends Thread {

    static Logger logger = Logger.getLogger(TransmissionThread.class.getName());

    private final PopUpMessage owner;

    TransmissionThread(PopUpMessage owner) {
        this.owner = owner;
    }

    static final PopUpMessage getOwner(TransmissionThread thread) {
        return thread.owner;
    }

    public final void run() {
        try {
            // The thread starts before the modal popup shows; hiding it earlier would leave it
            // open for good.
            while (!owner.isVisible()) {
                Thread.sleep(50);
            }
            for (int i = owner.minimum; i <= owner.maximum; i++) {
                owner.progressValue = i;
                SwingUtilities.invokeLater(new ProgressUpdateTask(this));
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            logger.error(e);
        }
        owner.finished = true;
        owner.setVisible(false);
        owner.dispose();
        owner.openAndFinish(owner.url);
    }
}
