package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.account.ConversationsViewModel
import app.account.SectionTab
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.ui.LocalAppColors
import kotlinx.coroutines.flow.StateFlow

/**
 * The home of a signed-in account: the section that [tabs] selects, above the bar of sections.
 * [notice] is a message for the account, [progress] the start's progress in percent.
 */
@Composable
fun SignedInContent(
    account: AccountSession,
    tabs: ConversationsViewModel,
    api: AccountApi,
    notice: StateFlow<String?>,
    progress: Int,
    onSignOut: (String) -> Unit,
) {
    val colors = LocalAppColors.current
    val selected = tabs.selectedTab.collectAsState().value
    val message = notice.collectAsState().value
    Column(Modifier.fillMaxSize().testTag("signed-in")) {
        Box(Modifier.weight(1f).padding(16.dp)) {
            Column {
                Text(account.userId, color = colors.inkPrimary)
                if (message != null) Text(message, color = colors.inkSecondary)
            }
        }
        NavigationBar {
            for (tab in SectionTab.entries.filter { it != SectionTab.SEARCH }) {
                NavigationBarItem(
                    selected = tab == selected,
                    onClick = { tabs.selectTab(tab) },
                    icon = {},
                    label = { Text(tab.name.lowercase().replaceFirstChar { it.uppercase() }) },
                )
            }
        }
    }
}
