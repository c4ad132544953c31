/*
 * Checks that a document capped at five characters takes an insert and a replace that end exactly
 * at the cap, and that its text is unchanged after an insert that would pass it.
 */
import static org.junit.Assert.assertEquals;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.junit.Test;

public class MaxLengthDocumentFilterTest {

    @Test
    public void keepsTextWithinTheLimitAndRefusesTextPastIt() throws Exception {
        AbstractDocument doc = new PlainDocument();
        doc.setDocumentFilter(new MaxLengthDocumentFilter(5));
        doc.insertString(0, "abcd", null);
        // Replacing two characters with three takes "abcd" from 4 to 5 characters, exactly the
        // limit, so it is kept.
        doc.replace(1, 2, "XYZ", null);
        assertEquals("aXYZd", doc.getText(0, doc.getLength()));
        try {
            doc.insertString(5, "e", null);
        } catch (BadLocationException expected) {
            // refused as a whole
        }
        // Whether or not the insert threw, the text must still be the five characters from before.
        assertEquals("aXYZd", doc.getText(0, doc.getLength()));
    }
}
