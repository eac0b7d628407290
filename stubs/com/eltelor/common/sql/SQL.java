/*
 * Stands in for the maker's common library (com.eltelor.common), which no registry serves:
 * index and table helpers on a JDBC connection (MariaDB's DROP INDEX syntax).
 */
package com.eltelor.common.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQL {

    /**
     * Creates index on tableColumn, "table(column)"; with drop, an index of that name
     * on the table goes first where there is one.
     */
    public static void createIndex(Connection conn, String index, String tableColumn, boolean drop)
        throws SQLException {
        String table = tableColumn.substring(0, tableColumn.indexOf('('));
        Statement stmt = conn.createStatement();
        try {
            if (drop && hasName(conn.getMetaData().getIndexInfo(conn.getCatalog(), null, table, false, true),
                                "INDEX_NAME", index)) {
                stmt.executeUpdate("DROP INDEX " + index + " ON " + table);
            }
            stmt.executeUpdate("CREATE INDEX " + index + " ON " + tableColumn);
        } finally {
            stmt.close();
        }
    }

    /** True when the connected database has the table, whatever the case of the name. */
    public static boolean checkTableExists(Connection conn, String table) throws SQLException {
        return hasName(conn.getMetaData().getTables(conn.getCatalog(), null, "%", new String[] {"TABLE"}),
                       "TABLE_NAME", table);
    }

    private static boolean hasName(ResultSet rs, String column, String name) throws SQLException {
        boolean found = false;
        while (rs.next()) {
            found |= name.equalsIgnoreCase(rs.getString(column));
        }
        rs.close();
        return found;
    }
}
