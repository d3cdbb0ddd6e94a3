/*
 * Does nothing, because a void result carries no value to convert.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientUnignoreUser6 : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {}
}
