package support

import app.api.model.AccountApi
import app.api.model.BipeMyFeed
import app.settings.BipeNewsState
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlin.math.min
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The app's news and feed requests, and a bounded stream read. */
abstract class ServiceHelper {
    companion object {
        @JvmStatic
        suspend fun fetchNewsFeed(apiClient: AccountApi, token: String): BipeNewsState =
            apiClient.executeRequest(
                "GET", listOf("v1", "me", "news"), null, token,
                BipeNewsState.serializer(),
            )

        @JvmStatic
        suspend fun putOrDeleteNews(
            apiClient: AccountApi,
            enable: Boolean,
            token: String,
        ): BipeNewsState = apiClient.executeRequest(
            if (enable) "PUT" else "DELETE",
            listOf("v1", "me", "news"),
            if (enable) "{}" else null,
            token,
            BipeNewsState.serializer(),
        )

        @JvmStatic
        suspend fun fetchFeed(apiClient: AccountApi, token: String): BipeMyFeed =
            apiClient.executeRequest(
                "GET", listOf("v1", "me", "feed"), null, token,
                BipeMyFeed.serializer(),
            )

        @JvmStatic
        fun readBytesUpTo(maxBytes: Int, inputStream: InputStream): ByteArray {
            val buffer = ByteArrayOutputStream()
            val chunk = ByteArray(65536)
            while (buffer.size() < maxBytes) {
                // The read size is capped at the remaining budget, so the result never exceeds
                // maxBytes. A maxBytes of zero or less returns an empty array without reading.
                val bytesRead = inputStream.read(chunk, 0, min(chunk.size, maxBytes - buffer.size()))
                // A negative count means the stream ended; fewer than maxBytes bytes are then
                // returned.
                if (bytesRead < 0) break
                buffer.write(chunk, 0, bytesRead)
            }
            return buffer.toByteArray()
        }

        @JvmStatic
        fun getStringValue(key: String, element: JsonObject): String? =
            (element[key] as? JsonPrimitive)
                ?.takeIf(JsonPrimitive::isString)
                ?.content
    }
}
