/*
 * Describes inserting a nullable Disposable value at an index, as a ListDiff.
 */
package app.appearance

import org.gallarel.rustcomponents.sdk.Disposable

data class InsertOp(
    val index: Int,
    val value: Disposable?,
) : ListDiff
