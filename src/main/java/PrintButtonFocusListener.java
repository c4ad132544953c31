import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

/**
 * Shows keyboard focus on the print button with its rollover icon; the event source must be a JButton.
 */
class PrintButtonFocusListener implements FocusListener {
    private final IRSForm8283 form;

    PrintButtonFocusListener(IRSForm8283 form) {
        this.form = form;
    }

    public final void focusGained(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.PRINT_ROLLOVER_ICON);
    }

    public final void focusLost(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.PRINT_ICON);
    }

}
