/*
 * Abstract closeable RemoteDataStreamHandleInterface that exposes its native handle as a long
 * through handle().
 */
package io.livekit.uniffi;

import app.datatrack.RemoteDataStreamHandleInterface;

public abstract class AbstractRemoteDataStreamHandle implements AutoCloseable, RemoteDataStreamHandleInterface {
	public abstract long handle();
}
