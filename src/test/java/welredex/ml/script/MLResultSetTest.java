/*
 * Tests read an uploaded table's rows through JDBC result sets. Before each test, SyncServerStub
 * builds a native array with one "orders" table of three columns holding two inserts, one update
 * with its old image, and one delete. MLUploadData then wraps the array, and the table is looked
 * up by name. Each test reads one kind of row through getInserts, getUpdates or getDeletes, or
 * checks the metadata and lookups. The last test checks that resetData closes result sets already
 * handed out and drops the tables.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MLResultSetTest {
    MLUploadData uploaded;
    UploadedTableData orders;

    @BeforeEach
    void upload() {
        // The array of size 1 holds only index 0, defined next, and MLUploadData at 31 is given
        // the same count.
        long array = SyncServerStub.newTableArray(1);
        // The last array marks id as not nullable and name and price as nullable.
        long table = SyncServerStub.defineTable(array, 0, "orders", new String[] {"id", "name", "price"},
            new int[] {6, 4, 1}, new boolean[] {false, true, true});
        // Values go in as text, and the result set converts them on read, so "1" comes back from
        // getInt as 1.
        SyncServerStub.addUploadedRow(table, MLResultSet.INSERT_RS, new Object[] {"1", "apples", "2.5"}, null);
        // The null name drives the wasNull check, and the price "0" checks that a zero is not
        // taken for null.
        SyncServerStub.addUploadedRow(table, MLResultSet.INSERT_RS, new Object[] {"2", null, "0"}, null);
        // The new image comes first and the old image second, so the price is 3 now and was 2
        // before.
        SyncServerStub.addUploadedRow(table, MLResultSet.UPDATE_RS, new Object[] {"4", "pears", "3"},
            new Object[] {"4", "pears", "2"});
        SyncServerStub.addUploadedRow(table, MLResultSet.DELETE_RS, new Object[] {"5", "figs", null}, null);
        uploaded = new MLUploadData(1, array);
        orders = uploaded.getUploadedTableByName("orders");
    }

    @Test
    void insertsAreReadByIndexAndByLabel() throws Exception {
        ResultSet rs = orders.getInserts();
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        // Label lookup ignores case, so "NAME" finds the column "name".
        assertEquals("apples", rs.getString("NAME"));
        assertEquals(2.5, rs.getDouble("price"));
        assertTrue(rs.next());
        assertNull(rs.getString(2));
        assertTrue(rs.wasNull());
        assertEquals(0.0, rs.getDouble(3));
        assertFalse(rs.wasNull());
        // getString(3) returns "0.0", not the uploaded text "0".
        assertEquals("0.0", rs.getString(3));
        assertFalse(rs.next());
        // Once next() has returned false, the cursor is past the last row and every read throws.
        assertEquals("not on a row.", assertThrows(SQLException.class, () -> rs.getInt(1)).getMessage());
        rs.close();
    }

    @Test
    void updatesGiveTheOldAndTheNewImage() throws Exception {
        UpdateResultSet rs = orders.getUpdates();
        assertTrue(rs.next());
        assertEquals(3.0, rs.getDouble("price"));
        // setOldRowValues switches reads of the current row to the old image until setNewRowValues
        // at 61.
        rs.setOldRowValues();
        assertEquals(2.0, rs.getDouble("price"));
        assertEquals("pears", rs.getObject(2));
        rs.setNewRowValues();
        assertEquals(3.0, rs.getDouble(3));
        assertFalse(rs.next());
    }

    @Test
    void deletesAreRead() throws Exception {
        ResultSet rs = orders.getDeletes();
        assertTrue(rs.next());
        assertEquals(5L, rs.getLong("id"));
        assertNull(rs.getObject("price"));
        assertTrue(rs.wasNull());
        // Index 4 is past the three columns, so the read throws rather than returning null.
        assertEquals("Column index out of bounds.", assertThrows(SQLException.class, () -> rs.getString(4)).getMessage());
        assertFalse(rs.next());
    }

    @Test
    void metaDataNamesTheColumns() throws Exception {
        ResultSet rs = orders.getInserts();
        ResultSetMetaData md = rs.getMetaData();
        assertEquals(3, md.getColumnCount());
        assertEquals("name", md.getColumnLabel(2));
        // findColumn ignores case and returns a 1-based index.
        assertEquals(3, rs.findColumn("Price"));
        assertThrows(SQLException.class, () -> rs.findColumn("missing"));
        assertSame(orders, uploaded.getUploadedTables()[0]);
        assertNull(uploaded.getUploadedTableByName("unknown"));
    }

    @Test
    void resetDataGivesTheHandlesBack() throws Throwable {
        ResultSet rs = orders.getInserts();
        // resetData closes sets already handed out and drops the table list, so both lookups after
        // it return null.
        uploaded.resetData();
        assertTrue(rs.isClosed());
        assertNull(uploaded.getUploadedTables());
        assertNull(uploaded.getUploadedTableByName("orders"));
    }
}
