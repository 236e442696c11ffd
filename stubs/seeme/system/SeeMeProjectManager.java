// Stands in for SeeMe's SeeMeProjectManager: reads a model file in the stand-in's own format (see README).
package seeme.system;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import seeme.model.structure.Element;
import seeme.model.structure.Model;
import seeme.model.structure.Relation;
import seeme.model.structure.attributeable.Specifing;

public class SeeMeProjectManager {

	private ModelHolder currentModel;

	public void open(File file) throws IOException {
		Model model = new Model();
		Map<String, Element> elements = new HashMap<String, Element>();
		elements.put("-", model.getCanvasConnector());
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String type = line.split(" ")[0];
			if (type.equals("RELATION")) {
				String[] fields = line.split(" +", 3);
				new Relation(elements.get(fields[1]), elements.get(fields[2]));
			} else if (type.matches("SEEMEATTRIBUTE|COMMENT|FREETEXT")) {
				String[] fields = line.split(" +", 4);
				String key = fields[2].equals("-") ? "" : fields[2];
				elements.get(fields[1]).addSpecification(new Specifing(type, key, fields[3]));
			} else {
				String[] fields = line.split(" +", 8);
				Element element = new Element(type, fields[7], Double.parseDouble(fields[3]), Double.parseDouble(fields[4]),
						Double.parseDouble(fields[5]), Double.parseDouble(fields[6]));
				elements.get(fields[2]).addChild(element);
				elements.put(fields[1], element);
			}
		}
		currentModel = new ModelHolder(model);
	}

	public ModelHolder getCurrentModel() {
		return currentModel;
	}

	/** The open model, as the project manager holds it. */
	public static class ModelHolder {

		private Model model;

		public ModelHolder(Model model) {
			this.model = model;
		}

		public Model getModel() {
			return model;
		}
	}
}
