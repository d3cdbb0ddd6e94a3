/*
 * Replaces one entry at an index and prints under the name Set.
 */
package app.appearance

import org.gallarel.rustcomponents.sdk.Disposable

data class SetUpdate(val index: Int, val value: Disposable?) : ListDiff {
    override fun toString(): String = "Set(index=$index, value=$value)"
}
