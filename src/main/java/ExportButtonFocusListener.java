/*
 * Marks the export JButton as focused by swapping to the focus icon on gain and back to the plain
 * icon on loss. It also prints a line to standard output on each loss.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class ExportButtonFocusListener implements FocusListener {
    private final ExportToTaxCut exportToTaxCut;

    ExportButtonFocusListener(ExportToTaxCut exportToTaxCut) {
        this.exportToTaxCut = exportToTaxCut;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.exportFocusIcon);
    }

    @Override
    public final void focusLost(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.exportIcon);
        System.out.println("arrived........");
    }

}
