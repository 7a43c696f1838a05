/*
 * Keeps a live preview of the math typed into a text document. Each edit re-reads the whole text,
 * checks it with Equation, wraps the SymbolManipulator MathML in a MATH/mstyle element with the
 * preview font, and passes it to a WebEQImagePanel. A BadExpressionError grays the panel and shows
 * the last valid markup again. If the rendered preview is too large, the first time switches to a
 * smaller font and the second time turns the preview off.
 */
package grant.webeq;

import cl.utilities.settings.Settings;
import cl.utilities.sm.BadExpression;
import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.Equation;
import cl.utilities.sm.SymbolManipulator;

import grant.utilities.WebEQUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * This panel displays a preview image of valid expressions and a
 * different color when the expression is invalid.
 *
 */
public class WebEQDisplayPanel extends JPanel implements DocumentListener
{
  // static data
  private static boolean use_small_font_d = false;
  /**
   * Font family name, looked up once by getPreviewFont and then shared by every instance.
   */
  private static String preview_font_d = null;

  // static constants
  private static final int MAX_PREVIEW_WIDTH = 600;
  /**
   * Size limits checked in stopPlayingWithThePreview against the image panel's preferred size.
   */
  private static final int MAX_PREVIEW_HEIGHT = 300;
  private static final int NORMAL_FONT_SIZE = 18;
  private static final int SMALL_FONT_SIZE = 12;
  private static final Color VALID_COLOR = Settings.defaultTextBackground;
  private static final Color INVALID_COLOR = Color.gray;

  // non-static data
	private String last_valid_ML_d = null;
	private boolean preview_enabled_d = false;
  WebEQImagePanel webEqPanel;

