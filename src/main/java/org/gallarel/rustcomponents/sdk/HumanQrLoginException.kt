/*
 * Represents the failures of a QR-code login as one sealed exception hierarchy, with a field-free
 * subclass per failure case. When a native call fails with this type, the companion ErrorHandler
 * decodes the returned error buffer into the matching subclass through
 * FfiConverterTypeHumanQrLoginError.
 */
package org.gallarel.rustcomponents.sdk

/**
 * Sealed, so a when over the subclasses can be exhaustive without an else branch; no subclass
 * carries data, so the subclass type alone identifies the failure.
 */
sealed class HumanQrLoginException: kotlin.Exception() {
    
    class LinkingNotSupported() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class OAuthMetadataInvalid() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class SlidingSyncNotAvailable() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class UnsupportedQrCodeType() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class ConnectionInsecure() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class NotFound() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class Expired() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class Cancelled() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class Declined() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class OtherDeviceNotSignedIn() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class Unknown() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class CheckCodeAlreadySent() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class CheckCodeCannotBeSent() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class ContinuationAlreadySent() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    class ContinuationCannotBeSent() : HumanQrLoginException() {
        override val message
            get() = ""
    }
    
    /**
     * Being a named companion, it is reachable as HumanQrLoginException.ErrorHandler wherever a
     * UniffiRustCallStatusErrorHandler for this type is required.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<HumanQrLoginException> {
        /**
         * Decoding is left entirely to the converter, and the buffer's contents decide which
         * subclass is returned.
         */
        override fun lift(error_buf: RustBuffer.ByValue): HumanQrLoginException = FfiConverterTypeHumanQrLoginError.lift(error_buf)
    }
}
