package welredex.ml.script;

/**
 * Maps a 1-based JDBC column index to the native column number.
 */
public interface ColumnMapper {
    public int getNativeColNum( int column );
}
