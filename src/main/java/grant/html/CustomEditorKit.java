package grant.html;

import grant.Constants;

import java.awt.Color;
import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * HTML editor kit that renders expression, MathML and image tags with custom views.
 * 
 */
public class CustomEditorKit extends HTMLEditorKit {

	private StyleSheet stylesheet = getStyleSheet();

	private Color bgColor;
	private Color textColor;
	private Font bodyFont;	// Default HTML Font
	
	public Color getBgColor() {
		return bgColor;
	}
	public void setBgColor(String colorString) {
		
		// A null color string means the body tag gave no BGCOLOR, so the color falls back to the
		// background of the stylesheet's body style.
		if(colorString != null)
			bgColor = stylesheet.stringToColor(colorString);
		else {
			Style style = stylesheet.getStyle(Constants.HTML_BODY_STYLE_NAME);
			bgColor = stylesheet.getBackground(style);
		}
	}	

	public Color getTextColor() {
		return textColor;
	}
	public void setTextColor(String colorString) {
		
		// A null color string falls back to the foreground of the stylesheet's body style.
		if(colorString != null)
			textColor = stylesheet.stringToColor(colorString);
		else {			
			Style style = stylesheet.getStyle(Constants.HTML_BODY_STYLE_NAME);
			textColor = stylesheet.getForeground(style);
		}
	}
		
	public Font getBodyFont() {
		return bodyFont;
	}
	public void setBodyFont(Font bodyFont) {
		this.bodyFont = bodyFont;
	}

	public ViewFactory getViewFactory() {
		Style style = stylesheet.getStyle( Constants.HTML_BODY_STYLE_NAME );  
		// The body font is refreshed from the stylesheet each time a factory is requested, so
		// views created by it can fall back to the current body font.
		setBodyFont(stylesheet.getFont(style));
		return new CustomHTMLFactory(this);
	}
	
	/** View factory that creates WebEQ views for expression and MathML tags,
     * custom image views, and records the body colors in the editor kit.
     */
	public static class CustomHTMLFactory extends HTMLEditorKit.HTMLFactory implements ViewFactory {
		
		private CustomEditorKit editorKit;

		public CustomHTMLFactory(CustomEditorKit editorKit) {
			this.editorKit = editorKit;
		}
            
		public View create(Element element) {

            Object nameTag = element.getAttributes().getAttribute(StyleConstants.NameAttribute);     
            if (nameTag instanceof HTML.Tag) {
            
            	// Custom tags such as <expression> and <mathml> are parsed as UnknownTag, so they
            	// are matched here by name, ignoring case.
            	if (nameTag instanceof HTML.UnknownTag) {

            		// Make sure not the end tag
            		if(element.getAttributes().getAttribute(HTML.Attribute.ENDTAG) == null) {
            			
            			// Unknown tags produce a separate element for the closing tag, marked with
            			// ENDTAG; only the opening element gets a view.
            			String tagName =  nameTag.toString();

            			if (tagName.equalsIgnoreCase(Constants.EXPRESSIONTAG)){ 
               				return new WebEQHtmlView(element, editorKit, false);
            			} else if(tagName.equalsIgnoreCase(Constants.MATHMLTAG)) {
               				return new WebEQHtmlView(element, editorKit, true);
            			}
            		}
            	} else {
            		HTML.Tag tag= (HTML.Tag)nameTag;         

            		if (tag == HTML.Tag.IMG) {
            			// Create our own type of view
            			return new HtmlImageView(element);
            		} else if (tag == HTML.Tag.BODY){

            			// This will allow setting of background and font color
            			//*********************************************************************
            			// Get attributes for the Body tag
            			AttributeSet attributes = element.getAttributes();
            			String bgColor   = (String) attributes.getAttribute(HTML.Attribute.BGCOLOR);
            			String textColor = (String) attributes.getAttribute(HTML.Attribute.TEXT);
            			
            			// SET BODY ATTRIUTES
            			editorKit.setBgColor(bgColor);
            			editorKit.setTextColor(textColor);			
            		} 	
            	}
            }
            
            // Return as default
    		return super.create(element);
        }
	}
}
