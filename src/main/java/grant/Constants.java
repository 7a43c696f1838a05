package grant;

public class Constants {

	// Expression Tag
	public static final String EXPRESSIONTAG = "expression";
	/**
	 * Derived tags, for example EXPRESSION_STARTTAG is "<expression>" and EXPRESSION_ENDTAG is
	 * "</expression>".
	 */
	public static final String EXPRESSION_STARTTAG = "<" + EXPRESSIONTAG + ">";
	public static final String EXPRESSION_ENDTAG = "</" + EXPRESSIONTAG + ">";
	
	// MathML tag
	public static final String MATHMLTAG = "mathml";
	public static final String MATHML_STARTTAG = "<" + MATHMLTAG + ">";
	public static final String MATHML_ENDTAG = "</" + MATHMLTAG + ">";

	// Quote String
	public static final String DOUBLE_QUOTE = "\"";
	/**
	 * An escaped form of a double quote; expression views replace it with DOUBLE_QUOTE before
	 * converting the value to MathML.
	 */
	public static final String DOUBLE_QUOTE_STRING = "&quote";

	// Images loads
	public static final String IMAGE_PATH = "images";
	public static final String NOT_FOUND_IMAGE = "icons/image-failed.gif";
	public static final String IMAGES_JARFILE = "grant.jar";
	
	// Vertical alignment values for views
	public static final String VIEW_VALIGN_TOP = "TOP";
	public static final String VIEW_VALIGN_MIDDLE = "MIDDLE";
	public static final String VIEW_VALIGN_BOTTOM = "BOTTOM";
	public static final String VIEW_VALIGN_BASELINE = "BASELINE";

	/**
	 * Name of the stylesheet style that supplies default body font and colors.
	 */
	public static final String HTML_BODY_STYLE_NAME = "body";
}
