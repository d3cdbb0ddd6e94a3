/*
 * Shared plumbing for native calls: checkCallStatus turns a filled call status into a return or a
 * thrown exception, and pollRustFuture drives a native future to completion from a coroutine.
 * pollRustFuture suspends, parks the continuation in contHolder and passes its handle to poll,
 * repeating until a poll yields zero. It then completes the future, checks that status and lifts
 * the value.
 */
package io.livekit.uniffi

import errors.UniffiException
import handles.UniffiHandleHolder
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

public object UniffiCallHelpers {
    /**
     * Holds the continuations suspended in pollRustFuture under the handles given to poll.
     */
    @JvmStatic
    public val contHolder: UniffiHandleHolder<CancellableContinuation<Byte>> = UniffiHandleHolder(1)

    @JvmStatic
    public val discardFunction: UniffiHandleHolder<(Any?) -> Unit> = UniffiHandleHolder(1)

    @JvmStatic
    public fun <E : Throwable> checkCallStatus(errorLifter: RustCallErrorHandler<E>, status: UniffiRustCallStatus) {
        when {
            status.isSuccess() -> return
            status.isError() -> throw errorLifter.lift(status.error_buf)
            status.isPanic() -> {
                // A panic may carry its message in error_buf; an empty buffer means no message.
                if (status.error_buf.len > 0) {
                    val errorBuf = status.error_buf
                    val message = try {
                        val bytes = ByteArray(errorBuf.len.toInt())
                        errorBuf.asByteBuffer()!!.get(bytes)
                        String(bytes, Charsets.UTF_8)
                    } finally {
                        RustBuffer.free(errorBuf)
                    }
                    throw UniffiException(message, 0)
                } else {
                    throw UniffiException("Rust panic", 0)
                }
            }
            else -> {
                throw UniffiException("Unknown rust call status: ${status.code}", 0)
            }
        }
    }

    @JvmStatic
    public suspend fun <T, F, E : Throwable> pollRustFuture(
        l: Long,
        poll: (Long, uniffiRustFutureContinuationCallbackImpl, Long) -> Unit,
        complete: (Long, UniffiRustCallStatus) -> F,
        free: (Long) -> Any?,
        lift: (F) -> T,
        errorLifter: RustCallErrorHandler<E>
    ): T {
        try {
            do {
                val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                    poll(l, uniffiRustFutureContinuationCallbackImpl.INSTANCE, contHolder.putHandle(continuation))
                }
            } while (pollResult != 0.toByte())
            val status = UniffiRustCallStatus()
            val f = complete(l, status)
            checkCallStatus(errorLifter, status)
            return lift(f)
        } finally {
            // free runs on every exit, including cancellation while suspended and errors thrown by
            // checkCallStatus or lift.
            free(l)
        }
    }

}
