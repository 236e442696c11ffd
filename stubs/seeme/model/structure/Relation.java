// Stands in for SeeMe's Relation: from the tail at one element to the head at another.
package seeme.model.structure;

public class Relation {

	private AnchorPoint anchorPoint1;
	private AnchorPoint anchorPoint2;

	public Relation(Element from, Element to) {
		anchorPoint1 = new AnchorPoint(this, false, from);
		anchorPoint2 = new AnchorPoint(this, true, to);
	}

	public AnchorPoint getAnchorPoint1() {
		return anchorPoint1;
	}

	public AnchorPoint getAnchorPoint2() {
		return anchorPoint2;
	}
}
