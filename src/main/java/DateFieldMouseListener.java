/*
 * Turns a small label beside a date text field into a date-picker trigger. Hovering swaps the
 * label's icon and cursor. Pressing first runs cash-donation validation on the field that last had
 * focus. Releasing opens the owner's picker, seeded with the field's current text. The label and
 * its text field carry the same component name inside one parent container, and the parent's own
 * name is the row suffix that identifies that row's start-date field. The chosen field, the picked
 * date and the event source are stored back on the owner through ButtonOwner's static accessors.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

class DateFieldMouseListener extends MouseAdapter {
   private final ButtonOwner owner;

    DateFieldMouseListener(ButtonOwner owner) {
        this.owner = owner;
   }

    public final void mouseEntered(MouseEvent e) {
        ((JLabel)e.getSource()).setIcon(UiResources.hoverIcon);
        ((JLabel)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
 
    public final void mouseExited(MouseEvent e) {
        ((JLabel)e.getSource()).setIcon(UiResources.normalIcon);
        ((JLabel)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void mousePressed(MouseEvent e) {
        // The parent container's name is the row suffix, so the field named "startDT" plus that
        // suffix is the one field exempt from validation below.
        final String value = ((JLabel)e.getSource()).getParent().getName();
        // lastFocusEvent is static state shared across all owners; until some field has reported a
        // focus event, pressing validates nothing.
        if (ButtonOwner.lastFocusEvent != null) {          
            String textFieldName = ((JComponent)ButtonOwner.lastFocusEvent.getSource()).getName();
            InputVerifier textFieldVerifier = ((JComponent)ButtonOwner.lastFocusEvent.getSource()).getInputVerifier();
            if (textFieldVerifier != null) {
                // The focused component's name must be non-null here. Any verifier it carries is
                // cast to FieldVerifier, so a verifier of another type would throw
                // ClassCastException.
                if (!textFieldName.equals("startDT" + value)) {
                    ((FieldVerifier) textFieldVerifier).validateCashDonations(
                        (JComponent)ButtonOwner.lastFocusEvent.getSource()
                    );
                }
            }
        }
    }
 
    public final void mouseReleased(MouseEvent e) {
        final JLabel label = ((JLabel)e.getSource());
        final Component[] components = label.getParent().getComponents();
        Component component;
        // Siblings are scanned in container order, and the first JTextField whose name equals the
        // label's wins. If none match, the date field stored earlier on the owner is used
        // unchanged.
        for (final Component component2 : components) {
            component = component2;
            if (
                (component instanceof JTextField) && 
                (component.getName() != null) && 
                (component.getName().equals(label.getName()))
            ) {
                ButtonOwner.setDateField(this.owner, (JTextField) component);
                break;
            }
        }        
        String newDate = ButtonOwner.getDateField(this.owner).getText().trim();
        // The placeholder text, an empty result from validateTaxYearDate, or its "Invalid Date
        // Range" message all count as no usable date, so the picker is opened unseeded.
        if (
            newDate.equalsIgnoreCase("mm/dd/yyyy") ||
            DProUtility.validateTaxYearDate(newDate).length() == 0 ||
            DProUtility.validateTaxYearDate(newDate).equals("Invalid Date Range")
        ) newDate = "";

        if (newDate.length() > 0) {
            // The raw text is replaced by the string validateTaxYearDate returns, and that string
            // is what dateFormat parses next.
            newDate = DProUtility.validateTaxYearDate(newDate);
        }
        
        if (newDate.length() > 0) {
            // If parsing or the picker throws, the stack trace is printed and nothing else
            // happens: the field text, focus and event source stay as they were.
            try {
                this.owner.date = this.owner.dateFormat.parse(newDate);
                // The picker's returned string overwrites the field text. Focus then goes back to
                // the field and the label is recorded as the event source, in that order in both
                // branches.
                final String date = ButtonOwner.getDatePicker(this.owner).selectDate(this.owner.date, false);
                ButtonOwner.getDateField(this.owner).setText(date);
                ButtonOwner.getDateField(this.owner).requestFocusInWindow();
                ButtonOwner.setEventSource(this.owner, e.getSource());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // A null date is passed because no valid date was entered.
            final String date = ButtonOwner.getDatePicker(this.owner).selectDate((Date) null, false);
            ButtonOwner.getDateField(this.owner).setText(date);
            ButtonOwner.getDateField(this.owner).requestFocusInWindow();
            ButtonOwner.setEventSource(this.owner, e.getSource());
        }
    }
}
