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
     * Each call opens a new connection and statement and leaves them open. Callers close s and
     * conn or read rs. Errors are only printed, so callers never see a failure.
     */
    void dbAccess(String query) {
        try {
            //Register Driver with DriverManager
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");

            //Make a connection
            conn = DriverManager.getConnection(database, "admin", "<DB_PASSWORD>");

            //Create a statement to put into archive storage
            s = conn.createStatement();

            //Executing/writing the records
            s.execute(query);
            // rs is null after INSERT or CREATE TABLE; getList returns whatever the latest call
            // left here.
            rs = s.getResultSet();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ResultSet getList() {
        return rs;
    }
}
