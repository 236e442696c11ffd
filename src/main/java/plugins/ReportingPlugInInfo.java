/*
 * Supplies the plug-in's German description, which says a browser opens automatically to show the
 * generated report.
 */
package plugins;

public class ReportingPlugInInfo {

	public String getDescription() {
		return "Allgemeiner Reporting Mechanismus f\u00fcr SeeMe Modelle. Nach dem Aufruf wird automatisch ein Browser ge\u00f6ffnet, der den erzeugten Report anzeigt.";
	}
	
}
