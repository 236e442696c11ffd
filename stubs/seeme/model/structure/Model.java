// Stands in for SeeMe's Model: the elements below the canvas and the selection.
package seeme.model.structure;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Vector;

import seeme.canvas.tools.Transformation;
import seeme.system.Profile;

public class Model {

	private Element canvasConnector = new Element(ElementTypes.CANVASCONNECTOR, "", 0, 0, 0, 0);
	private List<Element> selectedElements = new Vector<Element>();

	public Element getCanvasConnector() {
		return canvasConnector;
	}

	public Vector<Element> getAllElements() {
		return canvasConnector.getAllChilds();
	}

	public List<Element> getAllSelectedElements() {
		return selectedElements;
	}

	public void setSelectedElements(List<Element> elements) {
		selectedElements = elements;
	}

	public void deselectElements() {
		selectedElements = new Vector<Element>();
	}

	public Rectangle2D.Double getBoundsSelected() {
		Rectangle2D.Double bounds = null;
		for (Element element : selectedElements.isEmpty() ? getAllElements() : selectedElements) {
			if (bounds == null) {
				bounds = element.getBounds();
			} else {
				bounds.add(element.getBounds());
			}
		}
		return bounds;
	}

	/** Draws each element as a rectangle with its text, each relation as a line from tail to head. */
	public void draw(Graphics2D g, Transformation transformation, Profile profile, Object unused) {
		g.setColor(profile.getColor());
		g.setFont(profile.getFont());
		for (Element element : getAllElements()) {
			Rectangle view = transformation.toView(element.getBounds());
			if (!ElementTypes.isAnchorPoint(element)) {
				g.drawRect(view.x, view.y, view.width, view.height);
				g.drawString(element.getText(), view.x + 3, view.y + g.getFontMetrics().getAscent());
			} else if (((AnchorPoint) element).isHead()) {
				Rectangle tail = transformation.toView(((AnchorPoint) element).getRelation().getAnchorPoint1().getBounds());
				g.drawLine(tail.x, tail.y, view.x, view.y);
			}
		}
	}
}
