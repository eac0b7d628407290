package com.eltelor.selext.spec;

/**
 * A value that a spec includes or excludes, with the namespace type it requires.
 */
public class SelectEntry {
    protected boolean action;
    protected char requiredNamespaceType;
    protected String value;

    /** true: include, false: exclude. */
    public void setAction(boolean action) { this.action = action; }
    public void setRequiredNamespaceType(char requiredNamespaceType) { this.requiredNamespaceType = requiredNamespaceType; }
    public void setValue(String value) { this.value = value; }

    /**
     * Only the action and value, for example "include T1".
     */
    public String toString() {
        return (action ? "include " : "exclude ") + value;
    }
}
