/*
 * Turns one captured object and three call arguments into a UI fragment or an action, chosen by an
 * integer case index fixed at construction. Each branch casts captured and p1–p3 to its own types,
 * most often a scope, the composer and a changed-bits Int. It then calls the settings, icon,
 * agenda or text helpers, or takes composer.U() when composer.R returns false. Callbacks are
 * reused across calls: the value read with composer.O() is kept unless it equals k2.m_2.a or a
 * composer.h check is true, in which case a new lambda is built and stored with composer.k0. One
 * branch forwards a room event instead of building UI, and one returns a card's click handler.
 */
package app.dispatch

import app.dispatch.l_2
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import app.chat.ui.SystemSettingsOpener
import app.actions.ActionLambda
import app.agenda.AgendaComposables
import app.agenda.AgendaViewModel
import app.agenda.FormatUtils
import app.chat3.ChatCardsKt
import app.chat3.ChatRequestSummary
import app.chat3.InviteRepository
import app.chat3.RoomListStore
import app.compose.LambdaDispatch0
import app.components.IconButtonsKt
import app.recovery.ClaimActionRef
import app.account.AccountSummary
import app.account.ConversationsViewModel
import app.icons.BipeIcon
import app.linkdevice.LoginState
import app.menu.MenuActionLambda
import calvodex.CalvoDexFinishLambda
import app.calvodex.CalvoDexScreenKt
import app.calvodex.CalvoDexState
import calvodex.CalvoDexViewModel
import app.room2.RoomLinkPreview
import app.semantics.SemanticsLambda
import app.settings2.SettingsScreensKt
import app.settings2.SettingsScreensKt2
import app.status.BipeReachStatus
import app.api.model.BipeSlot
import app.api.model.Queue2
import app.theme.MainContentLambda
import app.dalbera.ui.BipeColors
import app.dalbera.ui.BipeSettingsSection
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import chat.bipe.app.calvodex.CalvoDexActivity
import java.time.Instant
import kotlin.math.max
import kotlin.math.min
import org.gallarel.rustcomponents.sdk.Room

/**
 * A single Function3 whose behaviour is picked by caseIndex; captured is the one object the chosen
 * branch reads, and the instance holds no other state.
 */
