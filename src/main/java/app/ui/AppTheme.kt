/*
 * Builds the app's color theme and wraps the given content in it. It decides between dark and
 * light from the chosen theme mode. It also keeps the system high-contrast setting in Compose
 * state, which a settings callback keeps current, and uses the two flags to pick one of four base
 * palettes. A selected tint then replaces the leading colors of that base palette, and the result
 * is mapped onto a Material 3 color scheme. The raw palette and a reduced-motion flag, taken from
 * the system animator scale, are handed to the content through composition locals, while
 * isHighContrastEnabled supplies the first contrast reading.
 */
package app.ui

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.appearance.AppIconManager
import app.appearance.SharedDefaults
import app.appearance.ThemeMode
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BipePalettes
import app.notifications.SettingsCallbackHandler

/**
 * Static local: readers outside AppTheme get the light palette default, and providing a new
 * palette recomposes the whole subtree below the provider rather than only the composables that
 * read it.
 */
val LocalAppColors = staticCompositionLocalOf { BipePalettes.lightPalette }

/**
 * Recomputes the mode, palette, scheme and motion flag on each recomposition; only the contrast
 * state and its callback handler are remembered across recompositions.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val m = AppIconManager.systemState.value
    // ThemeMode.System follows the device's night mode, while Light and Dark ignore it entirely.
    val darkTheme = when (m) {
        ThemeMode.System -> isSystemInDarkTheme()
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
    }
    val context = LocalContext.current
    // Unkeyed remember: the setting is read once when AppTheme enters composition, and later
    // changes reach it only through the handler below, which is given this same state object.
    var isHighContrast = remember { mutableStateOf(isHighContrastEnabled(context)) }
    // Keyed on the context, so a new context gets a new handler bound to the existing state
    // object; the state is passed as MutableState<Any?> to match the handler's parameter type.
    val highContrastCallback = remember(context) { SettingsCallbackHandler(context, isHighContrast as androidx.compose.runtime.MutableState<Any?>, 2) }
    // The handler is invoked with the effect scope, and its result becomes the effect's disposal.
    // Whatever it sets up is therefore released when AppTheme leaves composition or either key
    // changes, and it is set up again for the new keys.
    DisposableEffect(context, highContrastCallback) { highContrastCallback(this) as DisposableEffectResult }
    // Reading the value here makes AppTheme recompose whenever the handler writes a new contrast
    // flag into the state.
    val highContrastEnabled = isHighContrast.value

    val palette = AppIconManager.getPalette()

    // High contrast picks its own base in both modes. For example, dark mode with contrast on
    // gives highContrastDarkPalette, and light mode with contrast off gives lightPalette.
    var colors = when {
        darkTheme && highContrastEnabled -> BipePalettes.highContrastDarkPalette
        darkTheme -> BipePalettes.darkPalette
        highContrastEnabled -> BipePalettes.highContrastLightPalette
        else -> BipePalettes.lightPalette
    }
    // DEFAULT keeps the base palette unchanged; every other kind overwrites it with one of four
    // tinted variants, chosen by the same two flags and copied from the base picked above.
    when (palette) {
        BackgroundKind.DEFAULT -> {}
        BackgroundKind.ROSE -> {
            // The combined dark-and-contrast test must come before the plain dark test, otherwise
            // a dark high-contrast screen would get the ordinary dark tint. Every tint below keeps
            // this same order.
            colors =
                if (darkTheme && highContrastEnabled) {
                    // copy takes its twelve arguments by position, so their order must follow the
                    // palette type's copy parameters, and any property after the twelfth keeps the
                    // base palette's value. In each high-contrast variant the sixth to twelfth
                    // colors share one value, where the ordinary variants spread them over several
                    // shades.
                    colors.copy(
                        Color(0xFFFFD2E2),
                        Color(0xFFFFD2E2),
                        Color(0xFFFFE8EF),
                        Color(0xFF420024),
                        Color(0xFF6B003C),
                        Color(0xFF34001A),
                        Color(0xFF34001A),
                        Color(0xFF34001A),
                        Color(0xFF34001A),
                        Color(0xFF34001A),
                        Color(0xFF34001A),
                        Color(0xFF34001A)
                    )
                } else if (darkTheme) {
                    // Ordinary dark tint, copied from the already chosen darkPalette, so every
                    // value beyond the twelve overridden ones stays that of the dark base.
                    colors.copy(
                        Color(0xFFFC83B6),
                        Color(0xFFFC83B6),
                        Color(0xFFFFD2E2),
                        Color(0xFF39001E),
                        Color(0xFF6B003C),
                        Color(0xFF34001A),
                        Color(0xFF420024),
                        Color(0xFF54002E),
                        Color(0xFF39001E),
                        Color(0xFF420024),
                        Color(0xFF54002E),
                        Color(0xFF39001E)
                    )
                } else if (highContrastEnabled) {
                    // Light high-contrast tint, built on highContrastLightPalette, so its
                    // untouched properties come from that base.
                    colors.copy(
                        Color(0xFF5E0034),
                        Color(0xFF5E0034),
                        Color(0xFF420023),
                        Color(0xFFFFEEF3),
                        Color(0xFFFFC3D9),
                        Color(0xFFFFFAFC),
                        Color(0xFFFFFAFC),
                        Color(0xFFFFFAFC),
                        Color(0xFFFFFAFC),
                        Color(0xFFFFFAFC),
                        Color(0xFFFFFAFC),
                        Color(0xFFFFFAFC)
                    )
                } else {
                    // Ordinary light tint, built on lightPalette.
                    colors.copy(
                        Color(0xFF9F005D),
                        Color(0xFF9F005D),
                        Color(0xFF5E0034),
                        Color(0xFFFFF6F9),
                        Color(0xFFFFEEF3),
                        Color(0xFFFFC3D9),
                        Color(0xFFFFABCB),
                        Color(0xFFFE87B8),
                        Color(0xFFFFABCB),
                        Color(0xFFFFDDE9),
                        Color(0xFFE45396),
                        Color(0xFFFFABCB)
                    )
                }
        }
        // Same four-way structure, condition order and argument order as ROSE, with its own
        // colors.
        BackgroundKind.CARAMEL -> {
            colors =
                if (darkTheme && highContrastEnabled) {
                    colors.copy(
                        Color(0xFFFFD5C4),
                        Color(0xFFFFD5C4),
                        Color(0xFFFFE9E1),
                        Color(0xFF3B1000),
                        Color(0xFF5F1F00),
                        Color(0xFF2E0B00),
                        Color(0xFF2E0B00),
                        Color(0xFF2E0B00),
                        Color(0xFF2E0B00),
                        Color(0xFF2E0B00),
                        Color(0xFF2E0B00),
                        Color(0xFF2E0B00)
                    )
                } else if (darkTheme) {
                    colors.copy(
                        Color(0xFFFF895A),
                        Color(0xFFFF895A),
                        Color(0xFFFFD5C4),
                        Color(0xFF330D00),
                        Color(0xFF5F1F00),
                        Color(0xFF2E0B00),
                        Color(0xFF3B1000),
                        Color(0xFF4A1700),
                        Color(0xFF330D00),
                        Color(0xFF3B1000),
                        Color(0xFF4A1700),
                        Color(0xFF330D00)
                    )
                } else if (highContrastEnabled) {
                    colors.copy(
                        Color(0xFF541B00),
                        Color(0xFF541B00),
                        Color(0xFF3A1000),
                        Color(0xFFFFEEE8),
                        Color(0xFFFFC7B1),
                        Color(0xFFFFFBF9),
                        Color(0xFFFFFBF9),
                        Color(0xFFFFFBF9),
                        Color(0xFFFFFBF9),
                        Color(0xFFFFFBF9),
                        Color(0xFFFFFBF9),
                        Color(0xFFFFFBF9)
                    )
                } else {
                    colors.copy(
                        Color(0xFF8F3300),
                        Color(0xFF8F3300),
                        Color(0xFF541B00),
                        Color(0xFFFFF7F3),
                        Color(0xFFFFEEE8),
                        Color(0xFFFFC7B1),
                        Color(0xFFFFB293),
                        Color(0xFFFF8E62),
                        Color(0xFFFFB293),
                        Color(0xFFFFDFD4),
                        Color(0xFFE95C11),
                        Color(0xFFFFB293)
                    )
                }
        }
        // Same structure as ROSE and CARAMEL; only the twelve color values differ.
        BackgroundKind.OLIVE -> {
            colors =
                if (darkTheme && highContrastEnabled) {
                    colors.copy(
                        Color(0xFFE9DE9F),
                        Color(0xFFE9DE9F),
                        Color(0xFFF4EFCC),
                        Color(0xFF241E00),
                        Color(0xFF3C3500),
                        Color(0xFF1B1600),
                        Color(0xFF1B1600),
                        Color(0xFF1B1600),
                        Color(0xFF1B1600),
                        Color(0xFF1B1600),
                        Color(0xFF1B1600),
                        Color(0xFF1B1600)
                    )
                } else if (darkTheme) {
                    colors.copy(
                        Color(0xFFC0AB00),
                        Color(0xFFC0AB00),
                        Color(0xFFE9DE9F),
                        Color(0xFF1E1A00),
                        Color(0xFF3C3500),
                        Color(0xFF1B1600),
                        Color(0xFF241E00),
                        Color(0xFF2E2700),
                        Color(0xFF1E1A00),
                        Color(0xFF241E00),
                        Color(0xFF2E2700),
                        Color(0xFF1E1A00)
                    )
                } else if (highContrastEnabled) {
                    colors.copy(
                        Color(0xFF352E00),
                        Color(0xFF352E00),
                        Color(0xFF231D00),
                        Color(0xFFF7F3D8),
                        Color(0xFFE2D584),
                        Color(0xFFFDFCF4),
                        Color(0xFFFDFCF4),
                        Color(0xFFFDFCF4),
                        Color(0xFFFDFCF4),
                        Color(0xFFFDFCF4),
                        Color(0xFFFDFCF4),
                        Color(0xFFFDFCF4)
                    )
                } else {
                    colors.copy(
                        Color(0xFF5C5000),
                        Color(0xFF5C5000),
                        Color(0xFF352E00),
                        Color(0xFFFBF8EA),
                        Color(0xFFF7F3D8),
                        Color(0xFFE2D584),
                        Color(0xFFD7C558),
                        Color(0xFFC4AE00),
                        Color(0xFFD7C558),
                        Color(0xFFEFE7B8),
                        Color(0xFF9C8A00),
                        Color(0xFFD7C558)
                    )
                }
        }
        // Same structure again, with the high-contrast variants likewise repeating one value from
        // the sixth argument on.
        BackgroundKind.OCEAN -> {
            colors =
                if (darkTheme && highContrastEnabled) {
                    colors.copy(
                        Color(0xFFBFE2F7),
                        Color(0xFFBFE2F7),
                        Color(0xFFDDF1FC),
                        Color(0xFF002231),
                        Color(0xFF003950),
                        Color(0xFF001925),
                        Color(0xFF001925),
                        Color(0xFF001925),
                        Color(0xFF001925),
                        Color(0xFF001925),
                        Color(0xFF001925),
                        Color(0xFF001925)
                    )
                } else if (darkTheme) {
                    colors.copy(
                        Color(0xFF67B2DA),
                        Color(0xFF67B2DA),
                        Color(0xFFBFE2F7),
                        Color(0xFF001C29),
                        Color(0xFF003950),
                        Color(0xFF001925),
                        Color(0xFF002231),
                        Color(0xFF002B3D),
                        Color(0xFF001C29),
                        Color(0xFF002231),
                        Color(0xFF002B3D),
                        Color(0xFF001C29)
                    )
                } else if (highContrastEnabled) {
                    colors.copy(
                        Color(0xFF003145),
                        Color(0xFF003145),
                        Color(0xFF002130),
                        Color(0xFFE6F5FD),
                        Color(0xFFADDAF2),
                        Color(0xFFF8FCFF),
                        Color(0xFFF8FCFF),
                        Color(0xFFF8FCFF),
                        Color(0xFFF8FCFF),
                        Color(0xFFF8FCFF),
                        Color(0xFFF8FCFF),
                        Color(0xFFF8FCFF)
                    )
                } else {
                    colors.copy(
                        Color(0xFF005678),
                        Color(0xFF005678),
                        Color(0xFF003145),
                        Color(0xFFF2FAFE),
                        Color(0xFFE6F5FD),
                        Color(0xFFADDAF2),
                        Color(0xFF93CCEB),
                        Color(0xFF6CB5DC),
                        Color(0xFF93CCEB),
                        Color(0xFFCFEAF9),
                        Color(0xFF3392BE),
                        Color(0xFF93CCEB)
                    )
                }
        }
        // Assigns inside each branch instead of assigning the whole if-expression; the resulting
        // palette is chosen the same way as in the other tints.
        BackgroundKind.VIOLET -> {
            if (darkTheme && highContrastEnabled) {
                colors = colors.copy(
                    Color(0xFFDADAFF),
                    Color(0xFFDADAFF),
                    Color(0xFFECECFF),
                    Color(0xFF1D193F),
                    Color(0xFF322C66),
                    Color(0xFF15132E),
                    Color(0xFF15132E),
                    Color(0xFF15132E),
                    Color(0xFF15132E),
                    Color(0xFF15132E),
                    Color(0xFF15132E),
                    Color(0xFF15132E)
                )
            } else if (darkTheme) {
                colors = colors.copy(
                    Color(0xFFA5A2EC),
                    Color(0xFFA5A2EC),
                    Color(0xFFDADAFF),
                    Color(0xFF181534),
                    Color(0xFF322C66),
                    Color(0xFF15132E),
                    Color(0xFF1D193F),
                    Color(0xFF262050),
                    Color(0xFF181534),
                    Color(0xFF1D193F),
                    Color(0xFF262050),
                    Color(0xFF181534)
                )
            } else if (highContrastEnabled) {
                colors = colors.copy(
                    Color(0xFF2C265A),
                    Color(0xFF2C265A),
                    Color(0xFF1D183D),
                    Color(0xFFF0F1FF),
                    Color(0xFFCFCFFE),
                    Color(0xFFFBFBFF),
                    Color(0xFFFBFBFF),
                    Color(0xFFFBFBFF),
                    Color(0xFFFBFBFF),
                    Color(0xFFFBFBFF),
                    Color(0xFFFBFBFF),
                    Color(0xFFFBFBFF)
                )
            } else {
                colors = colors.copy(
                    Color(0xFF4E4694),
                    Color(0xFF4E4694),
                    Color(0xFF2C265A),
                    Color(0xFFF7F8FF),
                    Color(0xFFF0F1FF),
                    Color(0xFFCFCFFE),
                    Color(0xFFBFBFF9),
                    Color(0xFFA8A5EE),
                    Color(0xFFBFBFF9),
                    Color(0xFFE3E4FF),
                    Color(0xFF8580D4),
                    Color(0xFFBFBFF9)
                )
            }
        }
    }

    // Surface roles reuse the palette's background, variant and container colors.
    val paletteColors =
        if (darkTheme) {
            // The dark and light mappings are identical role for role. They differ only in the
            // Material defaults used for roles not passed here, such as secondary and tertiary, so
            // a role added to one should be added to the other.
            darkColorScheme(
                primary = colors.accentFill,
                onPrimary = colors.inkOnAccent,
                secondaryContainer = colors.accentWash,
                onSecondaryContainer = colors.accentInk,
                background = colors.surfaceBase,
                onBackground = colors.inkPrimary,
                surface = colors.surfaceBase,
                onSurface = colors.inkPrimary,
                surfaceVariant = colors.surfaceSunken,
                onSurfaceVariant = colors.inkSecondary,
                surfaceTint = colors.surfaceBase,
                error = colors.trustDangerInk,
                outline = colors.lineStrong,
                outlineVariant = colors.lineSubtle,
                surfaceBright = colors.surfaceBase,
                surfaceContainer = colors.surfaceRaised,
                surfaceContainerHigh = colors.surfaceRaised,
                surfaceContainerHighest = colors.surfaceSunken,
                surfaceContainerLow = colors.surfaceRaised,
                surfaceContainerLowest = colors.surfaceBase,
                surfaceDim = colors.surfaceSunken
            )
        } else {
            // Light counterpart. The tinted palette is the same object that LocalAppColors
            // provides, so custom components and Material components see matching colors.
            lightColorScheme(
                primary = colors.accentFill,
                onPrimary = colors.inkOnAccent,
                secondaryContainer = colors.accentWash,
                onSecondaryContainer = colors.accentInk,
                background = colors.surfaceBase,
                onBackground = colors.inkPrimary,
                surface = colors.surfaceBase,
                onSurface = colors.inkPrimary,
                surfaceVariant = colors.surfaceSunken,
                onSurfaceVariant = colors.inkSecondary,
                surfaceTint = colors.surfaceBase,
                error = colors.trustDangerInk,
                outline = colors.lineStrong,
                outlineVariant = colors.lineSubtle,
                surfaceBright = colors.surfaceBase,
                surfaceContainer = colors.surfaceRaised,
                surfaceContainerHigh = colors.surfaceRaised,
                surfaceContainerHighest = colors.surfaceSunken,
                surfaceContainerLow = colors.surfaceRaised,
                surfaceContainerLowest = colors.surfaceBase,
                surfaceDim = colors.surfaceSunken
            )
        }
    // Motion is treated as reduced when the system animator duration scale is zero.
    val animatorDurationScale = Settings.Global.getFloat(
        context.contentResolver,
        "animator_duration_scale",
        1.0f
    )
    // The setting is read on each recomposition, not observed, so a change to the scale takes
    // effect only when AppTheme recomposes for another reason. A missing setting reads as 1.0, and
    // motion is reduced only on an exact zero; a scale of 0.5 still counts as full motion.
    val reduceMotion = animatorDurationScale == 0f

    // Both locals are provided outside MaterialTheme, so every composable in content can read the
    // palette and the motion flag.
    CompositionLocalProvider(
        LocalAppColors provides colors,
        SharedDefaults.defaultValue provides reduceMotion
    ) {
        // MaterialTheme receives only the derived color scheme, so typography and shapes stay at
        // the Material defaults.
        MaterialTheme(colorScheme = paletteColors, content = content)
    }
}

// High text contrast setting, or on Android 14+ any raised system contrast level.
fun isHighContrastEnabled(context: Context): Boolean {
    // Only a stored value of exactly 1 counts as enabled; an absent setting falls back to 0 and
    // reads as off.
    val secure = Settings.Secure.getInt(
        context.contentResolver,
        "high_text_contrast_enabled",
        0
    ) == 1

    // UiModeManager.getContrast exists only from Android 14 (API 34); on older releases the text
    // contrast flag alone decides.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        val manager = context.getSystemService(UiModeManager::class.java)
        // If the service is unavailable, the method falls through to the text contrast flag alone.
        if (manager != null) {
            // The contrast level runs from -1 to 1, with 0 as standard. A level of 0.5 turns high
            // contrast on, while 0 or -0.5 leaves the text contrast flag to decide.
            return secure || manager.contrast > 0f
        }
    }
    return secure
}
