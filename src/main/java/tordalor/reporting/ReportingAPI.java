/*
 * Gives report templates query helpers over a model: filtering elements by type, collecting
 * attribute, comment and free-text values, following relations to neighbouring activities and
 * roles, and drawing the selected part of the model as a PNG. Type filters accept a concrete
 * element type or one of the group names BASICELEMENTS and MODIFIERS, and the two group names are
 * checked first. The sorted queries walk the containment tree depth-first, order each sibling
 * group with one of three position comparators, and collect the results in a shared field. The
 * activity and role queries look through at most one connector to reach their targets.
 */
package tordalor.reporting;

import com.lowagie.text.html.HtmlEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

import seeme.canvas.tools.Transformation;
import seeme.model.structure.AnchorPoint;
import seeme.model.structure.Element;
import seeme.model.structure.ElementTypes;
import seeme.model.structure.Model;
import seeme.model.structure.attributeable.Specifing;
import seeme.system.SeeMeContextFactory;

public class ReportingAPI {
	
	/**
	 * Filled by getChildsSorted. Each getElementsSorted call replaces it with a fresh vector
	 * before filling it and returns that vector, so a vector returned earlier is not changed by
	 * later calls.
	 */
	Vector<Element> sortedElements;
	
	/**
	 * Draws the current selection at zoom 1 with antialiasing into a new temporary PNG file and
	 * returns that file. The file is not deleted here, and the stream is closed whether or not
	 * writing succeeds.
	 */
	public File getFileToImage(Model aModel) throws IOException {
		File img = File.createTempFile("Modellausschnitt-", ".png");
		OutputStream out = null;
		try {
			out = new FileOutputStream(img);
			BufferedImage image = convertModelToImage(aModel, 1.0, true);
			ImageIO.write(image, "PNG", out);
			out.flush();

		} finally {
			IOUtils.closeQuietly(out);
		}

		return img;
	}
	
	/**
	 * Returns the model's elements that pass the type filter, in the order getAllElements yields
	 * them. BASICELEMENTS and MODIFIERS select whole groups, and any other string must equal the
	 * element's type exactly. elementType must not be null, because equals is called on it.
	 */
	public Vector<Element> getElements(Model model, String elementType) {
		Vector<Element> elements = new Vector<Element>();
		for(Element element : model.getAllElements()) {
            if(elementType.equals("BASICELEMENTS") && ElementTypes.isBasicElement(element.getType())) {
                elements.add(element);    
            } else if(elementType.equals("MODIFIERS") && ElementTypes.isModifier(element.getType())) {
                elements.add(element);    
            } else  if(elementType.equals(element.getType())) {
                elements.add(element);
            }
        }
		return elements;		
	}
	
	/**
	 * Collects the values of SEEMEATTRIBUTE specifications whose key equals type. Each text is cut
	 * after the key and one separator character, so key Cost with text Cost=12 yields 12. Every
	 * value after the first gets a leading <br/>, so a template can print them in sequence as HTML
	 * lines. Each text must be at least one character longer than its key.
	 */
	public Vector<String> getAttributes(Element element, String type) {
		Vector<String> attributes = new Vector<String>();
        for(Specifing spec : element.getAllSpecifications()) {
            if("SEEMEATTRIBUTE".equals(spec.getType()) && spec.getKey().equals(type)) {
            	// the text starts with the key and a separator character
            	if (attributes.isEmpty()){
            		attributes.add(spec.getText().substring(spec.getKey().length() + 1 ));	
            	} else {
            		attributes.add("<br/>"+spec.getText().substring(spec.getKey().length() + 1 ));
            	}
            }
        }
		return attributes;
	}
	
	
	/**
	 * Returns the descendants of the model's canvas connector that getSpecialChilds yields for
	 * elementType, in depth-first order, with each sibling group ordered by position.
	 */
	public Vector<Element> getElementsSorted(Model model,
			String elementType, boolean horizontal, boolean vertical) {
		
		this.sortedElements = new Vector<Element>();
		this.getChildsSorted(model.getCanvasConnector(), elementType, horizontal, vertical);

		return this.sortedElements;
	}
	
