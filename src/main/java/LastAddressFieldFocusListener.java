import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Scrolls the form to its end when the last charity address gets focus, so that field and the
 * foot of the form are in view.
 */
class LastAddressFieldFocusListener implements FocusListener {
    private final IRSForm8283 form;

    LastAddressFieldFocusListener(IRSForm8283 form) {
        this.form = form;
    }

    public final void focusGained(FocusEvent e) {
        IRSForm8283.scrollPane.getVerticalScrollBar().setValue(IRSForm8283.scrollPane.getVerticalScrollBar().getMaximum());
    }

    public final void focusLost(FocusEvent e) {
    }

}
