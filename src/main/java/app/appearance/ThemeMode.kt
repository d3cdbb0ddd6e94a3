package app.appearance

import androidx.annotation.StringRes
import chat.bipe.app.R

/**
 * Whether the app follows the system's dark setting or stays light or dark. The key is what is
 * stored in the settings; the label is its name there (rooms.Appearance was its other name).
 */
enum class ThemeMode(val key: String, @param:StringRes val label: Int) {
    System("system", R.string.bipe_appearance_system),
    Light("light", R.string.bipe_appearance_light),
    Dark("dark", R.string.bipe_appearance_dark),
    ;

    companion object {
        /** A missing or unknown stored key falls back to System. */
        fun fromStored(key: String?): ThemeMode = entries.firstOrNull { it.key == key } ?: System
    }
}
