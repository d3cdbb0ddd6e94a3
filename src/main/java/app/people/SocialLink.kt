/*
 * Holds one social profile link as its platform, handle and URL.
 */
package app.people

import app.dalbera.ui.SocialPlatform

data class SocialLink(
    val platform: SocialPlatform,
    val handle: String,
    val url: String,
)
