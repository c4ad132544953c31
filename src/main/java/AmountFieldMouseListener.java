import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Opens a help window when the mouse is clicked on the "Amount Donated" field that explains the field.
 * 
 */
class AmountFieldMouseListener implements MouseListener {
  /** The owner of the listener.  */
  private final ButtonOwner b;

  /**
   * Constructor.
   * 
   * @param owner
   *          The owner of the listener.
   */
  AmountFieldMouseListener(ButtonOwner owner) {
    // The owner supplies the text component whose label changes on hover.
    b = owner;
   }

  /** Opens the help dialog. */
  public final void mouseClicked(MouseEvent me) {
    // The <br> is replaced with a space, so the title reads "Amount Donated" on one line.
    HelpDialog d = new HelpDialog(DPro.instance,
        true,
        "<html><body>Amount<br>Donated</body></html>".replaceAll("<br>", " "),
        "<html><body>" + "Enter the dollar amount of the donation.<br><br><b>" + "Note:</b> DeductionPro does not accept "
            + "amounts over $10 million.</body></html>");
   }

  /** changes the text to hover text. */
  public final void mouseEntered(MouseEvent me) {
    // Shows the hover text and a hand cursor to signal that clicking opens help.
    ButtonOwner.getTextComponent(b).setText(UiResources.amountHoverText);
    ButtonOwner.getTextComponent(b).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // Repaints at once so the text change shows while the mouse is still inside.
    ButtonOwner.getTextComponent(b).repaint();
   }

  /** changes the text to normal text. */
  public final void mouseExited(MouseEvent me) {
    // Restores the two-line label; this text must match the label's original text or the label
    // changes after the first hover.
    ButtonOwner.getTextComponent(b).setText("<html><body>Amount<br>Donated</body></html>");
    ButtonOwner.getTextComponent(b).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

  /** Unused. */
  public final void mousePressed(MouseEvent me) {
   }

  /** Unused. */
  public final void mouseReleased(MouseEvent me) {
   }

}
