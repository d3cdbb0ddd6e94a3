/*
 * Builds the app colours settings page. AppColorsScreen reads the context, view and colours,
 * remembers an AppColorsRows builder and passes it to SettingsScreen. The builder lists a swatch
 * row for each BackgroundKind and a preview row for each BackgroundSetting. It marks the row that
 * matches AppIconManager's current state. Each composable opens a restart group and skips its body
 * when its flags show no change. It then registers a scope that calls it again with the force bit
 * set.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt2")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.AppIconManager
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipeColors
import app.dalbera.widgets.SwatchShape
import app.dalbera.widgets.backgroundPreview
import app.recovery.compose
import app.ui.LocalAppColors
import chat.bipe.app.R

// The settings' app colours page, as the first commit compiled it (moved out of DeviceListItems.kt),
// with its palette swatch, its chat background tile and the rows it gives its page.

fun AppColorsScreen(onBack: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-365910422)
    // Bit value 4 means onBack differs from the last composition and 2 means it is the same. The
    // body is skipped only when the low two bits read exactly 2.
    val dirty = (if (composer.changedInstance(onBack)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val view = composer.consume(LocalView) as View
        val colors = composer.consume(LocalAppColors) as BipeColors
        val title = composer.compose { stringResource(R.string.bipe_chats_colors) }
        val contentChanged = composer.changed(colors) or composer.changedInstance(context) or composer.changedInstance(view)
        var content = composer.rememberedValue()
        // The row builder is rebuilt only when colours, context or view change, or on first
        // composition while the slot still holds Composer.Empty. Otherwise the same instance is
        // reused, so SettingsScreen receives an unchanged lambda.
        if (contentChanged || content === androidx.compose.runtime.Composer.Empty) {
            content = AppColorsRows(colors, context, view, 8)
            composer.updateRememberedValue(content)
        }
        // Shifting by 6 moves onBack's flag bits into the third parameter's slot (mask 0x380). For
        // example, dirty 4 becomes 0x100, which tells SettingsScreen that its onBack changed.
        SettingsScreen(title, "app-colors", onBack, content as LazyListScope.() -> Unit, composer, (dirty shl 6) and 0x380)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> AppColorsScreen(onBack, c, updateChangedFlags(changed or 1)) }
}

fun ColorSwatch(
    kind: BackgroundKind,
    size: Float,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    var swatchSize = size
    composer.startRestartGroup(1454490704)
    // Only kind is compared, by ordinal, and OR-ing 0x30 marks size as static. With kind
    // unchanged, dirty is 0x32, and 0x32 and 0x13 gives 18, so the body is skipped.
    val dirty = (if (composer.changed(kind.ordinal)) 4 else 2) or changed or 0x30
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        // The body draws at 44 dp whatever size was passed, and that same 44 is handed to the
        // restart scope below.
        swatchSize = 44f
        val outer = Modifier.size(swatchSize.dp).background(kind.color, RoundedCornerShape(22))
        composer.compose {
            Box(outer, contentAlignment = Alignment.Center) {
                // The inner shape is inset by 31/128 of the side. At 44 dp that is 31 * 44 / 128 ≈
                // 10.66 dp on each edge, which leaves about 22.7 dp for SwatchShape.
                Box(Modifier.fillMaxSize().padding((31 * swatchSize / 128).dp).background(BackgroundKind.innerColor, SwatchShape))
            }
        }
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope(PaletteCallback(kind, swatchSize, changed, 1) as (androidx.compose.runtime.Composer, Int) -> Unit)
}


fun ProviderLogo(
    setting: BackgroundSetting,
    size: Float,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    var logoSize = size
    composer.startRestartGroup(-871398355)
    val dirty = (if (composer.changed(setting.ordinal)) 4 else 2) or changed or 0x30
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        logoSize = 44f
        val colors = composer.consume(LocalAppColors) as BipeColors
        val shape = RoundedCornerShape(8.dp)
        composer.compose {
            // The tile is 0.7 times as wide as it is tall, so 30.8 by 44 dp. It is clipped to 8 dp
            // corners before the preview is painted, so the preview and the border follow the same
            // outline.
            Box(Modifier.width((0.7f * logoSize).dp).height(logoSize.dp).clip(shape).backgroundPreview(setting, colors).border(1.dp, colors.lineSubtle, shape))
        }
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope(PaletteCallback(setting, logoSize, changed, 0) as (androidx.compose.runtime.Composer, Int) -> Unit)
}


/**
 * Picks the name by ordinal, so the branches follow BackgroundKind's declaration order. An ordinal
 * of 6 or more throws NoWhenBranchMatchedException.
 */
fun colorNameRes(c: BackgroundKind): Int {
    return when (c.ordinal) {
        0 -> R.string.bipe_colors_acai
        1 -> R.string.bipe_colors_goiaba
        2 -> R.string.bipe_colors_pitanga
        3 -> R.string.bipe_colors_maracuja
        4 -> R.string.bipe_colors_jenipapo
        5 -> R.string.bipe_colors_jabuticaba
        else -> throw NoWhenBranchMatchedException()
    }
}


/**
 * The app colours page's rows: the palettes, each with its swatch, then the chat backgrounds. A tap
 * runs ThemeApplyAction (kind 1 the palette, 0 the background), which does nothing for the current one.
 */
class AppColorsRows(private val colors: BipeColors, private val context: Context, private val view: View, private val kind: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Palette rows come first, one for each BackgroundKind entry in declaration order. Each
        // row compares its kind with the current palette, and that result sets the selected mark.
        scope.items(BackgroundKind.entries) { kind ->
            val palette = AppIconManager.paletteState.value
            showLabeledRow(
                stringResource(colorNameRes(kind)),
                leading = { ColorSwatch(kind, 44f, currentComposer, 0) },
                selected = kind == palette,
                onClick = { ThemeApplyAction(kind == palette, context, kind, view, 1).invoke() },
            )
        }
        // Background rows follow, labelled from backgroundNames by ordinal, so that list needs an
        // entry for every BackgroundSetting.
        scope.items(BackgroundSetting.entries) { setting ->
            val background = AppIconManager.backgroundState.value
            showLabeledRow(
                stringResource(backgroundNames[setting.ordinal]),
                leading = { ProviderLogo(setting, 44f, currentComposer, 0) },
                selected = setting == background,
                onClick = { ThemeApplyAction(setting == background, context, setting, view, 0).invoke() },
            )
        }
    }
}
