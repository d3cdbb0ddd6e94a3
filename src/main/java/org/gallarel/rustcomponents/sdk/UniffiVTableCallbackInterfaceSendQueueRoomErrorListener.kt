/*
 * Packs the send queue room error listener's entries into a JNA Structure; its third entry is
 * onError rather than onUpdate, and the field order list reflects that.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * onError must keep the same name here and in the field declaration, or JNA cannot match the
 * layout to the fields.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onError")
internal open class UniffiVTableCallbackInterfaceSendQueueRoomErrorListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onError: UniffiCallbackInterfaceSendQueueRoomErrorListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onError: UniffiCallbackInterfaceSendQueueRoomErrorListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSendQueueRoomErrorListener(uniffiFree, uniffiClone, onError), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSendQueueRoomErrorListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onError = other.onError
    }
}
