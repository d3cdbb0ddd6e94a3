/*
 * Serializable wrapper that carries a single phone identifier.
 */
package app.dalbera.model

import kotlinx.serialization.Serializable

@Serializable
data class PhoneRequest(val phoneId: String)
