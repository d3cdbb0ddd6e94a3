package app.dalbera.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * An absent marks key decodes as an empty list.
 */
@Serializable
data class TheftMarksResponse(
    val marks: List<String> = emptyList(),
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<TheftMarksResponse> = TheftMarksResponseSerializer

        /** Slot 0 holds the serializer of List<String>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<*>>> = arrayOf(lazy { ListSerializer(String.serializer()) })
    }

    /** The deserializer's constructor: bit 0 of [seen0] is set when "marks" was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, marks: List<Any?>?) : this(if (seen0 and 1 != 0) marks as List<String> else emptyList())
}
