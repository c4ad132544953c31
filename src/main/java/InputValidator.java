/**
 * Checks of the text typed into the account setup fields.
 */
public class InputValidator {

    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }
}
