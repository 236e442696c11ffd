// Stands in for SeeMe's SeeMeContext: the parts of the running host.
package seeme.system;

import seeme.gui.inspector.InspectorPanel;
import seeme.plugin.PlugInManager;

public class SeeMeContext {

	private InspectorPanel inspectorPanel = new InspectorPanel();
	private PlugInManager plugInManager = new PlugInManager();
	private SeeMeProjectManager seeMeProjectManager = new SeeMeProjectManager();
	private ProfileManager profileManager = new ProfileManager();

	public InspectorPanel getInspectorPanel() {
		return inspectorPanel;
	}

	public PlugInManager getPlugInManager() {
		return plugInManager;
	}

	public SeeMeProjectManager getSeeMeProjectManager() {
		return seeMeProjectManager;
	}

	public ProfileManager getProfileManager() {
		return profileManager;
	}
}
