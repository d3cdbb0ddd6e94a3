/*
 * Serializable pair of a template id and a time zone, encoded through AgendaActivationSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class AgendaActivation(val templateId: String, val timeZone: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<AgendaActivation> = AgendaActivationSerializer
    }
}
