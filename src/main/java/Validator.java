/**
 * Checks of the charity details entered for Form 8283.
 */
public class Validator {

    /**
     * An address is any text that is not blank.
     */
    public static boolean isValidAddress(String address) {
        return InputValidator.hasText(address);
    }
}
