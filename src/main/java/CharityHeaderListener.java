/*
 * Reacts to mouse events on the Charity Name column header of an ExpensesMileagePanel. Each
 * handler fetches the header label again through the panel's static getCharityNameHeader accessor.
 * Entering and leaving swap the label's text and cursor, and a click opens a modal help dialog.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the Charity Name header a help link: hover shows rollover text and the hand cursor, and
 * click opens the help dialog.
 */
class CharityHeaderListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    /**
     * Only the panel is kept; the header label is looked up on every event.
     */
    CharityHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // The dialog is modal on the main frame and gives the 37-character limit for new charity
        // names.
        new HelpDialog(DPro.instance, true,
                "<html><body>Charity Name</body></html>".replaceAll("<br>", " "),
                "<html><body>Select a charity from the drop-down list, or select"
                + " <b>Enter New</b> to  <br>enter a new charity (up to 37 characters).</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        ExpensesMileagePanel.getCharityNameHeader(expensesPanel).setText(UiResources.charityNameHoverText);
        ExpensesMileagePanel.getCharityNameHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getCharityNameHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        // Puts back the plain title that mouseEntered replaced with the rollover text.
        ExpensesMileagePanel.getCharityNameHeader(expensesPanel)
                .setText("<html><body>Charity Name</body></html>");
        ExpensesMileagePanel.getCharityNameHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Press and release do nothing; clicks alone open help.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
