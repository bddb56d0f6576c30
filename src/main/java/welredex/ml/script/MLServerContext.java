package welredex.ml.script;

import java.util.Map;
import java.util.Properties;

/**
 * Implementation of ServerContext, created by the server with its named-parameter access handle
 * and the properties configured for each version.
 */
public class MLServerContext implements ServerContext {
    long _named_param_access;
    Map<String, Properties> _properties_by_version;

    public MLServerContext( long named_param_access, Map<String, Properties> properties_by_version ) {
        _named_param_access = named_param_access;
        _properties_by_version = properties_by_version;
    }

    /**
     * A version with no configured properties gets an empty Properties.
     */
    public Properties getPropertiesByVersion( String version ) {
        Properties props = _properties_by_version.get( version );
        return props == null ? new Properties() : props;
    }
}
