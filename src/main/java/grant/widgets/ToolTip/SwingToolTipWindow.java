package grant.widgets.ToolTip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JTextField;
import javax.swing.JWindow;

/**
 * Borderless window placed next to a text field and repositioned when the parent moves or resizes.
 */
public class SwingToolTipWindow
extends JWindow
implements ComponentListener {

    protected JTextField cell_d;


    //--------------------------------------------------------------------
    //  SwingToolTipWindow Constants.
    //--------------------------------------------------------------------

    public static final int PREFER_TOP = 10;
    public static final int PREFER_LEVEL = 11;
    public static final int PREFER_BOTTOM = 12;

    public static final int PREFER_RIGHT = 19;
    public static final int PREFER_LEFT = 20;
    public static final int PREFER_CENTER = 21;



   protected int y_position_preference_d = PREFER_TOP;


   protected int x_position_preference_d = PREFER_RIGHT;


      protected SwingToolTipWindow(Component parent,
         JTextField cell) {
      this.cell_d = cell;


      // Attach.
      parent.addComponentListener(this);


      // Set that we do not want events.
      this.setEnabled(false);
   }


   public boolean isFocusTraversable() {


      // Return that we are not focus traversable.
      return false;
   }


   public void setVisible(boolean b) {


      // If we are displaying the window.
      try{
         if(b) {


            // Position the window next to the cell before showing it.
            forceResetLocation(this.cell_d);
         }


         // Pass the call on to the super class.
         super.setVisible(b);


      }catch(RuntimeException e){
         // Display failures are printed and swallowed so a tooltip error never reaches the caller.
         System.out.println("IGNORING run-time exception trying to display tooltip : " + 
				e.toString());
      }
   }


   public final void resetLocation(JTextField sender) {


      // Reset the location only if we are visible and showing.
      if(!this.isVisible() || !this.isShowing()) {
         return;
      }


      // Call the method that will really reset the location.
      this.forceResetLocation(sender);
   }


   private void forceResetLocation(JTextField sender) {


      // If there is no sender and there is no cell return
      if(sender == null && this.cell_d == null)
         return;


      // Reset the location of the window.
      if(sender != null) {
         // A non-null sender replaces the tracked cell, so later moves follow the new field.
         this.cell_d = sender;
      }


      // Check to see if the cell is showing.
      if (this.cell_d.isShowing() == false) {
	 return;
      }


      // Calculate the point and location.
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      final Point loc = cell_d.getLocationOnScreen();
      final Rectangle rect = cell_d.getBounds();
      final Dimension toolTipDim = getPreferredSize();

      int x = -1;
      int y = -1;

      int topY = loc.y-toolTipDim.height-5;
      int botY = loc.y+rect.height+2;
      final int levY = loc.y;

      int rightX = loc.x+rect.width+5;
      int leftX = loc.x-toolTipDim.width-2;
      int cntX = loc.x;


      // Now, mark or clamp the candidates that do not fit on the screen.
      if(botY+toolTipDim.height > dim.height) {
         botY = -1;
      }
      if(topY < 0) {
         topY = -1;
      }
      if(leftX < 0) {
         leftX = 0;
      }
      if(rightX+toolTipDim.width > dim.width) {
         rightX = -1;
      }
      if(cntX+toolTipDim.width > dim.width) {
         cntX = -1;
      }


      // Okay, do each direction now.
      switch(y_position_preference_d) {


         // Handle top preference.
         case(PREFER_TOP):
           if(topY != -1) {
              y = topY;
              break;
           }
           // Otherwise fall through...


         case(PREFER_LEVEL):
            if(this.x_position_preference_d != PREFER_CENTER && levY != -1) {
               y = levY;
               break;
            }


            // Otherwise fall through...


         case(PREFER_BOTTOM):
            if(botY != -1) {
               y = botY;
            }
            else if(this.x_position_preference_d != PREFER_CENTER && levY != -1) {
               y = levY;
            }
            else if(topY != -1) {
               y = topY;
            }
            break;


         // We don't know the value, so use the default.
         default:
            // An unknown preference uses bottom even when it is -1.
            y = botY;
            break;
      }


      // Handle x preferences.
      switch(this.x_position_preference_d) {


         // Handle case right preference.
         case(PREFER_RIGHT):
            if(rightX != -1) {
               x = rightX;
               break;
            }


            // Otherwise fall through.....


         // Handle left preference.
         case(PREFER_LEFT):
            if(leftX != -1) {
               x = leftX;
               break;
            }
            if(rightX != -1) {
               x = rightX;
               break;
            }


            // Otherwise fall through.....


         // Now, if the value is still -1, default to center.
         case(PREFER_CENTER):
            if(cntX != -1) {
               x = cntX;
            }
            else if(rightX != -1) {
               x = rightX;
            }
            else {
               x = leftX;
            }
            break;


         // Break in any other case.
         default:
            break;
      }


      // Reset the bounds and validate the component.
      setBounds(x, y, toolTipDim.width, toolTipDim.height);
      validate();
   }


   public void componentResized(ComponentEvent e) {
      if(this.isVisible()) {
         resetLocation(cell_d);
      }
   }


   public void componentMoved(ComponentEvent e) {
     if(this.isVisible()) {
         resetLocation(cell_d);
      }

   }


   public void componentShown(ComponentEvent e) {
   }


   public void componentHidden(ComponentEvent e) {
      if(this.isVisible()) {
         this.setVisible(false);
      }
   }
}
