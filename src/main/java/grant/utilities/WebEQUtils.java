package grant.utilities;

import cl.ui.utilities.settings.ParameterSettings;
import cl.utilities.StringUtils;
import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.SymbolManipulator;

import grant.Settings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;

import webeq3.app.ImageWriter;

/**
 *	This class contains mainly utility functions like converting math-expression 
 *	into MathML format.
 */
public class WebEQUtils
{
	/** SymbolManipulator to use for WebEQ representations */
	public static SymbolManipulator smML;
	/**
	 * This stream is shared by every createWebEQImage call and is reset each time.
	 */
	private static ByteArrayOutputStream imgByteStream;

	static
	{
		// The static setup disables standardizing and combining like terms, so the MathML follows
		// the expression as typed.
		smML = new SymbolManipulator(1);
		smML.autoStandardize = false;
		smML.autoCombineLikeTerms = false;
		smML.setOutputType(2);
		imgByteStream = new ByteArrayOutputStream();
	}

	/**
	 * Return the MathML representation of an expression or equation.
	 * 
	 * @param expr_or_eqn   string representing an expression or equation
	 * @return              string of MathML markup
	 */
	static public String convertExprOrEquationToMathML(String expr_or_eqn, Font f, Color c)
  {
  	String ML = "";
  	// The global comma setting is saved here and restored in the finally block, so this conversion
  	// never leaves it changed.
  	boolean uses_commas = SymbolManipulator.getUseCommas();
  	SymbolManipulator.setUseCommas(true);
		try {
      ML = smML.noOpExprOrEquation(expr_or_eqn);
		} catch (BadExpressionError e) {
			System.out.println(
			"CellWebEqHelper.convertToMathML() BadExpressionError "+e.getMessage());
			System.out.println("SM error: can't convert to MathML...: expr=" + expr_or_eqn);
			// A bad expression is logged and gives an empty result, not an exception.
			ML = "";
		} finally {
		 	SymbolManipulator.setUseCommas(uses_commas);
		}
		// A name spelled as separate letters is turned into a single plus-or-minus sign.
		ML = StringUtils.replaceSubstring( ML,
			"<mi>p</mi><mi>l</mi><mi>u</mi><mi>s</mi><mi>m</mi><mi>n</mi>",
			"<mn>&plusmn;</mn>");
		// Empty output is returned unwrapped, so callers can test for an empty string.
		if (ML.equalsIgnoreCase(""))
			return ML;
		return setStyleToMathML(ML, f, c);
  }
  
	/**
	 * Return the MathML representation of an expression.
	 * 
	 * @param expr  representing an expression
	 * @return              string of MathML markup
	 */
  static public String convertExprToMathML(String expr, Font f, Color c)
  {
  	String ML = "";
  	boolean uses_commas = SymbolManipulator.getUseCommas();
  	SymbolManipulator.setUseCommas(true);
		try {
      // This uses noOp, which handles expressions only; equations go through
      // convertExprOrEquationToMathML.
      ML = smML.noOp(expr);
		} catch (BadExpressionError e) {
			System.out.println(
			"CellWebEqHelper.convertToMathML() BadExpressionError "+e.getMessage());
			System.out.println("SM error: can't convert to MathML...: expr=" + expr);
			ML = "";
		} finally {
		 	SymbolManipulator.setUseCommas(uses_commas);
		}
		ML = StringUtils.replaceSubstring( ML,
			"<mi>p</mi><mi>l</mi><mi>u</mi><mi>s</mi><mi>m</mi><mi>n</mi>",
			"<mn>&plusmn;</mn>");
		if (ML.equalsIgnoreCase(""))
			return ML;
		return setStyleToMathML(ML, f, c);
	}
	
  /**
   * Return the given MathML representation with the given font and color
   * information.
   * Here just wrapping the given MathML representation with the mstyle 
   * element which takes care of the given font and color information.
   */
	static public String setStyleToMathML(String ML, Font f, Color c)
	{
		StringBuffer mathMLStr = new StringBuffer();
		// With neither font nor color given, the input comes back unchanged, with no mstyle
		// wrapper.
		if (f != null || c != null)
		{
		  mathMLStr.append("<mstyle "); 
		  if (f != null)
		  {
        mathMLStr.append("fontfamily='"); 
        mathMLStr.append(f.getFamily());
        mathMLStr.append("' "); 
        mathMLStr.append("fontweight='"); 
        mathMLStr.append(getFontWeight(f));
        mathMLStr.append("' "); 
        mathMLStr.append("fontstyle='"); 
        mathMLStr.append(getFontStyle(f));
        mathMLStr.append("' ");
        mathMLStr.append("fontsize='"); 
        // Font.getSize gives whole points; for example, a 14pt font gives fontsize='14'.
        mathMLStr.append(f.getSize());
        mathMLStr.append("' ");
		  }
      if (c != null)
      {
        mathMLStr.append("fontcolor='"); 
        mathMLStr.append(ParameterSettings.getWebColor(c));
		    mathMLStr.append("' "); 
      }
      mathMLStr.append(">"); 
      mathMLStr.append(ML); 
      mathMLStr.append("</mstyle>"); 

		  return mathMLStr.toString(); 
		}
		else
		  return ML;
	}
	
	/**
	 * Given the font, returns the font style as a string.
	 * Can be used as the value for the fontstyle attribute of the mstyle 
	 * element.
	 */
	public static String getFontStyle(Font fnt)
	{
	  String fontStyle = "normal";
	  // Only italic is checked, so any non-italic font maps to "normal".
	  if (fnt.isItalic())
	    fontStyle = "italic";
	  
	  return fontStyle;
	}
	
  /**
   * Given the font, returns the font weight as a string.
   * Can be used as the value for the fontweight attribute of the mstyle 
   * element.
   */
  public static String getFontWeight(Font fnt)
  {
    String fontWeight = "normal";
    // Only bold is checked; a bold italic font gives "bold" here and "italic" from getFontStyle.
    if (fnt.isBold())
      fontWeight = "bold";
    
    return fontWeight;
  }
  
  /**
   * Given the string expression in MathML syntax, returns the image 
   * corresponding the expression transforming the expression to  
   * gif format image. It uses the given ImageWriter to transform
   * the expression into a byte array and then creates Image 
   * using that byte array. 
   * @param iWriter ImageWriter object to output the MathML expression
   * into a byte array.
   * @param expr_ML String expression in MathML syntax.
   * @return Image generated for the given MathML expression
   */
	public static Image createWebEQImage(ImageWriter iWriter, String expr_ML)
  {
    // The reset is required because the stream is shared; the Toolkit image is built from a copy
    // of the bytes.
    imgByteStream.reset();
    iWriter.makeImageBytes(expr_ML, Settings.DEFAULT_WEBEQ_IMAGE_TYPE, imgByteStream);

    return Toolkit.getDefaultToolkit().createImage(imgByteStream.toByteArray());
	}
}
