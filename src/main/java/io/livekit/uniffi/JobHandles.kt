package io.livekit.uniffi

import handles.UniffiHandleHolder
import kotlinx.coroutines.Job

/**
 * The jobs of suspend callbacks still running, so that native code can cancel one it drops.
 */
object JobHandles {
    @JvmField
    val handleMap = UniffiHandleHolder<Job>(1)
}
