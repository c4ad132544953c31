/*
 * Turns the End Date label of MedicalAndOtherPanel into a help link. Entering shows
 * UiResources.endDateRolloverText with the hand cursor, and leaving restores the padded "End Date"
 * text and the default cursor. A click opens a HelpDialog on entering the date the expense was
 * last paid.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the recurring End Date label a help link: hover shows rollover text and the hand cursor,
 * and click opens the help dialog.
 */
class EndDateLabelListener2 implements MouseListener {
    private final MedicalAndOtherPanel medicalPanel;

    EndDateLabelListener2(MedicalAndOtherPanel panel) {
        medicalPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // The dialog title uses the same &nbsp;-padded text that the label shows at rest.
        new HelpDialog(DPro.instance, true,
                "<html><body>&nbsp;&nbsp;&nbsp;End Date&nbsp;&nbsp;&nbsp;</body></html>".replaceAll("<br>", " "),
                "<html><body>"
                + "Enter the date (in mm/dd/yyyy format) that you last <br>paid the expense, or click the calendar icon to select a date."
                + "</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        MedicalAndOtherPanel.getEndDateLabel(medicalPanel).setText(UiResources.endDateRolloverText);
        MedicalAndOtherPanel.getEndDateLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        MedicalAndOtherPanel.getEndDateLabel(medicalPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        // Three non-breaking spaces on each side pad the resting text.
        MedicalAndOtherPanel.getEndDateLabel(medicalPanel)
                .setText("<html><body>&nbsp;&nbsp;&nbsp;End Date&nbsp;&nbsp;&nbsp;</body></html>");
        MedicalAndOtherPanel.getEndDateLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Press and release need no action.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
