// Stands in for SeeMe's SimplePlugInImpl: the base of a plug-in.
package seeme.plugin;

public abstract class SimplePlugInImpl {

	public abstract void init() throws PlugInException;

	public abstract void shutdown() throws PlugInException;
}
