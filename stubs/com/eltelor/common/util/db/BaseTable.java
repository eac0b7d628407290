/*
 * Stands in for the maker's common library (com.eltelor.common), which no registry serves:
 * the base of a table that is loaded on a target connection with its config's statements.
 */
package com.eltelor.common.util.db;

import java.sql.Connection;
import java.util.Properties;

public class BaseTable {
    protected Connection targetConn;
    protected DAO dao;

    public BaseTable() {
    }

    public BaseTable(Connection sourceConn, String sourceType, Connection targetConn, String targetType,
                     Properties config) {
        this.targetConn = targetConn;
        this.dao = new DAO(targetType, config);
    }
}
