import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Re-fires the item listener when the listened component is resized while the combo's selected item
 * is not a percentage.
 */
class PercentComboResizeAdapter extends ComponentAdapter {
    private final JComboBox        combo;
    private final ItemListener     listener;
    private final ComboOwner owner;

    PercentComboResizeAdapter(ComboOwner owner, JComboBox combo, ItemListener listener) {
        this.owner = owner;
        this.combo = combo;
        this.listener = listener;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        // The selected item must be a String; a null selection throws here.
        if (!((String) combo.getSelectedItem()).endsWith("%")) {
            // The listener is called with a null event, so it must not read the event.
            listener.itemStateChanged(null);
        }
    }
}
