/**
 * Shows the updater's modal download dialog (ConfirmDialog) while StagingTask stages the updates.
 * Its "No" button marks the updater finished, which cancels the update.
 */
class UpdateTask implements Runnable {

    private final AutoUpdater updater;

    UpdateTask(AutoUpdater updater) {
        this.updater = updater;
    }

    public final void run() {
        new ConfirmDialog(updater);
    }
}
