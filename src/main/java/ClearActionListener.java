import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the acquire date back to its placeholder.
 */
class ClearActionListener implements ActionListener {
    private final NonCashPanel panel;

    ClearActionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        NonCashPanel.getDateField(panel).setText("mm/dd/yyyy");
    }
}
