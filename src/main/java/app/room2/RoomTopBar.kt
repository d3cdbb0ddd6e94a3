/*
 * Draws the room pages' shared top bar as one row of a back button, a title and optional trailing
 * actions, tinted from the app's colour set.
 */
package app.room2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors
import chat.bipe.app.R

/** A room page's top bar: back, the [title], then its [actions] at the end. */
@Composable
fun RoomTopBar(
    title: String,
    onBack: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)? = null,
    modifier: Modifier? = null,
) {
    val colors = LocalAppColors.current
    // A null modifier falls back to a plain Modifier, so the row always fills the width with 4dp
    // padding.
    Row((modifier ?: Modifier).fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.bipe_app_back), tint = colors.inkPrimary)
        }
        // Weight 1 gives the title whatever space the back button and actions leave, so a long
        // title ends in an ellipsis on one line.
        Text(title, Modifier.weight(1f), color = colors.inkPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
        actions?.invoke(this)
    }
}
