package app.chat3

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.ui.HighlightState
import kotlin.jvm.functions.Function1

// Semantics action that exposes the full date and time of a timestamp.
class TimestampSemanticsAction(val context: Context, val timestamp: Long) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Styles 0 and 3 are DateFormat.FULL for the date and SHORT for the time. The first
        // configured locale is used.
        d4.y_2.c(semantics, java.text.DateFormat.getDateTimeInstance(0, 3, context.resources.configuration.locales[0]).format(timestamp))
    }
}

// Draw action that fills the background with the given color while either highlight state is set.
class HighlightBackgroundAction(val state: HighlightState, val color: Long) : Function1<f3.d_2, Unit> {
    override fun invoke(scope: f3.d_2) {
        // Either flag alone is enough. With both unset, nothing is drawn.
        if (state.primaryHighlight.value || state.secondaryHighlight.value) {
            f3.d_2.s(scope, color, 0L, 0L, 0.0f, 126)
        }
    }
}
