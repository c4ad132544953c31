import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToggleEnableListener implements ItemListener {
   private final NonCashPanel panel;

    ToggleEnableListener(NonCashPanel panel) {
        this.panel = panel;
    }

    /**
     * Both controls always follow the item state. Selected enables the date field and message
     * label, and any other state change disables both.
     */
    public final void itemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            NonCashPanel.getDateField(this.panel).setEnabled(true);
            NonCashPanel.getMessageLabel(this.panel).setEnabled(true);
        } else {
            NonCashPanel.getDateField(this.panel).setEnabled(false);
            NonCashPanel.getMessageLabel(this.panel).setEnabled(false);
        }
    }
}
