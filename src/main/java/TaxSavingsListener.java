/*
 * Makes the main window's "Est. Tax Savings:" label act like a link. Entering underlines it and
 * shows a hand cursor, leaving restores the plain bold text and default cursor, and clicking opens
 * a modal HelpDialog explaining how the estimate is made. The label is fetched from the frame
 * given at construction, while the dialog is owned by and centred on DPro.instance.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class TaxSavingsListener implements MouseListener {

	private final DPro frame;

	TaxSavingsListener(DPro pro) {
		frame = pro;
	}

	/**
	 * The dialog is modal, so this handler returns only once the user closes it.
	 */
	public final void mouseClicked(MouseEvent e) {
		// HelpDialog based on supplied text and OS.  This
		// occurs if user clicks on the label.
		new HelpDialog(DPro.instance, true,
				"Estimated Tax Savings", "<html><body>"
						+ "DeductionPro calculates your estimated tax savings based on "
						+ " <br>" + "IRS averages and assumptions, as well "
						+ "as the filing status and " + " <br>"
						+ "estimated total income that you enter "
						+ "in the program. The " + " <br>"
						+ "amount calculated is an estimate, "
						+ "and may not reflect the actual " + " <br>"
						+ "amount you save when you complete "
						+ "your tax return. <br><br>"

						+ "When calculating your estimated tax "
						+ "savings, DeductionPro " + " <br>"
						+ "makes the assumption that your itemized "
						+ "deductions, other than " + " <br>"
						+ "charitable donations, are equal "
						+ "to the standard deduction " + " <br>"
						+ "applicable for your filing status." + "</body></html>");
	}

	public final void mouseEntered(MouseEvent e) {
		// Changes cursor and adds underline to text.
		DPro.getTaxSavingsLabel(frame)
				.setText(
						"<html><body>"
								+ "<font size='3' face='Arial, Arial, Helvetica' color='#FFFFFF' >"
								+ "<b><u>Est. Tax Savings:</u></b>" + "</font>"
								+ "</body></html>");
		DPro.getTaxSavingsLabel(frame).setCursor(
				Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		DPro.getTaxSavingsLabel(frame).repaint();
	}

	public final void mouseExited(MouseEvent e) {
		// Removes cursor and underline from text.
		DPro.getTaxSavingsLabel(frame)
				.setText(
						"<html><body>"
								+ "<font size='3' face='Arial, Arial, Helvetica' color='#FFFFFF' >"
								+ "<b>Est. Tax Savings:</b>" + "</font>"
								+ "</body></html>");
		// Only the cursor is reset here; unlike mouseEntered, no explicit repaint follows the text
		// change.
		DPro.getTaxSavingsLabel(frame).setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Press and release are ignored; the click alone opens the help.
	 */
	public final void mousePressed(MouseEvent e) {

	}

	public final void mouseReleased(MouseEvent e) {

	}
}
