package io.livekit.uniffi

import bindings.LocalDataTrackManagerInterface

class SignalRequestCallback(private val listener: LocalDataTrackManagerInterface, private val value: RustBuffer.ByValue) : () -> Unit {
    /**
     * The buffer is lifted only when invoked, then handed to the listener.
     */
    override fun invoke() = CONVERTER.lift(value).let {
        listener.onSignalRequest(it)
    }
}
