/*
 * Draws the company-claim form as a function object: a title, a one-line CNPJ field bound to
 * [formState], a submit button and the claim badge below it. Each keystroke writes the whole new
 * text into [formState], and that recomposes the field and checks again whether the button is
 * enabled.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.agenda.LabelContent
import app.api.normalizeBusinessTaxId
import app.chat2.AppScreens
import app.chat2.ClaimState2
import app.chat2.ClaimViewModel
import app.chat2.DomainInputAction
import app.chat2.EmoteRoom
import app.recovery.ClaimContentLambda
import app.recovery.compose
import app.ui.ThemeColors
import app.ui.buttons.PrimaryButton
import chat.bipe.app.R

/**
 * The claim page's form (settings2/UiLambda body 3, while the account has claimed no company), kind 11:
 * the CNPJ typed in [formState], submitted through DomainInputAction kind 0 once it reads as a CNPJ and
 * the claim isn't busy (the button's label is ClaimContentLambda kind 1), and the CNPJ's notices.
 */
class ClaimFormContent(
    private val colors: ThemeColors,
    private val viewModel: ClaimViewModel,
    private val formState: MutableState<*>,
    private val claimState: State<*>,
    @Suppress("unused") private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The scope and changed arguments are ignored; composer must be a Composer or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (composer as Composer).compose {
        // The field reads form.value as a String, so [formState] must hold a String.
        val form = formState as MutableState<Any?>
        // Reading claimState.value inside composition makes a change of claim state recompose this
        // body.
        val state = claimState.value as ClaimState2
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.bipe_trust_step_cnpj), color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
            OutlinedTextField(
                form.value as String, { form.value = it }, Modifier.fillMaxWidth().testTag("claim-cnpj"), singleLine = true,
                label = composableLambdaInstance(R.string.bipe_badge_company_cnpj, true, LabelContent(24, 0.toByte())) as @androidx.compose.runtime.Composable () -> Unit,
            )
            // Enabled is worked out again on every recomposition: with busy false and text that
            // normalizeBusinessTaxId returns null for, the button stays disabled.
            PrimaryButton(DomainInputAction(viewModel, form, 0), enabled = !state.busy && normalizeBusinessTaxId(form.value as String) != null) {
                ClaimContentLambda(1, colors, claimState)(this)
            }
            // The badge is drawn whether or not the claim is busy.
            AppScreens.ClaimBadge(state, EmoteRoom)
        }
    }
}
