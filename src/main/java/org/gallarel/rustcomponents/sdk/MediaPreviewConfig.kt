/*
 * Holds two mutable, nullable settings: a MediaPreviews choice and an InviteAvatars value.
 */
package org.gallarel.rustcomponents.sdk

data class MediaPreviewConfig (
    var `mediaPreviews`: MediaPreviews?,
    var `inviteAvatars`: InviteAvatars?
) {
    companion object
}
