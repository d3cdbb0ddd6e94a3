/*
 * Renders the bottom navigation bar and its items, and optionally ties a voice session held in a
 * composition local to the composition's lifetime. VoiceList wraps a NavigationBar tagged
 * "tab-bar" and delegates its content to ScreenLambda. VoiceSheet renders a single tab, which
 * counts as selected when state.selectedTab equals that tab. ObserveVoiceSession binds whatever
 * MutableIntState EmptyContent provides and does nothing when none is provided.
 */
package app.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import androidx.compose.runtime.currentComposer
import app.people.ScreenLambda
import app.account.AppTabsModel.State as VoiceState

/**
 * A static local, so changing the provided value recomposes everything under its provider; the
 * null default means no session is bound.
 */
internal val EmptyContent = staticCompositionLocalOf<MutableIntState?> { null }

@Composable
internal fun VoiceList(
    state: VoiceState,
    onSelect: (SectionTab) -> Unit,
    onDoubleTapVoce: () -> Unit,
    onLongPressVoce: () -> Unit,
    voiceIcon: (@Composable () -> Unit)?,
    voiceBadge: (@Composable () -> Unit)?,
) {
    // The test tag lets UI tests locate the bar.
    NavigationBar(Modifier.testTag("tab-bar")) {
        // The bar's items: the first commit's people.ScreenLambda kind 4 (voiceIcon is the you tab's decoration,
        // voiceBadge its overlay; a double tap on it runs onDoubleTapVoce, a long press and the accessibility
        // "switch account" onLongPressVoce).
        ScreenLambda(state, onSelect, voiceIcon, voiceBadge, onDoubleTapVoce, onLongPressVoce)
            .invoke(this, currentComposer, 0)
    }
}

@Composable
internal fun ObserveVoiceSession() {
    // Returns before any effect is registered when no state is provided.
    val session = EmptyContent.current ?: return
    // Keyed on the state object, so providing a different one disposes the old binding and binds
    // again.
    DisposableEffect(session) { bindVoiceSession(session) }
}

@Composable
internal fun RowScope.VoiceSheet(
    state: VoiceState,
    tab: SectionTab,
    icon: ImageVector,
    selectedIcon: ImageVector,
    labelRes: Int,
    badgeCount: Int,
    onSelect: (SectionTab) -> Unit,
    showDot: Boolean = false,
    decoration: @Composable () -> Unit = DefaultTabDecoration,
    overlay: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val selected = state.selectedTab == tab
    // Remembered per onSelect and tab, so the item keeps the same click lambda across
    // recompositions.
    val onClick = remember(onSelect, tab) { { onSelect(tab) } }
    // The badge count, dot flag, overlay, both icons and the decoration all go to TabIcon, and
    // selected decides which icon TabIcon draws.
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = { TabIcon(badgeCount, showDot, overlay, selected, selectedIcon, icon, decoration) },
        modifier = modifier,
        label = { Text(stringResource(labelRes)) },
    )
}
