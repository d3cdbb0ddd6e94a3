/*
 * Accepts a Unit result and ignores it, so calling it has no effect.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object NotificationSettingsSetDefaultRoomNotificationMode6 : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {}
}
