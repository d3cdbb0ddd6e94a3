/*
 * Lifts the Long produced by completing the future into a Kotlin RoomPreview.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetRoomPreviewFromRoomAlias6: (Long) -> RoomPreview {
    override fun invoke(r: Long): RoomPreview {
        return FfiConverterTypeRoomPreview.lift(r)
    }

}
