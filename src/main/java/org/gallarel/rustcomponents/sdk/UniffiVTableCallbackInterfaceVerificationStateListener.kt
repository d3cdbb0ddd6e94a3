/*
 * Represents, for JNA, the verification state listener's native table of three callbacks whose
 * order (free, clone, onUpdate) fixes where each sits in memory.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceVerificationStateListener(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onUpdate: UniffiCallbackInterfaceVerificationStateListenerMethod0? = null,
) : Structure() {
    /**
     * Marked ByValue so JNA copies the struct's fields into a call's arguments or return value
     * instead of passing its address.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceVerificationStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceVerificationStateListener(uniffiFree, uniffiClone, onUpdate), ByValue
    
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceVerificationStateListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
    
}
