/*
 * Seven codes, which the converter tags 1 to 7 by ordinal plus one.
 */
package uniffi.matrix_sdk_ui

enum class TimelineEventShieldStateCode {
    AUTHENTICITY_NOT_GUARANTEED,
    UNKNOWN_DEVICE,
    UNSIGNED_DEVICE,
    UNVERIFIED_IDENTITY,
    SENT_IN_CLEAR,
    VERIFICATION_VIOLATION,
    MISMATCHED_SENDER;

    companion object
}
