package welredex.ml.script;

import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;

/**
 * One download table. Its rows are written through the insert and delete statements.
 */
public interface DownloadTableData {
    public PreparedStatement getInsertPreparedStatement();

    public PreparedStatement getDeletePreparedStatement();

    public ResultSetMetaData getMetaData();
}
