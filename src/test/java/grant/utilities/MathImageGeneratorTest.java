/*
 * Checks that MathImageGenerator turns tagged expression or MathML text into image bytes of the
 * asked type, by decoding the bytes back with ImageIO or reading their header bytes. It also pins
 * two cases: an expression that does not parse, or is empty, still gives a tiny image instead of
 * failing, and only the expression element's own text is drawn.
 */
package grant.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class MathImageGeneratorTest {

	/**
	 * ImageIO.read returns null for bytes no reader knows, so a wrong format shows up as a
	 * NullPointerException in the size checks that follow.
	 */
	private static BufferedImage decode(byte[] bytes) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(bytes));
	}

	@Test
	public void taggedExpressionGivesImageOfEachType() throws Exception {
		BufferedImage png = decode(MathImageGenerator.generateImage("<expression>x+1</expression>",
				MathImageGenerator.IMAGE_TYPE_PNG));
		assertTrue(png.getWidth() > png.getHeight());
		// The one-argument form is expected to give GIF; "GIF8" is the ASCII start of both GIF87a
		// and GIF89a files.
		assertEquals("GIF8", new String(MathImageGenerator.generateImage("<expression>x+1</expression>"), 0, 4,
				"US-ASCII"));
		byte[] jpg = MathImageGenerator.generateImage("<expression>x</expression>", null, null,
				MathImageGenerator.IMAGE_TYPE_JPG);
		// JPEG data starts with the bytes FF D8; masking with 0xFF turns the signed byte -40 back
		// into 216 for the comparison.
		assertEquals(0xD8, jpg[1] & 0xFF);
	}

	@Test
	public void mathMLIsStyledAndBadExpressionStillGivesImage() throws Exception {
		BufferedImage small = decode(MathImageGenerator.generateImage("<math><mi>x</mi></math>",
				MathImageGenerator.IMAGE_TYPE_PNG));
		BufferedImage large = decode(MathImageGenerator.generateImage("<math><mi>x</mi></math>",
				new java.awt.Font("Serif", java.awt.Font.PLAIN, 40), Color.red, MathImageGenerator.IMAGE_TYPE_PNG));
		// A 40-point font must more than double the default height, which shows the Font argument
		// reaches the renderer.
		assertTrue(large.getHeight() > 2 * small.getHeight());
		BufferedImage bad = decode(MathImageGenerator.generateImage("<expression>3+</expression>",
				MathImageGenerator.IMAGE_TYPE_PNG));
		// "3+" does not parse, yet an image still comes back, 2 pixels wide.
		assertEquals(2, bad.getWidth());
	}

	@Test
	public void expressionTextIsTakenWholeFromItsOwnElement() throws Exception {
		byte[] plain = MathImageGenerator.generateImage("<expression>x+1</expression>");
		// Surrounding markup, a trailing element and the character reference for '+' must all give
		// byte-identical output to the plain tag.
		assertArrayEquals(plain, MathImageGenerator.generateImage("<p><expression>x+1</expression> </p>"));
		assertArrayEquals(plain, MathImageGenerator.generateImage("<p><expression>x+1</expression><b>y</b></p>"));
		assertArrayEquals(plain, MathImageGenerator.generateImage("<expression>x&#43;1</expression>"));
		assertEquals(2, decode(MathImageGenerator.generateImage("<expression/>")).getWidth());
	}
}
