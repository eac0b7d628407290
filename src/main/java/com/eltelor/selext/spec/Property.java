package com.eltelor.selext.spec;

/**
 * A property by name, with an optional value: <code>selectProperty</code>
 * or <code>extractTermProperty</code>.
 */
public class Property extends SelectEntry {
    private String name;

    public void setName(String name) { this.name = name; }

    public String toString() {
        // A null value leaves off "=value": "include LOINC Code", but "include Specimen=Blood".
        return (action ? "include " : "exclude ") + name + (value == null ? "" : "=" + value);
    }
}
