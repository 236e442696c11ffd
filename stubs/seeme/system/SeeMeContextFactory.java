// Stands in for SeeMe's SeeMeContextFactory: hands out the running host's context.
package seeme.system;

public class SeeMeContextFactory {

	private static SeeMeContext context;

	public static synchronized SeeMeContext getContext() {
		if (context == null) {
			context = new SeeMeContext();
		}
		return context;
	}
}
