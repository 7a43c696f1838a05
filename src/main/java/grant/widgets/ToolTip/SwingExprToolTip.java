/*
 * Shows a floating window that previews an attached text field's content as a rendered expression
 * once typing looks like math, placed below and to the right of the field. attach registers the
 * panel as the field's document listener and this object for its focus and key events. Key presses
 * decide when the preview turns on, and focus loss, tab or enter hide it. detach undoes the
 * registration and clears the trigger state.
 */
package grant.widgets.ToolTip;

import grant.utilities.basic.RoundCorneredBorder;
import grant.webeq.WebEQDisplayPanel;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class SwingExprToolTip
extends SwingToolTipWindow
implements KeyListener, FocusListener {
    /**
     * Counts consecutive digit keys: typing "12345" shows the preview on the fifth digit, while
     * "12a34" restarts the count at 'a'.
     */
    private static final
    int MIN_DIGITS_FOR_EXPR = 5;

    /**
     * Once true, it stays true until reset, so later key presses can only hide the window.
     */
    private boolean        showExpression;
    private int            digitCount = 0;

    private JTextField                  exprTextField;
    private WebEQDisplayPanel           webEQDisplayPanel;
    private RoundCorneredBorder         roundCornerBorder;


    public SwingExprToolTip(Component parent, JTextField exprTextField) {
   	super(parent,exprTextField);
	// Keeps the window from taking focus, so keystrokes keep going to the text field.
	setFocusableWindowState(false);
	y_position_preference_d = PREFER_BOTTOM;
	x_position_preference_d = PREFER_RIGHT;
	this.exprTextField = exprTextField;


	webEQDisplayPanel = new WebEQDisplayPanel();
	webEQDisplayPanel.setFocusable(false);

	roundCornerBorder = new RoundCorneredBorder();

	webEQDisplayPanel.setBorder(roundCornerBorder);

	getContentPane().add(webEQDisplayPanel);
	setSize(getPreferredSize());
	webEQDisplayPanel.addComponentListener(this);

    }
    public void setVisible(boolean b) {
	// The preview is enabled and refreshed with the current text only for an enabled, editable
	// field; hiding always disables it.
	if (b && showExpression && exprTextField.isEnabled() && 
		exprTextField.isEditable() &&
		exprTextField.getText() != null) {
	    webEQDisplayPanel.setPreviewEnabled(true);
	    webEQDisplayPanel.processUpdate(exprTextField.getText());
	} else if (b == false) {
	    webEQDisplayPanel.setPreviewEnabled(false);
	}
	super.setVisible(b);
    }
    public void focusGained(FocusEvent e) {
	Component c = e.getComponent();
	if (c instanceof JTextField) {
	    JTextField tf = (JTextField)c;
	    // Focus on a read-only field never brings up the preview.
	    if (tf.isEditable() == false) {
		return;
	    }
	}
	if (showExpression) {
	    setVisible(true);
	}
    }

    public void focusLost(FocusEvent e) {
	setVisible(false);
    }

    public boolean isFocusTraversable() {
	return false;
    }

    public void keyPressed(KeyEvent e) {
	char c = e.getKeyChar();
	if (showExpression) {
	    switch (c) {
		case '\t':
		case '\n':
		setVisible(false);
		break;
	    }
	} else {
	    switch (c) {
		case '1' : case '2' : case '3' : case '4' :
		case '5' : case '6' : case '7' : case '8' :
		case '9' : case '0' :
		digitCount++;
		if (digitCount >= MIN_DIGITS_FOR_EXPR) {
		    showExpression = true;
		    setVisible(true);
		}
		break;
		// Any one of these characters turns on the preview at once, with no digit count needed.
		case '^':
		case '|':
		case ',' :
		case '/' :
		case '\u221A' :
		case ')' :
		showExpression = true;
		setVisible(true);
		break;
		// Every other key breaks the digit run and restarts the count.
		default:
		digitCount = 0;
		break;
	    }
	}
    }
    public void keyReleased(KeyEvent e) {
    }
    public void keyTyped(KeyEvent e) {
    }

    public void attach () {
	if (exprTextField != null) {
	    exprTextField.getDocument().addDocumentListener
		(webEQDisplayPanel);
	    exprTextField.addFocusListener(this);
	    exprTextField.addKeyListener(this);
	}
    }

    public void detach () {
	if (exprTextField != null) {
	    exprTextField.getDocument().removeDocumentListener
		(webEQDisplayPanel);
	    exprTextField.removeFocusListener(this);
	    exprTextField.removeKeyListener(this);
	    // Clearing the state before hiding means a later attach starts with no pending preview.
	    resetExpressionToolTip();
	    setVisible(false);
	}
    }

    public void resetExpressionToolTip() {
	resetShowExpressionStatus();
	resetDigitCount();
    }
    public void resetDigitCount() {
	digitCount = 0;
    }
    public void resetShowExpressionStatus() {
	showExpression = false;
    }
}
