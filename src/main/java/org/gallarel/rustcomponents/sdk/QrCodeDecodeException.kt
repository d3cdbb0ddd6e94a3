package org.gallarel.rustcomponents.sdk

sealed class QrCodeDecodeException(message: String) : Exception(message) {
        class Crypto(message: String) : QrCodeDecodeException(message)
        

    // Each variant is a nested class
    // Flat enums carries a string error message, so no special implementation is necessary.
        
    
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<QrCodeDecodeException> {
        /**
         * Turns the error buffer returned by Rust into a variant such as `Crypto`.
         */
        override fun lift(error_buf: RustBuffer.ByValue): QrCodeDecodeException = FfiConverterTypeQrCodeDecodeError.lift(error_buf)
    }
}
