package welredex.ml.script;

import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;

/**
 * Implementation of DownloadTableData over one native table. At most one prepared statement is
 * open at a time; asking for the other kind resets the open one.
 */
public class MLDownloadTableData implements DownloadTableData {
    MLDownloadData _download_data;
    MLResultSetMetaData _meta_data;
    long _table_info_ptr;
    MLPreparedStatement _prepared_statement;

    public MLDownloadTableData( MLDownloadData download_data, MLResultSetMetaData meta_data, long table_info_ptr ) {
        _download_data = download_data;
        _meta_data = meta_data;
        _table_info_ptr = table_info_ptr;
    }

    public void resetData() {
        synchronized( _download_data ) {
            if( _prepared_statement != null ) {
                _prepared_statement.resetData();
            }
        }
    }

    @Override
    public PreparedStatement getInsertPreparedStatement() {
        return getPreparedStatement( MLPreparedStatement.INSERT_PS );
    }

    @Override
    public PreparedStatement getDeletePreparedStatement() {
        return getPreparedStatement( MLPreparedStatement.DELETE_PS );
    }

    @Override
    public ResultSetMetaData getMetaData() {
        return _meta_data;
    }

    private PreparedStatement getPreparedStatement( int statement_type ) {
        synchronized( _download_data ) {
            if( _prepared_statement != null ) {
                if( _prepared_statement._statement_type == statement_type ) {
                    return _prepared_statement;
                }
                // resetData unlinks the statement, so _prepared_statement is null afterwards.
                _prepared_statement.resetData();
            }
            _prepared_statement = new MLPreparedStatement( statement_type, this, _meta_data );
            return _prepared_statement;
        }
    }
}
