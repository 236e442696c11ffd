/*
 * Shows the report templates found in the plug-in's templates folder, with a button that fills the
 * selected template through Velocity and opens the result. initInspector must run before the
 * inspector is shown, because it builds the list and the button and registers the click handler.
 * Each click renders into a new temporary HTML file, gives the template the current model,
 * ReportingAPI, ElementTypes and StringEscapeUtils, and hands the file to the desktop's default
 * application.
 */
package tordalor.reporting;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

import plugins.Reporting;

import seeme.gui.inspector.AbstractInspector;
import seeme.model.structure.ElementTypes;
import seeme.system.SeeMeContextFactory;

public class ReportingInspector extends AbstractInspector {
		
	private static final long serialVersionUID = 1348049421161335646L;
	/**
	 * Logs under the Reporting plug-in class rather than under this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(Reporting.class);
	private JList templateList;
	private JScrollPane scrollPane;
	private JButton exportButton;
	
	public void initInspector() {
		title = "Reporting";
		
        inspectorBody.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        
        constraints.gridx = 0;
        constraints.gridwidth = 5;
        constraints.weightx = 1.0;
        // gridy starts as GridBagConstraints.RELATIVE, which is -1, so this increment puts the
        // list in row 0 and the later increment puts the button in row 1.
        constraints.gridy++;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        this.templateList = new JList(new DefaultListModel());
        
        // list the template files of the plug-in without their extension
        File templateDir = new File(SeeMeContextFactory.getContext().getPlugInManager().getPlugInHost(Reporting.class).getPlugInBaseFolder().getAbsolutePath(), "templates"); 
        // list returns null when the folder is missing or unreadable, and that null is replaced by
        // an empty array, so the list simply stays empty.
        String[] dirList = templateDir.list();
        if (dirList == null) {
        	dirList = new String[0];
        }
        for (String dirListItem : dirList) {
        	// Only the last extension is cut: report.html becomes report, a.b.html becomes a.b,
        	// and a name without a dot is kept whole.
        	int extensionIndex = dirListItem.lastIndexOf(".");
        	if (extensionIndex >= 0) {
        		dirListItem = dirListItem.substring(0, extensionIndex);
        	}
        	((DefaultListModel)this.templateList.getModel()).addElement(dirListItem);
        }
      
        
		this.scrollPane = new JScrollPane(templateList);
		this.scrollPane.setPreferredSize(new Dimension(getWidth(), 200));
		this.scrollPane.setMaximumSize(new Dimension(getWidth(), 200));
        inspectorBody.add(this.scrollPane, constraints);
        
        exportButton = new JButton("Report erzeugen");
        exportButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
            	String selectedTemplate = (String)templateList.getSelectedValue();
            	File f = null;
            	Writer writer = null;
            	InputStream is = null;
            	
        		try {
        			f = File.createTempFile("Report-", ".html");
					VelocityEngine engine = new VelocityEngine();
			        VelocityContext context = new VelocityContext();
			        
			        context.put("ElementTypes", new ElementTypes());
			        context.put("StringEscapeUtils", new StringEscapeUtils());
			        context.put("ReportingAPI", new ReportingAPI());
			        context.put("model", SeeMeContextFactory.getContext().getSeeMeProjectManager().getCurrentModel().getModel());
			        
					writer = new FileWriter(f);
					is = new FileInputStream(new File(SeeMeContextFactory.getContext().getPlugInManager().getPlugInHost(Reporting.class).getPlugInBaseFolder().getAbsolutePath(), "templates/"+selectedTemplate+".html"));
					
					// Because no charset is given, the template is decoded with the platform
					// default encoding.
					Reader reader = new InputStreamReader(is);
					engine.evaluate(context, writer, "Report", reader);
					
					writer.flush();

					Desktop.getDesktop().open(f.getAbsoluteFile());
				} catch (IOException ex) {
					// A failure is only logged, and the user is shown no message.
					LOGGER.warn(ex);
				} finally {
					IOUtils.closeQuietly(writer);
					IOUtils.closeQuietly(is);
				}                	
            }
        });
        constraints.gridy++;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        inspectorBody.add(exportButton, constraints);	
	}
	

	/**
	 * Refreshing only repaints; the template list read in initInspector is not reloaded.
	 */
	public void refresh() {
		this.repaint();
	}
	
}
