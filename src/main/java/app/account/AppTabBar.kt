package app.account

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import app.chat3.ChatSummary
import app.chat3.needsProfilePhoto
import chat.bipe.app.BipeApplication

/**
 * The home's bottom bar ([VoiceList]): one item per tab of [state] (work in place of groups in work
 * mode), the selected one marked and each with the unread count of [rooms] that it shows; the
 * you tab carries the active account's icon and the [switcher], and a dot while the account has no photo.
 */
@Composable
fun AppTabBar(
    state: AppTabsModel.State,
    onSelect: (AppTabsModel.Tab) -> Unit,
    onAccountLongPress: () -> Unit,
    onAccountTap: () -> Unit,
    switcher: @Composable () -> Unit,
    accountIcon: (@Composable () -> Unit)?,
    rooms: List<ChatSummary> = emptyList(),
) {
    val unread = rooms.filter { it.hasUnread }
    // The you tab's dot: the active account has no photo yet, as the home's photo prompt (whose action opens the
    // you tab) asks; looked at again as the tabs change, so a photo added there takes the dot away.
    val app = LocalContext.current.applicationContext as BipeApplication
    val active = state.accounts.firstOrNull { it.isActive }?.session
    val needsPhoto = produceState(false, active, state.selected) { value = active != null && app.needsProfilePhoto(active) }
    VoiceList(
        state.copy(unreadChats = unread.count { it.isDirect }, unreadGroups = unread.count { !it.isDirect }, profileAttention = needsPhoto.value),
        { section -> onSelect(AppTabsModel.Tab.entries[section.ordinal]) },
        onAccountTap, onAccountLongPress, accountIcon, switcher,
    )
}

/** A tab's icon, the selected form when [selected], with its count as a badge, or a dot. */
@Composable
internal fun TabIcon(
    badgeCount: Int,
    showDot: Boolean,
    overlay: (@Composable () -> Unit)?,
    selected: Boolean,
    selectedIcon: ImageVector,
    icon: ImageVector,
    decoration: @Composable () -> Unit,
) {
    BadgedBox(badge = { if (badgeCount > 0) Badge { Text(badgeCount.toString()) } else if (showDot) Badge() }) {
        Box {
            Icon(if (selected) selectedIcon else icon, contentDescription = null)
            decoration()
            overlay?.invoke()
        }
    }
}

/** A tab draws nothing beside its icon unless it is given a decoration. */
internal val DefaultTabDecoration: @Composable () -> Unit = {}

/** A screen bound to the bar's hider count ([EmptyContent]) hides the bar while it shows. */
internal fun DisposableEffectScope.bindVoiceSession(hiders: MutableIntState): DisposableEffectResult {
    hiders.intValue++
    return onDispose { hiders.intValue-- }
}
