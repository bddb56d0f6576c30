package welredex.ml.script;

/**
 * An error that ends the connection. The server reads the error code and its parameters.
 */
public class FatalException extends RuntimeException {
    int _error_code;
    String[] _params;

    public FatalException( String message, int error_code, String[] params ) {
        super( message );
        _error_code = error_code;
        _params = params;
    }
}
