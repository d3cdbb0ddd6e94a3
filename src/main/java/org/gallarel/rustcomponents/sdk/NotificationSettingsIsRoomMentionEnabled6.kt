/*
 * Lifts the byte result of the completed future into a Boolean via FfiConverterBoolean.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsIsRoomMentionEnabled6: Function1<Byte, Boolean> {
    override fun invoke(p1: Byte): Boolean =
    FfiConverterBoolean.lift(p1)
}
