/*
 * Draws one of three composable contents chosen by kind, reading the shared State text, whose
 * value is a String for kind 0 and a ClaimState2 for every other kind. Because text.value is read
 * during composition, the content recomposes whenever that state changes. Kind 0 wraps a
 * composable passed in as receiver, while the other kinds ignore the receiver and show a small
 * spinner in place of their label while the claim is busy.
 */
package app.recovery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat2.ClaimState2
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

// Composable content of the claim screens, selected by kind: the PIN dots drawn
// around the hidden text field, and the labels of the submit / pick-signature
// buttons (a spinner while busy).
class ClaimContentLambda(
    private val kind: Int,
    private val colors: BipeColors,
    private val text: State<*>,
) {

    @Composable
    operator fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                // The real text field is kept in a 1dp box; the entered length is shown as 8 dots
                @Suppress("UNCHECKED_CAST")
                val inner = receiver as @Composable () -> Unit
                Box {
                    // The inner field still composes and can take input while it occupies only
                    // 1dp; the Row declared after it in the same Box is drawn on top.
                    Box(modifier = Modifier.size(1.dp)) {
                        inner()
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Dot i is filled when i is below the entered length: with "123", dots 0
                        // to 2 use inkPrimary and dots 3 to 7 use surfaceSunken, and any entry of
                        // eight or more characters fills every dot.
                        repeat(8) { i ->
                            Box(
                                modifier = Modifier
                                    .size(14.dp)
                                    .background(
                                        if (i < (text.value as String).length) colors.inkPrimary else colors.surfaceSunken,
                                        CircleShape,
                                    ),
                            )
                        }
                    }
                }
            }
            1 -> {
                // The 18dp spinner replaces the text while busy and switches back on the next
                // recomposition after busy clears.
                if ((text.value as ClaimState2).busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = colors.inkOnAccent,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(stringResource(R.string.bipe_claim_submit))
                }
            }
            else -> {
                // Covers every kind other than 0 and 1 and differs from kind 1 only in its label
                // string.
                if ((text.value as ClaimState2).busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = colors.inkOnAccent,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(stringResource(R.string.bipe_claim_pick_signature))
                }
            }
        }
    }
}
