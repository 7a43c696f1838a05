/*
 * Describes the HTML pane to bean builder tools by giving it the display name "HTML Panel",
 * marking it as not holding child components, and supplying color icons in two sizes.
 */
package grant.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class CL_WebEqHtmlPaneBeanInfo extends SimpleBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor bd  = new BeanDescriptor(CL_WebEqHtmlPane.class);

      bd.setDisplayName("HTML Panel");
      bd.setValue("isContainer", Boolean.FALSE);

      return bd;
    }

   public Image getIcon(int iconKind) {
       Image img = null;

       switch(iconKind) {
          case BeanInfo.ICON_COLOR_16x16: img = loadImage("CL_WebEqHtmlPane.gif");
                                          break;

          case BeanInfo.ICON_COLOR_32x32: img = loadImage("CL_WebEqHtmlPaneL.gif");
                                          break;

          // Monochrome icon kinds and any other kind get null, which means no icon.
          default : break;
       }

       return img;
   }
}
