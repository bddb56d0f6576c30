/*
 * Builds a metadata object and a table-data object for each of a given number of tables, on top of
 * native table-info structures. All of them are tied to one native support handle obtained here.
 * Each table's metadata gets its own null-column mapper sized to that table's column count, and
 * the table data shares that metadata. resetData tears everything down and returns the handle,
 * after which the arrays are gone.
 */
package welredex.ml.script;

public  class MLDownloadData implements DownloadData {
    long _jsupport;
    int _num_tables;
    MLResultSetMetaData [] _table_meta_data_array;
    MLDownloadTableData [] _table_data_array;

    public MLDownloadData( int num_tables, long jta_table_info_array ) {
        _num_tables = num_tables;
        _table_meta_data_array = new MLResultSetMetaData[ _num_tables ];
        _table_data_array = new MLDownloadTableData[ _num_tables ];
        try {
            _jsupport = native_getJsupport();
            // A zero handle counts as failure and goes to the catch block like any other
            // exception.
            if( _jsupport == 0 ) throw new Exception("");
            native_setJsupportInTableStructs( _jsupport, num_tables, jta_table_info_array );
            for( int i = 0; i < num_tables; ++i ) {
                long iInfo = native_getTableInfoPtrAtIndex( jta_table_info_array, i );
                int num_columns = native_getNumColumns( iInfo );
                MLNullColumnMapper ncm = new MLNullColumnMapper( num_columns );
                _table_meta_data_array[i] = new MLResultSetMetaData( this, ncm, iInfo );
                _table_data_array[i] = new MLDownloadTableData( this, _table_meta_data_array[i], iInfo );
            }
        } catch( Exception exc ) {
            // The handle is given back only if one was obtained; the cause's text is carried as
            // the single FatalException parameter, with code -10221.
            if( _jsupport != 0 ) native_giveJsupport( _jsupport );
            String [] params = new String[1];
            params[0] = exc.toString();
            throw new FatalException( "Unable to allocate download data.", -10221, params );
        }
    }
    
    public void resetData() {
        synchronized( this ) {
            // Each table's data is reset before its metadata; the handle is then given back and
            // zeroed.
            for( int i = 0; i < _num_tables; ++i ) {
                _table_data_array[i].resetData();
                _table_meta_data_array[i].resetData();
            }
            _table_data_array = null;
            _table_meta_data_array = null;
            native_giveJsupport( _jsupport );
            _jsupport = 0;
        }
    }
    
    // Native access to the jsupport handle and table structures
    public static native long native_getJsupport();
    public static native void native_giveJsupport(long jsupport);
    public static native void native_setJsupportInTableStructs(long jsupport, int num_tables, long jta_table_info_array);
    public static native long native_getTableInfoPtrAtIndex(long array, int index);
    public static native long native_getPtrAtIndex(long base, int index);
    public static native int native_getNumColumns(long iInfo);

    @Override
    public DownloadTableData[] getDownloadTables() {
        synchronized( this ) {
            return _table_data_array;
        }
    }

    @Override
    public DownloadTableData getDownloadTableByName(String table_name) {
        synchronized( this ) {
            try {
                for( int i = 0; i < _num_tables; ++i ) {
                    // Matches case-sensitively on the table name from column 1 of the metadata,
                    // and the first match wins. A null name, or arrays already cleared by
                    // resetData, throws inside the try and ends in a null return.
                    if( table_name.equals( _table_meta_data_array[i].getTableName(1) ) ) {
                        return _table_data_array[i];
                    }
                }
            } catch (Exception e) {}
            return null;
        }
    }

}
