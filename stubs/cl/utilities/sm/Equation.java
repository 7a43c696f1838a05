package cl.utilities.sm;

/**
 * Text split at its '=' into two parsed sides. A side that does not parse is kept as a
 * BadExpression; the constructor does not throw for it.
 */
public class Equation {

	private final Object left;
	private final Object right;

	public Equation(String text, int options) {
		int equals = text.indexOf('=');
		left = parse(equals < 0 ? text : text.substring(0, equals), options);
		right = equals < 0 ? null : parse(text.substring(equals + 1), options);
	}

	private static Object parse(String side, int options) {
		try {
			return new SymbolManipulator(options).noOp(side);
		} catch (BadExpressionError e) {
			return new BadExpression(e.getMessage());
		}
	}

	/** The left side as MathML, or a BadExpression. */
	public Object getLeft() {
		return left;
	}

	/** The right side as MathML, a BadExpression, or null when there is no '='. */
	public Object getRight() {
		return right;
	}
}
