package uniffi.matrix_sdk

/**
 * How the other members are told of a call that starts: a notification, or ringing.
 */
enum class NotificationType {
    NOTIFICATION,
    RING;

    companion object
}
