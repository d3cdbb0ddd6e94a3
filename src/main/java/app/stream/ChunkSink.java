/*
 * Receiver for byte ranges, each tagged with a TimeStamp and a Callback.
 */
package app.stream;

import collections.Callback;

public interface ChunkSink {
    void write(byte[] bytes, int offset, int length, TimeStamp timeStamp, Callback callback);
}
