/*
 * Describes a room list filter as a tree of Kotlin values that
 * RoomListDynamicEntriesController.setFilter lowers to the native side. All and Any wrap lists of
 * further kinds, so filters nest to any depth. Identifiers, Category and the two name-match cases
 * carry data, and the rest are singleton objects compared by identity.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomListEntriesDynamicFilterKind {
    /**
     * The type allows an empty filters list; as a data class, two instances with equal lists
     * compare equal.
     */
    data class All(
        val `filters`: List<RoomListEntriesDynamicFilterKind>
    ) : RoomListEntriesDynamicFilterKind() {
        companion object
    }

    data class Any(
        val `filters`: List<RoomListEntriesDynamicFilterKind>
    ) : RoomListEntriesDynamicFilterKind() {
        companion object
    }

    data class Identifiers(
        val `identifiers`: List<String>
    ) : RoomListEntriesDynamicFilterKind() {
        companion object
    }

    object NonSpace : RoomListEntriesDynamicFilterKind()

    object Space : RoomListEntriesDynamicFilterKind()

    object NonLeft : RoomListEntriesDynamicFilterKind()

    object Joined : RoomListEntriesDynamicFilterKind()

    object Unread : RoomListEntriesDynamicFilterKind()

    object Favourite : RoomListEntriesDynamicFilterKind()

    object LowPriority : RoomListEntriesDynamicFilterKind()

    object NonLowPriority : RoomListEntriesDynamicFilterKind()

    object NonFavorite : RoomListEntriesDynamicFilterKind()

    object Invite : RoomListEntriesDynamicFilterKind()

    data class Category(
        val `expect`: RoomListFilterCategory
    ) : RoomListEntriesDynamicFilterKind() {
        companion object
    }

    object None : RoomListEntriesDynamicFilterKind()

    data class NormalizedMatchRoomName(
        val `pattern`: String
    ) : RoomListEntriesDynamicFilterKind() {
        companion object
    }

    data class FuzzyMatchRoomName(
        val `pattern`: String
    ) : RoomListEntriesDynamicFilterKind() {
        companion object
    }

    object DeduplicateVersions : RoomListEntriesDynamicFilterKind()

    companion object
}
