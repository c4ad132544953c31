/*
 * Text field that records whether it started with a round-trip placeholder text, along with its
 * column count and a label, and uses a RoundTripDocument as its model. Static accessors give other
 * classes those fields.
 */
import javax.swing.JTextField;
import javax.swing.text.Document;

class RoundTripField extends JTextField
{

    public RoundTripField(int columns, String text, String labelText)
    {
        super(columns);
        this.columns = columns;
        // Either spelling, [Round Trip] or [Roundtrip], marks the field as round trip; the match
        // is exact and case-sensitive, and text must not be null.
        if(text.equals("[Round Trip]"))
            roundTrip = true;
        else
        if(text.equals("[Roundtrip]"))
            roundTrip = true;
        else
            roundTrip = false;
        label = labelText;
        setText(text);
    }

    public RoundTripField(int columns, String labelText)
    {
        super(columns);
        this.columns = columns;
        roundTrip = false;
        label = labelText;
    }

    /**
     * JTextField calls this from its own constructor, so the document is built before columns,
     * roundTrip and label are assigned here.
     */
    public final Document createDefaultModel()
    {
        return new RoundTripDocument(this);
    }

    private int columns;
    private boolean roundTrip;
    private String label;

    static final int getColumns(RoundTripField roundTripField)
    {
        return roundTripField.columns;
    }

    static final boolean isRoundTrip(RoundTripField roundTripField)
    {
        return roundTripField.roundTrip;
    }

    static final boolean setRoundTrip(RoundTripField roundTripField, boolean flag)
    {
        // Returns the value just stored.
        return roundTripField.roundTrip = flag;
    }

    static final String getLabel(RoundTripField roundTripField)
    {
        return roundTripField.label;
    }
}
