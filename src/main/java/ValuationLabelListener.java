/*
 * Turns a label into a help link: hovering underlines it and shows a hand cursor, leaving restores
 * the plain look, and clicking opens a help dialog.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes the Valuation Method heading of the item donations form a help link.
 */
class ValuationLabelListener extends MouseAdapter {
    private final NonCashPanel panel;

    ValuationLabelListener(NonCashPanel panel) {
        this.panel = panel;
    }

    /**
     * The event source is cast to JLabel, so this listener must only be added to a JLabel, or a
     * ClassCastException is thrown.
     */
    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body><u>Valuation Method</u></body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Sets the same HTML text without the underline, so the heading looks unchanged after
     * hovering.
     */
    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setText("<html><body>Valuation Method</body></html>");
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        // The dialog's parent is DPro.instance rather than the panel.
        new HelpDialog(DPro.instance, true, "<html><body>Valuation Method</body></html>", HelpText.valuationMethodHelp);
    }
}
