package com.eltelor.selext.dtd;

/**
 * Marks the package of <code>filterSpec.dtd</code>, the DTD of filter spec files,
 * which is read from the jar through this class.
 */
public class DTD {
}
