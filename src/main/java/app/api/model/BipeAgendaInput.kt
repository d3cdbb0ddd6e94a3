/*
 * Holds an agenda's name, active flag and sort number. The companion returns
 * BipeAgendaInputSerializer, and the internal constructor rebuilds an instance from decoded
 * values, with requireSeen demanding each of the three elements.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class BipeAgendaInput(
  public val name: String,
  public val active: Boolean,
  public val sort: Int,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeAgendaInput> = BipeAgendaInputSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, name: Any?, active: Any?, sort: Any?) : this(
        name = requireSeen(seen0, 0, BipeAgendaInputSerializer.descriptor, name) as String,
        active = requireSeen(seen0, 1, BipeAgendaInputSerializer.descriptor, active) as Boolean,
        sort = requireSeen(seen0, 2, BipeAgendaInputSerializer.descriptor, sort) as Int,
    )
}
