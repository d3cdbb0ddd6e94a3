package app.settings2

import android.content.Context

/**
 * The app's language: the system's, English or Portuguese. [code] is what is stored under
 * "app_language" below API 33; [languageTag] is the locale applied, null for the system's.
 */
enum class LanguageSetting(val code: String, val languageTag: String?) {
    SYSTEM("system", null),
    EN("en", "en"),
    PT("pt", "pt-BR");

    companion object {
        fun current(context: Context): LanguageSetting = DeviceAuth.getAppLanguage(context)
    }
}
