/*
 * Sealed exception with twelve subclasses, each carrying only a message, one per failure of a QR
 * grant login. The companion ErrorHandler turns a native error buffer into one of these
 * subclasses. uniffiCheckCallStatus calls the handler only when a call reports a declared error.
 */
package org.gallarel.rustcomponents.sdk

sealed class HumanQrGrantLoginException(message: String) : kotlin.Exception(message) {
    class DeviceIdAlreadyInUse(message: String) : HumanQrGrantLoginException(message)

    class InvalidCheckCode(message: String) : HumanQrGrantLoginException(message)

    class UnsupportedProtocol(message: String) : HumanQrGrantLoginException(message)

    class MissingSecretsBackup(message: String) : HumanQrGrantLoginException(message)

    class NotFound(message: String) : HumanQrGrantLoginException(message)

    class Unknown(message: String) : HumanQrGrantLoginException(message)

    class DeviceNotFound(message: String) : HumanQrGrantLoginException(message)

    class OtherDeviceAlreadySignedIn(message: String) : HumanQrGrantLoginException(message)

    class Cancelled(message: String) : HumanQrGrantLoginException(message)

    class Expired(message: String) : HumanQrGrantLoginException(message)

    class ConnectionInsecure(message: String) : HumanQrGrantLoginException(message)

    class UnsupportedQrCodeType(message: String) : HumanQrGrantLoginException(message)

    /**
     * The companion is the handler itself, so `HumanQrGrantLoginException.ErrorHandler` can be
     * passed wherever a UniffiRustCallStatusErrorHandler is expected; the type converter chooses
     * the subclass.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<HumanQrGrantLoginException> {
        override fun lift(error_buf: RustBuffer.ByValue): HumanQrGrantLoginException = FfiConverterTypeHumanQrGrantLoginError.lift(error_buf)
    }
}
