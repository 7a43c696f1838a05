/*
 * Checks what CL_WebEqHtmlPane shows for given HTML: expression and mathml tags drawn as equation
 * components, images found under the images path or else a not-found icon, a page read from a file
 * or an error message, and a popup menu that steps the font size within limits. The helpers reach
 * the JEditorPane inside the pane's scroll pane and walk its view tree, since the tags become
 * views, not text.
 */
package grant.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import grant.html.HtmlImageView;
import grant.html.WebEQHtmlView;
import grant.webeq.WebEQComponent;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.ComponentView;
import javax.swing.text.GlyphView;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

import org.junit.Test;

public class CL_WebEqHtmlPaneTest {

	private static JEditorPane editor(CL_WebEqHtmlPane pane) {
		// Relies on the pane's first child being a JScrollPane whose view is the editor; if that
		// layout changes, every test fails with a ClassCastException.
		return (JEditorPane) ((JScrollPane) pane.getComponent(0)).getViewport().getView();
	}

	/**
	 * Depth first, each parent before its children, so the list follows the order of the views in
	 * the tree.
	 */
	private static List<View> views(View view, List<View> found) {
		found.add(view);
		for (int i = 0; i < view.getViewCount(); i++)
			views(view.getView(i), found);
		return found;
	}

	/** Lays out the pane's views and lets their components be created, as they are on screen. */
	private static List<View> views(CL_WebEqHtmlPane pane) throws Exception {
		JEditorPane editor = editor(pane);
		View root = editor.getUI().getRootView(editor);
		// Giving the root a size makes the views lay themselves out.
		root.setSize(500, 500);
		// Waiting on an empty task lets any work the views queued on the event thread, such as
		// creating their components, finish first.
		SwingUtilities.invokeAndWait(() -> { });
		return views(root, new ArrayList<View>());
	}

	@Test
	public void expressionAndMathmlTagsAreDrawnAsEquations() throws Exception {
		CL_WebEqHtmlPane pane = new CL_WebEqHtmlPane();
		pane.setText("<html><body>a <expression color=red>3x+1</expression> b "
				+ "<mathml><math><mi>y</mi></math></mathml></body></html>");
		int equations = 0;
		for (View view : views(pane))
			if (view instanceof ComponentView && ((ComponentView) view).getComponent() instanceof WebEQComponent)
				equations++;
		// The expression and the mathml tag each give one WebEQComponent.
		assertEquals(2, equations);
		String text = pane.getText();
		// getText writes the expression back as a value attribute and the MathML unchanged.
		assertTrue(text, text.contains("value=\"3x+1\""));
		assertTrue(text, text.contains("<math><mi>y</mi></math>"));
	}

	@Test
	public void quotedContentKeepsItsQuotesAndAnUnclosedTagShowsAnErrorLabel() throws Exception {
		CL_WebEqHtmlPane pane = new CL_WebEqHtmlPane();
		// The expression tag here is never closed.
		pane.setText("<html><body><mathml><math><mi mathvariant=\"bold\">y</mi></math></mathml>"
				+ "<expression>x+2</body></html>");
		List<WebEQHtmlView> shown = new ArrayList<WebEQHtmlView>();
		for (View view : views(pane))
			if (view instanceof WebEQHtmlView)
				shown.add((WebEQHtmlView) view);
		assertEquals(2, shown.size());
		// Quotes inside the mathml content survive into the VALUE attribute.
		assertEquals("<math><mi mathvariant=\"bold\">y</mi></math>",
				shown.get(0).getElement().getAttributes().getAttribute(HTML.Attribute.VALUE));
		assertTrue(shown.get(0).getComponent() instanceof WebEQComponent);
		// The unclosed expression still gets a view, but its component is a JLabel, not an
		// equation.
		assertTrue(shown.get(1).getComponent() instanceof JLabel);
	}

	@Test
	public void relativeImageIsLookedUpUnderImagesElseNotFound() throws Exception {
		CL_WebEqHtmlPane pane = new CL_WebEqHtmlPane();
		pane.setText("<html><body><img src=\"pic.gif\"><img src=\"none.gif\"></body></html>");
		List<String> urls = new ArrayList<String>();
		for (View view : views(pane))
			if (view instanceof HtmlImageView)
				urls.add(((HtmlImageView) view).getImageURL().toString());
		assertEquals(2, urls.size());
		// pic.gif is found under images, while none.gif falls back to icons/image-failed.gif.
		assertTrue(urls.get(0), urls.get(0).endsWith("images/pic.gif"));
		assertTrue(urls.get(1), urls.get(1).endsWith("icons/image-failed.gif"));
	}

	@Test
	public void setPageShowsFileOrError() throws Exception {
		CL_WebEqHtmlPane pane = new CL_WebEqHtmlPane();
		pane.setPage("no/such/file.html");
		// A path with no file shows red error text instead of throwing.
		assertTrue(pane.getText().contains("<font color=\"#FF0000\">Given file does not exist</font>"));

		File file = File.createTempFile("page", ".html");
		file.deleteOnExit();
		Files.write(file.toPath(), "<html><body>Solve the\nequation</body></html>".getBytes("UTF-8"));
		pane.setPage(file.getPath());
		String text = pane.getText();
		assertTrue(text, text.contains("Solve the"));
		// The newline in the file must keep "the" and "equation" apart.
		assertFalse(text, text.contains("theequation"));
		// getPage returns the path as it was given.
		assertEquals(file.getPath(), pane.getPage());
	}

	@Test
	public void fontSizeMenuStepsWithinRange() throws Exception {
		CL_WebEqHtmlPane pane = new CL_WebEqHtmlPane();
		pane.setText("<html><body>text</body></html>");
		// The listener is built on this pane, so its actions change this pane's text.
		CL_WebEqHtmlPane.PopUpMenuActionListener menu = pane.new PopUpMenuActionListener();
		float start = textSize(pane);
		List<Float> sizes = new ArrayList<Float>();
		// Five increases, then seven decreases.
		for (String step : new String[] { "increase", "increase", "increase", "increase", "increase",
				"decrease", "decrease", "decrease", "decrease", "decrease", "decrease", "decrease" }) {
			menu.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, step));
			sizes.add(textSize(pane));
		}
		assertTrue(sizes.get(0) > start);
		// The fifth increase leaves the size unchanged, so there is a top limit; likewise the
		// seventh decrease checked below shows a bottom limit.
		assertEquals(sizes.get(3), sizes.get(4));
		assertTrue(sizes.get(5) < sizes.get(4));
		// After seven decreases the size ends below where it started.
		assertTrue(sizes.get(10) < start);
		assertEquals(sizes.get(10), sizes.get(11));
	}

	private static float textSize(CL_WebEqHtmlPane pane) throws Exception {
		// The first GlyphView is the first run of text, and its font shows the current size.
		for (View view : views(pane))
			if (view instanceof GlyphView)
				return ((GlyphView) view).getFont().getSize2D();
		throw new AssertionError("no text view");
	}
}
