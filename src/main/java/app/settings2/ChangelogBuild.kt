/*
 * Pairs a build number with an optional version name and its update lines.
 */
package app.settings2

data class ChangelogBuild(
    val build: Int,
    val version: String?,
    val updates: ArrayList<String>,
)
