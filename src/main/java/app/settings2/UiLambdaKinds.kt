package app.settings2

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.currentComposer
import app.agenda.ThemedItemLambda
import app.chat2.Claim
import app.chat2.ClaimForm
import app.chat2.ClaimLoading
import app.chat2.ClaimState2
import app.chat2.ClaimViewModel
import app.chat2.FailedResult
import app.claim.ClaimSectionContent
import app.people.ClaimDetailsContent
import app.people.ItemContentLambda
import app.ui.ThemeColors

/**
 * UiLambda's body 3 built alone: the business claim page's sections, by the claim's phase. UiLambda.kt, its
 * other bodies, stays out (README); once it comes in, this file goes.
 */
class UiLambda private constructor(
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Any?,
    private val capture5: Any?,
    private val capture6: Any?,
    private val capture7: Any?,
    private val capture8: Any?,
    private val capture9: Any?,
    private val functionId: Int,
) : (Any?) -> Any? {

    /**
     * The slot order must match the casts in invoke3. The four state holders take capture1 to
     * capture4, and the context takes capture9.
     */
    constructor(
        claimState: androidx.compose.runtime.State<*>,
        colors: ThemeColors,
        viewModel: ClaimViewModel,
        formState: androidx.compose.runtime.MutableState<*>,
        context: Context,
        proofLauncher: ActivityResultLauncher<*>,
        domainsState: androidx.compose.runtime.MutableState<*>,
        onReservedAction: Function0<*>,
        withdrawState: androidx.compose.runtime.MutableState<*>
    ) : this(
        claimState, formState, domainsState, withdrawState, colors,
        viewModel, proofLauncher, onReservedAction, context, 3
    )

    override fun invoke(param: Any?): Any? {
        return when (functionId) {
            3 -> {
                invoke3(param)
            }
            else -> Unit
        }
    }

    /**
     * Emits one set of sections per claim phase. Section keys must stay unique within the list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invoke3(param: Any?): Any? {
        val claimState = capture1 as androidx.compose.runtime.State<*>
        val colors = capture5 as ThemeColors
        val viewModel = capture6 as ClaimViewModel
        val formState = capture2 as androidx.compose.runtime.MutableState<*>
        val context = capture9 as Context
        val proofLauncher = capture7 as ActivityResultLauncher<*>
        val domainsState = capture3 as androidx.compose.runtime.MutableState<*>
        val onReservedAction = capture8 as Function0<*>
        val withdrawState = capture4 as androidx.compose.runtime.MutableState<*>
        val listScope = param as androidx.compose.foundation.lazy.LazyListScope
        val phase = (claimState.value as ClaimState2).phase
        if (phase == ClaimLoading) {
            listScope.item("loading") { ThemedItemLambda(colors, 6)(this, currentComposer, 0) }
        } else if (phase is FailedResult) {
            listScope.item("failed") {
                ClaimSectionContent(phase, colors, viewModel, 27)(this, currentComposer, 0)
            }
        } else if (phase == ClaimForm) {
            listScope.item("form") {
                ClaimFormContent(colors, viewModel, formState, claimState, 11)(this, currentComposer, 0)
            }
        } else {
            // A phase outside the four handled kinds throws, so adding a phase needs a branch
            // here.
            if (phase !is Claim) throw NoWhenBranchMatchedException()
            val business = phase.claim
            listScope.item("status") {
                ItemContentLambda(18, business, claimState)(this, currentComposer, 0)
            }
            val proofKey = business.reason
            val status = business.status
            // The proof section needs both the awaiting_proof status and a non-null reason.
            if (status == "awaiting_proof" && proofKey != null) {
                listScope.item("proof") {
                    ClaimDetailsContent(colors, viewModel, context, proofKey, proofLauncher, claimState)(this, currentComposer, 0)
                }
            }
            // Domains show while awaiting proof and after verification. Withdraw, below, is shown
            // for every Claim phase.
            if (status == "awaiting_proof" || status == "verified") {
                listScope.item("domains") {
                    ClaimDetailsContent(colors, business, viewModel, context, claimState, domainsState)(this, currentComposer, 0)
                }
            }
            if (business.reservedNames.isNotEmpty()) {
                listScope.item("reserved") {
                    ItemContentLambda(19, business, onReservedAction)(this, currentComposer, 0)
                }
            }
            listScope.item("withdraw") {
                ClaimSectionContent(claimState, withdrawState, colors, 26, false)(this, currentComposer, 0)
            }
        }
        return Unit
    }
}
