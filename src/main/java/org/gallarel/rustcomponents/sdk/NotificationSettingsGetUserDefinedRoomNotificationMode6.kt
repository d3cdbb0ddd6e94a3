/*
 * Lifts the result buffer into an optional RoomNotificationMode, so the caller gets null when the
 * buffer holds no mode.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsGetUserDefinedRoomNotificationMode6: Function1<RustBuffer.ByValue, RoomNotificationMode?> {
    override fun invoke(p1: RustBuffer.ByValue): RoomNotificationMode? =
    FfiConverterOptionalTypeRoomNotificationMode.lift(p1)
}
