/*
 * Shows a badge with the count's label when count is positive, an empty badge when count is zero
 * or negative and showEmpty is set, otherwise nothing.
 */
package app.account

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import app.settings2.LabelContent

@Composable
internal fun BoxScope.BadgeContent(
    count: Int,
    showEmpty: Boolean,
) {
    if (count > 0) {
        Badge { LabelContent(count) }
    } else if (showEmpty) {
        Badge()
    }
}
