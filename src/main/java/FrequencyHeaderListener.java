/*
 * The label is looked up again on every event through ExpensesMileagePanel.getFrequencyHeader on
 * the stored panel, rather than kept here. Hover and exit switch between underlined and plain
 * versions of the same padded HTML text.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the Frequency header a help link: hover underlines it and shows the hand cursor, and
 * click opens the help dialog.
 */
class FrequencyHeaderListener implements MouseListener {
    private final ExpensesMileagePanel expensesPanel;

    FrequencyHeaderListener(ExpensesMileagePanel panel) {
        expensesPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // The title holds no <br>, so replaceAll leaves it unchanged. The help body comes from
        // HelpText.donationFrequencyHelp.
        new HelpDialog(DPro.instance, true,
                "<html><body>&nbsp;&nbsp;&nbsp;Frequency&nbsp;&nbsp;&nbsp;</body></html>".replaceAll("<br>", " "),
                HelpText.donationFrequencyHelp);
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        // The text, cursor and repaint are all applied to the same label fetched from the panel.
        ExpensesMileagePanel.getFrequencyHeader(expensesPanel).setText("<html><body>&nbsp;&nbsp;&nbsp;<u>Frequency</u>&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getFrequencyHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ExpensesMileagePanel.getFrequencyHeader(expensesPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        ExpensesMileagePanel.getFrequencyHeader(expensesPanel)
                .setText("<html><body>&nbsp;&nbsp;&nbsp;Frequency&nbsp;&nbsp;&nbsp;</body></html>");
        ExpensesMileagePanel.getFrequencyHeader(expensesPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Empty; MouseListener requires both press and release handlers.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
