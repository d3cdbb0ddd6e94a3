package app.appearance

/**
 * Whether the app follows the system's dark setting or stays light or dark. The key is what is
 * stored in the settings.
 */
enum class ThemeMode(val key: String) {
    System("system"),
    Light("light"),
    Dark("dark"),
    ;

    companion object {
        /** A missing or unknown stored key falls back to System. */
        fun fromStored(key: String?): ThemeMode = entries.firstOrNull { it.key == key } ?: System
    }
}
