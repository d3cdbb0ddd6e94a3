/*
 * Carries a single required reason string, serialized through OrderRefusalSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class OrderRefusal(
    public val reason: String,
) {
    public companion object {
        fun serializer(): kotlinx.serialization.KSerializer<OrderRefusal> = OrderRefusalSerializer
    }
}
