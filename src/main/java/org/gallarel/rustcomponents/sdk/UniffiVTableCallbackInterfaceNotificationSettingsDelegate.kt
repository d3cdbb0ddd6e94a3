/*
 * Lays out the callbacks of a notification settings delegate, free, clone and settingsDidChange,
 * as a JNA structure that native code reads in the annotated field order.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The third slot is named settingsDidChange here rather than call or onUpdate; each string must
 * match its Kotlin field name exactly.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "settingsDidChange")
internal open class UniffiVTableCallbackInterfaceNotificationSettingsDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var settingsDidChange: UniffiCallbackInterfaceNotificationSettingsDelegateMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        settingsDidChange: UniffiCallbackInterfaceNotificationSettingsDelegateMethod0? = null,
    ): UniffiVTableCallbackInterfaceNotificationSettingsDelegate(uniffiFree,uniffiClone,settingsDidChange,), Structure.ByValue

   internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceNotificationSettingsDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        settingsDidChange = other.settingsDidChange
    }

}
