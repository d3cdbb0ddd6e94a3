/*
 * IOException with the fixed message "HTTP 401" and no cause.
 */
package app.stickers;

import java.io.IOException;

public final class UnauthorizedException extends IOException {
    public UnauthorizedException() {
        super("HTTP 401");
    }
}
