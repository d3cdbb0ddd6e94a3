/*
 * Serializable pair of a guardian's user id and its addedAt string.
 */
package app.dalbera.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeGuardian(val userId: String, val addedAt: String)
