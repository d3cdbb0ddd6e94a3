package app.settings2

/** One build of the app in the changelog: its number, its version name if given, and its Android updates. */
data class BuildChangelog(val buildNumber: Int, val version: String?, val updates: List<ChangelogUpdate>)
