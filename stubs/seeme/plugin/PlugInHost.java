// Stands in for SeeMe's PlugInHost: what the host keeps of a loaded plug-in.
package seeme.plugin;

import java.io.File;

public class PlugInHost {

	private File plugInBaseFolder;

	public PlugInHost(File plugInBaseFolder) {
		this.plugInBaseFolder = plugInBaseFolder;
	}

	public File getPlugInBaseFolder() {
		return plugInBaseFolder;
	}
}
