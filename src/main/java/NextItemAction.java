/*
 * Moves the given combo box to its next entry on each action and stops at the last one. With 3
 * items at index 2, the check 2 < 2 fails and nothing changes; an empty box has index -1 and count
 * 0, and -1 < -1 also fails.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class NextItemAction implements ActionListener {
   private final JComboBox comboBox;
   private final ComboOwner owner;

    NextItemAction(ComboOwner owner, JComboBox comboBox) {
        this.owner = owner;
        this.comboBox = comboBox;
    }

    public final void actionPerformed(ActionEvent e) {
        if (this.comboBox.getSelectedIndex() < (this.comboBox.getItemCount() - 1)) {
            this.comboBox.setSelectedIndex(this.comboBox.getSelectedIndex() + 1);
        }
    }
}
