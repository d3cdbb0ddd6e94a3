/*
 * A power level is either the Infinite singleton or a Value holding one Long, so a when over it
 * must handle both branches.
 */
package org.gallarel.rustcomponents.sdk

sealed class PowerLevel {
    object Infinite : PowerLevel()

    data class Value(
        val `value`: Long
    ) : PowerLevel() {
        companion object
    }

    companion object
}
