package app.people

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.text.Spannable
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.agenda.AgendaComposables
import app.agenda.AgendaFormat
import app.agenda.BackScaffoldBody
import app.agenda.BookingActionClick
import app.agenda.BookingActions
import app.agenda.BookingState
import app.agenda.BookingViewModel
import app.agenda.ReminderButtonLabel
import app.agenda.ServiceChipLabel
import app.agenda.ServiceForm
import app.agenda.ServiceSelect
import app.agenda.TrustCardClick
import app.agenda.TrustCardSlot
import app.compose.AppButtons
import app.callbacks.SelectSlotAction
import app.chats.ChatListAction
import app.chats.ChatListComponents
import app.chats.ChatTab
import app.chats.RecentSearches
import app.chats.RecentSearchesClear
import app.chats.SearchUiState
import app.content.SlotLabel
import app.details.DetailsComponents
import app.forms.FormCallbacks
import app.forms.FormComposableLambda
import app.icons.BipeIcon
import app.lambdas.ShowMoreAction
import app.messages.BubbleComponents
import app.messages.MessageComposableLambda
import app.messages.MessageItem
import app.model.AppointmentStatus
import app.model.InviteError
import app.model.ServiceOption
import app.model.SlotDay
import app.model.TimeSlot
import app.model.VerificationSummary
import app.moderation.ModerationAction
import app.moderation.ModerationLabels
import app.navigation.AppNavigator
import app.navigation.BooleanStateAction
import app.network.NetworkStatus
import app.profile.ProfileUiState
import app.screens.ScreenUiState
import app.semantics.SemanticsLambda
import app.settings.ReleaseNote
import app.settings.SettingsComponents
import app.settings.SettingsComposables
import app.settings.SettingsRetryAction
import app.settings.VersionInfo
import app.sheets.SheetAction
import app.sheets.SheetContents
import app.sheets.SheetForms
import app.sheets.SheetMode
import app.sheets.SheetViewModel
import app.dalbera.ui.BipeColors
import app.dalbera.ui.ChatScreenType
import app.trust.TrustProgress
import app.verification.TrustProgressFraction
import app.verification.VerificationComponents
import app.verification.VerificationUiState
import chat.bipe.app.R
import h2.ga_2
import h2.h4_2
import h2.j4_2
import h2.k4_2
import h2.m7_2
import h2.ma_2
import h2.na_2
import h2.r7_2
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/** Composable and callback bodies selected by [lambdaIndex], each using the two captured values. */
class ScreenComposableLambda(
    @JvmField val lambdaIndex: Int,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
) : xe.f_2<Any?, Any?, Any?, Any?> {

    /**
     * Index 17. Shows the text label for the captured AppointmentStatus in the link color of the
     * captured BipeColors. The label text comes from AgendaFormat.statusLabel as a string resource
     * resolved through the composer.
     */
    private fun statusButtonLabel(scope: Any?, composer: Any?, flags: Any?): Any {
        val status = capturedFirst as AppointmentStatus
        val colors = capturedSecond as BipeColors
        val composer = composer as k2.r_2
        val changed = flags as Int
        // composer.R gets bit 0 of the flags and whether the flags masked with 0x11 differ from
        // 16. For example, flags 16 give (0, false) and flags 17 give (1, true). When R returns
        // false the body is replaced by composer.U. Every composable body below uses the same
        // test.
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val label = n3.c_2.u0(AgendaFormat.statusLabel(status), composer)
            val color = colors.link
            ga_2.b(label, androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f), color, 0L, null, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 18. Reads the holder's value with getValue on each run, so the summary is drawn with
     * whatever VerificationUiState the holder has at that moment.
     */
    private fun verificationSummaryItem(scope: Any?, composer: Any?, flags: Any?): Any {
        val summary = capturedFirst as VerificationSummary
        val uiState = capturedSecond as k2.r2_2
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            VerificationComponents.summary(summary, uiState.getValue() as VerificationUiState, composer, 0)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 19. Draws only summary.items with the captured click handler. The rest of the summary
     * is drawn by index 18.
     */
    private fun verificationItemsItem(scope: Any?, composer: Any?, flags: Any?): Any {
        val summary = capturedFirst as VerificationSummary
        val onClick = capturedSecond as xe.a_2
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            VerificationComponents.items(summary.items, onClick, composer, 0)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 20. Builds a card whose slots come from TrustCardSlot indices 7, 8 and 9 and from
     * MessageComposableLambda index 24. That last slot is the only one that gets the captured
     * progress.
     */
    private fun trustCardItem(scope: Any?, composer: Any?, flags: Any?): Any {
        val onOpen = capturedFirst as TrustCardClick
        val progress = capturedSecond as TrustProgress
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            // Colors come from app.ui.LocalAppColors, not from a captured value. This card
            // therefore follows the local theme at the point of use.
            val colors = composer.j(app.ui.LocalAppColors) as BipeColors
            // The card colors are derived only from cardBackground of the locally provided colors.
            val cardColors: j4_2 = k4_2.a(colors.cardBackground, composer, 510)
            val surface = ChatScreenType.CHAT_TIMELINE
            // The card modifier is built from the string "trust-card" and from onOpen, which is
            // the card's click handler.
            val cardModifier = androidx.compose.foundation.a_2.d(
                androidx.compose.ui.platform.a_2.a(w2.o_2.a, "trust-card"),
                false, null, null, onOpen, 15
            )
            // Each slot is wrapped by s2.h_2.d under a fixed integer key. Changing a key changes
            // the slot's identity between runs.
            h2.q4_2.a(
                s2.h_2.d(-2034667432, TrustCardSlot(colors, 7), composer), cardModifier, null,
                s2.h_2.d(-851049867, MessageComposableLambda(24, progress, colors), composer),
                s2.h_2.d(-1888166444, TrustCardSlot(colors, 8), composer),
                s2.h_2.d(1369684275, TrustCardSlot(colors, 9), composer), cardColors, 0.0f, 0.0f, composer,
                224262, 388
            )
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 21. Draws a full-width column holding a progress bar over a text line that counts
     * completed steps against all steps.
     */
    private fun trustProgressItem(scope: Any?, composer: Any?, flags: Any?): Any {
        val colors = capturedFirst as BipeColors
        val progress = capturedSecond as TrustProgress
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val modifierCompanion = w2.o_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 16f
            )
            val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
            // Emits the column layout node.
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = w2.a_2.c(composer, columnModifier)
            val factory = v3.j_2.b
            composer.d0()
            // composer.S selects composer.k(factory) or composer.n0(). The k2.b_2.D calls that
            // follow set the measure policy, local map and materialized modifier in that order.
            // The composer.p(true) after the text closes this node, so the opening and closing
            // must stay paired.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            k2.b_2.D(measurePolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setCompositeKeyHash = v3.j_2.g
            // The composite key hash is written only when composer.S is true or the stored value
            // differs from the current hash.
            if (composer.S || composer.O() != compositeKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            k2.b_2.D(materialized, composer, v3.j_2.d)
            val barColor = colors.progress
            val trackColor = colors.track
            val barModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
            // The fraction callback is rebuilt only when composer.h(progress) reports a change or
            // no value has been stored yet. This keeps one TrustProgressFraction for each distinct
            // progress.
            val progressChanged = composer.h(progress)
            var fraction = composer.O()
            if (progressChanged || fraction == k2.m_2.a) {
                fraction = TrustProgressFraction(progress, 0)
                composer.k0(fraction)
            }
            m7_2.c(fraction as xe.a_2, barModifier, barColor, trackColor, 0, 0.0f, null, composer, 48, 112)
            // Both counts are passed as strings. For example, 2 completed out of 5 steps gives the
            // arguments "2" and "5" to the bipe_trust_progress format.
            val label = n3.c_2.v0(
                R.string.bipe_trust_progress,
                arrayOf<Any>(progress.completedCount().toString(), progress.steps.size.toString()), composer
            )
            val textColor = colors.textSecondary
            val style = (composer.j(na_2.a) as ma_2).k
            ga_2.b(label, androidx.compose.foundation.layout.a_2.q(modifierCompanion, 0.0f, 8f, 0.0f, 0.0f, 13),
                textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528)
            composer.p(true)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 22. The first argument is the back action. It is passed both to the scaffold and into
     * BackScaffoldBody together with the captured navigator and screen state.
     */
    private fun backNavigationContent(scope: Any?, composer: Any?, flags: Any?): Any {
        val navigator = capturedFirst as AppNavigator
        val screenState = capturedSecond as ScreenUiState
        val back = scope as xe.a_2
        val composer = composer as k2.r_2
        var changed = flags as Int
        // When flags bits 1 and 2 are clear, this adds 4 if composer.h(back) is true and 2
        // otherwise. For example, flags 0 with a changed back action become 4, and 4 masked with
        // 0x13 is 4, not 18, so the body runs.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.h(back)) 4 else 2)
        }
        if (composer.R(changed and 1, (changed and 0x13) != 18)) {
            // Forwards only the back action's bits ((changed and 0xe)) plus 0x30 as the scaffold's
            // flags.
            AgendaComposables.backScaffold(
                back, s2.h_2.d(-74103709, BackScaffoldBody(navigator, screenState, back), composer), composer,
                (changed and 0xe) or 0x30
            )
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 23. The three arguments are a span style, a start index and an end index. The Typeface
     * resolved from the style's font fields is applied to capturedFirst over start to end.
     */
    private fun applyTypefaceSpan(spanStyleArg: Any?, startArg: Any?, endArg: Any?): Any {
        val spannable = capturedFirst as Spannable
        val intrinsicsHolder = capturedSecond as c2.e1_2
        val spanStyle = spanStyleArg as g4.f0_2
        val start = startArg as Int
        val end = endArg as Int
        val fontFamily = spanStyle.f
        val requestedWeight = spanStyle.c
        // A null weight falls back to k4.k_2.O. A null style gives 0 and a null synthesis gives
        // 65535, so resolution always receives concrete values.
        val fontWeight = requestedWeight ?: k4.k_2.O
        val fontStyle = spanStyle.d
        val styleValue = if (fontStyle != null) fontStyle.a else 0
        val synthesis = spanStyle.e
        val synthesisValue = if (synthesis != null) synthesis.a else 65535
        val intrinsics = intrinsicsHolder.N as o4.c_2
        // The font is resolved by the resolver held in intrinsics.Q from family, weight, style and
        // synthesis.
        val result = (intrinsics.Q as k4.e_2).b(fontFamily, fontWeight, styleValue, synthesisValue)
        val typeface: Typeface
        // A k4.s_2 result gives its Typeface directly from M. Any other result is wrapped with the
        // previously stored intrinsics.V, becomes the new V, and the Typeface is read from the
        // wrapper's N.
        if (result !is k4.s_2) {
            // Mutable results are remembered so a later font load can invalidate the text.
            val previous = intrinsics.V
            val tracker = a9.r_2(result, previous)
            intrinsics.V = tracker
            typeface = tracker.N as Typeface
        } else {
            typeface = result.M as Typeface
        }
        // The span is built by j4.b_2 from 1 and the typeface. The range end is exclusive by
        // Spannable convention.
        spannable.setSpan(j4.b_2(1, typeface), start, end, 33)
        return je.a0_2.a
    }

    /**
     * Index 24. Shows a header with a left caret. The title is the groups label only for
     * ChatTab.GRUPOS and the chat list title for any other tab.
     */
    private fun chatListHeaderItem(scope: Any?, composer: Any?, flags: Any?): Any {
        val tab = capturedFirst as ChatTab
        val state = capturedSecond as k2.a1_2
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val icon = BipeIcon.CARET_LEFT
            val title = n3.c_2.u0(
                if (tab == ChatTab.GRUPOS) R.string.bipe_tab_groups else R.string.bipe_app_chat_list_title, composer
            )
            // composer.f(state) is the only key for the back callback. ChatListAction index 11 is
            // rebuilt only when the state holder changes.
            val stateChanged = composer.f(state)
            var onBack = composer.O()
            if (stateChanged || onBack == k2.m_2.a) {
                onBack = ChatListAction(state, 11)
                composer.k0(onBack)
            }
            ChatListComponents.header(icon, title, null, null, onBack as xe.a_2, composer, 6, 12)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 25. Draws a row with the recent-searches title and a clear button.
     */
    private fun recentSearchesHeaderItem(scope: Any?, composer: Any?, flags: Any?): Any {
        val colors = capturedFirst as BipeColors
        val search = capturedSecond as SearchUiState
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val rowModifier = androidx.compose.foundation.layout.a_2.q(
                androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f), 16f, 8f, 4f, 0.0f, 8
            )
            val verticalAlignment = w2.c_2.W
            val measurePolicy = i1.f1_2.a(i1.i_2.a, verticalAlignment, composer, 48)
            // Emits the row layout node.
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = w2.a_2.c(composer, rowModifier)
            val factory = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            k2.b_2.D(measurePolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setCompositeKeyHash = v3.j_2.g
            if (composer.S || composer.O() != compositeKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            k2.b_2.D(materialized, composer, v3.j_2.d)
            val title = n3.c_2.u0(R.string.bipe_search_recent, composer)
            val style = (composer.j(na_2.a) as ma_2).m
            val color = colors.primary
            if (!(1.0f > 0.0)) {
                j1.a_2.a("invalid weight; must be greater than zero")
            }
            // The weight of 1 with fill true lets the title take the width left over by the clear
            // button.
            ga_2.b(title, LayoutWeightElement(1.0f, true), color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                style, composer, 0, 0, 65528)
            val recentSearches = search.recentSearches
            // The clear action is a function reference to clear on the current recentSearches. It
            // is rebuilt when composer.h reports a different list object, so it never targets a
            // replaced list.
            val searchesChanged = composer.h(recentSearches)
            var onClear = composer.O()
            if (searchesChanged || onClear == k2.m_2.a) {
                val clearReference = RecentSearchesClear(
                    0, recentSearches, RecentSearches::class.java, "clear", "clear()V", 0, 0, 0
                )
                composer.k0(clearReference)
                onClear = clearReference
            }
            r7_2.i((onClear as df.e_2) as xe.a_2, null, false, null, null, null, ChatListComponents.clearLabel,
                composer, 805306368, 510)
            composer.p(true)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 26. Draws a full-width column with 24 units of padding and fills it according to the
     * captured SheetMode.
     */
    private fun bottomSheetContent(scope: Any?, composer: Any?, flags: Any?): Any {
        val mode = capturedFirst as SheetMode
        val viewModel = capturedSecond as SheetViewModel
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val baseModifier = i1.c_2.l(androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f))
            val padding = 24f
            val columnModifier = androidx.compose.foundation.layout.a_2.q(
                androidx.compose.foundation.layout.a_2.o(baseModifier, padding, 0.0f, 2), 0.0f, 0.0f, 0.0f, padding, 7
            )
            val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
            // Emits the column layout node.
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = w2.a_2.c(composer, columnModifier)
            val factory = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            k2.b_2.D(measurePolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setCompositeKeyHash = v3.j_2.g
            if (composer.S || composer.O() != compositeKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            k2.b_2.D(materialized, composer, v3.j_2.d)
            // Ordinal 0 shows the form, 1 shows request details with a close action, and 2 shows a
            // confirmation with dismiss and confirm actions. Any other ordinal throws the value
            // built by g.a_2.d.
            val ordinal = mode.ordinal
            if (ordinal != 0) {
                val empty = k2.m_2.a
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw g.a_2.d(1467764152, composer, false)
                    }
                    // Each branch calls composer.a0 with its own key and ends with
                    // composer.p(false). Adding a branch needs the same pairing.
                    composer.a0(1467773035)
                    val firstChanged = composer.h(viewModel)
                    var onDismiss = composer.O()
                    if (firstChanged || onDismiss == empty) {
                        onDismiss = SheetAction(viewModel, 2)
                        composer.k0(onDismiss)
                    }
                    val dismissAction = onDismiss as xe.a_2
                    // Dismiss and confirm are stored one after the other, each keyed on the view
                    // model. They use SheetAction indices 2 and 3, so their order here must stay
                    // fixed.
                    val secondChanged = composer.h(viewModel)
                    var onConfirm = composer.O()
                    if (secondChanged || onConfirm == empty) {
                        onConfirm = SheetAction(viewModel, 3)
                        composer.k0(onConfirm)
                    }
                    SheetContents.confirmation(viewModel, dismissAction, onConfirm as xe.a_2, composer, 0)
                    composer.p(false)
                } else {
                    composer.a0(1467768590)
                    // The request is read from the view model on each run and is not kept between
                    // runs.
                    val request = viewModel.request
                    val viewModelChanged = composer.h(viewModel)
                    var onClose = composer.O()
                    if (viewModelChanged || onClose == empty) {
                        onClose = SheetAction(viewModel, 1)
                        composer.k0(onClose)
                    }
                    SheetContents.requestDetails(request, onClose as xe.a_2, composer, 0)
                    composer.p(false)
                }
            } else {
                composer.a0(1467765975)
                SheetForms.form(viewModel, composer, 0)
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 27. Passes the captured navigator and profile state straight to the details header.
     */
    private fun detailsHeaderItem(scope: Any?, composer: Any?, flags: Any?): Any {
        val navigator = capturedFirst as AppNavigator
        val profile = capturedSecond as ProfileUiState
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            DetailsComponents.header(navigator, profile, composer, 0)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Index 28. The text color is primary only for ModerationAction.UNBAN, and danger for every
     * other action.
     */
    private fun moderationActionLabel(scope: Any?, composer: Any?, flags: Any?): Any {
        val action = capturedFirst as ModerationAction
        val colors = capturedSecond as BipeColors
        val composer = composer as k2.r_2
        val changed = flags as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            ga_2.b(n3.c_2.u0(ModerationLabels.labelFor(action), composer), null,
                if (action == ModerationAction.UNBAN) colors.primary else colors.danger, 0L, null, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Dispatches on lambdaIndex. Indices 0 to 16 run inline, 17 to 28 go to the private bodies
     * above, and every other value takes the invite branch at the end. All cases return Unit
     * except index 11, which returns the chosen Float bound.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        val modifierCompanion = w2.o_2.a
        val empty = k2.m_2.a
        val unit = je.a0_2.a
        return when (lambdaIndex) {
            // Index 0. Shows a notifications row with a bell icon. The click callback is rebuilt
            // when composer.f reports a change in either the navigation function or the route.
            0 -> {
                val onNavigate = capturedFirst as xe.c_2<*, *>
                val route = capturedSecond as String
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val icon = BipeIcon.BELL
                    val title = n3.c_2.u0(R.string.bipe_settings_notifications, composer)
                    val inputsChanged = composer.f(onNavigate) or composer.f(route)
                    var onClick = composer.O()
                    if (inputsChanged || onClick == empty) {
                        onClick = NavigateAction(onNavigate, route, 0)
                        composer.k0(onClick)
                    }
                    SettingsRows.row(icon, title, 0L, false, 0L, onClick as xe.a_2, composer, 6, 28)
                } else {
                    composer.U()
                }
                unit
            }
            1 -> {
                // Index 1. Draws the numbers list through a slot built by a9.z0_2 index 5, then a
                // footer in the secondary text color.
                val colors = capturedFirst as BipeColors
                val numbers = capturedSecond as List<*>
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    c2.l1_2.c(null, s2.h_2.d(-1602036198, a9.z0_2(5, numbers, colors), composer), composer, 48)
                    val footer = n3.c_2.u0(R.string.bipe_person_number_footer, composer)
                    val style = (composer.j(na_2.a) as ma_2).l
                    val color = colors.textSecondary
                    ga_2.b(footer, androidx.compose.foundation.layout.a_2.n(modifierCompanion, 16f, 8f), color, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528)
                } else {
                    composer.U()
                }
                unit
            }
            2 -> {
                // Index 2. The arguments are the down change, the change that crossed slop, and
                // the overslop offset. The captured values are a drag node and a velocity tracker.
                val dragNode = capturedFirst as e1.m0_2
                val velocityTracker = capturedSecond as q3.d_2
                val down = first as p3.t_2
                val slopTriggerChange = second as p3.t_2
                val overSlop = third as c3.b_2
                // j0 is reset to 0L for every down, including downs that d0 rejects.
                dragNode.j0 = 0L
                if (dragNode.d0.invoke(down) as Boolean) {
                    // Setup runs only while i0 is false. It creates the g0 channel if none exists,
                    // sets i0 and calls jf.b0_2.y with the node's D0() scope. Later accepted downs
                    // skip it until i0 is false again.
                    if (!dragNode.i0) {
                        if (dragNode.g0 == null) {
                            dragNode.g0 = k5.e_2.a(Int.MAX_VALUE, 6, null)
                        }
                        dragNode.i0 = true
                        jf.b0_2.y(dragNode.D0(), null, e1.l0(dragNode, null), 3)
                    }
                    // The down change is given to the velocity tracker before any start event is
                    // sent.
                    a.a_2.f(velocityTracker, down, 0L)
                    // The start position combines the slop change's position c with the overslop
                    // a.
                    val startOffset = c3.b_2.e(slopTriggerChange.c, overSlop.a)
                    val channel = dragNode.g0
                    // The start event is sent only when a channel exists. If g0 is still null,
                    // nothing is sent.
                    if (channel != null) {
                        channel.r(e1.q_2(startOffset))
                    }
                }
                unit
            }
            3 -> {
                // Index 3. Shows a show-more text button with 8 units of horizontal padding.
                val expanded = capturedFirst as k2.a1_2
                val visibleCount = capturedSecond as k2.f1_2
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    var onClick = composer.O()
                    // The callback is built only when nothing is stored yet. It keeps the first
                    // expanded and visibleCount holders it saw, even if later runs capture
                    // different holders.
                    if (onClick == empty) {
                        onClick = ShowMoreAction(21, expanded, visibleCount)
                        composer.k0(onClick)
                    }
                    r7_2.i(onClick as xe.a_2, androidx.compose.foundation.layout.a_2.o(modifierCompanion, 8f, 0.0f, 2),
                        false, null, null, null, SettingsComposables.showMoreLabel, composer, 805306422, 508)
                } else {
                    composer.U()
                }
                unit
            }
            4 -> {
                // Index 4. Shows a data-saver switch row under an untitled section header.
                val context = capturedFirst as Context
                val dataSaverEnabled = capturedSecond as k2.a1_2
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    SettingsComponents.sectionHeader(null, composer, 6)
                    val footer = n3.c_2.u0(R.string.bipe_data_use_saver_footer, composer)
                    val connectivityManager = NetworkStatus.connectivityManager
                    val systemNote: String
                    // The system note is added only when the ConnectivityManager exists and
                    // reports background restriction as enabled. For example, footer F with the
                    // note N gives the description "F\nN", and otherwise just F.
                    if (connectivityManager != null &&
                        connectivityManager.restrictBackgroundStatus ==
                        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
                    ) {
                        // The two branches call composer.a0 with different keys, so the presence
                        // of the system note changes the group structure.
                        composer.a0(-356300501)
                        systemNote = "\n" + n3.c_2.u0(R.string.bipe_data_use_saver_system, composer)
                        composer.p(false)
                    } else {
                        composer.a0(1839648109)
                        composer.p(false)
                        systemNote = ""
                    }
                    val description = footer + systemNote
                    val title = n3.c_2.u0(R.string.bipe_data_use_saver, composer)
                    // The switch state is read from the captured holder on each run.
                    val checked = dataSaverEnabled.getValue() as Boolean
                    val contextChanged = composer.h(context)
                    var onCheckedChange = composer.O()
                    // The check callback is keyed only on the context. A changed dataSaverEnabled
                    // holder alone does not rebuild FormCallbacks index 1.
                    if (contextChanged || onCheckedChange == empty) {
                        onCheckedChange = FormCallbacks(context, dataSaverEnabled, 1)
                        composer.k0(onCheckedChange)
                    }
                    SettingsComponents.switchRow(title, description, checked, false, onCheckedChange as xe.c_2<*, *>,
                        composer, 0, 8)
                } else {
                    composer.U()
                }
                unit
            }
            5 -> {
                // Index 5. Shows an error message above a retry button in a centered column with
                // 12 units between children.
                val colors = capturedFirst as BipeColors
                val reloadKey = capturedSecond as k2.f1_2
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 16f
                    )
                    val horizontalAlignment = w2.c_2.Z
                    val measurePolicy = i1.s_2.a(i1.i_2.g(12f), horizontalAlignment, composer, 54)
                    // Emits the column layout node.
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, columnModifier)
                    val factory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setCompositeKeyHash = v3.j_2.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash,
                            setCompositeKeyHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    ga_2.b(n3.c_2.u0(R.string.bipe_versions_error, composer), null, colors.textSecondary, 0L, null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    var onRetry = composer.O()
                    // The retry callback is built once and keeps the first reloadKey holder it
                    // saw.
                    if (onRetry == empty) {
                        onRetry = SettingsRetryAction(reloadKey, 0)
                        composer.k0(onRetry)
                    }
                    r7_2.i(onRetry as xe.a_2, null, false, null, null, null, SettingsComposables.retryLabel, composer,
                        805306374, 510)
                    composer.p(true)
                } else {
                    composer.U()
                }
                unit
            }
            6 -> {
                // Index 6. Formats a release note's date for the section header.
                val releaseDate = (capturedFirst as ReleaseNote).date
                val language = capturedSecond as String
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val formatted = runCatching {
                        // Only the language "en" selects Locale.UK. Every other language,
                        // including an empty one, formats with pt-BR.
                        val locale = if (language == "en") Locale.UK else Locale.forLanguageTag("pt-BR")
                        // The date is parsed in ISO-8601 form and formatted in the long localized
                        // style. Any exception, such as from a value like "soon", is caught by
                        // runCatching and the raw date string is shown instead.
                        LocalDate.parse(releaseDate)
                            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale))
                    }.getOrNull()
                    SettingsComponents.sectionHeader(formatted ?: releaseDate, composer, 0)
                } else {
                    composer.U()
                }
                unit
            }
            7 -> {
                // Index 7. Shows a version line below the content in secondary color with weight
                // k4.k_2.Q.
                val versionInfo = capturedFirst as VersionInfo
                val colors = capturedSecond as BipeColors
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val versionName = versionInfo.name
                    val versionCode = versionInfo.code
                    var label: String?
                    if (versionName == null) {
                        composer.a0(1289635607)
                        composer.p(false)
                        label = null
                    } else {
                        composer.a0(1289635608)
                        label = n3.c_2.v0(R.string.bipe_help_version, arrayOf<Any>("$versionName ($versionCode)"),
                            composer)
                        composer.p(false)
                    }
                    if (label == null) {
                        composer.a0(1565625444)
                        label = n3.c_2.v0(R.string.bipe_versions_build, arrayOf<Any>(versionCode.toString()), composer)
                        composer.p(false)
                    } else {
                        composer.a0(1565621445)
                        composer.p(false)
                    }
                    val style = (composer.j(na_2.a) as ma_2).l
                    val fontWeight = k4.k_2.Q
                    val color = colors.textSecondary
                    val horizontalPadding = 16f
                    val textModifier = androidx.compose.foundation.layout.a_2.q(w2.o_2.a, horizontalPadding, 8f,
                        horizontalPadding, 0.0f, 8)
                    // The semantics lambda, SemanticsLambda index 26, is built once and reused on
                    // every later run.
                    var semantics = composer.O()
                    if (semantics == empty) {
                        semantics = SemanticsLambda(26)
                        composer.k0(semantics)
                    }
                    ga_2.b(label, d4.o_2.b(textModifier, false, semantics as xe.c_2<*, *>), color, 0L, null,
                        fontWeight, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 196608, 0, 65496)
                } else {
                    composer.U()
                }
                unit
            }
            8 -> {
                // Index 8. Draws the date picker for the captured state, with a slot from
                // FormComposableLambda index 25 using the captured colors.
                val datePickerState = capturedFirst as h2.t3_2
                val colors = capturedSecond as BipeColors
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    h2.s3_2.b(datePickerState, null, null,
                        s2.h_2.d(220843996, FormComposableLambda(colors, 25), composer), null, false, null, composer,
                        3072)
                } else {
                    composer.U()
                }
                unit
            }
            9 -> {
                // Index 9. There is no flags test. A null value only calls composer.a0 with its
                // key, and a non-null value shows the floating chip under a different key. Both
                // paths end in composer.p(false).
                val value = capturedFirst as Long?
                val onClick = capturedSecond as xe.a_2
                val composer = second as k2.r_2
                if (value == null) {
                    composer.a0(1114291073)
                } else {
                    composer.a0(1114291074)
                    BubbleComponents.floatingChip(value, onClick, null, composer, 0, 4)
                }
                composer.p(false)
                unit
            }
            10 -> {
                // Index 10. Draws a deleted-message bubble. The first argument is the bubble's
                // layout scope.
                val message = capturedFirst as MessageItem
                val isOwn = message.isOwn
                val colors = capturedSecond as BipeColors
                val bubbleScope = first as i1.v_2
                val composer = second as k2.r_2
                var changed = third as Int
                // Uses the same flags adjustment as index 22, but through composer.f on the bubble
                // scope.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(bubbleScope)) 4 else 2)
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    // The sender name appears only on other people's messages that have showSender
                    // set. Own messages never show it.
                    if (!isOwn && message.showSender) {
                        composer.a0(394059179)
                        BubbleComponents.senderName(message, colors.primary, composer, 0)
                    } else {
                        composer.a0(357465384)
                    }
                    composer.p(false)
                    // The row places a 14-unit trash icon and the deleted text 6 units apart. Its
                    // text uses k4.i_2(1) as the font style.
                    val measurePolicy = i1.f1_2.a(i1.i_2.g(6f), w2.c_2.W, composer, 54)
                    // Emits the row layout node.
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, modifierCompanion)
                    val factory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setCompositeKeyHash = v3.j_2.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash,
                            setCompositeKeyHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    val icon = BipeIcon.ARCHIVE
                    val painter = k5.e_2.I(R.drawable.phosphor_trash, composer)
                    val tint = colors.iconMuted
                    h4_2.a(painter, null, androidx.compose.foundation.layout.c_2.n(modifierCompanion, 14f), tint,
                        composer, 432, 0)
                    // Own messages use the deleted-own string and everyone else's use the plain
                    // deleted string.
                    val text = n3.c_2.u0(
                        if (isOwn) R.string.bipe_app_message_deleted_own else R.string.bipe_app_message_deleted,
                        composer
                    )
                    val style = (composer.j(na_2.a) as ma_2).k
                    ga_2.b(text, null, colors.textSecondary, 0L, k4.i_2(1), null, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composer, 0, 0, 65514)
                    composer.p(true)
                    // The time is placed after the row is closed. It is aligned inside the bubble
                    // scope with w2.c_2.a0, not inside the row.
                    BubbleComponents.messageTime(message.timestamp, bubbleScope.a(modifierCompanion, w2.c_2.a0),
                        composer, 0, 0)
                } else {
                    composer.U()
                }
                unit
            }
            11 -> {
                // Index 11. The arguments are fling velocity, a lower bound and an upper bound.
                // The result is one of the bounds or 0.
                val pagerState = capturedFirst as n1.x_2
                val layoutDirection = capturedSecond as s4.m_2
                val velocity = first as Float
                val lowerBound = second as Float
                var upperBound = third as Float
                // ke.d0_2.t decides from the pager and velocity whether the motion counts as
                // forward before any layout direction adjustment.
                var isForward = ke.d0_2.t(pagerState, velocity)
                // Horizontal pagers in right-to-left layouts scroll the other way.
                if (pagerState.l().e != e1.d1_2.Vertical && layoutDirection != s4.m_2.Ltr) {
                    if (!isForward) {
                        isForward = true
                    } else {
                        isForward = false
                    }
                }
                val pageSize = pagerState.l().b
                val offsetFraction: Float
                // A page size of zero gives a fraction of 0 instead of dividing by zero. For
                // example, an offset of 450 on a 300 page gives 1.5.
                if (pageSize == 0) {
                    offsetFraction = 0.0f
                } else {
                    offsetFraction = ke.d0_2.j(pagerState) / pageSize
                }
                // The fractional part keeps its sign. For example, 1.5 gives 0.5 and -1.7 gives
                // -0.7.
                val fractionalPart = offsetFraction - offsetFraction.toInt()
                val density = pagerState.q
                var flingDirection = 0
                // Speeds below the threshold from density.V(f1.j_2.a) count as no fling, so
                // flingDirection stays 0. Otherwise a positive velocity gives 1 and a negative one
                // gives 2.
                if (!(abs(velocity) < density.V(f1.j_2.a))) {
                    if (velocity > 0.0f) {
                        flingDirection = 1
                    } else {
                        flingDirection = 2
                    }
                }
                if (flingDirection == 0) {
                    // Past half a page, the result follows !isForward. Otherwise the whole
                    // offsetFraction, not just fractionalPart, is compared with
                    // min(q.V(n1.a0_2.a), n() / 2) / n(). When it reaches that limit the result
                    // follows !isForward, so any offset of a full page or more passes. Example: a
                    // converted value of 56 with n() of 1000 gives a limit of 0.056, so an offset
                    // of 0.3 passes.
                    val snapToLower = if (abs(fractionalPart) > 0.5f) {
                        !isForward
                    } else if (abs(offsetFraction) >=
                        abs(min(pagerState.q.V(n1.a0_2.a), pagerState.n() / 2.0f) / pagerState.n())
                    ) {
                        !isForward
                    } else {
                        // With a small offset, the nearer bound wins. For example, lowerBound -40
                        // and upperBound 260 return the lower bound.
                        abs(lowerBound) < abs(upperBound)
                    }
                    if (snapToLower) {
                        upperBound = lowerBound
                    }
                } else if (flingDirection != 1) {
                    if (flingDirection != 2) {
                        upperBound = 0.0f
                    } else {
                        upperBound = lowerBound
                    }
                }
                upperBound
            }
            12 -> {
                // Index 12. Fills the booking submit button. While submitting is true it shows a
                // 20-unit spinner in onPrimary.
                val booking = capturedFirst as BookingState
                val colors = capturedSecond as BipeColors
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    if (booking.submitting.getValue() as Boolean) {
                        composer.a0(1417085573)
                        val spinnerColor = colors.onPrimary
                        m7_2.b(androidx.compose.foundation.layout.c_2.n(modifierCompanion, 20f), spinnerColor, 0.0f,
                            0L, 0, composer, 6, 28)
                        composer.p(false)
                    } else {
                        composer.a0(-785567964)
                        // The label is chosen in this order: a quote gives accept-booking, then an
                        // appointment gives reschedule, and otherwise confirm.
                        ga_2.b(n3.c_2.u0(
                            if (booking.quote != null) R.string.bipe_quote_accept_booking
                            else if (booking.appointment != null) R.string.bipe_agenda_reschedule
                            else R.string.bipe_agenda_confirm, composer
                        ), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            131070)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                unit
            }
            13 -> {
                // Index 13. Draws one chip for each slot of the day, each labelled by SlotLabel
                // index 9.
                val slotDay = capturedFirst as SlotDay
                val booking = capturedSecond as BookingState
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    for (slot in slotDay.slots as List<TimeSlot>) {
                        // Each chip's callback is keyed on both the booking and its slot. A slot
                        // that changes at the same loop position therefore gets a new
                        // SelectSlotAction.
                        val inputsChanged = composer.h(booking) or composer.h(slot)
                        var onClick = composer.O()
                        if (inputsChanged || onClick == empty) {
                            onClick = SelectSlotAction(10, booking, slot)
                            composer.k0(onClick)
                        }
                        BipeButtons.chip(onClick as xe.a_2, null, false, null,
                            s2.h_2.d(1416335805, SlotLabel(9, slot), composer), composer, 24576, 14)
                    }
                } else {
                    composer.U()
                }
                unit
            }
            14 -> {
                // Index 14. Shows filter chips. The filtered chip appears only when the captured
                // list is non-empty, while the all chip always appears.
                val filtered = capturedFirst as List<*>
                val showFiltered = capturedSecond as k2.a1_2
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    if (!filtered.isEmpty()) {
                        composer.a0(-1033430273)
                        // The two chips read the same holder with opposite meanings: the filtered
                        // chip is selected when the value is true, and the all chip when it is
                        // false.
                        val selected = showFiltered.getValue() as Boolean
                        var onClick = composer.O()
                        // BooleanStateAction indices 3 and 4 are built once each, and both act on
                        // the same showFiltered holder.
                        if (onClick == empty) {
                            onClick = BooleanStateAction(showFiltered, 3)
                            composer.k0(onClick)
                        }
                        h2.i1_2.c(selected, onClick as xe.a_2, AgendaComposables.filteredLabel, null, false, null,
                            null, null, null, composer, 432, 4088)
                    } else {
                        composer.a0(-1066028757)
                    }
                    composer.p(false)
                    val allSelected = !(showFiltered.getValue() as Boolean)
                    var onShowAll = composer.O()
                    if (onShowAll == empty) {
                        onShowAll = BooleanStateAction(showFiltered, 4)
                        composer.k0(onShowAll)
                    }
                    h2.i1_2.c(allSelected, onShowAll as xe.a_2, AgendaComposables.allLabel, null, false, null, null,
                        null, null, composer, 432, 4088)
                } else {
                    composer.U()
                }
                unit
            }
            15 -> {
                // Index 15. Draws one chip for each service option.
                val options = capturedFirst as List<ServiceOption>
                val form = capturedSecond as ServiceForm
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    for (option in options) {
                        // An option is selected when the form's current selectedServiceId equals
                        // its id.
                        val selected = (form.selectedServiceId.getValue() as String?) == option.id
                        // The callback is keyed on the form and the option, so ServiceSelect index
                        // 1 is rebuilt when either changes.
                        val inputsChanged = composer.h(form) or composer.h(option)
                        var onClick = composer.O()
                        if (inputsChanged || onClick == empty) {
                            onClick = ServiceSelect(form, option, 1)
                            composer.k0(onClick)
                        }
                        h2.i1_2.c(selected, onClick as xe.a_2,
                            s2.h_2.d(-1590910093, ServiceChipLabel(option, 0), composer), null, false, null, null,
                            null, null, composer, 384, 4088)
                    }
                } else {
                    composer.U()
                }
                unit
            }
            16 -> {
                // Index 16. Shows one button for each action the captured BookingActions permits,
                // in this order: confirm, reschedule, cancel, decline, review, reminder.
                val actions = capturedFirst as BookingActions
                val viewModel = capturedSecond as BookingViewModel
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // Each optional button sits between composer.a0 and composer.p(false). The
                    // absent branches of confirm, reschedule, cancel, decline and review all use
                    // key 1120671001.
                    if (actions.canConfirm) {
                        composer.a0(-378912365)
                        val viewModelChanged = composer.h(viewModel)
                        var onClick = composer.O()
                        if (viewModelChanged || onClick == empty) {
                            // BookingActionClick indices 0 to 4 match confirm, reschedule, cancel,
                            // decline and review, each keyed on the view model.
                            onClick = BookingActionClick(viewModel, 0)
                            composer.k0(onClick)
                        }
                        AppButtons.primary(onClick as xe.a_2, null, false, null, AgendaComposables.confirmLabel,
                            composer, 24576, 14)
                    } else {
                        composer.a0(1120671001)
                    }
                    composer.p(false)
                    if (actions.canReschedule) {
                        composer.a0(-378907846)
                        val viewModelChanged = composer.h(viewModel)
                        var onClick = composer.O()
                        if (viewModelChanged || onClick == empty) {
                            onClick = BookingActionClick(viewModel, 1)
                            composer.k0(onClick)
                        }
                        AppButtons.secondary(onClick as xe.a_2, null, false, null, AgendaComposables.rescheduleLabel,
                            composer, 24576, 14)
                    } else {
                        composer.a0(1120671001)
                    }
                    composer.p(false)
                    if (actions.canCancel) {
                        composer.a0(-378903178)
                        val viewModelChanged = composer.h(viewModel)
                        var onClick = composer.O()
                        if (viewModelChanged || onClick == empty) {
                            onClick = BookingActionClick(viewModel, 2)
                            composer.k0(onClick)
                        }
                        AppButtons.secondary(onClick as xe.a_2, null, false, null, AgendaComposables.cancelLabel,
                            composer, 24576, 14)
                    } else {
                        composer.a0(1120671001)
                    }
                    composer.p(false)
                    if (actions.canDecline) {
                        composer.a0(-378898400)
                        val viewModelChanged = composer.h(viewModel)
                        var onClick = composer.O()
                        if (viewModelChanged || onClick == empty) {
                            onClick = BookingActionClick(viewModel, 3)
                            composer.k0(onClick)
                        }
                        AppButtons.secondary(onClick as xe.a_2, null, false, null, AgendaComposables.declineLabel,
                            composer, 24576, 14)
                    } else {
                        composer.a0(1120671001)
                    }
                    composer.p(false)
                    // The review button shows when canReview is true or when a review already
                    // exists. It is hidden only when both conditions fail.
                    if (!actions.canReview && actions.review == null) {
                        composer.a0(1120671001)
                    } else {
                        composer.a0(1139231724)
                        val viewModelChanged = composer.h(viewModel)
                        var onClick = composer.O()
                        if (viewModelChanged || onClick == empty) {
                            onClick = BookingActionClick(viewModel, 4)
                            composer.k0(onClick)
                        }
                        AppButtons.secondary(onClick as xe.a_2, null, false, null, AgendaComposables.reviewLabel,
                            composer, 24576, 14)
                    }
                    composer.p(false)
                    val reminderEnabled = actions.reminderEnabled
                    // A null reminderEnabled hides the reminder button. Otherwise the value is
                    // passed to ReminderButtonLabel to pick its label.
                    if (reminderEnabled == null) {
                        composer.a0(1139406315)
                    } else {
                        composer.a0(1139406316)
                        val enabled: Boolean = reminderEnabled
                        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                        var rememberedScope = composer.O()
                        // The coroutine scope from k2.b_2.o is stored once and then reused.
                        if (rememberedScope == empty) {
                            rememberedScope = k2.b_2.o(composer)
                            composer.k0(rememberedScope)
                        }
                        val coroutineScope = rememberedScope as jf.z_2
                        // The reminder callback a9.i_2 is rebuilt when the scope, the view model
                        // or the context changes.
                        val inputsChanged = composer.h(coroutineScope) or composer.h(viewModel) or composer.h(context)
                        var onClick = composer.O()
                        if (inputsChanged || onClick == empty) {
                            onClick = a9.i_2(coroutineScope, viewModel, context)
                            composer.k0(onClick)
                        }
                        AppButtons.secondary(onClick as xe.a_2, null, false, null,
                            s2.h_2.d(-243947863, ReminderButtonLabel(0, enabled), composer), composer, 24576, 14)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
                unit
            }
            17 -> statusButtonLabel(first, second, third)
            18 -> verificationSummaryItem(first, second, third)
            19 -> verificationItemsItem(first, second, third)
            20 -> trustCardItem(first, second, third)
            21 -> trustProgressItem(first, second, third)
            22 -> backNavigationContent(first, second, third)
            23 -> applyTypefaceSpan(first, second, third)
            24 -> chatListHeaderItem(first, second, third)
            25 -> recentSearchesHeaderItem(first, second, third)
            26 -> bottomSheetContent(first, second, third)
            27 -> detailsHeaderItem(first, second, third)
            28 -> moderationActionLabel(first, second, third)
            else -> {
                // Any other index lands here. It fills the invite-create button, with a nullable
                // invite error and a creating flag holder.
                val inviteError = capturedFirst as InviteError?
                val creating: k2.r2_2 = capturedSecond as k2.a1_2
                val composer = second as k2.r_2
                val changed = third as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // While creating, an 18-unit spinner with stroke 2 and an 8-unit spacer come
                    // before the text. The holder is read again for the label.
                    if (creating.getValue() as Boolean) {
                        composer.a0(-368414690)
                        m7_2.b(androidx.compose.foundation.layout.c_2.n(modifierCompanion, 18f), 0L, 2f, 0L, 0,
                            composer, 390, 26)
                        i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.r(modifierCompanion, 8f))
                    } else {
                        composer.a0(-382967485)
                    }
                    composer.p(false)
                    // The label is chosen in this order: creating gives the creating text, then no
                    // error gives create, and any error gives retry.
                    ga_2.b(n3.c_2.u0(
                        if (creating.getValue() as Boolean) R.string.bipe_app_invite_creating
                        else if (inviteError == null) R.string.bipe_invites_create
                        else R.string.bipe_app_retry, composer
                    ), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
                unit
            }
        }
    }
}
