// Stands in for SeeMe's ElementTypes: the type names and their groups.
package seeme.model.structure;

public class ElementTypes {

	public static final String ROLE = "ROLE";
	public static final String ACTIVITY = "ACTIVITY";
	public static final String ENTITY = "ENTITY";
	public static final String MODIFIER = "MODIFIER";
	public static final String CONNECTOR = "CONNECTOR";
	public static final String ANCHORPOINT = "ANCHORPOINT";
	public static final String CANVASCONNECTOR = "CANVASCONNECTOR";

	public static boolean isBasicElement(String type) {
		return ROLE.equals(type) || ACTIVITY.equals(type) || ENTITY.equals(type);
	}

	public static boolean isModifier(String type) {
		return MODIFIER.equals(type);
	}

	public static boolean isAnchorPoint(Element element) {
		return ANCHORPOINT.equals(element.getType());
	}

	public static boolean isActivity(Element element) {
		return ACTIVITY.equals(element.getType());
	}

	public static boolean isRole(Element element) {
		return ROLE.equals(element.getType());
	}

	public static boolean isConnector(Element element) {
		return CONNECTOR.equals(element.getType());
	}

	public static boolean isCanvasConnector(Element element) {
		return CANVASCONNECTOR.equals(element.getType());
	}
}
