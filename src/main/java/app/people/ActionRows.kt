package app.people

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors
import app.ui.icons.AppIcon

/**
 * One tappable row of a list: [icon], [title] and an optional [subtitle]; [danger] draws it in the
 * danger colour. The screens' icon rows (the hand-compiled ones call it through their own names).
 */
@Composable
fun ActionRow(icon: AppIcon, title: String, subtitle: String?, danger: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val ink = if (danger) colors.trustDangerInk else colors.inkPrimary
    ListItem(
        headlineContent = { Text(title, color = ink) },
        modifier = Modifier.clickable(onClick = onClick),
        supportingContent = subtitle?.let { { Text(it, color = colors.inkSecondary) } },
        leadingContent = { Icon(painterResource(icon.drawableRes), null, Modifier.size(24.dp), tint = if (danger) ink else colors.glyphPrimary) },
    )
}
