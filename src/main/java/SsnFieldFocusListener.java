import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Selects the whole Social Security number on focus, so typing replaces it.
 */
class SsnFieldFocusListener implements FocusListener {
    private final IRSForm8283 form;

    SsnFieldFocusListener(IRSForm8283 form) {
        this.form = form;
    }

    public final void focusGained(FocusEvent e) {
        ((JTextField) e.getSource()).selectAll();
    }

    public final void focusLost(FocusEvent e) {
    }

}
