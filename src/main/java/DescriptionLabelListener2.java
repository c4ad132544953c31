/*
 * Turns the Description label of MedicalAndOtherPanel into a help link. Entering swaps in
 * UiResources.descriptionHoverText and shows the hand cursor, and leaving puts back the plain
 * "Description" text and the default cursor. A click opens a HelpDialog about the 25-character
 * description and the detail it should give.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the recurring Description label a help link: hover shows rollover text and the hand
 * cursor, and click opens the help dialog.
 */
class DescriptionLabelListener2 implements MouseListener {
    /**
     * The label is looked up through MedicalAndOtherPanel.getDescriptionLabel on every event
     * rather than being held here.
     */
    private final MedicalAndOtherPanel medicalPanel;

    DescriptionLabelListener2(MedicalAndOtherPanel panel) {
        medicalPanel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        new HelpDialog(DPro.instance, true,
                "<html><body>Description</body></html>".replaceAll("<br>", " "),
                "<html><body>Enter a description of the expense, up to 25 characters."
                + "<br><br><b>Tip:</b> Be sure to enter enough detail to remind you of why you "
                + "<br>incurred the expense in case the IRS questions your deduction.</body></html>");
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        MedicalAndOtherPanel.getDescriptionLabel(medicalPanel).setText(UiResources.descriptionHoverText);
        MedicalAndOtherPanel.getDescriptionLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        MedicalAndOtherPanel.getDescriptionLabel(medicalPanel).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        // Leaving sets this fixed text, not whatever text the label had before the pointer
        // entered.
        MedicalAndOtherPanel.getDescriptionLabel(medicalPanel)
                .setText("<html><body>Description</body></html>");
        MedicalAndOtherPanel.getDescriptionLabel(medicalPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Only clicks matter, so press and release are left empty.
     */
    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
    }

}
