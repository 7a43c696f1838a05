package grant.utilities;

import grant.Settings;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;

import webeq3.app.ImageWriter;

/**
 * This class generates Image out of a given input text that represents a 
 * mathematical expression.  If input is a tagged text, extracts the text 
 * value of the expression element and constructs the image out of that.  
 * Provides several versions of the generateImage methods with various parameters.
 */
public class MathImageGenerator
{
  /**
   * Flag for generating gif formatted image data bytes.
   */
  public static int IMAGE_TYPE_GIF = 0;

  /**
   * Flag for generating jpg formatted image data bytes.
   */
  public static int IMAGE_TYPE_JPG = 1;

  /**
   * Flag for generating png formatted image data bytes.
   */
  public static int IMAGE_TYPE_PNG = 2;

  /**
   * Construct a WebEqParser object needed to parse the input
   * text to determine of it is a tagged text.
   */
  private static WebEqParser webeqParser = new WebEqParser();

  /**
   * Object needed to write the image out to the image 
   * data byte array output stream.
   */
  private static ImageWriter imageWriter = new ImageWriter();

  /**
   * Construct output byte stream where to write the image data bytes.
   */
  private static ByteArrayOutputStream imgByteStream = new ByteArrayOutputStream();

  static
  {
    // Every image made here gets one unit of padding from the ImageWriter, since this single
    // writer is shared by all calls.
    imageWriter.setPadding(1);
  }

  /**
   * Generates image data bytes out of the given input 
   * text for the mathematical expression using default
   * font, color, and image type.
   * @param input String text representing mathematical expression.
   * @return Image data bytes which defines the image.
   */
  public static byte[] generateImage(String input)
  {
    // Without a font or color, the text keeps its own styling and is written as a GIF.
    return generateImage(input, null, null, IMAGE_TYPE_GIF);
  }
  
  /**
   * Generates image data bytes out of the given input 
   * text for the mathematical expression using default
   * font and color.
   * @param input String text representing mathematical expression.
   * @param imageType Type of the image data byte array.
   * @return Image data bytes which defines the image.
   */
  public static byte[] generateImage(String input, int imageType)
  {
    return generateImage(input, null, null, imageType);
  }
  
  /**
   * Generates image data bytes out of the given input 
   * text for the mathematical expression and given font 
   * and using default color.
   * @param input String text representing mathematical expression.
   * @param font Font of the generated image.
   * @return Image data bytes which defines the image.
   */
  public static byte[] generateImage(String input, Font font)
  {
    return generateImage(input, font, null, IMAGE_TYPE_GIF);
  }
  
  /**
   * Generates image data bytes out of the given input 
   * text for the mathematical expression and given color
   * using default font.
   * @param input String text representing mathematical expression.
   * @param color Color of the generated image.
   * @return Image data bytes which defines the image.
   */
  public static byte[] generateImage(String input, Color color)
  {
    return generateImage(input, null, color, IMAGE_TYPE_GIF);
  }
  
  /**
   * Generates image data bytes out of the given input 
   * text for the mathematical expression and given font
   * and color.
   * @param input String text representing mathematical expression.
   * @param font Font of the generated image.
   * @param color Color of the generated image.
   * @return Image data bytes which defines the image.
   */
  public static byte[] generateImage(String input, Font font, Color color)
  {
    return generateImage(input, font, color, IMAGE_TYPE_GIF);
  }
 /**
   * Generates image data bytes out of the given input 
   * text for the mathematical expression and given name, size
   * and style of the font and color with given image type like gif, or jpg.
   * @param input String text representing mathematical expression.
   * @param font Font of the generated image.
   * @param color Color of the generated image.
   * @param imageType Type of the image data byte array.
   * @return Image data bytes which defines the image.
   */
  public static byte[] generateImage(String input, Font font, Color color, int imageType)
  {
    // Any type value other than the JPG or PNG flag, including an unknown one, falls back to GIF.
    String imageTypeStr = Settings.DEFAULT_WEBEQ_IMAGE_TYPE;
    if (imageType == IMAGE_TYPE_JPG)
      imageTypeStr = Settings.IMAGE_TYPE_JPG;
    else if (imageType == IMAGE_TYPE_PNG)
      imageTypeStr = Settings.IMAGE_TYPE_PNG;
    
    //Check if the input is a tagged text. And find the text value 
    //of the "expression" element.  
    webeqParser.parse(input);
    String mathMLStr;
    // The expression is set only when an "expression" element was seen, so plain or unparsable
    // input goes to the else branch.
    if (webeqParser.getExpression() != null)
    {
      String exprText = webeqParser.getExpression();
      // An empty string comes back when the expression cannot be converted.
      mathMLStr = WebEQUtils.convertExprToMathML(exprText, font, color);
    }
    else
    {
      // Untagged input is taken to be MathML already and is only wrapped in style.
      mathMLStr = WebEQUtils.setStyleToMathML(input, font, color);
    }
    
    // The stream is shared across calls, so it must be emptied first or the new image bytes would
    // follow the previous ones.
    imgByteStream.reset();
    imageWriter.makeImageBytes(mathMLStr, imageTypeStr, imgByteStream);
    
    // This is a fresh copy, so the next call's reset does not alter the array handed back here.
    return imgByteStream.toByteArray();
  }
}