	/**
	 * Uses the same traversal as the model variant but starts below the given element, which is
	 * itself not part of the result.
	 */
	public Vector<Element> getElementsSorted(Element element,
			String elementType, boolean horizontal, boolean vertical) {
		this.sortedElements = new Vector<Element>();
		this.getChildsSorted(element, elementType, horizontal, vertical);
		
		return this.sortedElements;
	}
	

	/**
	 * Collects the children of the given type depth-first into sortedElements,
	 * each level ordered by position.
	 */
	private void getChildsSorted(Element currentElement, String elementType, boolean horizontal, boolean vertical) {
		// The method only descends into children returned for elementType, so a child of another
		// type hides everything below it from the result.
		List<Element> childs = currentElement.getSpecialChilds(elementType);
		
		if(!childs.isEmpty()) {
			// The children are copied into a separate vector before sorting, so the sort never
			// reorders the list that getSpecialChilds returned.
			Vector<Element> availableChilds = new Vector<Element>();
			for(Element child : childs) {
				availableChilds.add(child);
			}
			// With both flags set, each pair is compared on the axis where the two elements lie
			// further apart. With one flag, that axis alone decides. With neither flag, the order
			// from getSpecialChilds is kept.
			if (horizontal && vertical)
			{
				Collections.sort(availableChilds, new GeoComparator());
			} else if(horizontal && !vertical) {
				Collections.sort(availableChilds, new GeoComparatorHorizontal());
			} else if(vertical && !horizontal) {
				Collections.sort(availableChilds, new GeoComparatorVertical());
			}
			
			// Each child is added before its own subtree, which gives pre-order: children A and B,
			// where A has a child C, yield A, C, B.
			for(Element child : availableChilds) {
				this.sortedElements.add(child);
				this.getChildsSorted(child, elementType, horizontal, vertical);
			}
		}
	}

	/**
	 * Returns the values of all COMMENT specifications on the element in specification order,
	 * without the HTML encoding that getFreeTexts applies.
	 */
	public Vector<String> getComments(Element element) {
		Vector<String> comments = new Vector<String>();
		for(Specifing spec : element.getAllSpecifications()) {
            if("COMMENT".equals(spec.getType())) {
            	comments.add(spec.getValue());
            }
        }
		return comments;
	}

	/**
	 * Returns the direct parent if it passes the same type filter as getElements, and null
	 * otherwise. The element must have a parent, because the parent's type is read without a
	 * check.
	 */
	public Element getParent(Element element, String elementType) {
        Element parent = element.getParent();
        if(elementType.equals("BASICELEMENTS") && ElementTypes.isBasicElement(parent.getType())) {
            return parent;    
        } else if(elementType.equals("MODIFIERS") && ElementTypes.isModifier(parent.getType())) {
            return parent;    
        } else  if(elementType.equals(parent.getType())) {
            return parent;
        }
		return null;
	}
	
	/**
	 * Applies the BASICELEMENTS, MODIFIERS or exact-type filter to everything getAllChilds
	 * returns.
	 */
	public Vector<Element> getAllChilds(Element element, String elementType) {
		Vector<Element> elements = new Vector<Element>();
		for(Element el : element.getAllChilds()) {
            if(elementType.equals("BASICELEMENTS") && ElementTypes.isBasicElement(el.getType())) {
                elements.add(el);    
            } else if(elementType.equals("MODIFIERS") && ElementTypes.isModifier(el.getType())) {
                elements.add(el);    
            } else  if(elementType.equals(el.getType())) {
                elements.add(el);
            }
        }
		return elements;
	}
	
	/**
	 * Uses the same filter as getAllChilds, applied to the result of getChilds.
	 */
	public Vector<Element> getChilds(Element element, String elementType) {
		Vector<Element> elements = new Vector<Element>();
		for(Element el : element.getChilds()) {
            if(elementType.equals("BASICELEMENTS") && ElementTypes.isBasicElement(el.getType())) {
                elements.add(el);    
            } else if(elementType.equals("MODIFIERS") && ElementTypes.isModifier(el.getType())) {
                elements.add(el);    
            } else  if(elementType.equals(el.getType())) {
                elements.add(el);
            }
        }
		return elements;
	}
	
