// Stands in for SeeMe's PlugInDetail: the description of a plug-in class.
package seeme.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PlugInDetail {
	String plugInId();
	String provider();
	String[] requiredPlugIns();
}
