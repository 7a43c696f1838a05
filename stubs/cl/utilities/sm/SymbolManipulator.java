package cl.utilities.sm;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the outside symbol manipulator: it parses expression text as typed
 * and writes it as MathML markup with no math root, rewriting nothing. Only the members that this
 * library calls are here.
 */
public class SymbolManipulator {

	private static boolean useCommas = false;

	/** Kept for callers; this replacement never standardizes or combines terms. */
	public boolean autoStandardize = true;
	public boolean autoCombineLikeTerms = true;

	public SymbolManipulator(int options) {
	}

	/** MathML (2) is the only output this replacement writes. */
	public void setOutputType(int type) {
	}

	public static boolean getUseCommas() {
		return useCommas;
	}

	/** While true, commas between groups of three digits belong to the number, as in 1,000. */
	public static void setUseCommas(boolean use) {
		useCommas = use;
	}

	/** The expression as typed, as MathML; throws BadExpressionError when it is not well formed. */
	public String noOp(String expr) {
		return new Parser(expr).parse();
	}

	/** Like noOp, and also an equation: both sides joined by an equals sign. */
	public String noOpExprOrEquation(String text) {
		int equals = text.indexOf('=');
		if (equals < 0)
			return noOp(text);
		return noOp(text.substring(0, equals)) + "<mo>=</mo>" + noOp(text.substring(equals + 1));
	}

	/**
	 * Recursive descent over the text: sums of terms; terms of factors joined by '*', '/' or side
	 * by side; unary minus and square root; powers, which bind tightest and to the right.
	 * Each level returns its MathML elements one by one, so a child of a layout element can be
	 * wrapped in an mrow when it has more than one.
	 */
	private static class Parser {
		private final String text;
		private int pos = 0;
		/** True directly inside | |, where the next bar closes the group. */
		private boolean inBars = false;

		Parser(String expr) {
			text = expr.replaceAll("\\s", "");
		}

		String parse() {
			if (text.isEmpty())
				throw new BadExpressionError("empty expression");
			List<String> out = sum();
			if (pos < text.length())
				throw error();
			return String.join("", out);
		}

		private char peek(int ahead) {
			return pos + ahead < text.length() ? text.charAt(pos + ahead) : 0;
		}

		private BadExpressionError error() {
			if (pos >= text.length())
				return new BadExpressionError("missing operand or bracket at the end of " + text);
			return new BadExpressionError("unexpected '" + text.charAt(pos) + "' at " + pos + " in " + text);
		}

		private List<String> sum() {
			List<String> out = term();
			while (peek(0) == '+' || peek(0) == '-') {
				out.add(mo(text.charAt(pos++)));
				out.addAll(term());
			}
			return out;
		}

		private List<String> term() {
			List<String> out = unary();
			while (true) {
				char c = peek(0);
				if (c == '*') {
					pos++;
					out.add(mo(c));
					out.addAll(unary());
				} else if (c == '/') {
					pos++;
					out = one("<mfrac>" + child(out) + child(unary()) + "</mfrac>");
				} else if (isNumberStart() || Character.isLetter(c) || c == '(' || c == '\u221A'
						|| (c == '|' && !inBars)) {
					// side by side: an implied product, with no operator shown
					out.addAll(unary());
				} else {
					return out;
				}
			}
		}

		private List<String> unary() {
			if (peek(0) == '-') {
				pos++;
				List<String> out = one(mo('-'));
				out.addAll(unary());
				return out;
			}
			if (peek(0) == '\u221A') {
				pos++;
				return one("<msqrt>" + child(unary()) + "</msqrt>");
			}
			List<String> base = primary();
			if (peek(0) != '^')
				return base;
			pos++;
			return one("<msup>" + child(base) + child(unary()) + "</msup>");
		}

		private List<String> primary() {
			char c = peek(0);
			if (isNumberStart())
				return one("<mn>" + number() + "</mn>");
			if (Character.isLetter(c)) {
				pos++;
				return one("<mi>" + c + "</mi>");
			}
			if (c != '(' && c != '|')
				throw error();
			char close = c == '(' ? ')' : '|';
			boolean outer = inBars;
			inBars = c == '|';
			pos++;
			List<String> out = one(mo(c));
			out.addAll(sum());
			if (peek(0) != close)
				throw error();
			pos++;
			inBars = outer;
			out.add(mo(close));
			return out;
		}

		private boolean isNumberStart() {
			return Character.isDigit(peek(0)) || (peek(0) == '.' && Character.isDigit(peek(1)));
		}

		private String number() {
			int start = pos;
			skipDigits();
			while (useCommas && peek(0) == ',' && Character.isDigit(peek(1)) && Character.isDigit(peek(2))
					&& Character.isDigit(peek(3)) && !Character.isDigit(peek(4))) {
				pos += 4;
			}
			if (peek(0) == '.') {
				pos++;
				skipDigits();
			}
			return text.substring(start, pos);
		}

		private void skipDigits() {
			while (Character.isDigit(peek(0)))
				pos++;
		}

		private static String mo(char c) {
			return "<mo>" + c + "</mo>";
		}

		private static List<String> one(String element) {
			List<String> list = new ArrayList<String>();
			list.add(element);
			return list;
		}

		private static String child(List<String> elements) {
			String joined = String.join("", elements);
			return elements.size() == 1 ? joined : "<mrow>" + joined + "</mrow>";
		}
	}
}
