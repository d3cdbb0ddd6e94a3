/*
 * Native callback that takes the Kotlin continuation stored under scope in UniffiCallHelpers'
 * continuation holder and resumes it with the given poll result byte. One shared instance exists,
 * created at class load, and the constructor is private.
 */
package io.livekit.uniffi;

import errors.UniffiException;

public final class uniffiRustFutureContinuationCallbackImpl implements UniffiRustFutureContinuationCallback {
	public static final uniffiRustFutureContinuationCallbackImpl INSTANCE;
	
	static {
		INSTANCE = new uniffiRustFutureContinuationCallbackImpl();
	}
	
	private uniffiRustFutureContinuationCallbackImpl() {
	}
	
	@Override
	public void callback(long scope, byte result) throws UniffiException {
		// The byte is boxed because resumeWith accepts an Object result, so the continuation
		// receives the raw byte value.
		Byte boxedResult = result;
		
		((kotlin.coroutines.Continuation) UniffiCallHelpers.getContHolder().takeHandle(scope)).resumeWith(boxedResult);
	}
}
