package app.api.model

import kotlinx.serialization.Serializable

/**
 * Serialized by the plugin, so renaming a property changes its key.
 */
@Serializable
data class AgendaSettings(val published: Boolean, val timeZone: String)
