/*
 * Tests download prepared statements against a SyncServerStub table whose stored rows can be read
 * back. Rows set parameter by parameter reach the insert or delete stream as text, and rows equal
 * to a filter row are dropped. Bad input is refused with fixed messages, clearParameters and close
 * behave as the host expects, and parameter metadata follows the columns.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class MLPreparedStatementTest {
    /**
     * Native handle of the orders table, used to read back its download rows and whether it is
     * done adding rows.
     */
    long table;
    DownloadTableData orders;

    /**
     * Each test gets a fresh one-table array with six columns, where only id is not nullable, and
     * the orders table data from a new context.
     */
    @BeforeEach
    void connect() {
        long array = SyncServerStub.newTableArray(1);
        table = SyncServerStub.defineTable(array, 0, "orders",
            new String[] {"id", "name", "price", "day", "stamp", "qty"},
            new int[] {6, 4, 1, 5, 9, 11},
            new boolean[] {false, true, true, true, true, true});
        MLDBConnectionContext ctx = new MLDBConnectionContext(new MLServerContext(0, Map.of()),
            "jdbc:h2:mem:ps", "v1", "remote-1", 1, array, 0, null);
        orders = ctx.getDownloadData().getDownloadTableByName("orders");
    }

    /**
     * Sets all six parameters, id and name plus null for the other four, because executeUpdate
     * refuses a row with any parameter unset.
     */
    static void setRow(PreparedStatement ps, int id, String name) throws SQLException {
        ps.setInt(1, id);
        ps.setString(2, name);
        for (int i = 3; i <= 6; i++) ps.setNull(i, Types.NULL);
    }

    /**
     * Checks both that SQLException is thrown and its exact message, since the tests pin down
     * those messages.
     */
    static void assertFails(String message, Executable call) {
        assertEquals(message, assertThrows(SQLException.class, call).getMessage());
    }

    @Test
    void aRowReachesTheDownloadStream() throws Exception {
        PreparedStatement ps = orders.getInsertPreparedStatement();
        // The insert statement is reused while it stays current, so all parameters go to one
        // object.
        assertSame(ps, orders.getInsertPreparedStatement());
        ps.setInt(1, 7);
        ps.setString(2, "pears");
        ps.setDouble(3, 2.5);
        ps.setDate(4, Date.valueOf("2024-03-05"));
        ps.setTimestamp(5, Timestamp.valueOf("2024-03-05 13:45:10.5"));
        ps.setNull(6, Types.INTEGER);
        assertEquals(1, ps.executeUpdate());
        // Setting parameter 1 again succeeds only because executeUpdate clears what was set;
        // otherwise "Parameter can not be set twice." would be thrown.
        setRow(ps, 8, "figs");
        assertEquals(1, ps.executeUpdate());

        // Rows are stored as strings: 7 as "7", 2.5 as "2.5", the date and timestamp in their JDBC
        // text form, and the null column as null. false reads the inserted rows and true the
        // deleted rows.
        Object[][] rows = SyncServerStub.getDownloadRows(table, false);
        assertArrayEquals(new Object[] {"7", "pears", "2.5", "2024-03-05", "2024-03-05 13:45:10.5", null}, rows[0]);
        assertEquals("figs", rows[1][1]);
        assertEquals(0, SyncServerStub.getDownloadRows(table, true).length);
    }

    @Test
    void aRowEqualToAFilterRowIsDropped() throws Exception {
        // The filter row uses the same string form as the stored rows.
        SyncServerStub.addFilterRow(table, new Object[] {"9", "plums", null, null, null, null});
        PreparedStatement ps = orders.getInsertPreparedStatement();
        setRow(ps, 9, "plums");
        // A row exactly equal to the filter row returns 0 and stores nothing; changing only the
        // name lets the next row through.
        assertEquals(0, ps.executeUpdate());
        setRow(ps, 9, "limes");
        assertEquals(1, ps.executeUpdate());
        Object[][] rows = SyncServerStub.getDownloadRows(table, false);
        assertEquals(1, rows.length);
        assertEquals("limes", rows[0][1]);
    }

    @Test
    void deleteRowsGoToTheDeletesAndMayBeAllNull() throws Exception {
        PreparedStatement insert = orders.getInsertPreparedStatement();
        PreparedStatement delete = orders.getDeletePreparedStatement();
        // Asking for the delete statement resets the insert statement, which then reports closed,
        // so each table has one statement at a time.
        assertTrue(insert.isClosed());
        setRow(delete, 3, "figs");
        assertEquals(1, delete.executeUpdate());
        // A delete row may be entirely null, even id, which an insert refuses.
        for (int i = 1; i <= 6; i++) delete.setNull(i, Types.NULL);
        assertEquals(1, delete.executeUpdate());

        Object[][] rows = SyncServerStub.getDownloadRows(table, true);
        assertEquals("3", rows[0][0]);
        assertArrayEquals(new Object[6], rows[1]);
        assertEquals(0, SyncServerStub.getDownloadRows(table, false).length);
    }

    @Test
    void badParametersAreRefused() throws Exception {
        PreparedStatement ps = orders.getInsertPreparedStatement();
        ps.setInt(1, 1);
        // A missing parameter is reported by index when the row is executed, not when the others
        // are set.
        assertFails("Parameter 2 has not been set.", ps::executeUpdate);

        setRow(ps, 1, "x");
        // clearParameters lets every index be set again; id is set to null here to reach the
        // nullability check.
        ps.clearParameters();
        ps.setNull(1, Types.INTEGER);
        for (int i = 2; i <= 6; i++) ps.setNull(i, Types.NULL);
        // Nullability is checked at execute time against the column, so id refuses null even when
        // it is typed as Types.INTEGER.
        assertFails("Parameter 1 is not nullable.", ps::executeUpdate);

        // Indexes run from 1 to 6 for this table, so 0 and 7 fail as soon as they are set.
        assertFails("Parameter index out of bounds.", () -> ps.setInt(7, 1));
        assertFails("Parameter index out of bounds.", () -> ps.setString(0, "x"));
        ps.setInt(1, 1);
        assertFails("Parameter can not be set twice.", () -> ps.setInt(1, 2));
        // Column 6 refuses -1 as out of range for its type.
        assertFails("Value is out of range for conversion.", () -> ps.setInt(6, -1));
        assertThrows(SQLException.class, () -> ps.setString(4, "not a date"));
        // Column 4 refuses text it cannot read as its type, and does not cast an int to that type
        // at all.
        assertFails("Cast not supported.", () -> ps.setInt(4, 20240305));
        // None of the refused calls left a row in the stream.
        assertEquals(0, SyncServerStub.getDownloadRows(table, false).length);
    }

    @Test
    void setLongOnAnUnsignedSmallintTakesTheUnsignedRange() throws Exception {
        long array = SyncServerStub.newTableArray(1);
        long counts = SyncServerStub.defineTable(array, 0, "counts",
            new String[] {"n"}, new int[] {12}, new boolean[] {false});
        PreparedStatement ps = new MLDBConnectionContext(new MLServerContext(0, Map.of()),
            "jdbc:h2:mem:us", "v1", "remote-1", 1, array, 0, null)
            .getDownloadData().getDownloadTableByName("counts").getInsertPreparedStatement();
        // 40000 is above the signed 16-bit maximum of 32767 yet is accepted, which is the unsigned
        // range the test name refers to; 70000 is above 65535 and is refused.
        ps.setLong(1, 40000L);
        assertEquals(1, ps.executeUpdate());
        assertEquals("40000", SyncServerStub.getDownloadRows(counts, false)[0][0]);
        assertFails("Value is out of range for conversion.", () -> ps.setLong(1, 70000L));
    }

    @Test
    void clearParametersDropsWhatWasSet() throws Exception {
        PreparedStatement ps = orders.getInsertPreparedStatement();
        setRow(ps, 1, "dropped");
        // Clearing discards id 1 and "dropped" without sending a row, so only the second row is
        // stored.
        ps.clearParameters();
        setRow(ps, 2, "kept");
        assertEquals(1, ps.executeUpdate());
        Object[][] rows = SyncServerStub.getDownloadRows(table, false);
        assertEquals(1, rows.length);
        assertEquals("kept", rows[0][1]);
    }

    @Test
    void closeTellsTheHostNoMoreRowsCome() throws Exception {
        PreparedStatement ps = orders.getInsertPreparedStatement();
        assertFalse(SyncServerStub.isDoneAddingRows(table));
        // close marks the table on the host side as taking no more rows, which the stub then
        // reports.
        ps.close();
        assertTrue(ps.isClosed());
        assertTrue(SyncServerStub.isDoneAddingRows(table));
    }

    @Test
    void parameterMetaDataFollowsTheColumns() throws Exception {
        ParameterMetaData md = orders.getInsertPreparedStatement().getParameterMetaData();
        // Six columns give six parameters with nullability copied from the columns: id takes no
        // nulls and name is nullable.
        assertEquals(6, md.getParameterCount());
        assertEquals(ParameterMetaData.parameterNoNulls, md.isNullable(1));
        assertEquals(ParameterMetaData.parameterNullable, md.isNullable(2));
    }
}
