/*
 * Manages the DTS_MATCH_SPEC table through the dao inherited from BaseTable, looking up SQL text
 * by table name and statement key. delete and specExistById append the spec id directly to the
 * looked-up SQL text, while insert binds its values to a prepared statement. insert first checks
 * specExistById and writes a row only for an id that is not yet stored. createTable does nothing
 * when the table already exists.
 */
package com.eltelor.selext.db.table;

import com.eltelor.common.log4j.Categories;
import com.eltelor.common.sql.SQL;
import com.eltelor.common.util.db.BaseTable;
import com.eltelor.selext.db.config.MatchLoadConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** 
 * Java class TableMATCH_SPEC is responsible for inserting rows into the result
 * table <code>DTS_MATCH_SPEC</code> used to store results from silo spec evaluation.
 *
 */

public class TableMATCH_SPEC extends BaseTable {


	
    /**
     * Created once when the class loads and shared; TableMATCH_DB and TableMATCH_SPEC_XML pass
     * this same object to BaseTable.
     */
    static MatchLoadConfig config = new MatchLoadConfig();    
    private String MATCH_SPEC_TABLE = "DTS_MATCH_SPEC";
    /**
     * constructor <code>TableMATCH_SPEC</code> is used when no conversion is
     * needed
     *
     * @param    none.
     *
     * @throws   SQLException
     *
     */
    public TableMATCH_SPEC() throws SQLException{}

    /**
     * constructor TableMATCH_SPEC
     * 
     * @param    Connection targetConn            target Connection
     * @param    String targetType                target Type
     *
     * @throws   SQLException
     *
     */
    public TableMATCH_SPEC( Connection targetConn, String targetType )
        throws SQLException
    {
        // The one connection and type serve as both the source and the target arguments of
        // BaseTable.
        super(targetConn, targetType, targetConn, targetType, 
        		config);
    }

    /**
     * Deletes the rows of the given spec.
     * 
     * @param    int specId            Spec ID
     *
     * @throws   SQLException
     *
     */
    public void delete( int specId) throws SQLException {
    		String statement = dao.getStatement (MATCH_SPEC_TABLE, "DELETE_BY_SPEC_ID");
		    // The decimal spec id is appended to the end of the SQL text, so the configured
		    // statement must end where the id belongs.
		    statement += specId;
            dao.executeUpdate( targetConn, statement );
    }

    /**
     * Reads the first column of each result row as a count and returns true if any count is above
     * zero; no rows gives false.
     */
    public boolean specExistById( int specId ) throws SQLException {
	    String query = dao.getStatement (MATCH_SPEC_TABLE, "CHECK_SPEC_ID");
        query += specId;
        Statement checkStmt = targetConn.createStatement();
        boolean exist = false;

        ResultSet rs =
        checkStmt.executeQuery( query );
        while ( rs.next() ) {
            int count = rs.getInt( 1 );
            if ( count > 0 ) {
               exist = true;
            }
	    }
        rs.close();
        checkStmt.close();
        return exist;
    }

    /**
     * Returns false without writing when the id already exists; otherwise binds name, id and code
     * in that order, runs the insert and returns true.
     */
    public boolean insert( String specName, int specId, String specCode)
        throws SQLException
    {

        boolean exist = specExistById( specId );
        if ( exist )
            return false;
            
        String insertStat = dao.getStatement (MATCH_SPEC_TABLE, "INSERT");
        PreparedStatement stmt = targetConn.prepareStatement(insertStat);

        stmt.setString( 1, specName);
        stmt.setInt( 2, specId);
        stmt.setString( 3, specCode);
        stmt.executeUpdate();
        stmt.close();
        Categories.dataXml().debug(
            "Inserted into target_db.["+MATCH_SPEC_TABLE+"] values " +
            specName + "," + specId + "," + specCode);

        return true;
    }

    public void createTable() throws
             SQLException {
        if (SQL.checkTableExists(targetConn, MATCH_SPEC_TABLE  )) {
           return;
        }
        Categories.dataXml().info("-- Creating new table (in target database) " + MATCH_SPEC_TABLE );

        String statement = dao.getStatement (MATCH_SPEC_TABLE, "CREATE");
        dao.executeUpdate(targetConn, statement);

    }
    
     public String getTableName() {
        return MATCH_SPEC_TABLE;
    }
}
