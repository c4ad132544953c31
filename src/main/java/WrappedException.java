/**
 * Checked exception that carries another throwable as its cause.
 */
public class WrappedException extends Exception {
	
	/**
	 * Keeps e as the cause, so the message is e.toString().
	 */
	public WrappedException(Throwable e) {
		super(e);
	}
}
