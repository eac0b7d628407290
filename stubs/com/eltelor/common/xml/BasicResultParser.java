/*
 * Stands in for the maker's common library (com.eltelor.common), which no registry serves:
 * the base of SAX handlers that parse a document with themselves as content handler.
 */
package com.eltelor.common.xml;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class BasicResultParser extends DefaultHandler {

    /** Called by parseResult before it parses. */
    public void reset() throws SAXException {
    }

    /**
     * Parses the source, namespace aware, with this handler as content handler and
     * the resolver for external entities such as the DTD.
     */
    public void parseResult(InputSource source, EntityResolver resolver)
        throws SAXException, IOException, ParserConfigurationException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(this);
        reader.setErrorHandler(this);
        reader.setEntityResolver(resolver);
        reset();
        reader.parse(source);
    }
}
