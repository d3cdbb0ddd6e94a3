/*
 * Holds a map of unstable feature flags and decodes through a custom serializer. The secondary
 * constructor is the decoding entry point: bit 0 of seen selects between the map that was read and
 * an empty default.
 */
package app.devices.server

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = BipeMatrixAccountApiVersionsSerializer::class)
data class Versions(val unstableFeatures: Map<String, Boolean> = emptyMap()) {
    /** Decoding constructor: bit 0 of seen tells whether unstable_features was read. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, unstableFeatures: Map<*, *>?) :
        this(if (seen and 1 == 0) emptyMap() else unstableFeatures as Map<String, Boolean>)

    companion object {
        // A lazily built serializer for the string-to-boolean flag map; publication mode allows
        // concurrent first calls to each build one.
        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), Boolean.serializer()) },
        )
    }
}
