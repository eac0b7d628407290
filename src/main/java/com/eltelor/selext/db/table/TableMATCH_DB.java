package com.eltelor.selext.db.table;

import com.eltelor.common.log4j.Categories;
import com.eltelor.common.sql.SQL;
import com.eltelor.common.util.db.BaseTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** 
 * Java class TableMATCH_DB is responsible for inserting rows into the result
 * table <code>DTS_MATCH</code> used to store results from silo spec evaluation.
 *
 */

public class TableMATCH_DB extends BaseTable {


    private static final String MATCH_DB_TABLE = "DTS_MATCH";

    private static final String tableName = MATCH_DB_TABLE;

    private PreparedStatement insertSt;
    


    /**
     * Returns the name of the <code>DTS_MATCH</code> table.
     */

    public static String getTableName() {
        return MATCH_DB_TABLE;
    }


    /**
     * Match types: concept, property and term.
     */
    public static String CONCEPT_TYPE = "C";
    public static String PROPERTY_TYPE = "P";
    public static String TERM_TYPE = "T";

    public TableMATCH_DB (Connection targetConn, String targetType ) throws SQLException{
        // Source and target are the same connection and type. The MatchLoadConfig is the one
        // shared with TableMATCH_SPEC.
        super(targetConn, targetType, targetConn, targetType, TableMATCH_SPEC.config);

    }

    /**
     * createIndex on columns match_id, match_id_type, namespace_id and
     * concept_gid of <code>DTS_MATCH</code>
     *
     * @param    boolean drop   flag passed on to SQL.createIndex
     *
     * @throws   SQLException
     *
     */
    public void createIndex(boolean drop) throws SQLException {
        // The drop flag is passed straight to SQL.createIndex for each of the four indexes.
        SQL.createIndex(targetConn, "md_match_id_idx", "dts_match(match_id)",
          drop);
        SQL.createIndex(targetConn, "md_match_id_type_idx", "dts_match(match_id_type)",
          drop);
        SQL.createIndex(targetConn, "md_nmsp_id_idx", "dts_match(namespace_id)",
          drop);
        SQL.createIndex(targetConn, "md_con_gid_idx", "dts_match(concept_gid)",
          drop);
    }
    public void dropIndex() throws SQLException{
        // Drops the same four indexes using statements from the config, keyed by table name.
        String statement = dao.getStatement (getTableName(), "DROP_MATCH_ID_IDX");
        dao.dropIndex(targetConn, statement);
        statement = dao.getStatement (getTableName(), "DROP_MATCH_ID_TYPE_IDX");
        dao.dropIndex(targetConn, statement);
        statement = dao.getStatement (getTableName(), "DROP_NAMESPACE_ID_IDX");
        dao.dropIndex(targetConn, statement);
        statement = dao.getStatement (getTableName(), "DROP_CONCEPT_GID_IDX");
        dao.dropIndex(targetConn, statement);
    }

    /**
     * constructor TableMATCH_DB without a connection
     *
     * @throws   SQLException
     *
     */
    public TableMATCH_DB ()
        throws SQLException
    {

    }


    /**
     * Returns the insert statement, preparing it on first use.
     *
     * @throws   SQLException
     *
     */

	public PreparedStatement getInsertSt() throws SQLException
	{
		// Prepared once on targetConn and reused for every insert until close() releases it.
		if (insertSt == null) {
			String insertStat = dao.getStatement (getTableName(), "INSERT");
			insertSt = targetConn.prepareStatement(insertStat);
		}
		return insertSt;
	}
    /**
     * insertRow
     *
     * @param    int specId            Spec ID
     * @param    long matchId          MatchID.
     * @param    String matchType      ID Type.
     * @param    int namespaceId       Namespace ID.
     * @param    long conceptGID       Concept GID.
     * @param    String matchValue     Value.
     * @param    String propertyType   Property,term or concept.
     *
     * @throws   SQLException
     *
     */
    public void insert( int specId,
                                        long matchId,
                                        String matchType,
                                        int namespaceId,
                                        long conceptGID,
                                        String matchValue,
                                        String propertyType
                                        ) throws SQLException {
        // The parameter order must match the placeholders of the configured INSERT: spec id, match
        // id, match type, namespace id, concept gid, value, property type.
        PreparedStatement stmt = getInsertSt();
        stmt.setInt(1, specId );
        stmt.setLong(2,  matchId );
        stmt.setString(3, matchType );
        stmt.setInt(4,  namespaceId );
        stmt.setLong(5,  conceptGID );
        stmt.setString(6, matchValue );
        stmt.setString(7, propertyType );
        stmt.executeUpdate();

    }

    /**
     * @param specId spec ID whose rows are deleted.
     * @throws SQLException
     */
    public void delete(  int specId ) throws SQLException {
		 	String statement = dao.getStatement (getTableName(), "DELETE_BY_SPEC_ID");
		    // The id is appended to the end of the statement text, so DELETE_BY_SPEC_ID must end
		    // at the comparison. For example, "... spec_id = " followed by 42.
		    statement += specId;
            dao.executeUpdate( targetConn, statement );
    }

    public void createTable() throws
             SQLException {
        // If the table already exists, the sequence and indexes are left untouched as well.
        if (SQL.checkTableExists(targetConn, getTableName() )) {
           return;
        }

        Categories.dataXml().info("-- Creating new table (in target database) " +
                            getTableName() );

        String statement = dao.getStatement (getTableName(), "CREATE");
        dao.executeUpdate(targetConn, statement);
        // Drops the sequence first so a leftover one cannot block CREATE_MATCH_SEQUENCE.
        statement = dao.getStatement (getTableName(), "DROP_MATCH_SEQUENCE");
        dao.dropSequence ( targetConn, statement );
        statement = dao.getStatement (getTableName(), "CREATE_MATCH_SEQUENCE");
        dao.executeUpdate(targetConn, statement);

        Categories.dataXml().info("-- Creating indexes for table (in target database) " +
                            getTableName() );
        createIndex(true);

    }

    public void enhancePerformance() throws SQLException {
        String query = dao.getStatement (getTableName(), "ANALYZE");
        // An empty ANALYZE statement means no analyze is run. Only DB2 gets a warning then.
        if (!query.equals("")) {
            Categories.dataXml().info("-- analyzing " + getTableName() );
            Statement stmt = targetConn.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            rs.close();
            stmt.close();
        } else {
            // try DB2 and only warn if that's the database
            String dbProductNm = targetConn.getMetaData().getDatabaseProductName();
            
        	if (dbProductNm.startsWith("DB2")) {
        		Categories.dataXml().warn("-- Skipped " + "analyzing " + getTableName() +
              	  "\n" +
        			    "FOR DB2 USE RUNSTATS ON THE COMMAND LINE" +
        			    " TO UPDATE TABLE STATISTICS MANUALLY.\n");
            
        	}
        }
    }

    
    public void close() throws SQLException {
        // Clearing the field makes the next getInsertSt prepare a fresh statement.
        if (insertSt != null) {
        	insertSt.close();
        	insertSt = null;
        }
    }
}
