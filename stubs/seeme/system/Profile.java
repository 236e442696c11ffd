// Stands in for SeeMe's Profile: the colour and font a model is drawn in.
package seeme.system;

import java.awt.Color;
import java.awt.Font;

public class Profile {

	private Color color;
	private Font font;

	public Profile(Color color, Font font) {
		this.color = color;
		this.font = font;
	}

	public Color getColor() {
		return color;
	}

	public Font getFont() {
		return font;
	}
}
