/*
 * Turns the completed future's byte into a Boolean through FfiConverterBoolean before returning
 * it.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsIsInviteForMeEnabled6: Function1<Byte, Boolean> {
    override fun invoke(p1: Byte): Boolean =
    FfiConverterBoolean.lift(p1)
}
