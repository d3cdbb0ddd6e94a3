package app.api.model

import kotlinx.serialization.Serializable

// ===== @handle =====

@Serializable
data class SetHandleRequest(val handle: String) {
    /**
     * The logged class name differs from this Kotlin class name.
     */
    override fun toString(): String = "BipeSetHandleRequest(handle=$handle)"
}
