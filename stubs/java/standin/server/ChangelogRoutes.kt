/*
 * Stand-in for the app's changelog site, an outside address that can't be had here: the account
 * server's stand-in serves the changelog files of stubs/changelog by their path (versoes/ in
 * Portuguese, en/versions/ in English). AccountServer.start() points the version history at it
 * through the system property [BASE_URL_PROPERTY], which the page reads in place of the address
 * that it names.
 */
package standin.server

import java.io.File

internal object ChangelogRoutes {
    const val BASE_URL_PROPERTY = "bipe.changelog.baseUrl"

    private val root = File("stubs/changelog")

    /** The changelog file at [path], or null when there is none. */
    fun file(path: List<String>): String? = File(root, path.joinToString("/")).takeIf { path.last() == "changelog.json" && it.isFile }?.readText()
}
