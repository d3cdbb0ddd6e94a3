/*
 * Holds a list of user IDs, serializable with kotlinx.serialization.
 */
package app.dalbera.model

import kotlinx.serialization.Serializable

@Serializable data class GuardiansRequest(val userIds: List<String>)
