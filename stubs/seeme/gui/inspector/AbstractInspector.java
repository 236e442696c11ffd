// Stands in for SeeMe's AbstractInspector: a titled panel in the inspector panel.
package seeme.gui.inspector;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public abstract class AbstractInspector extends JPanel {

	private static final long serialVersionUID = 1L;

	protected String title;
	protected JPanel inspectorBody = new JPanel();

	public AbstractInspector() {
		super(new BorderLayout());
		add(inspectorBody, BorderLayout.NORTH);
	}

	public String getTitle() {
		return title;
	}
}
