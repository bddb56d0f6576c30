package welredex.ml.script;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of UploadedTableData over one native table. Each call gives a new result set
 * over a new native row set of that kind; resetData resets every result set made here.
 */
public class MLUploadedTableData implements UploadedTableData {
    MLUploadData _uploaded_tran;
    MLResultSetMetaData _meta_data;
    long _table_info_ptr;
    List<MLResultSet> _result_sets = new ArrayList<MLResultSet>();

    public MLUploadedTableData( MLUploadData uploaded_tran, MLResultSetMetaData meta_data, long table_info_ptr ) {
        _uploaded_tran = uploaded_tran;
        _meta_data = meta_data;
        _table_info_ptr = table_info_ptr;
    }

    public void resetData() {
        synchronized( _uploaded_tran ) {
            for( MLResultSet rs : _result_sets ) {
                rs.resetData();
            }
            _result_sets.clear();
        }
    }

    @Override
    public ResultSet getInserts() {
        return getResultSet( MLResultSet.INSERT_RS );
    }

    @Override
    public UpdateResultSet getUpdates() {
        return getResultSet( MLResultSet.UPDATE_RS );
    }

    @Override
    public ResultSet getDeletes() {
        return getResultSet( MLResultSet.DELETE_RS );
    }

    @Override
    public ResultSetMetaData getMetaData() {
        return _meta_data;
    }

    private MLResultSet getResultSet( int rs_type ) {
        synchronized( _uploaded_tran ) {
            long row_set = native_getRowSet( _table_info_ptr, rs_type );
            MLResultSet rs = new MLResultSet( this, rs_type, _meta_data, row_set );
            _result_sets.add( rs );
            return rs;
        }
    }

    // Native row sets: one opened for a kind of row (MLResultSet.INSERT_RS, UPDATE_RS, DELETE_RS)
    static native long native_getRowSet( long table_info_ptr, int rs_type );
    static native void native_freeRowSet( long table_info_ptr, long row_set );
}
