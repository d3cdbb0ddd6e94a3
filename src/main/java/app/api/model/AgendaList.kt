package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * agendas has no default, so an absent key fails decoding; an empty array is accepted.
 */
@Serializable
data class AgendaList(val agendas: List<BipeAgenda>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<AgendaList> = AgendaListSerializer

        /** Slot 0 holds the serializer of List<BipeAgenda>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeAgenda>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeAgenda.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, agendas: Any?) : this(
        agendas = requireSeen(seen0, 0, AgendaListSerializer.descriptor, agendas) as List<BipeAgenda>,
    )
}
