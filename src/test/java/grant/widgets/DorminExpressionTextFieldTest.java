/*
 * Checks how DorminExpressionTextField swaps its child: a correct answer replaces the text field
 * with a WebEQImagePanel showing the answer in the correct colour, reset brings the same text
 * field back empty and editable, and a later incorrect answer restores the text field only while
 * the tooltip is on. It also pins rules for its size.
 */
package grant.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import grant.webeq.WebEQImagePanel;

import java.awt.Dimension;

import javax.swing.JTextField;

import org.junit.Test;

public class DorminExpressionTextFieldTest {

	@Test
	public void correctAnswerShowsEquationAndResetBringsTextFieldBack() {
		DorminExpressionTextField field = new DorminExpressionTextField();
		// The text field is kept to check that the same instance comes back.
		JTextField text = (JTextField) field.getComponent(0);
		text.setText("2x");
		field.doCorrectAction("", "2x");
		WebEQImagePanel panel = (WebEQImagePanel) field.getComponent(0);
		// #008000 matches the correct colour DorminTextField starts with, RGB 0, 128, 0.
		assertTrue(panel.getMathML(), panel.getMathML().contains("fontcolor='#008000' ><mn>2</mn><mi>x</mi>"));
		// The text field is removed, not kept behind the image.
		assertEquals(1, field.getComponentCount());

		field.reset();
		assertEquals(text, field.getComponent(0));
		assertEquals("", text.getText());
		assertTrue(text.isEditable());
	}

	@Test
	public void incorrectAnswerBringsTextFieldBackOnlyWithToolTip() {
		DorminExpressionTextField field = new DorminExpressionTextField();
		JTextField text = (JTextField) field.getComponent(0);
		field.setDisplayToolTip(true);
		// Turning the tooltip on adds one key listener to the text field.
		assertEquals(1, text.getKeyListeners().length);
		field.doCorrectAction("", "x");
		field.doIncorrectAction("", "y");
		assertEquals(text, field.getComponent(0));
		assertTrue(text.isEditable());

		field.setDisplayToolTip(false);
		field.setDisplayToolTip(false);
		// Turning it off removes that listener, and a second off does not fail.
		assertEquals(0, text.getKeyListeners().length);
		field.doCorrectAction("", "x");
		field.doIncorrectAction("", "y");
		// With the tooltip off, an incorrect answer leaves the equation image in place.
		assertTrue(field.getComponent(0) instanceof WebEQImagePanel);
	}

	@Test
	public void sizeRules() {
		DorminExpressionTextField field = new DorminExpressionTextField();
		// The default size is 77 by 22.
		assertEquals(new Dimension(77, 22), field.getSize());
		field.setPreferredSize(new Dimension(100, 30));
		field.setPreferredSize(new Dimension(200, 40));
		// The first preferred size set is kept and the second ignored.
		assertEquals(new Dimension(100, 30), field.getPreferredSize());
		field.setBounds(5, 6, 0, 50);
		// A zero width keeps the preferred width 100 while the height 50 is taken.
		assertEquals(new Dimension(100, 50), field.getSize());
		field.setBounds(5, 6, 120, 25);
		// Bounds with a nonzero width become the preferred size.
		assertEquals(new Dimension(120, 25), field.getPreferredSize());
		field.setMinimumSize(new Dimension(10, 10));
		field.setMinimumSize(new Dimension(90, 90));
		// The first minimum size set is kept.
		assertEquals(new Dimension(10, 10), field.getMinimumSize());
	}
}
