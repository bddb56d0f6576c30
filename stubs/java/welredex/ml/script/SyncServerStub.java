package welredex.ml.script;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the synchronization server, the native program that hosts the JVM and can't be
 * had here. It loads the stand-in's JNI library (libsyncserverstub, from stubs/native) and does
 * the host's part: it builds native table arrays, adds uploaded rows and download filter rows,
 * reads back the download rows a script wrote, and makes named-parameter handles. Its main is
 * the README's example of one synchronization.
 */
public class SyncServerStub {
    static {
        System.loadLibrary( "syncserverstub" );
    }

    /** A native array of num_tables tables, each defined with defineTable. */
    static native long newTableArray( int num_tables );

    /** Defines table index of the array and returns its table info pointer. */
    static native long defineTable( long array, int index, String name, String[] column_names,
                                    int[] column_types, boolean[] nullable );

    /**
     * Adds an uploaded row to the table's rows of kind rs_type (MLResultSet.INSERT_RS, UPDATE_RS
     * or DELETE_RS). Each value is null, the text of the value, or a byte[] for binary columns;
     * old_values is the old image of an update, or null.
     */
    static native void addUploadedRow( long table_info_ptr, int rs_type, Object[] new_values,
                                       Object[] old_values );

    /** A download row equal to this one on every column is dropped. */
    static native void addFilterRow( long table_info_ptr, Object[] values );

    /** The download inserts, or deletes, that reached the table; values as addUploadedRow takes. */
    static native Object[][] getDownloadRows( long table_info_ptr, boolean deletes );

    /** Whether the table was told that no more download rows come. */
    static native boolean isDoneAddingRows( long table_info_ptr );

    static native long newNamedParamAccess();

    static native long newNamedParamData();

    /**
     * One synchronization: the remote uploads a table, and a script sends its inserts back down.
     */
    public static void main( String[] args ) throws Throwable {
        Properties props = new Properties();
        props.setProperty( "download.batch", "100" );
        MLServerContext sc = new MLServerContext( newNamedParamAccess(), Map.of( "v1", props ) );
        String[] columns = { "id", "name", "price" };
        int[] types = { 6, 4, 1 };
        boolean[] nullable = { false, true, true };

        long upload = newTableArray( 1 );
        long up_table = defineTable( upload, 0, "orders", columns, types, nullable );
        addUploadedRow( up_table, MLResultSet.INSERT_RS, new Object[] { "1", "apples", "2.5" }, null );
        addUploadedRow( up_table, MLResultSet.INSERT_RS, new Object[] { "2", null, "0.75" }, null );
        addUploadedRow( up_table, MLResultSet.INSERT_RS, new Object[] { "3", "plums", null }, null );
        addUploadedRow( up_table, MLResultSet.UPDATE_RS, new Object[] { "4", "pears", "3" },
                        new Object[] { "4", "pears", "2" } );
        addUploadedRow( up_table, MLResultSet.DELETE_RS, new Object[] { "5", "figs", "9" }, null );

        long download = newTableArray( 1 );
        long down_table = defineTable( download, 0, "orders", columns, types, nullable );

        MLNetworkData network = new MLNetworkData( new String[] { "User-Agent" },
            new String[] { "remote-agent/1.0" }, null, false, false, false );
        MLDBConnectionContext ctx = new MLDBConnectionContext( sc, "jdbc:h2:mem:consolidated",
            "v1", "remote-1", 1, download, newNamedParamData(), network );
        MLUploadData uploaded = new MLUploadData( 1, upload );
        System.out.println( "remote " + ctx.getRemoteID() + ", version " + ctx.getVersion()
            + ", batch " + ctx.getProperty( "download.batch" )
            + ", agent " + ctx.getNetworkData().getHTTPHeaderValue( "user-agent" ) );

        // The script: each uploaded insert goes back down as a download row.
        ResultSet inserts = uploaded.getUploadedTableByName( "orders" ).getInserts();
        PreparedStatement ps = ctx.getDownloadData().getDownloadTableByName( "orders" )
            .getInsertPreparedStatement();
        while ( inserts.next() ) {
            ps.setInt( 1, inserts.getInt( "id" ) );
            ps.setString( 2, inserts.getString( "name" ) );
            double price = inserts.getDouble( "price" );
            if ( inserts.wasNull() ) ps.setNull( 3, java.sql.Types.DOUBLE ); else ps.setDouble( 3, price );
            ps.executeUpdate();
        }
        inserts.close();
        ps.close();

        System.out.println( "download rows of orders (done: " + isDoneAddingRows( down_table ) + "):" );
        for ( Object[] row : getDownloadRows( down_table, false ) ) {
            System.out.println( "  " + Arrays.toString( row ) );
        }
        uploaded.resetData();
        ctx.fini();
    }
}
