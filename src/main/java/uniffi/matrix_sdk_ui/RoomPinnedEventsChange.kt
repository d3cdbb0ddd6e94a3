/*
 * Its converter tags these by ordinal plus one: ADDED 1, REMOVED 2, CHANGED 3.
 */
package uniffi.matrix_sdk_ui

enum class RoomPinnedEventsChange {
    ADDED,
    REMOVED,
    CHANGED;

    companion object
}
