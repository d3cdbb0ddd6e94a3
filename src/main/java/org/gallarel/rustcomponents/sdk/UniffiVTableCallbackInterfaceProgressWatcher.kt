/*
 * Maps a native struct with free and clone hooks and a transmissionProgress slot into JNA, and
 * adds a by-value form and a slot-copying method.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * transmissionProgress is listed third, so it sits after the two hook slots in native memory.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "transmissionProgress")
internal open class UniffiVTableCallbackInterfaceProgressWatcher(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `transmissionProgress`: UniffiCallbackInterfaceProgressWatcherMethod0? = null,
) : Structure() {
    /**
     * This has the same fields as the base, and only the ByValue marker changes how JNA passes it.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `transmissionProgress`: UniffiCallbackInterfaceProgressWatcherMethod0? = null,
    ) : UniffiVTableCallbackInterfaceProgressWatcher(`uniffiFree`, `uniffiClone`, `transmissionProgress`), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceProgressWatcher) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `transmissionProgress` = other.`transmissionProgress`
    }
}
