/*
 * Renders one numbered row of the trust checklist and makes the row tappable as a button when it
 * has an action to run.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.dalbera.model.TrustProfile
import app.dalbera.model.VerificationStep

/**
 * Content of one step of the trust checklist; the captured values are fields.
 */
class ClaimItemContent(
    private val hasPrimaryAction: Boolean,
    private val primaryAction: (() -> Unit)?,
    private val secondaryAction: (() -> Unit)?,
    private val itemIndex: Int,
    private val claimItems: VerificationStep,
    private val trustProfile: TrustProfile
) {
    @Composable
    operator fun invoke() {
        val isCompany = trustProfile.isCompany
        // The primary action is used only when hasPrimaryAction is true and the action is
        // non-null; otherwise the secondary action is used, which may itself be null.
        val action = if (hasPrimaryAction && primaryAction != null) primaryAction else secondaryAction
        // With no action, the row is drawn without the clickable wrapper, so it is not exposed as
        // a button.
        if (action != null) {
            Box(
                modifier = Modifier.clickable(role = Role.Button, onClick = action)
            ) {
                // Step numbers are one-based, so itemIndex 0 is shown as step 1.
                TrustStepItem(itemIndex + 1, claimItems, isCompany)
            }
        } else {
            TrustStepItem(itemIndex + 1, claimItems, isCompany)
        }
    }
}
