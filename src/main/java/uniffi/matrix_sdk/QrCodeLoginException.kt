/*
 * Errors of a QR-code login, one subclass per failure kind; each carries only a message, so
 * callers tell them apart by type, for example with a when over this sealed class.
 */
package uniffi.matrix_sdk

/**
 * Why a login by QR code failed. Each variant carries the message the Rust side gave.
 */
sealed class QrCodeLoginException(message: String) : Exception(message) {
    class OAuth(message: String) : QrCodeLoginException(message)

    class LoginFailure(message: String) : QrCodeLoginException(message)

    class UnexpectedMessage(message: String) : QrCodeLoginException(message)

    class SecureChannel(message: String) : QrCodeLoginException(message)

    class NotFound(message: String) : QrCodeLoginException(message)

    class CrossProcessRefreshLock(message: String) : QrCodeLoginException(message)

    class UserIdDiscovery(message: String) : QrCodeLoginException(message)

    class SessionTokens(message: String) : QrCodeLoginException(message)

    class DeviceKeyUpload(message: String) : QrCodeLoginException(message)

    class SecretImport(message: String) : QrCodeLoginException(message)

    /**
     * Because the class is sealed, a variant added here makes exhaustive when expressions over it
     * stop compiling until they handle it.
     */
    class ServerReset(message: String) : QrCodeLoginException(message)
}
