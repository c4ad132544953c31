/*
 * Caps a text document's length by checking every insert and replace against maxLength. Edits that
 * would overflow are refused by throwing.
 */
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

class MaxLengthDocumentFilter extends DocumentFilter {
  int maxLength;

  public MaxLengthDocumentFilter(int max) {
    maxLength = max;
   } 

  public final void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
    // Routes inserts through replace with zero removed characters, so one length check covers both
    // paths.
    replace(fb, offset, 0, string, attr);
  } 

  public final void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
    // With maxLength 10 and a 9-character document, replacing 2 characters with 3 gives 9-2+3=10,
    // which is allowed. Null text counts as zero characters.
    if (fb.getDocument().getLength() - length + (text == null ? 0 : text.length()) <= maxLength) {
      fb.replace(offset, length, text, attrs);
     }
    else {
      // An overflowing edit is rejected whole rather than trimmed, and the document is left
      // unchanged.
      throw new BadLocationException("New characters exceeds max size of document", offset);
     }
   }
 }
