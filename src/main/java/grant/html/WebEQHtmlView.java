/*
 * Renders an expression or MathML tag as an embedded Swing component. The constructor keeps the
 * element's attributes, the kit's style sheet and the editor kit, which holds the body colors and
 * font. createComponent merges the tag's own color, face, size and type attributes with those body
 * defaults, builds MathML and wraps it in a WebEQComponent; any failure yields a JLabel showing
 * the error message instead. getAlignment turns the valign attribute into a vertical alignment
 * fraction.
 */
package grant.html;

import cl.utilities.StringUtils;

import grant.Constants;
import grant.utilities.WebEQUtils;
import grant.webeq.WebEQComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.ObjectView;
import javax.swing.text.html.StyleSheet;

public class WebEQHtmlView extends ObjectView {
	/** The string constant used to get a normal text styling */
    public static final String FONT_STYLE_NORMAL = "normal";
	/** The string constant used to get an italic text styling */
    public static final String FONT_STYLE_ITALIC = "italic";
	/** The string constant used to get a bold text styling */
    public static final String FONT_STYLE_BOLD = "bold";
	/** The string constant used to get a bold + italic text styling */
    public static final String FONT_STYLE_BOLD_ITALIC = "bolditalic";

	private Element customElement;
	private boolean isMathML;
	private AttributeSet attr;
	private StyleSheet stylesheet;
	private CustomEditorKit editorKit;
	
	/**
	 * When isMathML is true the value attribute is already MathML and is only styled; when false
	 * it is an expression that must be converted to MathML.
	 */
	public WebEQHtmlView(Element elem, CustomEditorKit editorKit, boolean isMathML) {
		super(elem);
		customElement = elem;
		this.isMathML = isMathML;
		attr = customElement.getAttributes();
		this.editorKit = editorKit;
		stylesheet = this.editorKit.getStyleSheet();
	}

	protected Component createComponent(){
		 
		 WebEQComponent component = null;
		 Color fgColor = null;
		 Color bgColor = null;
		 Font eqFont = null;
		 int eqFontStyle = -1;
		 int eqFontSize = -1;

		//*********************************************************************
		// WEBEQ TAG ATTRIBUTES ******* <EXPRESSION .... >
		 
		 String value = (String)attr.getAttribute(HTML.Attribute.VALUE);

		// Color and font Attributes
		 String fgColorString    = (String)attr.getAttribute(HTML.Attribute.COLOR);
		 String bgColorString    = (String)attr.getAttribute(HTML.Attribute.BGCOLOR);
    	 String fontName         = (String)attr.getAttribute(HTML.Attribute.FACE);
    	 String fontSize         = (String)attr.getAttribute(HTML.Attribute.SIZE);
    	 String fontStyleString  = (String)attr.getAttribute(HTML.Attribute.TYPE);
    	 
     	// Colors given on the tag win; a missing color attribute stays null here and is then taken
     	// from the kit's body colors.
     	if(fgColorString != null)
     		fgColor = stylesheet.stringToColor(fgColorString);
     	if(bgColorString != null)
			bgColor = stylesheet.stringToColor(bgColorString);

		// Get the colors for this image: First check in tag
    	if(bgColor == null)
    	    bgColor = editorKit.getBgColor();
    
    	if(fgColor == null)
    	    fgColor = editorKit.getTextColor();
    	 
    	// Take from body if not defined
    	Font bodyFont = editorKit.getBodyFont();
       	// With no face attribute, the font name comes from the body font that getViewFactory
       	// stored in the kit.
       	if(fontName == null)
        	fontName = bodyFont.getFontName();

       	// The type attribute selects the style; an unrecognised word returns -1, so the body
       	// font's style is used instead.
       	if(fontStyleString != null)
        	eqFontStyle = getFontStyle(fontStyleString.trim());
       	if(eqFontStyle == -1)
    	    eqFontStyle = bodyFont.getStyle();

       	// The size text is parsed by the style sheet; a malformed number leaves -1, and the body
       	// font's size is then used.
       	if(fontSize != null) {
           	try {
           		eqFontSize = (int)stylesheet.getPointSize(fontSize.trim());
           	} catch(NumberFormatException ex) {
           		eqFontSize = -1;
           	}
       	}
       	if(eqFontSize == -1)
       	    eqFontSize = bodyFont.getSize();
       	eqFont = new Font(fontName, eqFontStyle, eqFontSize);
		
		String mathml;
		// An exception while converting the value or building the component shows an error label.
		try {
		if(isMathML) {
			// Only the expression branch unescapes quotes, because it feeds the expression
			// converter rather than ready-made MathML.
			mathml = WebEQUtils.setStyleToMathML(value, eqFont, fgColor);
		} else {
			// Turn the escaped double quotes back into real double quotes
    		value = StringUtils.replaceSubstring(value, Constants.DOUBLE_QUOTE_STRING, Constants.DOUBLE_QUOTE);

    		mathml = WebEQUtils.convertExprToMathML(value, eqFont, fgColor);
		}

		component = new WebEQComponent(mathml, bgColor);
    		if (component==null) {
    			throw new RuntimeException(value);
    	    }
		} catch (Throwable t) {
			// Catching Throwable means a conversion or component error is shown as text in the
			// document instead of stopping rendering.
			return new JLabel(t.getMessage());
		}		 	
		return component;
	}

	/**
	 * Matches case-insensitively; for example "BoldItalic" gives Font.BOLD+Font.ITALIC, which is
	 * 3, and null or any other text gives -1.
	 */
	private int getFontStyle(String style) {
		if(style == null)
			return -1;

		if(style.equalsIgnoreCase(FONT_STYLE_NORMAL))
			return Font.PLAIN;
		else if(style.equalsIgnoreCase(FONT_STYLE_ITALIC))
			return Font.ITALIC;
		else if(style.equalsIgnoreCase(FONT_STYLE_BOLD))
			return Font.BOLD;
		else if(style.equalsIgnoreCase(FONT_STYLE_BOLD_ITALIC))
			return Font.BOLD+Font.ITALIC;

		return -1;
	}

	
    public float getAlignment(int axis) {
        switch (axis) {
        case View.Y_AXIS:
        	// On the Y axis, TOP gives 0, MIDDLE 0.5 and BASELINE 0.75; BOTTOM, a missing valign
        	// or any other value falls through to 1.
        	String valign = (String)attr.getAttribute(HTML.Attribute.VALIGN);
        	if(valign != null) {
        		if(valign.equalsIgnoreCase(Constants.VIEW_VALIGN_TOP))
        			return 0;
        		else if(valign.equalsIgnoreCase(Constants.VIEW_VALIGN_MIDDLE))
        			return 0.5f;
        		else if(valign.equalsIgnoreCase(Constants.VIEW_VALIGN_BASELINE))
        			return 0.75f;
        	}
        	return 1;
        default:
            return super.getAlignment(axis);
        }
    }
}
