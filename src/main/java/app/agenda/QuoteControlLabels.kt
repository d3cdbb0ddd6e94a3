package app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.api.model.BipeQuoteVersion
import chat.bipe.app.R

/** The labels of a quote's controls (CallControls). */
private val accept: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_chat_bar_accept)) }
private val answer: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_quote_answer)) }
private val refuse: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_chat_bar_refuse)) }
private val openLink: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_open)) }

val AgendaComposables.acceptButtonContent get() = accept
val AgendaComposables.quoteButtonContent get() = answer
val AgendaComposables.declineButtonContent get() = refuse
val AgendaComposables.versionLinkButtonContent get() = openLink

/** A quote version's web link: the account server's versions carry none (their fields are BipeQuoteVersion's), so no link button shows. */
internal val BipeQuoteVersion.link: String? get() = null
