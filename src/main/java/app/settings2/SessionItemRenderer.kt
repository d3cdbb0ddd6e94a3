/*
 * Draws one row of a lazy list as a radio-style ListItem. When kind is 0 the row offers a
 * BackgroundKind colour variant; any other kind offers a BackgroundSetting. The row index picks
 * the enum entry by position, so the list's item count has to match that enum's size. Each row
 * compares its entry with the choice AppIconManager currently holds, shows a check mark when they
 * match, and on tap hands an unselected choice to AppIconManager along with the application
 * context and the view.
 */
package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.appearance.AppIconManager
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

class SessionItemRenderer(
    private val model: BipeColors,
    private val context: Context,
    private val view: View,
    private val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        // Only 0 selects the colour-variant branch. Every other value, not just 1, renders
        // background settings.
        when (kind) {
            0 -> {
                // The index is used as an ordinal into entries, so an index at or past
                // entries.size throws IndexOutOfBoundsException. For example, with three entries
                // index 3 fails.
                val variant = BackgroundKind.entries[index]
                // Selection is not stored in the row. It is recomputed on every call by comparing
                // with AppIconManager's current variant, so exactly the matching row is marked.
                val selected = AppIconManager.currentColorVariant() == variant
                ListItem(
                    headlineContent = {
                        Text(
                            text = context.getString(
                                when (variant) {
                                    BackgroundKind.LIGHT -> R.string.bg_light
                                    BackgroundKind.DARK -> R.string.bg_dark
                                    BackgroundKind.DAY -> R.string.bg_day
                                },
                            ),
                            color = model.textPrimary,
                        )
                    },
                    modifier = Modifier.selectable(
                        selected = selected,
                        role = Role.RadioButton,
                        onClick = {
                            if (!selected) {
                                // Tapping the row that is already selected does nothing. Only a
                                // different variant is applied, and it uses the application
                                // context rather than the given context.
                                AppIconManager.applyColors(context.applicationContext, variant, view)
                            }
                        },
                    ),
                    leadingContent = {
                        Text(
                            text = context.getString(
                                when (variant) {
                                    // The leading slot holds the variant's description, capped at
                                    // 3 lines. The headline above it holds the variant's name.
                                    BackgroundKind.LIGHT -> R.string.bg_light_desc
                                    BackgroundKind.DARK -> R.string.bg_dark_desc
                                    BackgroundKind.DAY -> R.string.bg_day_desc
                                },
                            ),
                            maxLines = 3,
                        )
                    },
                    trailingContent = if (selected) {
                        {
                            // The check icon has no content description because Role.RadioButton
                            // on the selectable already exposes the selected state.
                            Icon(Icons.Filled.Check, contentDescription = null, tint = model.accent)
                        }
                    } else {
                        // A null trailing slot leaves unselected rows without an icon.
                        null
                    },
                    colors = ListItemDefaults.colors(containerColor = model.surfaceBase),
                )
            }

            else -> {
                val setting = BackgroundSetting.entries[index]
                // The current setting is read from backgroundState.value each time the row is
                // drawn.
                val selected = AppIconManager.backgroundState.value == setting
                ListItem(
                    headlineContent = {
                        Text(
                            text = context.getString(
                                when (setting) {
                                    BackgroundSetting.ORIGINAL -> R.string.backgrounds_original
                                    BackgroundSetting.ALTERNATE -> R.string.backgrounds_alternate
                                    BackgroundSetting.OFF -> R.string.backgrounds_solid
                                },
                            ),
                            color = model.textPrimary,
                        )
                    },
                    modifier = Modifier.selectable(
                        selected = selected,
                        role = Role.RadioButton,
                        onClick = {
                            if (!selected) {
                                // As with colour variants, only a setting that differs from the
                                // current one is applied.
                                AppIconManager.applyBackground(context.applicationContext, setting, view)
                            }
                        },
                    ),
                    leadingContent = {
                        Text(
                            text = context.getString(
                                when (setting) {
                                    // Descriptions here are capped at 2 lines. OFF is labelled
                                    // solid in the headline and uses a no-background description.
                                    BackgroundSetting.ORIGINAL -> R.string.backgrounds_pattern_1
                                    BackgroundSetting.ALTERNATE -> R.string.backgrounds_pattern_2
                                    BackgroundSetting.OFF -> R.string.backgrounds_none_desc
                                },
                            ),
                            maxLines = 2,
                        )
                    },
                    trailingContent = if (selected) {
                        {
                            Icon(Icons.Filled.Check, contentDescription = null, tint = model.accent)
                        }
                    } else {
                        // Unselected rows get no trailing content.
                        null
                    },
                    colors = ListItemDefaults.colors(containerColor = model.surfaceBase),
                )
            }
        }
    }
}
