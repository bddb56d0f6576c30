/*
 * Tests MLDBConnectionContext against in-memory H2 databases and SyncServerStub handles. It covers
 * the values the host passes in and can later replace, named parameters kept per connection, one
 * JDBC connection that is opened once and closed by fini, the fatal error for a bad URL, and
 * properties chosen by the connection's version.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

class MLDBConnectionContextTest {
    /**
     * Builds a context with no tables, no named-parameter data and no network data, for tests that
     * need only the URL and version.
     */
    static MLDBConnectionContext connection(MLServerContext sc, String url, String version) {
        return new MLDBConnectionContext(sc, url, version, "remote-1", 0, 0, 0, null);
    }

    @Test
    void describesTheConnectionAndTheHostChangesIt() throws Exception {
        // Handle 0 and an empty map, since this test never reaches named parameters or properties.
        MLServerContext sc = new MLServerContext(0, Map.of());
        MLNetworkData first = new MLNetworkData(null, null, null, false, false, false);
        MLNetworkData second = new MLNetworkData(null, null, null, true, false, false);
        MLDBConnectionContext ctx = new MLDBConnectionContext(sc, "jdbc:h2:mem:d", "v7", "remote-1", 0, 0, 0, first);
        assertEquals("v7", ctx.getVersion());
        assertEquals("remote-1", ctx.getRemoteID());
        assertSame(sc, ctx.getServerContext());
        assertSame(first, ctx.getNetworkData());
        // The setters replace what the constructor was given, so the remote ID and network data
        // read back are the new ones.
        ctx.setRemoteID("remote-2");
        ctx.setNetworkData(second);
        assertEquals("remote-2", ctx.getRemoteID());
        assertTrue(ctx.getNetworkData().isTLS());
    }

    @Test
    void namedParametersAreKeptPerConnection() {
        // Both contexts share one server context and one access handle but each gets its own
        // named-parameter data handle, which keeps their values apart.
        MLServerContext sc = new MLServerContext(SyncServerStub.newNamedParamAccess(), Map.of());
        MLDBConnectionContext a = new MLDBConnectionContext(sc, "jdbc:h2:mem:n", "v1", "a", 0, 0,
            SyncServerStub.newNamedParamData(), null);
        MLDBConnectionContext b = new MLDBConnectionContext(sc, "jdbc:h2:mem:n", "v1", "b", 0, 0,
            SyncServerStub.newNamedParamData(), null);
        a.setNamedParameter("region", "north");
        b.setNamedParameter("region", "south");
        // Setting a name again overwrites it for that connection only: a ends with east while b
        // keeps south.
        a.setNamedParameter("region", "east");
        assertEquals("east", a.getNamedParameter("region"));
        assertEquals("south", b.getNamedParameter("region"));
        assertNull(a.getNamedParameter("unknown"));
        // A null name is expected to fail with NullPointerException rather than be stored.
        assertThrows(NullPointerException.class, () -> a.setNamedParameter(null, "x"));
    }

    @Test
    void getConnectionOpensTheUrlOnceAndFiniClosesIt() throws Exception {
        MLDBConnectionContext ctx = connection(new MLServerContext(0, Map.of()), "jdbc:h2:mem:cons", "v1");
        Connection conn = ctx.getConnection();
        try (ResultSet rs = conn.createStatement().executeQuery("SELECT 6 * 7")) {
            rs.next();
            assertEquals(42, rs.getInt(1));
        }
        // A second call returns the same Connection object, so the URL is opened only once per
        // context.
        assertSame(conn, ctx.getConnection());
        ctx.fini();
        assertTrue(conn.isClosed());
    }

    @Test
    void aBadUrlGivesFatalException() {
        MLDBConnectionContext ctx = connection(new MLServerContext(0, Map.of()), "jdbc:no-such-db:x", "v1");
        // A URL that no JDBC driver accepts must surface as FatalException with the expected error
        // code and an empty parameter array, not as SQLException.
        FatalException ex = assertThrows(FatalException.class, ctx::getConnection);
        assertEquals(-10160, ex._error_code);
        assertEquals(0, ex._params.length);
    }

    @Test
    void propertiesAreThoseOfTheConnectionsVersion() {
        Properties v1 = new Properties();
        v1.setProperty("batch", "10");
        v1.setProperty("mode", "fast");
        Properties v2 = new Properties();
        v2.setProperty("batch", "99");
        MLServerContext sc = new MLServerContext(0, Map.of("v1", v1, "v2", v2));
        MLDBConnectionContext ctx = connection(sc, "jdbc:h2:mem:p", "v1");

        // The Properties object held by the server context is returned itself, not a copy.
        assertSame(v1, ctx.getProperties());
        assertEquals("10", ctx.getProperty("batch"));
        assertNull(ctx.getProperty("missing"));
        Set<Object> names = new TreeSet<>();
        // getPropertyNames returns a raw Iterator; the names are collected into a set so their
        // order does not matter.
        for (Iterator it = ctx.getPropertyNames(); it.hasNext();) names.add(it.next());
        assertEquals(Set.of("batch", "mode"), names);
        assertEquals("99", connection(sc, "jdbc:h2:mem:p", "v2").getProperty("batch"));
        // v3 has no configured entry, so the context gets the empty Properties made by
        // getPropertiesByVersion.
        assertTrue(connection(sc, "jdbc:h2:mem:p", "v3").getProperties().isEmpty());
    }
}
