/*
 * Exceptions for recovery operations, in four cases that each subclass kotlin.Exception and
 * recompute message on every read. BackupExistsOnServer reports an empty message, while Client,
 * SecretStorage and Import render their single field as name=value.
 */
package org.gallarel.rustcomponents.sdk

sealed class RecoveryException : kotlin.Exception() {
    class BackupExistsOnServer() : RecoveryException() {
        override val message
            get() = ""
    }

    class Client(
        val `source`: ClientException
    ) : RecoveryException() {
        override val message
            get() = "source=${ source }"
    }

    class SecretStorage(
        val `errorMessage`: String
    ) : RecoveryException() {
        override val message
            get() = "errorMessage=${ errorMessage }"
    }

    class Import(
        val `errorMessage`: String
    ) : RecoveryException() {
        override val message
            get() = "errorMessage=${ errorMessage }"
    }

    /**
     * Passed where an error handler is expected; lift hands all decoding of error_buf to
     * FfiConverterTypeRecoveryError.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RecoveryException> {
        override fun lift(error_buf: RustBuffer.ByValue): RecoveryException = FfiConverterTypeRecoveryError.lift(error_buf)
    }
}
