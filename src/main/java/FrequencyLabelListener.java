/*
 * The label is looked up again on every event through MedicalAndOtherPanel.getFrequencyLabel on
 * the stored panel, rather than kept here. Hover and exit switch between underlined and plain
 * versions of the same padded HTML text.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the recurring Frequency label a help link: hover underlines it and shows the hand cursor,
 * and click opens the help dialog.
 */
class FrequencyLabelListener implements MouseListener {
    private final MedicalAndOtherPanel medicalPanel;

    FrequencyLabelListener(MedicalAndOtherPanel panel) {
        medicalPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        // The title holds no <br>, so replaceAll leaves it unchanged. The help body is the shared
        // HelpText.donationFrequencyHelp.
        new HelpDialog(DPro.instance, true,
                "<html><body>&nbsp;&nbsp;&nbsp;Frequency&nbsp;&nbsp;&nbsp;</body></html>".replaceAll("<br>", " "),
                HelpText.donationFrequencyHelp);
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        // The text, cursor and repaint are all applied to the same label fetched from the panel.
        MedicalAndOtherPanel.getFrequencyLabel(medicalPanel).setText("<html><body>&nbsp;&nbsp;&nbsp;<u>Frequency</u>&nbsp;&nbsp;&nbsp;</body></html>");
        MedicalAndOtherPanel.getFrequencyLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        MedicalAndOtherPanel.getFrequencyLabel(medicalPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        MedicalAndOtherPanel.getFrequencyLabel(medicalPanel)
                .setText("<html><body>&nbsp;&nbsp;&nbsp;Frequency&nbsp;&nbsp;&nbsp;</body></html>");
        MedicalAndOtherPanel.getFrequencyLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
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
