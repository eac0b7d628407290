/*
 * Stands in for the maker's common library (com.eltelor.common), which no registry serves:
 * the loggers of selext, done by log4j 1.2.
 */
package com.eltelor.common.log4j;

import org.apache.log4j.Logger;

public class Categories {
    private static final Logger DATA_XML = Logger.getLogger("com.eltelor.data.xml");
    private static final Logger DATA_DB = Logger.getLogger("com.eltelor.data.db");

    /** Logger of XML reading and table loading. */
    public static Logger dataXml() {
        return DATA_XML;
    }

    /** Logger of database values. */
    public static Logger dataDb() {
        return DATA_DB;
    }
}
