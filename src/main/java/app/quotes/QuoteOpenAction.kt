package app.quotes

import androidx.compose.runtime.MutableState
import app.api.model.QuoteRequest

/** The open button of a quote request card (kind 4): the request [title] asked for becomes the one shown ([state]). */
class QuoteOpenAction(private val request: QuoteRequest, private val title: String, private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<QuoteRequest?>).value = request
    }
}
