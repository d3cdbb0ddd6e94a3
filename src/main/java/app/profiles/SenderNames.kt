package app.profiles

import org.gallarel.rustcomponents.sdk.ProfileDetails

/** A sender's shown name: the display name once their profile is ready, else their user id. */
fun senderDisplayName(profile: ProfileDetails, sender: String): String =
    (profile as? ProfileDetails.Ready)?.displayName?.takeIf { it.isNotBlank() } ?: sender
