/*
 * Data class holding a list of BipeAvailability rules. Its companion sends serialization to
 * AvailabilityRulesSerializer and keeps a lazily built list serializer in a one-slot array.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AvailabilityRules(
    val rules: List<BipeAvailability>,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<AvailabilityRules> = AvailabilityRulesSerializer

        /** Slot 0 holds the serializer of List<BipeAvailability>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeAvailability>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeAvailability.serializer()) } }
    }
}
