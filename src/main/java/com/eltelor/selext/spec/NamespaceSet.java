package com.eltelor.selext.spec;

/**
 * A set of namespaces; <code>SpecSaxHandler</code> declares one and calls none of its members.
 */
public class NamespaceSet {
}
