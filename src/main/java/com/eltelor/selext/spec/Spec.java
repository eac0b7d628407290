/*
 * Holds one siloSpec after parsing. Its name, id and code are what LoadSpecs stores as a row of
 * the spec table, and its XML text goes to the spec XML table under the same id. The namespaces,
 * select and extract parsed from it are kept as well, with the namespaces either added one by one
 * or replaced by the shared ALL_NAMESPACES list.
 */
package com.eltelor.selext.spec;

import java.util.ArrayList;
import java.util.List;

/**
 * One <code>siloSpec</code> of a filter spec file: its name, id and code,
 * the namespaces it selects from, its select and extract, and its XML.
 */
public class Spec {
    private String specName;
    /**
     * Not unique in a file: two siloSpecs with id 7 are both kept, grouped under that id.
     */
    private int specId;
    private String specCode;
    /**
     * Standalone, well-formed XML of the siloSpec with its attributes; text such as R & D stays
     * escaped, so reparsing gives it back.
     */
    private String content;
    /**
     * Set from siloSpec attributes of the same name; an attribute with no setter here, such as
     * specColour, makes parsing fail.
     */
    private String specAction;
    private String namespaceAction;
    private String namespaceType;
    private Select select;
    private Extract extract;
    private List namespaces = new ArrayList();

    public String getSpecName() { return specName; }
    public void setSpecName(String specName) { this.specName = specName; }

    public int getSpecId() { return specId; }
    public void setSpecId(int specId) { this.specId = specId; }

    public String getSpecCode() { return specCode; }
    public void setSpecCode(String specCode) { this.specCode = specCode; }

    /** The spec's own <code>siloSpec</code> element. */
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getSpecAction() { return specAction; }
    public void setSpecAction(String specAction) { this.specAction = specAction; }

    public String getNamespaceAction() { return namespaceAction; }
    public void setNamespaceAction(String namespaceAction) { this.namespaceAction = namespaceAction; }

    public String getNamespaceType() { return namespaceType; }
    public void setNamespaceType(String namespaceType) { this.namespaceType = namespaceType; }

    public Select getSelect() { return select; }
    public void setSelect(Select select) { this.select = select; }

    public Extract getExtract() { return extract; }
    public void setExtract(Extract extract) { this.extract = extract; }

    /** The namespaces added, or <code>Namespace.ALL_NAMESPACES</code>. */
    public List getNamespaces() { return namespaces; }
    public void setNamespaces(List namespaces) { this.namespaces = namespaces; }
    public void addNamespace(Namespace namespace) { namespaces.add(namespace); }
}
