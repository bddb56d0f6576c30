/*
 * Tests MLNetworkData built from parallel arrays of header names and values, three transport flags
 * and an optional array of DER certificate bytes. It covers header lookup without regard to case,
 * when a connection counts as HTTP, and how the certificate path is built.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import org.junit.jupiter.api.Test;

class MLNetworkDataTest {
    @Test
    void headersAreLookedUpWithoutRegardToCase() throws Exception {
        // Accept appears twice with different case, and both values are kept under one header.
        NetworkData nd = new MLNetworkData(
            new String[] {"Accept", "Host", "accept"},
            new String[] {"text/plain", "sync.test", "application/json"},
            null, true, false, false);
        assertTrue(nd.isHTTP());
        assertTrue(nd.isTLS());
        assertFalse(nd.isEndToEndEncrypted());
        assertEquals("sync.test", nd.getHTTPHeaderValue("HOST"));
        // The single-value getter returns the last value given for a name, here application/json.
        assertEquals("application/json", nd.getHTTPHeaderValue("ACCEPT"));
        assertEquals(List.of("text/plain", "application/json"), nd.getHTTPHeaderValues("Accept"));
        // Accept and Host, compared without regard to case, give two map entries.
        assertEquals(2, nd.getHTTPHeaders().size());
        assertNull(nd.getHTTPHeaderValue("Missing"));
        assertNull(nd.getCertificateChain());
    }

    @Test
    void extraHeaderNamesWithoutValuesAreLeftOut() throws Exception {
        // Two names but only one value, so Accept, which has no value, is left out.
        NetworkData nd = new MLNetworkData(new String[] {"Host", "Accept"}, new String[] {"sync.test"},
            null, false, false, false);
        assertEquals("sync.test", nd.getHTTPHeaderValue("host"));
        assertEquals(1, nd.getHTTPHeaders().size());
    }

    @Test
    void aConnectionWithoutHeadersIsNotHttp() throws Exception {
        // Empty header arrays make isHTTP false and every header getter return null rather than an
        // empty collection.
        NetworkData nd = new MLNetworkData(new String[0], new String[0], null, false, true, false);
        assertFalse(nd.isHTTP());
        assertTrue(nd.isEndToEndEncrypted());
        assertNull(nd.getHTTPHeaderValue("Host"));
        assertNull(nd.getHTTPHeaderValues("Host"));
        assertNull(nd.getHTTPHeaders());
    }

    @Test
    void certificateChainComesFromDerBytes() throws Exception {
        byte[] der;
        try (InputStream in = getClass().getResourceAsStream("/remote-cert.der")) {
            der = in.readAllBytes();
        }
        // Each array element holds one certificate's DER bytes, and the chain is built when the
        // object is constructed.
        NetworkData nd = new MLNetworkData(null, null, new Object[] {der}, true, false, false);
        X509Certificate cert = (X509Certificate) nd.getCertificateChain().getCertificates().get(0);
        assertEquals("CN=remote.test", cert.getSubjectX500Principal().getName());

        // Bytes that are not a certificate fail during construction with CertificateException.
        assertThrows(CertificateException.class, () -> new MLNetworkData(
            null, null, new Object[] {new byte[] {1, 2, 3}}, true, false, false));
    }
}
