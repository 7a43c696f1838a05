package pact.DorminWidgets;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Plain stand-in for the tutor host program's text-field widget, which is not rebuilt here: a panel
 * holding a text field that shows the values the tutor hands it. Only what
 * DorminExpressionTextField uses is here.
 */
public class DorminTextField extends JPanel {

	private static final Color INCORRECT_COLOR = Color.red;

	protected JTextField textField;
	/** The font of a correct answer; null means the field's own font. */
	protected Font correctFont;
	/** The colour of a correct answer. */
	protected Color correctColor = new Color(0, 128, 0);
	private final Color normalColor;
	private String dorminName;

	public DorminTextField() {
		textField = new JTextField();
		normalColor = textField.getForeground();
		add(textField);
	}

	public void setDorminName(String name) {
		dorminName = name;
	}

	/** Empties the field and makes it editable again, in its normal colour. */
	public void reset() {
		textField.setText("");
		textField.setEditable(true);
		textField.setForeground(normalColor);
	}

	public void doCorrectAction(String feedback, String value) {
		textField.setText(value);
		textField.setForeground(correctColor);
		textField.setEditable(false);
	}

	public void doIncorrectAction(String feedback, String value) {
		textField.setText(value);
		textField.setForeground(INCORRECT_COLOR);
	}

	public void doInterfaceAction(String feedback, String value, String fillerName) {
		textField.setText(value);
	}

	public void doLISPCheckAction(String feedback, String value) {
		textField.setText(value);
	}
}
