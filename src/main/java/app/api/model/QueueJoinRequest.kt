/*
 * Declares BipeAgendaState, a serializable model holding a published flag, a time zone, lists of
 * agendas and services, and a booking policy. The model is bound to BipeAgendaStateSerializer. The
 * companion holds child serializers as Lazy values plus a serializer() accessor. The internal
 * constructor takes the decoded mask and untyped values, passes each value through requireSeen
 * with its element index from 0 to 4, and casts it to the field's type.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * The with argument makes kotlinx.serialization use BipeAgendaStateSerializer for this class
 * wherever it is looked up, including when it appears as a property of another serializable class.
 */
@Serializable(with = BipeAgendaStateSerializer::class)
data class BipeAgendaState(
    val published: Boolean,
    val timeZone: String,
    val agendas: List<BipeAgenda>,
    val services: List<BipeBookingService>,
    val policy: BookingPolicy,
) {
    companion object {

        /** The child serializers, one per element in the descriptor's order. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { Boolean.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { ListSerializer(BipeAgenda.serializer()) },
            lazySerializer { ListSerializer(BipeBookingService.serializer()) },
        )

        /**
         * This returns the same object named in the annotation, so an explicit lookup and an
         * implicit lookup give one serializer.
         */
        fun serializer(): kotlinx.serialization.KSerializer<BipeAgendaState> = BipeAgendaStateSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, published: Any?, timeZone: Any?, agendas: Any?, services: Any?, policy: Any?) : this(
        published = requireSeen(seen0, 0, BipeAgendaStateSerializer.descriptor, published) as Boolean,
        timeZone = requireSeen(seen0, 1, BipeAgendaStateSerializer.descriptor, timeZone) as String,
        agendas = requireSeen(seen0, 2, BipeAgendaStateSerializer.descriptor, agendas) as List<BipeAgenda>,
        services = requireSeen(seen0, 3, BipeAgendaStateSerializer.descriptor, services) as List<BipeBookingService>,
        policy = requireSeen(seen0, 4, BipeAgendaStateSerializer.descriptor, policy) as BookingPolicy,
    )
}

/**
 * AgendaState and BipeAgendaState are the same type, so either name works in signatures and in
 * serializer lookups.
 */
typealias AgendaState = BipeAgendaState
