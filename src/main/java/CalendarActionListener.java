import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Opens the date picker for the acquire date and puts the picked date in the field. A field
 * without a valid date opens the picker on no date.
 */
class CalendarActionListener implements ActionListener {
    private final NonCashPanel panel;

    CalendarActionListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        Date date = null;
        try {
            date = panel.dateFormat.parse(DProUtility.validateDateNotAfter2008(NonCashPanel.getAcquireDateField(panel).getText().trim()));
        } catch (Exception ex) {
            // no usable date in the field
        }
        NonCashPanel.getAcquireDateField(panel).setText(NonCashPanel.getCalendarDialog(panel).selectDate(date, false));
    }
}
