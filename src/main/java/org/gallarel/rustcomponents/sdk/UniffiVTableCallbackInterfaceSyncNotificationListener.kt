/*
 * Lays out, for JNA, a native struct of three callback slots (free, clone and the notification
 * handler) that can be filled in Kotlin and passed across the native boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onNotification")
internal open class UniffiVTableCallbackInterfaceSyncNotificationListener(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onNotification: UniffiCallbackInterfaceSyncNotificationListenerMethod0? = null,
) : Structure() {
    /**
     * The ByValue marker makes JNA pass this struct as a copy of its fields, not as a pointer.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onNotification: UniffiCallbackInterfaceSyncNotificationListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSyncNotificationListener(uniffiFree, uniffiClone, onNotification), ByValue
    
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSyncNotificationListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onNotification = other.onNotification
    }
    
}
