package app.claim

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.agenda.BookingActionContent
import app.agenda.LabelContent
import app.chat2.AppScreens
import app.chat2.ClaimState2
import app.chat2.ClaimViewModel
import app.chat2.ComposableLambdas
import app.chat2.ConnectAction
import app.chat2.DomainInputAction
import app.chat2.KeyStatus
import app.recovery.compose
import app.ui.LocalAppColors
import app.ui.buttons.TertiaryButton
import chat.bipe.app.R

// The names that the claim's domains and proof (poll/ScreenContentLambda tags 12 and 13) read, as the
// claim's own classes (ClaimViewModel's state, its parts, its submits) and labels.

typealias ClaimUiState = ClaimState2

/** A domain's part of the claim page (null: the field where a domain is added). */
typealias DomainTarget = ComposableLambdas

/** A domain's TXT name or value copied (ConnectAction: kinds 0 and 1). */
typealias CopyRecordClick = ConnectAction

/** The proof's part of the claim page. */
val ProofTarget: KeyStatus = app.chat2.ProofTarget

/** The domain typed in [input] added to the claim: DomainInputAction kind 1. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun AddDomainClick(viewModel: ClaimViewModel, input: MutableState<String>, kind: Int) = DomainInputAction(viewModel, input as MutableState<Any?>, kind)

object ClaimScreens {
    /** A button's label: the string [id]. */
    private fun label(id: Int): ComposableLambda = (@Composable { _: RowScope -> Text(stringResource(id)) }) as ComposableLambda

    val verifyLabel = label(R.string.bipe_claim_verify)
    val addDomainLabel = label(R.string.bipe_claim_add_domain)
    val openLabel = label(R.string.bipe_claim_open)

    /** "Copy text" (BookingActionContent's last kind). */
    val copyLabel = (@Composable { _: RowScope -> BookingActionContent(29)(Unit) }) as ComposableLambda

    /** The domain field's placeholder (LabelContent kind 25). */
    @Suppress("UNCHECKED_CAST")
    val domainPlaceholder = composableLambdaInstance(R.string.bipe_claim_domain_placeholder, true, LabelContent(25, 0.toByte())) as @Composable () -> Unit

    /** A record's [label] and [value], with a Copy that runs [onCopy]. */
    @Suppress("UNUSED_PARAMETER")
    fun copyRow(label: String, value: String, onCopy: () -> Unit, composer: Composer, changed: Int) = composer.compose {
        Column(Modifier.fillMaxWidth()) {
            Text(label, color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.bodySmall)
            Row {
                Text(value, Modifier.weight(1f), color = LocalAppColors.current.inkPrimary)
                TertiaryButton(onClick = onCopy) { BookingActionContent(28)(this) }
            }
        }
    }

    /** The claim's notice for [target], if it has one (AppScreens.ClaimBadge). */
    @Suppress("UNUSED_PARAMETER")
    fun statusMessage(state: ClaimState2, target: KeyStatus, composer: Composer, changed: Int) = composer.compose { AppScreens.ClaimBadge(state, target) }
}
