/*
 * Mirrors a native table of three slots (a free hook, a clone hook and onUpdate) as a JNA
 * structure, with a by-value form for passing it whole and a method that copies slots across.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * JNA lays the fields out in exactly this order, so it must match the native struct.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceBackupStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceBackupStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceBackupStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceBackupStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue

    /**
     * Copies all three slot references from other; native memory follows only when JNA next writes
     * this structure.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceBackupStateListener) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `onUpdate` = other.`onUpdate`
    }
}
