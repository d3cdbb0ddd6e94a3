/*
 * Composable content with two layouts, picked by which constructor built it. The
 * colors/title/request constructor sets mode 0 and draws a quote card with a title, a summary, an
 * open button and an optional action button. The modifier/content/overlay constructor sets mode 1
 * and wraps the content in a Box whose global position is reported into quoteState, with the
 * overlay drawn above it. Fields are stored untyped and cast back in invoke by mode, so each
 * constructor must fill them in the shape its branch expects.
 */
package app.agenda

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.api.model.QuoteRequest
import app.layout.LayoutStateUpdate
import app.overlay.QuoteOverlay
import app.quotes.QuoteOpenAction
import app.theme.QuoteColors

internal class QuoteCardContent {
    private val mode: Int
    private val quoteState: MutableState<*>
    /**
     * Holds QuoteColors in mode 0 and a Modifier in mode 1. titleOrContent, extra and action
     * likewise hold title or content, request or overlay, and onAction or onDismiss.
     */
    private val payload: Any?
    private val titleOrContent: Any?
    private val extra: Any?
    private val action: Function<*>?

    constructor(modifier: Modifier, quoteState: MutableState<*>, content: @Composable () -> Unit, overlay: QuoteOverlay, onDismiss: () -> Unit) {
        // Any mode other than 0 takes the Box branch of invoke.
        mode = 1
        payload = modifier
        this.quoteState = quoteState
        titleOrContent = content
        extra = overlay
        action = onDismiss
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                val colors = payload as QuoteColors
                val title = titleOrContent as String
                val request = extra as QuoteRequest
                // A null action hides the second button.
                val onAction = action as ((QuoteRequest) -> Unit)?
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(text = title, color = colors.title, style = MaterialTheme.typography.titleMedium)
                    QuoteRequestSummary(request)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Keyed by request and title, so a new open action is built when either
                        // one changes.
                        val open = remember(request, title) { QuoteOpenAction(request, title, quoteState, 4) }
                        TextButton(onClick = open, content = { OpenQuoteLabel() })
                        if (onAction != null) {
                            val act = remember(onAction, request) { { onAction(request) } }
                            TextButton(onClick = act, content = { QuoteActionLabel() })
                        }
                    }
                }
            }
            else -> {
                // Built once for this call site, with the quoteState captured at that time.
                val onPositioned = remember { LayoutStateUpdate(quoteState, 0) }
                val modifier = (payload as Modifier).onGloballyPositioned(onPositioned)
                val content = titleOrContent as @Composable () -> Unit
                val overlay = extra as QuoteOverlay
                val onDismiss = action as () -> Unit
                // propagateMinConstraints passes the Box's minimum size on to the content and the
                // overlay.
                Box(
                    modifier = modifier,
                    propagateMinConstraints = true,
                ) {
                    content()
                    // Drawn after the content, so the overlay sits on top of it in the Box.
                    overlay.Content(onDismiss)
                }
            }
        }
    }

    constructor(colors: QuoteColors, title: String, request: QuoteRequest, onAction: ((QuoteRequest) -> Unit)?, quoteState: MutableState<*>) {
        // Mode 0 selects the quote-card branch of invoke.
        mode = 0
        payload = colors
        titleOrContent = title
        extra = request
        action = onAction
        this.quoteState = quoteState
    }
}
