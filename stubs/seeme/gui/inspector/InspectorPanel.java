// Stands in for SeeMe's InspectorPanel: one tab an inspector.
package seeme.gui.inspector;

import javax.swing.JTabbedPane;

public class InspectorPanel extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	public void addInspector(AbstractInspector inspector) {
		addTab(inspector.getTitle(), inspector);
	}

	public void removeInspector(AbstractInspector inspector) {
		remove(inspector);
	}
}
