import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Once the long-term holding period is chosen, no acquire date is needed, so the field goes back
 * to its placeholder.
 */
class LongTermRadioListener implements ItemListener {
    private final NonCashPanel panel;

    LongTermRadioListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            NonCashPanel.getAcquireDateField(panel).setText("mm/dd/yyyy");
        }
    }
}
