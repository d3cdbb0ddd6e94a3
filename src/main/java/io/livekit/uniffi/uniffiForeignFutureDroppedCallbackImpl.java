/*
 * Native callback run when a foreign future is dropped. It takes the Kotlin Job registered under
 * the handle from JobHandles.handleMap and cancels it unless it has already completed. One shared
 * instance is created at class load.
 */
package io.livekit.uniffi;

import errors.UniffiException;

public final class uniffiForeignFutureDroppedCallbackImpl implements UniffiForeignFutureDroppedCallback {
	public static final uniffiForeignFutureDroppedCallbackImpl INSTANCE;
	
	static {
		INSTANCE = new uniffiForeignFutureDroppedCallbackImpl();
	}
	
	private uniffiForeignFutureDroppedCallbackImpl() {
	}
	
	@Override
	public void callback(long handle) throws UniffiException {
		kotlinx.coroutines.Job future = JobHandles.handleMap.takeHandle(handle);
		// A completed Job needs no cancellation; only an unfinished one is cancelled.
		if (!future.isCompleted()) {
			future.cancel(null);
		}
	}
}
