/*
 * Runs one of four suspending steps on a LoginViewModel, chosen by kind. Kind 2 resumes a stored
 * invite by setting it as pending, moving to WAITING and running the claim, and otherwise just
 * reloads the rows.
 */
package app.recovery

import app.dalbera.model.SwitchFunction

// Coroutine bodies launched by LoginViewModel, selected by kind.
class ClaimCoroutine(
    private val kind: Int,
    private val viewModel: LoginViewModel,
) {

    suspend fun run() {
        when (kind) {
            0 -> viewModel.refreshRows()
            1 -> viewModel.runClaim()
            2 -> {
                // resume a stored claim if there is one
                val data = viewModel.vault.read()
                val pending = data.invite
                if (pending != null) {
                    viewModel.pendingClaim.value = pending
                    viewModel.step.value = ClaimStep.WAITING
                    viewModel.runClaim()
                } else viewModel.refreshRows()
            }
            else -> {
                // refreshRows runs only after update returns.
                viewModel.vault.update(SwitchFunction(26))
                viewModel.refreshRows()
            }
        }
    }
}
