/*
 * Tests how a connection context builds download table data from a SyncServerStub table array. It
 * covers listing tables and finding them by exact name, column metadata read through native calls,
 * having no download data when the connection has no tables, and replacing the tables, which
 * resets the old data and its open statements.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.util.Map;
import org.junit.jupiter.api.Test;

class MLDownloadDataTest {
    /**
     * Every table gets the same two columns, id not nullable and note nullable, with the type
     * codes passed through as given.
     */
    static long tables(String... names) {
        long array = SyncServerStub.newTableArray(names.length);
        for (int i = 0; i < names.length; i++) {
            SyncServerStub.defineTable(array, i, names[i], new String[] {"id", "note"},
                new int[] {6, 4}, new boolean[] {false, true});
        }
        return array;
    }

    static MLDBConnectionContext connection(int num_tables, long array) {
        return new MLDBConnectionContext(new MLServerContext(0, Map.of()), "jdbc:h2:mem:dl", "v1",
            "remote-1", num_tables, array, 0, null);
    }

    @Test
    void tablesAreListedAndFoundByExactName() throws Exception {
        DownloadData dd = connection(2, tables("orders", "items")).getDownloadData();
        DownloadTableData[] list = dd.getDownloadTables();
        assertEquals(2, list.length);
        assertSame(list[1], dd.getDownloadTableByName("items"));
        // Table lookup is by exact name, so ITEMS does not find items, unlike the case-insensitive
        // column lookup.
        assertNull(dd.getDownloadTableByName("ITEMS"));
        assertNull(dd.getDownloadTableByName("unknown"));

        ResultSetMetaData md = list[1].getMetaData();
        assertEquals("items", md.getTableName(1));
        assertEquals(2, md.getColumnCount());
        assertEquals("note", md.getColumnName(2));
        assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
        assertEquals(ResultSetMetaData.columnNullable, md.isNullable(2));
    }

    @Test
    void aConnectionWithoutTablesHasNoDownloadData() {
        // Zero tables with a 0 array handle yields null rather than an empty DownloadData.
        assertNull(connection(0, 0).getDownloadData());
    }

    @Test
    void setDownloadDataRebuildsFromTheNewTablesAndResetsTheOld() throws Exception {
        MLDBConnectionContext ctx = connection(1, tables("orders"));
        MLDownloadData first = (MLDownloadData) ctx.getDownloadData();
        // Repeated calls return the same instance until the tables are replaced.
        assertSame(first, ctx.getDownloadData());
        PreparedStatement ps = first.getDownloadTableByName("orders").getInsertPreparedStatement();

        ctx.setDownloadData(2, tables("items", "parts"), 0);
        // Replacing the tables resets the old data: its table list becomes null and its open
        // insert statement reports closed.
        assertNull(first.getDownloadTables());
        assertTrue(ps.isClosed());
        DownloadData second = ctx.getDownloadData();
        assertNotSame(first, second);
        assertEquals(2, second.getDownloadTables().length);
        // The new data knows only the new tables; orders from the first set is gone.
        assertNull(second.getDownloadTableByName("orders"));
        assertEquals("parts", second.getDownloadTables()[1].getMetaData().getTableName(1));
    }
}
