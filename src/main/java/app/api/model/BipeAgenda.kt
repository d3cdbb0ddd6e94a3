/*
 * Holds one agenda entry as an immutable data class whose companion hands out
 * BipeAgendaSerializer.instance. The internal constructor rebuilds it from a seen-bitmask and
 * untyped values: id, name, active and sort (element indexes 0, 1, 3 and 4) go through
 * requireSeen, while photo, at index 2, is cast straight through and may be null.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class BipeAgenda(
  public val id: String,

  public val name: String,

  public val photo: String? = null,

  public val active: Boolean,

  public val sort: Int
) {
  public companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeAgenda> = BipeAgendaSerializer.instance
  }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, name: Any?, photo: Any?, active: Any?, sort: Any?) : this(
        id = requireSeen(seen0, 0, BipeAgendaSerializer.instance.descriptor, id) as String,
        name = requireSeen(seen0, 1, BipeAgendaSerializer.instance.descriptor, name) as String,
        photo = photo as String?,
        active = requireSeen(seen0, 3, BipeAgendaSerializer.instance.descriptor, active) as Boolean,
        sort = requireSeen(seen0, 4, BipeAgendaSerializer.instance.descriptor, sort) as Int,
    )
}

typealias Agenda = BipeAgenda
