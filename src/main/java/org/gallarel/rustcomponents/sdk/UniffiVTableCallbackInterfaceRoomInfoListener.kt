/*
 * Native-layout table of three callback pointers, whose third entry is named call rather than
 * onUpdate.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The declared order, not Kotlin property order, decides how JNA places each pointer in memory.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceRoomInfoListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `call`: UniffiCallbackInterfaceRoomInfoListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `call`: UniffiCallbackInterfaceRoomInfoListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomInfoListener(`uniffiFree`, `uniffiClone`, `call`), Structure.ByValue

    /**
     * Copies each pointer from other; a new field must be copied here too.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRoomInfoListener) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `call` = other.`call`
    }
}
