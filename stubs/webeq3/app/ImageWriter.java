package webeq3.app;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Plain stand-in for the outside MathML renderer, which is not rebuilt here. It draws the text of
 * the markup on one line (tags dropped, entities shown as their characters) in the font and colour
 * that the first mstyle gives, else in the point size and foreground colour set here. It lays out
 * no fractions, powers or roots, and does not break lines.
 */
public class ImageWriter {

	private static final Pattern MSTYLE = Pattern.compile("<mstyle([^>]*)>", Pattern.CASE_INSENSITIVE);

	private int padding = 0;
	private int pointsize = 12;
	private Color background = Color.white;
	private Color foreground = Color.black;
	private int breakWidth;
	private int width, height, ascent;

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public void setPointsize(int pointsize) {
		this.pointsize = pointsize;
	}

	public void setBGColor(int r, int g, int b) {
		background = new Color(r, g, b);
	}

	public void setFGColor(int r, int g, int b) {
		foreground = new Color(r, g, b);
	}

	/** Kept only: this stand-in draws one line. */
	public void setBreakWidth(int breakWidth) {
		this.breakWidth = breakWidth;
	}

	public int getEquationWidth() {
		return width;
	}

	public int getEquationHeight() {
		return height;
	}

	public int getEquationAscent() {
		return ascent;
	}

	/**
	 * Writes the image of the given markup to out, as "gif", "jpg" or "png".
	 */
	public void makeImageBytes(String mathml, String type, OutputStream out) {
		Matcher style = MSTYLE.matcher(mathml);
		String attributes = style.find() ? style.group(1) : "";
		String size = attribute(attributes, "fontsize");
		String color = attribute(attributes, "fontcolor");
		int fontStyle = ("bold".equalsIgnoreCase(attribute(attributes, "fontweight")) ? Font.BOLD : 0)
				+ ("italic".equalsIgnoreCase(attribute(attributes, "fontstyle")) ? Font.ITALIC : 0);
		Font font = new Font(attribute(attributes, "fontfamily"), fontStyle,
				size == null ? pointsize : Integer.parseInt(size.replaceAll("\\D", "")));
		String text = mathml.replaceAll(">\\s+<", "><").replaceAll("<[^>]*>", "").trim()
				.replace("&nbsp;", "\u00A0").replace("&plusmn;", "\u00B1");

		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
				.getFontMetrics(font);
		boolean empty = text.isEmpty();
		width = Math.max(1, (empty ? 0 : metrics.stringWidth(text)) + 2 * padding);
		height = Math.max(1, (empty ? 0 : metrics.getHeight()) + 2 * padding);
		ascent = padding + (empty ? 0 : metrics.getAscent());

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(font);
		g.setColor(color == null ? foreground : Color.decode(color));
		g.drawString(text, padding, ascent);
		g.dispose();
		try {
			ImageIO.write(image, type, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String attribute(String attributes, String name) {
		Matcher m = Pattern.compile(name + "\\s*=\\s*['\"]([^'\"]*)['\"]", Pattern.CASE_INSENSITIVE)
				.matcher(attributes);
		return m.find() ? m.group(1) : null;
	}
}
