/*
 * Profile state in four shapes: Unavailable and Pending carry nothing, Ready holds an optional
 * display name, an optional avatar URL and a displayNameAmbiguous flag, and Error holds a message
 * string.
 */
package org.gallarel.rustcomponents.sdk

sealed class ProfileDetails {
    object Unavailable : ProfileDetails()

    object Pending : ProfileDetails()

    data class Ready(
        val `displayName`: String?,
        val `displayNameAmbiguous`: Boolean,
        val `avatarUrl`: String?
    ) : ProfileDetails() {
        companion object
    }

    data class Error(
        val `message`: String
    ) : ProfileDetails() {
        companion object
    }

    companion object
}
