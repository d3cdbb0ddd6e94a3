/*
 * JNA structure mirroring a native callback table with a free hook, a clone hook and an
 * onPacketsAvailable method pointer.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * JNA lays fields out in this order, so it must match the native table's layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onPacketsAvailable")
public open class UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate(
    @JvmField public var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField public var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField public var onPacketsAvailable: UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0? = null,
) : Structure() {
    /**
     * Copies every pointer field from another table.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onPacketsAvailable = other.onPacketsAvailable
    }

    /**
     * Structure.ByValue makes JNA pass this variant by value instead of by pointer.
     */
    public class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onPacketsAvailable: UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0? = null,
    ) :
        UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate(uniffiFree, uniffiClone, onPacketsAvailable), Structure.ByValue
}
