package app.people

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.settings.PeopleTab
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The names that peopleScreenContent (PeopleScreenLambda.kt), the "who can message you" picker,
// reaches: one row each per PeopleTab, a mark on the chosen one, and the choice sent to the
// account server.

internal val BipeColors.error: Color get() = trustDangerInk

/** The rows of one group, on a raised card. */
@Composable
fun RowGroup(content: @Composable ColumnScope.() -> Unit) {
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = androidx.compose.material3.MaterialTheme.colorScheme.surface) {
        Column(content = content)
    }
}

@Composable
fun SelectedTabMark(theme: BipeColors) {
    Icon(painterResource(R.drawable.phosphor_check), null, Modifier.size(18.dp), tint = theme.accentInk)
}

@Composable
fun PeopleTabTitle(tab: PeopleTab, theme: BipeColors) {
    Text(stringResource(peopleTabTitle(tab)), color = theme.inkPrimary)
}

@Composable
fun PeopleTabDescription(tab: PeopleTab, theme: BipeColors) {
    Text(stringResource(peopleTabBody(tab)), color = theme.inkSecondary)
}

private fun peopleTabTitle(tab: PeopleTab): Int = when (tab) {
    PeopleTab.EVERYONE -> R.string.bipe_messaging_everyone
    PeopleTab.VERIFIED -> R.string.bipe_messaging_verified
    PeopleTab.CONTACTS -> R.string.bipe_messaging_contacts
}

private fun peopleTabBody(tab: PeopleTab): Int = when (tab) {
    PeopleTab.EVERYONE -> R.string.bipe_messaging_everyone_body
    PeopleTab.VERIFIED -> R.string.bipe_messaging_verified_body
    PeopleTab.CONTACTS -> R.string.bipe_messaging_contacts_body
}

fun SemanticsPropertyReceiver.peopleTabSemantics(tab: PeopleTab, selectedTab: MutableState<PeopleTab>) {
    selected = tab == selectedTab.value
}

/**
 * Sends [tab] as the account's "who can message you" choice; while it is on its way the rows are
 * disabled, and a failure shows the network error under them ([showError]).
 */
fun selectPeopleTab(
    tab: PeopleTab,
    scope: CoroutineScope,
    selectedTab: MutableState<PeopleTab>,
    isRefreshing: MutableState<Boolean>,
    repo: UserRepository,
    showError: MutableState<Boolean>,
) {
    if (isRefreshing.value) return
    isRefreshing.value = true
    showError.value = false
    scope.launch {
        val saved = runCatching { repo.saveWhoCanMessage(tab) }.getOrNull()
        if (saved != null) selectedTab.value = saved else showError.value = true
        isRefreshing.value = false
    }
}
