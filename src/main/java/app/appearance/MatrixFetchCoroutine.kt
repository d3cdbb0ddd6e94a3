/*
 * Performs one blocking HTTP GET on the IO dispatcher against the current session's homeserver,
 * sending the session's access token as a bearer header. A nonzero kind requests the room's full
 * state and fails on any status other than 200. Zero requests the user's account data of type key,
 * returning null on 404 and failing on other codes. Each branch opens its own connection and
 * disconnects it in finally, whether reading succeeds or throws.
 */
package app.appearance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Fetches raw JSON from the signed-in session's homeserver.
 *
 * @param kind 0 → the user's account data of type [key], null on HTTP 404;
 *   any other value → the full state of room [key].
 */
suspend fun MatrixFetchCoroutine (kind :Int, client: Client, key: String): String? = withContext(Dispatchers.IO) {
    val session = client.session()
    if (kind != 0) {
        val url = URL(
            "${session.homeserverUrl.trimEnd('/')}/_matrix/client/v3/rooms/" +
                "${URLEncoder.encode(key, "UTF-8")}/state",
        )
        val connection = url.openConnection() as HttpURLConnection
        return@withContext try {
            connection.connectTimeout = 30_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Authorization", "Bearer ${session.accessToken}")
            // check throws IllegalStateException carrying the status, so room errors surface as
            // exceptions rather than null.
            check(connection.responseCode == 200) { "room state: HTTP ${connection.responseCode}" }
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
    // userId and key are encoded separately, so "@a:b" becomes "%40a%3Ab" inside a single path
    // segment.
    val url = URL(
        "${session.homeserverUrl.trimEnd('/')}/_matrix/client/v3/user/" +
            "${URLEncoder.encode(session.userId, "UTF-8")}/account_data/" +
            URLEncoder.encode(key, "UTF-8"),
    )
    val connection = url.openConnection() as HttpURLConnection
    return@withContext try {
        connection.connectTimeout = 30_000
        connection.readTimeout = 30_000
        connection.setRequestProperty("Authorization", "Bearer ${session.accessToken}")
        when (val code = connection.responseCode) {
            200 -> connection.inputStream.bufferedReader().use(BufferedReader::readText)
            404 -> null
            else -> error("account data: HTTP $code")
        }
    } finally {
        connection.disconnect()
    }
}
