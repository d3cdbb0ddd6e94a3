/*
 * Wraps authenticated calls to the account API's news and feed paths, each decoded by the
 * serializer of its result type, together with small helpers for bounded stream reads, the
 * official-account badge and string lookup in JSON. All functions live in the companion and share
 * no state, so they can be called in any order.
 */
package support

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.api.model.BipeMyFeed
import app.settings.BipeNewsState
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlin.math.min
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The app's news and feed requests, a bounded stream read, and the official badge. */
abstract class ServiceHelper {
    companion object {
        @JvmStatic
        suspend fun fetchNewsFeed(apiClient: AccountApi, token: String): BipeNewsState =
            apiClient.executeRequest(
                "GET", listOf("v1", "me", "news"), null, token,
                BipeNewsState.serializer(),
            )

        /**
         * When enable is true, a PUT is sent with an empty JSON object as its body. When it is
         * false, a DELETE is sent with no body. Either way the updated news state comes back from
         * the same path that fetchNewsFeed reads.
         */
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

        /**
         * Returns at most maxBytes bytes, stopping sooner at end of stream. A maxBytes of zero or
         * less returns an empty array without reading anything.
         */
        @JvmStatic
        fun readBytesUpTo(maxBytes: Int, inputStream: InputStream): ByteArray {
            val buffer = ByteArrayOutputStream()
            val chunk = ByteArray(65536)
            while (buffer.size() < maxBytes) {
                // Each read asks only for the space still left, so the stream is never read past
                // the cap. With maxBytes 100000, the first read takes up to 65536 bytes and a
                // later one up to the remaining 34464.
                val bytesRead = inputStream.read(chunk, 0, min(chunk.size, maxBytes - buffer.size()))
                // A negative count means end of stream, so the bytes gathered so far are returned.
                if (bytesRead < 0) break
                buffer.write(chunk, 0, bytesRead)
            }
            return buffer.toByteArray()
        }

        /** The "official" badge beside the name of an official account, with its spoken description. */
        @Composable
        @JvmStatic
        fun OfficialBadge(modifier: Modifier = Modifier, style: TextStyle = MaterialTheme.typography.labelSmall) {
            val colors = LocalAppColors.current
            // The description is set through clearAndSetSemantics below, so accessibility services
            // announce it instead of the visible badge text.
            val description = stringResource(R.string.bipe_badge_official_a11y)
            // Rounding the corners at 50 percent gives the badge a pill shape.
            val shape = RoundedCornerShape(50)
            Text(
                stringResource(R.string.bipe_badge_official),
                modifier
                    .clearAndSetSemantics { contentDescription = description }
                    .background(colors.trustVerifiedWash, shape)
                    .border(1.dp, colors.trustVerifiedLine, shape)
                    .padding(horizontal = 6.dp, vertical = 1.dp),
                color = colors.trustVerifiedInk,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                style = style,
            )
        }

        /**
         * Returns null when the key is absent, when the value is an object or array, or when it is
         * a primitive that is not a string, such as a number, boolean or JSON null. So "5" written
         * as a JSON string is returned, but a bare 5 is not.
         */
        @JvmStatic
        fun getStringValue(key: String, element: JsonObject): String? =
            (element[key] as? JsonPrimitive)
                ?.takeIf(JsonPrimitive::isString)
                ?.content
    }
}
