package applock

/** The outcome of a PIN check. */
sealed class PinResult {
    object Valid : PinResult()

    object Invalid : PinResult()

    /** Too many wrong PINs: no check for [remainingMillis]. */
    data class LockedOut(val remainingMillis: Long) : PinResult()
}
