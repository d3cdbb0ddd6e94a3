/*
 * Converts the completed future's byte result to a Kotlin Boolean using FfiConverterBoolean.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsIsUserMentionEnabled6: Function1<Byte, Boolean> {
    override fun invoke(p1: Byte): Boolean =
    FfiConverterBoolean.lift(p1)
}
