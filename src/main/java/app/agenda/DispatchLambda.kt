/*
 * Holds up to three captured values and an integer id, and on each invoke picks one of thirty
 * bodies by that id: ids 0 to 28 each have their own arm, and any other id falls through to a
 * details screen. Each constructor fixes which argument lands in which captured slot. The casts at
 * the top of a branch therefore succeed only when the object was built by a constructor whose slot
 * order matches that branch. Most branches read the two invoke arguments as a Composer and an Int
 * of flags, then either forward the captures to one screen function or lay out content inline.
 * Branches 15 and 21 instead take two Strings and write MutableState values, and every call
 * returns Unit.
 */
package app.agenda

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import chat.bipe.app.R
import conversations.Conversation
import details.DetailScreens
import errors.ErrorBanner
import errors.ErrorDialog
import events.EventSink
import app.room2.ChatListActions
import group.ColoredContentLambda
import group.GroupInvite
import app.room2.GroupMember
import app.room2.GroupScreens
import group.HandleLambda
import app.feature.settings.HandleViewModel
import app.feature.settings.MoveTarget
import app.feature.settings.QrLoginComposables
import inbox.InboxScreens
import ingest.IngestScreens
import ingest.IngestState
import invites.InviteState
import invites.StateContentLambda
import link.LinkActions
import app.linkdevice.LinkContent
import app.linkdevice.LoginState
import media.MediaItem
import media.MediaViews
import app.chat3.ChatCommands
import messages.ChatRow
import messages.ChatScreens
import messages.CommandsState
import messages.ReminderInfo
import messages.ReminderState
import app.chat3.RoomListStore
import messages.StateToggleLambda
import app.api.model.Invite
import model.QuoteRequests
import app.api.model.ReservedName
import model.WorkOffer
import model.WorkShift
import profile.ProfileScreens
import profile.RecapScreens
import app.notifications.PushPreferences
import app.appearance.ProfileRepository
import app.appearance.Toaster
import app.account.AccountSummary
import app.account.ConversationsViewModel
import tabs.HomeTab
import theme.BipeArchiveKind
import app.dalbera.ui.BipeColors
import theme.CardInfo
import trust.ProfileData
import app.agenda.ActionLambda

/**
 * Shared composable lambda; [lambdaId] selects which body runs with the captured values.
 */
class DispatchLambda : Function2 {

    /**
     * Chooses the arm in invoke. Ids 0 through 28 have their own arm, and any other value,
     * negatives included, runs the final else arm.
     */
    @JvmField val lambdaId: Int
    /**
     * The three slots are typed Any? and are cast only inside invoke. A wrong slot order therefore
     * shows up as a ClassCastException when invoke runs, not when the object is built.
     */
    @JvmField val captured1: Any?
    @JvmField val captured2: Any?
    @JvmField val captured3: Any?

    constructor(p1: Any?, p2: Any?, p3: Any?, lambdaId: Int) : super() {
        // Stores the three values in the order given, with the id passed last; any branch can be
        // reached through this constructor.
        this.lambdaId = lambdaId
        captured1 = p1
        captured2 = p2
        captured3 = p3
    }

