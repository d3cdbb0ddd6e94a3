/*
 * Mirrors the native record of callbacks for a live locations listener: a JNA structure holding
 * free, clone and onUpdate pointers, with a ByValue subclass for passing it by value.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceLiveLocationsListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceLiveLocationsListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceLiveLocationsListenerMethod0? = null,
    ): UniffiVTableCallbackInterfaceLiveLocationsListener(uniffiFree,uniffiClone,onUpdate,), Structure.ByValue

   /**
    * Overwrites this instance's slots with those of other, so an existing structure can take on
    * another's callbacks without being reallocated.
    */
   internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceLiveLocationsListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
