import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Done on the details panel: once the details pass their checks, the result panel shows the
 * donation value the button carries as its name.
 */
class ClearActionListener implements ActionListener {
    private final NonCashPanel panel;

    ClearActionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        if (NonCashPanel.invokeValidateInputs(panel, true)) {
            NonCashPanel.invokeBuildResultPanel(panel, ((JButton) e.getSource()).getName());
        }
    }
}
