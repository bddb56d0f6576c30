/*
 * Wraps one native row set of uploaded table data as a forward-only, read-only JDBC ResultSet.
 * Each column getter locks the transaction object held by the table data, checks that a row is
 * current and the 1-based index is in range, and maps the index to a native column number through
 * the metadata's column mapper. It then asks the native layer for that column's type code and
 * dispatches to the matching native getter, converting the result to the requested Java type or
 * throwing "Cast not supported.". next() frees the previous native row before fetching another,
 * close() frees the row and the row set, and resetData() closes and then detaches the metadata and
 * table data. setNewRowValues and setOldRowValues pick which row version later reads return.
 */
package welredex.ml.script;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

public class MLResultSet implements UpdateResultSet {
	/**
	 * Kind codes stored in _rs_type by the constructor; no method in this class branches on them,
	 * so they only label the row set for code that builds or inspects it.
	 */
	public static final int DELETE_RS = 1;
	public static final int INSERT_RS = 2;
	public static final int UPDATE_RS = 3;

	/**
	 * Row-version selectors: setNewRowValues and setOldRowValues switch _row_version between
	 * these, and the chosen value is passed as in_row_type to every native getter and null check.
	 */
	static final int NEW_ROW = 0;
	static final int OLD_ROW = 1;

	/**
	 * Holds the native table pointer and the _uploaded_tran object that every read, next, close
	 * and resetData lock on; resetData sets it to null, and isClosed tests exactly that.
	 */
	MLUploadedTableData _table_data;
	/**
	 * Set once from the constructor argument and not read again by the code here.
	 */
	int _rs_type;
	/**
	 * Upper bound for column indexes; it is 0 when the metadata count fails, which makes every
	 * index-based getter report "Column index out of bounds.".
	 */
	int _num_columns;
	/**
	 * Used for label lookups and returned by getMetaData; cleared by resetData after its own
	 * resetData runs.
	 */
	MLResultSetMetaData _meta_data;
	/**
	 * Translates a 1-based JDBC column index into the native column number the native getters
	 * expect.
	 */
	ColumnMapper _col_mapper;
	/**
	 * Native row-set handle; 0 means it has already been freed, so close and resetData skip
	 * freeing it again.
	 */
	long _row_set;
	int _row_version;
	/**
	 * Native pointer to the current row; it is 0 before the first next, after next runs past the
	 * end, and after close, and every column getter throws "not on a row." while it is 0.
	 */
	long _cur_row;
	/**
	 * Outcome of the most recent column read, returned by wasNull; each getter that reaches a
	 * value overwrites it.
	 */
	boolean _was_null;

	/**
	 * No native call is made here except through the metadata; the new-row version is selected and
	 * no row is current until the first next.
	 */
	public MLResultSet(MLUploadedTableData in_tdata, int in_type,
			MLResultSetMetaData in_mdata, long in_row_set) {
		_table_data = in_tdata;
		_rs_type = in_type;
		try {
			_num_columns = in_mdata.getColumnCount();
		} catch (Exception ex) {
			ex.printStackTrace();
			_num_columns = 0;
		}
		_meta_data = in_mdata;
		// Cached so each getter maps indexes without going back through the metadata.
		_col_mapper = in_mdata.getColMapper();
		_row_set = in_row_set;
		_row_version = NEW_ROW;
		_cur_row = 0;
		_was_null = false;
	}

