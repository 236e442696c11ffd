// Stands in for SeeMe's PlugInException.
package seeme.plugin;

public class PlugInException extends Exception {

	private static final long serialVersionUID = 1L;
}
