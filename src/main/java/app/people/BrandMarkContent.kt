/*
 * Renders the brand marks as one column: for each mark an optional label, a seal caption, and then
 * either a verified row with the formatted CNPJ or an "unchecked" note, with one closing body text
 * after all marks. Framed and Content draw the same tree, Framed only adding text selection.
 * Verification comes from verificationRepository, while checkedMapState serves as the trigger that
 * makes each mark's status be looked up again.
 */
package app.people

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.marks.BadgeVerifier
import app.dalbera.marks.BipeBrandMark
import app.dalbera.marks.BrandCheckResult
import app.dalbera.marks.VerificationRepository
import app.dalbera.marks.VerifiedState
import app.dalbera.ui.BipeColors
import androidx.compose.foundation.text.selection.SelectionContainer
import chat.bipe.app.R

/**
 * checkedMapState is never shown directly; its value only keys the cached repository lookup, so a
 * new check result refreshes every mark.
 */
internal class BrandMarkContent(
    private val marks: List<BipeBrandMark>,
    private val colors: BipeColors,
    private val context: android.content.Context,
    private val checkedMapState: State<Map<String, BrandCheckResult>>,
    private val verificationRepository: VerificationRepository,
) {
    @Composable
    fun Framed() {
        // This shows the same content inside a SelectionContainer, so that its text can be selected.
        SelectionContainer {
            Content()
        }
    }

    @Composable
    fun Content() {
        Column(
            modifier = Modifier.testTag("brand-mark"),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each mark gets its own inner Column; the outer 12dp spacing separates marks from
            // each other and from the closing body text.
            marks.forEach { mark ->
                val label = mark.labelFor(context)
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    val brand = mark.brand
                    val cnpj = mark.cnpj
                    // When labelFor gives null, the mark starts directly with the seal caption.
                    if (label != null) {
                        Text(
                            text = label,
                            style = MaterialTheme.typography.titleSmall,
                            color = colors.inkPrimary,
                        )
                    }
                    Text(
                        text = stringResource(R.string.bipe_brand_mark_brand_seal),
                        style = MaterialTheme.typography.labelSmall,
                        color = colors.inkSecondary,
                    )
                    // Reading the value during composition subscribes this composable to the
                    // state, so storing a new map recomposes it.
                    val results = checkedMapState.value
                    // The lookup re-runs only when the map stops being equal to the previous one
                    // or the brand differs; otherwise the cached status is reused across
                    // recompositions.
                    val result = remember(results, brand) {
                        verificationRepository.getCompanyStatus(brand)
                    }
                    // Verified only when the checked company is the one this mark names.
                    if (result is VerifiedState && result.payload.cnpj == cnpj) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.phosphor_seal_check),
                                contentDescription = null,
                                tint = colors.trustVerifiedInk,
                                modifier = Modifier.size(16.dp),
                            )
                            // Joins the localized caption, a space and the CNPJ as formatted by
                            // BadgeVerifier.
                            Text(
                                text = stringResource(R.string.bipe_badge_company_cnpj) + " " +
                                    BadgeVerifier.formatCnpj(cnpj),
                                style = MaterialTheme.typography.bodyLarge,
                                color = colors.inkPrimary,
                            )
                        }
                    } else {
                        // Reached for any non-verified status and also for a verified status whose
                        // CNPJ differs from the mark's.
                        Text(
                            text = stringResource(R.string.bipe_brand_mark_brand_unchecked),
                            style = MaterialTheme.typography.bodyMedium,
                            color = colors.inkSecondary,
                        )
                    }
                }
            }
            // Shown once after the loop, so it still appears when marks is empty.
            Text(
                text = stringResource(R.string.bipe_brand_mark_body),
                style = MaterialTheme.typography.bodySmall,
                color = colors.inkSecondary,
            )
        }
    }
}
