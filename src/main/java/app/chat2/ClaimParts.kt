package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.model.BipeBusinessClaim
import app.dalbera.marks.DomainBody
import app.recovery.compose
import app.ui.LocalAppColors
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

// The business claim's names that the first commit's claim code (settings2/UiLambda body 3, CompanyBadgeLambda
// kind 0, people/ScreenLambda kinds 10 and 11, agenda/ActionLambda3 kind 5, notifications/SuspendTask kind 3)
// reads and no file holds, written from those uses.

/** The claim's phase while it loads (SuspendTask kind 3 sets it before its request), drawn as the loading row. */
val ClaimLoading: ClaimState = ClaimState.NONE

/** The claim's phase when the account has claimed no company: the CNPJ form. */
val ClaimForm: ClaimState = ClaimState.NOT_FOUND

/** The proof's part of the claim page, under which its notices show. */
data object ProofTarget : KeyStatus

/** The part whose notices show under a claimed company's rows (CompanyBadgeLambda kind 0): the CNPJ's, as the withdraw's. */
object ClaimStatusHolder {
    val phase: KeyStatus = EmoteRoom
}

/** A domain's part of the claim (ActionLambda3 kind 5). */
typealias DomainClaim = ComposableLambdas

/** The message for a failed load (SuspendTask kind 3). */
fun ClaimViewModel.errorMessage(e: Exception): Int = errorMessageFor(e)

/** Adds [domain] to the claim ({"domain": …}); the claim comes back with its TXT record to publish. */
suspend fun ClaimViewModel.addBusinessDomain(session: String, domain: String) {
    val claim = api.executeRequest(
        "POST", listOf("v1", "me", "business", "domains"), api.encodeBody(DomainBody.serializer(), DomainBody(domain)), session, BipeBusinessClaim.serializer(),
    )
    state.update { it.copy(phase = Claim(claim)) }
}

/** Asks the server to check [domain]'s TXT record; the claim comes back with the domain verified. */
suspend fun ClaimViewModel.verifyBusinessDomain(session: String, domain: String) {
    val claim = api.executeRequest("POST", listOf("v1", "me", "business", "domains", domain, "verify"), null, session, BipeBusinessClaim.serializer())
    state.update { it.copy(phase = Claim(claim)) }
}

/** A domain's Verify, as submitClaim's request (ActionLambda3 kind 5); [completion] is R8's frame, always null. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SuspendTasks(viewModel: ClaimViewModel, domain: String, completion: Continuation<*>?): suspend (String) -> Any? =
    { token -> viewModel.verifyBusinessDomain(token, domain) }

/** A claim page's section: its [title] over its [content] (a composable lambda). */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun AppScreens.ClaimSection(title: String, content: Any, composer: Composer, changed: Int) = composer.compose {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = LocalAppColors.current.inkPrimary, style = MaterialTheme.typography.titleMedium)
        (content as @Composable () -> Unit)()
    }
}

/** A claimed company's line: its [key] and its [value] ([content] is the composer). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun ProfileHeader(key: String, value: String, content: Composer, modifier: Int) = content.compose {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(key, color = LocalAppColors.current.inkSecondary)
        Text(value, color = LocalAppColors.current.inkPrimary)
    }
}

/** The claim's notice for [phase] (AppScreens.ClaimBadge), drawn with the explicit composer [content]. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun ClaimBadge(state: ClaimState2, phase: KeyStatus, content: Composer, modifier: Int) = content.compose { AppScreens.ClaimBadge(state, phase) }
