/*
 * Drives the calendar labels beside date fields on the expenses and mileage panel. Hovering swaps
 * the label icon and cursor. Pressing first validates whichever field last had focus, read from
 * the static ExpensesMileagePanel.lastFocusEvent. Releasing finds the text field paired with the
 * label and opens the panel's date picker preset to that field's date. The picked text is written
 * back into the field, and focus returns to it.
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

class DateLabelMouseHandler extends MouseAdapter {

  private final ExpensesMileagePanel panel;

  DateLabelMouseHandler(ExpensesMileagePanel delegate) {
    panel = delegate;
  }

  public final void mouseEntered(MouseEvent e) {
     ((JLabel) e.getSource()).setIcon(UiResources.labelHoverIcon);
     ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  public final void mouseExited(MouseEvent e) {
     ((JLabel) e.getSource()).setIcon(UiResources.labelIcon);
     ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public final void mousePressed(MouseEvent e) {

		// The parent's name prefixed with "DT" is compared with the last focused field's name; for
		// example, a parent named "3" gives "DT3".
		String currentTableName = "DT" + ((JLabel) e.getSource()).getParent().getName();
		String lastInputName = null;
		// With no focus event recorded yet there is nothing to validate, so the press does
		// nothing.
		if (ExpensesMileagePanel.lastFocusEvent != null) {
			lastInputName = ((JComponent) ExpensesMileagePanel.lastFocusEvent.getSource()).getName();
		}
		else {
			return;
		}
		InputVerifier verifier = ((JComponent) ExpensesMileagePanel.lastFocusEvent.getSource()).getInputVerifier();
		// Validation is skipped when the last focused component is the field this label belongs
		// to. Any verifier present must be a FieldVerifier, or the cast throws.
		if (verifier != null && !lastInputName.equals(currentTableName)) {
			FieldVerifier fv = (FieldVerifier) verifier;
			fv.validateExpensesAndMileage((JComponent) ExpensesMileagePanel.lastFocusEvent.getSource());
		}
	}

  public final void mouseReleased(MouseEvent e) {
    JLabel jlabel = (JLabel) e.getSource();
		Component[] components = ((JLabel) e.getSource()).getParent().getComponents();
		for (int iComponent = 0; iComponent < components.length; ++iComponent) {
			// The paired text field is the first sibling JTextField whose name equals the label's
			// name. If none matches, the date field already set on the panel is used unchanged.
			if (components[iComponent] instanceof JTextField && components[iComponent].getName() != null && components[iComponent].getName().equals(jlabel.getName())) {
				ExpensesMileagePanel.setDateField(panel, (JTextField) components[iComponent]);
				break;
			}
		}
    String date = ExpensesMileagePanel.getDateField(panel).getText().trim();
		// The placeholder, an empty validator result, or the validator's "Invalid Date Range"
		// result all count as no date, so the picker opens without a preset date.
		if (date.equalsIgnoreCase("mm/dd/yyyy") || DProUtility.validateTaxYearDate(date).length() == 0 || DProUtility.validateTaxYearDate(date).equals("Invalid Date Range")) {
			date = "";
		}
		if (date.length() > 0) {
			// The string returned by validateTaxYearDate replaces the typed text before it is
			// parsed.
			date = DProUtility.validateTaxYearDate(date);
		}
		if (date.length() > 0) {
			try {
        // The parsed date is stored on the panel and passed to the picker so it opens on that day;
        // the picker's returned text overwrites the field.
        panel.date = panel.dateFormat.parse(date);
        date = ExpensesMileagePanel.getDatePicker(panel).selectDate(panel.date, false);

        ExpensesMileagePanel.getDateField(panel).setText(date);
        ExpensesMileagePanel.getDateField(panel).requestFocusInWindow();
			}
			catch (Exception ex) {
				// A parse or picker failure only prints the stack trace, leaving the field text as
				// it was.
				ex.printStackTrace();
			}
		}
		else {
			// Without a usable date the picker opens with no preset date, and its result
			// overwrites the field, placeholder included.
			date = ExpensesMileagePanel.getDatePicker(panel).selectDate((Date) null, false);
			ExpensesMileagePanel.getDateField(panel).setText(date);
      ExpensesMileagePanel.getDateField(panel).requestFocusInWindow();
		}
   }
}
