/*
 * Click handler that turns the quote line drafts into request lines, computes the validity end and
 * passes the payload to AlertSendCoroutine on the given scope. Before launching, it sets sending
 * to true and clears error. The coroutine also receives those two states, along with draft, quote,
 * request and onSent.
 */
package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.agenda.FormatUtils.parseMoney
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersionInput
import app.api.model.QuoteLineInput
import app.api.model.QuoteRequest
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendQuoteFunction(
    private val items: SnapshotStateList<QuoteLineDraft>,
    private val scope: CoroutineScope,
    private val sending: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val validUntil: MutableState<LocalDate>,
    private val note: MutableState<String>,
    private val isRevision: Boolean,
    private val ctx: Context,
    private val host: ProfileNameCache,
    private val onSent: (String) -> Unit,
    private val draft: MutableState<BookingView?>,
    val quote: BipeQuote?,
    val request: QuoteRequest?,
) : Function0<Unit> {
    override operator fun invoke() {
        sending.value = true
        error.value = null
        val lines = ArrayList<QuoteLineInput>(items.size)
        for (next in items) {
            val inputId = next.valueName
            val priceText = next.valueValue
            // A draft with a chosen item id is sent by that id; one without is sent under its
            // trimmed custom name. In both cases a missing quantity defaults to 1.0 and an
            // unparseable price defaults to 0 cents.
            val cents = if (inputId != null) {
                QuoteLineInput(
                    itemId = inputId,
                    quantity = next.quantityValue() ?: 1.0,
                    unitAmountCents = parseMoney(priceText) ?: 0L,
                )
            } else {
                QuoteLineInput(
                    name = next.customName.trim(),
                    quantity = next.quantityValue() ?: 1.0,
                    unitAmountCents = parseMoney(priceText) ?: 0L,
                )
            }
            lines.add(cents)
        }
        // The quote stays valid through the last instant of the chosen day in the device zone.
        // LocalTime.MAX is 23:59:59.999999999; truncation drops the fraction, and the result is
        // printed as a UTC instant. So in a zone at UTC+2 it reads 21:59:59Z on that same date.
        val validUntilIso = ZonedDateTime.of(validUntil.value, LocalTime.MAX, ZoneId.systemDefault()).toInstant().truncatedTo(ChronoUnit.SECONDS).toString()
        val payload = BipeQuoteVersionInput(lines, validUntilIso, note.value)
        val coroutine = AlertSendCoroutine(
            isRevision,
            ctx,
            host,
            onSent,
            payload,
            draft,
            quote,
            request,
            error,
            sending,
            null,
        )
        // launch does not wait, so invoke returns while sending is still true.
        scope.launch(block = coroutine)
    }
}
