/*
 * Draws one of two composable bodies chosen by id, both built from the Int in isCompany, which
 * must be non-null or the !! throws. Id 0 is a lazy-list item that looks the Int up through
 * AppHelpers.string and shows it with showSectionHeader. Any other id is button content that shows
 * the plural thread-replies text in labelLarge, semi-bold, in the accentInk colour. Both skip the
 * group when shouldExecute refuses.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.settings2

import androidx.compose.foundation.layout.RowScope as ButtonContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import app.input.AppHelpers
import app.recovery.compose
import app.ui.LocalAppColors
import chat.bipe.app.R

class ThreadRepliesButtonContent(
    val id: Int,
    val isCompany: Int?,
) : Function3<Any?, Composer, Int, Unit> {
    override operator fun invoke(p1: Any?, p2: Composer, p3: Int) {
        when (id) {
            0 -> {
                p1 as LazyItemScope
                if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                    val text = AppHelpers.string(isCompany!!, p2)
                    p2.compose { showSectionHeader(text) }
                } else {
                    p2.skipToGroupEnd()
                }
            }

            else -> {
                p1 as ButtonContentScope
                if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                    // The count chooses the plural form and is also passed as the format argument
                    // in text form. For example, 3 picks the form for three and fills in "3".
                    val string = p2.consume(LocalContext).resources.getQuantityString(R.plurals.bipe_thread_replies, isCompany!!, isCompany.toString())
                    // The typography is read inside compose because MaterialTheme.typography can
                    // only be read during composition.
                    val textStyle = p2.compose { MaterialTheme.typography }.labelLarge
                    val weight = FontWeight.SemiBold
                    val color = p2.consume(LocalAppColors).accentInk
                    p2.compose { Text(string, color = color, fontWeight = weight, style = textStyle) }
                } else {
                    p2.skipToGroupEnd()
                }
            }
        }
    }
}
