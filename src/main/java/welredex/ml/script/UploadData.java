package welredex.ml.script;

/**
 * The tables that a connection uploaded.
 */
public interface UploadData {
    public UploadedTableData[] getUploadedTables();

    public UploadedTableData getUploadedTableByName( String table_name );
}
