package app.matrix

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.json.focusServiceUrl
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Fetches over HTTP. As a withContext block, the image at [url], or null when it can't be loaded
 * or decoded; [lookup] gives a server's call service.
 */
class RemoteFetch(private val url: String) : suspend (CoroutineScope) -> ImageBitmap? {

    override suspend fun invoke(scope: CoroutineScope): ImageBitmap? =
        runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()?.asImageBitmap()

    companion object {
        /**
         * The LiveKit service named by [serverName]'s client well-known, or null when it names none.
         * The setting `bipe.wellKnown.baseUrl` fetches it from that address instead.
         */
        fun lookup(serverName: String): String? = runCatching {
            val base = System.getProperty("bipe.wellKnown.baseUrl", "https://$serverName")
            val wellKnown = Json.parseToJsonElement(URL("$base/.well-known/matrix/client").readText()).jsonObject
            (wellKnown["org.gallarel.msc4143.rtc_foci"] as? JsonArray)?.firstNotNullOfOrNull { (it as? JsonObject)?.let(::focusServiceUrl) }
        }.getOrNull()
    }
}
