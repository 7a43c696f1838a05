/*
 * Pins the MathML that WebEQUtils writes for expression and equation text: token and layout
 * elements, an mstyle wrapper with font and colour only when they are given, and the empty string
 * for text that does not parse. Some checks also confirm that SymbolManipulator's static comma
 * flag is off again after a conversion that needed commas.
 */
package grant.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cl.utilities.sm.SymbolManipulator;

import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

public class WebEQUtilsTest {

	/**
	 * With a null font and colour no mstyle wrapper is written.
	 */
	private static String plain(String expr) {
		return WebEQUtils.convertExprOrEquationToMathML(expr, null, null);
	}

	@Test
	public void expressionBecomesStyledMathML() {
		Font font = new Font("Serif", Font.BOLD, 14);
		// Bold Serif 14 in blue gives these attributes in this order, with the colour as six hex
		// digits, blue being #0000FF.
		assertEquals("<mstyle fontfamily='Serif' fontweight='bold' fontstyle='normal' fontsize='14' "
				+ "fontcolor='#0000FF' ><mn>3</mn><mi>x</mi><mo>+</mo><mn>1</mn></mstyle>",
				WebEQUtils.convertExprToMathML("3x+1", font, Color.blue));
	}

	@Test
	public void equationIsJoinedByEqualsWithNoStyle() {
		assertEquals("<mi>y</mi><mo>=</mo><mn>2</mn><mi>x</mi>", plain("y=2x"));
	}

	@Test
	public void plusmnAndCommaNumbers() {
		assertEquals("<mn>&plusmn;</mn><mn>2</mn>", plain("plusmn2"));
		// "1,000" stays one mn element, yet the flag read next must be false again afterwards.
		assertEquals("<mn>1,000</mn><mo>+</mo><mn>2.5</mn>", plain("1,000 + 2.5"));
		assertFalse(SymbolManipulator.getUseCommas());
		// "1,00" has only two digits after the comma, so the comma is not part of the number and
		// the text fails, giving "".
		assertEquals("", WebEQUtils.convertExprToMathML("1,00", null, null));
	}

	@Test
	public void layoutAndPrecedence() {
		// '/' wraps what came before: "2x" has two elements and so gets an mrow, the single "3"
		// does not, and "-1" stays outside the fraction.
		assertEquals("<mfrac><mrow><mn>2</mn><mi>x</mi></mrow><mn>3</mn></mfrac><mo>-</mo><mn>1</mn>",
				plain("2x/3-1"));
		// Powers group to the right, x^(2^n), and the leading minus stays outside the msup.
		assertEquals("<mo>-</mo><msup><mi>x</mi><msup><mn>2</mn><mi>n</mi></msup></msup>", plain("-x^2^n"));
		assertEquals("<msup><mi>x</mi><mrow><mo>-</mo><mn>1</mn></mrow></msup><mi>y</mi>", plain("x^-1 y"));
		assertEquals("<mn>2</mn><msqrt><mrow><mo>(</mo><mi>x</mi><mo>+</mo><mn>1</mn><mo>)</mo></mrow></msqrt>",
				plain("2\u221A(x+1)"));
		// After '-' an operand is needed, so the second bar opens a nested group; each later bar
		// follows an operand and closes one, and the 3 is an implied product.
		assertEquals("<mo>|</mo><mi>a</mi><mo>-</mo><mo>|</mo><mi>b</mi><mo>|</mo><mo>|</mo><mn>3</mn>",
				plain("|a-|b||3"));
		assertEquals("<mi>a</mi><mo>*</mo><mo>(</mo><mi>b</mi><mo>|</mo><mi>c</mi><mo>|</mo><mo>)</mo>",
				plain("a*(b|c|)"));
	}

	@Test
	public void badTextGivesEmptyString() {
		// Each text is empty, unbalanced, short of an operand, holds an unknown character, or
		// holds '=' or '<', which the expression form rejects; the text is the failure message.
		String[] bad = { "", " ", "(x+1", "x+1)", "|x", "3+", "*2", "x//2", "2$", "x=1", "x<1", "()" };
		for (String text : bad)
			assertEquals(text, "", WebEQUtils.convertExprToMathML(text, null, Color.red));
		// An equation needs exactly one '=' with a side that parses on each part.
		assertEquals("", plain("y="));
		assertEquals("", plain("=2"));
		assertEquals("", plain("a=b=c"));
		assertTrue(plain("a=b").contains("<mo>=</mo>"));
	}
}
