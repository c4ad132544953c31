/*
 * Drives the calendar icon on a non-cash panel. Hover and press swap its image and cursor. A
 * release opens the panel's calendar dialog, seeded from the contribution date field when that
 * field holds a valid tax-year date, and writes the picked date back to the field.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

class DateFieldMouseAdapter extends MouseAdapter
{
    DateFieldMouseAdapter(NonCashPanel noncashpanel)
    {
        super();
        panel = noncashpanel;
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
        NonCashPanel.getCalendarIconLabel(panel).setIcon(NonCashPanel.getCalendarIconPressed(panel));
        NonCashPanel.getCalendarIconLabel(panel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
        NonCashPanel.getCalendarIconLabel(panel).setIcon(NonCashPanel.getCalendarIcon(panel));
        NonCashPanel.getCalendarIconLabel(panel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
        NonCashPanel.getCalendarIconLabel(panel).setIcon(NonCashPanel.getCalendarIconRollover(panel));
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
        NonCashPanel.getCalendarIconLabel(panel).setIcon(NonCashPanel.getCalendarIconRollover(panel));
        Date date = null;
        String s = NonCashPanel.getContributionDateField().getText().trim();
        // The placeholder text counts as no date, and so does text the validator rejects, which it
        // signals with an empty result or "Invalid Date Range".
        if(!s.equalsIgnoreCase("mm/dd/yyyy"))
        {
            if(DProUtility.validateTaxYearDate(s).length() == 0 || DProUtility.validateTaxYearDate(s).equals("Invalid Date Range"))
            {
                s = "";
            }
        } else
        {
            s = "";
        }
        if(s.length() > 0)
        {
            // Valid text is replaced by the validator's result, and that string is what gets
            // parsed.
            s = DProUtility.validateTaxYearDate(s);
        }
        if(s.length() > 0)
        {
            try
            {
                // The parsed date is stored on the panel and passed to the dialog as the
                // preselected date.
                panel.selectedDate = panel.dateFormat.parse(s);
                s = NonCashPanel.getCalendarDialog(panel).selectDate(panel.selectedDate, false);
                NonCashPanel.getContributionDateField().setText(s);
            }
            catch(Exception exception)
            {
                // If parsing fails, the dialog opens with no date and its result is not written to
                // the field.
                s = NonCashPanel.getCalendarDialog(panel).selectDate(date, false);
            }
        } else
        {
            s = NonCashPanel.getCalendarDialog(panel).selectDate(date, false);
            NonCashPanel.getContributionDateField().setText(s);
        }
    }

    private final NonCashPanel panel;
}