	/**
	 * Tears the result set down under the transaction lock: native memory is released through
	 * close if the row set is still live, then the metadata is reset and dropped. _table_data is
	 * nulled last, outside the block, because the lock object is reached through it; getters
	 * dereference _table_data._uploaded_tran, so this must be the last call made on the instance.
	 */
	public void resetData() {
		// Taking the same lock as the getters and next keeps teardown from interleaving with a
		// read on another thread sharing this transaction object.
		synchronized (_table_data._uploaded_tran) {
			try {
				// Only a live row set needs close; a zero handle means close already ran.
				if (_row_set != 0) {
					this.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			_meta_data.resetData();
			// After this, getMetaData returns null and the label-based getters have no metadata to
			// resolve names with.
			_meta_data = null;
		}
		_table_data = null;
	}

	/**
	 * True only after resetData; close alone frees native memory but leaves this false.
	 */
	public boolean isClosed() throws SQLException {
		return _table_data == null;
	}

	public int getHoldability() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Releases a row obtained from native_nextRow; next and close call it only with a nonzero row
	 * pointer.
	 */
	native static void native_freeRow(long in_tab_ptr, long rowset,
			long in_row_ptr);

	/**
	 * Returns a pointer to the next row of the row set, or 0 when none remain, which next turns
	 * into false.
	 */
	native static long native_nextRow(long in_tab_ptr, long rowset);

	/**
	 * Each native_getCS* getter reads column col_num of row in_row_ptr in the version in_row_type.
	 * The primitive ones return a plain number, so a result of 0 can mean either the value zero or
	 * SQL NULL; callers settle this with native_isNull.
	 */
	native static double native_getCSDouble(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static long native_getCSBigint(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static byte[] native_getCSBinary(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static String native_getCSChar(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	/**
	 * The object-returning getters can return null, which the callers here treat as SQL NULL.
	 */
	native static Date native_getCSDateStruct(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static int native_getCSInteger(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static float native_getCSReal(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static short native_getCSSmallint(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static Timestamp native_getCSTimestampStruct(long in_tab_ptr,
			long in_row_ptr, int in_row_type, int col_num);

	native static Timestamp native_getCSTimestampWithZoneStruct(
			long in_tab_ptr, long in_row_ptr, int in_row_type, int col_num);

	native static Time native_getCSTimeStruct(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	/**
	 * The unsigned integer comes back as a long and the unsigned smallint as an int, so values
	 * above the signed range, such as 4000000000, stay positive in Java.
	 */
	native static long native_getCSUInteger(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static int native_getCSUSmallint(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	native static String native_getCSWChar(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	/**
	 * Reports whether the column is NULL in the selected row version, independent of its type.
	 */
	native static boolean native_isNull(long in_tab_ptr, long in_row_ptr,
			int in_row_type, int col_num);

	/**
	 * Converts between the string and binary UUID forms; a null return from the string parser is
	 * treated by fixStrUUID as an unusable value.
	 */
	native static byte[] native_StrUUIDToBinUUID(long in_tab_ptr,
			String strUUID);

	native static String native_BinUUIDToStrUUID(long in_tab_ptr,
			byte binUUID[]);

	/**
	 * Returns nothing, so it reorders the bytes inside the array it is given; the array is
	 * modified in place.
	 */
	native static void native_SwapBinUUIDBytes(long in_tab_ptr, byte binUUID[]);

	// a UUID string without dashes is normalized through its binary form
	private String fixStrUUID(long in_tab_ptr, String strUUID) {
		String ret = strUUID;
		// A string containing any dash is returned unchanged. A dashless string is parsed to
		// binary and formatted back, and if the parser rejects it the result is null, which
		// getString and getObject then report as SQL NULL.
		if (strUUID.indexOf('-') == -1) {
			byte[] bUUID = native_StrUUIDToBinUUID(in_tab_ptr, strUUID);
			if (bUUID != null) {
				ret = native_BinUUIDToStrUUID(in_tab_ptr, bUUID);
			} else {
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * Only later reads are affected; the current row stays where it is and no native call is made.
	 */
	public void setNewRowValues() {
		_row_version = NEW_ROW;
	}

	public void setOldRowValues() {
		_row_version = OLD_ROW;
	}

	/**
	 * Only one native row is held at a time: the previous row is freed before the next is fetched.
	 * When the row set is exhausted, _cur_row stays 0, so the method returns false and every
	 * getter then throws "not on a row.".
	 */
	public boolean next() throws SQLException {
		boolean ret;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row != 0) {
				native_freeRow(_table_data._table_info_ptr, _row_set, _cur_row);
				// Cleared before the fetch so that a stale pointer is not freed a second time if
				// the fetch does not complete.
				_cur_row = 0;
			}
			_cur_row = native_nextRow(_table_data._table_info_ptr, _row_set);
			ret = _cur_row != 0;
		}
		return ret;
	}

	/**
	 * Safe to repeat: each handle is freed only when nonzero and zeroed afterwards, so a second
	 * call only takes the lock. It still dereferences _table_data, so it must run before resetData
	 * clears it.
	 */
	public void close() throws SQLException {
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row != 0) {
				native_freeRow(_table_data._table_info_ptr, _row_set, _cur_row);
			}
			// Zeroed whether or not a row was held, which also makes later getters throw "not on a
			// row.".
			_cur_row = 0;
			if (_row_set != 0) {
				MLUploadedTableData.native_freeRowSet(
						_table_data._table_info_ptr, _row_set);
			}
			_row_set = 0;
		}
	}

	/**
	 * getString and getObject derive this from whether the returned value is null; the other typed
	 * getters set it from native_isNull before any conversion, and their NULL results are false, 0
	 * or null.
	 */
	public boolean wasNull() throws SQLException {
		return _was_null;
	}

	/**
	 * No separate national-character path exists; this reads the column exactly as getString does.
	 */
	public String getNString(int columnIndex) throws SQLException {
		return getString(columnIndex);
	}

	// Native column type codes: 1 double, 2 bigint, 3 binary, 4 char,
	// 5 date, 6 integer, 7 real, 8 smallint, 9 timestamp, 10 time,
	// 11 unsigned integer, 12 unsigned smallint, 13 wide char,
	// 14 binary UUID, 15 string UUID, 16 timestamp with time zone,
	// 17 read as char.
	public String getString(int columnIndex) throws SQLException {
		// Null detection differs by type here. Numeric reads call native_isNull only when the
		// value is 0, object reads rely on a null return, and _was_null is finally set from the
		// resulting string.
		String ret = null;
		synchronized (_table_data._uploaded_tran) {
			// A row must be current; both before the first next and after the end this throws.
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			// Indexes are 1-based: with 3 columns, 1 to 3 pass and 0 or 4 throw.
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			// The type code is fetched from the native layer on every call rather than cached per
			// column.
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			boolean val_null;
			double d_ret;
			long l_ret;
			byte[] ba_ret;
			int i_ret;
			float f_ret;
			short s_ret;
			Timestamp ts_ret;
			switch (col_type) {
			case 1:
				d_ret = native_getCSDouble(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				val_null = false;
				// Only a 0.0 result needs the extra null check, since a nonzero value cannot be
				// NULL. For example, 2.5 becomes "2.5" after one native call, while 0 becomes
				// "0.0" or null after a second call.
				if (d_ret == 0) {
					val_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (val_null) {
					ret = null;
				} else {
					ret = Double.toString(d_ret);
				}
				break;
			case 2:
				l_ret = native_getCSBigint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				val_null = false;
				if (l_ret == 0) {
					val_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (val_null) {
					ret = null;
				} else {
					ret = Long.toString(l_ret);
				}
				break;
			case 3:
				ba_ret = native_getCSBinary(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (ba_ret == null) {
					ret = null;
				} else {
					// The bytes are decoded with the platform default charset, so the same binary
					// value can give different strings on differently configured machines.
					ret = new String(ba_ret);
				}
				break;
			case 4:
			// Type 17 is read through the char getter, exactly like type 4.
			case 17:
				ret = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				break;
			case 5:
				java.sql.Date cs_date = native_getCSDateStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				if (cs_date == null) {
					ret = null;
				} else {
					// Date.toString yields the yyyy-mm-dd form, for example "2021-03-15".
					ret = cs_date.toString();
				}
				break;
			case 6:
				i_ret = native_getCSInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				val_null = false;
				if (i_ret == 0) {
					val_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (val_null) {
					ret = null;
				} else {
					ret = Integer.toString(i_ret);
				}
				break;
			case 7:
				f_ret = native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				val_null = false;
				if (f_ret == 0) {
					val_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (val_null) {
					ret = null;
				} else {
					ret = Float.toString(f_ret);
				}
				break;
			case 8:
				s_ret = native_getCSSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				val_null = false;
				if (s_ret == 0) {
					val_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (val_null) {
					ret = null;
				} else {
					ret = Short.toString(s_ret);
				}
				break;
			case 9:
				ts_ret = native_getCSTimestampStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				if (ts_ret == null) {
					ret = null;
				} else {
					// Timestamp.toString yields yyyy-mm-dd hh:mm:ss.fffffffff, with the fraction
					// trimmed of trailing zeros but kept to at least one digit, for example
					// "2021-03-15 10:20:30.0".
					ret = ts_ret.toString();
				}
				break;
			case 16:
				ts_ret = native_getCSTimestampWithZoneStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				if (ts_ret == null) {
					ret = null;
				} else {
					ret = ts_ret.toString();
				}
				break;
			case 10:
				java.sql.Time cs_time = native_getCSTimeStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				if (cs_time == null) {
					ret = null;
				} else {
					ret = cs_time.toString();
				}
				break;
			case 11:
				l_ret = native_getCSUInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				val_null = false;
				if (l_ret == 0) {
					val_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (val_null) {
					ret = null;
				} else {
					// Formatted from the long, so an unsigned value such as 4000000000 prints as
					// "4000000000" rather than a negative number.
					ret = Long.toString(l_ret);
				}
				break;
			case 12:
				i_ret = native_getCSUSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				val_null = false;
				if (i_ret == 0) {
					val_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (val_null) {
					ret = null;
				} else {
					ret = Integer.toString(i_ret);
				}
				break;
			case 13:
				ret = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				break;
			case 14:
				ba_ret = native_getCSBinary(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (ba_ret == null) {
					ret = null;
				} else {
					// The bytes are reordered in place before formatting; getBytes and getObject
					// apply the same swap to type 14, so all three readers see the same byte
					// order.
					native_SwapBinUUIDBytes(_table_data._table_info_ptr, ba_ret);
					ret = native_BinUUIDToStrUUID(_table_data._table_info_ptr,
							ba_ret);
				}
				break;
			case 15:
				ret = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				if (ret != null) {
					// Goes through fixStrUUID, so a dashless string comes back in the native
					// formatter's form, or null if it cannot be parsed.
					ret = fixStrUUID(_table_data._table_info_ptr, ret);
				}
				break;
			}
		}
		// A type code with no case leaves ret null, so it reads as SQL NULL here.
		if (ret == null) {
			_was_null = true;
		} else {
			_was_null = false;
		}
		return ret;
	}

	/**
	 * NULL is checked first for every type and yields false with wasNull true. After that, nonzero
	 * numbers are true, char and wide char are false only for the exact spellings false, False and
	 * FALSE, date, time and timestamp types and type 17 are always true, and both UUID types
	 * throw.
	 */
	public boolean getBoolean(int columnIndex) throws SQLException {
		boolean ret = false;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			boolean was_null = native_isNull(_table_data._table_info_ptr,
					_cur_row, _row_version, na_col_num);
			if (was_null) {
				_was_null = true;
				return false;
			}
			_was_null = false;
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			double d_ret;
			long l_ret;
			byte[] ba_ret;
			int i_ret;
			float f_ret;
			short s_ret;
			switch (col_type) {
			case 1:
				d_ret = native_getCSDouble(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (d_ret == 0) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 2:
				l_ret = native_getCSBigint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (l_ret == 0) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 3:
				ba_ret = native_getCSBinary(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// An empty binary value is false; any bytes at all, even a single zero byte, make
				// it true.
				if (ba_ret.length == 0) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 4:
				String cs_ret = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// The match is exact, so "fAlse", "0" or "no" all read as true.
				if (cs_ret.equals("false") || cs_ret.equals("False")
						|| cs_ret.equals("FALSE")) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 5:
				// A non-NULL date has no falsy value, so it is true without being read.
				ret = true;
				break;
			case 6:
				i_ret = native_getCSInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (i_ret == 0) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 7:
				f_ret = native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				if (f_ret == 0) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 8:
				s_ret = native_getCSSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (s_ret == 0) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 9:
				ret = true;
				break;
			// Type 17 is true without its text being read, unlike type 4, where "false" gives
			// false.
			case 17:
				ret = true;
				break;
			case 16:
				ret = true;
				break;
			case 10:
				ret = true;
				break;
			case 11:
				l_ret = native_getCSUInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (l_ret == 0) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 12:
				i_ret = native_getCSUSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (i_ret == 0) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 13:
				String strBool = native_getCSWChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				if (strBool.equals("false") || strBool.equals("False")
						|| strBool.equals("FALSE")) {
					ret = false;
				} else {
					ret = true;
				}
				break;
			case 14:
				throw new java.sql.SQLException("Cast not supported.");
			case 15:
				throw new java.sql.SQLException("Cast not supported.");
			}
		}
		// A type code with no case leaves the initial false.
		return ret;
	}

	/**
	 * Narrowed from the int, keeping the low 8 bits: 300 becomes 44 and -129 becomes 127.
	 */
	public byte getByte(int columnIndex) throws SQLException {
		return (byte) getInt(columnIndex);
	}

	/**
	 * Narrowed from the int, keeping the low 16 bits: 70000 becomes 4464.
	 */
	public short getShort(int columnIndex) throws SQLException {
		return (short) getInt(columnIndex);
	}

	/**
	 * Narrowed from the long, keeping the low 32 bits: an unsigned integer of 4294967295 becomes
	 * -1 and 4294967296 becomes 0.
	 */
	public int getInt(int columnIndex) throws SQLException {
		return (int) getLong(columnIndex);
	}

	/**
	 * NULL returns 0 with wasNull true before the type code is read; other values are converted
	 * per type, and binary, date, time, timestamp, UUID and type 17 columns throw.
	 */
	public long getLong(int columnIndex) throws SQLException {
		long ret = 0;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			boolean was_null = native_isNull(_table_data._table_info_ptr,
					_cur_row, _row_version, na_col_num);
			if (was_null) {
				_was_null = true;
				return 0;
			}
			_was_null = false;
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			double d_ret;
			float f_ret;
			switch (col_type) {
			case 1:
				d_ret = native_getCSDouble(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// The cast truncates toward zero: 2.9 gives 2, -2.9 gives -2, NaN gives 0, and
				// values beyond the long range clamp to its limits.
				ret = (long) d_ret;
				break;
			case 2:
				ret = native_getCSBigint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 3:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
				String cs_ret = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// parseLong accepts only an optionally signed integer with no spaces, so "12"
				// works while "12.5" or " 12" throw NumberFormatException, which propagates
				// unwrapped rather than as an SQLException.
				ret = Long.parseLong(cs_ret);
				break;
			case 5:
				throw new java.sql.SQLException("Cast not supported.");
			case 6:
				ret = native_getCSInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 7:
				f_ret = native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				ret = (long) f_ret;
				break;
			case 8:
				ret = native_getCSSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 9:
			case 16:
			// Type 17 is rejected here even though getString and getObject read it as char.
			case 17:
				throw new java.sql.SQLException("Cast not supported.");
			case 10:
				throw new java.sql.SQLException("Cast not supported.");
			case 11:
				ret = native_getCSUInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 12:
				ret = native_getCSUSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 14:
				throw new java.sql.SQLException("Cast not supported.");
			case 15:
				throw new java.sql.SQLException("Cast not supported.");
			case 13:
				String strLong = native_getCSWChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// Parsed the same way as type 4, with the same NumberFormatException on text that
				// is not a plain integer.
				ret = Long.parseLong(strLong);
				break;
			}
		}
		// A type code with no case returns the initial 0 with wasNull false.
		return ret;
	}

	/**
	 * Narrowed from the double: precision beyond about 7 significant digits is lost, and
	 * magnitudes above the float range become Infinity.
	 */
	public float getFloat(int columnIndex) throws SQLException {
		return (float) getDouble(columnIndex);
	}

	/**
	 * Same null handling and rejected types as getLong, but numeric values are widened to double
	 * rather than truncated, and text is parsed as a decimal number.
	 */
	public double getDouble(int columnIndex) throws SQLException {
		double ret = 0;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			boolean was_null = native_isNull(_table_data._table_info_ptr,
					_cur_row, _row_version, na_col_num);
			if (was_null) {
				_was_null = true;
				return 0;
			}
			_was_null = false;
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			switch (col_type) {
			case 1:
				ret = native_getCSDouble(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 2:
				// Exact only up to 2^53: 9007199254740993 becomes 9007199254740992.0.
				ret = native_getCSBigint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 3:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
				String cs_ret = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// parseDouble trims surrounding whitespace and accepts forms like "3.5", "1e3" or
				// "NaN"; any other text throws NumberFormatException unwrapped.
				ret = Double.parseDouble(cs_ret);
				break;
			case 5:
				throw new java.sql.SQLException("Cast not supported.");
			case 6:
				ret = native_getCSInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 7:
				ret = native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				break;
			case 8:
				ret = native_getCSSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 9:
			case 16:
			case 17:
				throw new java.sql.SQLException("Cast not supported.");
			case 10:
				throw new java.sql.SQLException("Cast not supported.");
			case 11:
				ret = native_getCSUInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 12:
				ret = native_getCSUSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 14:
				throw new java.sql.SQLException("Cast not supported.");
			case 15:
				throw new java.sql.SQLException("Cast not supported.");
			case 13:
				String dStr = native_getCSWChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				ret = Double.parseDouble(dStr);
				break;
			}
		}
		return ret;
	}

	/**
	 * The scale argument is not applied; the result carries whatever scale the one-argument
	 * conversion produces.
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale)
			throws SQLException {
		return getBigDecimal(columnIndex);
	}

	/**
	 * Returns raw bytes for binary columns, default-charset bytes for char and wide char, and the
	 * binary form of either UUID type; NULL returns null with wasNull true, and the numeric and
	 * date/time types throw.
	 */
	public byte[] getBytes(int columnIndex) throws SQLException {
		byte[] ret = null;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			boolean was_null = native_isNull(_table_data._table_info_ptr,
					_cur_row, _row_version, na_col_num);
			if (was_null) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			switch (col_type) {
			case 1:
			case 2:
				throw new java.sql.SQLException("Cast not supported.");
			case 3:
				ret = native_getCSBinary(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				break;
			case 4:
				String rstr = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// Encoded with the platform default charset, the counterpart of the decoding
				// getString uses for binary.
				ret = rstr.getBytes();
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 17:
			case 16:
			case 10:
			case 11:
			case 12:
				throw new java.sql.SQLException("Cast not supported.");
			case 14:
				ret = native_getCSBinary(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				if (ret != null) {
					// The same in-place swap getString and getObject apply before formatting type
					// 14.
					native_SwapBinUUIDBytes(_table_data._table_info_ptr, ret);
				}
				break;
			case 13:
				String wstr = native_getCSWChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				ret = wstr.getBytes();
				break;
			case 15:
				String strUUID = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// A null string yields null here, even though wasNull was already set to false.
				if (strUUID == null) {
					ret = null;
				} else {
					// The stored string is handed straight to the native parser, without
					// fixStrUUID and without a byte swap, and a string the parser rejects can
					// return null.
					ret = native_StrUUIDToBinUUID(_table_data._table_info_ptr,
							strUUID);
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * Accepts text, date and timestamp columns; numeric, binary, time and UUID columns throw. A
	 * timestamp loses its time of day.
	 */
	public Date getDate(int columnIndex) throws SQLException {
		Date ret = null;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			boolean was_null = native_isNull(_table_data._table_info_ptr,
					_cur_row, _row_version, na_col_num);
			if (was_null) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			switch (col_type) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
			case 11:
			case 12:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
			case 17:
				String vstr = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				try {
					// Whatever getDatePart returns must be in the yyyy-[m]m-[d]d form Date.valueOf
					// accepts; any failure here, including a parse error, is rethrown as
					// SQLException carrying the original exception's text.
					ret = java.sql.Date.valueOf(TimestampWithTimeZone
							.getDatePart(vstr));
				} catch (Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			case 5:
				ret = native_getCSDateStruct(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 9:
				java.sql.Timestamp tval = native_getCSTimestampStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				// The deprecated accessors return years since 1900 and a 0-based month, which is
				// exactly what this Date constructor takes: 2021-03-15 10:20 gives 121, 2, 15 and
				// becomes the date 2021-03-15.
				ret = new java.sql.Date(tval.getYear(), tval.getMonth(),
						tval.getDate());
				break;
			case 16:
				tval = native_getCSTimestampWithZoneStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				ret = new java.sql.Date(tval.getYear(), tval.getMonth(),
						tval.getDate());
				break;
			case 10:
				// A time value has no date part to convert.
				throw new java.sql.SQLException("Cast not supported.");
			case 14:
				throw new java.sql.SQLException("Cast not supported.");
			case 15:
				throw new java.sql.SQLException("Cast not supported.");
			case 13:
				String wstr = native_getCSWChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				try {
					ret = java.sql.Date.valueOf(TimestampWithTimeZone
							.getDatePart(wstr));
				} catch (Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * Accepts text, time and timestamp columns; a date column throws, since it has no time of day.
	 */
	public java.sql.Time getTime(int columnIndex) throws SQLException {
		java.sql.Time ret = null;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			boolean was_null = native_isNull(_table_data._table_info_ptr,
					_cur_row, _row_version, na_col_num);
			if (was_null) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			switch (col_type) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
			case 11:
			case 12:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
			case 17:
				String vstr = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				try {
					// Time.valueOf requires hh:mm:ss, so the part returned by getTimePart must
					// have that shape; failures are rethrown as SQLException with the original
					// text.
					ret = java.sql.Time.valueOf(TimestampWithTimeZone
							.getTimePart(vstr));
				} catch (Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			case 5:
				throw new java.sql.SQLException("Cast not supported.");
			case 9:
				java.sql.Timestamp tval = native_getCSTimestampStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				// The deprecated constructor keeps hours, minutes and seconds only: 10:20:30.5
				// becomes 10:20:30, placed on 1970-01-01.
				ret = new java.sql.Time(tval.getHours(), tval.getMinutes(),
						tval.getSeconds());
				break;
			case 16:
				tval = native_getCSTimestampWithZoneStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				ret = new java.sql.Time(tval.getHours(), tval.getMinutes(),
						tval.getSeconds());
				break;
			case 10:
				ret = native_getCSTimeStruct(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 14:
				throw new java.sql.SQLException("Cast not supported.");
			case 15:
				throw new java.sql.SQLException("Cast not supported.");
			case 13:
				String wstr = native_getCSWChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				try {
					ret = java.sql.Time.valueOf(TimestampWithTimeZone
							.getTimePart(wstr));
				} catch (Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * Accepts text, date, time and both timestamp columns; numeric, binary and UUID columns throw.
	 */
	public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException {
		java.sql.Timestamp ret = null;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			boolean was_null = native_isNull(_table_data._table_info_ptr,
					_cur_row, _row_version, na_col_num);
			if (was_null) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			switch (col_type) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
			case 11:
			case 12:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
			case 17:
				String vstr = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				try {
					// Parsing is delegated to TimestampWithTimeZone.valueOf, and any exception it
					// raises becomes an SQLException carrying that exception's text.
					ret = TimestampWithTimeZone.valueOf(vstr);
				} catch (Exception e) {
					throw new java.sql.SQLException(e.toString());
				}
				break;
			case 5:
				java.sql.Date dval = native_getCSDateStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				// A date becomes midnight of the same day: 2021-03-15 gives 2021-03-15 00:00:00.0.
				ret = new java.sql.Timestamp(dval.getYear(), dval.getMonth(),
						dval.getDate(), 0, 0, 0, 0);
				break;
			case 9:
				ret = native_getCSTimestampStruct(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 16:
				ret = native_getCSTimestampWithZoneStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				break;
			case 10:
				java.sql.Time tval = native_getCSTimeStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				// The time goes on the base date 0, 0, 1 (1900-01-01), the date setTime uses, with
				// zero nanoseconds; only the time fields carry the column's value.
				ret = new java.sql.Timestamp(0, 0, 1, tval.getHours(),
						tval.getMinutes(), tval.getSeconds(), 0);
				break;
			case 14:
				throw new java.sql.SQLException("Cast not supported.");
			case 15:
				throw new java.sql.SQLException("Cast not supported.");
			case 13:
				String wstr = native_getCSWChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				try {
					ret = TimestampWithTimeZone.valueOf(wstr);
				} catch (Exception e) {
					throw new java.sql.SQLException(e.toString());
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * No stream access is offered; callers read the whole value through getString or getBytes.
	 */
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public String getNString(String columnLabel) throws SQLException {
		return getString(columnLabel);
	}

	/**
	 * The label is resolved to an index by the metadata and then read exactly like the index
	 * overload; the other label overloads below follow the same pattern.
	 */
	public String getString(String columnLabel) throws SQLException {
		return getString(_meta_data.getColumnNumber(columnLabel));
	}

	public boolean getBoolean(String columnLabel) throws SQLException {
		return getBoolean(_meta_data.getColumnNumber(columnLabel));
	}

	public byte getByte(String columnLabel) throws SQLException {
		return getByte(_meta_data.getColumnNumber(columnLabel));
	}

	public short getShort(String columnLabel) throws SQLException {
		return getShort(_meta_data.getColumnNumber(columnLabel));
	}

	public int getInt(String columnLabel) throws SQLException {
		return getInt(_meta_data.getColumnNumber(columnLabel));
	}

	public long getLong(String columnLabel) throws SQLException {
		return getLong(_meta_data.getColumnNumber(columnLabel));
	}

	public float getFloat(String columnLabel) throws SQLException {
		return getFloat(_meta_data.getColumnNumber(columnLabel));
	}

	public double getDouble(String columnLabel) throws SQLException {
		return getDouble(_meta_data.getColumnNumber(columnLabel));
	}

	public BigDecimal getBigDecimal(String columnLabel, int scale)
			throws SQLException {
		// The scale is dropped here as well, and the value comes from the one-argument BigDecimal
		// conversion.
		return getBigDecimal(_meta_data.getColumnNumber(columnLabel));
	}

	public byte[] getBytes(String columnLabel) throws SQLException {
		return getBytes(_meta_data.getColumnNumber(columnLabel));
	}

	public Date getDate(String columnLabel) throws SQLException {
		return getDate(_meta_data.getColumnNumber(columnLabel));
	}

	public java.sql.Time getTime(String columnLabel) throws SQLException {
		return getTime(_meta_data.getColumnNumber(columnLabel));
	}

	public java.sql.Timestamp getTimestamp(String columnLabel)
			throws SQLException {
		return getTimestamp(_meta_data.getColumnNumber(columnLabel));
	}

	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Throws rather than returning null, so callers that poll warnings need to catch it.
	 */
	public SQLWarning getWarnings() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void clearWarnings() throws SQLException {
		// no warnings are kept
	}

	/**
	 * No named cursor exists, so null is returned instead of throwing.
	 */
	public String getCursorName() throws SQLException {
		return null;
	}

	/**
	 * The same object the constructor received; after resetData this returns null.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		return _meta_data;
	}

	/**
	 * Builds a boxed object per type: Double, Long for bigint and unsigned integer, Integer for
	 * integer and unsigned smallint, Float, Short, byte[] for binary, Date, Time or Timestamp for
	 * date and time types, and String for char, wide char, type 17 and both UUID forms. Numeric
	 * NULLs follow getString's zero-then-native_isNull check.
	 */
	public Object getObject(int columnIndex) throws SQLException {
		Object ret = null;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			double dval;
			long lval;
			byte[] bval;
			int ival;
			float fval;
			short sval;
			String strval;
			boolean was_null;
			switch (col_type) {
			case 1:
				dval = native_getCSDouble(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				was_null = false;
				// As in getString, native_isNull is called only when the value is 0.
				if (dval == 0) {
					was_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (was_null) {
					ret = null;
				} else {
					ret = new Double(dval);
				}
				break;
			case 2:
				lval = native_getCSBigint(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				was_null = false;
				if (lval == 0) {
					was_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (was_null) {
					ret = null;
				} else {
					ret = new Long(lval);
				}
				break;
			case 3:
				// The array from the native getter is returned as is, so a NULL binary column
				// yields null only if the native layer returns null for it.
				ret = native_getCSBinary(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				break;
			case 4:
			case 17:
				ret = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				break;
			case 5:
				ret = native_getCSDateStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				break;
			case 6:
				ival = native_getCSInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				was_null = false;
				if (ival == 0) {
					was_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (was_null) {
					ret = null;
				} else {
					ret = new Integer(ival);
				}
				break;
			case 7:
				fval = native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				was_null = false;
				if (fval == 0) {
					was_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (was_null) {
					ret = null;
				} else {
					ret = new Float(fval);
				}
				break;
			case 8:
				sval = native_getCSSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				was_null = false;
				if (sval == 0) {
					was_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (was_null) {
					ret = null;
				} else {
					ret = new Short(sval);
				}
				break;
			case 9:
				ret = native_getCSTimestampStruct(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				break;
			case 16:
				ret = native_getCSTimestampWithZoneStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				break;
			case 10:
				ret = native_getCSTimeStruct(
						_table_data._table_info_ptr, _cur_row, _row_version,
						na_col_num);
				break;
			case 11:
				lval = native_getCSUInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				was_null = false;
				if (lval == 0) {
					was_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (was_null) {
					ret = null;
				} else {
					ret = new Long(lval);
				}
				break;
			case 12:
				ival = native_getCSUSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				was_null = false;
				if (ival == 0) {
					was_null = native_isNull(_table_data._table_info_ptr,
							_cur_row, _row_version, na_col_num);
				}
				if (was_null) {
					ret = null;
				} else {
					ret = new Integer(ival);
				}
				break;
			case 13:
				ret = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				break;
			case 14:
				bval = native_getCSBinary(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				if (bval == null) {
					ret = null;
				} else {
					native_SwapBinUUIDBytes(_table_data._table_info_ptr, bval);
					// Formatted after the same in-place swap getString uses, so getObject and
					// getString return equal strings for type 14.
					ret = native_BinUUIDToStrUUID(_table_data._table_info_ptr,
							bval);
				}
				break;
			case 15:
				strval = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, na_col_num);
				if (strval == null) {
					ret = null;
				} else {
					ret = fixStrUUID(_table_data._table_info_ptr, strval);
				}
				break;
			}
		}
		// A type code with no case leaves ret null and is reported as NULL.
		if (ret == null) {
			_was_null = true;
		} else {
			_was_null = false;
		}
		return ret;
	}

	public Object getObject(String columnLabel) throws SQLException {
		return getObject(_meta_data.getColumnNumber(columnLabel));
	}

	/**
	 * Delegates to the metadata; no check is made here that the label exists.
	 */
	public int findColumn(String columnLabel) throws SQLException {
		return _meta_data.getColumnNumber(columnLabel);
	}

	public Reader getCharacterStream(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Reader getCharacterStream(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Reader getNCharacterStream(int in_col_ind) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Reader getNCharacterStream(String in_col_lab) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * NULL returns null with wasNull true. Integral types convert exactly, text is parsed, and
	 * floating types keep their full binary expansion; binary, date, time, timestamp, UUID and
	 * type 17 columns throw.
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		BigDecimal ret = null;
		synchronized (_table_data._uploaded_tran) {
			if (_cur_row == 0) {
				throw new java.sql.SQLException("not on a row.");
			}
			if ((columnIndex <= 0) || (columnIndex > _num_columns)) {
				throw new java.sql.SQLException("Column index out of bounds.");
			}
			int na_col_num = _col_mapper.getNativeColNum(columnIndex);
			boolean was_null = native_isNull(_table_data._table_info_ptr,
					_cur_row, _row_version, na_col_num);
			if (was_null) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			int col_type = MLResultSetMetaData.native_getColumnCSType(
					_table_data._table_info_ptr, na_col_num);
			switch (col_type) {
			case 1:
				double dMoney = native_getCSDouble(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// The double constructor keeps the exact binary value, so a stored 0.1 becomes
				// 0.1000000000000000055511151231257827021181583404541015625, not 0.1.
				ret = new BigDecimal(dMoney);
				break;
			case 2:
				long lMoney = native_getCSBigint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				ret = new BigDecimal(lMoney);
				break;
			case 3:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
				String cs_ret = native_getCSChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// The string constructor keeps the written scale, so "12.50" gives scale 2, and
				// text that is not a number throws NumberFormatException unwrapped.
				ret = new BigDecimal(cs_ret);
				break;
			case 5:
				throw new java.sql.SQLException("Cast not supported.");
			case 6:
				int i_ret = native_getCSInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				ret = new BigDecimal(i_ret);
				break;
			case 7:
				float f_ret = native_getCSReal(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// The float is widened to double first, so 0.1f becomes
				// 0.100000001490116119384765625.
				ret = new BigDecimal(f_ret);
				break;
			case 8:
				short s_ret = native_getCSSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				ret = new BigDecimal(s_ret);
				break;
			case 9:
			case 16:
			case 17:
				throw new java.sql.SQLException("Cast not supported.");
			case 10:
				throw new java.sql.SQLException("Cast not supported.");
			case 11:
				long l_ret = native_getCSUInteger(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				// Built from the long, so unsigned values above the int range stay positive.
				ret = new BigDecimal(l_ret);
				break;
			case 12:
				int us_ret = native_getCSUSmallint(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				ret = new BigDecimal(us_ret);
				break;
			case 14:
				throw new java.sql.SQLException("Cast not supported.");
			case 13:
				String w_ret = native_getCSWChar(_table_data._table_info_ptr,
						_cur_row, _row_version, na_col_num);
				ret = new BigDecimal(w_ret);
				break;
			case 15:
				throw new java.sql.SQLException("Cast not supported.");
			}
		}
		return ret;
	}

	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return getBigDecimal(_meta_data.getColumnNumber(columnLabel));
	}

	/**
	 * Position queries and cursor moves are not offered; rows can only be walked forward with
	 * next.
	 */
	public boolean isBeforeFirst() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean isAfterLast() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean isFirst() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean isLast() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void beforeFirst() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void afterLast() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean first() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean last() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public int getRow() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean absolute(int row) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean relative(int rows) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean previous() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void setFetchDirection(int direction) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Always forward, matching the next-only walk; setFetchDirection throws rather than accepting
	 * FETCH_FORWARD.
	 */
	public int getFetchDirection() throws SQLException {
		return ResultSet.FETCH_FORWARD;
	}

	public void setFetchSize(int rows) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Reported as 1 because next holds exactly one native row at a time.
	 */
	public int getFetchSize() throws SQLException {
		return 1;
	}

	public int getType() throws SQLException {
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	public int getConcurrency() throws SQLException {
		return ResultSet.CONCUR_READ_ONLY;
	}

	/**
	 * Row-state queries are not tracked and throw.
	 */
	public boolean rowUpdated() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean rowInserted() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean rowDeleted() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Each update method throws, so column values cannot be changed through this class.
	 */
	public void updateNull(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNString(int columnIndex, String nString)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateTime(int columnIndex, java.sql.Time x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateTimestamp(int columnIndex, java.sql.Timestamp x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateAsciiStream(int columnIndex, InputStream x, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateAsciiStream(int columnIndex, InputStream x, int length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateAsciiStream(int columnIndex, InputStream x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateAsciiStream(String columnLabel, InputStream x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateAsciiStream(String columnLabel, InputStream x, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateAsciiStream(String columnLabel, InputStream x, int length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateCharacterStream(int columnIndex, Reader x, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateCharacterStream(int columnIndex, Reader x, int length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateCharacterStream(int columnIndex, Reader x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateCharacterStream(String columnLabel, Reader reader,
			long length) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateCharacterStream(String columnLabel, Reader reader,
			int length) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateCharacterStream(String columnLabel, Reader reader)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateObject(int columnIndex, Object x, int scaleOrLength)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNull(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBoolean(String columnLabel, boolean x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateShort(String columnLabel, short x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateInt(String columnLabel, int x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBigDecimal(String columnLabel, BigDecimal x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateString(String columnLabel, String x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNString(String columnLabel, String nString)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateDate(String columnLabel, Date x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateTime(String columnLabel, java.sql.Time x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateSQLXML(String in_col_lab, java.sql.SQLXML in_val)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateSQLXML(int in_col_ind, java.sql.SQLXML in_val)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateTimestamp(String columnLabel, java.sql.Timestamp x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBinaryStream(String columnLabel, InputStream x,
			long length) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBinaryStream(String columnLabel, InputStream x, int length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBinaryStream(String columnLabel, InputStream x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBinaryStream(int columnIndex, InputStream x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNCharacterStream(String columnLabel, Reader reader)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNCharacterStream(int columnIndex, Reader x)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNCharacterStream(String columnLabel, Reader reader,
			long length) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNCharacterStream(int columnIndex, Reader x, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateObject(String columnLabel, Object x, int scaleOrLength)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateObject(String columnLabel, Object x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Row insertion, update, deletion, refresh and insert-row navigation are not offered.
	 */
	public void insertRow() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateRow() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void deleteRow() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void refreshRow() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void cancelRowUpdates() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void moveToInsertRow() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void moveToCurrentRow() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * No statement object is associated with this result set.
	 */
	public Statement getStatement() throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Type-mapped object reads are not offered; only the plain getObject overloads convert values.
	 */
	public Object getObject(int columnIndex, Map<String, Class<?>> map)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public <T> T getObject(int columnIndex, Class<T> type)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public <T> T getObject(String columnLabel, Class<T> type)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Reference, row-id, LOB and array accessors are not offered.
	 */
	public Ref getRef(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public RowId getRowId(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Blob getBlob(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Clob getClob(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public NClob getNClob(int in_col_ind) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Array getArray(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Object getObject(String columnLabel, Map<String, Class<?>> map)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Ref getRef(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public SQLXML getSQLXML(String in_col_lab) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public SQLXML getSQLXML(int in_col_ind) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Blob getBlob(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Clob getClob(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public NClob getNClob(String in_col_lab) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Array getArray(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Calendar-based overloads throw, so any time zone adjustment must be done by the caller on
	 * the values from the plain getters.
	 */
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public java.sql.Time getTime(int columnIndex, Calendar cal)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public java.sql.Time getTime(String columnLabel, Calendar cal)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public java.sql.Timestamp getTimestamp(String columnLabel, Calendar cal)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * URL values are not offered; read the text with getString instead.
	 */
	public URL getURL(int columnIndex) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public URL getURL(String columnLabel) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * The remaining update methods throw like the others.
	 */
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateRef(String columnLabel, Ref x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBlob(String columnLabel, InputStream inputStream)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBlob(String columnLabel, InputStream inputStream,
			long length) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBlob(int columnIndex, InputStream inputStream)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateBlob(int columnIndex, InputStream inputStream, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateClob(String columnLabel, Clob x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateClob(String columnLabel, Reader reader)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateClob(int columnIndex, Reader reader, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateClob(String columnLabel, Reader reader, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNClob(String columnLabel, Reader reader)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNClob(int columnIndex, Reader reader, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNClob(String columnLabel, Reader reader, long length)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNClob(String columnLabel, NClob nClob)
			throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public void updateArray(String columnLabel, Array x) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	/**
	 * Reports no wrapped interfaces, consistent with unwrap always throwing.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}
}
