package app.agenda

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.api.model.BipeQuote
import app.api.model.BipeQuoteLink
import app.api.model.BipeQuoteVersionInput
import app.api.model.QuoteRequest

// The forms in which app.recovery's generateQuoteLink calls the quote's link and its send.

/**
 * The link of [quote] that a customer without the app opens (BusinessLinkRequest's path), with the
 * account's token; the version picked in [selectedVersion], when there is one, goes with it.
 */
operator fun BookingApiCall.invoke(quote: BipeQuote, selectedVersion: MutableState<BipeQuoteVersionInput?>): suspend (AccountApi, String) -> Any? =
    { api, token ->
        val body = selectedVersion.value?.let { api.encodeBody(BipeQuoteVersionInput.serializer(), it) }
        api.executeRequest("POST", listOf("v1", "me", "business", "quotes", quote.id, "link"), body, token, BipeQuoteLink.serializer())
    }

/** [input] sent as the next version of [quote] (else as the first quote of [request]): BookingApiCall.submitQuoteVersion. */
fun ApiCallCoroutine(request: QuoteRequest?, quote: BipeQuote, input: BipeQuoteVersionInput): suspend (AccountApi, String) -> Any? =
    { api, token -> BookingApiCall.submitQuoteVersion(api, token, quote, input, request) }

/** Offers the quote's [link] to the share sheet, as plain text. */
fun shareQuote(context: Context, link: BipeQuoteLink) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.link)
    context.startActivity(Intent.createChooser(send, link.businessName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
