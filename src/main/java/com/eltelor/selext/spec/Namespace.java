package com.eltelor.selext.spec;

import java.util.ArrayList;
import java.util.List;

/**
 * A namespace that a spec selects from, with the spec's namespace action and type.
 */
public class Namespace {
    /** Stands for <code>allNamespacesOfType</code>. */
    public static final List ALL_NAMESPACES = new ArrayList();

    private String name;
    private String action;
    private String type;

    public void setName(String name) { this.name = name; }
    public void setAction(String action) { this.action = action; }
    public void setType(String type) { this.type = type; }

    /**
     * For example "Reference Lab action: exclude type: L"; a field never set prints as "null".
     */
    public String toString() {
        return name + " action: " + action + " type: " + type;
    }
}
