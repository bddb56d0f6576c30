/*
 * Sends values of four column types down through a download table's insert PreparedStatement and
 * checks the form each value takes in the native row. The test then uploads that same row and
 * reads it back through a result set. Two more tests check times: time text set on a download
 * comes down as hh:mm:ss, and an uploaded time read as a timestamp lands on 1900-01-01.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Map;
import org.junit.jupiter.api.Test;

class TypedValuesTest {
    /**
     * The column order fixes the parameter and result indexes 1 to 4 used below.
     */
    static final String[] COLUMNS = {"zoned", "bin_uuid", "str_uuid", "bits"};
    static final int[] TYPES = {16, 14, 15, 19};
    static final boolean[] NULLABLE = {true, true, true, true};
    static final String UUID = "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0";

    @Test
    void typedValuesGoDownAndComeBackUpAsTheSameText() throws Exception {
        long down = SyncServerStub.newTableArray(1);
        long down_table = SyncServerStub.defineTable(down, 0, "typed", COLUMNS, TYPES, NULLABLE);
        // The context wraps the download array down, so getDownloadTables()[0] at 162 is the
        // "typed" table.
        MLDBConnectionContext ctx = new MLDBConnectionContext(new MLServerContext(0, Map.of()),
            "jdbc:h2:mem:t", "v1", "remote-1", 1, down, 0, null);
        PreparedStatement ps = ctx.getDownloadData().getDownloadTables()[0].getInsertPreparedStatement();
        ps.setString(1, "2024-03-05 13:45:10.25-05:30");
        ps.setString(2, UUID);
        // This is the same UUID without hyphens and in upper case, and it comes back at 175 as the
        // hyphenated lower-case text.
        ps.setString(3, UUID.replace("-", "").toUpperCase());
        // The int 5 in the bits column comes down as 32 characters of binary text ending in "101".
        ps.setInt(4, 5);
        assertEquals(1, ps.executeUpdate());
        // Text that is not a UUID is refused when set, and the row was already written by 167.
        assertEquals("Value is out of range for conversion.",
            assertThrows(SQLException.class, () -> ps.setString(2, "0f1e-not-a-uuid")).getMessage());

        Object[] row = SyncServerStub.getDownloadRows(down_table, false)[0];
        assertEquals("2024-03-05 13:45:10.25-05:30", row[0]);
        byte[] bin = (byte[]) row[1];
        // The first group 0f1e2d3c comes down as 3c 2d 1e 0f, and the groups 4b5a and 6978 come
        // down as 5a 4b and 78 69; only the first eight bytes are checked.
        assertArrayEquals(new byte[] {0x3c, 0x2d, 0x1e, 0x0f, 0x5a, 0x4b, 0x78, 0x69}, java.util.Arrays.copyOf(bin, 8));
        assertEquals(UUID, row[2]);
        assertEquals("00000000000000000000000000000101", row[3]);

        long up = SyncServerStub.newTableArray(1);
        long up_table = SyncServerStub.defineTable(up, 0, "typed", COLUMNS, TYPES, NULLABLE);
        // The downloaded row goes back up unchanged, so each value comes up in the form it went
        // down.
        SyncServerStub.addUploadedRow(up_table, MLResultSet.INSERT_RS, row, null);
        ResultSet rs = new MLUploadData(1, up).getUploadedTables()[0].getInserts();
        assertTrue(rs.next());
        // getTimestamp on the zoned column returns a TimestampWithTimeZone, which is cast to read
        // the offset.
        TimestampWithTimeZone zoned = (TimestampWithTimeZone) rs.getTimestamp(1);
        assertEquals(-5, zoned.getTimeZoneOffsetHours());
        assertEquals(-30, zoned.getTimeZoneOffsetMinutes());
        assertEquals("2024-03-05 13:45:10.25-05:30", rs.getString(1));
        // Both the binary and the string UUID columns read back as the hyphenated lower-case text.
        assertEquals(UUID, rs.getString(2));
        assertEquals(UUID, rs.getString(3));
    }

    @Test
    void aTimeSetFromTextKeepsTheTimeOfDay() throws Exception {
        long down = SyncServerStub.newTableArray(1);
        long down_table = SyncServerStub.defineTable(down, 0, "times", new String[] {"at"},
            new int[] {10}, new boolean[] {false});
        MLDBConnectionContext ctx = new MLDBConnectionContext(new MLServerContext(0, Map.of()),
            "jdbc:h2:mem:t", "v1", "remote-1", 1, down, 0, null);
        PreparedStatement ps = ctx.getDownloadData().getDownloadTables()[0].getInsertPreparedStatement();
        // The text is 13:45:10 in the default locale's time format, so setString must parse that
        // form; only the time of day is set.
        ps.setString(1, DateFormat.getTimeInstance().format(Timestamp.valueOf("2024-03-05 13:45:10")));
        assertEquals(1, ps.executeUpdate());
        assertArrayEquals(new Object[] {"13:45:10"}, SyncServerStub.getDownloadRows(down_table, false)[0]);
    }

    @Test
    void aTimeReadAsATimestampIsOnTheBaseDate() throws Exception {
        long up = SyncServerStub.newTableArray(1);
        long up_table = SyncServerStub.defineTable(up, 0, "times", new String[] {"at"},
            new int[] {10}, new boolean[] {false});
        SyncServerStub.addUploadedRow(up_table, MLResultSet.INSERT_RS, new Object[] {"13:45:10"}, null);
        ResultSet rs = new MLUploadData(1, up).getUploadedTables()[0].getInserts();
        assertTrue(rs.next());
        // A time read as a timestamp is placed on 1900-01-01.
        assertEquals(Timestamp.valueOf("1900-01-01 13:45:10"), rs.getTimestamp(1));
    }
}
