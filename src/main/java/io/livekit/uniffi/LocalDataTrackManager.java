/*
 * Wraps a native local data track manager behind a long handle and forwards each call across the
 * FFI boundary through UniffiLib. callCounter starts at 1 for the owner's reference. Every method
 * raises it for the duration of its native call and lowers it afterwards, and close() drops the
 * owner's reference once, so the cleaner runs on whichever decrement reaches 0. Synchronous calls
 * check a UniffiRustCallStatus after the call, while the two async methods start a native future
 * and hand it to pollRustFuture with the caller's Kotlin continuation.
 */
package io.livekit.uniffi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.datatrack.CleanerAction;
import app.datatrack.DataTrackManagerInterface;
import app.datatrack.DataTrackOptions;
import app.datatrack.LocalDataTrackManagerInterface;
import app.datatrack.ObjectCleanable;
import io.livekit.uniffi.RustErrorLifterImpl;
import app.datatrack.RustFutureCompleteFunction;
import app.datatrack.RustFutureFreeFunction;
import app.datatrack.RustFuturePollFunction;
import errors.UniffiException;
import uniffi.livekit_datatrack.EncryptionProvider;

public final class LocalDataTrackManager implements AutoCloseable, DataTrackManagerInterface {
	/**
	 * Set once by close(), so a second close does not drop the owner's reference again.
	 */
	public final AtomicBoolean closed;
	/**
	 * Live-reference count: 1 for the owner plus one per call in progress. At 0 the native object
	 * has been released and new calls throw.
	 */
	public final AtomicLong callCounter;
	/**
	 * Cleanable registered in the constructor and invoked by whichever path brings callCounter to
	 * 0.
	 */
	public final ObjectCleanable cleaner;
	/**
	 * Handle returned by the native constructor; methods pass a clone from cloneHandle to native
	 * calls rather than this value.
	 */
	public final long handle;
	
	/**
	 * Creates the native manager from a delegate and an optional encryption provider, which may be
	 * null. If the status check throws, the cleaner registration below never happens.
	 */
	public LocalDataTrackManager(LocalDataTrackManagerInterface delegate, EncryptionProvider encryption) {
		UniffiRustCallStatus errorStatus = new UniffiRustCallStatus();
		
		this.closed = new AtomicBoolean(false);
		this.callCounter = new AtomicLong(1L);
		
		// A delegate that is an AbstractLocalDataTrackManager already has a native handle, which
		// is passed directly. Any other delegate is stored through
		// UniffiHandleBase.DEFAULT_HANDLE.putHandle and the returned key is sent instead.
		this.handle = UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_constructor_localdatatrackmanager_new((delegate instanceof AbstractLocalDataTrackManager) ? ((AbstractLocalDataTrackManager) delegate).handle() : UniffiHandleBase.DEFAULT_HANDLE.putHandle(delegate), FfiConverters.lower(FfiConverterOptionalEncryptionProvider.CONVERTER, encryption), errorStatus);
		UniffiCallHelpers.checkCallStatus(CallErrorHandler.INSTANCE, errorStatus);
		// Registered only after the status check, so a construction that fails leaves nothing to
		// clean.
		this.cleaner = UniffiLib.cleaner().register(this, new CleanerAction(handle, 3));
	}
	