    /**
     * Keeps the same slot order as the first constructor and takes the id from the last Int
     * argument.
     */
    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Int, p5: Int) : super() {
        lambdaId = p5
        captured1 = p1
        captured2 = p2
        captured3 = p3
    }

    constructor(p1: Any?, p2: Any?, p3: Function0, p4: Int, p5: Int) : super() {
        // p2 and p3 trade places here: the Function0 argument goes to captured2, which is where
        // branches such as 5, 6, 11 and 28 read their callback.
        lambdaId = p5
        captured1 = p1
        captured2 = p3
        captured3 = p2
    }

    constructor(p1: Conversation, p2: ConversationsViewModel, p3: Function0) : super() {
        // Always branch 7. The conversation is in captured1, the Function0 in captured2 and the view
        // model in captured3, matching the casts in that branch.
        lambdaId = 7
        captured1 = p1
        captured2 = p3
        captured3 = p2
    }

    constructor(p1: Function0, p2: Any?, p3: androidx.compose.runtime.MutableState, p4: Int) : super() {
        // The Function0 goes to captured2 and the androidx.compose.runtime.MutableState to captured3. This fits branch 27, where
        // onBack is read from captured2 and loginState from captured3.
        lambdaId = p4
        captured2 = p1
        captured1 = p2
        captured3 = p3
    }

    /**
     * Always branch 4. The reserved-name list goes to captured1, the callback to captured2 and the
     * colors to captured3, which is the order that branch casts them in.
     */
    constructor(p1: BipeColors, p2: List<*>, p3: Function0) : super() {
        lambdaId = 4
        captured3 = p1
        captured1 = p2
        captured2 = p3
    }

    /**
     * p1 and p2 mean different things per branch. In most arms they are a Composer and an Int of
     * flags; in branch 15 they are an id and an event String; in branch 21 they are a room id and
     * a nullable message. resetValue is read on every call, but only branches 15 and 21 use it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val resetValue = ke.u_2.M
        // The Modifier companion is the starting modifier that several layout calls below build
        // on.
        val modifier = androidx.compose.ui.Modifier
        // Composer.Empty is compared by identity with the value returned from composer.O() before
        // a callback is built anew.
        val empty = androidx.compose.runtime.Composer.Empty
        val unit = Unit
        return when (lambdaId) {
            0 -> {
                val quoteRequests = captured1 as QuoteRequests
                val onViewAll = captured2 as Function0
                val colors = captured3 as BipeColors
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                // Worked values: for changed = 2, changed and 1 is 0 and (2 and 3) != 2 is false;
                // for changed = 3 the pair is 1 and true. The body below runs only when composer.R
                // returns true, and the else arm only calls composer.U().
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(modifier, 12f)
                    val columnPolicy = i1.s_2.a(i1.i_2.g(4f), w2.c_2.Y, composer, 6)
                    // The hash is taken before the node setup and compared with composer.O()
                    // further down. The org.gallarel call runs when composer.S is true or the two
                    // values differ.
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = w2.a_2.c(composer, columnModifier)
                    val constructor = v3.j_2.b
                    composer.d0()
                    // The same composer.S test chooses between composer.k(constructor) and
                    // composer.n0() here and also guards the hash step below, so both steps follow
                    // the same path.
                    if (composer.S) composer.k(constructor) else composer.n0()
                    val setMeasurePolicy = v3.j_2.f
                    // The measure policy, locals and materialized modifier each go through
                    // k2.b_2.D with the matching setter from v3.j_2. The row below reuses the same
                    // constructor and setters with its own policy, locals and modifier.
                    k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = v3.j_2.e
                    k2.b_2.D(columnLocals, composer, setLocals)
                    val setCompositeKeyHash = v3.j_2.g
                    if (composer.S || composer.O() != columnHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setCompositeKeyHash)
                    }
                    val setModifier = v3.j_2.d
                    k2.b_2.D(columnMaterialized, composer, setModifier)
                    val rowAlignment = w2.c_2.W
                    val rowPolicy = i1.f1_2.a(i1.i_2.g(6f), rowAlignment, composer, 54)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = w2.a_2.c(composer, modifier)
                    composer.d0()
                    if (composer.S) composer.k(constructor) else composer.n0()
                    k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(rowLocals, composer, setLocals)
                    if (composer.S || composer.O() != rowHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, setCompositeKeyHash)
                    }
                    k2.b_2.D(rowMaterialized, composer, setModifier)
                    val archiveTab = HomeTab.ARCHIVE
                    val icon = k5.e_2.I(R.drawable.phosphor_handshake, composer)
                    val iconTint = colors.accentInk
                    // The icon is tinted with colors.accentInk, the same color the title uses, so
                    // both follow the captured BipeColors.
                    h2.h4_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(modifier, 16f), iconTint, composer, 432, 0)
                    val title = n3.c_2.u0(R.string.bipe_quote_requests_title, composer)
                    // The title style is taken from the Typography object read through composer.j
                    // rather than built here.
                    val titleStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).n
                    val titleWeight = k4.k_2.R
                    h2.ga_2.b(
                        title, null, colors.accentInk, 0L, null, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 196608, 0, 65498,
                    )
                    // This is the first of two p(true) calls, one after each node setup. Keep it
                    // after the title and before TeamScreenContent; the second call after the
                    // button matches the outer setup, and the two calls must stay matched to the
                    // two setups.
                    composer.p(true)
                    HomeScreens.TeamScreenContent(quoteRequests, composer, 0)
                    // onViewAll from captured2 is the click action. The button body comes from
                    // HomeComposables.viewAllContent, not from this arm's captures.
                    h2.r7_2.i(
                        onViewAll, null, false, null, null, null, HomeComposables.viewAllContent, composer,
                        805306368, 510,
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                unit
            }
            1 -> {
                val actions = captured1 as ProfileNameCache
                val onEvent = captured3 as Function1
                val onBack = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                // Branch 1 does not read p2 and passes updateChangedFlags(385); branches 19 and 28
                // use the same value, while the other forwarding arms pass updateChangedFlags(1).
                HomeScreens.RenderAgendaRoute(actions, onEvent, onBack, composer, androidx.compose.runtime.updateChangedFlags(385))
                unit
            }
            2 -> {
                val content = captured1 as s2.c_2
                val actions = captured2 as ProfileNameCache
                val shift = captured3 as WorkShift
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val label: Int = R.string.bipe_work_today_confirm
                    // or is Kotlin's non-short-circuit Boolean operator, so composer.h runs for
                    // both actions and shift on every pass.
                    val invalid = composer.h(actions) or composer.h(shift)
                    var onClick = composer.O()
                    // A new ActionLambda with id 14 is built only when invalid is true or the
                    // value read back is Composer.Empty. Otherwise the object returned from
                    // composer.O() is passed on unchanged.
                    if (invalid || onClick === empty) {
                        onClick = ActionLambda(actions, shift, null, 14)
                        composer.k0(onClick)
                    }
                    // content receives the string resource id and the Function1. What a click does
                    // is decided by ActionLambda, not by this arm.
                    content.invoke(label, onClick as Function1, composer, 384)
                } else {
                    composer.U()
                }
                unit
            }
            3 -> {
                val content = captured1 as s2.c_2
                val actions = captured2 as ProfileNameCache
                val offer = captured3 as WorkOffer
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val label: Int = R.string.bipe_work_today_accept
                    val invalid = composer.h(actions) or composer.h(offer)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        // Follows the same pattern as branch 2, keyed on actions and offer, with
                        // the accept label and a DownloadSuspendLambda with id 3 as the handler.
                        onClick = DownloadSuspendLambda(actions, offer, null, 3)
                        composer.k0(onClick)
                    }
                    content.invoke(label, onClick as Function1, composer, 384)
                } else {
                    composer.U()
                }
                unit
            }
            4 -> {
                val colors = captured3 as BipeColors
                @Suppress("UNCHECKED_CAST")
                val reservedNames = captured1 as List<ReservedName>
                val onClaim = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The explanatory body text is placed once, before the per-name rows, in the
                    // trustCautionLine color.
                    val body = n3.c_2.u0(R.string.bipe_claim_reserved_body, composer)
                    val bodyStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).k
                    h2.ga_2.b(
                        body, null, colors.trustCautionLine, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 0, 0, 65530,
                    )
                    // This a0 call is paired with the p(false) right after the loop; each pass of
                    // the loop adds its own node setup followed by p(true).
                    composer.a0(1828703552)
                    // With an empty list no pass runs, and since any finds no pending name, no
                    // button is shown. With two names, one approved and one pending, two rows
                    // appear with the approved and pending labels and the claim button is shown.
                    for (reservedName in reservedNames) {
                        val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        val rowPolicy = i1.f1_2.a(i1.i_2.a, w2.c_2.V, composer, 0)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowMaterialized = w2.a_2.c(composer, rowModifier)
                        val constructor = v3.j_2.b
                        composer.d0()
                        if (composer.S) composer.k(constructor) else composer.n0()
                        k2.b_2.D(rowPolicy, composer, v3.j_2.f)
                        k2.b_2.D(rowLocals, composer, v3.j_2.e)
                        val setCompositeKeyHash = v3.j_2.g
                        if (composer.S || composer.O() != rowHash) {
                            org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, setCompositeKeyHash)
                        }
                        k2.b_2.D(rowMaterialized, composer, v3.j_2.d)
                        val name = reservedName.name
                        val nameColor = colors.primaryText
                        if (!(1.0f > 0.0)) {
                            j1.a_2.a("invalid weight; must be greater than zero")
                        }
                        // The name gets RowScopeInstance.weight 1.0f with fill true, so it takes
                        // the width the status text leaves and that text ends up at the end of the
                        // row.
                        h2.ga_2.b(
                            name, RowScopeInstance.weight(androidx.compose.ui.Modifier, 1.0f, true), nameColor, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 131064,
                        )
                        // The status string is chosen by reservedName.approved and drawn in
                        // trustCautionLine, the same color as the body above.
                        h2.ga_2.b(
                            n3.c_2.u0(
                                if (reservedName.approved) R.string.bipe_claim_reserved_approved
                                else R.string.bipe_claim_reserved_pending,
                                composer,
                            ),
                            null, colors.trustCautionLine, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131066,
                        )
                        composer.p(true)
                    }
                    composer.p(false)
                    // The claim button only shows while some reserved name is still pending
                    if (reservedNames.any { !it.approved }) {
                        // Each arm passes its own constant to a0, and both reach the single
                        // p(false) below, so the pairing holds whether or not the button is shown.
                        composer.a0(855607607)
                        app.compose.AppButtons.secondary(onClaim, null, false, null, ProfileScreens.claimButtonContent, composer, 24576, 14)
                    } else {
                        composer.a0(833945303)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
                unit
            }
            5 -> {
                val profileData = captured1 as ProfileData
                val eventSink = captured3 as EventSink
                val onBack = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                // Branches 5 and 6 forward their captures to one screen each with
                // updateChangedFlags(1) and do not read p2.
                ProfileScreens.TrustProfileScreen(profileData, eventSink, onBack, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            6 -> {
                val accountSummary = captured1 as AccountSummary
                val profileRepository = captured3 as ProfileRepository
                val onBack = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                ProfileScreens.AccountSettingsSection(accountSummary, profileRepository, onBack, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            7 -> {
                val conversation = captured1 as Conversation
                val viewModel = captured3 as ConversationsViewModel
                val onBack = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The store is fetched from the view model with storeFor(conversation) on each
                    // pass. Branch 8 calls the same screen with a RoomListStore that was captured
                    // when the object was built.
                    RecapScreens.YearRecapScreen(conversation, viewModel.storeFor(conversation), onBack, composer, 0)
                } else {
                    composer.U()
                }
                unit
            }
            8 -> {
                val conversation = captured1 as Conversation
                val roomListStore = captured3 as RoomListStore
                val onBack = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                RecapScreens.YearRecapScreen(conversation, roomListStore, onBack, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            9 -> {
                val onBack = captured2 as Function0
                val pushPreferences = captured1 as PushPreferences
                val enabledState = captured3 as k2.f1_2
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val kind = BipeArchiveKind.NOTIFICATIONS
                    // Only pushPreferences feeds invalid. enabledState is handed to the
                    // PreferenceLambda when one is built, but a change to it alone does not cause
                    // a rebuild.
                    val invalid = composer.h(pushPreferences)
                    var onToggle = composer.O()
                    if (invalid || onToggle === empty) {
                        onToggle = PreferenceLambda(9, pushPreferences, enabledState)
                        composer.k0(onToggle)
                    }
                    // onBack from captured2 and the toggle callback go to showChatActions together
                    // with the NOTIFICATIONS kind.
                    ChatScreens.showChatActions(kind, null, onBack, onToggle as Function0, composer, 6, 2)
                } else {
                    composer.U()
                }
                unit
            }
            10 -> {
                val chatRow = captured1 as ChatRow
                val chatCommands = captured2 as ChatCommands
                val rowState = captured3 as androidx.compose.runtime.MutableState
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // A single node is set up from boxPolicy and the plain modifier. chatRowBody
                    // is placed after the setup and before p(true), and the captured row state is
                    // passed through as is.
                    val boxPolicy = i1.n_2.d(w2.c_2.M, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = w2.a_2.c(composer, modifier)
                    val constructor = v3.j_2.b
                    composer.d0()
                    if (composer.S) composer.k(constructor) else composer.n0()
                    k2.b_2.D(boxPolicy, composer, v3.j_2.f)
                    k2.b_2.D(boxLocals, composer, v3.j_2.e)
                    val setCompositeKeyHash = v3.j_2.g
                    if (composer.S || composer.O() != boxHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(boxHash, composer, boxHash, setCompositeKeyHash)
                    }
                    k2.b_2.D(boxMaterialized, composer, v3.j_2.d)
                    ChatScreens.chatRowBody(chatRow, chatCommands, rowState, composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
                unit
            }
            11 -> {
                val reminderInfo = captured1 as ReminderInfo
                val reminderState = captured3 as ReminderState
                val onDismiss = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                ChatScreens.showReminder(reminderInfo, reminderState, onDismiss, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            12 -> {
                val ingestState = captured1 as IngestState
                val visibleState = captured2 as androidx.compose.runtime.MutableState
                // expandedState is only read, through its State type, while visibleState is given
                // to StateToggleLambda. Only visibleState feeds invalid.
                val expandedState: androidx.compose.runtime.State = captured3 as androidx.compose.runtime.MutableState
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // expanded is read on every pass of this arm, so the current value of
                    // expandedState reaches showCharIngest.
                    val expanded = expandedState.value as Boolean
                    val invalid = composer.f(visibleState)
                    var onToggle = composer.O()
                    if (invalid || onToggle === empty) {
                        onToggle = StateToggleLambda(visibleState, 1)
                        composer.k0(onToggle)
                    }
                    IngestScreens.showCharIngest(ingestState, expanded, onToggle as Function0, composer, 0)
                } else {
                    composer.U()
                }
                unit
            }
            13 -> {
                val reminderInfo = captured1 as ReminderInfo
                val reminderState = captured2 as ReminderState
                val chatListActions = captured3 as ChatListActions
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Unlike branch 11, the dismiss callback is read from
                    // chatListActions.onDismissReminder at call time, and the reminder state sits
                    // in captured2 rather than captured3.
                    ChatScreens.showReminder(reminderInfo, reminderState, chatListActions.onDismissReminder, composer, 0)
                } else {
                    composer.U()
                }
                unit
            }
            14 -> {
                val commandsState = captured1 as CommandsState
                val onConfirm = captured2 as Function0
                val onDismiss = captured3 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                // Both callbacks are captured directly, onConfirm in captured2 and onDismiss in
                // captured3, and are forwarded with the commands state.
                ChatScreens.showCommands(commandsState, onConfirm, onDismiss, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            15 -> {
                val resultsState = captured1 as androidx.compose.runtime.MutableState
                val eventState = captured2 as androidx.compose.runtime.MutableState
                val idState = captured3 as androidx.compose.runtime.MutableState
                // Here p1 and p2 are Strings. For invoke("a", "b"), resultsState is set to
                // resetValue, eventState to "b" and idState to "a", in that order.
                val id = p1 as String
                val event = p2 as String
                resultsState.value = resetValue
                eventState.value = event
                idState.value = id
                unit
            }
            16 -> {
                val cardInfo = captured1 as CardInfo
                val text = captured2 as String
                val onSelect = captured3 as Function1
                val composer = p1 as androidx.compose.runtime.Composer
                // The card info, the text and the Function1 selector reach showFirstCard in slot
                // order.
                ChatScreens.showFirstCard(cardInfo, text, onSelect, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            17 -> {
                val chatRow = captured1 as ChatRow
                val text = captured2 as String
                val textStyle = captured3 as g4.n0_2
                val composer = p1 as androidx.compose.runtime.Composer
                ChatScreens.chatRowFooter(chatRow, text, textStyle, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            18 -> {
                val roomListStore = captured1 as RoomListStore
                val text = captured2 as String
                val draftState = captured3 as DraftState
                val composer = p1 as androidx.compose.runtime.Composer
                // The room list store, the text and the draft state are forwarded in slot order.
                ChatScreens.chatComposer(roomListStore, text, draftState, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            19 -> {
                val contentModifier = captured1 as androidx.compose.ui.Modifier
                val config = captured2 as c2.j2_2
                val content = captured3 as s2.c_2
                val composer = p1 as androidx.compose.runtime.Composer
                // The three captures are passed through unchanged with updateChangedFlags(385).
                r1.p0_2.h(contentModifier, config, content, composer, androidx.compose.runtime.updateChangedFlags(385))
                unit
            }
            20 -> {
                val errorBanner = captured1 as ErrorBanner
                val onRetry = captured2 as Function0
                val onDismiss = captured3 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                // The retry and dismiss callbacks are both captured, in captured2 and captured3,
                // and are forwarded with the banner.
                ErrorDialog.showBanner(errorBanner, onRetry, onDismiss, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            21 -> {
                val onRoomCreated = captured1 as Function1
                val sheetVisible = captured2 as androidx.compose.runtime.MutableState
                val resultsState = captured3 as androidx.compose.runtime.MutableState
                // p1 is the new room id and p2 an optional message. The sheet is hidden and the
                // results are reset before onRoomCreated runs, and the toast comes last, only for
                // a non-null message. For ("r1", null), the first three steps run and no toast
                // appears.
                val newRoomId = p1 as String
                val message = p2 as String?
                sheetVisible.value = false
                resultsState.value = resetValue
                onRoomCreated.invoke(newRoomId)
                if (message != null) {
                    Toaster.showToast(message)
                }
                unit
            }
            22 -> {
                val groupInvite = captured1 as GroupInvite
                val profileRepository = captured3 as ProfileRepository
                val onClick = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                // Branches 22 and 23 share one slot layout: the item in captured1, the click
                // callback in captured2 and the ProfileRepository in captured3.
                GroupScreens.inviteRow(groupInvite, profileRepository, onClick, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            23 -> {
                val groupMember = captured1 as GroupMember
                val profileRepository = captured3 as ProfileRepository
                val onClick = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                // Mirrors branch 22, with a GroupMember and memberRow in place of the invite row.
                GroupScreens.memberRow(groupMember, profileRepository, onClick, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            24 -> {
                val handleViewModel = captured1 as HandleViewModel
                val moveTarget = captured2 as MoveTarget
                val handlesState = captured3 as androidx.compose.runtime.MutableState
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Both checks run because or does not short-circuit. Only handleViewModel and
                    // moveTarget decide whether a new MoveHandleLambda is built; handlesState is
                    // passed to it as captured.
                    val invalid = composer.h(handleViewModel) or composer.f(moveTarget)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        onClick = MoveHandleLambda(handleViewModel, moveTarget, handlesState, 13)
                        composer.k0(onClick)
                    }
                    // The button body is QrLoginComposables.defaultLambda, so only the click
                    // action depends on this arm's captures.
                    h2.r7_2.i(
                        onClick as Function0, null, false, null, null, null, QrLoginComposables.defaultLambda, composer,
                        805306368, 510,
                    )
                } else {
                    composer.U()
                }
                unit
            }
            25 -> {
                val handleViewModel = captured1 as HandleViewModel
                val qrState = captured2 as androidx.compose.runtime.MutableState
                val colors = captured3 as BipeColors
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Only handleViewModel decides whether a new HandleLambda with id 9 is built.
                    // The colors reach the button body through a new ColoredContentLambda, passed
                    // with a constant key to s2.h_2.d.
                    val invalid = composer.h(handleViewModel)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        onClick = HandleLambda(9, handleViewModel, qrState)
                        composer.k0(onClick)
                    }
                    h2.r7_2.i(
                        onClick as Function0, null, false, null, null, null,
                        s2.h_2.d(782379309, ColoredContentLambda(colors, 2), composer), composer, 805306368, 510,
                    )
                } else {
                    composer.U()
                }
                unit
            }
            26 -> {
                val invite = captured1 as Invite
                val inviteState = captured2 as InviteState
                val onEvent = captured3 as Function1
                val composer = p1 as androidx.compose.runtime.Composer
                InboxScreens.showInviteItem(invite, inviteState, onEvent, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
            27 -> {
                val onBack = captured2 as Function0
                val linkActions = captured1 as LinkActions
                val loginState = captured3 as androidx.compose.runtime.MutableState
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The same padding value feeds both a_2.m and i1.i_2.g, so changing it affects
                    // both calls.
                    val fillModifier = i1.c_2.m(androidx.compose.ui.Modifier.fillMaxSize())
                    val padding = 16f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.m(fillModifier, padding)
                    val columnPolicy = i1.s_2.a(i1.i_2.g(padding), w2.c_2.Y, composer, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = w2.a_2.c(composer, paddedModifier)
                    val constructor = v3.j_2.b
                    composer.d0()
                    if (composer.S) composer.k(constructor) else composer.n0()
                    k2.b_2.D(columnPolicy, composer, v3.j_2.f)
                    k2.b_2.D(columnLocals, composer, v3.j_2.e)
                    val setCompositeKeyHash = v3.j_2.g
                    if (composer.S || composer.O() != columnHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setCompositeKeyHash)
                    }
                    k2.b_2.D(columnMaterialized, composer, v3.j_2.d)
                    // The back button is placed first, ahead of the step content. Its body is
                    // built from loginState through StateContentLambda with id 14.
                    h2.r7_2.i(
                        onBack, null, false, null, null, null,
                        s2.h_2.d(-101984316, StateContentLambda(loginState, 14), composer), composer,
                        805306368, 510,
                    )
                    // The step ordinal picks one of four screens, and each arm reads and casts
                    // loginState.value again. Any ordinal outside 0 to 3 throws rather than
                    // drawing nothing.
                    when ((loginState.value as LoginState).step.ordinal) {
                        0 -> {
                            composer.a0(1626477248)
                            LinkContent.showApproval(loginState.value as LoginState, linkActions, composer, 0)
                            composer.p(false)
                        }
                        1 -> {
                            composer.a0(1626479593)
                            LinkContent.showLinkPhoneState(loginState.value as LoginState, linkActions, composer, 0)
                            composer.p(false)
                        }
                        2 -> {
                            composer.a0(1626482307)
                            LinkContent.showPhoneCodeFlow(loginState.value as LoginState, linkActions, composer, 0)
                            composer.p(false)
                        }
                        3 -> {
                            composer.a0(1626484835)
                            LinkContent.showSecurityWarning(loginState.value as LoginState, linkActions, composer, 0)
                            composer.p(false)
                        }
                        else -> throw g.a_2.d(1626475425, composer, false)
                    }
                    // This p(true) matches the column setup above and follows whichever step arm
                    // ran.
                    composer.p(true)
                } else {
                    composer.U()
                }
                unit
            }
            28 -> {
                val mediaItem = captured1 as MediaItem
                val text = captured3 as String
                val onDismiss = captured2 as Function0
                val composer = p1 as androidx.compose.runtime.Composer
                // Here the text sits in captured3 and onDismiss in captured2, and both are
                // forwarded with updateChangedFlags(385).
                MediaViews.showMediaViewer(mediaItem, text, onDismiss, composer, androidx.compose.runtime.updateChangedFlags(385))
                unit
            }
            else -> {
                // Every id not matched above, such as 29 or -1, lands here and expects two Strings
                // and a ProfileRepository. An object built for another branch fails on these
                // casts.
                val first = captured1 as String
                val second = captured2 as String
                val profileRepository = captured3 as ProfileRepository
                val composer = p1 as androidx.compose.runtime.Composer
                DetailScreens.showDetails(first, second, profileRepository, composer, androidx.compose.runtime.updateChangedFlags(1))
                unit
            }
        }
    }
}
