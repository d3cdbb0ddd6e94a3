/*
 * Holds a userId with a handle and changeableAt Instant, both of which may be null and default to
 * null; encoding goes through BipeMyHandleSerializer.
 */
package app.api.model

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class MyHandle(
    val userId: String,
    val handle: String? = null,
    val changeableAt: Instant? = null
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<MyHandle> = BipeMyHandleSerializer
    }

    override fun toString(): String =
        "BipeMyHandle(userId=$userId, handle=$handle, changeableAt=$changeableAt)"
}