	/**
	 * For every anchor point among getAllChilds, takes the parent of the relation's anchor point 1
	 * when the anchor point is a head, and the parent of anchor point 2 otherwise. Matches pass
	 * the usual type filter and are not de-duplicated, so an element linked by two relations
	 * appears twice.
	 */
	public Vector<Element> getConnectedElements(Element element, String elementType) {
		Vector<Element> connectedElements = new Vector<Element>();
		for(Element el : element.getAllChilds()) {
            if(ElementTypes.isAnchorPoint(el)) {
            	AnchorPoint ap = (AnchorPoint) el;
            	if (ap.isHead()) {
            		Element  parent = ap.getRelation().getAnchorPoint1().getParent();
            		if(elementType.equals("BASICELEMENTS") && ElementTypes.isBasicElement(parent.getType())) {
                        connectedElements.add(parent);    
                    } else if(elementType.equals("MODIFIERS") && ElementTypes.isModifier(parent.getType())) {
                        connectedElements.add(parent);    
                    } else  if(elementType.equals(parent.getType())) {
                        connectedElements.add(parent);
                    }
            	} else {
            		Element  parent = ap.getRelation().getAnchorPoint2().getParent();
            		if(elementType.equals("BASICELEMENTS") && ElementTypes.isBasicElement(parent.getType())) {
                        connectedElements.add(parent);    
                    } else if(elementType.equals("MODIFIERS") && ElementTypes.isModifier(parent.getType())) {
                        connectedElements.add(parent);    
                    } else  if(elementType.equals(parent.getType())) {
                        connectedElements.add(parent);
                    }            		
            	}
            	
            }
		}
		return connectedElements;
	}
	
	/**
	 * Returns the activities reached from the element's non-head anchor points through anchor
	 * point 2 of each relation. An activity can be reached directly, or through one connector
	 * whose own non-head anchor points lead to it; a connector behind that connector is not
	 * followed.
	 */
	public Vector<Element> getFollowingActivities(Element element) {
		Vector<Element> followingActivities = new Vector<Element>();
		for(Element el : element.getSpecialChilds("ANCHORPOINT")) {
            AnchorPoint ap = (AnchorPoint) el;
            if(!ap.isHead()) {
            	Element apParent = ap.getRelation().getAnchorPoint2().getParent();
            	// This check skips a parent that is already collected. Connectors are never added,
            	// so a connector reached twice is scanned twice, and the inner contains check
            	// keeps its activities from repeating.
            	if(!followingActivities.contains(apParent)) {
                	if(ElementTypes.isActivity(apParent)) {
                    	followingActivities.add(apParent);
                    } else if(ElementTypes.isConnector(apParent)) {
                    	// follow one connector level to the activities behind it
                    	for(Element el2 : apParent.getSpecialChilds("ANCHORPOINT")) {
                    		AnchorPoint ap2 = (AnchorPoint) el2;
                    		if(!ap2.isHead()) {
                    			Element apParent2 = ap2.getRelation().getAnchorPoint2().getParent();
                    			if( ElementTypes.isActivity(apParent2)) {
                    				if(!followingActivities.contains(apParent2)) {
                    					followingActivities.add(apParent2);
                    				}
                    			} 
                    		}
                    	}
                	}
                }
            }
        }
		return followingActivities;
	}
	
