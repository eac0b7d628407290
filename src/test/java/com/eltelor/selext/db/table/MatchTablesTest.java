/*
 * Runs the three match table classes against the MariaDB named by SELEXT_JDBC_URL, over one
 * connection shared by all tests. Each test works on a different table and checks results with
 * plain SQL through first.
 */
package com.eltelor.selext.db.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The three match tables on the MariaDB that SELEXT_JDBC_URL names (.ci/run starts one). */
public class MatchTablesTest {
    private static Connection conn;

    @BeforeClass
    public static void connect() throws SQLException {
        String url = System.getenv("SELEXT_JDBC_URL");
        assertNotNull("SELEXT_JDBC_URL is not set: run the tests with .ci/run", url);
        conn = DriverManager.getConnection(url);
        Statement stmt = conn.createStatement();
        // Starts from no tables and no sequence, so createTable builds them fresh and
        // dts_match_seq begins at 1, as the third test expects.
        stmt.executeUpdate("DROP TABLE IF EXISTS dts_match, dts_match_spec, dts_match_spec_xml");
        stmt.executeUpdate("DROP SEQUENCE IF EXISTS dts_match_seq");
        stmt.close();
    }

    @AfterClass
    public static void disconnect() throws SQLException {
        if (conn != null) {
            conn.close();
        }
    }

    /**
     * Returns the first column of the first row, or null when the query gives no row.
     */
    private static String first(String query) throws SQLException {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(query);
        String value = rs.next() ? rs.getString(1) : null;
        stmt.close();
        return value;
    }

    private static String matchIndexes() throws SQLException {
        // information_schema.statistics has a row per indexed column, so DISTINCT collapses them;
        // with no index GROUP_CONCAT yields NULL, which first returns as null.
        return first("SELECT GROUP_CONCAT(DISTINCT index_name ORDER BY index_name) FROM information_schema.statistics"
            + " WHERE table_schema = DATABASE() AND table_name = 'dts_match'");
    }

    @Test
    public void matchSpecStoresASpecOnce() throws SQLException {
        TableMATCH_SPEC table = new TableMATCH_SPEC(conn, "mariadb");
        table.createTable();
        // A second createTable on an existing table must not fail.
        table.createTable();
        assertTrue(table.insert("Labs", 5, "LABS"));
        // A repeated id returns false and leaves the first row, so spec_name stays Labs.
        assertFalse(table.insert("Labs again", 5, "LABS"));
        assertTrue(table.specExistById(5));
        assertEquals("Labs LABS", first("SELECT CONCAT(spec_name, ' ', spec_code) FROM dts_match_spec"));
        table.delete(5);
        assertFalse(table.specExistById(5));
    }

    @Test
    public void matchSpecXmlStoresTheXml() throws SQLException {
        TableMATCH_SPEC_XML table = new TableMATCH_SPEC_XML(conn, "mariadb");
        table.createTable();
        table.insert(6, "<siloSpec><specId>6</specId></siloSpec>");
        assertEquals("<siloSpec><specId>6</specId></siloSpec>",
            first("SELECT spec_xml FROM dts_match_spec_xml WHERE spec_id = 6"));
        table.delete(6);
        // The count of zero holds because only this test writes to dts_match_spec_xml.
        assertEquals("0", first("SELECT COUNT(*) FROM dts_match_spec_xml"));
    }

    @Test
    public void matchDbKeepsMatchesAndItsIndexes() throws SQLException {
        TableMATCH_DB table = new TableMATCH_DB(conn, "mariadb");
        table.createTable();
        String indexes = "md_con_gid_idx,md_match_id_idx,md_match_id_type_idx,md_nmsp_id_idx";
        assertEquals(indexes, matchIndexes());
        assertEquals("1", first("SELECT NEXTVAL(dts_match_seq)"));
        // Recreating with drop leaves the same four indexes, none doubled.
        table.createIndex(true);
        assertEquals(indexes, matchIndexes());

        table.insert(1, 10L, "CUI", 2, 30L, "aspirin", TableMATCH_DB.TERM_TYPE);
        table.insert(2, 11L, "CUI", 3, 31L, "Blood", TableMATCH_DB.PROPERTY_TYPE);
        // The stored row in column order; TERM_TYPE is written as T.
        assertEquals("1 10 CUI 2 30 aspirin T", first("SELECT CONCAT_WS(' ', spec_id, match_id, match_id_type,"
            + " namespace_id, concept_gid, match_value, property_type) FROM dts_match WHERE spec_id = 1"));
        table.delete(1);
        assertEquals("2", first("SELECT GROUP_CONCAT(spec_id) FROM dts_match"));

        table.dropIndex();
        assertEquals(null, matchIndexes());
        // Dropping indexes that are already gone must not throw.
        table.dropIndex();
        table.createIndex(false);
        assertEquals(indexes, matchIndexes());
        table.enhancePerformance();
        // close must also close the prepared insert statement.
        PreparedStatement insertSt = table.getInsertSt();
        table.close();
        assertTrue(insertSt.isClosed());
    }
}
