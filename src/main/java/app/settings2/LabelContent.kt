package app.settings2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A badge's label: the count as text (app.account.BadgeContent shows it for a positive count). */
@Composable
fun LabelContent(count: Int) {
    Text(count.toString())
}
