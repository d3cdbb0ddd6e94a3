/*
 * Draws a 14dp icon and a small label side by side, 4dp apart and centred vertically. Both are
 * tinted with the same colour.
 */
package app.people

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.icons.AppIcon

/** A small icon before a one-line label, both in [color] (the ended brand-mark notice). */
@Composable
fun showIconLabel(icon: AppIcon, label: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // The icon has no content description, so only the label text is announced.
        Icon(painterResource(icon.drawableRes), contentDescription = null, modifier = Modifier.size(14.dp), tint = color)
        // maxLines = 1 cuts a longer label down to a single line.
        Text(label, color = color, maxLines = 1, style = MaterialTheme.typography.labelSmall)
    }
}
