/*
 * Holds a list of user ids. The companion's serializer() returns ResolveRequestSerializer, and
 * slot 0 of userIdSerializers lazily builds a list-of-strings serializer. The type alias at the
 * end gives this type a second name.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ResolveRequest(
    val userIds: List<String>,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ResolveRequest> = ResolveRequestSerializer

        val userIdSerializers: Array<Lazy<kotlinx.serialization.KSerializer<*>>> = arrayOf(
            lazy { kotlinx.serialization.builtins.ListSerializer(String.serializer()) },
        )
    }
}

internal typealias BipeResolveRequest = ResolveRequest
