/*
 * JNA callback through which native code reports a data handle and poll result.
 */
package chat.bipe.core;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long dataHandle, byte pollResult);
}
