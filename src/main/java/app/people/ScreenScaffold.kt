/*
 * Lays out one full-screen page: a toolbar row with a back button, a title and optional actions,
 * above a body column that fills the space left. The caller supplies the back handler, the toolbar
 * actions and the body, and the body's children are spaced evenly. The scaffold adds no scrolling
 * of its own.
 */
package app.people

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import chat.bipe.app.R

/**
 * A full screen with a toolbar (back button, one-line [title], [actions]) above a body column; a
 * body that can grow long scrolls itself. [tag] is the screen's test tag.
 */
@Composable
fun ScreenScaffold(
    title: String,
    tag: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // The outer box is inset by the system bars, so the toolbar does not sit under the status bar.
    // It carries the test tag so that tests can find the whole screen.
    Box(Modifier.fillMaxSize().systemBarsPadding().testTag(tag)) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(4.dp, 4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.bipe_a11y_back))
                }
                // weight(1f) gives the title all the width left after the back button and the
                // actions are measured. This keeps the actions at the row's end, and a long title
                // is cut to one line with an ellipsis.
                Text(
                    title,
                    Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                actions()
            }
            // Because it comes after the toolbar, fillMaxSize here takes only the height the row
            // leaves. The body gets 16dp padding at the sides, 8dp at the top and bottom, and 8dp
            // between its children.
            Column(
                Modifier.fillMaxSize().padding(16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = content,
            )
        }
    }
}
