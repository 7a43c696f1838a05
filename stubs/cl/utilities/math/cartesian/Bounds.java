package cl.utilities.math.cartesian;

/**
 * Small replacement for the outside graph bounds: keeps the four values it is given.
 */
public class Bounds {

	public final double xMin, xMax, yMin, yMax;

	public Bounds(double xMin, double xMax, double yMin, double yMax) {
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
	}
}
