import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Empties the entry row of the item grid. The button is named with the row index.
 */
class ClearRowActionListener implements ActionListener {
    private final NonCashPanel panel;

    ClearRowActionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        int row = Integer.parseInt(((JButton) e.getSource()).getName());
        NonCashPanel.getDescriptionFields(panel)[row].setText("[Enter Description]");
        NonCashPanel.getQuantityFields(panel)[row].setText("");
        NonCashPanel.getValueFields(panel)[row].setText("");
        NonCashPanel.getDescriptionFields(panel)[row].requestFocusInWindow();
    }
}
