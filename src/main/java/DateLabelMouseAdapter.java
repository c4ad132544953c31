/*
 * Makes each calendar icon label in the expenses and mileage rows open a date picker. Hover swaps
 * the calendar icon and the cursor. Press first validates whichever field last had focus, and
 * release finds the row's date text field, seeds the picker from its current text and writes the
 * picked date back. The label, its row panel and the date field are tied together only by
 * component names.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

class DateLabelMouseAdapter extends MouseAdapter {
    private final ExpensesMileagePanel expensesPanel;

    DateLabelMouseAdapter(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setIcon(UiResources.calendarRolloverIcon);
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setIcon(UiResources.calendarIcon);
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // The parent panel's name identifies the row and forms the start-date field name, e.g. row
        // "3" gives "startDT3".
        String ll_row = ((JLabel) e.getSource()).getParent().getName();

        if (ExpensesMileagePanel.lastFocusEvent != null) {
            String n = ((JComponent) ExpensesMileagePanel.lastFocusEvent.getSource()).getName();
            InputVerifier v = ((JComponent) ExpensesMileagePanel.lastFocusEvent.getSource()).getInputVerifier();

            // A field that last had focus is checked before the picker opens, except this row's
            // own start-date field. Its verifier must be a FieldVerifier or the cast fails.
            if (v != null && !n.equals("startDT" + ll_row)) {
                ((FieldVerifier) v).validateExpensesAndMileage((JComponent) ExpensesMileagePanel.lastFocusEvent.getSource());
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        JLabel ll_l = (JLabel) e.getSource();
        Component[] ll_panelComponents = ll_l.getParent().getComponents();
        for (int idx = 0; idx < ll_panelComponents.length; idx++) {
            // Only a JTextField whose name equals the label's name is the target. If none matches,
            // the panel's previously set date field is used.
            if (!(ll_panelComponents[idx] instanceof JTextField) || ll_panelComponents[idx].getName() == null
                    || !ll_panelComponents[idx].getName().equals(ll_l.getName())) {
                continue;
            }
            ExpensesMileagePanel.setDateField(expensesPanel, (JTextField) ll_panelComponents[idx]);
            break;
        }
        String ll_date = ExpensesMileagePanel.getDateField(expensesPanel).getText().trim();
        // The placeholder, a date the validator rejects with an empty result, and one outside the
        // allowed range all count as no date.
        if (ll_date.equalsIgnoreCase("mm/dd/yyyy")
                || DProUtility.validateTaxYearDate(ll_date).length() == 0
                || DProUtility.validateTaxYearDate(ll_date).equals("Invalid Date Range")) {
            ll_date = "";
        }

        if (ll_date.length() > 0) {
            ll_date = DProUtility.validateTaxYearDate(ll_date);
        }

        if (ll_date.length() > 0) {
            try {
                // Parsing with the panel's format sets panel.date, which preselects the picker. A
                // parse failure is printed and leaves the field and focus unchanged.
                expensesPanel.date = expensesPanel.dateFormat.parse(ll_date);
                ll_date = ExpensesMileagePanel.getDatePicker(expensesPanel).selectDate(expensesPanel.date,
                        false);
                ExpensesMileagePanel.getDateField(expensesPanel).setText(ll_date);
                ExpensesMileagePanel.getDateField(expensesPanel).requestFocusInWindow();
                ExpensesMileagePanel.onRowFieldChangedFor(expensesPanel, e.getSource());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // With no usable date the picker opens with nothing selected, and its return value
            // still overwrites the field.
            ll_date = ExpensesMileagePanel.getDatePicker(expensesPanel).selectDate((Date) null,
                    false);
            ExpensesMileagePanel.getDateField(expensesPanel).setText(ll_date);
            ExpensesMileagePanel.getDateField(expensesPanel).requestFocusInWindow();
            ExpensesMileagePanel.onRowFieldChangedFor(expensesPanel, e.getSource());
        }
    }

}
