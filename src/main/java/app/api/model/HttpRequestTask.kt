/*
 * Performs one blocking HTTP request with HttpURLConnection. run builds the URL from the
 * configured base URL, the encoded path segments and the query, sets headers and an optional body,
 * then returns the status code and the response text. IOExceptions from opening or using the
 * connection are rethrown as NetworkException. Once the connection is open, it is disconnected on
 * every exit.
 */
package app.api.model

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

internal class HttpRequestTask(
  private val queryParams: List<Pair<String, String>>,
  private val apiConfig: AccountApi,
  private val path: List<String>,
  private val method: String,
  private val bearerToken: String?,
  private val body: ByteArray?,
  private val contentType: String?,
  private val serverName: String?,
) {
  /** Sends the request on the calling thread and returns the status code and body text. */
  fun run(): Pair<Int, String> {
  // Only values are URL-encoded; keys are used as given. For example, [("q","a b")] gives
  // "?q=a+b", and an empty list gives "".
  val queryStr = queryParams.joinToString(prefix = if (queryParams.isEmpty()) "" else "?", separator = "&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
  // Each segment is form-encoded and then + becomes %20, so "a b" becomes "/a%20b". An empty path
  // still yields "/".
  val pathStr = path.joinToString(prefix = "/", separator = "/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
  val url = URL(apiConfig.baseUrl + pathStr + queryStr)
  val conn = try {
    url.openConnection() as HttpURLConnection
  } catch (ex: IOException) {
    throw NetworkException(ex)
  }
  try {
    conn.requestMethod = method
    conn.connectTimeout = 30_000
    conn.readTimeout = 30_000
    conn.setRequestProperty("Accept", "application/json")
    bearerToken?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
    serverName?.let { conn.setRequestProperty("X-Matrix-Server-Name", it) }
    if (body != null) {
      conn.doOutput = true
      conn.setRequestProperty("Content-Type", contentType)
      conn.outputStream.use { it.write(body) }
    }
    val code = conn.responseCode
    // Error responses carry their body on the error stream
    val stream = if (code in 200..299) conn.inputStream else conn.errorStream
    // When no stream is available, text is null and the returned body becomes "".
    val text = stream?.use { String(it.readBytes(), Charsets.UTF_8) }
    return code to (text.orEmpty())
  } catch (ex: IOException) {
    throw NetworkException(ex)
  } finally {
    conn.disconnect()
  }
}
}
