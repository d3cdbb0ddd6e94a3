package app.api.model

import kotlinx.serialization.Serializable

/**
 * Serialized by the plugin, so renaming a property changes its key.
 */
@Serializable
data class AgendaSettings(val published: Boolean, val timeZone: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<AgendaSettings> = AgendaSettingsSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, published: Any?, timeZone: Any?) : this(
        published = requireSeen(seen0, 0, AgendaSettingsSerializer.descriptor, published) as Boolean,
        timeZone = requireSeen(seen0, 1, AgendaSettingsSerializer.descriptor, timeZone) as String,
    )
}
