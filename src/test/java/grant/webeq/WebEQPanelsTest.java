/*
 * Checks the WebEQ display components: WebEQComponent takes its rendered image size,
 * WebEQImagePanel grows to its image plus a fixed gap, and WebEQDisplayPanel previews typed text,
 * keeping the last good MathML and turning grey when new text does not parse. Images may load off
 * the calling thread, so paintedCorner repaints until a pixel appears before the picture is
 * judged.
 */
package grant.webeq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cl.utilities.sm.SymbolManipulator;

import grant.utilities.WebEQUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class WebEQPanelsTest {

	/** Paints the panel until its image has loaded, and returns the colour of its top left pixel. */
	static Color paintedCorner(WebEQImagePanel panel) throws InterruptedException {
		// A new ARGB image is all zero until something is drawn, which is what the loop waits to
		// see change.
		BufferedImage out = new BufferedImage(800, 400, BufferedImage.TYPE_INT_ARGB);
		// At most 250 tries 20 ms apart, about five seconds.
		for (int i = 0; i < 250 && out.getRGB(0, 0) == 0; i++) {
			panel.paint(out.createGraphics());
			Thread.sleep(20);
		}
		// The int constructor makes the colour opaque, so it can equal Color.white or Color.gray.
		return new Color(out.getRGB(0, 0));
	}

	@Test
	public void componentTakesItsImageSize() {
		WebEQComponent component = new WebEQComponent(WebEQUtils.convertExprToMathML("x+1", null, null));
		Dimension size = component.getPreferredSize();
		assertTrue(size.width > size.height && size.height > 12);
		assertEquals(size, component.getSize());
		// Blank text gives a 12 by 12 size.
		assertEquals(new Dimension(12, 12), new WebEQComponent(" ").getPreferredSize());
	}

	@Test
	public void imagePanelGrowsToItsImagePlusGaps() throws Exception {
		WebEQImagePanel panel = new WebEQImagePanel(20, 10);
		panel.setPadding(0);
		panel.setMathML("<math><mi>wide expression text</mi></math>");
		// Painting first lets the image load, so the equation size read next is known.
		paintedCorner(panel);
		// With padding 0 the preferred size is the equation size plus 4 each way; the
		// constructor's 20 and 10 do not enter into it.
		assertEquals(new Dimension(panel.getEquationWidth() + 4, panel.getEquationHeight() + 4),
				panel.getPreferredSize());
	}

	@Test
	public void previewKeepsLastValidImageOnBadText() throws Exception {
		WebEQDisplayPanel preview = new WebEQDisplayPanel();
		preview.setPreviewEnabled(true);
		preview.processUpdate("y=3x");
		String valid = preview.webEqPanel.getMathML();
		assertTrue(valid, valid.contains("<mi>y</mi><mo>=</mo><mn>3</mn><mi>x</mi>"));
		// Text that parses is drawn on white.
		assertEquals(Color.white, paintedCorner(preview.webEqPanel));

		preview.processUpdate("y=3x+");
		assertFalse(SymbolManipulator.getUseCommas());
		// "y=3x+" fails, so the MathML stays the last good one while the background turns grey.
		assertEquals(valid, preview.webEqPanel.getMathML());
		assertEquals(Color.gray, paintedCorner(preview.webEqPanel));

		preview.processUpdate("12,345");
		String number = preview.webEqPanel.getMathML();
		// The preview accepts the comma number, yet the comma flag is off again afterwards.
		assertTrue(number, number.contains("<mn>12,345</mn>"));
		assertFalse(SymbolManipulator.getUseCommas());
	}

	@Test
	public void badTextFirstChangesOnlyTheBackground() {
		WebEQDisplayPanel preview = new WebEQDisplayPanel();
		preview.processUpdate("y=2");
		// Before preview is enabled, an update leaves the empty math root.
		assertEquals("<math></math>", preview.webEqPanel.getMathML());
		preview.setPreviewEnabled(true);
		preview.processUpdate("=2");
		// With preview on, text that has never parsed still leaves the empty root; only the
		// background changes.
		assertEquals("<math></math>", preview.webEqPanel.getMathML());
		assertFalse(SymbolManipulator.getUseCommas());
	}
}
