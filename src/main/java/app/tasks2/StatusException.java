/*
 * Checked exception holding a Status; its message is M, a colon and space, then N or an empty
 * string when N is null.
 */
package app.tasks2;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super("" + status.M + ": " + (status.N != null ? status.N : ""));
        this.status = status;
    }
}
