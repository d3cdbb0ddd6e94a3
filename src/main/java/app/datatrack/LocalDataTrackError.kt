package app.datatrack

/**
 * Why a data track call failed, with the message the native side gave.
 */
sealed class LocalDataTrackError(message: String) : Exception(message) {
    class InvalidName(message: String) : LocalDataTrackError(message)

    class Full(message: String) : LocalDataTrackError(message)

    class Internal(message: String) : LocalDataTrackError(message)

    class Unknown(message: String) : LocalDataTrackError(message)
}
