/*
 * Bundles a nullable Long marker, a synced flag and a nullable tagWrite flag.
 */
package app.dalbera.ui

data class BipeArchiveDecision(
    val marker: Long?,
    val synced: Boolean,
    val tagWrite: Boolean?,
)
