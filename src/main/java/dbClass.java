import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class dbClass {

    Connection conn = null;
    String database = "jdbc:ucanaccess://myArchive.mde;newdatabaseversion=V2003";
    Statement s;
    ResultSet rs;

    /**
     * Each call closes the connection the previous call left open, then opens a new connection
     * and statement. Callers close s and conn or read rs before the next call. Errors are only
     * printed, and rs is then null, so callers see no rows.
     */
    void dbAccess(String query) {
        rs = null;
        try {
            if (conn != null) {
                conn.close();
            }
            //Register Driver with DriverManager
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");

            //Make a connection
            conn = DriverManager.getConnection(database, "admin", "<DB_PASSWORD>");

            //Create a statement to put into archive storage
            s = conn.createStatement();

            //Executing/writing the records
            s.execute(query);
            // rs is null after INSERT or CREATE TABLE.
            rs = s.getResultSet();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ResultSet getList() {
        return rs;
    }
}
