package app.account

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Work
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Work
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.chat3.ChatSummary
import chat.bipe.app.R
import kotlin.jvm.internal.Ref

/**
 * The home's bottom bar ([VoiceList]): one item per tab of [state] (work in place of groups in work
 * mode), the selected one marked and each with the unread count of [rooms] that it shows; the
 * you tab carries the active account's icon and the [switcher].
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
    VoiceList(
        state.copy(unreadChats = unread.count { it.isDirect }, unreadGroups = unread.count { !it.isDirect }),
        { section -> onSelect(AppTabsModel.Tab.entries[section.ordinal]) },
        onAccountTap, onAccountLongPress, accountIcon, switcher,
    )
}

/**
 * The bar's items. Unread groups count on the chats tab when the bar has no groups tab (work
 * mode); the work and you tabs carry no count. After them, the active account's icon and the
 * [switcher]: a double tap on the icon switches to the next account, a long press opens the
 * switcher; with two or more accounts the you tab offers the switch as an accessibility action.
 */
@Composable
internal fun RowScope.HomeTabItems(
    state: AppTabsModel.State,
    onSelect: (SectionTab) -> Unit,
    accountIcon: (@Composable () -> Unit)?,
    switcher: (@Composable () -> Unit)?,
    onAccountTap: () -> Unit,
    onAccountLongPress: () -> Unit,
) {
    val lastTap = remember { Ref.LongRef() }
    val onLongPress = rememberUpdatedState(onAccountLongPress)
    val onDoubleTap = rememberUpdatedState(onAccountTap)
    val switchLabel = stringResource(R.string.bipe_a11y_switch_account)
    for (tab in state.tabs) {
        val badge = when (tab) {
            AppTabsModel.Tab.CHATS -> if (state.isWorkMode) state.unreadChats + state.unreadGroups else state.unreadChats
            AppTabsModel.Tab.GROUPS -> state.unreadGroups
            else -> 0
        }
        val (icon, selectedIcon) = tabIcons.getValue(tab)
        val modifier = if (tab != AppTabsModel.Tab.YOU || state.accounts.size < 2) Modifier else Modifier.semantics {
            customActions = listOf(CustomAccessibilityAction(switchLabel) { onDoubleTap.value(); true })
        }
        VoiceSheet(state, SectionTab.entries[tab.ordinal], icon, selectedIcon, tabLabels.getValue(tab), badge, onSelect, modifier = modifier)
    }
    // The gestures sit beside the tabs: a tab's own click would take their release.
    if (accountIcon != null) {
        Box(
            Modifier.align(Alignment.CenterVertically).padding(horizontal = 12.dp)
                .pointerInput(Unit) { awaitEachGesture { throttledSendLoop(lastTap, onLongPress, onDoubleTap) } },
        ) {
            accountIcon()
            switcher?.invoke()
        }
    }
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

private val tabIcons = mapOf(
    AppTabsModel.Tab.CHATS to (Icons.Outlined.ChatBubbleOutline to Icons.Filled.ChatBubble),
    AppTabsModel.Tab.GROUPS to (Icons.Outlined.Groups to Icons.Filled.Groups),
    AppTabsModel.Tab.WORK to (Icons.Outlined.Work to Icons.Filled.Work),
    AppTabsModel.Tab.YOU to (Icons.Outlined.AccountCircle to Icons.Filled.AccountCircle),
)

private val tabLabels = mapOf(
    AppTabsModel.Tab.CHATS to R.string.bipe_tab_chats,
    AppTabsModel.Tab.GROUPS to R.string.bipe_tab_groups,
    AppTabsModel.Tab.WORK to R.string.bipe_tab_work,
    AppTabsModel.Tab.YOU to R.string.bipe_tab_you,
)
