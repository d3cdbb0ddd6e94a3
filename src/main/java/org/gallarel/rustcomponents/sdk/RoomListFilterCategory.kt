/*
 * Category expected by a RoomListEntriesDynamicFilterKind.Category filter; exactly two constants.
 */
package org.gallarel.rustcomponents.sdk

enum class RoomListFilterCategory {
    GROUP,
    PEOPLE;

    companion object
}
