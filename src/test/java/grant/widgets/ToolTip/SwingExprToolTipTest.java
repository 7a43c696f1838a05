/*
 * Checks when SwingExprToolTip shows: after five digits in a row or a trigger character, placed
 * below and right of the field and following it when the parent moves, and hidden on Tab or
 * detach. Keys go straight to the field's key listeners, so no focus is needed, but the frame is
 * shown so screen locations exist.
 */
package grant.widgets.ToolTip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class SwingExprToolTipTest {

	private JFrame frame = new JFrame();

	@After
	public void close() {
		// Each test gets a new frame, and it is disposed here so no window stays open.
		frame.dispose();
	}

	private static void type(JTextField field, String keys) {
		for (char c : keys.toCharArray())
			for (KeyListener l : field.getKeyListeners())
				l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	@Test
	public void fiveDigitsShowItBelowRightAndTabHidesIt() throws Exception {
		JPanel parent = new JPanel(null);
		JTextField field = new JTextField("12345");
		field.setBounds(0, 0, 80, 20);
		parent.add(field);
		parent.setBounds(10, 10, 80, 20);
		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(parent);
		frame.setBounds(100, 100, 300, 200);
		frame.setVisible(true);
		SwingExprToolTip tip = new SwingExprToolTip(parent, field);
		tip.attach();

		// The 'a' breaks the run into four and four digits, and the field's starting text does not
		// count, so the tip stays hidden until the ninth key gives five in a row.
		type(field, "1234a5678");
		assertFalse(tip.isVisible());
		type(field, "9");
		assertTrue(tip.isVisible());
		Point at = field.getLocationOnScreen();
		// The field is 80 by 20, so the tip sits 5 pixels past its right edge and 2 below its
		// bottom.
		assertEquals(new Point(at.x + 85, at.y + 22), tip.getLocation());

		parent.setLocation(40, 50);
		// Waits for event-thread work queued by the move, so the tip has followed the field.
		SwingUtilities.invokeAndWait(() -> { });
		at = field.getLocationOnScreen();
		assertEquals(new Point(at.x + 85, at.y + 22), tip.getLocation());

		type(field, "\t");
		assertFalse(tip.isVisible());
	}

	@Test
	public void triggerCharacterShowsItAndDetachHidesIt() {
		JTextField field = new JTextField();
		frame.add(field);
		SwingExprToolTip tip = new SwingExprToolTip(field, field);
		tip.attach();
		// '^' alone shows the tip, with no digits typed.
		type(field, "x^");
		assertTrue(tip.isVisible());
		tip.detach();
		assertFalse(tip.isVisible());
		// Detaching also removes the key listener that attach added.
		assertEquals(0, field.getKeyListeners().length);
	}
}
