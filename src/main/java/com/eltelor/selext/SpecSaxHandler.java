/*
 * Reads a filter spec XML file with SAX and builds one Spec object per siloSpec element, each
 * holding its namespaces, a Select and an Extract. startElement creates the model object for each
 * known tag and links it to the current spec or select, and endElement copies the element's
 * trimmed text into it. The current spec, select, extract and entries live in fields, so each
 * child tag needs its enclosing tags opened first. Alongside, tempBuffer rebuilds the XML of each
 * spec, which is stored on the Spec when it closes. Finished specs go into a list in document
 * order and into a map grouped by spec id.
 */
package com.eltelor.selext;

import com.eltelor.common.log4j.Categories;
import com.eltelor.common.xml.BasicResultParser;
import com.eltelor.common.xml.ForgivingEntityResolver;
import com.eltelor.selext.dtd.DTD;
import com.eltelor.selext.spec.Extract;
import com.eltelor.selext.spec.Namespace;
import com.eltelor.selext.spec.NamespaceSet;
import com.eltelor.selext.spec.Property;
import com.eltelor.selext.spec.Select;
import com.eltelor.selext.spec.SelectEntry;
import com.eltelor.selext.spec.Spec;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SpecSaxHandler extends BasicResultParser {
	private Extract extract;

	private Select select;

	private NamespaceSet namespaceSet;

	private Namespace namespace;

	private Spec spec;

	private String specAction;

	/**
	 * Most recent selectSemanticType and selectRoot entries; their text is assigned when the
	 * matching end tag arrives.
	 */
	private SelectEntry semanticType, root;
	/**
	 * Most recent select property and extract term property, filled in by the ...Name and ...Value
	 * child elements.
	 */
	private Property property, termProperty;


    private StringBuffer inputBuffer = new StringBuffer(128);
	private String currentStr;
	private String specName = null;
    private String xmlFileName = null;
    private String dtd = null;
	/**
	 * Re-serialized XML of the spec being parsed, with text and attribute values escaped; it is
	 * cleared when a siloSpec starts and again after it ends.
	 */
	private StringBuffer tempBuffer = new StringBuffer();
	/**
	 * Raw text since the latest start tag, used as the element value in endElement.
	 */
	private StringBuffer valueBuffer = new StringBuffer();
	private String searchSpecAction = null;

    /**
     * Every parsed spec in document order, including specs that share an id.
     */
    private List specList = new ArrayList();
    /**
     * Maps an Integer spec id to the list of specs with that id.
     */
    private Map specs = new HashMap();

    /**
     * Opens the named file with a FileReader and parses it, passing an entity resolver built from
     * the DTD system id, the DTD class and the resource name filterSpec.dtd so the DTD reference
     * can be resolved.
     */
    public void parse(String fileName)
        throws SAXException, IOException, Exception

    {
       parseResult(
            new InputSource(new FileReader(new File(fileName))),
            new ForgivingEntityResolver(
                "http://eltelor.com/dtd/selext/filterSpec.dtd",
                DTD.class,
                "filterSpec.dtd"));

    }

    /**
     * SAX may deliver one text node in several chunks, so both buffers append rather than replace;
     * tempBuffer gets the escaped form for the rebuilt XML and valueBuffer the raw text.
     */
    public void characters(char[] ch, int start, int length)
		throws SAXException {
		currentStr = new String(ch, start, length);
		Categories.dataXml().debug("char: " + currentStr);
		tempBuffer.append(escape(currentStr));
		valueBuffer.append(currentStr);
	}

	public void startDocument() throws SAXException {
	   Categories.dataXml().info("Beginning to process filterSpec.xml." );
	}
	public void reset() throws SAXException {
	   Categories.dataXml().info("Sax Handler reset called when parsing filterSpec.xml." );
	}
	public void endDocument() throws SAXException {
	   Categories.dataXml().info("filterSpec.xml processing is complete.");
	}

	public void startElement(String uri, String name, String qName, Attributes atts)
		throws SAXException {

		Categories.dataXml().debug("START element ["
			+ name
			+ "] with attribute ["
			+ atts.getQName(0)
			+ "="
			+ atts.getValue(0)
			+ "], qName="
			+ qName
			+ ", namespace="
			+ uri);

		Object obj = null;
		// Starting a fresh buffer here means a leaf element's end tag sees only its own text.
		valueBuffer = new StringBuffer();
		// Clearing before the opening tag is appended makes each spec's content begin at its own
		// siloSpec tag, dropping the siloSpecs wrapper tag written before it.
		if (name.equals("siloSpec")) {
			tempBuffer.setLength(0);
		}
		tempBuffer.append("<"+name);
		for (int i = 0; atts != null && i < atts.getLength(); i++) {
			tempBuffer.append(" "+atts.getQName(i) + "=\"" + escape(atts.getValue(i)) + "\"");
		}
		tempBuffer.append(">");

        // The branches that return here handle their tag fully; only siloSpec, select, namespace
        // and unmatched tags reach the attribute loop, with obj set for the first three and null
        // otherwise.
        if (name.equals("siloSpecs")) {
            return;
        }else
		if (name.equals("siloSpec")) {
			this.spec = new Spec();
			obj = spec;
		} else
		if (name.equals("select")) {
			this.select = new Select();
			obj = this.select;
			spec.setSelect(select);
		} else
		if (name.equals("allNamespacesOfType")) {
			spec.setNamespaces(Namespace.ALL_NAMESPACES);
			return;
		} else
		if (name.equals("namespace")) {
		    // The namespace copies the spec's namespace action and type when it is created, so
		    // those must already be set from the siloSpec attributes.
		    this.namespace = new Namespace();
			namespace.setAction(spec.getNamespaceAction());
			namespace.setType(spec.getNamespaceType());
			obj = namespace;
			spec.addNamespace(namespace);

		} else
		if (name.equals("selectSemanticType")) {
			// The first attribute chooses the action: "all" replaces the list with
			// Select.ALL_SEMANTIC_TYPES and adds no entry, "include" makes an including entry, and
			// any other value makes an excluding one.
			String action = atts.getValue(0);
			semanticType = new SelectEntry();
			if (action.equals("all")) {
				select.setSemanticTypes(Select.ALL_SEMANTIC_TYPES);
				return;
			}
			if (action.equals("include")) {
				semanticType.setAction(true);
			} else {
				semanticType.setAction(false);
			}
			select.addSemanticType(semanticType);
			return;

		} else
		if (name.equals("selectRoot")) {
			root = new SelectEntry();
			root.setAction(true);
			root.setRequiredNamespaceType('O');
			select.addRoot(root);
			return;
		} else
		if (name.equals("selectProperty")) {
			property = new Property();
			select.addProperty(property);
			property.setRequiredNamespaceType('O');
			return;
		} else
		if (name.equals("selectPropertyName") || name.equals("selectPropertyValue")) {
			// Only the action is set here; the name or value itself is assigned in endElement.
			property.setAction(true);
			return;
		} else
		if (name.equals("extract")) {
			this.extract = new Extract();
			spec.setExtract(extract);
			return;
		} else
		if (name.equals("extractConceptName")) {
			extract.setExtractConceptName(true);
			return;
		} else
		if (name.equals("allSynonymousTerms")) {
			extract.setTermProperties(Extract.ALL_SYNONYM_TERMS);
			return;
		} else
		if (name.equals("extractTermProperty")) {
			termProperty = new Property();
			extract.addTermProperty(termProperty);
			return;
		} else
		if (name.equals("extractPropertyName") || name.equals("extractPropertyValue")) {
			termProperty.setAction(true);
			return;
		}

		// Each attribute goes to a setter on obj by name; with obj null, as for unmatched tags,
		// any attribute makes setStatementValues throw IllegalArgumentException.
		if (atts != null) {
			for (int i = 0; i < atts.getLength(); i++) {
				Categories.dataXml().debug(atts.getQName(i) + "=\"" + atts.getValue(i) + "\"");
                setStatementValues(obj, atts.getQName(i), atts.getValue(i));
			}
		}
	}

	/**
	 * Ampersand is replaced first so the entities added afterwards are not escaped again; for
	 * example a<"b" becomes a&lt;&quot;b&quot; and greater-than signs stay as they are.
	 */
	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

   /**
    * Builds a setter name by upper-casing the first letter, so attribute specAction calls
    * setSpecAction(String) on the target through reflection. Any failure, including a missing
    * public one-String setter, is rethrown as IllegalArgumentException naming the attribute.
    */
   public void setStatementValues (Object target, String attributeName, String attributeValue) {
	    Categories.dataDb().debug("Setting stmt value [name=" +attributeName+", value=" +attributeValue+ "]");
		try {
    		Class [] sourceParams = { String.class };

        	String firstLetter = attributeName.substring (0, 1).toUpperCase ();
        	String methodName = "set" + firstLetter + attributeName.substring (1);
        	Method setMethod = target.getClass ().getMethod (methodName,sourceParams);
        	Object [] sourceArgs = { attributeValue };
        	setMethod.invoke (target, sourceArgs);

        }catch (Exception e){
	        throw new IllegalArgumentException("unable to invoke "+attributeName+" "+e.getMessage());
        }
    }

	public void endElement(String uri, String name, String qName) throws SAXException {
		Categories.dataXml().debug("END element ["
			+ name
			+ "], qname="
			+ qName);
		String value = valueBuffer.toString().trim();
		if (name.equals("specName")) {
			spec.setSpecName(value);
		} else if (name.equals("specId")) {
			// Integer.parseInt throws NumberFormatException when the trimmed text is not a plain
			// integer.
			spec.setSpecId(Integer.parseInt(value));
		} else if (name.equals("specCode")) {
			spec.setSpecCode(value);
		} else if (name.equals("namespace")) {
			namespace.setName(value);
		}else if (name.equals("selectSemanticType")) {
			semanticType.setValue(value);
		} else if (name.equals("selectRoot")) {
            root.setValue(value);
		} else if (name.equals("selectPropertyName")) {
			property.setName(value);
		} else if (name.equals("selectPropertyValue")) {
			property.setValue(value);
		} else if (name.equals("extractPropertyName")) {
			termProperty.setName(value);
		} else if (name.equals("extractPropertyValue")) {
			termProperty.setValue(value);
		}

		// The closing tag is appended before the siloSpec check so the stored content includes
		// </siloSpec>.
		tempBuffer.append("</"+name+">");

		if (name.equals("siloSpec")) {
            spec.setContent(tempBuffer.toString());
	        tempBuffer.setLength(0);
			int specId = spec.getSpecId();
			Integer key = new Integer(specId);
			List l = (List)specs.get(key);
			// Specs sharing an id are kept together in one list under that id rather than
			// replacing each other.
			if (l == null) {
				l = new ArrayList();
			}
			l.add(spec);
			specList.add(spec);
			specs.put(key,l);
		}
	}


    /**
     * Returns the handler's own list, not a copy.
     */
    public List getSpecList() {
        return specList;
    }

    public Map getSpecs() {
        return specs;
    }

    public String getSearchSpecAction() {
        return searchSpecAction;
    }



    public static void printExtract(List l) {
		}

    /**
     * Parses the file named by the first argument and prints each spec; the marker constants are
     * compared by identity because they stand for "all" in place of a real list.
     */
    public static void main(String [] args) throws Exception {
         SpecSaxHandler handler = new SpecSaxHandler();
         handler.parse(args[0]);
         Iterator it = handler.specList.iterator();
         while (it.hasNext()) {
			Spec spec = (Spec)it.next();
			System.out.println(spec.getSpecName()+" "+
			                   spec.getSpecId()+" "+
			                   spec.getSpecCode()+" "+
			                   spec.getSpecAction());

			System.out.println("Namespaces: ");
			List n = spec.getNamespaces();
			if (n == Namespace.ALL_NAMESPACES) {
				System.out.println("ALL "+spec.getNamespaceType()+" NAMESPACES Action: "+spec.getSpecAction());
			} else {
				Iterator itr = n.iterator();
				while(itr.hasNext()) {
					System.out.println(itr.next());
				}
			}
			System.out.println("SelectProperty: ");
			Select s = spec.getSelect();
			List properties = s.getProperties();
			Iterator itr = properties.iterator();
			while(itr.hasNext()) {
				System.out.println(itr.next());
			}
			System.out.println("SelectRoot: ");
			List roots = s.getRoots();
			itr = roots.iterator();
			while(itr.hasNext()) {
				System.out.println(itr.next());
			}

			System.out.println("SelectSynonymType: ");
			List types = s.getSemanticTypes();
			if (types == Select.ALL_SEMANTIC_TYPES) {
				System.out.println("ALL SYNONYM TYPES");
			} else {
				itr = types.iterator();
				while(itr.hasNext()) {
					System.out.println(itr.next());
				}
			}

			Extract x = spec.getExtract();
			System.out.println("extractConceptName: "+x.getExtractConceptName());
			System.out.println("extractSynonymousTerms: ");
			List termProperties = x.getTermProperties();
			
			if (termProperties == Extract.ALL_SYNONYM_TERMS) {
				System.out.println("ALL_SYNONYM_TERMS");
			}else {
				itr = termProperties.iterator();
				while(itr.hasNext()) {
					System.out.println(itr.next());
				}
			}

	     }


    }


}
