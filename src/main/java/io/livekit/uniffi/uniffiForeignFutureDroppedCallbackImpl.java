package io.livekit.uniffi;

import errors.UniffiException;

public final class uniffiForeignFutureDroppedCallbackImpl implements UniffiForeignFutureDroppedCallback {
	public static final uniffiForeignFutureDroppedCallbackImpl INSTANCE;
	
	static {
		INSTANCE = new uniffiForeignFutureDroppedCallbackImpl();
	}
	
	private uniffiForeignFutureDroppedCallbackImpl() {
	}
	
	/**
	 * Looks up the object stored under this handle and passes null to c() only when F() returns
	 * false.
	 */
	@Override
	public void callback(long handle) throws UniffiException {
		jf.e1_2 future = (jf.e1_2) UniffiCallHelpers.discardFunction.takeHandle(handle);
		if (!future.F()) {
			future.c(null);
		}
	}
}