	/**
	 * Mirrors getFollowingActivities but uses head anchor points and anchor point 1 of each
	 * relation. It also looks through at most one connector and lists each activity once.
	 */
	public Vector<Element> getPreviousActivities(Element element) {
		Vector<Element> previousActivities = new Vector<Element>();
		for(Element el : element.getSpecialChilds("ANCHORPOINT")) {
            AnchorPoint ap = (AnchorPoint) el;
            if(ap.isHead()) {
            	Element apParent = ap.getRelation().getAnchorPoint1().getParent();
            	if(!previousActivities.contains(apParent)) {
                	if(ElementTypes.isActivity(apParent)) {
                		previousActivities.add(apParent);
                    } else if(ElementTypes.isConnector(apParent)) {
                    	for(Element el2 : apParent.getSpecialChilds("ANCHORPOINT")) {
                    		AnchorPoint ap2 = (AnchorPoint) el2;
                    		if(ap2.isHead()) {
                    			Element apParent2 = ap2.getRelation().getAnchorPoint1().getParent();
                    			if( ElementTypes.isActivity(apParent2)) {
                    				if(!previousActivities.contains(apParent2)) {
                    					previousActivities.add(apParent2);
                    				}
                    			} 
                    		}
                    	}
                	}
                }
            }
        }
		return previousActivities;
	}
	
	/**
	 * Collects the roles reached through head anchor points, via anchor point 1 and at most one
	 * connector. It checks the element and every ancestor up to, but not including, the canvas
	 * connector. Passing the canvas connector itself returns an empty vector, and the chain of
	 * parents must reach a canvas connector.
	 */
	public Vector<Element> getResponsibleRoles(Element element) {
		Vector<Element> responsibleRoles = new Vector<Element>();
		Element parent = element;
		// walk up the containment hierarchy up to the canvas
		while(!ElementTypes.isCanvasConnector(parent)) {
            for(Element el : parent.getSpecialChilds("ANCHORPOINT")) {
                AnchorPoint ap = (AnchorPoint) el;
                if(ap.isHead()) {
                	Element apParent = ap.getRelation().getAnchorPoint1().getParent();
                	if(!responsibleRoles.contains(apParent)) {
                    	if(ElementTypes.isRole(apParent)) {
                        	responsibleRoles.add(apParent);
                        } else if(ElementTypes.isConnector(apParent)) {
                        	for(Element el2 : apParent.getSpecialChilds("ANCHORPOINT")) {
                        		AnchorPoint ap2 = (AnchorPoint) el2;
                        		if(ap2.isHead()) {
                        			Element apParent2 = ap2.getRelation().getAnchorPoint1().getParent();
                        			if( ElementTypes.isRole(apParent2)) {
                        				if(!responsibleRoles.contains(apParent2)) {
                        					responsibleRoles.add(apParent2);
                        				}
                        			} 
                        		}
                        	}
                    	}
                    }
                }
            }
            // Moving to the parent after each scan means roles attached to an enclosing element
            // also count for the elements inside it.
            parent = parent.getParent();
		}
		return responsibleRoles;
	}
	
	/**
	 * Uses the same upward walk as getResponsibleRoles, but follows non-head anchor points to
	 * anchor point 2 of each relation.
	 */
	public Vector<Element> getAffectedRoles(Element element) {
		Vector<Element> affectedRoles = new Vector<Element>();
		Element parent = element;
		while(!ElementTypes.isCanvasConnector(parent)) {
            for(Element el : parent.getSpecialChilds("ANCHORPOINT")) {
                AnchorPoint ap = (AnchorPoint) el;
                if(!ap.isHead()) {
                	Element apParent = ap.getRelation().getAnchorPoint2().getParent();
                	if(!affectedRoles.contains(apParent)) {
                    	if(ElementTypes.isRole(apParent)) {
                        	affectedRoles.add(apParent);
                        } else if(ElementTypes.isConnector(apParent)) {
                        	for(Element el2 : apParent.getSpecialChilds("ANCHORPOINT")) {
                        		AnchorPoint ap2 = (AnchorPoint) el2;
                        		if(!ap2.isHead()) {
                        			Element apParent2 = ap2.getRelation().getAnchorPoint2().getParent();
                        			if( ElementTypes.isRole(apParent2)) {
                        				if(!affectedRoles.contains(apParent2)) {
                        					affectedRoles.add(apParent2);
                        				}
                        			} 
                        		}
                        	}
                    	}
                    }
                }
            }
            parent = parent.getParent();
		}
		return affectedRoles;
	}
	
