import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of a RoundTripField: caps the text at the field's column count and shows the field's
 * message when an insert would pass it. The field's values are read at insert time, because
 * JTextField builds its document before the field assigns them.
 */
class RoundTripDocument extends PlainDocument
{

    RoundTripDocument(RoundTripField roundTripField)
    {
        field = roundTripField;
    }

    public final void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
    {
        if(text == null)
            return;
        // The "[Round Trip]" placeholder the constructor sets goes in whole, even where it is
        // longer than the field allows; later inserts are capped.
        if(RoundTripField.isRoundTrip(field))
        {
            RoundTripField.setRoundTrip(field, false);
            super.insertString(offset, text, attributes);
            return;
        }
        // An insert that is too long is rejected as a whole, as in MaxLengthDocumentFilter.
        if(getLength() + text.length() <= RoundTripField.getColumns(field))
            super.insertString(offset, text, attributes);
        else
        if(RoundTripField.getLabel(field).length() > 0)
            new MessageDialog(DPro.instance, true, "Error Message", RoundTripField.getLabel(field), 1);
    }

    private final RoundTripField field;
}
