/*
 * Stands in for the maker's common library (com.eltelor.common), which no registry serves:
 * a table's statements, by target database type, table and key, and their execution.
 */
package com.eltelor.common.util.db;

import com.eltelor.common.log4j.Categories;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class DAO {
    private String targetType;
    private Properties config;

    public DAO(String targetType, Properties config) {
        this.targetType = targetType;
        this.config = config;
    }

    /** The statement "targetType.table.key" of the config, "" where there is none. */
    public String getStatement(String table, String key) {
        return config.getProperty(targetType + "." + table + "." + key, "");
    }

    public void executeUpdate(Connection conn, String sql) throws SQLException {
        Categories.dataDb().debug(sql);
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

    /** Drops an index, going on where it is not there. */
    public void dropIndex(Connection conn, String sql) {
        drop(conn, sql);
    }

    /** Drops a sequence, going on where it is not there. */
    public void dropSequence(Connection conn, String sql) {
        drop(conn, sql);
    }

    private void drop(Connection conn, String sql) {
        try {
            executeUpdate(conn, sql);
        } catch (SQLException e) {
            Categories.dataDb().info("not dropped (" + sql + "): " + e.getMessage());
        }
    }
}
