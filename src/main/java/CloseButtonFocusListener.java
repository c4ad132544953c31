import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

/**
 * Shows keyboard focus on the form's close button with its hover icon; the event source must be a JButton.
 */
class CloseButtonFocusListener implements FocusListener {
    private final IRSForm8283 form;

    CloseButtonFocusListener(IRSForm8283 form) {
        this.form = form;
    }

    public final void focusGained(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.CLOSE_HOVER_ICON);
    }

    public final void focusLost(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.CLOSE_ICON);
    }

}
