package cl.utilities;

/**
 * Small replacement for the outside string utilities: only the member this library calls.
 */
public class StringUtils {

	/**
	 * Returns source with every occurrence of find replaced by replacement.
	 */
	public static String replaceSubstring(String source, String find, String replacement) {
		return source.replace(find, replacement);
	}
}
