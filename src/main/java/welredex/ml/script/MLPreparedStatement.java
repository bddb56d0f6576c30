/*
 * Collects rows one at a time for a native download table through the JDBC PreparedStatement
 * interface, working as either an insert or a delete statement. The constructor opens a native
 * pending row. Each typed setter checks the 1-based parameter index and rejects a second set of
 * the same parameter. It then maps the index to a native column, reads that column's type code and
 * calls the matching native setter after any range check or conversion. executeUpdate requires
 * every parameter to be set and enforces nullability, ends the row through a native filter check
 * and opens the next row. Setters, executeUpdate, clearParameters and resetData hold the download
 * data's monitor.
 */
package welredex.ml.script;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Types;

// Native column type codes handled by the setters below:
//   1 double, 2 bigint, 3 binary, 4 char, 5 date, 6 integer, 7 real,
//   8 smallint, 9 timestamp, 10 time, 11 unsigned integer,
//   12 unsigned smallint, 13 wide char, 14 binary UUID, 15 char UUID,
//   16 timestamp with time zone, 17 text, 19 bit string
public class MLPreparedStatement implements PreparedStatement
{
  // Statics
  static final int INSERT_PS = 1;
  /**
   * These are the statement kinds stored in _statement_type. Only DELETE_PS is ever compared. Any
   * other value, INSERT_PS included, opens pending rows with the delete flag false and skips the
   * all-null test in executeUpdate.
   */
  static final int DELETE_PS = 2;

  // Member variables
    int _statement_type;
  /**
   * This is the parameter count taken from the metadata column count, so valid indexes run from 1
   * to this value. It is zero when getColumnCount fails and after resetData, and then every
   * setter's bounds check fails.
   */
  int _num_parameters;
  /**
   * Slot i records that parameter i+1 received a value or a null in the current pending row.
   * executeUpdate refuses a row with any false slot, and the setters refuse to write a slot that
   * is already true.
   */
  boolean[] _col_was_set;
  /**
   * Slot i is true when parameter i+1 was set through setNull, including the null shortcuts of the
   * object setters. executeUpdate reads it for the nullability rule and for the all-null delete
   * test.
   */
  boolean[] _col_is_null;
  /**
   * This holds the native table pointer and the download data object that every locked section
   * synchronizes on. resetData clears it, and isClosed reports closed exactly when it is null.
   */
  MLDownloadTableData _table_data;
  /**
   * This metadata supplies the column count, the per-column nullability that executeUpdate
   * consults, and the data behind getParameterMetaData.
   */
  MLResultSetMetaData _meta_data;
  /**
   * Translates a 1-based parameter index into the native column number that the type lookup and
   * the native setters need.
   */
  ColumnMapper _col_mapper;

   // Constructors
  public MLPreparedStatement( int statement_type, MLDownloadTableData table_data, MLResultSetMetaData meta_data )
  {
    _statement_type = statement_type;
    _table_data = table_data;
    _meta_data = meta_data;
    // The mapper comes from the same metadata that supplies the column count, so index bounds and
    // column mapping describe the same set of columns.
    _col_mapper = meta_data.getColMapper();

    try
    {
      // Both flag arrays below are sized from this count, one slot per parameter, and indexed by
      // parameterIndex - 1.
      _num_parameters = meta_data.getColumnCount();
      _col_was_set = new boolean[_num_parameters];
      _col_is_null = new boolean[_num_parameters];
      // The new arrays already hold false. The call only establishes, through the shared routine,
      // the cleared state that the setters and executeUpdate start from.
      clearWasSet();
    }
    catch ( Exception ex )
    {
      // Don't allow getColumnCount to throw exceptions.
      _num_parameters = 0;
    }
    // A pending row is opened before any setter can run, so the first setter already has a native
    // row to write into. This call sits outside the try, so it also runs when the count lookup
    // failed.
    native_startPendingRow( _table_data._table_info_ptr, _statement_type == DELETE_PS );
  }

  // Functions
  public void clearWasSet()
  {
    // Resets only the Java-side flags and leaves the native pending row alone, so callers pair it
    // with ending or cancelling that row. It takes no lock of its own. With a count of zero the
    // loop does nothing.
    for ( int ii = 0; ii < _num_parameters; ii++ )
    {
      _col_was_set[ii] = false;
      _col_is_null[ii] = false;
    }
  }

  /**
   * Cancels the pending row and detaches the statement without telling the native table that
   * adding is finished.
   */
  public void resetData()
  {
    resetData(false);
  }

  /**
   * Tears the statement down. The pending row is cancelled and, when done_adding is true as close
   * passes it, the native table is told that no more rows will come. The statement then unlinks
   * itself from the table data and drops its references, so isClosed turns true.
   */
  public void resetData(boolean done_adding)
  {
    // The monitor is taken on the object read at entry, so nulling _table_data inside the block
    // does not change which lock is held or released.
    synchronized( _table_data._download_data )
    {
      // The unfinished row is dropped first, so finishing the table below happens with no row left
      // pending.
      native_cancelPendingRow( _table_data._table_info_ptr );
      if ( done_adding )
      {
        native_doneAddingRows( _table_data._table_info_ptr );
      }
      // Clearing the table data's back reference detaches this statement from the table.
      _table_data._prepared_statement = null;
      _table_data = null;
      _meta_data = null;
      _col_mapper = null;
      // With the count at zero, any later index check reports the index as out of bounds.
      _num_parameters = 0;
    }
  }

