/*
 * Runs a suspending block and reports the outcome through one of two callbacks: onComplete with
 * the result, or onError with a status built from the exception. A LocalDataTrackError becomes
 * code 1 with the error lowered into error_buf. Any other exception becomes code 2, with its
 * toString() encoded as UTF-8 into a newly allocated RustBuffer.
 */
package io.livekit.uniffi

import app.datatrack.LocalDataTrackError as DataTrackException
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public class RustFutureCoroutine(private val block: suspend () -> Any?, private val onError: (UniffiRustCallStatus) -> Unit, private val onComplete: (Any?) -> Unit) {
    public suspend operator fun invoke() {
        val result = try {
            block()
        } catch (e: Exception) {
            when (e) {
                is DataTrackException -> {
                    onError(UniffiRustCallStatus.ByValue().also {
                        it.code = 1
                        it.error_buf = ErrorEnumConverter.lower(e)
                    })
                }
                else -> {
                    val message = e.toString()
                    val encoded = Charsets.UTF_8.newEncoder().run {
                        // REPORT makes encode throw on malformed input rather than substitute
                        // characters.
                        onMalformedInput(CodingErrorAction.REPORT)
                        encode(CharBuffer.wrap(message))
                    }
                    val value = RustBuffer.alloc(encoded.limit().toLong())
                    value.asByteBuffer()!!.put(encoded)
                    onError(UniffiRustCallStatus.ByValue().also {
                        it.code = 2
                        it.error_buf = value
                    })
                }
            }
            return
        }
        onComplete(result)
    }
}
