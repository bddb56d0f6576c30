/*
 * Performs the same per-table setup and teardown as MLDownloadData, but for uploaded tables, and
 * reuses that class's static native methods for the support handle and table-info access. Each
 * table gets metadata with its own null-column mapper and an uploaded-table object that shares
 * that metadata.
 */
package welredex.ml.script;

public class MLUploadData implements UploadData {
    public long _jsupport;
    int _num_tables;
    MLResultSetMetaData [] _table_meta_data_array;
    MLUploadedTableData [] _table_data_array;
    
    public MLUploadData( int num_tables, long jta_table_info_array ) {
        _num_tables = num_tables;
        _table_meta_data_array = new MLResultSetMetaData[ _num_tables ];
        _table_data_array = new MLUploadedTableData[ _num_tables ];
        try {
            _jsupport = MLDownloadData.native_getJsupport();
            // A zero handle is treated as failure; the catch gives back any handle obtained and
            // throws FatalException code -10222 carrying the cause's text.
            if( _jsupport == 0 ) throw new Exception("");
            MLDownloadData.native_setJsupportInTableStructs( _jsupport, num_tables, jta_table_info_array );
            for( int i = 0; i < _num_tables; ++i ) {
                long iInfo = MLDownloadData.native_getTableInfoPtrAtIndex( jta_table_info_array, i );
                int num_columns = MLDownloadData.native_getNumColumns( iInfo );
                MLNullColumnMapper ncm = new MLNullColumnMapper( num_columns );
                _table_meta_data_array[i] = new MLResultSetMetaData( this, ncm, iInfo );
                _table_data_array[i] = new MLUploadedTableData( this, _table_meta_data_array[i], iInfo );
            }
        } catch( Exception exc ) {
            if( _jsupport != 0 ) MLDownloadData.native_giveJsupport( _jsupport );
            String[] params = new String[1];
            params[0] = exc.toString();
            throw new FatalException( "Unable to allocate uploaded transaction.", -10222, params );
        }
    }
    
    public void resetData() throws Throwable {
        synchronized( this ) {
            // Table data is reset before metadata, then the arrays are dropped and the handle is
            // returned and zeroed, so getUploadedTables returns null afterwards.
            for( int i = 0; i < _num_tables; ++i ) {
                _table_data_array[i].resetData();
                _table_meta_data_array[i].resetData();
            }
            _table_data_array = null;
            _table_meta_data_array = null;
            MLDownloadData.native_giveJsupport( _jsupport );
            _jsupport = 0;
        }
    }
    
    @Override
    public UploadedTableData[] getUploadedTables() 
    {
        synchronized( this ) {
            return _table_data_array;
        }
    }
    
    @Override
    public UploadedTableData getUploadedTableByName( String table_name ) 
    {
        synchronized( this ) {
            try {
                for( int i = 0; i < _num_tables; ++i ) {
                    // Case-sensitive match on the table name from column 1, and the first match
                    // wins; a null name or cleared arrays raise an exception that is swallowed,
                    // giving null.
                    if( table_name.equals( _table_meta_data_array[i].getTableName(1) ) ) {
                        return _table_data_array[i];
                    }
                }
            } catch (Exception e) {}
            return null;
        }
    }
    
}
