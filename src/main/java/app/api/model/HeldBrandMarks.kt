package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class HeldBrandMarks(val marks: List<BipeHeldBrandMark>) {
    /**
     * PUBLICATION lets several threads build the serializer at once, and only one result is kept.
     */
    companion object {
        /// Field serializers, built lazily and looked up by element index.
        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeHeldBrandMark.serializer()) })
    }
}
