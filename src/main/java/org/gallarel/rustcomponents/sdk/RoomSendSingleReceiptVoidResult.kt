/*
 * Returns the given Unit unchanged, acting as a no-op function value.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSendSingleReceiptVoidResult: (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        return unit
    }
    
}
