/*
 * A sealed exception family for bundle export failures. OpenStoreException, StoreException,
 * SecretException and Json carry a msg string that becomes their message. StoreEmpty and
 * InvalidBackup carry no data.
 */
package org.gallarel.rustcomponents.sdk

sealed class BundleExportException : kotlin.Exception() {
    class OpenStoreException(
        val `msg`: String
    ) : BundleExportException() {
        /**
         * The message is "msg=" followed by the text; for example, msg "disk full" gives "msg=disk
         * full".
         */
        override val message
            get() = "msg=${ msg }"
    }

    class StoreException(
        val `msg`: String
    ) : BundleExportException() {
        override val message
            get() = "msg=${ msg }"
    }

    class SecretException(
        val `msg`: String
    ) : BundleExportException() {
        override val message
            get() = "msg=${ msg }"
    }

    /**
     * StoreEmpty and InvalidBackup both report an empty message, so they can only be told apart by
     * type.
     */
    class StoreEmpty() : BundleExportException() {
        override val message
            get() = ""
    }

    class Json(
        val `msg`: String
    ) : BundleExportException() {
        override val message
            get() = "msg=${ msg }"
    }

    class InvalidBackup() : BundleExportException() {
        override val message
            get() = ""
    }

    /**
     * Because ErrorHandler is the companion, native calls can be given
     * BundleExportException.ErrorHandler. Its lift decodes the error buffer through
     * FfiConverterTypeBundleExportError into one of the subclasses above.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<BundleExportException> {
        override fun lift(error_buf: RustBuffer.ByValue): BundleExportException = FfiConverterTypeBundleExportError.lift(error_buf)
    }
}
