package welredex.ml.script;

/**
 * The column mapper for tables whose native column numbers are the JDBC indexes, so every one of
 * the num_columns columns maps to itself.
 */
public class MLNullColumnMapper implements ColumnMapper {
    public MLNullColumnMapper( int num_columns ) {
    }

    @Override
    public int getNativeColNum( int column ) {
        return column;
    }
}
