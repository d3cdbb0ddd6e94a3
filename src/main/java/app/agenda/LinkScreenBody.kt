@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.linkdevice.ApprovalChoice
import app.linkdevice.LinkApproveContent
import app.linkdevice.LinkComputerContent
import app.linkdevice.LinkDeviceController
import app.linkdevice.LinkPhoneContent
import app.linkdevice.LinkWarningContent
import app.linkdevice.LoginState
import app.recovery.compose
import chat.bipe.app.R

/**
 * The link screens' page (DispatchLambda's kind 27, built alone): a back button, "Close" once the
 * sign-in is being approved and "Cancel" before, above the page of the state's step.
 */
class LinkScreenBody(
    private val onBack: () -> Unit,
    private val controller: LinkDeviceController,
    private val state: State<LoginState>,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.compose { Page() }
        } else {
            composer.skipToGroupEnd()
        }
    }

    @Composable
    private fun Page() {
        // One value is both the column's inset and the gap between its children.
        Column(Modifier.fillMaxSize().systemBarsPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            TextButton(onBack) {
                Text(stringResource(if (state.value.step == ApprovalChoice.APPROVE) R.string.bipe_app_close else R.string.bipe_app_cancel))
            }
            // The page follows the step's order: approval, the phone's code, a computer's code, the warning.
            when (state.value.step) {
                ApprovalChoice.APPROVE -> LinkApproveContent(state.value, controller, currentComposer, 0)
                ApprovalChoice.PHONE -> LinkPhoneContent(state.value, controller, currentComposer, 0)
                ApprovalChoice.COMPUTER -> LinkComputerContent(state.value, controller, currentComposer, 0)
                ApprovalChoice.WARNING -> LinkWarningContent(state.value, controller, currentComposer, 0)
            }
        }
    }
}