class ComposableBlock(
    @JvmField val caseIndex: Int,
    @JvmField val captured: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    // Cancellation handler that releases the given mutex.
    constructor(mutex: rf.d_2, waiter: rf.c_2) : this(16, mutex)

    /**
     * Dispatches on caseIndex, and any index without its own branch falls into else, which expects
     * a LoginState in captured. A wrong argument type raises ClassCastException at its cast,
     * except that the List cast is unchecked and fails only when an element is read as a Pair.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_EXPRESSION")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        2 -> {
            // Each Pair holds two string resource ids, the row label first and its value second;
            // an empty list still produces the section header but no rows.
            val messages = captured as List<Pair<Int, Int>>
            val item = p1 as LazyItemScope
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            // The second argument compares changed and 0x11 with 16, so it is false only when
            // those bits are exactly 0x10: changed = 16 gives false, while 17 or 0 give true. The
            // first argument is the low bit of changed.
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                SettingsScreensKt.SectionHeader(null, composer, 6)
                for (message in messages) {
                    val labelRes = message.first
                    val valueRes = message.second
                    var semantics = composer.O()
                    // The check uses no composer.h test, because SemanticsLambda(2) takes nothing
                    // from the row, so the lambda is rebuilt only when composer.O() returns the
                    // k2.m_2.a marker.
                    if (semantics == k2.m_2.a) {
                        semantics = SemanticsLambda(2)
                        composer.k0(semantics)
                    }
                    val rowModifier = d4.o_2.b(w2.o_2.a, true, semantics as Function1<Any?, Unit>)
                    val boxPolicy = i1.n_2.d(w2.c_2.M, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, rowModifier)
                    val constructor = v3.j_2.b
                    // Emits the row's box node by hand.
                    composer.d0()
                    // composer.S picks between passing the node constructor v3.j_2.b to composer.k
                    // and calling composer.n0().
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    // boxPolicy, localMap and materialized go through k2.b_2.D with the v3.j_2
                    // setters f, e and d in that order, with the key-hash step between the second
                    // and third.
                    k2.b_2.D(boxPolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setCompositeKeyHash = v3.j_2.g
                    // The hash taken before the node was started is compared with composer.O(), so
                    // setter v3.j_2.g runs when composer.S is true or the stored value differs.
                    if (composer.S || composer.O() != compositeKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    SettingsScreensKt.SettingsRow(
                        n3.c_2.u0(labelRes, composer),
                        null,
                        n3.c_2.u0(valueRes, composer),
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null,
                        composer,
                        805306368,
                        506,
                    )
                    // Pairs with the composer.d0() at the top of the same iteration, so each loop
                    // pass makes one call of each.
                    composer.p(true)
                }
            } else {
                composer.U()
            }
            Unit
        }
        1 -> {
            // Builds the CalvoDex screen from the view model's state, handing it four callbacks
            // and a flag read from shared preferences.
            val activity = captured as CalvoDexActivity
            val scope = p1 as i1.q_2
            val composer = p2 as k2.r_2
            var changed = p3 as Int
            // When both bits of mask 6 are clear, they are filled from composer.f(scope): 4 if it
            // returns true, else 2. Example: changed = 16 with f true becomes 20.
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.f(scope)) 4 else 2)
            }
            // With mask 0x13 the compared value is 18. Continuing the example, 20 and 0x13 = 16,
            // so the argument is true, while changed = 18 gives exactly 18 and false.
            if (composer.R(changed and 1, changed and 0x13 != 18)) {
                val state = k2.b_2.n(activity.viewModel.state, composer).getValue() as CalvoDexState
                // onBack and onFinish each make their own composer.h(activity) call and keep their
                // own slot, so each is rebuilt only when its own check or the k2.m_2.a marker
                // calls for it.
                val activityChanged = composer.h(activity)
                var onBack = composer.O()
                if (activityChanged || onBack == k2.m_2.a) {
                    // onBack and onFinish are separate CalvoDexFinishLambda instances that differ
                    // only in the second argument, 0 and 1.
                    onBack = CalvoDexFinishLambda(activity, 0)
                    composer.k0(onBack)
                }
                val activityChangedAgain = composer.h(activity)
                var onFinish = composer.O()
                if (activityChangedAgain || onFinish == k2.m_2.a) {
                    onFinish = CalvoDexFinishLambda(activity, 1)
                    composer.k0(onFinish)
                }
                val viewModel = activity.viewModel
                val viewModelChanged = composer.h(viewModel)
                var onRetry = composer.O()
                if (viewModelChanged || onRetry == k2.m_2.a) {
                    // Callable reference to CalvoDexViewModel.retry, keyed on the view model
                    // rather than the activity, so it is rebuilt when activity.viewModel returns a
                    // different object.
                    onRetry = ActionLambda(0, viewModel, CalvoDexViewModel::class.java, "retry", "retry()V", 0, 0, 18)
                    composer.k0(onRetry)
                }
                // Read from shared preferences on every pass that gets here, with mode 0; a
                // missing key yields false.
                val hasAccount = activity.getSharedPreferences("bipe_pix_check", 0).getBoolean("account_available", false)
                // (changed and 0xe) == 4 holds when the scope bits are 4. For example, changed =
                // 20 gives 20 and 14 = 4, so onCheckNow is rebuilt even for the same activity,
                // because CheckNowLambda also captures scope.
                val checkNowChanged = composer.h(activity) or ((changed and 0xe) == 4)
                var onCheckNow = composer.O()
                if (checkNowChanged || onCheckNow == k2.m_2.a) {
                    onCheckNow = CheckNowLambda(activity, scope)
                    composer.k0(onCheckNow)
                }
                CalvoDexScreenKt.CalvoDexScreen(
                    state,
                    onBack as () -> Unit,
                    onFinish as () -> Unit,
                    onRetry as () -> Unit,
                    hasAccount,
                    onCheckNow as Function1<Any?, Unit>,
                    composer,
                    0,
                )
            } else {
                composer.U()
            }
            Unit
        }
        6 -> {
            val note = captured as BipeSettingsSection
            val scope = p1 as LazyItemScope
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // titleRes is nullable: null leaves the header title null, otherwise the resource
                // text is used. Both paths call composer.a0 with different constants and meet at
                // the single composer.p(false) below.
                val durationLabel = note.titleRes
                var title: String? = null
                if (durationLabel == null) {
                    composer.a0(37868855)
                } else {
                    composer.a0(37868856)
                    title = n3.c_2.u0(durationLabel.toInt(), composer)
                }
                composer.p(false)
                SettingsScreensKt.SectionHeader(title, composer, 0)
            } else {
                composer.U()
            }
            Unit
        }
        5 -> {
            val summary = captured as ClaimActionRef
            val scope = p1 as LazyItemScope
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // The message comes from a fixed resource; summary itself is passed only to
                // h2.r7_2.i below.
                val text = n3.c_2.u0(R.string.bipe_device_detail_reads_failed, composer)
                // The text colour is mutedText from the value read with
                // composer.j(app.ui.LocalAppColors), and the cast fails if that value is not a
                // BipeColors.
                val color = (composer.j(app.ui.LocalAppColors) as BipeColors).mutedText
                h2.ga_2.b(text, androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f), 16f, 10f), color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064)
                h2.r7_2.i(summary, androidx.compose.foundation.layout.a_2.o(w2.o_2.a, 4f, 0.0f, 2), false, null, null, null, SettingsScreensKt2.retryButtonLabel, composer, 805306416, 508)
            } else {
                composer.U()
            }
            Unit
        }
        4 -> {
            val status = captured as BipeReachStatus
            val scope = p1 as LazyItemScope
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                val label = n3.c_2.u0(R.string.bipe_account_status_tier, composer)
                // The tier is mapped by ordinal, not by constant, so the label follows enum
                // position: ordinal 3 gives the verified text. Ordinals 0–5 each have a resource,
                // and any other ordinal throws b4.e_2().
                val tierRes = when (status.tier.ordinal) {
                    0 -> R.string.bipe_account_status_tier_unattested
                    1 -> R.string.bipe_account_status_tier_new
                    2 -> R.string.bipe_account_status_tier_normal
                    3 -> R.string.bipe_account_status_tier_verified
                    4 -> R.string.bipe_account_status_tier_company
                    5 -> R.string.bipe_account_status_tier_slowed
                    else -> throw b4.e_2()
                }
                SettingsScreensKt.SettingsRow(
                    label,
                    null,
                    n3.c_2.u0(tierRes, composer),
                    null,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null,
                    composer,
                    805306368,
                    506,
                )
            } else {
                composer.U()
            }
            Unit
        }
        3 -> {
            val context = captured as Context
            val scope = p1 as LazyItemScope
            val composer = p2 as k2.r_2
            var changed = p3 as Int
            // Fills the mask-6 bits from composer.f(scope) with 4 or 2, as the CalvoDex branch
            // does.
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.f(scope)) 4 else 2)
            }
            if (composer.R(changed and 1, changed and 0x13 != 18)) {
                SettingsScreensKt.SectionHeader(null, composer, 6)
                val openSystemLabel = n3.c_2.u0(R.string.bipe_accessibility_open_system, composer)
                // True when those bits equal 4. Only the first callback uses it, because
                // SystemSettingsOpener(scope, context) captures scope, while openPage takes only
                // context and 8.
                val scopeChanged = (changed and 0xe) == 4
                val openSystemChanged = composer.h(context) or scopeChanged
                var openSystem = composer.O()
                if (openSystemChanged || openSystem == k2.m_2.a) {
                    openSystem = SystemSettingsOpener(scope, context)
                    composer.k0(openSystem)
                }
                SettingsScreensKt.SettingsRow(openSystemLabel, null, null, null, null, null, false, true, null, openSystem as () -> Unit, composer, 12582912, 382)
                val pageLabel = n3.c_2.u0(R.string.bipe_accessibility_page, composer)
                val contextChanged = composer.h(context)
                var openPage = composer.O()
                if (contextChanged || openPage == k2.m_2.a) {
                    openPage = SystemSettingsOpener(context, 8)
                    composer.k0(openPage)
                }
                SettingsScreensKt.SettingsRow(pageLabel, null, null, null, null, null, false, false, null, openPage as () -> Unit, composer, 0, 510)
            } else {
                composer.U()
            }
            Unit
        }
        8 -> {
            val activity = captured as MainActivity
            val scope = p1 as i1.q_2
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // A new MainContentLambda(activity, 2) is built on each pass that gets here and
                // wrapped by s2.h_2.d with a constant key before ContentHost receives it.
                SettingsScreensKt2.ContentHost(s2.h_2.d(-2136544085, MainContentLambda(activity, 2), composer), composer, 6)
            } else {
                composer.U()
            }
            Unit
        }
        7 -> {
            val account = captured as AccountSummary
            val scope = p1 as i1.q_2
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // The h2.g0_2.a element appears only when the account has an alert and is not
                // muted. hasAlert true with isMuted true takes the else path, which calls
                // composer.a0 with another constant and adds nothing.
                if (account.hasAlert && !account.isMuted) {
                    composer.a0(-402912611)
                    h2.g0_2.a(null, 0L, 0L, null, composer, 0, 15)
                } else {
                    composer.a0(390262796)
                }
                composer.p(false)
            } else {
                composer.U()
            }
            Unit
        }
        12 -> {
            val viewModel = captured as ConversationsViewModel
            val scope = p1 as LazyItemScope
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                val title = n3.c_2.u0(R.string.bipe_app_account_switcher_title, composer)
                val viewModelChanged = composer.h(viewModel)
                var onClick = composer.O()
                if (viewModelChanged || onClick == k2.m_2.a) {
                    // Callable reference to ConversationsViewModel.openAccountSwitcher, stored
                    // with composer.k0 before it is assigned to onClick. It is rebuilt only when
                    // composer.h(viewModel) is true or the slot holds k2.m_2.a.
                    val reference = MenuActionLambda(0, viewModel, ConversationsViewModel::class.java, "openAccountSwitcher", "openAccountSwitcher()V", 0, 0, 20)
                    composer.k0(reference)
                    onClick = reference
                }
                IconButtonsKt.IconActionButton(
                    BipeIcon.USERS_THREE,
                    title,
                    null,
                    false,
                    null,
                    onClick as () -> Unit,
                    composer,
                    6,
                    28,
                )
            } else {
                composer.U()
            }
            Unit
        }
        11 -> {
            val state = captured as Queue2
            val scope = p1 as i1.i1_2
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // The label names the opposite of the current state: an open queue shows the close
                // text and a closed one the open text.
                h2.ga_2.b(n3.c_2.u0(if (state.isOpen) R.string.bipe_queue_close else R.string.bipe_queue_open, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        14 -> {
            val inviteRepository = captured as InviteRepository
            val summary = p1 as ChatRequestSummary
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            // Unlike the other composing branches, this one does not test composer.R and returns
            // the card's onClick instead of Unit. The a0 and p(false) calls bracket
            // rememberRequestCard.
            composer.a0(1750863259)
            // changed is shifted left three bits and masked with 112: changed = 6 gives 48, and
            // changed = 14 gives 112.
            val onClick = ChatCardsKt.rememberRequestCard(inviteRepository, summary, composer, changed shl 3 and 112).onClick
            composer.p(false)
            onClick
        }
        18 -> {
            val auth = captured as k2.r2_2
            val scope = p1 as i1.i1_2
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // 0 selects the approve text through g.a_2.j. Any other number is shown as its
                // decimal string in the countdown text, so 5 becomes the argument "5". getValue()
                // is read twice, once for the test and once for the text.
                val text: String = if ((auth.getValue() as Number).toInt() == 0) {
                    g.a_2.j(composer, 216049040, R.string.bipe_app_verify_approve, composer, false)
                } else {
                    composer.a0(216051557)
                    val countdownArgs = arrayOf<Any>((auth.getValue() as Number).toInt().toString())
                    // composer.p(false) runs after v0 produces the string and pairs with the
                    // composer.a0 call at the top of this path.
                    n3.c_2.v0(R.string.bipe_pause_countdown, countdownArgs, composer).also { _ ->
                        composer.p(false)
                    }
                }
                h2.ga_2.b(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        19 -> {
            val preview = captured as RoomLinkPreview
            val scope = p1 as i1.i1_2
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // requiresKnock picks the knock label, and otherwise the join label is shown.
                h2.ga_2.b(n3.c_2.u0(if (preview.requiresKnock) R.string.bipe_app_room_link_knock else R.string.bipe_app_room_link_join, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        10 -> {
            val viewModel = captured as AgendaViewModel
            val scope = p1 as LazyItemScope
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // The "all" chip counts as selected only when selectedFilter() returns null.
                val noneSelected = viewModel.selectedFilter() == null
                val viewModelChanged = composer.h(viewModel)
                var onClick = composer.O()
                if (viewModelChanged || onClick == k2.m_2.a) {
                    // LambdaDispatch0 with index 23 is bound to the view model and rebuilt only
                    // when composer.h(viewModel) is true or the slot holds k2.m_2.a.
                    onClick = LambdaDispatch0(23, viewModel)
                    composer.k0(onClick)
                }
                h2.i1_2.c(
                    noneSelected,
                    onClick as () -> Unit,
                    AgendaComposables.allFilterLabel,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    384,
                    4088,
                )
            } else {
                composer.U()
            }
            Unit
        }
        9 -> {
            val slot = captured as BipeSlot
            val scope = p1 as i1.i1_2
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // startsAt must be text that Instant.parse accepts as an ISO-8601 instant.
                // Anything else throws DateTimeParseException while this branch runs, before
                // FormatUtils.formatDateTime is reached.
                h2.ga_2.b(FormatUtils.formatDateTime(Instant.parse(slot.startsAt)), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        13 -> {
            val roomListStore = captured as RoomListStore
            val room = p1 as Room
            val eventId = p2 as String
            val sender = p3 as String
            // Not a UI branch: the Room, event id and sender are passed unchanged to the session's
            // eventActions().onEvent, and no composer state is consulted.
            roomListStore.session.eventActions().onEvent(room, eventId, sender)
            Unit
        }
        else -> {
            val state = captured as LoginState
            val scope = p1 as i1.i1_2
            val composer = p2 as k2.r_2
            val changed = p3 as Int
            if (composer.R(changed and 1, changed and 0x11 != 16)) {
                // Same shape as the auth branch but reads LoginState.countdown: 0 shows the
                // continue text, and any other value fills the countdown text, e.g. 30 passes
                // "30".
                val text: String = if (state.countdown == 0) {
                    g.a_2.j(composer, 2025187528, R.string.bipe_link_computer_continue, composer, false)
                } else {
                    composer.a0(2025189919)
                    val args = arrayOf<Any>(state.countdown.toString())
                    n3.c_2.v0(R.string.bipe_pause_countdown, args, composer).also { _ ->
                        composer.p(false)
                    }
                }
                h2.ga_2.b(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
    }

}
