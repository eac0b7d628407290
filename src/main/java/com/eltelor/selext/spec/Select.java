/*
 * Holds what one spec selects, as three lists that the parser fills entry by entry; a spec that
 * selects every semantic type gets the shared ALL_SEMANTIC_TYPES list in place of its own.
 */
package com.eltelor.selext.spec;

import java.util.ArrayList;
import java.util.List;

/**
 * What a spec selects: semantic types, roots and properties.
 */
public class Select {
    /** Stands for <code>selectSemanticType action="all"</code>. */
    public static final List ALL_SEMANTIC_TYPES = new ArrayList();

    private List semanticTypes = new ArrayList();
    private List roots = new ArrayList();
    private List properties = new ArrayList();

    /** The <code>SelectEntry</code>s added, or <code>ALL_SEMANTIC_TYPES</code>. */
    public List getSemanticTypes() { return semanticTypes; }
    /**
     * The marker is told apart from an empty list of its own by identity alone, as the test's
     * assertSame shows.
     */
    public void setSemanticTypes(List semanticTypes) { this.semanticTypes = semanticTypes; }
    public void addSemanticType(SelectEntry semanticType) { semanticTypes.add(semanticType); }

    public List getRoots() { return roots; }
    public void addRoot(SelectEntry root) { roots.add(root); }

    public List getProperties() { return properties; }
    public void addProperty(Property property) { properties.add(property); }
}
