/*
 * Plain data holder pairing an id and a kind with headline and detail text.
 */
package app.settings2

data class ChangelogUpdate(
    val id: String,
    val kind: String,
    val headline: String,
    val detail: String,
)
