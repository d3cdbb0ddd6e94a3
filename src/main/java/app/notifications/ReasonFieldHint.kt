@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.notifications

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.dalbera.ui.BipeColors
import app.recovery.compose
import app.timeline.MessageReport

/**
 * The first commit's ScreenContentLambda kind 17 alone (app/notifications/ScreenContentLambda.kt,
 * out: its other layouts are declared nowhere): the decoration of the message report's reason field
 * (people.ScreenLambda kind 7), its placeholder [thirdCapture] in [secondCapture]'s secondary ink
 * while the report's reason is empty, under the field itself. This file goes when that one comes in.
 */
class ScreenContentLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            17 -> {
                val report = firstCapture as MessageReport
                val colors = secondCapture as BipeColors
                val placeholder = thirdCapture as String
                val inner = p1 as (Composer, Int) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changedInstance(inner)) 4 else 2) else changed
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (report.reason.isEmpty()) {
                        composer.startReplaceGroup(1279982448)
                        composer.compose { Text(placeholder, color = colors.inkSecondary, style = MaterialTheme.typography.bodyLarge) }
                    } else {
                        composer.startReplaceGroup(1263457898)
                    }
                    composer.endReplaceGroup()
                    inner(composer, dirty and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
