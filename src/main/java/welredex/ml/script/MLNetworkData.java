/*
 * Captures per-request network details: the HTTP headers, if any, grouped by lowercase name; the
 * client certificate chain as a CertPath; and flags for TLS, end-to-end encryption and
 * compression. Header lookups lowercase the requested name, so matching ignores case.
 */
package welredex.ml.script;

import java.io.ByteArrayInputStream;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MLNetworkData implements NetworkData {
    HashMap<String, List<String>> _headers;
    CertPath _certPath;
    boolean _isTLS;
    boolean _isE2EE;
    boolean _isCompressed;
    
    public MLNetworkData(String[] headerNames, String[] headerValues, Object[] certChain, boolean isTLS, boolean isE2EE, boolean isCompressed) throws CertificateException {
        _isTLS = isTLS;
        _isE2EE = isE2EE;
        _isCompressed = isCompressed;
        
        // Headers stay null when no values are given, which is what makes isHTTP return false;
        // headerNames must be at least as long as headerValues.
        if (headerValues != null && headerValues.length > 0) {
            _headers = new HashMap<String, List<String>>();
            // Repeated names collect their values in arrival order; for example, "Accept"=a then
            // "accept"=b give accept -> [a, b].
            for (int i = 0; i < headerValues.length; i++) {
                String headerName = headerNames[i].toLowerCase();
                List<String> values = _headers.get(headerName);
                if (values == null) {
                    values = new ArrayList<String>();
                }
                values.add(headerValues[i]);
                _headers.put(headerName, values);
            }
        }
        // Each chain element must be a byte array holding an encoded X.509 certificate; a parse
        // failure throws CertificateException out of the constructor.
        if (certChain != null && certChain.length > 0) {
            CertificateFactory factory = CertificateFactory.getInstance("X509");
            List<Certificate> cList = new ArrayList<Certificate>();
            for (int i = 0; i < certChain.length; i++) {
                cList.add(factory.generateCertificate(new ByteArrayInputStream((byte[]) certChain[i])));
            }
            _certPath = factory.generateCertPath(cList);
        }
    }
    
    @Override
    public boolean isHTTP() {
        return _headers != null;
    }
    
    @Override
    public boolean isTLS() {
        return _isTLS;
    }
    
    @Override
    public boolean isEndToEndEncrypted() {
        return _isE2EE;
    }
    
    @Override
    public String getHTTPHeaderValue(String headerName) {
        if (!isHTTP()) return null;
        headerName = headerName.toLowerCase();
        List<String> list = _headers.get(headerName);
        // Returns the last value for the name, b in the accept example, or null if the name is
        // absent.
        return list == null ? null : list.get(list.size() - 1);
    }
    
    @Override
    public List<String> getHTTPHeaderValues(String headerName) {
        if (!isHTTP()) return null;
        headerName = headerName.toLowerCase();
        return _headers.get(headerName);
    }
    
    @Override
    public Map<String, List<String>> getHTTPHeaders() {
        // Returns the internal map itself, or null when the connection is not HTTP.
        return _headers;
    }
    
    @Override
    public CertPath getCertificateChain() {
        return _certPath;
    }
}
