package app.chat.locale

import java.util.Locale

/** The language the app shows, for picking localised web pages. */
object AppLocale {
    fun language(): String = Locale.getDefault().language
}
