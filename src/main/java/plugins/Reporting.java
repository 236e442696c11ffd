/*
 * Hooks a reporting inspector into the application's inspector panel for as long as the plug-in
 * runs. init creates and initialises the inspector before adding it to the panel. shutdown removes
 * that same instance and then clears the field, so it relies on init having run first.
 */
package plugins;

import org.apache.log4j.Logger;

import seeme.plugin.PlugInDetail;
import seeme.plugin.PlugInException;
import seeme.plugin.SimplePlugInImpl;
import seeme.system.SeeMeContextFactory;

import tordalor.reporting.ReportingInspector;

@PlugInDetail(plugInId = "plugins.Reporting", provider = "AN", requiredPlugIns = {"plugins.library.Velocity_1_6_2"})
public class Reporting extends SimplePlugInImpl {
	
    private static final Logger LOGGER = Logger.getLogger(Reporting.class);
    
    private ReportingInspector inspector;
    
    @Override
    public void init() throws PlugInException {
        inspector = new ReportingInspector();
        inspector.initInspector();
        
        SeeMeContextFactory.getContext().getInspectorPanel().addInspector(this.inspector);
    }
    
	@Override
    public void shutdown() throws PlugInException {
        SeeMeContextFactory.getContext().getInspectorPanel().removeInspector(this.inspector);
        this.inspector = null;
        
        LOGGER.info("shutdown");
	}
	
}
