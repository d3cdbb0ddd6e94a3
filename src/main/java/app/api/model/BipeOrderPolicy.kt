/*
 * Data class for an order policy made of a time zone string, a list of weekday strings and a
 * cutoff string, serialized through BipeOrderPolicySerializer. OrderPolicy names the same type.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BipeOrderPolicy(
    val timeZone: String,
    val weekdays: List<String>,
    val cutoff: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeOrderPolicy> = BipeOrderPolicySerializer

        /** Slot 1 holds the serializer of List<String>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<String>>>> = Array(2) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) } }
    }
}

typealias OrderPolicy = BipeOrderPolicy
