import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JLabel;

/**
 * The calendar icon beside the second date field: a click opens the date picker and puts the
 * picked date in that field. A field without a valid date opens the picker on no date.
 */
class NewDateListener extends MouseAdapter {
    private final NonCashPanel panel;

    NewDateListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mouseClicked(MouseEvent e) {
        Date date = null;
        try {
            date = panel.dateFormat.parse(DProUtility.validateTaxYearDate(NonCashPanel.getSecondaryField(panel).getText().trim()));
        } catch (Exception ex) {
            // no usable date in the field
        }
        NonCashPanel.getSecondaryField(panel).setText(NonCashPanel.getCalendarDialog(panel).selectDate(date, false));
    }
}
