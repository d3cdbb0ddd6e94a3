/*
 * Performs one blocking HTTP exchange against the client's base URL. It builds a percent-encoded
 * path and query string, sets the JSON, language, bearer token and server name headers, and sends
 * an optional JSON body. It then either throws an error built from a non-2xx response or decodes
 * the body with the given serializer. I/O failures become NetworkException, and once opened the
 * connection is disconnected whatever the outcome.
 */
package app.api.model

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException

// Returns the decoded response, or Unit when no response serializer is given.
internal suspend fun <T> ApiClient.HttpRequestCoroutine(
    method: String,
    pathSegments: List<String>,
    queryParams: List<Pair<String, String>> = emptyList(),
    body: String? = null,
    accessToken: String?,
    serverName: String?,
    responseSerializer: KSerializer<T>?
): Any? {
    val query = queryParams.joinToString(
        separator = "&",
        prefix = if (queryParams.isEmpty()) "" else "?"
    ) { (key, value) -> "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}" }
    // URLEncoder does form encoding, so a segment "a b" becomes "a+b" and then "a%20b"; a literal
    // plus has already become %2B, so only spaces are affected.
    val path = pathSegments.joinToString("/", prefix = "/") {
        URLEncoder.encode(it, "UTF-8").replace("+", "%20")
    }
    val url = URL("$baseUrl$path$query")

    val connection: HttpURLConnection = try {
        url.openConnection() as HttpURLConnection
    } catch (e: IOException) {
        throw NetworkException(e)
    }

    try {
        connection.requestMethod = method
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        connection.setRequestProperty("Accept", "application/json")
        val lang = Locale.getDefault().language
        // Only an English default locale sends "en"; every other language sends pt-BR.
        val acceptLang = if (lang == "en") "en" else "pt-BR"
        connection.setRequestProperty("Accept-Language", acceptLang)

        accessToken?.let {
            connection.setRequestProperty("Authorization", "Bearer $it")
        }
        serverName?.let {
            connection.setRequestProperty("X-Matrix-Server-Name", it)
        }

        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }

        val code = connection.responseCode
        // errorStream can be null, which leaves the response body as an empty string.
        val stream = if (code in 200..299) connection.inputStream else connection.errorStream
        val responseBody = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""

        if (code !in 200..299) {
            throw parseErrorResponse(code, responseBody)
        }

        if (responseSerializer == null) {
            return Unit
        }

        return try {
            ApiClient.json.decodeFromString(responseSerializer, responseBody)
        } catch (e: SerializationException) {
            // Decoding failures are rethrown as IntegerArgumentException carrying the status code.
            throw IntegerArgumentException(code, e)
        } catch (e: IllegalArgumentException) {
            throw IntegerArgumentException(code, e)
        }
    } catch (e: IOException) {
        throw NetworkException(e)
    } finally {
        connection.disconnect()
    }
}
