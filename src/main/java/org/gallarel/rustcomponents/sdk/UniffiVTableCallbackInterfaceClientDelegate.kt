/*
 * Lays out a native struct of four slots as a JNA structure: free and clone hooks, then
 * didReceiveAuthError and onBackgroundTaskErrorReport, each nullable and null until assigned.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The two handlers come after the hooks here, so their native offsets depend on this list and not
 * on Kotlin declaration order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "didReceiveAuthError", "onBackgroundTaskErrorReport")
internal open class UniffiVTableCallbackInterfaceClientDelegate(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `didReceiveAuthError`: UniffiCallbackInterfaceClientDelegateMethod0? = null,
    @JvmField internal var `onBackgroundTaskErrorReport`: UniffiCallbackInterfaceClientDelegateMethod1? = null,
) : Structure() {
    /**
     * Builds the same four-slot struct marked Structure.ByValue, so JNA passes its contents
     * inline.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `didReceiveAuthError`: UniffiCallbackInterfaceClientDelegateMethod0? = null,
        `onBackgroundTaskErrorReport`: UniffiCallbackInterfaceClientDelegateMethod1? = null,
    ) : UniffiVTableCallbackInterfaceClientDelegate(`uniffiFree`, `uniffiClone`, `didReceiveAuthError`, `onBackgroundTaskErrorReport`), Structure.ByValue

    /**
     * Assigns all four fields from other, and JNA writes them to native memory on its next sync of
     * this structure.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceClientDelegate) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `didReceiveAuthError` = other.`didReceiveAuthError`
        `onBackgroundTaskErrorReport` = other.`onBackgroundTaskErrorReport`
    }
}
