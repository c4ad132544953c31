/*
 * Gives the "Learn more." label link-like behaviour: entering swaps in the hover text and a hand
 * cursor, exiting restores the plain text and default cursor, and a click opens a help dialog
 * about importing the previous year's data. Press and release are deliberately handled with no
 * action.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ImportLinkListener implements MouseListener {

	private final DProAccountSetup setup;

	ImportLinkListener(DProAccountSetup delegateObj) {
		setup = delegateObj;
	}

	public final void mouseExited(MouseEvent e) {

		setup.learnMoreLabel.setText("<html><body>Learn more.</body></html>");
		setup.learnMoreLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

	public final void mouseReleased(MouseEvent e) {
		return;
	}

	public final void mousePressed(MouseEvent e) {
		return;
	}

	public final void mouseClicked(MouseEvent e) {
		new HelpDialog(DPro.instance, true, "Import from DeductionPro2006", "<html><body>If you used DeductionPro 2006 last year and you entered  <br>2007deductions into it, you can import that data into  <br>DeductionPro 2007. <br><br>DeductionPro 2007 imports your account information, charity  <br>names and addresses, and any 2007 deductions that you  <br>entered in DeductionPro 2006. If you entered recurring  <br>donations in DeductionPro 2006, then each individual line <br>item is imported as a separate entry.</body></html>");
		return;
	}

	public final void mouseEntered(MouseEvent e) {
		// The label is repainted after the hover text is set.
		setup.learnMoreLabel.setText(UiResources.learnMoreHoverText);
		setup.learnMoreLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setup.learnMoreLabel.repaint();
	}

}
