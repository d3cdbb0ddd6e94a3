package app.recovery

import android.content.Context
import android.view.View
import app.agenda.ApiCallCoroutine
import app.agenda.BookingApiCall
import app.agenda.FormatUtils
import app.agenda.ProfileNameCache
import app.agenda.shareQuote
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.ApiException
import app.api.model.Quote
import app.api.model.QuoteRequest
import app.api.model.QuoteVersionInput
import app.api.model.ServerFailure
import app.api.performHaptic
import app.matrix.AccountSession
import app.dalbera.ui.FeedbackType
import chat.bipe.app.R
import java.util.concurrent.CancellationException

/**
 * Sends the recovery alert. With the new UI, runs onMarkRecovered instead.
 */
internal suspend fun sendAlert(
    useNewUi: Boolean,
    emailLocal: String,
    view: View,
    onAlertSent: () -> Unit,
    onMarkRecovered: suspend () -> Unit,
    session: AccountSession,
    accountApi: AccountApi,
    sending: androidx.compose.runtime.MutableState<SendStatus>,
    sentEmail: androidx.compose.runtime.MutableState<String?>,
    emailError: androidx.compose.runtime.MutableState<String?>,
    sendError: androidx.compose.runtime.MutableState<Throwable?>,
) {
    // The new UI never calls the API here; it only runs onMarkRecovered and resets sending.
    if (useNewUi) {
        RecoveryScreens.runAndResetSending(onMarkRecovered, sending)
        return
    }
    try {
        // The token is passed to the retry policy as a provider rather than fetched up front.
        AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { token ->
            accountApi.sendRecoveryAlert(token, emailLocal)
        }
        // Feedback and state changes happen only once the call returns without throwing.
        performHaptic(view, FeedbackType.Success)
        sentEmail.value = emailLocal
        sending.value = SendStatus.SENT
        onAlertSent()
    } catch (ex: ApiException) {
        // A bad request with reason "pin" is handled like the new UI path, not shown as an email
        // error. Exceptions that are not ApiException propagate to the caller.
        if (ex is ServerFailure && ex.code == AgendaErrorCode.BAD_REQUEST && ex.reason == "pin") {
            RecoveryScreens.runAndResetSending(onMarkRecovered, sending)
            return
        }
        RecoveryScreens.applyEmailError(emailError, sending, sendError, ex)
    }
}

/**
 * With the new UI, requests the quote link and shares it; otherwise only sends the request.
 * Closes with true on success.
 */
internal suspend fun generateQuoteLink(
    useNewUi: Boolean,
    context: Context,
    profileNameCache: ProfileNameCache,
    quote: Quote,
    selectedVersion: androidx.compose.runtime.MutableState<QuoteVersionInput?>,
    request: QuoteRequest,
    versionInput: QuoteVersionInput,
    generatingLink: androidx.compose.runtime.MutableState<Boolean>,
    error: androidx.compose.runtime.MutableState<String?>,
    onClose: (Boolean) -> Unit,
) {
    try {
        if (useNewUi) {
            val link = profileNameCache.collectWithRetry(BookingApiCall(quote, selectedVersion))
            shareQuote(context, link)
        } else {
            profileNameCache.collectWithRetry(ApiCallCoroutine(request, quote, versionInput))
        }
        // Reached only on success; on failure the error is shown and the caller is not closed.
        onClose(true)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        error.value = FormatUtils.errorMessage(context, ex, R.string.bipe_quote_error)
    }
    // Cleared on both success and failure, but skipped when cancellation is rethrown.
    generatingLink.value = false
}
