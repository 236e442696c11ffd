// Stands in for SeeMe's start: opens a model file and loads the Reporting plug-in into a window.
package seeme;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import seeme.plugin.PlugInException;
import seeme.system.SeeMeContext;
import seeme.system.SeeMeContextFactory;

public class SeeMe {

	private static final Logger LOGGER = Logger.getLogger(SeeMe.class);

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		final SeeMeContext context = SeeMeContextFactory.getContext();
		File modelFile = new File(args[0]);
		context.getSeeMeProjectManager().open(modelFile);
		context.getPlugInManager().load("plugins.Reporting", new File(System.getProperty("user.dir")));

		JFrame frame = new JFrame("SeeMe - " + modelFile.getName());
		frame.add(context.getInspectorPanel());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					context.getPlugInManager().shutdown();
				} catch (PlugInException ex) {
					LOGGER.error(ex);
				}
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
