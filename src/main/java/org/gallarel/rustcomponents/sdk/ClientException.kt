/*
 * A closed set of client errors: a generic one, a Matrix API one with kind and code, and a
 * content-scanner one. Each builds its message from its own fields, and the companion lifts an
 * error buffer into one of them.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_contentscanner.ErrorReason

sealed class ClientException : kotlin.Exception() {
    class Generic(
        val `msg`: String, val `details`: String?
    ) : ClientException() {
        /**
         * The message is rebuilt on each access, and a null details field appears in it as the
         * text null.
         */
        override val message
            get() = "msg=${ msg }, details=${ details }"
    }

    class MatrixApi(
        val `kind`: ErrorKind, val `code`: String, val `msg`: String, val `details`: String?
    ) : ClientException() {
        override val message
            get() = "kind=${ kind }, code=${ code }, msg=${ msg }, details=${ details }"
    }

    class ContentScanner(
        val `reason`: ErrorReason, val `info`: String
    ) : ClientException() {
        override val message
            get() = "reason=${ reason }, info=${ info }"
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<ClientException> {
        override fun lift(error_buf: RustBuffer.ByValue): ClientException = FfiConverterTypeClientError.lift(error_buf)
    }
}