  /**
   * No form of SQL text execution is implemented. Rows are finished only by the parameterless
   * executeUpdate.
   */
  public ResultSet executeQuery( String sql ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public int executeUpdate( String sql ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  /**
   * Closing cancels the pending row and also finishes the native table through resetData(true).
   * resetData() alone skips the finishing step.
   */
  public void close() throws SQLException
  {
    resetData(true);
  }
  /**
   * resetData is the only method here that sets _table_data to null, so this reports whether it
   * has run.
   */
  public boolean isClosed() throws SQLException
  {
    return (_table_data == null );
  }
  /**
   * Size, row and timeout getters report Integer.MAX_VALUE, meaning no limit is applied here.
   * Their matching setters throw instead of storing a value.
   */
  public int getMaxFieldSize() throws SQLException
  {
    return Integer.MAX_VALUE;
  }
  public void setMaxFieldSize( int max ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  /**
   * This is the same no-limit answer, for the row count.
   */
  public int getMaxRows() throws SQLException
  {
    return Integer.MAX_VALUE;
  }
  public void setMaxRows( int max ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void setEscapeProcessing( boolean enable ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  /**
   * This is the same no-limit answer, for the query timeout. The timeout setter and cancel below
   * both throw.
   */
  public int getQueryTimeout() throws SQLException
  {
    return Integer.MAX_VALUE;
  }
  public void setQueryTimeout( int seconds ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void cancel() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public java.sql.SQLWarning getWarnings() throws SQLException
  {
    // No Warnings or Errors
    return null;
  }
  /**
   * Since getWarnings always answers null, there is nothing to clear.
   */
  public void clearWarnings() throws SQLException
  {
    // No Warnings or Errors
  }
  /**
   * The cursor name is accepted and discarded without an error, unlike most other unsupported
   * setters here.
   */
  public void setCursorName(String name) throws SQLException
  {
    // Ignored.
  }
  public boolean execute( String str ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public ResultSet getResultSet() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public int getUpdateCount() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public boolean getMoreResults() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void setFetchDirection( int direction ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  /**
   * These fixed answers describe a forward-only, read-only statement that moves one row at a time.
   * The matching setters throw.
   */
  public int getFetchDirection() throws SQLException
  {
    return ResultSet.FETCH_FORWARD;
  }
  public void setFetchSize( int rows ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  /**
   * A fetch size of one matches rows being handled one by one.
   */
  public int getFetchSize() throws SQLException
  {
    return 1;
  }
  public int getResultSetConcurrency() throws SQLException
  {
    return ResultSet.CONCUR_READ_ONLY;
  }
  public int getResultSetType() throws SQLException
  {
    return ResultSet.TYPE_FORWARD_ONLY;
  }
  /**
   * Batching is not supported. Each row is finished individually by executeUpdate instead.
   */
  public void addBatch( String sql ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void clearBatch() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public int[] executeBatch() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  /**
   * No Connection object is available from this statement.
   */
  public Connection getConnection() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public boolean getMoreResults( int current ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public ResultSet getGeneratedKeys() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public int executeUpdate( String sql, int autoGeneratedKeys ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public int executeUpdate( String sql, int[] columnIndexes ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public int executeUpdate( String sql, String[] columnNames ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public boolean execute( String sql, int autoGeneratedKeys ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public boolean execute( String sql, int[] columnIndexes ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public boolean execute( String sql, String[] columnNames ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  /**
   * Holdability is not reported, since this statement never produces a result set.
   */
  public int getResultSetHoldability() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }

  /**
   * No result set is ever produced. Rows go out only through executeUpdate.
   */
  public java.sql.ResultSet executeQuery() throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }

  /**
   * Finishes the current row and returns 1 when the native filter check keeps it, or 0 when it
   * does not. On an unset parameter or a disallowed null, it cancels the whole row through
   * clearParameters and throws, so the caller must set every parameter again. After success the
   * flags are cleared and a new pending row is opened, so the next row can be built at once.
   */
  public int executeUpdate() throws SQLException
  {
    // Check that all parameters were set, then finish the pending row.
    boolean all_nulls = false;

    synchronized( _table_data._download_data )
    {
        // The all-null test applies only to delete statements. A delete row whose every parameter
        // was set to null is exempt from the nullability rule. For example, three parameters all
        // set through setNull pass even if marked columnNoNulls, while one null among non-null
        // values fails. For an insert, all_nulls stays false.
        if ( _statement_type == DELETE_PS )
        {
            all_nulls = true;
            // Stops at the first parameter not set to null. With a count of zero the loop never
            // runs and all_nulls stays true.
            for ( int ii = 0; ii < _num_parameters; ii++ )
            {
                if ( ! _col_is_null[ii] )
                {
                    all_nulls = false;
                    break;
                }
            }
        }
        // Parameters are checked in order, so the error names the lowest failing 1-based index. An
        // unset parameter is reported before any null problem at that position.
        for ( int ii = 0; ii < _num_parameters; ii++ )
        {
            if ( !_col_was_set[ii] )
            {
                this.clearParameters();
                throw new SQLException( "Parameter " +
                    java.lang.Integer.toString( ii + 1 ) +
                    " has not been set." );
            }
            else if( _col_is_null[ii] && !all_nulls && _meta_data.isNullable( ii + 1 ) == ResultSetMetaData.columnNoNulls )
            {
                // The metadata is asked with the 1-based index ii + 1. Only columnNoNulls rejects
                // a null, so columnNullable and columnNullableUnknown let it through.
                this.clearParameters();
                throw new SQLException( "Parameter " +
                    java.lang.Integer.toString( ii + 1 ) +
                    " is not nullable." );
            }
        }
        // The native call closes the pending row and reports whether the row passed the table's
        // filter. That boolean becomes the update count below.
        boolean check_included = native_checkFilterAndEndPendingRow( _table_data._table_info_ptr, _statement_type == DELETE_PS );
        // The flags are cleared after the native row is ended and before the next one starts,
        // keeping the Java flags in step with the empty new row.
        clearWasSet();
        // Opening the next pending row here is what lets setters be called again without any extra
        // call in between.
        native_startPendingRow( _table_data._table_info_ptr, _statement_type == DELETE_PS );
        if ( check_included )
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
  }

  /**
   * These native calls form the pending-row life cycle. Start opens a row, checkFilterAndEnd
   * closes it and reports whether it was kept, cancel drops it, and doneAddingRows finishes the
   * table. Within this class, each end or cancel is followed by a new start, except in resetData.
   */
  static native void native_startPendingRow( long table_info_ptr, 
                                      boolean for_delete_ps );

  static native boolean native_checkFilterAndEndPendingRow( long table_info_ptr, 
                                                  boolean for_delete_ps);

  static native void native_cancelPendingRow( long table_info_ptr );

  static native void native_doneAddingRows(  long table_info_ptr );

  // columnNumber    native column number of the parameter
  // value           value to set
  // returns         true if successful
  static native boolean native_setCSDouble( long table_info_ptr, int columnNumber, double value );

  /**
   * A false return from any native setter is turned by the Java setters into clearParameters
   * followed by an out-of-range SQLException.
   */
  static native boolean native_setCSBigint( long table_info_ptr, int columnNumber, long value );

  /**
   * The unsigned integer setter takes a long so values above Integer.MAX_VALUE fit. setShort,
   * setInt, setLong, setFloat and setDouble reject negatives before calling it.
   */
  static native boolean native_setCSUInteger( long table_info_ptr, int columnNumber, long value );

  static native boolean native_setCSInteger( long table_info_ptr, int columnNumber, int value );

  static native boolean native_setCSReal( long table_info_ptr, int columnNumber, float value );

  static native boolean native_setCSSmallint( long table_info_ptr, int columnNumber, short value );

  /**
   * The unsigned smallint setter takes an int so the range 0 to 65535 fits.
   */
  static native boolean native_setCSUSmallint( long table_info_ptr, int columnNumber, int value );

  /**
   * Callers fill the date fields from java.util.Date accessors, where the year counts from 1900
   * and the month is zero-based.
   */
  static native boolean native_setCSDateStruct( long table_info_ptr, int columnNumber, 
                            int year, int month, int day );

  /**
   * frac_sec receives Timestamp.getNanos, from 0 to 999999999, or zero where the source has no
   * fraction.
   */
  static native boolean native_setCSTimestampStruct( long table_info_ptr, int columnNumber, 
                            int year, int month, int day, 
                            int hour, int minute, int second, int frac_sec );

  /**
   * The offset fields come from TimestampWithTimeZone accessors, or are zero when a java.sql.Date
   * or java.sql.Time is stored.
   */
  static native boolean native_setCSTimestampWithZoneStruct( long table_info_ptr, int columnNumber, 
                            int year, int month, int day, 
                            int hour, int minute, int second, int frac_sec,
                            int tz_hours, int tz_minutes );

  static native boolean native_setCSTimeStruct( long table_info_ptr, int columnNumber, 
                            int hour, int minute, int second );
  
  /**
   * Binary columns take the byte array as given. The UUID paths pass 16 bytes after a native byte
   * swap.
   */
  static native boolean native_setCSBinary( long table_info_ptr, int columnNumber, byte[] value );

  static native boolean native_setCSChar( long table_info_ptr, int columnNumber, String value );

  /**
   * Wide char columns also carry the bit strings that convertToBitString builds for type 19
   * columns.
   */
  static native boolean native_setCSWChar( long table_info_ptr, int columnNumber, String value );

  /**
   * Writes a null into the column. Unlike the typed setters there is no result to check, so
   * setNull cannot fail after its index checks.
   */
  static native void native_setNull( long table_info_ptr, int columnNumber );

  //
  // Java routines for setting java values
  //
  // All SetXXX routines should throw an exception on failure.
  //
  // Set a parameter to null.  The sqlType is ignored.
  public void setNull( int parameterIndex, int sqlType ) throws SQLException
  {
      // Like the typed setters, this maps parameterIndex to its native column.
      synchronized( _table_data._download_data )
      {
        // Indexes are 1-based. Zero, negatives and values past the count are rejected without
        // touching the pending row or its flags.
        if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
        {
            throw new SQLException( "Parameter index out of bounds." );
        }
        else if( _col_was_set[parameterIndex - 1] )
        {
            // A duplicate set cancels the whole pending row, dropping every value set so far, and
            // only then throws.
            this.clearParameters();
            throw new SQLException( "Parameter can not be set twice." );
        }
        _col_was_set[parameterIndex - 1] = true;
        // Marking the slot null feeds the nullability rule in executeUpdate. No type lookup
        // happens, so sqlType changes nothing.
        _col_is_null[parameterIndex - 1] = true;
        native_setNull( _table_data._table_info_ptr, _col_mapper.getNativeColNum( parameterIndex ) );
      }
    
  }
      
  // Set an object to a Type value.
  public void setBoolean( int parameterIndex, boolean x ) throws SQLException
  {
    // Boolean values will always be stored as integers.
    setInt( parameterIndex, (x ? 1 : 0 ) );
  }
  /**
   * Converts a byte according to the target column's type code. Numeric types receive the value
   * widened, binary gets a one-byte array, bit strings get eight '0' or '1' characters and char
   * types get its decimal text. Date, time, UUID and text columns throw. A type code with no case
   * leaves successfull false and ends in the out-of-range error.
   */
  public void setByte( int parameterIndex, byte x ) throws SQLException
  {
    // This stays false unless a native setter reports success, so any path that skips the native
    // call ends in the failure branch.
    boolean successfull = false;

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      // The flag is set before the conversion runs. A later native failure clears it again,
      // together with the whole row, through clearParameters.
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      // The parameter index is mapped to its native column, and the conversion below is chosen by
      // that column's type.
      int col_index = _col_mapper.getNativeColNum(parameterIndex);

      // The type code is read from the native table on every call, so the conversion always
      // follows the mapped column's reported type.
      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
      switch( actual_type )
      {
        case 1:
          successfull = native_setCSDouble( _table_data._table_info_ptr, col_index, x );
          break;
        case 2:
          successfull = native_setCSBigint( _table_data._table_info_ptr, col_index, x );
          break;
        case 11:
          successfull = native_setCSUInteger( _table_data._table_info_ptr, col_index, x );
          break;
        case 6:
          successfull = native_setCSInteger( _table_data._table_info_ptr, col_index, x );
          break;
        case 7:
          successfull = native_setCSReal( _table_data._table_info_ptr, col_index, x );
          break;
        case 8:
          // Every byte fits in a short, so this cast is exact.
          successfull = native_setCSSmallint( _table_data._table_info_ptr, col_index, (short)x );
          break;
        case 12:
          successfull = native_setCSUSmallint( _table_data._table_info_ptr, col_index, x );
          break;
        case 3:
          { 
             // A one-element array carries the raw byte, so -1 is stored as the single byte 0xff.
             byte[] byte_array = new byte[1];
             byte_array[0] = x;
             successfull = native_setCSBinary( _table_data._table_info_ptr, col_index, byte_array);
          }
          break;

        case 19:
          // A byte yields eight bit characters, most significant first. For example, 5 gives
          // 00000101 and -1 gives 11111111.
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, this.convertToBitString(x));
          break;
        case 4:
        {
          // The decimal text form, so -12 becomes the string "-12".
          String val = java.lang.Byte.toString(x);
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, val );
        }
          break;
        case 13:
        { 
          String val = java.lang.Byte.toString(x);
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, val );
        }
          break;
        case 5:
        case 10:
        case 9:
        case 16:
        case 14:
        case 15:
        case 17:
          // These column kinds have no conversion from a byte. The throw happens without
          // clearParameters, so values already set in the row remain.
          throw new SQLException("Cast not supported.");
      }
      // A false native result means the value was refused. The whole row is cancelled before the
      // error is reported.
      if ( ! successfull )
      {
          this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }
  }
  /**
   * Follows the same flow as setByte. Negative values are rejected before the call for unsigned
   * integer and unsigned smallint columns, and binary columns join the unsupported casts.
   */
  public void setShort( int parameterIndex, short value ) throws SQLException
  {
    boolean successfull = false;

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);

      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
      switch( actual_type )
      {
        case 1:
          successfull = native_setCSDouble( _table_data._table_info_ptr, col_index, value );
          break;
        case 2:
          successfull = native_setCSBigint( _table_data._table_info_ptr, col_index, value );
          break;
        case 11:

          // A negative short cannot be held by an unsigned column, so it is refused before any
          // native call.
          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSUInteger( _table_data._table_info_ptr, col_index, value );
          break;
        case 6:
          successfull = native_setCSInteger( _table_data._table_info_ptr, col_index, value );
          break;
        case 7:
          successfull = native_setCSReal( _table_data._table_info_ptr, col_index, value );
          break;
        case 8:
          // No range check is needed here, since the source is already a short.
          successfull = native_setCSSmallint( _table_data._table_info_ptr, col_index, value );
          break;
        case 12:

          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          // Any non-negative short is at most 32767, which lies inside the unsigned smallint
          // range.
          successfull = native_setCSUSmallint( _table_data._table_info_ptr, col_index, value );
          break;
        case 19:
          // Sixteen bit characters come from the short's two bytes. For example, 5 gives
          // 0000000000000101 and -2 gives 1111111111111110.
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, this.convertToBitString(value));
          break;
        case 4:
        {
          String val = java.lang.Short.toString(value);
          // Decimal text, so 300 becomes the string "300".
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, val );
        }
          break;
        case 13:
            {
        String val = java.lang.Short.toString(value);
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, val );
            }
          break;

        case 3:
        case 5:
        case 10:
        case 9:
        case 16:
        case 14:
        case 15:
        case 17:
          throw new SQLException("Cast not supported.");
      }
      if ( ! successfull )
      {
          this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }
  }
  /**
   * Follows the same flow as setShort. The int is widened for double, bigint, unsigned integer and
   * real columns, and smallint columns now need an explicit range check.
   */
  public void setInt( int parameterIndex, int value ) throws SQLException
  {
    boolean successfull = false;

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);

      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
      switch( actual_type )
      {
        case 1:
          successfull = native_setCSDouble( _table_data._table_info_ptr, col_index, value );
          break;
        case 2:
          successfull = native_setCSBigint( _table_data._table_info_ptr, col_index, value );
          break;
        case 11:
          // A negative int is refused for the unsigned integer column. Non-negative values are
          // widened to long unchanged.
          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSUInteger( _table_data._table_info_ptr, col_index, value );
          break;
        case 6:
          successfull = native_setCSInteger( _table_data._table_info_ptr, col_index, value );
          break;
        case 7:
          // Widening int to float can round, because a float keeps 24 significant bits. For
          // example, 16777217 is stored as 16777216.
          successfull = native_setCSReal( _table_data._table_info_ptr, col_index, value );
          break;
        case 19:
          // Thirty-two bit characters come from the int's four bytes, most significant first.
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, this.convertToBitString(value));
          break;
        case 4:
        {
          String val = java.lang.Integer.toString(value);
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, val );
        }
          break;
        case 13:
        {
          String val = java.lang.Integer.toString(value);
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, val );
        }
          break;
        case 8:
          // Outside -32768 to 32767 the cast below would wrap, for example 40000 would become
          // -25536, so such values are refused first.
          if ( value > Short.MAX_VALUE || value < Short.MIN_VALUE )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSSmallint( _table_data._table_info_ptr, col_index, (short)value );
          break;
        case 12:
          // A negative int is refused for the unsigned smallint column before the native call.
          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSUSmallint( _table_data._table_info_ptr, col_index, value );
          break;

        case 3:
        case 5:
        case 10:
        case 9:
        case 16:
        case 14:
        case 15:
        case 17:
          throw new SQLException("Cast not supported.");
      }
      if ( ! successfull )
      {
          this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }
  }
  /**
   * Each narrower target gets a range check before its cast. Those are the int range for integer,
   * -32768 to 32767 for smallint, 0 to 65535 for unsigned smallint, and non-negative for unsigned
   * integer. Double and bigint columns take the long as is.
   */
  public void setLong( int parameterIndex, long value ) throws SQLException
  {
    boolean successfull = false;

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);

      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
      switch( actual_type )
      {
        case 1:
          successfull = native_setCSDouble( _table_data._table_info_ptr, col_index, value );
          break;
        case 2:
          successfull = native_setCSBigint( _table_data._table_info_ptr, col_index, value );
          break;
        case 11:
          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSUInteger( _table_data._table_info_ptr, col_index, value );
          break;
        case 6:
          // A cast from long to int keeps only the low 32 bits, so 4294967296 would become 0
          // without this check.
          if ( value > Integer.MAX_VALUE || value < Integer.MIN_VALUE )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSInteger( _table_data._table_info_ptr, col_index, (int)value );
          break;
        case 7:
          if ( value > Float.MAX_VALUE || value < -Float.MAX_VALUE )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          // The long is widened to float, which keeps 24 significant bits, so 16777217 is stored
          // as 16777216.
          successfull = native_setCSReal( _table_data._table_info_ptr, col_index, value );
          break;
        case 8:
          if ( value > Short.MAX_VALUE || value < Short.MIN_VALUE )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          // The range check above keeps this narrowing exact.
          successfull = native_setCSSmallint( _table_data._table_info_ptr, col_index, (short)value );
          break;
        case 12:
          // With the value limited to 0 through 65535, the cast to int below is exact.
          if ( value > 65535 || value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSUSmallint( _table_data._table_info_ptr, col_index, (int)value );
          break;
        case 19:
          // Sixty-four bit characters come from the long's eight bytes, most significant first.
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, this.convertToBitString(value));
          break;
        case 4:
        {
          // Decimal text from Long.toString, with a leading minus sign for negatives.
          String val = java.lang.Long.toString(value);
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, val );
        }
          break;
        case 13:
        {
          String val = java.lang.Long.toString(value);
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, val );
        }
          break;
        case 3:
        case 5:
        case 10:
        case 9:
        case 16:
        case 14:
        case 15:
        case 17:
          throw new SQLException("Cast not supported.");
      }
      if ( ! successfull )
      {
          this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }
  }
  /**
   * Converts a float by the column type. Integral targets get the value truncated toward zero, and
   * char and wide char columns get Float.toString text. Bit strings join binary, date, time, UUID
   * and text as unsupported casts.
   */
  public void setFloat( int parameterIndex, float value ) throws SQLException
  {
    boolean successfull = false;

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);

      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
      // The narrowing casts below truncate toward zero.
      switch( actual_type )
      {
        case 1:
          successfull = native_setCSDouble( _table_data._table_info_ptr, col_index, value );
          break;
        case 2:
          // A cast from float to long truncates toward zero, clamps at the long range and turns
          // NaN into 0.
          successfull = native_setCSBigint( _table_data._table_info_ptr, col_index, (long)value );
          break;
        case 11:
          // The sign test runs before truncation, so -0.5f is refused even though it would
          // truncate to 0.
          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSUInteger( _table_data._table_info_ptr, col_index, (long)value );
          break;
        case 6:
          // A cast to int clamps values past the int range to Integer.MIN_VALUE or
          // Integer.MAX_VALUE and turns NaN into 0.
          successfull = native_setCSInteger( _table_data._table_info_ptr, col_index, (int)value );
          break;
        case 7:
          successfull = native_setCSReal( _table_data._table_info_ptr, col_index, value );
          break;
        case 8:
          // Without this check, narrowing would wrap. A (short) cast truncates to int and then
          // to short, so 40000.0f would become -25536.
          if ( value > Short.MAX_VALUE || value < Short.MIN_VALUE )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSSmallint( _table_data._table_info_ptr, col_index, (short)value );
          break;
        case 12:
          // As with unsigned integer, any negative float is refused before truncation.
          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          // The cast truncates toward zero, so 3.9f is passed as 3.
          successfull = native_setCSUSmallint( _table_data._table_info_ptr, col_index, (int)value );
          break;
        case 4:
        {
          // Float.toString may use exponent notation. Ten billion, for example, becomes "1.0E10".
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, java.lang.Float.toString(value) );
        }
          break;
        case 13:
        {
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, java.lang.Float.toString(value) );
        }
          break;
        case 3:
        case 5:
        case 10:
        case 9:
        case 16:
        case 14:
        case 15:
        case 17:
        case 19:
          throw new SQLException("Cast not supported.");
      }
      if ( ! successfull )
      {
         this.clearParameters();
         throw new SQLException( "Value is out of range for conversion." );
      }
    }
  }
  /**
   * Uses the same conversion table as setFloat. The double is narrowed to float only for real
   * columns and truncated toward zero for integral ones.
   */
  public void setDouble( int parameterIndex, double value ) throws SQLException
  {
    boolean successfull = false;

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);

      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
      switch( actual_type )
      {
        case 1:
          successfull = native_setCSDouble( _table_data._table_info_ptr, col_index, value );
          break;
        case 2:
          successfull = native_setCSBigint( _table_data._table_info_ptr, col_index, (long)value );
          break;
        case 11:
          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          // The cast to long truncates toward zero, so 7.9 is passed as 7.
          successfull = native_setCSUInteger( _table_data._table_info_ptr, col_index, (long)value );
          break;
        case 6:
          successfull = native_setCSInteger( _table_data._table_info_ptr, col_index, (int)value );
          break;
        case 7:
          // Narrowing rounds to the nearest float, and magnitudes beyond Float.MAX_VALUE become
          // infinity.
          successfull = native_setCSReal( _table_data._table_info_ptr, col_index, (float)value );
          break;
        case 8:
          // The same wrap guard as in setFloat. A (short) cast on 40000.0 would otherwise give
          // -25536.
          if ( value > Short.MAX_VALUE || value < Short.MIN_VALUE )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSSmallint( _table_data._table_info_ptr, col_index, (short)value );
          break;
        case 12:
          if ( value < 0 )
          {
            throw new SQLException( "Value is out of range for conversion." );
          }
          successfull = native_setCSUSmallint( _table_data._table_info_ptr, col_index, (int)value );
          break;
        case 4:
          {
            // Double.toString switches to exponent notation for small and large magnitudes. For
            // example, 0.001 gives "0.001" but 0.0001 gives "1.0E-4".
            successfull = native_setCSChar( _table_data._table_info_ptr, col_index, java.lang.Double.toString(value) );
          }
          break;
        case 13:
          {
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, java.lang.Double.toString(value) );
          }
          break;
        case 3:
        case 5:
        case 10:
        case 9:
        case 16:
        case 14:
        case 15:
        case 17:
        case 19:
          throw new SQLException("Cast not supported.");
      }
      if ( ! successfull )
      {
          this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }
  }
  /**
   * A null value goes to setNull. Otherwise numeric columns receive the result of BigDecimal's own
   * conversion methods, and char columns receive its toString text. Bit strings, binary, date,
   * time, UUID and text columns throw.
   */
  public void setBigDecimal( int parameterIndex, java.math.BigDecimal value ) throws SQLException
  {
    boolean successfull = false;

    // A null takes the setNull path, which does its own index checks and marks the parameter null
    // for executeUpdate.
    if( value == null )
    {
      this.setNull( parameterIndex, Types.NULL );
      return;
    }

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);

      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
      switch( actual_type )
      {
        case 1:
          // doubleValue rounds to the nearest double.
          successfull = native_setCSDouble( _table_data._table_info_ptr, col_index, value.doubleValue() );
          break;
        case 2:
          // longValue drops any fraction, so 12.75 is passed as 12.
          successfull = native_setCSBigint( _table_data._table_info_ptr, col_index, value.longValue() );
          break;
        case 11:
          successfull = native_setCSUInteger( _table_data._table_info_ptr, col_index, value.longValue() );
          break;
        case 6:
          // intValue also drops the fraction before the native call.
          successfull = native_setCSInteger( _table_data._table_info_ptr, col_index, value.intValue() );
          break;
        case 7:
          successfull = native_setCSReal( _table_data._table_info_ptr, col_index, value.floatValue() );
          break;
        case 8:
          // shortValue also drops the fraction, like the integer conversions above.
          successfull = native_setCSSmallint( _table_data._table_info_ptr, col_index, value.shortValue() );
          break;
        case 12:
          successfull = native_setCSUSmallint( _table_data._table_info_ptr, col_index, value.intValue() );
          break;
      case 4:
          {
          // BigDecimal.toString may use exponent notation. A value built from "1E+3", for example,
          // prints as "1E+3", not "1000".
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, value.toString() );
          }
          break;
        case 13:
            {
           successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, value.toString() );
            }   
          break;
        case 3:
        case 5:
        case 10:
        case 9:
        case 16:
        case 14:
        case 15:
        case 17:
        case 19:
          throw new SQLException("Cast not supported.");
      }
      if ( ! successfull )
      {
          this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }
    
  }

  /**
   * Parses or copies the text by column type. Numbers go through the wrapper parse methods and
   * dates and times through java.text.DateFormat or Timestamp.valueOf. UUID columns use native
   * conversion, and binary columns take the string's bytes. Char, wide char and text columns
   * receive the string unchanged. A null value goes to setNull.
   */
  public void setString( int parameterIndex, String value ) throws SQLException
  {
    boolean successfull = false;

    if( value == null )
    {
      this.setNull( parameterIndex, Types.NULL );
      return;
    }
    // Only java.text.ParseException is caught around this block. The number parsers throw
    // NumberFormatException, which is unchecked and passes through uncaught.
    try
    {
      synchronized( _table_data._download_data )
      {
        if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
        {
          throw new SQLException( "Parameter index out of bounds." );
        }
        else if( _col_was_set[parameterIndex - 1] )
        {
          this.clearParameters();
          throw new SQLException( "Parameter can not be set twice." );
        }
        _col_was_set[parameterIndex - 1] = true;

        // Get actual column number
        int col_index = _col_mapper.getNativeColNum(parameterIndex);

        int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
        switch( actual_type )
        {
          case 1:
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3".
            successfull = native_setCSDouble( _table_data._table_info_ptr, col_index, java.lang.Double.parseDouble(value) );
            break;
          case 2:
            // Long.parseLong takes plain decimal text with an optional sign, such as "-42". Text
            // like "4.2" makes it throw.
            successfull = native_setCSBigint( _table_data._table_info_ptr, col_index, java.lang.Long.parseLong(value) );
            break;
          case 11:
            successfull = native_setCSUInteger( _table_data._table_info_ptr, col_index, java.lang.Long.parseLong(value) );
            break;
          case 6:
            successfull = native_setCSInteger( _table_data._table_info_ptr, col_index, java.lang.Integer.parseInt(value) );
            break;
          case 7:
            successfull = native_setCSReal( _table_data._table_info_ptr, col_index, java.lang.Float.parseFloat(value) );
            break;
          case 8:
            // parseShort throws on text outside -32768 to 32767, so no separate range check is
            // needed here.
            successfull = native_setCSSmallint( _table_data._table_info_ptr, col_index, java.lang.Short.parseShort(value) );
            break;
          case 12:
            successfull = native_setCSUSmallint( _table_data._table_info_ptr, col_index, java.lang.Integer.parseInt(value) );
            break;
          case 3:
            // getBytes encodes with the platform default charset, so the stored bytes depend on
            // it.
            successfull = native_setCSBinary( _table_data._table_info_ptr, col_index, value.getBytes() );
            break;
          case 19:
            // Only '0' and '1' characters are accepted before the string is stored as wide char
            // text.
            checkBitStringFormat( value );
            // fall through: bit strings are passed as wide char
          case 13:
            successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, value );
            break;
          // Text columns (17) share the plain char setter with type 4.
          case 4:
          case 17:
            successfull = native_setCSChar( _table_data._table_info_ptr, col_index, value );
            break;
          case 5:
            {
              // getDateInstance uses the default locale's medium date style, so which text is
              // accepted depends on that locale.
              java.text.DateFormat form = java.text.DateFormat.getDateInstance();
              form.parse( value );
                java.util.Date date = null;
                try
                {
                    date = form.parse( value );
                }
                catch( java.lang.Exception ex )
                {
                    throw new SQLException( ex.toString() );
                }
                // The parsed Date supplies the year counted from 1900, a zero-based month and the
                // day of the month.
                successfull = native_setCSDateStruct( _table_data._table_info_ptr,
                                    col_index, date.getYear(),
                                    date.getMonth(), date.getDate() );
            }
            break;
          case 10:
            {
              // getTimeInstance likewise follows the default locale's medium time style.
              java.text.DateFormat form = java.text.DateFormat.getTimeInstance();
              java.util.Date date = form.parse( value );
                try
                {
                    date = form.parse( value );
                }
                catch( java.lang.Exception ex )
                {
                    throw new SQLException( ex.toString() );
                }
              // Only hours, minutes and seconds of the parsed time are passed on.
              successfull = native_setCSTimeStruct( _table_data._table_info_ptr, 
                                    col_index, date.getHours(),
                                    date.getMinutes(), date.getSeconds() );
            }
            break;
          case 9:
          {
              java.sql.Timestamp date = null;
              try
              {
                  // Timestamp.valueOf needs text in yyyy-[m]m-[d]d hh:mm:ss[.f...] form. Its
                  // IllegalArgumentException is rewrapped as SQLException.
                  date = java.sql.Timestamp.valueOf( value );
              }
              catch( java.lang.Exception ex )
              {
                  throw new SQLException( ex.toString() );
              }
            // getNanos supplies the fraction in nanoseconds, so a fraction of .5 gives 500000000.
            successfull = native_setCSTimestampStruct( _table_data._table_info_ptr, 
                                    col_index, date.getYear(), date.getMonth(), 
                                    date.getDate(), date.getHours(), 
                                    date.getMinutes(), date.getSeconds(), 
                                    date.getNanos() );
          }
            break;
          case 16:
          {
                TimestampWithTimeZone date = null;
              try
              {
                  // Any parse failure is wrapped into SQLException carrying the exception's text.
                  date = TimestampWithTimeZone.valueOf( value );
              }
              catch( java.lang.Exception ex )
              {
                  throw new SQLException( ex.toString() );
              }
            successfull = native_setCSTimestampWithZoneStruct( _table_data._table_info_ptr,
                                    col_index,
                                    date.getYear(), date.getMonth(), 
                                    date.getDate(), date.getHours(), 
                                    date.getMinutes(), date.getSeconds(), 
                                    date.getNanos(), date.getTimeZoneOffsetHours(),
                                    date.getTimeZoneOffsetMinutes());
          }
          break;
          case 14:
          {
            // The native call parses the UUID text, and null means it could not. That case ends in
            // the out-of-range error.
            byte[] byte_array = MLResultSet.native_StrUUIDToBinUUID( _table_data._table_info_ptr,
                                                    value );
            if ( byte_array == null )
            {
              successfull = false;
            }
            else
            {
              // The bytes are swapped in place before storing, the same step setBytes applies for
              // binary UUID columns.
              MLResultSet.native_SwapBinUUIDBytes( _table_data._table_info_ptr,
                                                    byte_array );
              successfull = native_setCSBinary( _table_data._table_info_ptr, col_index, byte_array);
            }
          }
          break;
          case 15:
          {
            byte[] byte_array = MLResultSet.native_StrUUIDToBinUUID( _table_data._table_info_ptr,
                                                      value );
            if ( byte_array == null )
            {
              successfull = false;
            }
            else
            {
              // Converting the text to binary and back stores the form the native converter emits
              // and refuses unparseable input on the way.
              String str = MLResultSet.native_BinUUIDToStrUUID( _table_data._table_info_ptr,
                                                      byte_array );
              successfull = native_setCSChar( _table_data._table_info_ptr, col_index, str);
            }
          }
          break;
        }
        if ( ! successfull )
        {
          this.clearParameters();
            throw new SQLException( "Value is out of range for conversion." );
        }
      }
    }
    catch( java.text.ParseException ex )
    {
        // ParseException can come only from the date and time parsing. The row is cancelled before
        // it is rethrown as SQLException.
        this.clearParameters();
        throw new SQLException( ex.toString() );
    }

  }

  /**
   * Numeric, binary, date and time columns receive the raw bytes unchanged through the binary
   * setter. Char and text columns get the bytes decoded with the default charset, and bit strings
   * get eight characters per byte. Both UUID column kinds require exactly 16 bytes. A null value
   * goes to setNull.
   */
  public void setBytes( int parameterIndex, byte[] value ) throws SQLException
  {
    boolean successfull = false;

    if( value == null )
    {
      this.setNull( parameterIndex, Types.NULL );
      return;
    }

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);
      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);

      switch( actual_type )
      {
        case 1:
        case 2:
        case 11:
        case 6:
        case 7:
        case 8:
        case 12:
        case 3:
        case 5:
        case 10:
        case 9:
        case 16:
          successfull = native_setCSBinary( _table_data._table_info_ptr, col_index, value );
          break;
        case 19:
          // For example, the bytes 0x01 and 0x80 give 0000000110000000.
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, convertToBitString(value));
          break;
        case 4:
        case 17:
          // new String(byte[]) decodes with the platform default charset.
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, new String(value) );
          break;
        case 13:
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, new String(value) );
          break;
        case 14:
          // Any length other than 16 leaves successfull false and ends in the out-of-range error.
          if ( value.length != 16 )
          {
            successfull = false;
          }
          else
          {
            // The swap works on a copy, so the caller's array stays unchanged.
            byte[] byte_array = new byte[ value.length ];
            System.arraycopy( value, 0, byte_array, 0, value.length );
            MLResultSet.native_SwapBinUUIDBytes( _table_data._table_info_ptr,
                                                    byte_array );
            successfull = native_setCSBinary( _table_data._table_info_ptr, col_index, byte_array);
          }
          break;
        case 15:
        {
          if ( value.length != 16 )
          {
            successfull = false;
          }
          else
          {
            // The 16 bytes are turned into UUID text natively and stored as char.
            String str = MLResultSet.native_BinUUIDToStrUUID( _table_data._table_info_ptr,
                                                      value );
            successfull = native_setCSChar( _table_data._table_info_ptr, col_index, str);
          }
        }
        break;
      }
      if ( ! successfull )
      {
        this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }

  }
  /**
   * Stores a java.sql.Date as its date parts in date, timestamp and timestamp-with-zone columns.
   * Char, text and wide char columns get Date.toString text in yyyy-mm-dd form. Numeric, time,
   * bit, binary and UUID columns throw.
   */
  public void setDate( int parameterIndex, java.sql.Date value ) throws SQLException
  {
    boolean successfull = false;

    if( value == null )
    {
      this.setNull( parameterIndex, Types.NULL );
      return;
    }

    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);
      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, col_index);
      switch( actual_type )
      {
        case 1:
        case 2:
        case 11:
        case 6:
        case 7:
        case 8:
        case 12:
        case 10:
        case 19:
          throw new SQLException("Cast not supported.");
        case 3:
        case 14:
        case 15:
          throw new SQLException("Cast not supported.");
        case 4:
        case 17:
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, value.toString() );
          break;
        case 13:
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, value.toString() );
          break;
        case 5:
          // getYear counts from 1900 and getMonth is zero-based, the same convention the setString
          // date path passes.
          successfull = native_setCSDateStruct( _table_data._table_info_ptr,
                                    col_index, value.getYear(), value.getMonth(), 
                                    value.getDate() );
          break;
        case 9:
          // The time of day and the fraction are all zero for timestamp columns.
          successfull = native_setCSTimestampStruct( _table_data._table_info_ptr,
                                    col_index, value.getYear(), value.getMonth(), 
                                    value.getDate(), 0, 
                                    0, 0, 
                                    0 );
          break;
        case 16:
          // The zone offset hours and minutes are zero as well.
          successfull = native_setCSTimestampWithZoneStruct( _table_data._table_info_ptr,
                                    col_index, value.getYear(), value.getMonth(), 
                                    value.getDate(), 0, 
                                    0, 0, 
                                    0, 0,
                                    0 );
          break;
      }
      if ( ! successfull )
      {
        this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }

  }
  /**
   * Stores a java.sql.Time. Date, timestamp and timestamp-with-zone columns get the fixed date
   * fields 0, 0, 1 with the time. Char and text columns get Time.toString text in hh:mm:ss form,
   * while numeric, bit, binary and UUID columns throw.
   */
  public void setTime( int parameterIndex, java.sql.Time value ) throws SQLException
  {
    boolean successfull = false;

    if( value == null )
    {
      this.setNull( parameterIndex, Types.NULL );
      return;
    }
    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);
      int actual_type = MLResultSetMetaData.native_getColumnCSType(
                              _table_data._table_info_ptr,
                              col_index);
      switch( actual_type )
      {
        case 1:
        case 2:
        case 11:
        case 6:
        case 7:
        case 8:
        case 12:
        case 19:
          throw new SQLException("Cast not supported.");
        case 3:
        case 14:
        case 15:
          throw new SQLException("Cast not supported.");
        case 4:
        case 17:
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, value.toString() );
          break;
        case 13:
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, value.toString() );
          break;
        case 10:
          // Only hours, minutes and seconds are passed for a time column.
          successfull = native_setCSTimeStruct( _table_data._table_info_ptr,
                                    col_index, value.getHours(),
                                    value.getMinutes(), value.getSeconds() );
          break;
        case 5:
        case 9:
          // Date columns (5) share the timestamp setter here, unlike setDate and setTimestamp,
          // which use the date struct setter for them.
          successfull = native_setCSTimestampStruct( _table_data._table_info_ptr,
                                    col_index, 0, 0, 1, value.getHours(), 
                                    value.getMinutes(), value.getSeconds(),
                                    0 );
          break;
        case 16:
          successfull = native_setCSTimestampWithZoneStruct( _table_data._table_info_ptr,
                                    col_index,
                                    0, 0, 1, 
                                    value.getHours(), value.getMinutes(), value.getSeconds(),
                                    0, 0, 0 );
          break;
      }
      if ( ! successfull )
      {
        this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }

  }
  /**
   * Stores a Timestamp. Date columns get only its date part, time columns only hours, minutes and
   * seconds, and timestamp columns everything down to nanoseconds. Timestamp-with-zone columns get
   * the fields of a converted TimestampWithTimeZone, including its offset.
   */
  public void setTimestamp( int parameterIndex, java.sql.Timestamp value ) throws SQLException
  {
    boolean successfull = false;

    if( value == null )
    {
      this.setNull( parameterIndex, Types.NULL );
      return;
    }
    synchronized( _table_data._download_data )
    {
      if ( parameterIndex <= 0 || parameterIndex > _num_parameters )
      {
        throw new SQLException( "Parameter index out of bounds." );
      }
      else if( _col_was_set[parameterIndex - 1] )
      {
        this.clearParameters();
        throw new SQLException( "Parameter can not be set twice." );
      }
      _col_was_set[parameterIndex - 1] = true;

      // Get actual column number
      int col_index = _col_mapper.getNativeColNum(parameterIndex);
      int actual_type = MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr,
                          col_index );
      switch( actual_type )
      {
        case 1:
        case 2:
        case 11:
        case 6:
        case 7:
        case 8:
        case 12:
        case 19:
          throw new SQLException("Cast not supported.");
        case 3:
        case 14:
        case 15:
          throw new SQLException("Cast not supported.");
        case 4:
        case 17:
          // Timestamp.toString gives text in yyyy-mm-dd hh:mm:ss.f... form, with at least one
          // fraction digit.
          successfull = native_setCSChar( _table_data._table_info_ptr, col_index, value.toString() );
          break;
        case 13:
          successfull = native_setCSWChar( _table_data._table_info_ptr, col_index, value.toString() );
          break;
        case 5:
          successfull = native_setCSDateStruct( _table_data._table_info_ptr,
                                    col_index, value.getYear(), value.getMonth(), 
                                    value.getDate() );
          break;
        case 10:
          // The fraction is dropped for time columns, which take whole seconds only.
          successfull = native_setCSTimeStruct( _table_data._table_info_ptr,
                                    col_index, value.getHours(),
                                    value.getMinutes(), value.getSeconds() );
          break;
        case 9:
          successfull = native_setCSTimestampStruct( _table_data._table_info_ptr,
                                    col_index, value.getYear(), value.getMonth(), 
                                    value.getDate(), value.getHours(), 
                                    value.getMinutes(), value.getSeconds(),
                                    value.getNanos() );
          break;
        case 16:
          {
            // The conversion supplies the zone offset hours and minutes that a plain Timestamp
            // lacks.
            TimestampWithTimeZone ts = TimestampWithTimeZone.toTimestampWithTimeZone( value );
            successfull = native_setCSTimestampWithZoneStruct( _table_data._table_info_ptr,
                                    col_index,
                                    ts.getYear(), ts.getMonth(), 
                                    ts.getDate(), 
                                    ts.getHours(), ts.getMinutes(), ts.getSeconds(), 
                                    ts.getNanos(),
                                    ts.getTimeZoneOffsetHours(),
                                    ts.getTimeZoneOffsetMinutes() );
          }
          break;
      }
      if ( ! successfull )
      {
        this.clearParameters();
          throw new SQLException( "Value is out of range for conversion." );
      }
    }
    
  }

  //
  // Stream routines
  //

  public void setAsciiStream( int parameterIndex, java.io.InputStream x, int length ) throws SQLException
  {
    // Stream, reader, LOB, object, array, URL and calendar setters throw. Values must arrive
    // through the typed setters.
    throw new SQLException("NOT SUPPORTED");
  }
  public void setAsciiStream( int parameterIndex, InputStream x ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void setAsciiStream( int parameterIndex, InputStream x, long length ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }

  public void setUnicodeStream( int parameterIndex, java.io.InputStream x, int length ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }

  public void setBinaryStream( int parameterIndex, InputStream x ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void setBinaryStream( int parameterIndex, InputStream x, int length ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void setBinaryStream( int parameterIndex, InputStream x, long length ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }

  // Clear the Parameters, set each column to "was_not_set"
  public void clearParameters() throws SQLException
  {
    // Besides clearing the flags, the native pending row is cancelled and reopened, so every value
    // already written for the row is discarded. Setters call this before throwing after a
    // duplicate set or a refused native value.
    synchronized( _table_data._download_data )
    {
      native_cancelPendingRow( _table_data._table_info_ptr );
      clearWasSet();
      // The new row is reopened with the same delete flag the constructor used.
      native_startPendingRow( _table_data._table_info_ptr, _statement_type == DELETE_PS );
    }
  }

  /**
   * Generic objects are not dispatched. Callers must pick the typed setter that matches the value.
   */
  public void setObject( int parameterIndex, Object x, int targetSqlType, int scale ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void setObject( int parameterIndex, Object x, int targetSqlType ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }
  public void setObject( int parameterIndex, Object x ) throws SQLException
  {
    throw new SQLException("NOT SUPPORTED");
  }

    /**
     * Only executeUpdate finishes a row, and this variant throws.
     */
    public boolean execute() throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void addBatch() throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setCharacterStream( int parameterIndex,
                                    java.io.Reader reader,
                                    int length ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setCharacterStream( int parameterIndex,
                                    java.io.Reader reader ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setCharacterStream( int parameterIndex,
                                    java.io.Reader reader,
                                    long length ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setRef( int i, Ref x ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setBlob( int i, Blob x ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }
    public void setBlob(int parameterIndex, InputStream inputStream)
    throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length)
            throws SQLException 
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setClob( int i, Clob x ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setClob(int parameterIndex, Reader reader)
        throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setClob(int parameterIndex, Reader reader, long length) 
    	throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setNClob(int parameterIndex, Reader reader, long length) 
        throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }
    
    public void setArray( int i, java.sql.Array x ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    // Not implemented; returns null.
    public ResultSetMetaData getMetaData() throws SQLException
    {
        return null;
    }

    public void setDate( int parameterIndex, java.sql.Date x, 
             java.util.Calendar cal ) throws SQLException
    {
        // The calendar variants throw, and the plain setDate, setTime and setTimestamp setters
        // above do the work.
        throw new SQLException("NOT SUPPORTED");
    }

    public void setTime( int parameterIndex, java.sql.Time x, 
             java.util.Calendar cal ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setTimestamp( int parameterIndex, java.sql.Timestamp x, 
                  java.util.Calendar cal ) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    // The type name is ignored.
    public void setNull( int paramIndex, int sqlType, String typeName )
                 throws SQLException
    {
        // Delegates to setNull, which ignores sqlType as well.
        setNull( paramIndex, sqlType );
    }

    public void setURL( int parameterIndex, java.net.URL x )
        throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    // Parameter metadata is built from the result set metadata.
    public ParameterMetaData getParameterMetaData() throws SQLException
        {
            // A new wrapper is built on every call over the same metadata this statement uses.
            return new MLParameterMetaData(_meta_data);
        }

    public void setRowId(int parameterIndex, RowId x) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    /**
     * Wide char columns are reached through setString, which picks the wide char setter by column
     * type.
     */
    public void setNString(int parameterIndex, String x) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException
    {
        throw new SQLException("NOT SUPPORTED");
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException
        {
            throw new SQLException("NOT SUPPORTED");
        }

    public void setNClob(int parameterIndex, Reader reader)
            throws SQLException
        {
            throw new SQLException("NOT SUPPORTED");
        }

        public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException
            {
                throw new SQLException("NOT SUPPORTED");
            }

        public void closeOnCompletion() throws SQLException
        {
            // These statement-level options are not supported and throw.
            throw new SQLException("NOT SUPPORTED");
        }

        public boolean isCloseOnCompletion() throws SQLException
        {
            throw new SQLException("NOT SUPPORTED");
        }

        public boolean isPoolable() throws SQLException
        {
            throw new SQLException("NOT SUPPORTED");
        }

        public void setPoolable(boolean poolable) throws SQLException
        {
            throw new SQLException("NOT SUPPORTED");
        }

        public boolean isWrapperFor( Class<?> iface ) throws SQLException
        {
            // Reports no wrapped interfaces, and unwrap below throws for any class.
            return false;
        }

        public <T> T unwrap(Class<T> iface) throws SQLException
        {
            throw new SQLException("NOT SUPPORTED");
        }

    //////////////////////////////////////////////////////////////////
    //
    // Private Routines For Checking and Converting Bit String Values
    //

    private void checkBitStringFormat( String value ) throws SQLException
    {
      // Accepts only '0' and '1'. An empty string passes, since the loop never runs.
      for ( int ii = 0; ii < value.length(); ii++ )
      {
        if ( value.charAt(ii) != '0' &&
             value.charAt(ii) != '1' )
        {
            throw new SQLException( "Value is out of range for conversion." );
        }
      }
    }

    private String convertToBitString( byte value )
    {
      // The byte is sign-extended to long, but only the lowest byte is kept, so -1 gives 11111111.
      return convertToBitString( value, 1 );
    }

    private String convertToBitString( short value )
    {
      return convertToBitString( value, 2 );
    }

    private String convertToBitString( int value )
    {
      return convertToBitString( value, 4 );
    }

    private String convertToBitString( long value )
    {
      return convertToBitString( value, 8 );
    }

    /**
     * Splits the low size bytes of value into an array, most significant byte first, and renders
     * it as bits.
     */
    private String convertToBitString( long value, int size )
    {
        final int BYTE_MASK = 0xff;
        byte[] data = new byte[size];
        for( int ii = 0; ii < size; ii++ )
        {
            // Byte ii counted from the low end is masked, shifted down and stored at index size -
            // ii - 1. For value 0x0102 with size 2, ii = 0 puts 0x02 at data[1] and ii = 1 puts
            // 0x01 at data[0].
            data[size - ii - 1] = (byte)((value & ((long)BYTE_MASK << (ii * 8))) >>> (ii * 8));
        }
        return convertToBitString( data );
    }

    private String convertToBitString( byte[] data )
    {
        final int BITS_PER_BYTE = 8;
        final int BIT_MASK = 0x01;
        // Eight characters are produced per byte, starting with bit 7 of the first byte. Empty
        // data gives an empty string.
        char[] ch = new char[BITS_PER_BYTE * data.length];
        for( int ii = 0; ii < ch.length; ii++ )
        {
            int byte_loc = ii / BITS_PER_BYTE;
            // The offset counts down from 7 to 0 within each byte, so ii = 9 reads byte 1 at
            // offset 6.
            int byte_offset = BITS_PER_BYTE - (ii % BITS_PER_BYTE) - 1;
            // A right shift of a negative byte copies sign bits in, but the mask keeps only bit 0,
            // so 0x80 still yields 10000000.
            ch[ii] = (((data[byte_loc] >> byte_offset) & BIT_MASK) == 0) ? '0' : '1';
        }
        return new String(ch);
    }
}
