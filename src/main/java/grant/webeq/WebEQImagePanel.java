/*
 * Renders a MathML string to an image with its own ImageWriter and paints it with a small gap. The
 * panel grows beyond its minimum size to fit the image. Size is decided at paint time, and the
 * writer's settings apply to the next setMathML.
 */
package grant.webeq;

import grant.utilities.WebEQUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import webeq3.app.ImageWriter;

/**
 * A panel to display the WebEQ in gif format.
 */
public class WebEQImagePanel extends JPanel
{
  private final int vGap = 2;
  private final int hGap = 2;
  /**
   * Only returned by getMathML, because no image exists until setMathML is called.
   */
  private String mathML = "<math></math>";
  private Image webEQImage = null;
  private ImageWriter imgWriter;
  private int minWidth;
  private int minHeight;
  private Color background = Color.white;

  public WebEQImagePanel()
  {
    this(50, 25);
  }

    public WebEQImagePanel(int mw, int mh)
    {
      minWidth = mw;
      minHeight = mh;
      imgWriter = new ImageWriter();
      setMinimumSize(new Dimension(mw, mh));
      setPreferredSize(new Dimension(mw, mh));
      setSize(new Dimension(mw, mh));
    }

    public String getMathML(){
      return mathML;
    }

    public void setMathML(String ML)
    {
      // A null argument is ignored and the previous image stays.
      if (ML != null)
      {
        mathML = ML;
        webEQImage = WebEQUtils.createWebEQImage(imgWriter, mathML);
        repaint();
      }
    }

  public void paintComponent(Graphics g)
  {
    if (webEQImage != null)
    {
      int pw, ph;
      int iw = webEQImage.getWidth(this); 
      int ih = webEQImage.getHeight(this);
      
      // Negative sizes mean the image is not loaded yet. With this panel as observer, AWT repaints
      // when more is known.
      if (iw < 0)
        return;
      if (ih < 0)
        return;
      // Set the dimensions of the panel
      if (iw+(hGap*2) > minWidth)
        pw = iw+(hGap*2);
	    else
        pw = minWidth;
	    if (ih+(vGap*2) > minHeight)
        ph = ih+(vGap*2);
      else
        ph = minHeight;
      // Set the offset of the image
      int ix = hGap;
      // Example: with a 150x50 minimum and a 200x30 image, pw is 204, ph is 50, and the image is
      // drawn at (2, 10).
      int iy = (ph - ih)/2;
      g.setColor(background);
      g.fillRect(0, 0, pw, ph);
      g.drawImage(webEQImage, ix, iy, iw, ih, this);
      // A size change here fires componentResized, which WebEQDisplayPanel uses to resize itself.
      setPreferredSize(new Dimension(pw, ph));
      setSize(new Dimension(pw,ph));
    }
  }

  public boolean isFocusTraversable()
  {
    return false;
  }

  // ImageWriter methods
  public int getEquationAscent()
  {
    return(imgWriter.getEquationAscent());
  }

  public int getEquationHeight()
  {
    return(imgWriter.getEquationHeight());
  }

  public int getEquationWidth()
  {
    return(imgWriter.getEquationWidth());
  }

  public void setBGColor( int r, int g, int b)
  {
    imgWriter.setBGColor(r, g, b);
  }

  public void setBreakWidth(int width)
  {
    imgWriter.setBreakWidth(width);
  }

  public void setFGColor( int r, int g, int b)
  {
    imgWriter.setFGColor(r, g, b);
  }

  public void setPadding(int num)
  {
    imgWriter.setPadding(num);
  }

  public void setPointsize(int pointsize)
  {
    imgWriter.setPointsize(pointsize);
  }

  /**
   * JPanel's constructor can call this before the fields are set, while imgWriter is still null.
   * The field initializer then sets background back to white.
   */
  public void setBackground(Color bgc)
  {
    background = bgc;
    if(imgWriter != null)
      setBGColor(bgc.getRed(), bgc.getGreen(), bgc.getBlue());
  }
}
