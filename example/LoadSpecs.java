import com.eltelor.selext.SpecSaxHandler;
import com.eltelor.selext.db.table.TableMATCH_DB;
import com.eltelor.selext.db.table.TableMATCH_SPEC;
import com.eltelor.selext.db.table.TableMATCH_SPEC_XML;
import com.eltelor.selext.spec.Spec;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Iterator;

/**
 * Reads a filter spec file and stores each spec, and its XML, in the match tables
 * of a MariaDB database, making the tables where they are missing.
 * <pre>java -cp target/classes:$(cat target/classpath.txt) example/LoadSpecs.java JDBC_URL FILE</pre>
 */
public class LoadSpecs {
    public static void main(String[] args) throws Exception {
        SpecSaxHandler handler = new SpecSaxHandler();
        // The file is parsed before the connection opens, so a spec file that fails to parse
        // leaves the database untouched.
        handler.parse(args[1]);
        Connection conn = DriverManager.getConnection(args[0]);
        TableMATCH_SPEC specTable = new TableMATCH_SPEC(conn, "mariadb");
        TableMATCH_SPEC_XML xmlTable = new TableMATCH_SPEC_XML(conn, "mariadb");
        // createTable may run on tables that exist already, as MatchTablesTest calls it twice on
        // one table.
        specTable.createTable();
        xmlTable.createTable();
        new TableMATCH_DB(conn, "mariadb").createTable();
        Iterator it = handler.getSpecList().iterator();
        while (it.hasNext()) {
            Spec spec = (Spec) it.next();
            // insert gives false when the spec id is stored already; the XML is then not stored
            // again, and the stored spec is kept.
            if (specTable.insert(spec.getSpecName(), spec.getSpecId(), spec.getSpecCode())) {
                xmlTable.insert(spec.getSpecId(), spec.getContent());
                System.out.println("stored spec " + spec.getSpecId() + " " + spec.getSpecName());
            } else {
                System.out.println("spec " + spec.getSpecId() + " is stored already");
            }
        }
        conn.close();
    }
}
