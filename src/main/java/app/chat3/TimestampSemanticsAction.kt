package app.chat3

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.ui.HighlightState
import kotlin.jvm.functions.Function1

// Semantics action that exposes the full date and time of a timestamp.
class TimestampSemanticsAction(val context: Context, val timestamp: Long) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Styles 0 and 3 are DateFormat.FULL for the date and SHORT for the time. The first
        // configured locale is used.
        semantics.contentDescription = java.text.DateFormat.getDateTimeInstance(0, 3, context.resources.configuration.locales[0]).format(timestamp)
    }
}

// Draw action that fills the background with the given color while either highlight state is set.
class HighlightBackgroundAction(val state: HighlightState, val color: Long) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        // Either flag alone is enough. With both unset, nothing is drawn.
        if (state.primaryHighlight.value || state.secondaryHighlight.value) {
            scope.drawRect(Color(color.toULong()))
        }
    }
}
