/*
 * Represents the native callback table for a profile listener as a JNA structure; fields default
 * to null and map to native slots in the listed order.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceProfileListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceProfileListenerMethod0? = null,
) : Structure() {
    /**
     * Use this subclass where a native signature takes the struct by value; it adds no fields, so
     * its layout is identical.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceProfileListenerMethod0? = null,
    ): UniffiVTableCallbackInterfaceProfileListener(uniffiFree,uniffiClone,onUpdate,), Structure.ByValue

   internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceProfileListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
