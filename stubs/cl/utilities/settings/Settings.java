package cl.utilities.settings;

import java.awt.Color;

/**
 * Small replacement for the outside settings: only the member this library uses.
 */
public class Settings {

	/** The background of text that is valid. */
	public static final Color defaultTextBackground = Color.white;
}
