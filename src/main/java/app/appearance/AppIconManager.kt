/*
 * Holds the palette, chat background and appearance mode in Compose mutable states, so composables
 * that read them recompose when they change. The palette and chat background keys are also written
 * to the "bipe_settings" preferences. Choosing a palette also switches which launcher component is
 * enabled. There is one such component per BackgroundKind entry, and launcherComponent builds its
 * name from R's package and the palette key. setAppearance only updates state and stores nothing.
 */
package app.appearance

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import chat.bipe.app.R

object AppIconManager {

    val paletteState = mutableStateOf(BackgroundKind.DEFAULT)

    val backgroundState = mutableStateOf(BackgroundSetting.DEFAULT)

    val systemState = mutableStateOf(ThemeMode.System)

    fun getPalette(): BackgroundKind = paletteState.value

    /** Persists [palette], disables every other launcher alias and then enables the one for [palette]. */
    fun setPalette(context: Context, palette: BackgroundKind) {
        context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
            .edit().putString("palette", palette.key).apply()
        paletteState.value = palette
        val pm = context.packageManager
        BackgroundKind.entries.filter { it != palette }
            .plus(listOf(palette))
            .forEach { alias ->
                val state = if (alias == palette) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                }
                // runCatching swallows a failure for one alias, such as a component name the
                // package does not declare, so the loop still reaches the others. The preference
                // and paletteState are already updated by then.
                runCatching {
                    // DONT_KILL_APP keeps the running process alive while launcher components are
                    // toggled.
                    pm.setComponentEnabledSetting(
                        launcherComponent(context, alias),
                        state,
                        PackageManager.DONT_KILL_APP,
                    )
                }
            }
    }

    fun setChatBackground(context: Context, background: BackgroundSetting) {
        context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
            .edit().putString("chatBackground", background.key).apply()
        backgroundState.value = background
    }

    /** The appearance chosen in settings, by its stored key (the settings write the key themselves). */
    fun setAppearance(key: String) {
        systemState.value = ThemeMode.fromStored(key)
    }

    fun launcherComponent(context: Context, palette: BackgroundKind): ComponentName {
        // With MainActivity in chat.bipe.app (R's package) and key "dark", this gives
        // chat.bipe.app.LauncherDark.
        val pkg = R::class.java.name.substringBeforeLast('.')
        // Only the first character changes, so a key "darkBlue" gives LauncherDarkBlue.
        val name = palette.key.replaceFirstChar { it.uppercase() }
        return ComponentName(context, "$pkg.Launcher$name")
    }
}
