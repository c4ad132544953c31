/** Thrown when looking for or staging updates fails; the reason is shown to the user. */
public class UpdateException extends Exception {

    public UpdateException(String reason) {
        super(reason);
    }

    public final String getReason() {
        return getMessage();
    }
}
