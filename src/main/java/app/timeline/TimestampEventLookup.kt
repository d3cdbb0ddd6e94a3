package app.timeline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.Client
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class TimestampEventLookup(
    private val client: Client,
    private val roomId: String,
    private val timestamp: Long,
) {
    /**
     * Returns the event id and origin server timestamp of the earliest event at/after
     * [timestamp] in the room, via timestamp_to_event. Null when the server answers
     * with HTTP 404.
     */
    suspend fun lookup(): TimestampEvent? =
        withContext(Dispatchers.IO) {
            val session = client.session()
            // The trailing slash is trimmed so the joined path has no "//".
            // The setting `bipe.api.baseUrl` points it at this machine, as it does the devices calls.
            val base = System.getProperty("bipe.api.baseUrl", session.homeserverUrl).trimEnd('/')
            // Room ids carry characters such as '!' and ':', so they are encoded before going into
            // the path.
            val encodedRoom = URLEncoder.encode(roomId, "UTF-8")
            // Negative timestamps are clamped to 0. dir=f asks for the first event at or after ts.
            val url = "$base/_matrix/client/v1/rooms/$encodedRoom/timestamp_to_event?ts=${maxOf(0L, timestamp)}&dir=f"
            val connection = (URL(url).openConnection() as HttpURLConnection)
            try {
                // A stalled server fails after 30 s instead of hanging the call.
                connection.connectTimeout = 30_000
                connection.readTimeout = 30_000
                connection.setRequestProperty("Authorization", "Bearer " + session.accessToken)
                // Reading responseCode sends the request. Any status other than 200 or 404 throws
                // IllegalStateException.
                when (connection.responseCode) {
                    200 -> {
                        val json = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8)).use { it.readText() }.let(::JSONObject)
                        // A missing field throws JSONException.
                        TimestampEvent(eventId = json.getString("event_id"), sentAt = json.getLong("origin_server_ts"))
                    }

                    // 404 → no event in range.
                    404 -> null

                    else -> error("timestamp_to_event: HTTP " + connection.responseCode)
                }
            } finally {
                // Runs on every path, including thrown errors.
                connection.disconnect()
            }
        }
}
