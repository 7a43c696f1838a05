package grant.widgets;

import grant.utilities.WebEQUtils;
import grant.webeq.WebEQImagePanel;
import grant.widgets.ToolTip.SwingExprToolTip;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import pact.DorminWidgets.DorminTextField;

/**
 * Text field that, after a correct answer, swaps itself for a rendered equation panel. It swaps
 * back on reset, or on an incorrect answer when tooltips are enabled.
 */
public class DorminExpressionTextField extends DorminTextField {

    private static final int hgap = 1;
    private static final int vgap = 1;

    private static final int initial_width = 75;
    private static final int initial_height = 20;
    private Dimension initial_size;
    private Dimension min_size;
    Dimension pref_size;
    private GridLayout gridLayout;
    private SwingExprToolTip exprToolTip;
    private boolean isMinSizeSet = false;
    private boolean isPrefSizeSet = false;
    WebEQImagePanel webEQPanel;
    private boolean displayToolTip = true;
    private boolean isImageVisible = false;

    public DorminExpressionTextField() {

        this.setLayout(null);

        gridLayout = new GridLayout(1, 1, hgap, vgap);
        this.setLayout(gridLayout);

        // This is 75+2*1 by 20+2*1, giving 77x22.
        initial_size = new Dimension(initial_width + 2 * hgap, initial_height + 2 * vgap);
        min_size = initial_size;
        pref_size = initial_size;
        super.setMinimumSize(min_size);
        super.setPreferredSize(pref_size);
        super.setSize(pref_size);
        this.setBackground(Color.white);

        setDorminName("DorminExpressionTextField0");

        // This runs with true, so exprToolTip exists before any later call with false detaches it.
        setDisplayToolTip(displayToolTip);

        //Allocate a panel to display formatted equations.
        Font f = textField.getFont();
        webEQPanel = new WebEQImagePanel();

        // The equation's point size is fixed from the text field font at construction.
        webEQPanel.setPointsize(f.getSize());

        //Listen for the panel's resizes to force the widget to grow bigger.
        //The default is for it to only grow as big as the contents need it to be, even if
        //the rest of the widget needs to be bigger.
        webEQPanel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                Dimension size = webEQPanel.getPreferredSize();

                //Get widget's size
                int panelWidth = pref_size.width;
                int panelHeight = pref_size.height;

                //Get equation's size
                int width = (int) size.getWidth();
                int height = (int) size.getHeight();

                //Pick bigger width
                int finalwidth = Math.max(width, panelWidth - 2);

                //Pick bigger height;
                int finalheight = Math.max(height, panelHeight - 2);

                // The widget grows to fit the equation but never shrinks below pref_size. With
                // pref 77x22 and an equation of 120x18, the result is 122x22.
                Dimension finalsize = new Dimension(finalwidth + 2, finalheight + 2);

                Point p = getLocation();
                // This calls super.setBounds so the override doesn't store the equation's size as
                // pref_size. displayTextField can then restore the user's size.
                DorminExpressionTextField.super.setBounds(p.x, p.y, finalsize.width, finalsize.height);

                return;
            }
        });

    }

    //Calling this routine will render the equation in a panel and hide the textfield.
    public void displayEquation(String expr) {

        //Remove textfield from view; add image panel in
        removeAll();
        this.add(webEQPanel);

        //Use the correct-answer font if one is defined.
        Font font = textField.getFont();
        if (correctFont != null) {
            font = correctFont;
        }

        String MathML = WebEQUtils.convertExprToMathML(expr, font, correctColor);

        //Set the MathML into WebEQ to get an image.
        webEQPanel.setMathML(MathML);
        repaint();

        // reset and doIncorrectAction check this flag before swapping back.
        isImageVisible = true;
    }

    //Replace the display of an equation or some other filler image with a TextField.
    public void displayTextField() {

        //Remove image panel from view; add textfield back in
        removeAll();

        // Returning to the text field always clears its text.
        textField.setText("");

        //Set bounds to what user wants
        Point p = getLocation();
        super.setBounds(p.x, p.y, pref_size.width, pref_size.height);

        this.add(textField);

        isImageVisible = false;

        return;
    }

    public boolean isDisplayToolTip() {
        return displayToolTip;
    }

    public void setDisplayToolTip(boolean displayToolTip) {
        this.displayToolTip = displayToolTip;

        // Only one tooltip is attached at a time, and only an attached one is detached.
        if (this.displayToolTip) {
            if (exprToolTip == null) {
                exprToolTip = new SwingExprToolTip(this, textField);
                exprToolTip.attach();
            }
        } else if (exprToolTip != null) {
            exprToolTip.detach();
            exprToolTip = null;
        }

        return;
    }

    public void setMinimumSize(Dimension d) {
        // Only the first size passed in is kept, and later calls reapply it. The constructor calls
        // super directly, so that doesn't count as the first call.
        if (isMinSizeSet == false) {
            min_size = d;
            isMinSizeSet = true;
        }

        super.setMinimumSize(this.min_size);

        return;
    }

    public void setPreferredSize(Dimension d) {
        if (isPrefSizeSet == false) {
            pref_size = d;
            isPrefSizeSet = true;
        }

        super.setPreferredSize(this.pref_size);
    }

    public void setBounds(int x, int y, int w, int h) {

        // A zero side falls back to pref_size without changing it. For example, (0,30) with pref
        // 77x22 gives 77x30.
        if (w == 0 || h == 0) {
            if (w == 0) {
                w = pref_size.width;
            }
            if (h == 0) {
                h = pref_size.height;
            }
        } else {
            // Any non-zero size becomes the new preferred size, even after setPreferredSize has
            // locked one in.
            pref_size = new Dimension(w, h);
            super.setPreferredSize(this.pref_size);
        }

        super.setBounds(x, y, w, h);
    }

    public void reset() {
        if (displayToolTip) {
            exprToolTip.resetExpressionToolTip();
        }

        //Remove any equation images from view
        if (isImageVisible) {
            displayTextField();
        }

        super.reset();

        return;
    }

    public void doInterfaceAction(String feedback, String expr, String filler_name) {
        super.doInterfaceAction(feedback, expr, filler_name);
        return;
    }

    public void doLISPCheckAction(String feedback, String expr) {
        super.doLISPCheckAction(feedback, expr);
        return;
    }

    public void doIncorrectAction(String feedback, String expr) {
        //Make text field editable if option selected
        if (displayToolTip) {
            textField.setEditable(true);

            if (isImageVisible) {
                displayTextField();
            }
        }

        super.doIncorrectAction(feedback, expr);
    }

    public void doCorrectAction(String feedback, String expr) {
        // The superclass runs first, then the answer is rendered using correctFont and
        // correctColor.
        super.doCorrectAction(feedback, expr);

        displayEquation(expr);
        return;
    }

}
