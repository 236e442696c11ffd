// Stands in for SeeMe's Element: a model element with its children and specifications.
package seeme.model.structure;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

import seeme.model.structure.attributeable.Specifing;

public class Element {

	private String type;
	private String text;
	private Rectangle2D.Double bounds;
	private Element parent;
	private Vector<Element> childs = new Vector<Element>();
	private Vector<Specifing> specifications = new Vector<Specifing>();

	public Element(String type, String text, double x, double y, double width, double height) {
		this.type = type;
		this.text = text;
		this.bounds = new Rectangle2D.Double(x, y, width, height);
	}

	public String getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public double getX() {
		return bounds.x;
	}

	public double getY() {
		return bounds.y;
	}

	public Rectangle2D.Double getBounds() {
		return (Rectangle2D.Double) bounds.clone();
	}

	public Element getParent() {
		return parent;
	}

	public Vector<Element> getChilds() {
		return childs;
	}

	public Vector<Element> getAllChilds() {
		Vector<Element> allChilds = new Vector<Element>();
		for (Element child : childs) {
			allChilds.add(child);
			allChilds.addAll(child.getAllChilds());
		}
		return allChilds;
	}

	public Vector<Element> getSpecialChilds(String type) {
		Vector<Element> specialChilds = new Vector<Element>();
		for (Element child : childs) {
			if (child.getType().equals(type)) {
				specialChilds.add(child);
			}
		}
		return specialChilds;
	}

	public Vector<Specifing> getAllSpecifications() {
		return specifications;
	}

	public void addChild(Element child) {
		child.parent = this;
		childs.add(child);
	}

	public void addSpecification(Specifing specification) {
		specifications.add(specification);
	}
}
