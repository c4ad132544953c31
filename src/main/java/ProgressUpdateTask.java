/**
 * Copies the owner's progressValue into its progress bar. The value is read when run executes, not
 * when the task is built.
 */
class ProgressUpdateTask implements Runnable {
    private final TransmissionThread x;
    ProgressUpdateTask(TransmissionThread x) {
        this.x = x;
    }
    public final void run() {
        TransmissionThread.getOwner(x).progressBar.setValue(TransmissionThread.getOwner(x).progressValue);
    }
}
