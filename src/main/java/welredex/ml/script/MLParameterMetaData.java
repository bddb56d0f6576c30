/*
 * Describes a download statement's parameters through JDBC ParameterMetaData by delegating to the
 * table's MLResultSetMetaData. Parameter n is column n, so the count and nullability come straight
 * from the column information. Every other parameter detail is refused with SQLException, and no
 * wrapping is offered.
 */
package welredex.ml.script;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

/**
 * Parameter information of a download statement: one parameter for each column of its table.
 */
public class MLParameterMetaData implements ParameterMetaData {
    MLResultSetMetaData _meta_data;

    public MLParameterMetaData( MLResultSetMetaData meta_data ) {
        _meta_data = meta_data;
    }

    /**
     * Equal to the table's column count, so a six-column table has parameters 1 to 6.
     */
    @Override
    public int getParameterCount() throws SQLException {
        return _meta_data.getColumnCount();
    }

    /**
     * The index is bounds-checked by the column metadata, so 0 or count + 1 throws "Column index
     * out of bounds.".
     */
    @Override
    public int isNullable( int param ) throws SQLException {
        // The column nullability codes have the same values as the parameter ones.
        return _meta_data.isNullable( param );
    }

    /**
     * Type, precision, scale, class name and mode are not kept, so each of these throws
     * SQLException "NOT SUPPORTED" whatever the index.
     */
    @Override
    public boolean isSigned( int param ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public int getPrecision( int param ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public int getScale( int param ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public int getParameterType( int param ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public String getParameterTypeName( int param ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public String getParameterClassName( int param ) throws SQLException {
        throw new SQLException("NOT SUPPORTED");
    }

    @Override
    public int getParameterMode( int param ) throws SQLException {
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
