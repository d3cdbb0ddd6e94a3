/*
 * Holds a sender's optional display name and avatar URL, plus a flag saying whether the name is
 * ambiguous.
 */
package org.gallarel.rustcomponents.sdk

data class NotificationSenderInfo (
    var `displayName`: String?,
    var `avatarUrl`: String?,
    var `isNameAmbiguous`: Boolean
) {
    companion object
}
