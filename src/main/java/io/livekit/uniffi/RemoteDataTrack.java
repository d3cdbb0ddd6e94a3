/*
 * Wraps an existing native remote data track handle and forwards info() and subscribeWithOptions()
 * across the FFI boundary. Both are guarded by the same reference count as LocalDataTrackManager:
 * callCounter starts at 1 for the owner, each call holds one more during its native call, and the
 * cleaner runs when the count reaches 0. info() is synchronous and lifts a RustBuffer into
 * DataTrackInfo, while subscribeWithOptions() starts a native future that pollRustFuture drives
 * with the caller's continuation.
 */
package io.livekit.uniffi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.datatrack.CleanerAction;
import app.datatrack.DataTrackInfo;
import app.datatrack.DataTrackSubscribeOptions;
import app.datatrack.ObjectCleanable;
import app.datatrack.RustFutureCompleteFunction;
import app.datatrack.RustFutureFreeFunction;
import app.datatrack.RustFuturePollFunction;
import errors.UniffiException;

public final class RemoteDataTrack implements AutoCloseable {
	/**
	 * Guards close() so the owner's reference is dropped only once.
	 */
	public final AtomicBoolean closed = new AtomicBoolean(false);
	/**
	 * 1 for the owner plus one per call in progress; 0 means released.
	 */
	public final AtomicLong callCounter = new AtomicLong(1L);
	public final ObjectCleanable cleaner;
	public final long handle;
	
	/**
	 * Adopts an already existing native handle; the only work done is registering it with the
	 * cleaner, with no native call.
	 */
	public RemoteDataTrack(long handle) {
		this.handle = handle;
		this.cleaner = UniffiLib.cleaner().register(this, new CleanerAction(this.handle, 4));
	}
	
	public DataTrackInfo info() {
		ObjectCleanable cleaner;
		AtomicLong callCounter;
		long counter;
		long handle;
		UniffiRustCallStatus errorStatus;
		RustBuffer.ByValue lowered;
		
		cleaner = this.cleaner;
		callCounter = this.callCounter;
		
		// CAS loop that takes a call reference, refusing at 0 (destroyed) or Long.MAX_VALUE
		// (overflow) and retrying on contention. Example: 1 becomes 2.
		do {
			counter = callCounter.get();
			if (counter == 0) {
				throw new IllegalStateException(RemoteDataTrack.class.getSimpleName() + " object has already been destroyed");
			}
			if (counter == Long.MAX_VALUE) {
				throw new IllegalStateException(RemoteDataTrack.class.getSimpleName() + " call counter would overflow");
			}
		} while (!callCounter.compareAndSet(counter, counter + 1));
		
		try {
			handle = cloneHandle();
			errorStatus = new UniffiRustCallStatus();
			lowered = UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_remotedatatrack_info(handle, errorStatus);
			UniffiCallHelpers.checkCallStatus(CallErrorHandler.INSTANCE, errorStatus);
		}
		finally {
			// Runs even when the native call throws. After a concurrent close() this goes 1 to 0
			// and frees the object here.
			counter = callCounter.decrementAndGet();
			if (counter == 0 && cleaner != null) {
				cleaner.clean();
			}
		}
		
		// Lifted after the reference is released; DataTrackDescriptorConverter decodes the buffer
		// and the result is cast to DataTrackInfo.
		return (DataTrackInfo) FfiConverters.lift(DataTrackDescriptorConverter.INSTANCE, lowered);
	}
	
	/**
	 * Lowers options with IntRecordConverter. The call reference is dropped once the future
	 * exists, before polling starts, and errors are left to CallErrorHandler inside
	 * pollRustFuture.
	 */
	public Object subscribeWithOptions(DataTrackSubscribeOptions options, kotlin.coroutines.Continuation continuation) {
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
				throw new IllegalStateException(RemoteDataTrack.class.getSimpleName() + " object has already been destroyed");
			}
			if (counter == Long.MAX_VALUE) {
				throw new IllegalStateException(RemoteDataTrack.class.getSimpleName() + " call counter would overflow");
			}
		} while (!callCounter.compareAndSet(counter, counter + 1));
		
		try {
			handle = cloneHandle();
			lowered = UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_remotedatatrack_subscribe_with_options(handle, FfiConverters.lower(IntRecordConverter.INSTANCE, options));
		}
		finally {
			counter = callCounter.decrementAndGet();
			if (counter == 0 && cleaner != null) {
				cleaner.clean();
			}
		}
		
		return UniffiCallHelpers.pollRustFuture(lowered, RustFuturePollFunction.Companion.getPollU64Second(), RustFutureCompleteFunction.Companion.getCompleteU64Second(), RustFutureFreeFunction.Companion.getFreeU64Second(), RustFutureFreeFunction.Companion.getCreateHandleSecond(), CallErrorHandler.INSTANCE, continuation);
	}
	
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
	 * Same as LocalDataTrackManager.cloneHandle but declares no checked exception. Anything
	 * thrown, including the UniffiException for a 0 handle, is rethrown unchanged through
	 * sneakyThrow.
	 */
	public long cloneHandle() {
		try {
			long handle;
			long result;
			UniffiRustCallStatus errorStatus;
			
			handle = this.handle;
			if (handle == 0L) {
				throw new UniffiException("uniffiCloneHandle() called on NoHandle object", 0);
			}
			
			errorStatus = new UniffiRustCallStatus();
			result = UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_clone_remotedatatrack(handle, errorStatus);
			UniffiCallHelpers.checkCallStatus(CallErrorHandler.INSTANCE, errorStatus);
			return result;
		}
		catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
