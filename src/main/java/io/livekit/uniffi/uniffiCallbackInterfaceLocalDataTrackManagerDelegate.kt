/*
 * Lets native code call a Kotlin object stored in LocalDataTrackManagerDelegateHandles.handleMap,
 * cast to LocalDataTrackManagerInterface. onPacketsAvailable lifts a RustBuffer into a sequence of
 * outgoing data-track packets, and onSignalRequest lifts one signal request, before each calls the
 * method of the same name. Both run on the calling thread. Each turns an Exception into
 * call-status code 2 with a UTF-8 stack trace in error_buf, so a failure reaches the caller only
 * through uniffiCallStatus.
 */
package io.livekit.uniffi

import com.sun.jna.Pointer
import app.datatrack.LocalDataTrackManagerInterface
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object uniffiCallbackInterfaceLocalDataTrackManagerDelegate {
    internal object onPacketsAvailable : UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1 {
        override fun callback(
            uniffiHandle: Long,
            packets: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The cast is outside the try; if the stored object is not a
            // LocalDataTrackManagerInterface, ClassCastException goes straight to the caller.
            val uniffiObj = LocalDataTrackManagerDelegateHandles.handleMap.get(uniffiHandle) as LocalDataTrackManagerInterface
            // Lifting the packet sequence inside the lambda means a malformed buffer is reported
            // as code 2, like a delegate failure.
            val makeCall =
                { ->
                    uniffiObj.`onPacketsAvailable`(
                        FfiConverterSequenceTypeDataTrackOutgoingPacket.lift(
                            packets,
                        ),
                    )
                }
            try {
                makeCall()
            } catch (e: Exception) {
                // Falls back to an empty message so the status code is still set.
                val err = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // 2 reports an unexpected error; the text goes back as a UTF-8 buffer
                uniffiCallStatus.code = 2
                // With REPORT, malformed text makes encode throw, and that exception leaves the
                // catch block uncaught.
                val encoded = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(err))
                }
                // The buffer is sized to the encoded byte count, for example 12 bytes for a
                // 12-character ASCII trace.
                val errorBuf = RustBuffer.alloc(encoded.limit().toLong())
                errorBuf.asByteBuffer()!!.put(encoded)
                uniffiCallStatus.error_buf = errorBuf
            }
        }
    }

    /**
     * Follows the same lift, call and report path as onPacketsAvailable, with a single signal
     * request as its argument.
     */
    internal object onSignalRequest : UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod0 {
        override fun callback(
            uniffiHandle: Long,
            request: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = LocalDataTrackManagerDelegateHandles.handleMap.get(uniffiHandle) as LocalDataTrackManagerInterface
            val makeCall =
                { ->
                    uniffiObj.`onSignalRequest`(
                        FfiConverterTypeSignalRequest.lift(
                            request,
                        ),
                    )
                }
            try {
                makeCall()
            } catch (e: Exception) {
                val err = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // 2 reports an unexpected error; the text goes back as a UTF-8 buffer
                uniffiCallStatus.code = 2
                val encoded = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(err))
                }
                val errorBuf = RustBuffer.alloc(encoded.limit().toLong())
                errorBuf.asByteBuffer()!!.put(encoded)
                uniffiCallStatus.error_buf = errorBuf
            }
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return LocalDataTrackManagerDelegateHandles.handleMap.clone(handle)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            LocalDataTrackManagerDelegateHandles.handleMap.free(handle)
        }
    }
}
