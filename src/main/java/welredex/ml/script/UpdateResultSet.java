package welredex.ml.script;

import java.sql.ResultSet;

/**
 * Uploaded rows with an old and a new image; the setters choose which one the getters read.
 */
public interface UpdateResultSet extends ResultSet {
    public void setNewRowValues();

    public void setOldRowValues();
}
