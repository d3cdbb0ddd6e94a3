/*
 * Each selection first clears the shared app error and then writes startState and target, which
 * callers observe.
 */
package app.chat3

import androidx.compose.runtime.MutableState
import app.account.ConversationsViewModel
import app.account.SectionTab
import app.chat.SignupStart

/** Modo 0: abre o cadastro com o [SignupStart] recebido; senão abre a sala recebida na aba Conversas. */
class SelectionHandler(
    private val mode: Int,
    private val viewModel: ConversationsViewModel,
    private val startState: MutableState<Any?>,
    private val target: MutableState<Any?>,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                viewModel.appContainer.error.value = null
                // Here p1 must be a SignupStart, or the cast throws; target is set to true.
                startState.value = p1 as SignupStart; target.value = true
            }
            else -> {
            viewModel.appContainer.error.value = null
            viewModel.selectTab(SectionTab.CONVERSAS)
            // Here p1 must be a roomId String; startState is reset to an empty list.
            startState.value = emptyList<Any>(); target.value = p1 as String
            }
        }
    }
}
