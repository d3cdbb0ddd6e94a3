/*
 * Holds a native remote participant registry handle only to manage its lifetime. It registers a
 * cleaner on construction, and close() releases the owner's reference from callCounter, running
 * the cleaner when that reaches 0. No method here calls into the native object.
 */
package io.livekit.uniffi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.datatrack.CleanerAction;
import app.datatrack.ObjectCleanable;

public final class RemoteParticipantRegistry implements AutoCloseable {
	public final AtomicBoolean closed = new AtomicBoolean(false);
	public final AtomicLong callCounter = new AtomicLong(1L);
	public final ObjectCleanable cleaner;
	public final long handle;
	
	/**
	 * Adopts the given handle and registers it with the cleaner; no native call is made.
	 */
	public RemoteParticipantRegistry(long handle) {
		this.handle = handle;
		this.cleaner = UniffiLib.cleaner().register(this, new CleanerAction(this.handle, 6));
	}
	
	@Override
	public synchronized void close() {
		// The closed flag keeps repeated close calls from decrementing more than once.
		if (this.closed.compareAndSet(false, true)) {
			if (this.callCounter.decrementAndGet() == 0L) {
				ObjectCleanable cleaner;
				
				cleaner = this.cleaner;
				if (cleaner != null) {
					cleaner.clean();
				}
			}
		}
	}
}
