/*
 * Pairs a user id with a name; State keeps a list of these as moveTargets.
 */
package app.feature.settings

data class MoveTarget(val userId: String, val name: String)
