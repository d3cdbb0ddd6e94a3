/*
 * Four fixed visibility singletons plus Custom, which keeps any other value as its raw repr
 * string.
 */
package org.gallarel.rustcomponents.sdk

sealed class HistoryVisibility {
    object Invited : HistoryVisibility()

    object Joined : HistoryVisibility()

    object Shared : HistoryVisibility()

    object WorldReadable : HistoryVisibility()

    data class Custom(
        val `repr`: String
    ) : HistoryVisibility() {
        companion object
    }

    companion object
}
