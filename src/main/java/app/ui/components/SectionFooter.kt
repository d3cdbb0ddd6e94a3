package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors

/** The small text under a section of a settings-like screen, in [color] or the secondary ink. */
@Composable
fun SectionFooter(text: String, color: Color = LocalAppColors.current.inkSecondary) {
    Text(
        text,
        Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp),
        color = color,
        style = MaterialTheme.typography.bodySmall,
    )
}
