package grant.webeq;

import grant.utilities.WebEQUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import webeq3.app.ImageWriter;

/**
 * A component to display the WebEQ in gif format.
 */
public class WebEQComponent extends JPanel 
{
	/**
	 * This is also the size of the red X placeholder shown when there is no image.
	 */
	private static final int DEFAULT_WIDTH=12, DEFAULT_HEIGHT=12;
	private ImageWriter iWriter;
	private String mathML;
	private Image webEQImage;

	/**
	 * Constructs the WebEQComponent instance
	 */
	public WebEQComponent(String ml)
	{
		this(ml, null);
	}

	/**
	 * Constructs the WebEQComponent instance
	 */
	public WebEQComponent(String ml, Color bgColor)
	{
		initialize();
		setMathML(ml);
		setBGColor(bgColor);
		constructWebEQComponent();
	}

	// initializes the iWriter and sets this component transparent
	private void initialize()
	{
		iWriter = new ImageWriter();
  	setOpaque(false);
	}

	/** 
	 * Setter method for mathML. Sets the internal mathML field and sets to null
	 * if given mathml is empty.
	 */
	public void setMathML(String ml)
	{
  	// A null argument throws here, because trim is called on it.
  	mathML = ml;
  	if (mathML.trim().equalsIgnoreCase(""))
  		mathML = null;
	}

	/** 
	 * Setter method for BGColor. Sets the mathML's background color
	 */
	public void setBGColor(Color bgColor)
	{
  	// A null color leaves the writer's default background in place.
  	if (bgColor != null)
			iWriter.setBGColor(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue());
	}

	/** 
	 * Constructs the WebEQComponent instance. Tricky part is that component's
	 * size is not set properly, if added to a container before actual image
	 * size is checked. So before image size is checked we will keep on checking
	 * it until it is known. Otherwise component size will not be
	 * set properly.
	 */
public void constructWebEQComponent()
{
  // These defaults are kept when mathML is null, so the panel matches the placeholder size.
  int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT;

	if (mathML == null)
  	webEQImage = null;
  else
	{
  	// The Toolkit may load the image asynchronously, so width and height can read -1 until it is
  	// ready.
  	webEQImage = WebEQUtils.createWebEQImage(iWriter, mathML);

		// wait until the image size is available to size this panel properly
  	while(webEQImage.getWidth(this) == -1 || webEQImage.getHeight(this) == -1);
  
  	if (webEQImage != null)
  	{
  		width = webEQImage.getWidth(this);
			height = webEQImage.getHeight(this);
  	}
	}
	// Setting size, preferred size and maximum size together keeps layouts from stretching the
	// panel past the image.
	Dimension dim = new Dimension(width, height);
	setSize(dim);
	setPreferredSize(dim);
  setMaximumSize(dim);
}

	/**
   * If webEQImage is present draw it, otherwise draw a Red X 
   * for debugging purposes
	 */
	public void paintComponent(Graphics g)
 	{
	  super.paintComponent(g);
	  if (webEQImage != null)
	    g.drawImage(webEQImage, 0, 0, this);
  	else
	  { 
    	g.setColor(Color.RED);
    	// The placeholder is drawn only when there is no MathML, at the 12 by 12 default size.
    	g.fillRect(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT); //NullImage=12x12 red
    	g.setColor(Color.WHITE);
    	g.drawLine(1, 1, DEFAULT_WIDTH-1, DEFAULT_HEIGHT-1);
    	g.drawLine(1, DEFAULT_HEIGHT-1, DEFAULT_WIDTH-1, 1);//Outline a big white X
  	}
	}
}
