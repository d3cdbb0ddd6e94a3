/*
 * Pairs optional sender and room icons; toString prints them labelled Photos.
 */
package app.notifications

import androidx.core.graphics.drawable.IconCompat

internal data class SenderRoomIcons(
    val sender: IconCompat?,
    val room: IconCompat?,
) {
    override fun toString(): String = "Photos(sender=$sender, room=$room)"
}
