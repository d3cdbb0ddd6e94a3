/*
 * Describes a serializable time block: a list of agenda ids plus start and end kept as plain
 * strings. The companion sends encoding through AgendaBlockSerializer and keeps a lazily built
 * list serializer for the ids.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AgendaBlock(
    @SerialName("agendaIds") val agendaIds: List<String>,
    val start: String,
    val end: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<AgendaBlock> = AgendaBlockSerializer

        /** Slot 0 holds the serializer of List<String>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<String>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) } }
    }
}
