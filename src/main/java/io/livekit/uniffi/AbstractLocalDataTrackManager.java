/*
 * Base for delegates that already own a native handle; LocalDataTrackManager passes their handle()
 * straight through instead of registering the delegate.
 */
package io.livekit.uniffi;

import app.datatrack.LocalDataTrackManagerInterface;

public abstract class AbstractLocalDataTrackManager implements AutoCloseable, LocalDataTrackManagerInterface {
	public abstract long handle();
}
