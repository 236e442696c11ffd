// Stands in for SeeMe's Transformation: from model to view coordinates.
package seeme.canvas.tools;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Transformation {

	private double zoom = 1;
	private Point2D.Double origin = new Point2D.Double(0, 0);

	public void setZoom(double zoom) {
		this.zoom = zoom;
	}

	public void setOrigin(Point2D.Double origin) {
		this.origin = origin;
	}

	public Rectangle toView(Rectangle2D rectangle) {
		return new Rectangle((int) Math.round((rectangle.getX() - origin.x) * zoom),
				(int) Math.round((rectangle.getY() - origin.y) * zoom),
				(int) Math.round(rectangle.getWidth() * zoom), (int) Math.round(rectangle.getHeight() * zoom));
	}
}
