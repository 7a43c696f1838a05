package cl.utilities.sm;

/**
 * The side of an Equation that does not parse, with the reason.
 */
public class BadExpression {

	private final String reason;

	public BadExpression(String reason) {
		this.reason = reason;
	}

	public String toString() {
		return reason;
	}
}
