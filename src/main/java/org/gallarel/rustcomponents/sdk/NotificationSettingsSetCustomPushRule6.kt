/*
 * Takes a Unit result and does nothing with it when invoked.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object NotificationSettingsSetCustomPushRule6 : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {}
}
