package app.people

import android.net.Uri
import app.devices.server.UseCaseRegistry
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import web.ConnectionFailed
import web.ForeignHost
import web.HttpError

/**
 * SuspendTaskRunner's kind 3 built alone, in the form that UseCaseRegistry.postForm uses: a page of
 * the homeserver's web session [client] (its host and cookies) loaded from [url], [form] posted on
 * the first request. SuspendTaskRunner.kt stays out (its other kinds reach names that no file
 * holds); once it comes in, this file goes.
 */
class SuspendTaskRunner(
    private val url: String,
    private val form: Map<String, String>?,
    private val client: UseCaseRegistry,
) : suspend (CoroutineScope) -> Document {

    override suspend fun invoke(scope: CoroutineScope): Document = fetchFollowingRedirects()

    /**
     * Loads at most 10 responses. The https scheme and the session host are checked before every
     * request, so a redirect to another host or to http throws ForeignHost without connecting.
     * Cookies from every response, redirects included, go into the session. Running out of hops
     * throws HttpError(310).
     */
    private fun fetchFollowingRedirects(): Document {
        var next = url
        var redirectForm = form
        var redirect = 0
        // Redirects are followed by hand so that only https pages on the session's host are loaded.
        while (redirect < 10) {
            val host = client.cameraId
            val nextUrl = Uri.parse(next)
            if (!nextUrl.scheme.equals("https", ignoreCase = true) || !nextUrl.host.equals(host, ignoreCase = true)) {
                throw ForeignHost
            }
            val connection = URL(next).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            connection.useCaches = false
            connection.connectTimeout = 20_000
            connection.readTimeout = 20_000
            connection.setRequestProperty("Accept", "text/html")
            // Cookies are sent as "k1=v1; k2=v2". The header is left off entirely when the session
            // holds none.
            val cookies = client.useCases.takeIf { it.isNotEmpty() }
                ?.entries
                ?.joinToString("; ") { "${it.key}=${it.value}" }
            cookies?.let { connection.setRequestProperty("Cookie", it) }
            try {
                redirectForm?.let { body ->
                    val encoded = body.entries.joinToString("&") { (key, field) ->
                        "${urlEncode(key)}=${urlEncode(field)}"
                    }.encodeToByteArray()
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.outputStream.use { it.write(encoded) }
                }
                val status = connection.responseCode
                UseCaseRegistry.storeCookies(client, connection)
                if (status in 300..399) {
                    val location = connection.getHeaderField("Location") ?: throw HttpError(status)
                    next = URL(URL(next), location).toString()
                    // The form is posted only on the first request. After a redirect the follow-up
                    // request is a plain GET.
                    redirectForm = null
                } else if (status >= 400) {
                    throw HttpError(status)
                } else {
                    val html = connection.inputStream.use { it.readBytes().decodeToString() }
                    // The page is parsed together with the final URL after redirects, not the
                    // starting one.
                    return Jsoup.parse(html, next)
                }
            } catch (error: IOException) {
                throw ConnectionFailed
            } finally {
                connection.disconnect()
            }
            redirect++
        }
        throw HttpError(310)
    }

    private fun urlEncode(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20")
}
