package grant.html;

import grant.Constants;

import java.net.URL;

import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.ImageView;

/**
 * Image view for the img tag. A SRC that does not resolve as a URL (the pane leaves no document
 * base) is looked up as a resource under Constants.IMAGE_PATH, which is inside grant.jar when the
 * library is packed; where no image is found, Constants.NOT_FOUND_IMAGE is shown.
 */
public class HtmlImageView extends ImageView {

	public HtmlImageView(Element elem) {
		super(elem);
	}

	public URL getImageURL() {
		// The superclass resolves SRC against the document base. Only when that gives null is SRC
		// tried as a resource. The leading slash makes the path start at the class path root, not
		// at this package.
		URL url = super.getImageURL();
		String src = (String) getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
		if (url == null && src != null)
			url = HtmlImageView.class.getResource("/" + Constants.IMAGE_PATH + "/" + src);
		// This also covers an img with no SRC at all.
		if (url == null)
			url = HtmlImageView.class.getResource("/" + Constants.NOT_FOUND_IMAGE);
		return url;
	}
}
