/*
 * Describes a three-slot native struct (free and clone hooks, then sign) as a JNA structure with a
 * by-value subclass and a slot-copy method.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "sign")
internal open class UniffiVTableCallbackInterfaceRawX509Signer(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `sign`: UniffiCallbackInterfaceRawX509SignerMethod0? = null,
) : Structure() {
    /**
     * Passing this subclass makes JNA copy the struct into the call instead of sending a pointer.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `sign`: UniffiCallbackInterfaceRawX509SignerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRawX509Signer(`uniffiFree`, `uniffiClone`, `sign`), Structure.ByValue

    /**
     * Assigns sign along with both hooks from other.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRawX509Signer) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `sign` = other.`sign`
    }
}
