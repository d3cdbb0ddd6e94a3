/*
 * Models a four-slot native struct in JNA: free and clone hooks plus retrieveSessionFromKeychain
 * and saveSessionInKeychain, with a by-value subclass and uniffiSetValue working on the same
 * fields.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * Slot offsets follow this list, so adding or reordering names needs the native struct to change
 * in the same way.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "retrieveSessionFromKeychain", "saveSessionInKeychain")
internal open class UniffiVTableCallbackInterfaceClientSessionDelegate(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `retrieveSessionFromKeychain`: UniffiCallbackInterfaceClientSessionDelegateMethod0? = null,
    @JvmField internal var `saveSessionInKeychain`: UniffiCallbackInterfaceClientSessionDelegateMethod1? = null,
) : Structure() {
    /**
     * Constructor arguments go straight to the base class, and only the ByValue marker differs,
     * which changes how JNA passes the struct in calls.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `retrieveSessionFromKeychain`: UniffiCallbackInterfaceClientSessionDelegateMethod0? = null,
        `saveSessionInKeychain`: UniffiCallbackInterfaceClientSessionDelegateMethod1? = null,
    ) : UniffiVTableCallbackInterfaceClientSessionDelegate(`uniffiFree`, `uniffiClone`, `retrieveSessionFromKeychain`, `saveSessionInKeychain`), Structure.ByValue

    /**
     * Copies the four references over, so any field of other that is null becomes null here too.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceClientSessionDelegate) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `retrieveSessionFromKeychain` = other.`retrieveSessionFromKeychain`
        `saveSessionInKeychain` = other.`saveSessionInKeychain`
    }
}
