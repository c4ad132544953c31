/*
 * Ties the enabled state of a NonCashPanel's acquire-date field and name label to an item
 * selection. A SELECTED change enables both, and any other state change, in practice DESELECTED,
 * disables both, so the two always switch together.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToggleEnableListener implements ItemListener {
   private final NonCashPanel panel;

    ToggleEnableListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            NonCashPanel.getAcquireDateField(this.panel).setEnabled(true);
            NonCashPanel.getNameLabel(this.panel).setEnabled(true);
        } else {
            NonCashPanel.getAcquireDateField(this.panel).setEnabled(false);
            NonCashPanel.getNameLabel(this.panel).setEnabled(false);
        }
    }
}
