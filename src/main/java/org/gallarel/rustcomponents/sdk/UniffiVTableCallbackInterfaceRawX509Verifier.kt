/*
 * Lays out for JNA a native struct whose three slots are free, clone and verify, with a by-value
 * form and a method that copies all three from another instance.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * Reordering this list moves verify to another offset and breaks agreement with the native struct.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "verify")
internal open class UniffiVTableCallbackInterfaceRawX509Verifier(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `verify`: UniffiCallbackInterfaceRawX509VerifierMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `verify`: UniffiCallbackInterfaceRawX509VerifierMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRawX509Verifier(`uniffiFree`, `uniffiClone`, `verify`), Structure.ByValue

    /**
     * Only the Kotlin fields change here until JNA writes the structure.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRawX509Verifier) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `verify` = other.`verify`
    }
}
