package app.chat3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.actions.textSecondary
import app.ui.LocalAppColors

/** A row of the requests list ([RoomListItemContent]): a chat request, as its subtitle block (ComposableBlock kind 14) reads it. */
typealias InviteInfo = ChatRequestSummary

/** The line under a request row's name, as its subtitle block gives it. */
class RowSubtitle(val text: String)

object RowSubtitleViews {
    @Composable
    fun show(subtitle: RowSubtitle, roomId: String) {
        Text(subtitle.text, Modifier.testTag("row-subtitle-$roomId"), LocalAppColors.current.textSecondary, maxLines = 1)
    }
}
