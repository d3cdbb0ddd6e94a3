package app.camera

import app.dalbera.ui.HtmlPolicy

/** Link targets taken from message HTML. */
object UrlHelper {
    /** The trimmed [href] when its scheme is one of HtmlPolicy.safeSchemes, else null. */
    fun normalizeUrl(href: String): String? {
        val url = href.trim()
        return url.takeIf { it.substringBefore(':', "").lowercase() in HtmlPolicy.safeSchemes }
    }
}