  // constructors
  public WebEQDisplayPanel()
  {
    super();
    webEqPanel = new WebEQImagePanel( 150, 50);
    // A 1x1 grid, so the single image panel fills this panel.
    setLayout(new GridLayout(1,1, 5, 5));
    add(webEqPanel);
    // The image panel resets its own size while painting, and this keeps the outer panel matched
    // to it.
    webEqPanel.addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent event)
      {
        setSize(webEqPanel.getPreferredSize());
      }
    });
  }

  // methods
  public void changedUpdate( DocumentEvent event)
  {
    // All three listener methods are gated the same way, and processUpdate checks the flag again
    // because it is public.
    if ( preview_enabled_d)
      getTextAndProcessUpdate(event.getDocument());
  }

  public void insertUpdate( DocumentEvent event)
  {
    if ( preview_enabled_d)
      getTextAndProcessUpdate(event.getDocument());
  }

  public void removeUpdate( DocumentEvent event)
  {
    if ( preview_enabled_d)
      getTextAndProcessUpdate(event.getDocument());
  }

  public void getTextAndProcessUpdate(Document doc)
  {
    try
    {
      // The full text is read on every change, not only the edited range.
      processUpdate(doc.getText(0,doc.getLength()));
    }
    catch(BadLocationException e)
    {
      System.out.println("BadLocationException in SWFormattedDisplayPanel"
                        + ".getTextAndProcessUpdate()");
    }
  }

  public synchronized void processUpdate( String formatted_text)
  {
    if( preview_enabled_d)
    {
      try
      {
         process_text( formatted_text);
      }
      catch (BadExpressionError bee)
      {
        handle_bad_expression();
      }
    }
  }

  /**
   * Reached only through processUpdate, which turns a BadExpressionError thrown here into
   * handle_bad_expression.
   */
  private synchronized void process_text( String formatted_text)
    throws BadExpressionError
  {

    // cache this to set it back later
    boolean uses_commas = SymbolManipulator.getUseCommas();
    // The saved setting is restored in the finally block, also when noOpExprOrEquation throws.
    SymbolManipulator.setUseCommas(true);

    // check to make sure left side is well-formed
    StringBuffer prepared_text = new StringBuffer();
    try {
    // parse the string into left side and right side
    Equation expr = new Equation(formatted_text, 1);

    // The markup comes from the whole text whether or not a right side exists; the split only
    // decides whether the left side alone is worth rendering.
    if (expr.getRight() == null || 
        expr.getRight() instanceof BadExpression)
    {
      if (expr.getLeft() instanceof BadExpression)
      {
        // An unparsable left side with no usable right side throws nothing, so this entity is
        // stored as the last valid markup and shown with the valid color.
        prepared_text.append("&nbsp;");
      }
      else // left is OK
      {
        prepared_text.append("<MATH>");
        prepared_text.append("<mstyle fontstyle='normal' fontfamily='");
        prepared_text.append(getPreviewFont());
        prepared_text.append("'>");
        // This call can throw BadExpressionError, which skips every step after the finally block.
        prepared_text.append(WebEQUtils.smML.noOpExprOrEquation(formatted_text));
        prepared_text.append("</mstyle>");
        prepared_text.append("</MATH>");
      }
    }
    else // if (expr.getRight() is OK)
    {
      prepared_text.append("<MATH>");
      prepared_text.append("<mstyle fontstyle='normal' fontfamily='");
      prepared_text.append(getPreviewFont());
      prepared_text.append("'>");
      prepared_text.append(WebEQUtils.smML.noOpExprOrEquation(formatted_text));
      prepared_text.append("</mstyle>");
      prepared_text.append("</MATH>");
    }
    } finally {
      SymbolManipulator.setUseCommas(uses_commas);
    }
    // if we get here then we have a valid expression
    String ML = prepared_text.toString();
    // Stored only after a successful parse, so handle_bad_expression can show it again.
    last_valid_ML_d = ML;
    webEqPanel.setBackground(VALID_COLOR);
    // Set before setMathML because the image is rendered inside setMathML with the writer's
    // current settings.
    webEqPanel.setPointsize(getFontSize());
    webEqPanel.setMathML(ML);
    // A font switch made by this call only affects the next update, because getFontSize was
    // already read above.
    stopPlayingWithThePreview(webEqPanel);
  }

  /**
   * Before any valid text has been seen, only the background changes and the previous image stays.
   */
  private synchronized void handle_bad_expression()
  {
    webEqPanel.setBackground(INVALID_COLOR);
    if (last_valid_ML_d != null)
    {
      webEqPanel.setMathML(last_valid_ML_d);
      stopPlayingWithThePreview(webEqPanel);
    }
  }

  /**
   * Disabling removes the image panel, and enabling adds it back if it has no parent.
   */
  public void setPreviewEnabled(boolean enabled)
  {
    preview_enabled_d = enabled;
    if ( enabled == true)
    {
      if( webEqPanel.getParent() == null)
        add( webEqPanel);
      try
      {
        webEqPanel.setBackground(VALID_COLOR);
      }
      catch ( NullPointerException e)
      {
        System.out.println("FDP.sPE(true): in call to setBackground: "+e);
      }
      try
      {
        webEqPanel.invalidate();
      }
      catch ( NullPointerException e)
      {
        System.out.println("FDP.sPE(true): in call to invalidate: "+e);
      }
    }
    else
    {
      try
      {
        webEqPanel.setBackground(INVALID_COLOR);
      }
      catch ( NullPointerException e)
      {
        System.out.println("FDP.sPE(false): in call to setBackground: "+e);
      }
      try
      {
        webEqPanel.invalidate();
      }
      catch ( NullPointerException e)
      {
        System.out.println("FDP.sPE(false): in call to invalidate: "+e);
      }
      remove( webEqPanel);
    }
  }

  /**
   * Example: a 700x80 preview is wider than 600, so the first time only use_small_font_d is set.
   * Because that flag is static and nothing here clears it, a later oversized preview in any
   * instance turns that panel's preview off.
   */
  void stopPlayingWithThePreview( WebEQImagePanel wep)
  {
    Dimension webSize = wep.getPreferredSize();
    // if preview is too big...
    if ( webSize.width > MAX_PREVIEW_WIDTH
        || webSize.height > MAX_PREVIEW_HEIGHT)
    {
      // for the first time drop a notch 
      if ( use_small_font_d == true)
      {
         setPreviewEnabled(false);
      }
     else
       use_small_font_d = true;
    }
  }

  private String getPreviewFont() {
    if (preview_font_d == null) {
      // Fully qualified because the imported Settings is the cl.utilities one that supplies
      // VALID_COLOR.
      preview_font_d = grant.Settings.getExpressionFont();
    }
    return preview_font_d;
  }

  private int getFontSize() {
    if ( use_small_font_d)
    return SMALL_FONT_SIZE;
    else
    return NORMAL_FONT_SIZE;
  }
}