	/**
	 * Passes the raw response bytes to the native manager; native errors are mapped by
	 * RustErrorLifterImpl.ERROR_HANDLER rather than CallErrorHandler.
	 */
	public void handleSfuPublishResponse(byte[] response) throws UniffiException {
		ObjectCleanable cleaner;
		AtomicLong callCounter;
		long counter;
		long handle;
		UniffiRustCallStatus errorStatus;
		
		cleaner = this.cleaner;
		callCounter = this.callCounter;
		
		// Takes a call reference with a CAS loop. It refuses if the count is 0 (already freed) or
		// Long.MAX_VALUE (the increment would overflow), and retries if another thread changed the
		// count between get and compareAndSet. Example: with only the owner this moves 1 to 2.
		do {
			counter = callCounter.get();
			if (counter == 0) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " object has already been destroyed");
			}
			if (counter == Long.MAX_VALUE) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " call counter would overflow");
			}
		} while (!callCounter.compareAndSet(counter, counter + 1));
		
		try {
			// Cloned inside the try, so the reference taken above is released even if cloning
			// throws.
			handle = cloneHandle();
			errorStatus = new UniffiRustCallStatus();
			UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_publish_response(handle, FfiConverters.lower(ByteArrayConverter.INSTANCE, response), errorStatus);
			UniffiCallHelpers.checkCallStatus(RustErrorLifterImpl.ERROR_HANDLER, errorStatus);
		}
		finally {
			// Releases the call reference whether or not the call threw. Normally this goes 2 to
			// 1, but if close() ran during the call it goes 1 to 0 and the cleaner runs here.
			counter = callCounter.decrementAndGet();
			if (counter == 0 && cleaner != null) {
				cleaner.clean();
			}
		}
	}
	
	/**
	 * Same reference-counted pattern as handleSfuPublishResponse, for the SFU request response
	 * bytes, with errors also mapped by RustErrorLifterImpl.ERROR_HANDLER.
	 */
	public void handleSfuRequestResponse(byte[] response) throws UniffiException {
		ObjectCleanable cleaner;
		AtomicLong callCounter;
		long counter;
		long handle;
		UniffiRustCallStatus errorStatus;
		
		cleaner = this.cleaner;
		callCounter = this.callCounter;
		
		do {
			counter = callCounter.get();
			if (counter == 0) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " object has already been destroyed");
			}
			if (counter == Long.MAX_VALUE) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " call counter would overflow");
			}
		} while (!callCounter.compareAndSet(counter, counter + 1));
		
		try {
			handle = cloneHandle();
			errorStatus = new UniffiRustCallStatus();
			UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_request_response(handle, FfiConverters.lower(ByteArrayConverter.INSTANCE, response), errorStatus);
			UniffiCallHelpers.checkCallStatus(RustErrorLifterImpl.ERROR_HANDLER, errorStatus);
		}
		finally {
			counter = callCounter.decrementAndGet();
			if (counter == 0 && cleaner != null) {
				cleaner.clean();
			}
		}
	}
	
	/**
	 * Releases the owner's reference at most once. If no call is in progress the count goes 1 to 0
	 * and the cleaner runs now; otherwise the finally block of the last in-flight call runs it.
	 */
	@Override
	public synchronized void close() {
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
	
	/**
	 * Starts a native future and returns whatever pollRustFuture returns for the given
	 * continuation. The call reference is released as soon as the future exists, so it is not held
	 * while the future is polled.
	 */
	public Object publishResponsesForSyncState(kotlin.coroutines.Continuation continuation) throws UniffiException {
		ObjectCleanable cleaner;
		AtomicLong callCounter;
		long counter;
		long handle;
		long lowered;
		
		cleaner = this.cleaner;
		callCounter = this.callCounter;
		
		do {
			counter = callCounter.get();
			if (counter == 0) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " object has already been destroyed");
			}
			if (counter == Long.MAX_VALUE) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " call counter would overflow");
			}
		} while (!callCounter.compareAndSet(counter, counter + 1));
		
		try {
			handle = cloneHandle();
			// No status argument is passed; errors are left to the handler given to pollRustFuture
			// below.
			lowered = UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_responses_for_sync_state(handle);
		}
		finally {
			counter = callCounter.decrementAndGet();
			if (counter == 0 && cleaner != null) {
				cleaner.clean();
			}
		}
		
		// Uses the RustBuffer variants of the poll and free functions, with RustBufferLifter
		// converting the completed buffer and CallErrorHandler handling errors.
		return UniffiCallHelpers.pollRustFuture(lowered, RustFuturePollFunction.Companion.getPollRustBufferSecond(), RustFutureCompleter.INSTANCE, RustFutureFreeFunction.Companion.getFreeRustBufferSecond(), RustBufferLifter.INSTANCE, CallErrorHandler.INSTANCE, continuation);
	}
	
	/**
	 * Lowers options with DataTrackPublishConverter and starts the native publish future, which
	 * pollRustFuture drives with the U64 poll, complete and free functions. Errors are mapped by
	 * RustErrorLifterImpl.ERROR_HANDLER.
	 */
	public Object publishTrack(DataTrackOptions options, kotlin.coroutines.Continuation continuation) throws UniffiException {
		ObjectCleanable cleaner;
		AtomicLong callCounter;
		long counter;
		long handle;
		long lowered;
		
		cleaner = this.cleaner;
		callCounter = this.callCounter;
		
		do {
			counter = callCounter.get();
			if (counter == 0) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " object has already been destroyed");
			}
			if (counter == Long.MAX_VALUE) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " call counter would overflow");
			}
		} while (!callCounter.compareAndSet(counter, counter + 1));
		
		try {
			handle = cloneHandle();
			lowered = UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_track(handle, FfiConverters.lower(DataTrackPublishConverter.INSTANCE, options));
		}
		finally {
			counter = callCounter.decrementAndGet();
			if (counter == 0 && cleaner != null) {
				cleaner.clean();
			}
		}
		
		return UniffiCallHelpers.pollRustFuture(lowered, RustFuturePollFunction.Companion.getPollU64First(), RustFutureCompleteFunction.Companion.getCompleteU64First(), RustFutureFreeFunction.Companion.getFreeU64First(), RustFutureFreeFunction.Companion.getCreateHandleFirst(), RustErrorLifterImpl.ERROR_HANDLER, continuation);
	}
	
	/**
	 * Synchronous native call with only the handle as argument; errors go through
	 * CallErrorHandler, unlike the two SFU response methods.
	 */
	public void republishTracks() throws UniffiException {
		ObjectCleanable cleaner;
		AtomicLong callCounter;
		long counter;
		long handle;
		UniffiRustCallStatus errorStatus;
		
		cleaner = this.cleaner;
		callCounter = this.callCounter;
		
		do {
			counter = callCounter.get();
			if (counter == 0) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " object has already been destroyed");
			}
			if (counter == Long.MAX_VALUE) {
				throw new IllegalStateException(LocalDataTrackManager.class.getSimpleName() + " call counter would overflow");
			}
		} while (!callCounter.compareAndSet(counter, counter + 1));
		
		try {
			handle = cloneHandle();
			errorStatus = new UniffiRustCallStatus();
			UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_republish_tracks(handle, errorStatus);
			UniffiCallHelpers.checkCallStatus(CallErrorHandler.INSTANCE, errorStatus);
		}
		finally {
			counter = callCounter.decrementAndGet();
			if (counter == 0 && cleaner != null) {
				cleaner.clean();
			}
		}
	}
	
	/**
	 * Asks the native side for a new handle to the same object. A stored handle of 0 means there
	 * is no native object, and this throws before any native call.
	 */
	public long cloneHandle() throws UniffiException {
		long handle;
		long result;
		UniffiRustCallStatus errorStatus;
		
		handle = this.handle;
		if (handle == 0L) {
			throw new UniffiException("uniffiCloneHandle() called on NoHandle object", 0);
		}
		
		errorStatus = new UniffiRustCallStatus();
		result = UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_clone_localdatatrackmanager(handle, errorStatus);
		UniffiCallHelpers.checkCallStatus(CallErrorHandler.INSTANCE, errorStatus);
		return result;
	}
}
