/**
 * Copies the owner's progressValue into its progressBar when run, reading the value at run time
 * rather than at construction.
 */
class ProgressUpdateTask implements Runnable {
    private final TransmissionThread thread;
    ProgressUpdateTask(TransmissionThread thread) {
        this.thread = thread;
    }
    public final void run() {
        TransmissionThread.getOwner(thread).progressBar.setValue(TransmissionThread.getOwner(thread).progressValue);
    }
}
