package com.eltelor.selext.spec;

import java.util.ArrayList;
import java.util.List;

/**
 * What a spec extracts: the concept name, and term properties.
 */
public class Extract {
    /** Stands for <code>allSynonymousTerms</code>. */
    public static final List ALL_SYNONYM_TERMS = new ArrayList();

    private boolean extractConceptName;
    private List termProperties = new ArrayList();

    public boolean getExtractConceptName() { return extractConceptName; }
    public void setExtractConceptName(boolean extractConceptName) { this.extractConceptName = extractConceptName; }

    /** The <code>Property</code>s added, or <code>ALL_SYNONYM_TERMS</code>. */
    public List getTermProperties() { return termProperties; }
    /**
     * Callers pass ALL_SYNONYM_TERMS here; it is empty, so only identity (==) tells it from no
     * properties, and adding to it would change it for every Extract.
     */
    public void setTermProperties(List termProperties) { this.termProperties = termProperties; }
    public void addTermProperty(Property termProperty) { termProperties.add(termProperty); }
}
