/*
 * Holds one date string together with the build changelogs listed under it.
 */
package app.settings2

data class ChangelogDay(val date: String, val builds: List<BuildChangelog>)
