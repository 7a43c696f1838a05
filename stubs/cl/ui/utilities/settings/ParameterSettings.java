package cl.ui.utilities.settings;

import java.awt.Color;

/**
 * Small replacement for the outside parameter settings: only the member this library calls.
 */
public class ParameterSettings {

	/**
	 * Returns the color in web form, for example "#0000FF" for blue.
	 */
	public static String getWebColor(Color c) {
		return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
	}
}
