/*
 * Builds the trust checklist for an account and publishes it as a nullable TrustProfile state.
 * setProfile stores the account summary. When the user or the company flag changes, it drops the
 * cached claim and account type and cancels any pending load. For the signed-in company account,
 * it then launches a load of the business claim. updateChecklist rebuilds the whole profile from
 * the summary, claim and account type each time it runs, so it runs once at once and again when
 * the claim arrives.
 */
package app.chat2

import app.account.AccountSummary
import app.api.model.ApiClient
import app.api.model.BusinessClaim
import app.dalbera.model.AccountType
import app.trust.model.ReactionSender
import app.dalbera.model.ReadReceipt
import app.dalbera.model.RoomCache
import app.dalbera.model.TrustProfile
import app.dalbera.model.VerificationStep
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VerificationViewModel(
    private val scope: CoroutineScope,
    val session: AccountSession,
    private val api: ApiClient,
) {
    /**
     * Null means no account is shown; setProfile(null) resets it to null.
     */
    private val uiState = MutableStateFlow<TrustProfile?>(null)
    val uiStateFlow: StateFlow<TrustProfile?> = uiState.asStateFlow()
    private var profile: AccountSummary? = null
    private var claimData: BusinessClaim? = null
    private var accountType: AccountType? = null
    private var profileJob: Job? = null

    private fun updateChecklist() {
        // Without a stored summary nothing is published.
        val account = profile ?: return
        val isCompany = account.isCompany
        // Each missing profile field adds one entry: a blank display name, a null or empty handle,
        // or a null avatar. The profile step is DONE only when the list is empty.
        val missingReactions = buildList {
            if (account.displayName.isBlank()) {
                add(ReactionSender.DISPLAY_NAME)
            }
            if (account.handle.isNullOrEmpty()) {
                add(ReactionSender.HANDLE)
            }
            if (account.avatarUrl == null) {
                add(ReactionSender.AVATAR)
            }
        }
        val identitySteps = listOf(
            VerificationStep(RoomCache.ACCOUNT, ReadReceipt.DONE),
            VerificationStep(RoomCache.PROFILE, if (missingReactions.isEmpty()) ReadReceipt.DONE else ReadReceipt.TODO)
        )
        val proofSteps = if (isCompany) {
            val proofSubmitted = claimData?.status == "awaiting_proof" || claimData?.status == "verified"
            val proofVerified = claimData?.status == "verified"
            val hasVerifiedDomain = claimData?.domains.orEmpty().any { it.verifiedAt != null }
            listOf(
                VerificationStep(RoomCache.CNPJ, if (proofSubmitted) ReadReceipt.DONE else ReadReceipt.TODO),
                VerificationStep(RoomCache.PROOF, if (proofVerified) ReadReceipt.DONE else ReadReceipt.TODO),
                VerificationStep(RoomCache.DOMAIN, if (hasVerifiedDomain) ReadReceipt.DONE else ReadReceipt.TODO)
            )
        } else {
            listOf(
                VerificationStep(RoomCache.EMAIL, ReadReceipt.COMING_SOON),
                VerificationStep(RoomCache.PIX, ReadReceipt.COMING_SOON),
                VerificationStep(
                    RoomCache.GOVBR,
                    if (accountType == AccountType.GOVBR) ReadReceipt.DONE else ReadReceipt.COMING_SOON
                )
            )
        }
        // The published list puts the three proof steps before the two identity steps.
        uiState.value = TrustProfile(isCompany, proofSteps + identitySteps, missingReactions)
    }

    internal fun setProfile(summary: AccountSummary?) {
        val previous = profile
        profile = summary
        if (summary == null) {
            uiState.value = null
            return
        }
        val kind = summary.isCompany
        val userId = summary.userId
        // Cached claim data survives only when the same user keeps the same company flag; in that
        // case the rebuild below reuses it.
        if (previous == null || previous.userId != userId || previous.isCompany != kind) {
            claimData = null
            accountType = null
            profileJob?.cancel()
            if (kind && userId == session.userId) {
                // Loads the business claim of the signed-in company account.
                profileJob = scope.launch {
                    claimData = session.accessToken()?.let { api.getBusiness(it) }
                    updateChecklist()
                }
            } else if (!kind && userId == session.userId) {
            }
        }
        updateChecklist()
    }
}
