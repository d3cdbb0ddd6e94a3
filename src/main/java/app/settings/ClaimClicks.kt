package app.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat2.ClaimViewModel
import app.chat2.ProofTarget

// The claim's proof and domains (poll/ScreenContentLambda tags 12 and 13): their clicks.

/** ActionLambda3 under the name that the claim's domains build a domain's Verify by (kind 5). */
typealias PairClick = app.agenda.ActionLambda3

/** Kind 3: the proof's text copied, its notice under the proof. */
class CopyValueClick(private val viewModel: ClaimViewModel, private val context: Context, private val text: String, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.copyToClipboard(context, text, ProofTarget)
}

/** Kind 9: a text field's new text into its [state]. */
class TextUpdate(private val state: MutableState<String>, @Suppress("unused") private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
