/*
 * Exercises the Reporting plug-in through its tab in the host's inspector panel. Each test first
 * opens the test model and loads plugins.Reporting, and afterwards shuts all plug-ins down. The
 * tests find the tab's list and button, click the button, and read the report back as the new
 * Report- file in the temp directory.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import seeme.gui.inspector.InspectorPanel;
import seeme.system.SeeMeContext;
import seeme.system.SeeMeContextFactory;

public class ReportingTest {

	private SeeMeContext context = SeeMeContextFactory.getContext();
	private InspectorPanel inspectorPanel = context.getInspectorPanel();

	@Before
	public void loadPlugIn() throws Exception {
		// The model is opened before the plug-in loads, so it is already the current model when
		// the plug-in starts.
		context.getSeeMeProjectManager().open(new File("src/test/resources/testmodell.txt"));
		context.getPlugInManager().load("plugins.Reporting", new File("."));
	}

	@After
	public void shutdownPlugIn() throws Exception {
		context.getPlugInManager().shutdown();
	}

	@Test
	public void initAddsInspectorAndShutdownRemovesIt() throws Exception {
		assertTrue(inspectorPanel.indexOfTab("Reporting") >= 0);
		// After this shutdown, the @After method calls shutdown a second time.
		context.getPlugInManager().shutdown();
		assertEquals(-1, inspectorPanel.indexOfTab("Reporting"));
	}

	@Test
	public void reportOfSelectedTemplate() throws Exception {
		JList templateList = find(JList.class);
		templateList.setSelectedValue("Modellreport", false);
		assertEquals("Modellreport", templateList.getSelectedValue());

		// clickAndGetReport throws an AssertionError if the click creates no new report file.
		String report = new String(Files.readAllBytes(clickAndGetReport().toPath()));
		int planen = report.indexOf("<h3>Planen</h3>");
		int entwerfen = report.indexOf("<h3>Entwerfen</h3>");
		// The headings must appear in the same order as getElementsSorted(model, "ACTIVITY", true,
		// true) in ReportingAPITest. The check 0 < planen also fails when Planen is missing, since
		// indexOf then returns -1.
		assertTrue(0 < planen && planen < entwerfen && entwerfen < report.indexOf("<h3>Pruefen</h3>")
				&& report.indexOf("<h3>Pruefen</h3>") < report.indexOf("<h3>Freigeben</h3>"));
		// The search starts at the Entwerfen heading, so the Planer row must come after that
		// heading.
		assertTrue(report.indexOf("Verantwortlich</td><td>Planer", entwerfen) > entwerfen);
		assertTrue(report.contains("Entwurf &amp; Version 1"));

		// The offset 10 is the length of <img src=", so the substring starts at the URI.
		String image = report.substring(report.indexOf("<img src=\"") + 10);
		assertTrue(new File(new URI(image.substring(0, image.indexOf('"')))).isFile());
	}

	@Test
	public void reportWithoutTemplateWritesNothing() throws Exception {
		assertEquals(0, clickAndGetReport().length());
	}

	/**
	 * Lists the temp directory before the click and returns the first new name starting with
	 * Report-.
	 */
	private File clickAndGetReport() {
		File tempDir = new File(System.getProperty("java.io.tmpdir"));
		List<String> before = Arrays.asList(tempDir.list());
		find(JButton.class).doClick();
		for (String name : tempDir.list()) {
			if (name.startsWith("Report-") && !before.contains(name)) {
				return new File(tempDir, name);
			}
		}
		throw new AssertionError("no report written");
	}

	/**
	 * Breadth-first search starting at the Reporting tab's own component. A component that does
	 * not match is removed, and its children are appended if it is a container. If nothing
	 * matches, the queue runs empty and firstElement throws.
	 */
	private <T> T find(Class<T> type) {
		Vector<Component> components = new Vector<Component>();
		components.add(inspectorPanel.getComponentAt(inspectorPanel.indexOfTab("Reporting")));
		while (!type.isInstance(components.firstElement())) {
			Component component = components.remove(0);
			if (component instanceof Container) {
				components.addAll(Arrays.asList(((Container) component).getComponents()));
			}
		}
		return type.cast(components.firstElement());
	}
}
