/*
 * Stands in for the maker's common library (com.eltelor.common), which no registry serves:
 * answers one system id with a resource of the class given, so that it is never fetched.
 */
package com.eltelor.common.xml;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ForgivingEntityResolver implements EntityResolver {
    private String systemId;
    private Class resourceClass;
    private String resource;

    public ForgivingEntityResolver(String systemId, Class resourceClass, String resource) {
        this.systemId = systemId;
        this.resourceClass = resourceClass;
        this.resource = resource;
    }

    public InputSource resolveEntity(String publicId, String systemId) {
        if (!this.systemId.equals(systemId)) {
            return null;
        }
        InputSource source = new InputSource(resourceClass.getResourceAsStream(resource));
        source.setSystemId(systemId);
        return source;
    }
}
