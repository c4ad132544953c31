import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Opens the donation of the clicked row for editing. The button is named with the donation's id.
 */
class EditActionListener implements ActionListener {
    private final NonCashPanel panel;

    EditActionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        NonCashPanel.invokeLoadDonationDetails(panel, (JButton) e.getSource());
    }
}
