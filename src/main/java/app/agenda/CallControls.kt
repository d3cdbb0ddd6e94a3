/*
 * Draws a row of text buttons for a quote inside a FlowRow by driving the Composer directly. When
 * isEnabled is set, an accept button appears for OFFERED or EXPIRED states, and a quote button
 * appears when callback is non-null. Otherwise, an OFFERED quote with notification set and a
 * non-null version gets decline, an optional link button and join, each passed !isLoading.value.
 * Click handlers are kept in remembered slots and rebuilt only when their compared inputs change,
 * and on every path each startReplaceGroup has a matching endReplaceGroup.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import android.content.Context
import app.api.model.Quote
import app.api.model.QuoteStatus
import app.api.model.QuoteVersion
import app.quotes.QuoteJoinAction
import app.shared.BoundCallback
import app.theme.ThemeColors
import kotlinx.coroutines.CoroutineScope

/**
 * isLoading is read here on each composition and passed, with isExpanded, to QuoteJoinAction, so
 * the row and the join handler share the same state objects.
 */
class CallControls(
    val isEnabled: Boolean,
    val callState: QuoteStatus,
    val acceptAction: () -> Unit,
    val callback: ((Quote) -> Unit)?,
    val session: Quote,
    val notification: Boolean,
    val quote: QuoteVersion?,
    val declineAction: () -> Unit,
    val scope: CoroutineScope,
    val navigator: ProfileNameCache,
    val label: String,
    val joinAction: () -> Unit,
    val context: Context,
    val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    val callback2: (String) -> Unit,
    val isExpanded: androidx.compose.runtime.MutableState<Boolean>,
    val palette: ThemeColors,
) : (androidx.compose.foundation.layout.FlowRowScope, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(flowRowScope: androidx.compose.foundation.layout.FlowRowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // The body runs only when shouldExecute allows it for the changed bits; otherwise
        // skipToGroupEnd keeps this group's previous output.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // rememberedValue returns Composer.Empty for a slot that has nothing stored yet, so
            // comparing against it detects a handler that has not been built.
            val empty = androidx.compose.runtime.Composer.Empty
            if (isEnabled) {
                composer.startReplaceGroup(261032372)
                // Any state other than OFFERED or EXPIRED opens and closes an empty group, so no
                // accept button appears. For example, OFFERED takes the else branch and shows the
                // button.
                if (callState != QuoteStatus.OFFERED && callState != QuoteStatus.EXPIRED) {
                    composer.startReplaceGroup(250412144)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(261121094)
                    app.compose.ComposerCalls.textButton(
                        acceptAction,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AgendaComposables.acceptButtonContent,
                        composer,
                        805306368,
                        510,
                    )
                    composer.endReplaceGroup()
                }

                val onQuote = callback
                if (onQuote != null) {
                    composer.startReplaceGroup(-1099949565)
                    // Combined with `or`, not `||`, so both changed calls run every time; each one
                    // reads and stores its own slot, and short-circuiting would leave the later
                    // slot unvisited.
                    val inputsChanged = composer.changed(onQuote) or composer.changedInstance(session)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        // A new callback or a different session instance replaces the stored
                        // QuoteCallbackAction; otherwise the handler built earlier is reused.
                        onClick = QuoteCallbackAction(0, onQuote, session)
                        composer.updateRememberedValue(onClick)
                    }
                    app.compose.ComposerCalls.textButton(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AgendaComposables.quoteButtonContent,
                        composer,
                        805306368,
                        510,
                    )
                } else {
                    composer.startReplaceGroup(250412144)
                }
                // Closes the callback group or the empty one opened in the else; the next call
                // closes the isEnabled group opened at the start of this branch.
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            } else {
                val version = quote
                // All three conditions must hold. An EXPIRED state, notification false or a null
                // version each fall through to the empty group.
                if (callState == QuoteStatus.OFFERED && notification && version != null) {
                    composer.startReplaceGroup(261546290)
                    // Reading isLoading.value during composition subscribes this row to it, so a
                    // change recomposes the row and refreshes the flag passed to each button.
                    val declineEnabled = !isLoading.value
                    app.compose.ComposerCalls.textButton(
                        declineAction,
                        null,
                        declineEnabled,
                        null,
                        null,
                        null,
                        AgendaComposables.declineButtonContent,
                        composer,
                        805306368,
                        506,
                    )

                    val link = version.link
                    // A null link skips the link button but still opens a group, so the
                    // endReplaceGroup after this if always has a partner.
                    if (link == null) {
                        composer.startReplaceGroup(261690377)
                    } else {
                        composer.startReplaceGroup(261690378)
                        val linkEnabled = !isLoading.value
                        val inputsChanged = composer.changed(callback2) or composer.changed(link)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            // Compares both callback2 and link, so a version with a different link
                            // rebuilds the BoundCallback (built with 11) instead of keeping the
                            // old link.
                            onClick = BoundCallback(callback2, link, 11)
                            composer.updateRememberedValue(onClick)
                        }
                        app.compose.ComposerCalls.textButton(
                            onClick as () -> Unit,
                            null,
                            linkEnabled,
                            null,
                            null,
                            null,
                            AgendaComposables.versionLinkButtonContent,
                            composer,
                            805306368,
                            506,
                        )
                    }
                    composer.endReplaceGroup()

                    val joinEnabled = !isLoading.value
                    // isLoading and isExpanded are passed to QuoteJoinAction but not compared, so
                    // only a change in these six inputs rebuilds the join handler.
                    val inputsChanged = composer.changedInstance(scope) or composer.changedInstance(navigator) or composer.changed(label) or
                        composer.changedInstance(session) or composer.changed(joinAction) or composer.changedInstance(context)
                    var onJoin = composer.rememberedValue()
                    if (inputsChanged || onJoin === empty) {
                        onJoin = QuoteJoinAction(scope, isLoading, isExpanded, navigator, label, session, joinAction, context)
                        composer.updateRememberedValue(onJoin)
                    }
                    // Unlike the other buttons, which use static AgendaComposables content, this
                    // content is a composableLambda under a fixed key wrapping
                    // PaletteContent(palette, 3).
                    app.compose.ComposerCalls.textButton(
                        onJoin as () -> Unit,
                        null,
                        joinEnabled,
                        null,
                        null,
                        null,
                        androidx.compose.runtime.internal.composableLambda(composer, 1528103562, true, PaletteContent(palette, 3)),
                        composer,
                        805306368,
                        506,
                    )
                } else {
                    composer.startReplaceGroup(250412144)
                }
                // Closes either the OFFERED group or the empty group opened when the condition
                // failed.
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
