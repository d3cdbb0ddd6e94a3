/*
 * When invoked, lifts a signal request from the held buffer and hands it to
 * listener.onSignalRequest.
 */
package io.livekit.uniffi

import app.datatrack.LocalDataTrackManagerInterface

class SignalRequestCallback(private val listener: LocalDataTrackManagerInterface, private val value: RustBuffer.ByValue) : () -> Unit {
    override fun invoke() = FfiConverterTypeSignalRequest.lift(value).let {
        listener.onSignalRequest(it)
    }
}
