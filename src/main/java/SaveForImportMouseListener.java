import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Hover shows the export button's focus icon with the hand cursor, so hover looks the same as
 * keyboard focus; the event source must be a JButton.
 */
class SaveForImportMouseListener extends MouseAdapter {
    private final ExportToTaxCut exportToTaxCut;

    SaveForImportMouseListener(ExportToTaxCut exportToTaxCut) {
        this.exportToTaxCut = exportToTaxCut;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.exportFocusIcon);
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.exportIcon);
    }

}
