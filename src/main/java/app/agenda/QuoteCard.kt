/*
 * Renders a quote card from a BipeQuote request and an optional selected BipeQuoteVersion. It
 * shows a header with the version label and optional status, an optional note, the version's order
 * lines, the total, the validity date and the visit link. Below those come a version-history chip
 * row, any load error, and an action row that PlainQuestion draws. Shared state arrives as
 * MutableState parameters: history toggles the chip row, id receives a chosen version number, and
 * loadError is shown here and also handed to PlainQuestion. When quote is null, the label falls
 * back to request.currentVersion and the line, total, date and visit sections are skipped.
 */
package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.agenda.FormatUtils.formatCurrency
import app.agenda.FormatUtils.formatInstantDate
import app.agenda.FormatUtils.formatOrderLine
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import java.time.Instant
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersion
import app.api.model.QuoteStatus
import app.dalbera.ui.BipeColors
import app.ui.LocalAppColors

/**
 * Of the parameters, caption, compositeKeySpan, compositeKeyAccumulator, format, created, second,
 * onViewQuoteVisit, onOpenLink and isLoading are not read here; they are only forwarded to
 * PlainQuestion.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun assayCircleAdapter(
    request: BipeQuote,
    quote: BipeQuoteVersion?,
    showStatus: Boolean,
    context: Context,
    visitLinks: Map<String, String>,
    colors: BipeColors,
    history: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    onViewQuoteVisit: () -> Unit,
    onOpenLink: (String) -> Unit,
    view: String?,
    note: Boolean,
    mode: QuoteStatus,
    caption: Function0<Unit>,
    compositeKeySpan: Function1<Int, Unit>,
    compositeKeyAccumulator: CoroutineScope,
    format: ProfileNameCache,
    created: String?,
    second: Function0<Unit>,
    id: MutableState<Int?>,
    loadError: MutableState<String?>
) {
    val t = MaterialTheme.typography
    // The version prefers the selected quote's number, so with quote null and currentVersion 3 the
    // resource is formatted with "3".
    val quoteVersionZero = stringResource(R.string.bipe_quote_version, (quote?.version ?: request.currentVersion).toString())
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.phosphor_handshake),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.accentInk
            )
            Text(
                text = "${stringResource(R.string.bipe_quote_card_title)} · $quoteVersionZero",
                modifier = Modifier.weight(1f),
                color = colors.accentInk,
                fontWeight = FontWeight.SemiBold,
                style = t.labelMedium
            )
            if (showStatus) {
                // Status ordinals in declaration order: offered, accepted, refused, expired
                val statusText = stringResource(
                    when (mode.ordinal) {
                        0 -> R.string.bipe_quote_status_offered
                        1 -> R.string.bipe_quote_status_accepted
                        2 -> R.string.bipe_quote_status_refused
                        3 -> R.string.bipe_quote_status_expired
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                // Offered uses caution ink, accepted uses verified ink, and refused and expired
                // share secondary ink. An ordinal above 3 throws during composition in both this
                // when and the one above.
                val statusColor = when (mode.ordinal) {
                    0 -> LocalAppColors.current.trustCautionInk
                    1 -> LocalAppColors.current.trustVerifiedInk
                    2, 3 -> LocalAppColors.current.inkSecondary
                    else -> throw NoWhenBranchMatchedException()
                }
                Text(text = statusText, color = statusColor, style = t.labelMedium)
            }
        }
        // The note text appears only when note is true and view is non-null.
        if (note) view?.let { noteInput -> Text(text = noteInput, color = colors.inkPrimary, style = t.titleMedium) }
        quote?.lines?.forEach { orderLine ->
            Text(text = formatOrderLine(context, orderLine), color = colors.inkPrimary, style = t.bodyMedium)
        }
        quote?.also { currentQuote ->
            Text(
                text = "${stringResource(R.string.bipe_quote_total)} · ${formatCurrency(currentQuote.totalAmountCents)}",
                color = colors.inkPrimary,
                fontWeight = FontWeight.SemiBold,
                style = t.titleSmall
            )
            // Any failure to parse validUntil as an ISO-8601 instant is caught by runCatching, and
            // the validity line is then left out instead of failing the card.
            runCatching { Instant.parse(currentQuote.validUntil) }.getOrNull()?.let { validUntil ->
                Text(
                    text = stringResource(R.string.bipe_quote_valid_until, formatInstantDate(validUntil)),
                    color = colors.inkSecondary,
                    style = t.bodySmall
                )
            }
            currentQuote.visitServiceId?.let { visitServiceId ->
                Text(
                    text = "${stringResource(R.string.bipe_quote_visit)}: ${visitLinks[visitServiceId] ?: ""}",
                    color = colors.inkSecondary,
                    style = t.bodySmall
                )
            }
        }
        // The history toggle only appears when the request has two or more versions.
        if (request.versions.size > 1) {
            // remember keeps a single toggle lambda across recompositions. Each click flips
            // history.value, which shows or hides the chip row below.
            val expandHistory = remember { { history.value = !history.value } }
            TextButton(onClick = expandHistory) {
                Text(text = stringResource(R.string.bipe_quote_history))
            }
            if (history.value) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    request.versions.forEach { version ->
                        FilterChip(
                            selected = version.version == (quote?.version ?: request.currentVersion),
                            onClick = { id.value = version.version },
                            label = { Text(text = stringResource(R.string.bipe_quote_version, version.version.toString())) }
                        )
                    }
                }
            }
        }
        // A non-null loadError is shown in danger ink above the action row.
        loadError.value?.let { error ->
            Text(text = error, color = colors.trustDangerInk, style = t.bodySmall)
        }
        FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // The arguments are passed by position, so their order must stay in step with
            // PlainQuestion's parameter order.
            PlainQuestion(
                note, mode, caption, compositeKeySpan, request, showStatus, quote,
                second, compositeKeyAccumulator, format, created, onViewQuoteVisit,
                context, isLoading, onOpenLink, loadError, colors
            )
        }
    }
}
