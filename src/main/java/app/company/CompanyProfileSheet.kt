/*
 * Shows a company's verified details in an alert dialog that the caller closes through onDismiss.
 * The title falls back to the generic company badge label when company is null. Each detail row
 * appears only when its field is non-null.
 */
package app.company

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.model.BadgePayload
import app.people.PeopleScreens
import app.ui.LocalAppColors
import chat.bipe.app.R

/** A company's verified profile: its name, legal and trade names and CNPJ, as far as [company] carries them. */
@Composable
fun CompanyProfileSheet(company: BadgePayload?, onDismiss: () -> Unit) {
    // Tapping outside and the OK button both run the same onDismiss, so either path closes the
    // dialog in one way.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
        title = { Text(company?.name ?: stringResource(R.string.bipe_badge_company)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Rows run in this fixed order; when company is null or carries none of the three
                // fields, the column is left empty under the title.
                company?.legalName?.let { PeopleScreens.showTwoLines(stringResource(R.string.bipe_badge_company_legal_name), it) }
                company?.tradeName?.let { PeopleScreens.showTwoLines(stringResource(R.string.bipe_badge_company_trade_name), it) }
                company?.cnpj?.let { PeopleScreens.showTwoLines(stringResource(R.string.bipe_badge_company_cnpj), it) }
            }
        },
        containerColor = LocalAppColors.current.surfaceBase,
    )
}
