package io.livekit.uniffi

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The stream of frames that subscribing to a RemoteDataTrack gives. close() frees the native
 * stream once.
 */
class RemoteDataStream(private val handle: Long) : AbstractRemoteDataStreamHandle() {
    private val closed = AtomicBoolean(false)

    override fun handle(): Long = handle

    override fun close() {
        if (closed.compareAndSet(false, true)) {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_livekit_uniffi_fn_free_remotedatastream(handle, status)
            UniffiCallHelpers.checkCallStatus(CallErrorHandler, status)
        }
    }
}
