package linkpreview

import android.content.Context
import app.matrix.AccountSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

/** A web page's preview: its title, description and picture, as the page names them. */
data class LinkPreview(val url: String, val title: String?, val description: String?, val imageUrl: String?)

/** Loads the preview of a link in a chat (BackgroundActionJob kind 16); null when the page can't be read. */
class LinkPreviewLoader(private val context: Context, private val session: AccountSession) {
    suspend fun load(url: String): LinkPreview? = withContext(Dispatchers.IO) {
        runCatching {
            val page = Jsoup.connect(url).get()
            fun meta(name: String) = page.selectFirst("meta[property=$name]")?.attr("content")?.takeIf { it.isNotBlank() }
            LinkPreview(url, meta("og:title") ?: page.title().takeIf { it.isNotBlank() }, meta("og:description"), meta("og:image"))
        }.getOrNull()
    }
}
