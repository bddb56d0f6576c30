/*
 * Read-only view of one remote's transport: whether it uses HTTP, TLS or end-to-end encryption,
 * its HTTP headers by name, and its certificate chain.
 */
package welredex.ml.script;

import java.security.cert.CertPath;
import java.util.List;
import java.util.Map;

/**
 * Information about the network connection of one remote.
 */
public interface NetworkData {
    public boolean isHTTP();

    public boolean isTLS();

    public boolean isEndToEndEncrypted();

    public String getHTTPHeaderValue( String headerName );

    public List<String> getHTTPHeaderValues( String headerName );

    public Map<String, List<String>> getHTTPHeaders();

    public CertPath getCertificateChain();
}
