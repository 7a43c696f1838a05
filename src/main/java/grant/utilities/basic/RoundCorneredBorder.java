package grant.utilities.basic;

import grant.Settings;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 *	A border subclass that supports round corners. Currently just the lines for
 *	expression border.
 */
public class RoundCorneredBorder extends LineBorder
{
	/**
	 *	Creates default Grant's own round border.
	 */
	public RoundCorneredBorder()
	{
		// The default is five pixels thick in the tooltip border color.
		this(Settings.EXPR_TOOLTIP_BORDER_COLOR, Settings.EXPR_TOOLTIP_BORDER_THICKNESS);
	}

	/**
	 *	Creates round border with given color and thickness.
	 */
	public RoundCorneredBorder(Color color, int thickness)
	{
		super(color, thickness);
		// The protected LineBorder field is set so that corners are painted rounded.
		this.roundedCorners = true;
	}
}
