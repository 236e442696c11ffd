// Stands in for SeeMe's Specifing: an attribute, comment or free text of an element.
package seeme.model.structure.attributeable;

public class Specifing {

	private String type;
	private String key;
	private String value;

	public Specifing(String type, String key, String value) {
		this.type = type;
		this.key = key;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return key + ":" + value;
	}
}
