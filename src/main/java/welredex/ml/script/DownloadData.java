package welredex.ml.script;

/**
 * The tables that a connection downloads.
 */
public interface DownloadData {
    public DownloadTableData[] getDownloadTables();

    public DownloadTableData getDownloadTableByName( String table_name );
}
