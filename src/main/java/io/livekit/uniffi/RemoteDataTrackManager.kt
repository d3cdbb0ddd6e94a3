/*
 * Wraps a native remote data-track manager behind a Long handle and forwards packets and
 * signalling updates to it. The constructor creates the native object, checks the status and
 * registers a cleaner for the handle. Each method runs through callWithPointer, which bumps a
 * shared call counter and passes a cloned handle into one native call. The call's status is then
 * checked with one of two error handlers. close and the last finishing call share that counter, so
 * the cleaner runs only once the object is closed and no call is in flight.
 */
package io.livekit.uniffi

import app.datatrack.CleanerAction
import app.datatrack.DataTrackManagerInterface
import app.datatrack.IFfiClient
import app.datatrack.ObjectCleanable
import errors.UniffiException
import java.nio.CharBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import io.livekit.uniffi.UniffiCallHelpers.checkCallStatus
import uniffi.livekit_datatrack.DecryptionProvider

class RemoteDataTrackManager(
ffiClientParam: IFfiClient,
callbacks: DecryptionProvider
) : AutoCloseable, DataTrackManagerInterface {

    /**
     * Set once by close, so a second close cannot decrement the counter again.
     */
    private val closed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference. Each in-flight call adds 1, close removes the
     * initial 1, and reaching 0 triggers cleanup.
     */
    private val callCounter = AtomicLong(1)

    private val handle: Long

    private val cleaner: ObjectCleanable

    init {
        val status = UniffiRustCallStatus()
        handle =
            UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_constructor_remotedatatrackmanager_new(
                // A native-backed client passes its own handle, any other implementation is registered first
                if (ffiClientParam is FfiClient) ffiClientParam.uniffiClonePointer()
                else FfiClientConverter.handleMap.putHandle(ffiClientParam),
                FfiConverterOptionalDecryptionProvider.CONVERTER.lowerIntoRustBuffer(callbacks),
                status
            )
        // A failed construction throws here, before the cleaner is registered, so no cleanup is
        // scheduled for the handle.
        checkCallStatus(CallErrorHandler, status)
        cleaner = UniffiLib.CLEANER.register(this, CleanerAction(handle, 5))
    }

    @Throws(UniffiException::class)
    fun handlePacketReceived(packet: ByteArray) {
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_handle_packet_received(it, ByteArrayConverter.lower(packet), status
            )
            checkCallStatus(CallErrorHandler, status)
        }
    }

    @Throws(UniffiException::class)
    fun handleSfuJoinResponse(subscriberHandles: ByteArray) {
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_handle_sfu_join_response(it, ByteArrayConverter.lowerIntoRustBuffer(subscriberHandles), status
            )
            // Join, participant and subscriber-handle updates map errors through
            // RustErrorLifterImpl, while the packet and resend calls use the generic
            // CallErrorHandler.
            checkCallStatus(RustErrorLifterImpl.ERROR_HANDLER, status)
        }
    }

    @Throws(UniffiException::class, CharacterCodingException::class)
    fun handleSfuParticipantUpdate(oldestVersion: ByteArray, identities: String) {
        callWithPointer {
            val status = UniffiRustCallStatus()
            val update = ByteArrayConverter.lowerIntoRustBuffer(oldestVersion)
            // Identities are encoded with REPORT, so malformed input throws
            // CharacterCodingException before the native call. callWithPointer's finally still
            // releases the count.
            val encoded = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(identities))
            }
            // The buffer is sized to the encoded byte count, not the character count; e.g. "é"
            // takes 2 bytes.
            val identitiesBuffer = RustBufferUtil.alloc(encoded.limit().toULong())
            identitiesBuffer.asByteBuffer()!!.put(encoded)
            UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_handle_sfu_participant_update(it, update,
                identitiesBuffer, status
            )
            checkCallStatus(RustErrorLifterImpl.ERROR_HANDLER, status)
        }
    }

    @Throws(UniffiException::class)
    fun handleSubscriberHandles(serializedUpdate: ByteArray) {
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_handle_subscriber_handles ( it, ByteArrayConverter.lowerIntoRustBuffer(serializedUpdate), status)
            checkCallStatus(RustErrorLifterImpl.ERROR_HANDLER, status)
        }
    }

    @Throws(UniffiException::class)
    fun resendSubscriptionUpdates() {
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_resend_subscription_updates(it, status)
            checkCallStatus(CallErrorHandler, status)
        }
    }

    @Synchronized
    override fun close() {
        // The counter drops here only on the first close. If calls are still running, the last of
        // them reaches 0 and cleans instead.
        if (this.closed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            cleaner.clean()
        }
    }

    @Throws(UniffiException::class)
    fun uniffiClonePointer(): Long {
        // A zero handle is treated as holding no native object.
        if (handle == 0L) {
            throw UniffiException("uniffiCloneHandle() called on NoHandle object", 0)
        }
        val status = UniffiRustCallStatus()
        // Callers get the result of the native clone function rather than the stored handle.
        val clonedHandle = UniffiLib.INSTANCE.uniffi_livekit_uniffi_fn_clone_remotedatatrackmanager(handle, status)
        checkCallStatus(CallErrorHandler, status)
        return clonedHandle
    }

    // The call counter keeps the native object alive until every running call has finished
    private inline fun <R> callWithPointer(block: (ptr: Long) -> R): R {
        // CAS loop: reads the counter and refuses if it is 0 (already cleaned) or would overflow.
        // It retries until its increment wins against concurrent calls or close.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${RemoteDataTrackManager::class.java.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${RemoteDataTrackManager::class.java.simpleName} call counter would overflow")
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        } while (true)
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // Runs even when the block throws, so a failing call still releases its count and, if
            // close already happened, performs the cleanup.
            if (callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }
}
