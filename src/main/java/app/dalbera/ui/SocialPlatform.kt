/*
 * Describes a social platform by id, name, matching pattern and url.
 */
package app.dalbera.ui

data class SocialPlatform(
    val id: String,
    val name: String,
    val pattern: String,
    val url: String,
)
