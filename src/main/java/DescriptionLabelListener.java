/*
 * Makes the Description column header of an ExpensesMileagePanel behave as a help link. Entering
 * the header swaps in hover text and a hand cursor, leaving restores the plain header and the
 * default cursor, and a click opens a modal HelpDialog on DPro.instance that explains the
 * description field.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class DescriptionLabelListener implements MouseListener {
   private final ExpensesMileagePanel panel;

    DescriptionLabelListener(ExpensesMileagePanel panel) {
        this.panel = panel;
    }

    public final void mouseClicked(MouseEvent e) {
        // The title contains no <br>, so replaceAll returns it unchanged.
        final String htmlTitle = "<html><body>Description</body></html>".replaceAll("<br>", " ");
        final StringBuffer htmlContent = new StringBuffer(); 
        
        htmlContent.append("<html><body>Enter a description of the expense, up to ");
        // The 40-character limit is only stated in the help text; nothing in this listener
        // enforces it.
        htmlContent.append("40");        
        htmlContent.append(" characters.<br><br>");      
        htmlContent.append("<b>Tip:</b> Be sure to enter enough detail to remind you ");
        htmlContent.append("of why you <br>incurred the expense ");
        htmlContent.append("in case the IRS questions your deduction.</body></html>");

        new HelpDialog(
            DPro.instance, true, 
            htmlTitle, 
            htmlContent.toString()
        );       
    }

    public final void mouseEntered(MouseEvent e) {
        ExpensesMileagePanel.getDescriptionHeader(this.panel).setText(UiResources.descriptionHoverText);
        ExpensesMileagePanel.getDescriptionHeader(this.panel).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The repaint makes the new header text show at once; the exit handler relies on setText
        // alone.
        ExpensesMileagePanel.getDescriptionHeader(this.panel).repaint();
    }

    public final void mouseExited(MouseEvent e) { 
        ExpensesMileagePanel.getDescriptionHeader(this.panel).setText("<html><body>Description</body></html>");
        ExpensesMileagePanel.getDescriptionHeader(this.panel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * MouseListener requires press and release handlers, but neither needs any action here.
     */
    public final void mousePressed(MouseEvent e) {
    }

    public final void mouseReleased(MouseEvent e) {
    }
}
