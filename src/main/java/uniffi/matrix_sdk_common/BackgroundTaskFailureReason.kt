/*
 * Three failure shapes: Panic with an optional message and backtrace, Error with a required text,
 * and EarlyTermination with no data.
 */
package uniffi.matrix_sdk_common

sealed class BackgroundTaskFailureReason {
    data class Panic(
        val `message`: String?,
        val `panicBacktrace`: String?
    ) : BackgroundTaskFailureReason() {
        companion object
    }

    data class Error(
        val `error`: String
    ) : BackgroundTaskFailureReason() {
        companion object
    }

    object EarlyTermination : BackgroundTaskFailureReason()

    companion object
}
