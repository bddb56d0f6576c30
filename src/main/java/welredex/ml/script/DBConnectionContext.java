package welredex.ml.script;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * This interface represents one connection that is handled by the server.
 */
public interface DBConnectionContext {
    /** 
     * Get a JDBC Connection to the database on this connection.
     * This will not acquire a new connection, it will always return
     * the same instance.
     * 
     * @return Connection to the database 
     */
    public Connection getConnection() throws SQLException;
 
    /** 
     * Get the server context in which the connection context runs.
     * 
     * @return the server context of this connection context 
     */
    public ServerContext getServerContext();
    
    /** 
     * Get the version of the connection.
     * 
     * @return the configured version 
     */
    public String getVersion();
    
    /** 
     * Get this connection's remote ID.
     * 
     * @return the connection's remote ID
     */
    public String getRemoteID();

    /**
     * Get the properties for this connection. MLDBConnectionContext looks them up through its
     * server context using getVersion(), so connections with the same version get the properties
     * configured for that version. It also reports a failed attach in getConnection as
     * FatalException rather than SQLException.
     */
    public Properties getProperties();
    
    /** 
     * Get the download data of this connection.
     * 
     * @return the download data
     */
    public DownloadData getDownloadData();
    
    /** 
     * Get the information regarding the network connection. 
     * 
     * @return network connection information
     */
    public NetworkData getNetworkData();

    /** 
     * Get a named parameter.
     * 
     * @return the value of the parameter
     */
    public String getNamedParameter(String name);

    /** 
     * Set a named parameter.
     */
    public void setNamedParameter(String name, String value);
}
