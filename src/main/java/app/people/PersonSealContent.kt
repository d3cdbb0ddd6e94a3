/*
 * Returns composable content that shows a person's seal as label and value pairs in a scrollable,
 * selectable column. The rows are the verified name, the localized scheme, an optional country and
 * issuer, the checked and valid-until times, and an explanatory text. One derived country value
 * decides three things: the country row, the issuer row and the extra foreign note. The caller's
 * formatSendDate turns both timestamps into text.
 */
package app.people

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.marks.BipePersonProof
import app.api.BipeUtils
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

internal fun personSealContent(
    identity: BipePersonProof,
    ctx: Context,
    formatSendDate: (Long?) -> String,
    theme: BipeColors,
): @Composable () -> Unit = {
    SelectionContainer {
        // rememberScrollState keeps the scroll position across recompositions, and spacedBy puts
        // 10 dp between rows.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val verifiedLabel = stringResource(R.string.bipe_badge_verified)
            val certificate = identity.payload
            PeopleScreens.showTwoLines(verifiedLabel, certificate.name)
            PeopleScreens.showTwoLines(stringResource(R.string.bipe_person_seal_scheme), BipeUtils.getLocalizedString(identity.scheme, ctx))
            // Seals from "BR" show no country or issuer rows
            val country = certificate.toScheme()?.takeIf { it.country != "BR" }
            // country is null either when toScheme returns null or when the country is "BR"; both
            // cases hide the row.
            if (country != null) {
                PeopleScreens.showTwoLines(stringResource(R.string.bipe_badge_seal_country), country.countryName())
            }
            if (country != null) {
                val issuer = certificate.issuerName
                // The issuer row needs both a kept country and a non-null issuerName.
                if (issuer != null) {
                    PeopleScreens.showTwoLines(stringResource(R.string.bipe_badge_seal_issuer), issuer)
                }
            }
            // iat and exp pass through unchanged, so formatSendDate must handle null.
            PeopleScreens.showTwoLines(stringResource(R.string.bipe_person_seal_checked), formatSendDate(certificate.iat))
            PeopleScreens.showTwoLines(stringResource(R.string.bipe_person_seal_valid_until), formatSendDate(certificate.exp))
            val body = stringResource(R.string.bipe_person_seal_body)
            // With no country the body shows alone; otherwise the foreign note follows after one
            // blank line.
            val foreignNote = if (country != null) {
                "\n\n" + stringResource(R.string.bipe_badge_foreign_body)
            } else {
                ""
            }
            Text(
                body + foreignNote,
                color = theme.inkSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
