/*
 * Converts the completed future's raw byte into a Kotlin Boolean with FfiConverterBoolean.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsIsCallEnabled6: Function1<Byte, Boolean> {
    override fun invoke(p1: Byte): Boolean =
    FfiConverterBoolean.lift(p1)
}
