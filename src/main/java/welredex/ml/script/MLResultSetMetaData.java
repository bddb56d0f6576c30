/*
 * Answers JDBC column questions for one native table by calling native functions with the table's
 * info pointer. Each per-column lookup first goes through nativeColumn, which checks the 1-based
 * index against the native column count and then translates it with the column mapper.
 * getColumnName, getColumnLabel, isNullable and getColumnNumber all rest on that path. Only the
 * table name, column count, names and nullability are supported; the other JDBC details throw
 * SQLException. resetData clears the mapper and the pointer that every other call reads.
 */
package welredex.ml.script;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Column information of one native table, shared by its download or upload table data and the
 * statements and result sets over it. Columns are 1-based and mapped to native column numbers by
 * the column mapper.
 */
public class MLResultSetMetaData implements ResultSetMetaData {
    /**
     * Set by the constructor and cleared by resetData; nativeColumn reads it on every per-column
     * call.
     */
    MLNullColumnMapper _col_mapper;
    /**
     * Handle passed to every native call; resetData sets it to 0.
     */
    long _table_info_ptr;

    /**
     * owner is the MLDownloadData or MLUploadData that holds the table.
     */
    public MLResultSetMetaData( Object owner, MLNullColumnMapper col_mapper, long table_info_ptr ) {
        _col_mapper = col_mapper;
        _table_info_ptr = table_info_ptr;
    }

    /**
     * Handed out as the ColumnMapper interface, so callers see only the index mapping.
     */
    public ColumnMapper getColMapper() {
        return _col_mapper;
    }

    /**
     * Afterwards the native table is no longer reached; a second call does nothing more.
     */
    public void resetData() {
        _col_mapper = null;
        _table_info_ptr = 0;
    }

    // Native access to the table's name and its columns
    static native int native_getColumnCSType( long table_info_ptr, int column );
    static native String native_getTableName( long table_info_ptr );
    static native String native_getColumnName( long table_info_ptr, int column );
    static native boolean native_isColumnNullable( long table_info_ptr, int column );

    /**
     * Rejects 0, negatives and indexes above the native count before mapping. For a two-column
     * table, 3 throws "Column index out of bounds." while 2 goes to the mapper, which for
     * MLNullColumnMapper returns 2.
     */
    private int nativeColumn( int column ) throws SQLException {
        if ( column <= 0 || column > getColumnCount() ) {
            throw new SQLException( "Column index out of bounds." );
        }
        return _col_mapper.getNativeColNum( column );
    }

    /**
     * The 1-based index of the column with this name, matched without regard to case.
     */
    public int getColumnNumber( String name ) throws SQLException {
        // Linear scan from 1 that re-reads the column count natively on each pass. The first
        // case-insensitive match wins, so "ID" finds a column named id.
        for ( int ii = 1; ii <= getColumnCount(); ii++ ) {
            if ( getColumnName( ii ).equalsIgnoreCase( name ) ) {
                return ii;
            }
        }
        // No match, including a table with no columns, ends in SQLException rather than a sentinel
        // index.
        throw new SQLException( "Column " + name + " not found." );
    }

    @Override
    public int getColumnCount() throws SQLException {
        // The count is read through MLDownloadData's native helper for whatever table the pointer
        // names.
        return MLDownloadData.native_getNumColumns( _table_info_ptr );
    }

    /**
     * The index is neither checked nor mapped here, so even 0 returns the table name.
     */
    @Override
    public String getTableName( int column ) throws SQLException {
        // Every column of the table has the same table name.
        return native_getTableName( _table_info_ptr );
    }

    @Override
    public String getColumnName( int column ) throws SQLException {
        return native_getColumnName( _table_info_ptr, nativeColumn( column ) );
    }

    /**
     * There is no separate label: the column name is returned, with the same bounds check.
     */
    @Override
    public String getColumnLabel( int column ) throws SQLException {
        return getColumnName( column );
    }

    /**
     * Maps the native boolean onto JDBC codes, true to columnNullable and false to columnNoNulls.
     * MLParameterMetaData passes these through unchanged as parameter codes.
     */
    @Override
    public int isNullable( int column ) throws SQLException {
        return native_isColumnNullable( _table_info_ptr, nativeColumn( column ) )
            ? ResultSetMetaData.columnNullable : ResultSetMetaData.columnNoNulls;
    }

    /**
     * The other column details are not kept natively, so each of these throws SQLException "NOT
     * SUPPORTED" without checking the index.
     */
    @Override
    public boolean isAutoIncrement( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public boolean isCaseSensitive( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public boolean isSearchable( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public boolean isCurrency( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public boolean isSigned( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public int getColumnDisplaySize( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public String getSchemaName( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public int getPrecision( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public int getScale( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public String getCatalogName( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public int getColumnType( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public String getColumnTypeName( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public boolean isReadOnly( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public boolean isWritable( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public boolean isDefinitelyWritable( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public String getColumnClassName( int column ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    /**
     * Returns false for every interface, in line with unwrap, which always throws.
     */
    @Override
    public boolean isWrapperFor( Class<?> iface ) throws SQLException {
        return false;
    }

    @Override
    public <T> T unwrap( Class<T> iface ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }
}
