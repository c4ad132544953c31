/*
 * Handles the calendar icon labels beside the date fields on the expenses and mileage panel. Hover
 * swaps the icon and cursor. Pressing first validates whichever field last had focus. Releasing
 * finds the sibling text field whose name matches the label, cleans its text, and opens the
 * panel's date picker seeded with that date or with none. It then writes the chosen date back,
 * refocuses the field and reports the row change to the panel.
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

// Mouse listener for the date labels beside the date fields.
class EndDateIconListener extends MouseAdapter {

    // Variable that references the main class.
    private final ExpensesMileagePanel expensesPanel;

    // Constructor - requires the instance of the enclosed class.
    EndDateIconListener(ExpensesMileagePanel expensesPanel) {

        this.expensesPanel = expensesPanel;

    }

    public final void mouseEntered(MouseEvent e) {

        ((JLabel) e.getSource()).setIcon(UiResources.dateLabelHoverIcon);
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    }

    public final void mouseExited(MouseEvent e) {

        ((JLabel) e.getSource()).setIcon(UiResources.dateLabelIcon);
        ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    public final void mousePressed(MouseEvent e) {

        // The parent container's name is appended to endDT to form the field name compared below;
        // for example, a parent named 3 gives endDT3.
        String name = ((JLabel) e.getSource()).getParent().getName();

        if (ExpensesMileagePanel.lastFocusEvent != null) {

            String sourceName = ((JComponent) ExpensesMileagePanel.lastFocusEvent.
                    getSource()).getName();

            InputVerifier verifier = ((JComponent) ExpensesMileagePanel.lastFocusEvent.
                    getSource()).getInputVerifier();

            // Validation is skipped when the last focused field is this row's own end date field,
            // so its calendar can be opened without validating it first.
            if ((verifier != null) && 
                (!sourceName.equals("endDT" + name))) {

                ((FieldVerifier) verifier).validateExpensesAndMileage(
                        (JComponent) ExpensesMileagePanel.lastFocusEvent.getSource());

            }

        }

    }

    public final void mouseReleased(MouseEvent e) {

        JLabel label = (JLabel) e.getSource();

        Component[] components = label.getParent().getComponents();

        for (int i = 0; i < components.length; i++) {

            if ((components[i] instanceof JTextField)
                && ((components[i].getName() != null) 
                && (components[i].getName().equals(label.getName())))) {

                // If no sibling matches, the field set by an earlier release stays in use.
                ExpensesMileagePanel.setDateField(expensesPanel, (JTextField) components[i]);

                break;

            }

        }

        // Correct Date on Date Picker.          
        String dateValue = ExpensesMileagePanel.getDateField(expensesPanel).getText().trim();

        // The placeholder, an empty validation result and the range error all count as no usable
        // date, so the picker then opens with nothing preselected.
        if ((dateValue.equalsIgnoreCase("mm/dd/yyyy"))
            || (DProUtility.validateTaxYearDate(dateValue).length() == 0)
            || (DProUtility.validateTaxYearDate(dateValue).equals("Invalid Date Range"))) {

            dateValue = "";

        }

        if (dateValue.length() > 0) {

            // Otherwise the string returned by validateTaxYearDate replaces the typed text, and
            // that is what gets parsed below.
            dateValue = DProUtility.validateTaxYearDate(dateValue);

        }
        
        if (dateValue.length() > 0) {
            
            try {

                // The parsed date is stored on the panel before the picker opens. A parse failure
                // is only printed, leaving the field text unchanged.
                expensesPanel.date = expensesPanel.dateFormat.parse(dateValue);

                String dateString = ExpensesMileagePanel.getDatePicker(expensesPanel).
                        selectDate(expensesPanel.date, false);

                ExpensesMileagePanel.getDateField(expensesPanel).setText(dateString);

                ExpensesMileagePanel.getDateField(expensesPanel).requestFocusInWindow();

                ExpensesMileagePanel.onRowFieldChangedFor(expensesPanel, e.getSource());

            } catch (Exception ie) {

                ie.printStackTrace();

            }

        } else {

            // Both branches finish the same way: write the picker's result, refocus the field and
            // report the change for this label's row.
            String dateString = ExpensesMileagePanel.getDatePicker(expensesPanel).selectDate((Date) null, false);

            ExpensesMileagePanel.getDateField(expensesPanel).setText(dateString);

            ExpensesMileagePanel.getDateField(expensesPanel).requestFocusInWindow();

            ExpensesMileagePanel.onRowFieldChangedFor(expensesPanel, e.getSource());

        }            
            
    }

}
