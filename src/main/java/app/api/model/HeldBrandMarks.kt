/*
 * Wraps a list of BipeHeldBrandMark for HeldBrandMarksSerializer. Its element-0 list serializer is
 * built lazily in PUBLICATION mode, so concurrent first reads may build it twice, but all of them
 * see one instance.
 */
package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class HeldBrandMarks(val marks: List<BipeHeldBrandMark>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HeldBrandMarks> = HeldBrandMarksSerializer

        /// Field serializers, built lazily and looked up by element index.
        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeHeldBrandMark.serializer()) })
    }
}
