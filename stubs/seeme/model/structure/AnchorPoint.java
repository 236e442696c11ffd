// Stands in for SeeMe's AnchorPoint: where a relation meets an element, at its centre.
package seeme.model.structure;

public class AnchorPoint extends Element {

	private Relation relation;
	private boolean head;

	public AnchorPoint(Relation relation, boolean head, Element element) {
		super(ElementTypes.ANCHORPOINT, "", element.getBounds().getCenterX(), element.getBounds().getCenterY(), 0, 0);
		this.relation = relation;
		this.head = head;
		element.addChild(this);
	}

	public boolean isHead() {
		return head;
	}

	public Relation getRelation() {
		return relation;
	}
}
