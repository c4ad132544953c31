import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the form and goes back to the Export page, the first step of Review and Finish. Where the
 * form stands on the Export page itself, the rebuild of that page drops it.
 */
class CloseButtonActionListener implements ActionListener {
    private final IRSForm8283 form;
    CloseButtonActionListener(IRSForm8283 form){
        this.form = form;
    }
    public final void actionPerformed(ActionEvent evt) {
        if (ReviewAndFinish.tabbedPane.getSelectedIndex() == 0) {
            ExportToTaxCut.getInstance(IRSForm8283.getFrame(form), DPro.instance.tabbedPane, IRSForm8283.getContentPanel(form));
        } else {
            ReviewAndFinish.tabbedPane.setSelectedIndex(0);
        }
        IRSForm8283.getContentPanel(form).repaint();
    }
}
