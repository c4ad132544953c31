/*
 * Turns the Amount label of a MedicalAndOtherPanel into a help link. Entering swaps in the
 * rollover text and a hand cursor, leaving restores the plain label text and the default cursor,
 * and a click opens a modal help dialog over DPro.instance; press and release do nothing.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the recurring Amount label a help link: hover shows rollover text and the hand cursor, and
 * click opens the help dialog.
 */
class AmountLabelListener2 implements MouseListener {
    /**
     * The label is looked up through this panel on every event, so these changes reach whatever
     * label the panel holds at that moment.
     */
    private final MedicalAndOtherPanel medicalPanel;

    AmountLabelListener2(MedicalAndOtherPanel panel) {
        medicalPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // The title holds no <br>, so the replacement leaves it as it is.
        new HelpDialog(DPro.instance, true,
                "<html><body>Amount</body></html>".replaceAll("<br>", " "),
                "<html><body>Enter the dollar amount of the expense.</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        MedicalAndOtherPanel.getAmountLabel(medicalPanel).setText(UiResources.amountHoverText);
        MedicalAndOtherPanel.getAmountLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        MedicalAndOtherPanel.getAmountLabel(medicalPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        MedicalAndOtherPanel.getAmountLabel(medicalPanel)
                .setText("<html><body>Amount</body></html>");
        MedicalAndOtherPanel.getAmountLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
