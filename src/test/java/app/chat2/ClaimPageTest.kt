package app.chat2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.matrix.AccountSession
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServer
import standin.server.AccountServerRule
import standin.server.signedInSession

/** A company account's claim, opened from the trust card of its You tab (the first commit's claim page over the account server's stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class ClaimPageTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    private val api by lazy { AccountApi("https://api.messenger.example") }

    private fun waitFor(matcher: SemanticsMatcher) = rule.waitUntil(30_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: Int) = rule.onNodeWithText(app.getString(text)).performClick()

    /** Signs the company [session] in to the app and taps its trust card's CNPJ step. */
    private fun openTheClaim(session: AccountSession): MainActivity {
        app.matrixClient.activateAccount(session)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(hasText(app.getString(R.string.bipe_tab_you)))
        tap(R.string.bipe_tab_you)
        waitFor(hasText(app.getString(R.string.bipe_trust_step_cnpj)))
        tap(R.string.bipe_trust_step_cnpj)
        return activity
    }

    /** Claims the business [cnpj] for [session], opens its claim page and picks [signature] as the proof. */
    private fun pickTheSignature(session: AccountSession, cnpj: String, signature: File): MainActivity {
        runBlocking { api.executeRequest<Unit>("POST", listOf("v1", "me", "business"), """{"cnpj":"$cnpj"}""", session.accessToken!!, null) }
        val activity = openTheClaim(session)
        waitFor(hasText(app.getString(R.string.bipe_claim_pick_signature)))
        tap(R.string.bipe_claim_pick_signature)
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(signature))) }
        return activity
    }

    @Test
    fun aCompanyClaimsItsCnpjFromTheTrustCardAndWithdrawsIt() {
        // Another company holds this CNPJ.
        runBlocking { api.executeRequest<Unit>("POST", listOf("v1", "me", "business"), """{"cnpj":"11.222.333/0001-81"}""", signedInSession(api, "rui@example.org", "company").accessToken!!, null) }
        val session = runBlocking { signedInSession(api, "eva@example.org", "company") }
        openTheClaim(session)
        waitFor(hasTestTag("claim-cnpj"))
        rule.onNodeWithTag("claim-cnpj").performTextInput("11.222.333/0001-81")
        tap(R.string.bipe_claim_submit)
        waitFor(hasText(app.getString(R.string.bipe_claim_cnpj_taken)))
        rule.onNodeWithTag("claim-cnpj").performTextReplacement("11.444.777/0001-61")
        tap(R.string.bipe_claim_submit)
        // The claim waits for the company's proof: its status, then the proof's section.
        waitFor(hasText(app.getString(R.string.bipe_claim_status_awaiting_proof)))
        rule.onNodeWithText(app.getString(R.string.bipe_claim_proof_ecnpj)).assertExists()
        rule.onNode(hasScrollToKeyAction()).performScrollToKey("withdraw")
        tap(R.string.bipe_claim_withdraw)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_claim_withdraw)) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(R.string.bipe_claim_withdraw)) and hasAnyAncestor(isDialog())).performClick()
        waitFor(hasTestTag("claim-cnpj"))
        assertNull(runBlocking { api.getBusiness(session.accessToken!!) })
    }

    @Test
    fun aClaimSendsItsProofAndVerifiesADomainWhoseRecordIsPublished() {
        val session = runBlocking { signedInSession(api, "gil@example.org", "company") }
        // The proof: a signature file picked is sent, and refused, as no e-CNPJ signer is trusted by the stand-in.
        val signature = File(app.cacheDir, "claim.p7s").apply { writeBytes(byteArrayOf(0x30, 0x03, 0x02, 0x01, 0x01)) }
        val activity = pickTheSignature(session, "11.444.777/0001-61", signature)
        waitFor(hasText(app.getString(R.string.bipe_claim_signature_invalid)))
        // A domain typed as an address is added as its bare host, with the TXT record to publish.
        rule.onNode(hasScrollToKeyAction()).performScrollToKey("domains")
        rule.onNode(hasSetTextAction()).performTextInput("https://www.padaria.example/contato")
        tap(R.string.bipe_claim_add_domain)
        waitFor(hasText("padaria.example"))
        // The record isn't published yet: the server refuses; once it is, the domain is verified.
        val verify = rule.onNodeWithText(app.getString(R.string.bipe_claim_verify))
        verify.performScrollTo().performClick()
        waitFor(hasText(app.getString(R.string.bipe_claim_rejected)))
        val domain = runBlocking { api.getBusiness(session.accessToken!!) }!!.domains.single()
        AccountServer.publishTxt(domain.txtName!!, domain.txtValue!!)
        verify.performScrollTo().performClick()
        waitFor(hasText(app.getString(R.string.bipe_claim_domain_verified)))
        // Back on the You tab, the trust card counts the CNPJ and the domain as done.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(hasText(app.getString(R.string.bipe_trust_progress, "3", "5")))
    }

    /** A picked signature file that can't be read is told under the proof, instead of nothing happening. */
    @Test
    fun aSignatureFileThatCantBeReadIsTold() {
        val session = runBlocking { signedInSession(api, "ivo.proof@example.org", "company") }
        pickTheSignature(session, "11.555.666/0001-22", File(app.cacheDir, "missing.p7s"))
        waitFor(hasText(app.getString(R.string.bipe_error_generic)))
    }
}
