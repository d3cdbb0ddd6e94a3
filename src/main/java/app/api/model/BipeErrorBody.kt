/*
 * Holds an error string with an optional reason and an optional remaining-tries count, both null
 * by default, and binds BipeErrorBodySerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable data class BipeErrorBody(val error: String, val reason: String? = null, val triesLeft: Int? = null) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeErrorBody> = BipeErrorBodySerializer
    }
}
