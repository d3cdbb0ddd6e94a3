/*
 * SSO failures from Rust calls arrive as one of three message-carrying subclasses; the companion
 * handler turns a Rust error buffer into an SsoException of one of these kinds.
 */
package org.gallarel.rustcomponents.sdk

public sealed class SsoException(message: String): Exception(message) {
        
    /**
     * The SSO callback URL is invalid
     */
    class CallbackUrlInvalid(message: String) : SsoException(message)
        
    /**
     * Login with token failed
     */
    class LoginWithTokenFailed(message: String) : SsoException(message)
        
    /**
     * generic error
     */
    class Generic(message: String) : SsoException(message)
        

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<SsoException> {
        /**
         * Decoding is left wholly to FfiConverterTypeSsoError; this handler adds no checks of its
         * own.
         */
        override fun lift(error_buf: RustBuffer.ByValue): SsoException = FfiConverterTypeSsoError.lift(error_buf)
    }
}
