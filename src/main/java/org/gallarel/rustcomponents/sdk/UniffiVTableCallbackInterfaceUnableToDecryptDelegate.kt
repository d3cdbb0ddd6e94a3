/*
 * Lays out the unable-to-decrypt delegate's callback table as a JNA structure: free and clone
 * slots first, then onUtd, all nullable and null by default.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUtd")
internal open class UniffiVTableCallbackInterfaceUnableToDecryptDelegate(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onUtd: UniffiCallbackInterfaceUnableToDecryptDelegateMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUtd: UniffiCallbackInterfaceUnableToDecryptDelegateMethod0? = null,
    ) : UniffiVTableCallbackInterfaceUnableToDecryptDelegate(uniffiFree, uniffiClone, onUtd), ByValue
    
    /**
     * Replaces all three slots with other's, so this table afterwards matches other slot for slot.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceUnableToDecryptDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUtd = other.onUtd
    }
    
}
