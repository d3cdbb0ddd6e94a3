package app.datatrack

import io.livekit.uniffi.CallErrorHandler
import io.livekit.uniffi.UniffiCallHelpers
import io.livekit.uniffi.UniffiLib
import io.livekit.uniffi.UniffiRustCallStatus

/**
 * Frees a native object of the data track bindings. kind says which: 2 a local data track, 3 a
 * local data track manager, 4 a remote data track, 5 a remote data track manager, 6 a remote
 * participant registry.
 */
class CleanerAction(private val handle: Long, private val kind: Int) : Runnable {
    override fun run() {
        val status = UniffiRustCallStatus()
        when (kind) {
            2 -> UniffiLib.uniffi_livekit_uniffi_fn_free_localdatatrack(handle, status)
            3 -> UniffiLib.uniffi_livekit_uniffi_fn_free_localdatatrackmanager(handle, status)
            4 -> UniffiLib.uniffi_livekit_uniffi_fn_free_remotedatatrack(handle, status)
            5 -> UniffiLib.uniffi_livekit_uniffi_fn_free_remotedatatrackmanager(handle, status)
            6 -> UniffiLib.uniffi_livekit_uniffi_fn_free_remoteparticipantregistry(handle, status)
            else -> return
        }
        UniffiCallHelpers.checkCallStatus(CallErrorHandler, status)
    }
}
