/*
 * Stores the XML text of a spec in DTS_MATCH_SPEC_XML, keyed by spec id, using SQL looked up by
 * table name from the configuration shared with TableMATCH_SPEC. delete appends the id to its SQL
 * text, insert binds id and XML to a prepared statement, and createTable skips an existing table.
 */
package com.eltelor.selext.db.table;

import com.eltelor.common.log4j.Categories;
import com.eltelor.common.sql.SQL;
import com.eltelor.common.util.db.BaseTable;
import com.eltelor.selext.db.config.MatchLoadConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TableMATCH_SPEC_XML extends BaseTable {
    private String TABLE_NAME = "DTS_MATCH_SPEC_XML";    
    static MatchLoadConfig config ;
    public TableMATCH_SPEC_XML() throws SQLException{
        
    }
    public TableMATCH_SPEC_XML (Connection targetConn, String targetType)
        throws SQLException
    {
      super(targetConn, targetType, targetConn, targetType, 
        		TableMATCH_SPEC.config);

    }


    public void delete( int specId ) throws SQLException{
        String statement = dao.getStatement (TABLE_NAME, "DELETE_BY_SPEC_ID");
        statement += specId;
        dao.executeUpdate( targetConn, statement );
    }

    /**
     * Prepares and closes a new statement on each call; unlike TableMATCH_SPEC.insert it does not
     * check for an existing row first.
     */
    public void insert( int specId, String specXML )
        throws SQLException
    {

        String insertStat = dao.getStatement (TABLE_NAME, "INSERT");
        PreparedStatement stmt = targetConn.prepareStatement(insertStat);

        stmt.setInt(1,specId);
        stmt.setString(2, specXML);
        stmt.executeUpdate();

        stmt.close();
        Categories.dataXml().debug(
            "Inserted into target_db.["+TABLE_NAME+"] values " + specId + "," + specXML );
    }

    public void createTable() throws
             SQLException {
        if (SQL.checkTableExists(targetConn, TABLE_NAME )) {
           return;
        }
        Categories.dataXml().info("-- Creating new table (in target database) " + TABLE_NAME );

        String statement = dao.getStatement (TABLE_NAME, "CREATE");
        dao.executeUpdate(targetConn, statement);

    }
    

	public String getTableName() {
		return TABLE_NAME;
	}

}
