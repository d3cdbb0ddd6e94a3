/*
 * Wraps a JNA IntByReference as a callback that stores each Int it receives.
 */
package io.livekit.uniffi

import com.sun.jna.ptr.IntByReference

class IntByReferenceSetter(
    private val reference: IntByReference
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        reference.setValue(value)
    }
}
