/*
 * Holds a request with a required source and optional lower, upper and method fields, each
 * defaulting to null. In the seen0 constructor a clear bit forces its optional field to null:
 * seen0 = 5 keeps source and upper but drops lower and method.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeAgeSignalRequest(
    val source: String,
    val lower: Int? = null,
    val upper: Int? = null,
    val method: String? = null,
) {
    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, source: Any?, lower: Any?, upper: Any?, method: Any?) : this(
        source = requireSeen(seen0, 0, AgeSignalRequestSerializer.descriptor, source) as String,
        lower = if (seen0 and 2 != 0) lower as Int? else null,
        upper = if (seen0 and 4 != 0) upper as Int? else null,
        method = if (seen0 and 8 != 0) method as String? else null,
    )

    companion object {
        // The companion hands out AgeSignalRequestSerializer as this class's serializer.
        fun serializer(): kotlinx.serialization.KSerializer<BipeAgeSignalRequest> = AgeSignalRequestSerializer
    }
}
