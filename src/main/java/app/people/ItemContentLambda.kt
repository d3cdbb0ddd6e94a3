package app.people

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.agenda.BookingActionContent
import app.api.model.BusinessClaim
import app.chat2.ClaimState2
import app.chat2.CompanyBadgeLambda
import app.dalbera.archive.ArchiveStatus
import app.recovery.compose
import app.ui.LocalAppColors
import app.ui.buttons.TertiaryButton
import chat.bipe.app.R

/**
 * Two sections of the claim page (settings2/UiLambda body 3), as list items over the claimed [business]:
 * kind 18 its status, the claimed company's rows (CompanyBadgeLambda kind 0) under a verified seal or a
 * waiting one, with the claim's notices ([third] is the claim's state); kind 19 its reserved names, and
 * the button that asks for them ([third], the page's action).
 */
class ItemContentLambda(private val kind: Int, private val business: BusinessClaim, private val third: Any?) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (composer as Composer).compose {
        val colors = LocalAppColors.current
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (kind == 18) {
                val verified = business.status == "verified"
                val icon = if (verified) ArchiveStatus.SEAL_CHECK else ArchiveStatus.SEAL_WARNING
                val tint = if (verified) colors.trustVerifiedInk else colors.trustCautionInk
                val title = if (verified) R.string.bipe_badge_company else R.string.bipe_claim_status_awaiting_proof
                CompanyBadgeLambda(business, (third as State<*>).value as ClaimState2, icon, tint.value.toLong(), title, colors)(currentComposer, 0)
            } else {
                Text(stringResource(R.string.bipe_claim_reserved_body), color = colors.inkSecondary)
                business.reservedNames.forEach { Text(it, color = colors.inkPrimary) }
                TertiaryButton(onClick = third as () -> Unit) { BookingActionContent(27)(this) }
            }
        }
    }
}
