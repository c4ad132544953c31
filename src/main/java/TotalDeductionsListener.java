import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Shows the total deductions help on click, and makes the label look like a link while the
 * pointer is over it.
 */
class TotalDeductionsListener implements MouseListener {

	private final DPro frame;

	TotalDeductionsListener(DPro pro) {
		frame = pro;
	}

	public final void mouseClicked(MouseEvent e) {
		// HelpDialog based on supplied text. This
		// occurs if user clicks on the label.
		new HelpDialog(DPro.instance, true,
				"Total Deductions", "<html><body>"
						+ "The program adds up the deductions you enter "
						+ "in the " + " <br>" + "program: money "
						+ "donations, item donations, stock " + " <br>"
						+ "donations, and expenses and mileage." + "</body></html>");
	}

	public final void mouseEntered(MouseEvent e) {
		// Changes cursor and adds underline to text.
		DPro.getTotalDeductionsLabel(frame)
				.setText(
						"<html><body>"
								+ "<font size='3' face='Arial, Arial, Helvetica' color='#FFFFFF'>"
								+ "<b><u>Total Deductions:</u></b>" + "</font>"
								+ "</body></html>");
		DPro.getTotalDeductionsLabel(frame).setCursor(
				Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		DPro.getTotalDeductionsLabel(frame).repaint();
	}

	public final void mouseExited(MouseEvent e) {
		// Removes cursor and underline from text.
		DPro.getTotalDeductionsLabel(frame)
				.setText(
						"<html><body>"
								+ "<font size='3' face='Arial, Arial, Helvetica' color='#FFFFFF'>"
								+ "<b>Total Deductions:</b>" + "</font>"
								+ "</body></html>");
		DPro.getTotalDeductionsLabel(frame).setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public final void mousePressed(MouseEvent e) {

	}

	public final void mouseReleased(MouseEvent e) {

	}
}
