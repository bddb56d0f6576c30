/*
 * Holds the state of one server connection and creates resources on demand. The JDBC connection is
 * opened from the stored URL on first request. Download data is built from the stored table count
 * and native table-info pointer only when first asked for. The server context supplies the
 * properties for this connection's version, and its native access handle is used together with
 * this connection's own data handle for named parameters. setDownloadData swaps in new native
 * pointers and discards any built download data; fini closes the connection and discards the
 * download data too.
 */
package welredex.ml.script;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Properties;

/**
 * Implementation of DBConnectionContext for one connection handled by the server.
 */
public class MLDBConnectionContext implements DBConnectionContext {
    Connection _conn;
    String _conn_url;
    MLServerContext _sc;
    String _remote_id;
    String _conn_version;
    int _num_tables;
    /**
     * Native pointer to the per-table info array; it is only passed on to MLDownloadData and never
     * read here.
     */
    long _jta_table_info_array;
    MLDownloadData _download_data;
    MLNetworkData _network_data;
    /**
     * Native handle for this connection's named parameters, paired with the server context's
     * access handle in each native call.
     */
    long _named_param_data;
    
    public MLDBConnectionContext(
        MLServerContext server_context,
        String url,
        String version,
        String remote_id,
        int num_tables,
        long jta_table_info_array,
        long named_param_data,
        MLNetworkData network_data
    ) {
        _remote_id = remote_id;
	_sc = server_context;
        _conn_url = url;
        _conn_version = version;
        _num_tables = num_tables;
        _jta_table_info_array = jta_table_info_array;
        _network_data = network_data;
        _named_param_data = named_param_data;
    }
    
    /**
     * Close runs first; the download data is reset even when close throws SQLException.
     */
    void fini() throws SQLException {
        try {
            if (_conn != null) _conn.close();
        } finally {
            if (_download_data != null) {
                _download_data.resetData();
                _download_data = null;
            }
        }
    }
    
    void setDownloadData(
        int num_tables,
        long jta_table_info_array,
        long named_param_data
        ) {
	_num_tables = num_tables;
	_jta_table_info_array = jta_table_info_array;
	_named_param_data = named_param_data;
	// Dropping the old download data forces the next getDownloadData call to rebuild it from the
	// new table count and pointer.
	if( _download_data != null ) {
	    _download_data.resetData();
	    _download_data = null;
	}
    }

    @Override
    public Connection getConnection() {
        // Opened lazily and cached, so every later call returns the same instance; any failure to
        // open becomes a FatalException with code -10160.
        if (_conn == null) {
	    try {
		_conn = DriverManager.getConnection(_conn_url);
	    } catch ( Exception ex ) {
		String[] params = new String[0];
		throw new FatalException(
			"Unable to attach JDBC Connection!", -10160, params );
	    }
        }
        return _conn;
    }

    @Override
    public ServerContext getServerContext() {
        return _sc;
    }
    
    @Override
    public String getVersion() {
        return _conn_version;
    }
    
    @Override
    public String getRemoteID() {
        return _remote_id;
    }
    
    void setRemoteID(String remote_id) {
        _remote_id = remote_id;
    }
    
    void setNetworkData(MLNetworkData network_data) {
        _network_data = network_data;
    }

    public String getProperty(String name) {
        return getProperties().getProperty(name);
    }
    
    public Iterator getPropertyNames() {
        return getProperties().stringPropertyNames().iterator();
    }

    @Override
    public Properties getProperties() {
	return _sc.getPropertiesByVersion( _conn_version );
    }
    
    @Override
    public DownloadData getDownloadData() {
        // With zero tables nothing is built and null is returned; for example, num_tables 0 gives
        // null on every call.
        if (_download_data == null && _num_tables > 0)
            _download_data = new MLDownloadData( _num_tables, _jta_table_info_array );
        return _download_data;
    }
 
    @Override
    public String getNamedParameter( String name ) 
    {
        return get_named_parameter( _sc._named_param_access, _named_param_data, name );
    }

    @Override
    public void setNamedParameter( String name, String value ) 
    {
	// Dereferencing name makes a null name throw NullPointerException before the native call.
	name.length();
        set_named_parameter( _sc._named_param_access, _named_param_data, name, value );
    }

    @Override
    public NetworkData getNetworkData() {
        return _network_data;
    }

    private native String get_named_parameter( long access, long data, String name );
    private native void set_named_parameter( long access, long data, String name, String value );

}
