package app.agenda

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.api.model.QuoteRequest
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/** QuoteCardContent's title and TimelineLazyItemLambda's card colours in the app's palette. */
internal val BipeColors.title get() = inkPrimary
internal val BipeColors.surface get() = surfaceRaised

/** A quote request card's summary: when it was asked for. */
@Composable
internal fun QuoteRequestSummary(request: QuoteRequest) = renderRequestedAt(request)

@Composable
internal fun OpenQuoteLabel() = Text(stringResource(R.string.bipe_app_open))

@Composable
internal fun QuoteActionLabel() = Text(stringResource(R.string.bipe_quote_answer))
