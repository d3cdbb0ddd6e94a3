/*
 * Holds a required error string and an optional reason that defaults to null.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PeopleErrorBody(
    val error: String,
    val reason: String? = null
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<PeopleErrorBody> = PeopleErrorBodySerializer
    }
}
