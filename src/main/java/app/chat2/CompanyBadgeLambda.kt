/*
 * Renders a company's claim details in a composition: an icon-and-title row, labelled CNPJ and
 * registry lines, an active or inactive status line, the month the registry was checked, and then
 * a claim badge. The constructor stores its arguments in untyped fields, and invoke casts them
 * back before drawing. Optional lines appear only when their source value is non-null or parses.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.model.BusinessClaim
import app.compose.ComposerCalls
import app.dalbera.marks.BadgeVerifier.formatCnpj
import app.recovery.compose
import app.dalbera.archive.ArchiveStatus
import app.ui.AppColors
import chat.bipe.app.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Composable lambda with two forms: kind 0 draws the company claim details,
 * kind 1 recomposes [ItemRow] with the captured arguments.
 */
class CompanyBadgeLambda : (Composer, Int) -> Unit {
    /**
     * Selects the branch in invoke, and the only constructor sets it to 0.
     */
    val kind: Int
    /**
     * first, second, third and fourth hold the claim, claim state, icon status and colors as Any,
     * so the constructor and the casts in invoke must agree on which slot holds which value.
     */
    val first: Any
    val second: Any
    val third: Any
    val key: Long
    val number: Int
    val fourth: Any

    constructor(
        company: BusinessClaim,
        claimState: ClaimState2,
        icon: ArchiveStatus,
        key: Long,
        titleRes: Int,
        colors: AppColors,
    ) {
        kind = 0
        first = company
        second = claimState
        third = icon
        this.key = key
        number = titleRes
        fourth = colors
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val company = first as BusinessClaim
                val claimState = second as ClaimState2
                val icon = third as ArchiveStatus
                val titleRes = number
                val colors = fourth as AppColors
                // The first argument is false when the low two bits of changed equal 2; for
                // example, changed = 6 gives 6 and 3 = 2. When shouldExecute returns false,
                // skipToGroupEnd keeps the previously emitted group.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.compose { Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The painter comes from the icon's resource id, with no content
                        // description and a 22 dp size; key is passed straight to the icon call.
                        ComposerCalls.icon(ComposerCalls.painterResource(icon.iconRes, composer), null, Modifier.size(22.dp), key, composer, 432, 0)
                        ComposerCalls.text(
                            ComposerCalls.stringResource(titleRes, composer), null, colors.accentFill.value.toLong(), 0L, null, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                        )
                    } }
                    val cnpj = company.cnpj
                    // The CNPJ line is left out when the claim has no CNPJ.
                    if (cnpj != null) {
                        ProfileHeader(ComposerCalls.stringResource(R.string.bipe_badge_company_cnpj, composer), formatCnpj(cnpj), composer, 0)
                    }
                    val registry = company.registry
                    if (registry != null) {
                        val active = registry.active
                        ProfileHeader(ComposerCalls.stringResource(R.string.bipe_badge_company_legal_name, composer), registry.legalName, composer, 0)
                        val tradeName = registry.tradeName
                        if (tradeName != null) {
                            ProfileHeader(ComposerCalls.stringResource(R.string.bipe_badge_company_trade_name, composer), tradeName, composer, 0)
                        }
                        // The status text and its color both follow active, using accentFill when
                        // active and inkSecondary otherwise.
                        ComposerCalls.text(
                            ComposerCalls.stringResource(
                                if (active) R.string.bipe_claim_registry_active else R.string.bipe_claim_registry_inactive,
                                composer,
                            ),
                            null, (if (active) colors.accentFill else colors.inkSecondary).value.toLong(), 0L, null, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                        )
                        // checkedMonth is given a day of 01 so LocalDate.parse can read it; any
                        // parse failure gives null and the checked line is omitted.
                        val date = try {
                            LocalDate.parse("${registry.checkedMonth}-01")
                        } catch (_: Throwable) {
                            null
                        }
                        if (date != null) {
                            // LLLL is the standalone month name, formatted in the device's default
                            // locale.
                            ProfileHeader(
                                key = ComposerCalls.stringResource(R.string.bipe_badge_company_checked, composer),
                                value = DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()).format(date),
                                content = composer,
                                modifier = 0,
                            )
                        }
                    }
                    // The badge is drawn whenever the body runs, with or without registry data.
                    ClaimBadge(claimState, phase = ClaimStatusHolder.phase, content = composer, modifier = 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
