/*
 * Holds a three-slot layout of free, clone and an onUpdate handler as a JNA structure mapped to a
 * native struct, and any slot left unset stays null.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceBackupSteadyStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceBackupSteadyStateListenerMethod0? = null,
) : Structure() {
    /**
     * The ByValue marker tells JNA to copy the struct's contents into a call instead of passing
     * its address.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceBackupSteadyStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceBackupSteadyStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue

    /**
     * Overwrites this instance's three Kotlin fields from other and leaves other unchanged.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceBackupSteadyStateListener) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `onUpdate` = other.`onUpdate`
    }
}
