/*
 * Returns the body of a column that lists every PeopleTab as a radio-style row, with a line of
 * error text below it. Each row reads three shared states: selectedTab to place the mark,
 * isRefreshing to enable clicks, and showSearch to show the error text. A click passes the tab,
 * the scope and all three states to selectPeopleTab. That function then decides what changes, so
 * this code only renders and forwards.
 */
package app.people

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import app.settings.PeopleTab
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

internal fun peopleScreenContent(
    theme: BipeColors,
    scope: CoroutineScope,
    repo: UserRepository,
    selectedTab: MutableState<PeopleTab>,
    isRefreshing: MutableState<Boolean>,
    showSearch: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    RowGroup {
        // Rows appear in PeopleTab declaration order.
        for (tab in PeopleTab.entries) {
            // Only the selected tab gets a trailing mark
            val trailing: (@Composable () -> Unit)? =
                if (tab == selectedTab.value) {
                    { SelectedTabMark(theme) }
                } else {
                    null
                }
            // Semantics from peopleTabSemantics sit after clickable in the same modifier chain.
            // Accessibility services therefore see one radio option per row.
            ListItem(
                headlineContent = { PeopleTabTitle(tab, theme) },
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = !isRefreshing.value, role = Role.RadioButton) {
                        // Reached only while isRefreshing is false, because clickable is disabled
                        // otherwise; this blocks a second selection during a refresh.
                        selectPeopleTab(tab, scope, selectedTab, isRefreshing, repo, showSearch)
                    }
                    .semantics { peopleTabSemantics(tab, selectedTab) },
                supportingContent = { PeopleTabDescription(tab, theme) },
                trailingContent = trailing,
            )
        }
    }
    if (showSearch.value) {
        // Shows the network error string in the theme's error colour whenever showSearch is true.
        Text(stringResource(R.string.bipe_error_network), color = theme.error)
    }
}
