/*
 * Checks ReportingAPI's queries against testmodell.txt: type groups, ordering by position,
 * relations between elements, specifications, and the picture of a selection. Before each test the
 * file is reopened and the current model is read back from the project manager. The element helper
 * looks up elements by their text, and texts turns a result into a bracketed string so each check
 * is one string comparison.
 */
package tordalor.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

import seeme.model.structure.Element;
import seeme.model.structure.Model;
import seeme.system.SeeMeContextFactory;

public class ReportingAPITest {

	private ReportingAPI api = new ReportingAPI();
	private Model model;

	@Before
	public void openModel() throws Exception {
		SeeMeContextFactory.getContext().getSeeMeProjectManager().open(new File("src/test/resources/testmodell.txt"));
		model = SeeMeContextFactory.getContext().getSeeMeProjectManager().getCurrentModel().getModel();
	}

	@Test
	public void typeGroups() {
		// BASICELEMENTS is a group: it returns the roles Planer and Pruefer, the activities and
		// the entity Plan. ENTITY returns only Plan.
		assertEquals("[Planer, Pruefer, Planen, Entwerfen, Plan, Pruefen, Freigeben]", texts(api.getElements(model, "BASICELEMENTS")));
		assertEquals("[dringend]", texts(api.getElements(model, "MODIFIERS")));
		assertEquals("[Plan]", texts(api.getElements(model, "ENTITY")));
		// getChilds returns only direct children. getAllChilds on the next line also finds
		// Entwerfen nested in Planen, listing it right after Planen.
		assertEquals("[Entwerfen, Plan]", texts(api.getChilds(element("Planen"), "BASICELEMENTS")));
		assertEquals("[Planen, Entwerfen, Pruefen, Freigeben]", texts(api.getAllChilds(model.getCanvasConnector(), "ACTIVITY")));
		assertEquals(element("Planen"), api.getParent(element("Entwerfen"), "BASICELEMENTS"));
		// Planen has no ACTIVITY ancestor, and the modifier dringend has no MODIFIERS ancestor, so
		// both lookups give null.
		assertNull(api.getParent(element("Planen"), "ACTIVITY"));
		assertNull(api.getParent(element("dringend"), "MODIFIERS"));
	}

	@Test
	public void sorting() {
		assertEquals("[Pruefen, Planen, Entwerfen, Freigeben]", texts(api.getElementsSorted(model, "ACTIVITY", true, false)));
		assertEquals("[Planen, Entwerfen, Freigeben, Pruefen]", texts(api.getElementsSorted(model, "ACTIVITY", false, true)));
		assertEquals("[Planen, Entwerfen, Pruefen, Freigeben]", texts(api.getElementsSorted(model, "ACTIVITY", true, true)));
		// With Planen as the root, only its activity Entwerfen is returned. The entity Plan is
		// left out.
		assertEquals("[Entwerfen]", texts(api.getElementsSorted(element("Planen"), "ACTIVITY", true, true)));
	}

	@Test
	public void sortingFractionalAndEqualPositions() {
		Element phase = new Element("ACTIVITY", "Phase", 0, 0, 100, 100);
		phase.addChild(new Element("ACTIVITY", "A", 8.5, 0.5, 1, 1));
		phase.addChild(new Element("ACTIVITY", "B", 3, 5.5, 1, 1));
		phase.addChild(new Element("ACTIVITY", "C", 0.5, 8, 1, 1));
		phase.addChild(new Element("ACTIVITY", "D", 20, 20, 1, 1));
		phase.addChild(new Element("ACTIVITY", "E", 20, 20, 1, 1));
		// With the first flag alone the expected order matches ascending x (C 0.5, B 3, A 8.5).
		// With the second flag alone it matches ascending y (A 0.5, B 5.5, C 8). D and E share one
		// position and keep the order they were added in all three cases.
		assertEquals("[B, C, A, D, E]", texts(api.getElementsSorted(phase, "ACTIVITY", true, true)));
		assertEquals("[C, B, A, D, E]", texts(api.getElementsSorted(phase, "ACTIVITY", true, false)));
		assertEquals("[A, B, C, D, E]", texts(api.getElementsSorted(phase, "ACTIVITY", false, true)));
	}

	@Test
	public void relations() {
		assertEquals("[Pruefen, Freigeben]", texts(api.getFollowingActivities(element("Planen"))));
		assertEquals("[Planen]", texts(api.getPreviousActivities(element("Freigeben"))));
		assertEquals("[Planer]", texts(api.getResponsibleRoles(element("Entwerfen"))));
		assertEquals("[Pruefer]", texts(api.getAffectedRoles(element("Pruefen"))));
		// Pruefen has an affected role but no responsible role, so the two queries report
		// different relations.
		assertEquals("[]", texts(api.getResponsibleRoles(element("Pruefen"))));
		assertEquals("[Planer]", texts(api.getConnectedElements(element("Planen"), "BASICELEMENTS")));
		// The same element gives different results per group: Planer for BASICELEMENTS, and the
		// connector und for CONNECTOR.
		assertEquals("[und]", texts(api.getConnectedElements(element("Planen"), "CONNECTOR")));
	}

	@Test
	public void specifications() {
		// Both Dauer values come back in order, the second expected with the <br/> in front of it.
		assertEquals(Arrays.asList("2 Tage", "<br/>3 Tage"), api.getAttributes(element("Planen"), "Dauer"));
		assertEquals(Arrays.asList("erst nach Abstimmung"), api.getComments(element("Planen")));
		// The free text is expected with the ampersand as &amp;, which is the form ReportingTest
		// looks for in the HTML report.
		assertEquals(Arrays.asList("Entwurf &amp; Version 1", "\nzweite Zeile"), api.getFreeTexts(model));
	}

	@Test
	public void pictureOfSelection() throws Exception {
		List<Element> selection = new Vector<Element>(Arrays.asList(element("Plan")));
		model.setSelectedElements(selection);
		BufferedImage image = ImageIO.read(api.getFileToImage(model));
		// The expected size is 30 by 20 with 8 pixels added to each dimension.
		assertEquals(30 + 8, image.getWidth());
		assertEquals(20 + 8, image.getHeight());
		// Drawing the image must leave the model's selection as it was.
		assertEquals(selection, model.getAllSelectedElements());
	}

	/**
	 * Returns the first element whose text matches, or null if there is none. Calling equals on
	 * the argument avoids a null-pointer error when an element has null text.
	 */
	private Element element(String text) {
		for (Element element : model.getAllElements()) {
			if (text.equals(element.getText())) {
				return element;
			}
		}
		return null;
	}

	private static String texts(List<Element> elements) {
		Vector<String> texts = new Vector<String>();
		for (Element element : elements) {
			texts.add(element.getText());
		}
		// Vector.toString gives the form [a, b], and [] for an empty list.
		return texts.toString();
	}
}
