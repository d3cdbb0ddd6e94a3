package app.account

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chat.bipe.app.R

/**
 * The home's bottom bar: one item per tab of [state] (work in place of groups in work mode), the
 * selected one marked, then the active account's icon, which a tap switches to the next account
 * and a long press opens the [switcher] for.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppTabBar(
    state: AppTabsModel.State,
    onSelect: (AppTabsModel.Tab) -> Unit,
    onAccountLongPress: () -> Unit,
    onAccountTap: () -> Unit,
    switcher: @Composable () -> Unit,
    accountIcon: (@Composable () -> Unit)?,
) {
    NavigationBar(Modifier.testTag("tab-bar")) {
        for (tab in state.tabs) {
            NavigationBarItem(
                selected = tab == state.selected,
                onClick = { onSelect(tab) },
                icon = {},
                label = { Text(stringResource(tabLabels.getValue(tab))) },
            )
        }
        if (accountIcon != null) {
            Box(
                Modifier.align(Alignment.CenterVertically).padding(horizontal = 12.dp)
                    .combinedClickable(onLongClick = onAccountLongPress, onClick = onAccountTap),
            ) {
                accountIcon()
                switcher()
            }
        }
    }
}

private val tabLabels = mapOf(
    AppTabsModel.Tab.CHATS to R.string.bipe_tab_chats,
    AppTabsModel.Tab.GROUPS to R.string.bipe_tab_groups,
    AppTabsModel.Tab.WORK to R.string.bipe_tab_work,
    AppTabsModel.Tab.YOU to R.string.bipe_tab_you,
)
