/*
 * Wraps a list of BipeMediaRef, serialized through BipeKeptMediaListSerializer; the companion also
 * holds a lazily built list serializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeKeptMediaList(val media: List<BipeMediaRef>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeKeptMediaList> = BipeKeptMediaListSerializer

        /**
         * The list serializer is built on first access; PUBLICATION mode allows concurrent
         * initialization but publishes a single value.
         */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeMediaRef>>>> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { kotlinx.serialization.builtins.ListSerializer(BipeKeptMedia.serializer()) })
    }

    override fun toString(): String = "BipeKeptMediaList(media=$media)"
}
