package welredex.ml.script;

/**
 * The server in which connection contexts run.
 */
public interface ServerContext {
}
