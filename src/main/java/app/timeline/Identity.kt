/*
 * Holds a list of users of any type and is a SyncMarker.
 */
package app.timeline

data class Identity(
    val users: List<Any?>,
) : SyncMarker
