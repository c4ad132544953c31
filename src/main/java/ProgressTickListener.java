import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressTickListener implements ActionListener {

    // Variable that references the main class.
    private final PrintPreviewDialog dialog;

    // Constructor - requires the instance of the main class.
    ProgressTickListener(PrintPreviewDialog dialog) {

        this.dialog = dialog;

    }

    /**
     * elapsed grows by 50 per tick, so closing waits at least 40 ticks and also needs done to be
     * set.
     */
    public final void actionPerformed(ActionEvent ae) {

        dialog.elapsed += 50;

        if ((dialog.done) && (dialog.elapsed >= 2000)) {

            dialog.timer.stop();

            // Any result other than "No", ignoring case, shows the print preview; "No" cancels and
            // clears both open flags.
            if (!PrintPreviewDialog.getResult(dialog).equalsIgnoreCase("No")) {

                dialog.printTask.showPreview(true);
                dialog.dispose();

            } else if (PrintPreviewDialog.getResult(dialog).equalsIgnoreCase("No")) {

                try {

                    dialog.cancelled = true;

                    ComboOwner.open = false;
                    PrintPreviewDialog.open = false;

                    dialog.printTask.showPreview(false);
                    dialog.printTask.window.dispose();
                    dialog.dispose();

                } catch (Exception e) {
                }

            }

        }

    }

}
