/*
 * History visibility setting with four fixed singleton options, plus Custom, which wraps an
 * arbitrary string value.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomHistoryVisibility {
    object Invited : RoomHistoryVisibility()

    object Joined : RoomHistoryVisibility()

    object Shared : RoomHistoryVisibility()

    object WorldReadable : RoomHistoryVisibility()

    data class Custom(
        val `value`: String
    ) : RoomHistoryVisibility() {
        companion object
    }

    companion object
}
