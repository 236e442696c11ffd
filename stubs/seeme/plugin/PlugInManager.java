// Stands in for SeeMe's PlugInManager: loads plug-ins and shuts them down.
package seeme.plugin;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class PlugInManager {

	private static final Logger LOGGER = Logger.getLogger(PlugInManager.class);

	private Map<Class<?>, PlugInHost> hosts = new HashMap<Class<?>, PlugInHost>();
	private Map<Class<?>, SimplePlugInImpl> plugIns = new HashMap<Class<?>, SimplePlugInImpl>();

	public void load(String className, File folder) throws Exception {
		Class<?> plugInClass = Class.forName(className);
		PlugInDetail detail = plugInClass.getAnnotation(PlugInDetail.class);
		Object info = Class.forName(className + "PlugInInfo").newInstance();
		LOGGER.info("Plug-in " + detail.plugInId() + " von " + detail.provider()
				+ ", ben\u00f6tigt " + Arrays.toString(detail.requiredPlugIns())
				+ ": " + info.getClass().getMethod("getDescription").invoke(info));

		SimplePlugInImpl plugIn = (SimplePlugInImpl) plugInClass.newInstance();
		hosts.put(plugInClass, new PlugInHost(folder));
		plugIns.put(plugInClass, plugIn);
		plugIn.init();
	}

	public void shutdown() throws PlugInException {
		for (SimplePlugInImpl plugIn : plugIns.values()) {
			plugIn.shutdown();
		}
		plugIns.clear();
	}

	public PlugInHost getPlugInHost(Class<?> plugInClass) {
		return hosts.get(plugInClass);
	}
}
