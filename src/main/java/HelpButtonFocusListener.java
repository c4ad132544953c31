import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Swaps the header help button icon on focus changes, on the Reports and Export pages alike; the
 * event source must be a JButton.
 */
class HelpButtonFocusListener implements FocusListener {
    private final JPanel page;

    HelpButtonFocusListener(JPanel page) {
        this.page = page;
    }

    public final void focusGained(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.HELP_ROLLOVER_ICON);
    }

    public final void focusLost(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.HELP_ICON);
    }

}
