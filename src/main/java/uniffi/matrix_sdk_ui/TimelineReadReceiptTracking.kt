/*
 * Its converter tags these 1, 2 and 3 in declaration order.
 */
package uniffi.matrix_sdk_ui

enum class TimelineReadReceiptTracking {
    ALL_EVENTS,
    MESSAGE_LIKE_EVENTS,
    DISABLED;

    companion object
}
