package welredex.ml.script;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

/**
 * One uploaded table: its inserted, updated and deleted rows.
 */
public interface UploadedTableData {
    public ResultSet getInserts();

    public UpdateResultSet getUpdates();

    public ResultSet getDeletes();

    public ResultSetMetaData getMetaData();
}
