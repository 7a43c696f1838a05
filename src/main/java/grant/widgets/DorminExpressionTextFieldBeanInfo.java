/*
 * Describes the expression text field to bean builder tools by giving it a display name, marking
 * it as not holding child components, and supplying a small and a large color icon.
 */
package grant.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class DorminExpressionTextFieldBeanInfo extends SimpleBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor bd  = new BeanDescriptor(DorminExpressionTextField.class);
      bd.setDisplayName("Dormin Expression TextField");
      bd.setValue("isContainer", Boolean.FALSE);
      return bd;
    }

   public Image getIcon(int iconKind) {
       Image img = null;

       switch(iconKind) {
          // loadImage looks the file up as a resource beside this class, and a missing file yields
          // null.
          case BeanInfo.ICON_COLOR_16x16: img = loadImage("DorminExpressionTextField.gif");
                                          break;

          case BeanInfo.ICON_COLOR_32x32: img = loadImage("DorminExpressionTextFieldL.gif");
                                          break;

          default : break;
       }

       return img;
   }
}
