/*
 * Describes the widget capabilities provider's callback table to JNA: a free slot, a clone slot
 * and acquireCapabilities, kept as mutable JvmField properties so JNA can read and write them as
 * plain fields.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "acquireCapabilities")
internal open class UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var acquireCapabilities: UniffiCallbackInterfaceWidgetCapabilitiesProviderMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        acquireCapabilities: UniffiCallbackInterfaceWidgetCapabilitiesProviderMethod0? = null,
    ) : UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider(uniffiFree, uniffiClone, acquireCapabilities), ByValue
    
    /**
     * Copies the three slots from other in FieldOrder order; adding a field to the struct means
     * adding its assignment here too.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        acquireCapabilities = other.acquireCapabilities
    }
    
}
