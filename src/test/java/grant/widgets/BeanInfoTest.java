/*
 * Checks that both bean info classes give their display names, colour icons of 16 and 32 pixels,
 * and no monochrome icon.
 */
package grant.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

import org.junit.Test;

public class BeanInfoTest {

	@Test
	public void displayNamesAndIcons() {
		SimpleBeanInfo[] infos = { new CL_WebEqHtmlPaneBeanInfo(), new DorminExpressionTextFieldBeanInfo() };
		String[] names = { "HTML Panel", "Dormin Expression TextField" };
		for (int i = 0; i < infos.length; i++) {
			assertEquals(names[i], infos[i].getBeanDescriptor().getDisplayName());
			// ImageIcon waits for the image to load, so its width is the real icon size.
			assertEquals(16, new ImageIcon(infos[i].getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
			assertEquals(32, new ImageIcon(infos[i].getIcon(BeanInfo.ICON_COLOR_32x32)).getIconHeight());
			assertNull(infos[i].getIcon(BeanInfo.ICON_MONO_16x16));
		}
	}
}
