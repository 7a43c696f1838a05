package cl.utilities.sm;

/**
 * Thrown when text is not one well-formed expression; the message gives the reason.
 */
public class BadExpressionError extends RuntimeException {

	public BadExpressionError(String reason) {
		super(reason);
	}
}
