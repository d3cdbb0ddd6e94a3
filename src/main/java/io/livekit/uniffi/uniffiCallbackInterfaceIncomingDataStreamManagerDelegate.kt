/*
 * Lets native code call a Kotlin IncomingDataStreamManagerDelegate through a Long handle. Each
 * callback looks up the delegate in IncomingDataStreamManagerDelegateHandles.handleMap, lifts its
 * RustBuffer arguments to strings and calls the matching method; uniffiOutReturn is left untouched
 * because the methods return nothing. An Exception from that work is not rethrown. It reaches the
 * caller only through uniffiCallStatus, as code 2 with a UTF-8 stack trace in error_buf.
 * uniffiClone and uniffiFree forward to the same map's clone and free.
 */
package io.livekit.uniffi

import com.sun.jna.Pointer
import app.datatrack.IncomingDataStreamManagerDelegate
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object uniffiCallbackInterfaceIncomingDataStreamManagerDelegate {
    internal object onByteStreamOpened :
        UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0 {
        override fun callback(
            uniffiHandle: Long,
            streamId: Long,
            identity: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup and cast run outside the try, so a failing cast throws to the caller
            // instead of becoming a status code.
            val uniffiObj =
                IncomingDataStreamManagerDelegateHandles.handleMap.get(uniffiHandle) as IncomingDataStreamManagerDelegate
            // Lifting identity inside the lambda puts it within the try, so a failed lift is
            // reported like a failure of the delegate.
            val makeCall = { ->
                uniffiObj.onByteStreamOpened(
                    streamId,
                    FfiConverterString.lift(identity),
                )
            }
            // Only Exception is caught; an Error thrown by the delegate propagates.
            try {
                makeCall()
            } catch (e: Exception) {
                // If building the stack trace throws, an empty message is sent, so code 2 is still
                // set.
                val err = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // 2 reports an unexpected error; the text goes back as a UTF-8 buffer
                uniffiCallStatus.code = 2
                // REPORT makes encode throw on malformed input, such as an unpaired surrogate, and
                // that throw escapes this catch block.
                val encoded = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(err))
                }
                // limit() is the encoded byte count, for example 12 for a 12-character ASCII
                // trace, so the buffer is sized exactly.
                val errorBuf = RustBuffer.alloc(encoded.limit().toLong())
                errorBuf.asByteBuffer()!!.put(encoded)
                uniffiCallStatus.error_buf = errorBuf
            }
        }
    }

    /**
     * Here streamId arrives as a RustBuffer and is lifted to a String, unlike the Long ids of the
     * two open callbacks.
     */
    internal object onStreamClosed :
        UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2 {
        override fun callback(
            uniffiHandle: Long,
            streamId: RustBuffer.ByValue,
            identity: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                IncomingDataStreamManagerDelegateHandles.handleMap.get(uniffiHandle) as IncomingDataStreamManagerDelegate
            val makeCall = { ->
                uniffiObj.onStreamClosed(
                    FfiConverterString.lift(streamId),
                    FfiConverterString.lift(identity),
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

    internal object onTextStreamOpened :
        UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1 {
        override fun callback(
            uniffiHandle: Long,
            streamId: Long,
            identity: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                IncomingDataStreamManagerDelegateHandles.handleMap.get(uniffiHandle) as IncomingDataStreamManagerDelegate
            val makeCall = { ->
                uniffiObj.onTextStreamOpened(
                    streamId,
                    FfiConverterString.lift(identity),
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

    /**
     * Returns whatever handleMap.clone gives for the handle that native code passes in.
     */
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return IncomingDataStreamManagerDelegateHandles.handleMap.clone(handle)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            IncomingDataStreamManagerDelegateHandles.handleMap.free(handle)
        }
    }
}
