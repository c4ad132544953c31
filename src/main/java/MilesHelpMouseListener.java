/*
 * Makes the miles column header act like a link. Hovering puts in UiResources.milesHeaderHoverText
 * and a hand cursor, and leaving restores the plain "Miles" label and the default cursor. Clicking
 * opens a modal HelpDialog over DPro.instance that explains the field. Each handler fetches the
 * header again through ExpensesMileagePanel.getMilesHeader rather than keeping it.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class MilesHelpMouseListener implements MouseListener {
	private final ExpensesMileagePanel expensesPanel;

	MilesHelpMouseListener(ExpensesMileagePanel panel) {
		expensesPanel = panel;
	}

	public final void mouseClicked(MouseEvent e) {
		// replaceAll turns any <br> in the title into a space, and this title contains none, so it
		// passes through unchanged. The dialog object is not kept after construction.
		new HelpDialog(DPro.instance, true, "<html><body>Miles</body></html>"
				.replaceAll("<br>", " "),
				"<html><body>Enter the total number of miles traveled to and from the charity. <br><br>"
						+ "<b>Tip:</b> The mileage rate for 2007 is 14 cents per mile.");
	}

	public final void mouseEntered(MouseEvent e) {
		ExpensesMileagePanel.getMilesHeader(expensesPanel).setText(UiResources.milesHeaderHoverText);
		ExpensesMileagePanel.getMilesHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ExpensesMileagePanel.getMilesHeader(expensesPanel).repaint();
	}

	public final void mouseExited(MouseEvent e) {
		// This literal must match the header's normal text, because exit restores it directly
		// instead of saving the text that was there on entry.
		ExpensesMileagePanel.getMilesHeader(expensesPanel).setText("<html><body>Miles</body></html>");
		ExpensesMileagePanel.getMilesHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public final void mousePressed(MouseEvent e) {
	}

	public final void mouseReleased(MouseEvent e) {
	}
}
