package app.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.recovery.compose

/**
 * The home bar's tab in the compiled form that people.ScreenLambda kind 4 (the bar's items, which
 * VoiceList draws) calls: [VoiceSheet] in [rowScope]. [defaults] bits 7 to 10 leave showDot, the
 * decoration, the overlay and the modifier to their defaults.
 */
object HomeNavBar {
    @Suppress("UNCHECKED_CAST")
    fun TabItem(
        rowScope: RowScope,
        state: AppTabsModel.State,
        tab: SectionTab,
        icon: ImageVector,
        selectedIcon: ImageVector,
        labelRes: Int,
        badgeCount: Int,
        onSelect: (SectionTab) -> Unit,
        showDot: Boolean,
        decoration: Any?,
        overlay: Any?,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val shownDecoration = (decoration as (@Composable () -> Unit)?)?.takeIf { defaults and 0x100 == 0 } ?: DefaultTabDecoration
        val shownOverlay = (overlay as (@Composable () -> Unit)?)?.takeIf { defaults and 0x200 == 0 }
        composer.compose {
            with(rowScope) {
                VoiceSheet(state, tab, icon, selectedIcon, labelRes, badgeCount, onSelect, showDot && defaults and 0x80 == 0, shownDecoration, shownOverlay, modifier ?: Modifier)
            }
        }
    }
}

