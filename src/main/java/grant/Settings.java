package grant;

import cl.utilities.math.cartesian.Bounds;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class Settings {

	/** Used to set the width of the initial graph panel in the software. */
	public static final int initial_grapher_width = 550;
	/** Used to set the height of the initial graph panel in the software. */
	public static final int initial_grapher_height = 400;
	/** Used to set the bounds of the initial graph panel in the software. */
	public static final Bounds initial_grapher_bounds = new Bounds(0.0, 10.0,
			0.0, 10.0);
	/** Used to set the x-interval of the initial graph panel in the software. */
	public static final double initial_grapher_xInterval = 1.0;
	/** Used to set the y-interval of the initial graph panel in the software. */
	public static final double initial_grapher_yInterval = 1.0;

	/** The border color of the expression tool tip */
	public static final Color EXPR_TOOLTIP_BORDER_COLOR = new Color(0, 125, 0);

	/** The border thickness of the expression tool tip */
	public static final int EXPR_TOOLTIP_BORDER_THICKNESS = 5;

	/** The PNG image type */
	public static final String IMAGE_TYPE_PNG = "png";

	/** The JPG image type */
	public static final String IMAGE_TYPE_JPG = "jpg";

	/** The JPEG image type */
	public static final String IMAGE_TYPE_JPEG = "jpeg";

	/** The GIF image type */
	public static final String IMAGE_TYPE_GIF = "gif";

	/** The default image type of webEQ images */
	public static final String DEFAULT_WEBEQ_IMAGE_TYPE = IMAGE_TYPE_GIF;

	/** The default font used in webEQ HTML panel */
	public static final Font HTML_DEFAULT_FONT = new Font("Arial", Font.PLAIN, 12);

	/** The default font size index */
	public static final int DEFAULT_FONT_INDEX = 3;

	/** The maximum font size index */
	public static final int FONT_INDEX_MAX = 7;

	/** The minimum font size index */
	public static final int FONT_INDEX_MIN = DEFAULT_FONT_INDEX-2;

	/** The value for Attribute.COLOR value if not defined */
	public static final Color HTML_Default_Foreground = Color.BLACK;

	/** The value for Attribute.BGCOLOR value if not defined */
	public static final Color HTML_Default_Background = Color.WHITE;

	/** Error message shown when the file does not exist */
	public static final String HTML_PANEL_NO_FILE_MSG = "Given file does not exist";

	/** Error message shown when the file could not be read */
	public static final String HTML_PANEL_FILE_READ_ERROR_MSG = "Error whle reading the file contents";

	/** The color of error messages */
	public static final String HTML_PANEL_ERROR_MSG_COLOR = "#FF0000";

	/**
	 * Returns the name of the expression font used in this software. This depends
	 * on whether the machine is a MAC or Windows machine and the fonts that are
	 * available on the machine.
	 */
	public static String getExpressionFont(){
		String[] mac_fonts     = new String[]{"Verdana", "Arial", "Courier New", "Times New Roman"};
		String[] windows_fonts = new String[]{"Arial", "Times New Roman"};
		String[] linux_others  = new String[]{"Arial", "Times New Roman", "Verdana", "Courier New", "Times"};

		// This assumes the os.name property is set; a null value would throw here.
		String os_name = System.getProperty("os.name");

		String fontName;

		// The OS name is upper-cased, so "Mac OS X" and "Windows 10" both match their prefixes;
		// any other system uses the broader list.
		if ( os_name.toUpperCase().startsWith("MAC") ){
			fontName = getInstalledFont(mac_fonts);
		} else if ( os_name.toUpperCase().startsWith("WIN") ){
			fontName = getInstalledFont(windows_fonts);
		} else {
			fontName = getInstalledFont(linux_others);
		}

		return fontName;
	}

	/**
	 * Used to check for fonts that exist on the machine. This is used to determine
	 * which fonts can be used when display web equation images and buttons in the
	 * software.
	 * @param fonts the preferred font names, in order of preference
	 */
	private static String getInstalledFont(String[] fonts){
		// The installed font families, so that names such as "Verdana" can match.
		String[] fontList = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

		// The outer loop walks preferences in order, so the first preferred font that is installed
		// wins, not the first match in the system list.
		for (int f = 0; f < fonts.length; f++){
			for (int x = 0; x < fontList.length; x++){
				// Matching ignores case, and the installed spelling is returned rather than the
				// preferred one.
				if (fonts[f].equalsIgnoreCase(fontList[x])){
					return fontList[x];
				}
			}
		}

		// Returned when no preferred font is installed, so callers always get a usable logical
		// font name.
		return Font.SANS_SERIF;
	}
}
