/*
 * Maps a native struct of three slots (free, clone and call) onto a JNA structure, with a by-value
 * subclass and a field-copy method on top.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * These names must match the properties and the native order, or JNA either fails to build the
 * layout or reads slots at the wrong offsets.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceCallDeclineListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `call`: UniffiCallbackInterfaceCallDeclineListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `call`: UniffiCallbackInterfaceCallDeclineListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceCallDeclineListener(`uniffiFree`, `uniffiClone`, `call`), Structure.ByValue

    /**
     * Copies call along with both hooks from other.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceCallDeclineListener) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `call` = other.`call`
    }
}
