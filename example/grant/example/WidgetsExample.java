package grant.example;

import grant.widgets.CL_WebEqHtmlPane;
import grant.widgets.DorminExpressionTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Example: one window with an HTML pane, showing the HTML file given as the first argument or a
 * few lines of its own, and a tutor answer field. Three buttons play the tutor host's part.
 */
public class WidgetsExample {

	private static final String SAMPLE_HTML = "<html><body>"
			+ "<p>Solve <expression color=blue>3x+1</expression> = "
			+ "<mathml><math><mn>7</mn></math></mathml> for x.</p>"
			+ "<p>A picture: <img src=\"graph.gif\"></p>"
			+ "<p>Type your answer below; five digits or one of ^ | , / ) show the preview.</p>"
			+ "</body></html>";

	public static void main(String[] args) {
		// Swing components are built and shown on the event dispatch thread, not on the main
		// thread.
		SwingUtilities.invokeLater(() -> show(args));
	}

	private static void show(String[] args) {
		CL_WebEqHtmlPane htmlPane = new CL_WebEqHtmlPane();
		if (args.length > 0)
			htmlPane.setPage(args[0]);
		else
			htmlPane.setText(SAMPLE_HTML);
		htmlPane.setPreferredSize(new Dimension(450, 200));

		final DorminExpressionTextField field = new DorminExpressionTextField();
		// the host's own text field, which the widget swaps out and back
		final JTextField text = (JTextField) field.getComponent(0);
		JButton correct = new JButton("Correct");
		// The buttons stand in for the tutor host. They pass empty feedback and the field's
		// current text as the value.
		correct.addActionListener(e -> field.doCorrectAction("", text.getText()));
		JButton incorrect = new JButton("Incorrect");
		incorrect.addActionListener(e -> field.doIncorrectAction("", text.getText()));
		JButton reset = new JButton("Reset");
		// Reset brings back the empty, editable text field after an answer has been judged.
		reset.addActionListener(e -> field.reset());

		JPanel host = new JPanel();
		host.add(field);
		host.add(correct);
		host.add(incorrect);
		host.add(reset);

		JFrame frame = new JFrame("grant widgets");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(htmlPane, BorderLayout.CENTER);
		frame.add(host, BorderLayout.SOUTH);
		// pack sizes the frame from the pane's preferred 450 by 200 plus the row of host controls.
		frame.pack();
		frame.setVisible(true);
	}
}