	/**
	 * Returns the HTML-encoded values of the FREETEXT specifications on the canvas connector.
	 * Every value after the first is prefixed with a newline, where getAttributes uses <br/>.
	 */
	public Vector<String> getFreeTexts( Model model ) {
		Vector<String> freeTexts = new Vector<String>();
		for(Specifing spec : model.getCanvasConnector().getAllSpecifications()) {
            if("FREETEXT".equals(spec.getType())) {
            	if (freeTexts.isEmpty()){
            		freeTexts.add(HtmlEncoder.encode(spec.getValue()));
            	} else {
            		freeTexts.add("\n"+HtmlEncoder.encode(spec.getValue()));
            	}
            }
        }
		return freeTexts;
	}	

	
	/**
	 * Orders by the axis on which the two elements are further apart.
	 */
	private class GeoComparator implements Comparator<Element> {

		/**
		 * Example: A at (10, 0) and B at (0, 50) differ by 10 in x and 50 in y, so y decides and A
		 * sorts first. When the two distances are equal, y also decides.
		 */
		public int compare(Element ele1, Element ele2) {

			double xDiff = Math.abs(ele1.getX() - ele2.getX());
			double yDiff = Math.abs(ele1.getY() - ele2.getY());

			if (xDiff <= yDiff) {
				if (ele1.getY() < ele2.getY())
					return -1;
				else if (ele1.getY() > ele2.getY())
					return 1;
				else
					return 0;
			} else if (xDiff > yDiff) {
				if (ele1.getX() < ele2.getX())
					return -1;
				else if (ele1.getX() > ele2.getX())
					return 1;
				else
					return 0;
			}

			return 0;
		}

	}
	
	/**
	 * Orders by x only. Elements with equal x keep their relative order, because Collections.sort
	 * is stable.
	 */
	private class GeoComparatorHorizontal implements Comparator<Element> {

		public int compare(Element ele1, Element ele2) {
				if (ele1.getX() < ele2.getX())
					return -1;
				else if (ele1.getX() > ele2.getX())
					return 1;
				else
					return 0;
		}
	}
	
	/**
	 * Orders by y only, and ties keep their order in the same way.
	 */
	private class GeoComparatorVertical implements Comparator<Element> {

		public int compare(Element ele1, Element ele2) {
				if (ele1.getY() < ele2.getY())
					return -1;
				else if (ele1.getY() > ele2.getY())
					return 1;
				else
					return 0;
		}
	}	

	
	
	/**
	 * Draws the model's selected bounds into an RGB image. The transformation's origin is the
	 * top-left corner of the bounds, so the selection starts at view position 0,0, and a white
	 * margin of BORDER pixels surrounds it.
	 */
	private BufferedImage convertModelToImage(Model model, double zoom,
			boolean antialiasing) {

		final int BORDER = 4;

		Rectangle2D.Double bounds = model.getBoundsSelected();

		Transformation transformation = new Transformation();
		transformation.setZoom(zoom);

		Point2D.Double origin = new Point2D.Double(bounds.getX(), bounds
				.getY());
		transformation.setOrigin(origin);

		Rectangle viewBounds = transformation.toView(bounds);

		// If toView maps the bounds to 100 by 50 pixels, the image is 108 by 58, which leaves 4
		// pixels on every side.
		BufferedImage result = new BufferedImage(viewBounds.width + 2 * BORDER,
				viewBounds.height + 2 * BORDER, BufferedImage.TYPE_INT_RGB);

		Graphics2D g = (Graphics2D) result.getGraphics();

		if (antialiasing) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}

		g.setColor(Color.WHITE);
		g.fillRect(0, 0, viewBounds.width + 2 * BORDER, viewBounds.height + 2 * BORDER);

		// Shifting by BORDER after the white fill places the drawing inside the margin rather than
		// at the image edge.
		g.translate(BORDER, BORDER);

		// draw without selection highlighting, then restore the selection
		List<Element> sel = model.getAllSelectedElements();
		model.deselectElements();
		model.draw(g, transformation, SeeMeContextFactory.getContext()
				.getProfileManager().getPrintProfile(), null);
		model.setSelectedElements(sel);

		return result;
	}
}
