import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormReviewActionListener implements ActionListener {
    private final IRSForm8283 x;
    FormReviewActionListener(IRSForm8283 x){
        this.x = x;
    }
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Old children are removed first so the review layout does not stack on the previous page.
        x.removeAll();
        x.initialize("ReviewAndFinish");
        IRSForm8283.getContentPanel(x).repaint();
    }
}
