/*
 * Clears the form's components and rebuilds it for the "ReviewAndFinish" step. It then repaints
 * the content panel so the new layout appears.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormReviewActionListener implements ActionListener {
    private final IRSForm8283 form;
    FormReviewActionListener(IRSForm8283 form){
        this.form = form;
    }
    @Override
    public final void actionPerformed(ActionEvent evt) {
        form.removeAll();
        form.initialize("ReviewAndFinish");
        IRSForm8283.getContentPanel(form).repaint();
    }
}
