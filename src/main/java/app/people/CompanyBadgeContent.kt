/*
 * Renders the company verification section of a profile as a Compose column. It shows a heading
 * from the brand check result, then any registry lines from that result, then label/value rows
 * from the verified payload, and finally an explanatory paragraph. The paragraph changes depending
 * on whether an organisation seal is present and where it comes from. Instances built with
 * caseIndex 0 add no layout of their own: they wrap a copy built with caseIndex 1 in a
 * SelectionContainer so that the user can select the rendered text.
 */
package app.people

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import androidx.compose.foundation.text.selection.SelectionContainer
import app.dalbera.marks.BadgeVerifier
import app.dalbera.marks.ContentLauncher
import app.dalbera.marks.BrandCheckResult
import app.dalbera.marks.VerifiedState
import app.dalbera.ui.BipeColors

/**
 * caseIndex chooses between the selectable wrapper (0) and the actual content (any other value).
 * The other fields are only passed through to rendering calls.
 */
internal class CompanyBadgeContent(
    private val chatState: BrandCheckResult,
    private val context: Context,
    private val colors: BipeColors,
    private val sealHolder: VerifiedState?,
    private val caseIndex: Int,
) {

    @Composable
    fun Content() {
        // The nested instance is built with caseIndex 1 so it draws the content instead of
        // wrapping again. The return stops the column from also being drawn outside the selection
        // container.
        if (caseIndex == 0) {
            SelectionContainer {
                CompanyBadgeContent(chatState, context, colors, sealHolder, 1).Content()
            }
            return
        }

        Column(
            modifier = Modifier.testTag("company-seal"),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // If ContentLauncher gives no description for this result, the generic company badge
            // string is used instead.
            val description = ContentLauncher.badgeDescription(chatState, context)
                ?: stringResource(R.string.bipe_badge_company)
            Text(
                text = description,
                color = colors.inkPrimary,
                style = MaterialTheme.typography.titleSmall,
            )

            val badge = PeopleScreens.toBadgeState(chatState)
            // The source note at the end of this block is tied to the registry lines, so it
            // appears only when at least one line is listed.
            if (badge.lines.isNotEmpty()) {
                for (line in badge.lines) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The danger flag belongs to the whole badge, not to single lines. When it
                        // is set, every row gets the warning icon and red semibold text.
                        if (badge.danger) {
                            Icon(
                                painter = painterResource(R.drawable.phosphor_warning_circle),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = colors.trustDangerInk,
                            )
                        }
                        // Lines are matched by the ordinal of their key. Ordinals 0, 1 and 4 fill
                        // their string with line.arg, and a null arg becomes an empty string.
                        // Ordinals 2 and 3 use fixed text, and any ordinal above 4 throws.
                        val body = when (line.key.ordinal) {
                            0 -> context.getString(R.string.bipe_cvm_registered, line.arg ?: "")
                            1 -> context.getString(R.string.bipe_cvm_cancelled, line.arg ?: "")
                            2 -> context.getString(R.string.bipe_cvm_no_registration)
                            3 -> context.getString(R.string.bipe_cvm_bank_note)
                            4 -> context.getString(R.string.bipe_cvm_stop_order, line.arg ?: "")
                            else -> throw NoWhenBranchMatchedException()
                        }
                        Text(
                            text = body,
                            color = if (badge.danger) colors.trustDangerInk else colors.inkPrimary,
                            fontWeight = if (badge.danger) FontWeight.SemiBold else null,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
                Text(
                    text = stringResource(R.string.bipe_cvm_source),
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // None of the rows or the closing paragraph below are drawn unless sealHolder and its
            // payload are both non-null.
            val state = sealHolder?.payload
            if (state != null) {
                val issuer = state.issuerName
                // A seal counts only when toScheme returns a scheme that has a non-null orgId. A
                // scheme without an orgId is handled the same as having no seal.
                val seal = state.toScheme()?.takeIf { it.orgId != null }
                // For the legal-name row, issuerName takes precedence. Without it, a seal shows
                // legalName, falling back to name. If there is neither a seal nor an issuerName,
                // no legal-name row appears.
                if (seal != null && issuer == null) {
                    PeopleScreens.showTwoLines(
                        stringResource(R.string.bipe_badge_company_legal_name),
                        state.legalName ?: state.name,
                    )
                }
                if (issuer != null) {
                    PeopleScreens.showTwoLines(
                        stringResource(R.string.bipe_badge_company_legal_name),
                        issuer,
                    )
                }
                seal?.orgId?.let {
                    PeopleScreens.showTwoLines(stringResource(R.string.bipe_badge_org_id), it)
                }
                if (seal != null) {
                    PeopleScreens.showTwoLines(
                        stringResource(R.string.bipe_badge_seal_country),
                        seal.countryName(),
                    )
                }
                if (seal != null) {
                    state.issuer.let {
                        PeopleScreens.showTwoLines(stringResource(R.string.bipe_badge_seal_issuer), it)
                    }
                }
                state.tradeName?.let {
                    PeopleScreens.showTwoLines(stringResource(R.string.bipe_badge_company_trade_name), it)
                }
                state.cnpj?.let {
                    PeopleScreens.showTwoLines(
                        stringResource(R.string.bipe_badge_company_cnpj),
                        BadgeVerifier.formatCnpj(it),
                    )
                }
                // The "-01" suffix turns a year-month string into the first day of that month, so
                // it can be shown as month name and year. If parsing fails, the row is skipped
                // without any error.
                state.checkedMonth?.let { month ->
                    val date = runCatching { LocalDate.parse(month + "-01") }.getOrNull()
                    if (date != null) {
                        PeopleScreens.showTwoLines(
                            stringResource(R.string.bipe_badge_company_checked),
                            date.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault())),
                        )
                    }
                }
                // exp is read as epoch seconds and shown as a long localized date in the device's
                // time zone. This row is always present when a payload exists.
                PeopleScreens.showTwoLines(
                    stringResource(R.string.bipe_badge_company_valid_until),
                    Instant.ofEpochSecond(state.exp).atZone(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
                )

                // With no seal, the company text is shown. A seal whose country is "BR" gets the
                // organisation text. Any other country gets the organisation text followed by a
                // blank line and the foreign note.
                val bodyText = if (seal == null) {
                    stringResource(R.string.bipe_badge_company_body)
                } else if (seal.country == "BR") {
                    stringResource(R.string.bipe_badge_org_body)
                } else {
                    stringResource(R.string.bipe_badge_org_body) + "\n\n" +
                        stringResource(R.string.bipe_badge_foreign_body)
                }
                Text(
                    text = bodyText,
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
