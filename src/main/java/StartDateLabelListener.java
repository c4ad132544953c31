/*
 * Handles mouse events on the Start Date label of a MedicalAndOtherPanel, which it reaches through
 * that panel's static accessor on each event. Entering and leaving swap the label's HTML between
 * underlined and plain forms, and its cursor between hand and default. A click builds a HelpDialog
 * owned by DPro.instance about entering the first payment date.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the recurring Start Date label a help link: hover underlines it and shows the hand cursor,
 * and click opens the help dialog.
 */
class StartDateLabelListener implements MouseListener {
    private final MedicalAndOtherPanel medicalPanel;

    StartDateLabelListener(MedicalAndOtherPanel panel) {
        medicalPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        new HelpDialog(DPro.instance, true,
                "<html><body>&nbsp;&nbsp;&nbsp;Start Date&nbsp;&nbsp;&nbsp;</body></html>".replaceAll("<br>", " "),
                "<html><body>"
                + "Enter the date (in mm/dd/yyyy format) that you first <br>paid the expense, or click the calendar icon to select a date."
                + "</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        // The three &nbsp; on each side match the text that mouseExited restores, so hovering only
        // adds and removes the underline.
        MedicalAndOtherPanel.getStartDateLabel(medicalPanel).setText("<html><body>&nbsp;&nbsp;&nbsp;<u>Start Date</u>&nbsp;&nbsp;&nbsp;</body></html>");
        MedicalAndOtherPanel.getStartDateLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        MedicalAndOtherPanel.getStartDateLabel(medicalPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        MedicalAndOtherPanel.getStartDateLabel(medicalPanel)
                .setText("<html><body>&nbsp;&nbsp;&nbsp;Start Date&nbsp;&nbsp;&nbsp;</body></html>");
        MedicalAndOtherPanel.getStartDateLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Only the click acts here, so press and release do nothing.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
