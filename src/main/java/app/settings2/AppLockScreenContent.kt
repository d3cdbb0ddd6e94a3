/*
 * Renders one of four Compose content bodies from a single Function2 class. Each constructor fixes
 * mode and spreads its arguments over eight untyped slots in its own order. invoke then casts
 * those slots back in the branch for that mode before emitting UI. Branches 0, 1 and 3 use the
 * changed flags to decide whether to skip, build a layout node, and remember click handlers keyed
 * on the values they capture, while branch 2 forwards its slots to AppTabs.tabsContent.
 */
package app.settings2

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.account.AppTabs
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.dalbera.ui.ChoiceList
import app.chat.ReceiverFunction
import app.chat3.ChatCardsKt
import app.chat3.ChatListState
import app.chat3.ChatListViewModel
import app.chat3.OptionLabel
import app.dispatch.ArchiveStatus
import app.location.RoomLoadTask
import app.matrix.AccountSessionHolder
import app.notifications.ButtonContent
import app.notifications.DispatchTask
import app.options.OptionSelectAction
import app.timeline.RoomTimelineHolder
import h2.ba_2
import h2.ga_2
import h2.ma_2
import h2.na_2
import h2.r9_2
import h2.w9_2

/**
 * Composable content lambdas; [mode] selects which one [invoke] renders:
 * 0 = biometric app lock offer, 1 = chat list with search field,
 * 2 = tabs screen, 3 = list of option buttons.
 */
class AppLockScreenContent : Function2<Any?, Any?, Any?> {
    /**
     * Set once by the chosen constructor to 0 through 3; invoke branches on it, and any value
     * other than 0, 1 or 2 falls to the option-list branch.
     */
    @JvmField
    val mode: Int

    /**
     * The eight slots have no fixed meaning. Each constructor assigns its arguments to them in its
     * own order, and the branch of invoke for that mode casts them back, so a slot holding a
     * mismatched type fails with ClassCastException during composition.
     */
    @JvmField
    val firstValue: Any?

    @JvmField
    val secondValue: Any?

    @JvmField
    val thirdValue: Any?

    @JvmField
    val fourthValue: Any?

    @JvmField
    val fifthValue: Any?

    @JvmField
    val sixthValue: Any?

    @JvmField
    val seventhValue: Any?

    @JvmField
    val eighthValue: Any?

    constructor(
        title: String,
        session: AccountSessionHolder,
        timeline: RoomTimelineHolder,
        items: ArrayList<*>,
        onBack: Function0<Unit>,
        onFirst: Function1<Any?, Unit>,
        onSecond: Function1<Any?, Unit>,
        onThird: Function1<Any?, Unit>,
        flags: Int
    ) {
        // Mode 2 fills the slots in argument order, and these match the casts in branch 2 one to
        // one.
        mode = 2
        firstValue = title
        secondValue = session
        thirdValue = timeline
        fourthValue = items
        fifthValue = onBack
        sixthValue = onFirst
        seventhValue = onSecond
        eighthValue = onThird
    }

    /**
     * The composer calls this with itself and the changed bitmask, both typed Any?. Each branch
     * casts them to Composer and Int before use.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // rememberedValue returns this sentinel for a slot with nothing stored yet, and the
        // identity checks below compare against it so handlers are built on first composition.
        val empty = androidx.compose.runtime.Composer.Empty
        val modifier = w2.o_2.a
        when (mode) {
            0 -> {
                val colors = secondValue as BipeColors
                val name = firstValue as String
                val scope = sixthValue as kotlinx.coroutines.CoroutineScope
                val context = seventhValue as Context
                val thirdString = thirdValue as String
                val fourthString = fourthValue as String
                val lockModel = eighthValue as AppLockModel
                val onDismiss = fifthValue as Function0<Unit>
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = changedArg as Int
                // Only the low two bits of changed are tested. When they equal 2, the first
                // argument is false and the composer may skip: changed = 6 gives 6 and 3 = 2,
                // while changed = 1 gives 1 and 3 = 1, so the body runs. A skipped call jumps to
                // the group end in the else branch.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.m(
                        i1.c_2.m(androidx.compose.foundation.layout.c_2.c),
                        24
                    )
                    val alignment = w2.c_2.Z
                    val measurePolicy = i1.s_2.a(i1.i_2.g(20), alignment, composer, 54)
                    // The composer's hash, the current local map and the materialized modifier are
                    // read before the node starts, so they can be applied right after the node is
                    // created or reused.
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, paddedModifier)
                    val constructor = v3.j_2.b
                    composer.startReusableNode()
                    // When composer.S is set, a fresh node is built from the constructor;
                    // otherwise the node already in place is reused. The updates that follow apply
                    // in both cases.
                    if (composer.S) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    // The hash is written only for a new node or when the remembered value differs
                    // from it, so an unchanged node skips this update.
                    if (composer.S || composer.rememberedValue() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    i1.c_2.d(composer, i1.v_2.b(modifier))
                    val archiveStatus = ArchiveStatus.ARCHIVE
                    val icon = k5.e_2.I(chat.bipe.app.R.drawable.phosphor_fingerprint, composer)
                    val tint = colors.iconTint
                    h2.h4_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(modifier, 56), tint, composer, 432, 0)
                    // The offer title formats name into its string resource as the only argument.
                    val title = n3.c_2.v0(
                        chat.bipe.app.R.string.bipe_app_lock_biometric_offer_title,
                        arrayOf<Any?>(name),
                        composer
                    )
                    val titleStyle = (composer.consume(na_2.a) as ma_2).g
                    ga_2.b(title, null, colors.textPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, titleStyle, composer, 0,
                        0, 65018)
                    i1.c_2.d(composer, i1.v_2.b(modifier))
                    // Using or instead of || makes every check run on each pass. Each call
                    // compares and records its own value in order, so skipping one would misalign
                    // the later comparisons. The six keys are exactly the values DispatchTask
                    // captures.
                    val changedAny = composer.changedInstance(scope) or composer.changedInstance(context) or composer.changed(thirdString) or
                        composer.changed(fourthString) or composer.changedInstance(lockModel) or composer.changed(onDismiss)
                    var onEnable = composer.rememberedValue()
                    // Recreate the click handler only when one of its captured values changed
                    if (changedAny || onEnable === empty) {
                        onEnable = DispatchTask(scope, context, thirdString, fourthString, lockModel, onDismiss)
                        composer.updateRememberedValue(onEnable)
                    }
                    // The primary button runs the remembered DispatchTask at full width, and its
                    // label is a ButtonContent built from name.
                    app.compose.AppButtons.primary(onEnable as Function0<Unit>, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null,
                        s2.h_2.d(-1537827458, ButtonContent(name, 2), composer), composer, 24624, 12)
                    // The second button calls onDismiss directly, so no remembered wrapper is
                    // needed for it.
                    h2.r7_2.i(onDismiss, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null, null, null,
                        DeviceListItems.secondaryLabel, composer, 805306416, 508)
                    // Closes the node opened by startReusableNode; the icon, title and both
                    // buttons emitted above belong to it.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val viewModel = firstValue as ChatListViewModel
                val colors = secondValue as BipeColors
                val focusRequester = thirdValue as b3.r_2
                val profileRepository = fourthValue as ProfileRepository
                val onFirst = sixthValue as Function1<Any?, Unit>
                val onSecond = seventhValue as Function1<Any?, Unit>
                val onThird = eighthValue as Function2<Any?, Any?, Unit>
                val state = fifthValue as androidx.compose.runtime.State
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = changedArg as Int
                // This is the same low-two-bit skip test as branch 0.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val insetsCache = i1.p1_2.v
                    val insets = i1.b_2.e(composer).k
                    val layoutFlag = i1.c_2.h
                    val paddedModifier = i1.c_2.q(fillMaxSize, i1.w0_2(insets, 0x10 or 0xf))
                    val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, paddedModifier)
                    val constructor = v3.j_2.b
                    composer.startReusableNode()
                    if (composer.S) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.rememberedValue() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    // searchText is read from state.value on every run of this branch, so the
                    // field always shows the text of the current ChatListState.
                    val text = (state.value as ChatListState).searchText
                    val changedModel = composer.changedInstance(viewModel)
                    var onEdit = composer.rememberedValue()
                    // The edit handler is a ReceiverFunction bound to the edit(String) method of
                    // viewModel. It is rebuilt only on first composition or when a different
                    // viewModel instance arrives, so typing keeps reusing the same handler.
                    if (changedModel || onEdit === empty) {
                        onEdit = ReceiverFunction(1, viewModel, ChatListViewModel::class.java, "edit", "edit(Ljava/lang/String;)V", 0, 0,
                            6)
                        composer.updateRememberedValue(onEdit)
                    }
                    val editFunction = onEdit as df.e_2
                    val fieldDefaults = w9_2.a_3
                    val accent = colors.accent
                    val transparent = d3.t_2.g
                    val scheme = composer.consume(h2.l1_2.a) as h2.j1_2
                    var defaultColors = scheme.Z
                    // The replace group wraps a conditional that reads from the composer only when
                    // defaultColors is null, which keeps that branch's slots apart from what
                    // follows.
                    composer.startReplaceGroup(27085453)
                    // Default text field colors are built once and cached on the color scheme
                    if (defaultColors == null) {
                        defaultColors = r9_2(h2.l1_2.c(scheme, 18), h2.l1_2.c(scheme, 18), d3.t_2.b(h2.l1_2.c(scheme, 18), 0.38f),
                            h2.l1_2.c(scheme, 18), h2.l1_2.c(scheme, 39), h2.l1_2.c(scheme, 39), h2.l1_2.c(scheme, 39),
                            h2.l1_2.c(scheme, 39), h2.l1_2.c(scheme, 26), h2.l1_2.c(scheme, 2),
                            composer.consume(c2.p2_2.a) as c2.o2_2, h2.l1_2.c(scheme, 26), h2.l1_2.c(scheme, 19),
                            d3.t_2.b(h2.l1_2.c(scheme, 18), 0.38f), h2.l1_2.c(scheme, 2), h2.l1_2.c(scheme, 19),
                            h2.l1_2.c(scheme, 19), d3.t_2.b(h2.l1_2.c(scheme, 18), 0.38f), h2.l1_2.c(scheme, 19),
                            h2.l1_2.c(scheme, 19), h2.l1_2.c(scheme, 19), d3.t_2.b(h2.l1_2.c(scheme, 18), 0.38f),
                            h2.l1_2.c(scheme, 2), h2.l1_2.c(scheme, 26), h2.l1_2.c(scheme, 19),
                            d3.t_2.b(h2.l1_2.c(scheme, 18), 0.38f), h2.l1_2.c(scheme, 2), h2.l1_2.c(scheme, 19),
                            h2.l1_2.c(scheme, 19), d3.t_2.b(h2.l1_2.c(scheme, 18), 0.38f), h2.l1_2.c(scheme, 19),
                            h2.l1_2.c(scheme, 19), h2.l1_2.c(scheme, 19), d3.t_2.b(h2.l1_2.c(scheme, 18), 0.38f),
                            h2.l1_2.c(scheme, 2), h2.l1_2.c(scheme, 19), h2.l1_2.c(scheme, 19),
                            d3.t_2.b(h2.l1_2.c(scheme, 19), 0.38f), h2.l1_2.c(scheme, 19), h2.l1_2.c(scheme, 19),
                            h2.l1_2.c(scheme, 19), d3.t_2.b(h2.l1_2.c(scheme, 19), 0.38f), h2.l1_2.c(scheme, 19))
                        // Storing the result on scheme lets later compositions with the same
                        // scheme skip this long construction.
                        scheme.Z = defaultColors
                    }
                    composer.endReplaceGroup()
                    // The cached defaults are copied with overrides. Arguments five, six, eleven
                    // and twelve take accent, and every other argument takes the value named
                    // transparent.
                    val fieldColors = defaultColors.a(transparent, transparent, transparent, transparent, accent, accent,
                        transparent, transparent, transparent, transparent, accent, accent,
                        transparent, transparent, transparent, transparent, transparent, transparent, transparent,
                        transparent, transparent, transparent, transparent, transparent, transparent, transparent,
                        transparent, transparent, transparent, transparent, transparent, transparent, transparent,
                        transparent, transparent, transparent, transparent, transparent, transparent, transparent,
                        transparent, transparent)
                    val shape = q1.e_2.a
                    // The focusRequester passed to the mode 1 constructor goes into this field's
                    // modifier, so focus requests must use that same instance.
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 16),
                        focusRequester
                    )
                    // The field shows text and reports each edit to the view model through
                    // editFunction, using the overridden fieldColors and the shape read above.
                    ba_2.a(text, editFunction as Function1<Any?, Unit>, fieldModifier, false, null, AppTabs.fieldLabel, AppTabs.fieldPlaceholder,
                        null, null, null, true, 0, 0, shape, fieldColors, composer, 113246208)
                    // The chat list receives the same viewModel as the search field, plus
                    // profileRepository and the three callbacks passed through unchanged.
                    ChatCardsKt.chatListItems(viewModel, profileRepository, onFirst, onSecond, onThird, composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val title = firstValue as String
                val session = secondValue as AccountSessionHolder
                val timeline = thirdValue as RoomTimelineHolder
                val items = fourthValue as ArrayList<*>
                val onBack = fifthValue as Function0<Unit>
                val onFirst = sixthValue as Function1<Any?, Unit>
                val onSecond = seventhValue as Function1<Any?, Unit>
                val onThird = eighthValue as Function1<Any?, Unit>
                val composer = composerArg as androidx.compose.runtime.Composer
                // The changed flags are cast but never forwarded. tabsContent always receives
                // androidx.compose.runtime.updateChangedFlags(1).
                changedArg as Int
                AppTabs.tabsContent(title, session, timeline, items, onBack, onFirst, onSecond, onThird, composer, androidx.compose.runtime.updateChangedFlags(1))
            }
            else -> {
                val loadTask = secondValue as RoomLoadTask
                val scope = sixthValue as kotlinx.coroutines.CoroutineScope
                val context = seventhValue as Context
                val session = firstValue as AccountSessionHolder
                val onDismiss = fifthValue as Function0<Unit>
                val firstState = thirdValue as androidx.compose.runtime.MutableState
                val secondState = fourthValue as androidx.compose.runtime.MutableState
                val thirdState = eighthValue as androidx.compose.runtime.MutableState
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = changedArg as Int
                // This is the same skip test as branches 0 and 1; here the node takes the plain
                // modifier with no padding.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, modifier)
                    val constructor = v3.j_2.b
                    composer.startReusableNode()
                    if (composer.S) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.rememberedValue() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    // The loop sits in a replace group because its iteration count depends on
                    // ChoiceList.items, which keeps the per-item remembered slots together.
                    composer.startReplaceGroup(-1975041170)
                    val iterator = ChoiceList.items.iterator()
                    while (iterator.hasNext()) {
                        // Each entry is read as a Number and narrowed to Int, so a non-numeric
                        // entry throws ClassCastException.
                        val choice = (iterator.next() as Number).toInt()
                        val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        // choice is among the keys, so each iteration compares against the value
                        // stored for that same position. With three entries, three remembered
                        // handlers sit in order, and reordering the list rebuilds the ones whose
                        // choice moved.
                        val changedAny = composer.changedInstance(loadTask) or composer.changedInstance(scope) or composer.changedInstance(context) or
                            composer.changedInstance(session) or composer.changed(choice) or composer.changed(onDismiss)
                        var onClick = composer.rememberedValue()
                        if (changedAny || onClick === empty) {
                            // OptionSelectAction receives every captured value together with the
                            // choice for this iteration.
                            onClick = OptionSelectAction(loadTask, scope, firstState, secondState, thirdState, context, session, choice, onDismiss)
                            composer.updateRememberedValue(onClick)
                        }
                        // Each row is a full-width button labelled with the OptionLabel built for
                        // this choice and context.
                        h2.r7_2.i(onClick as Function0<Unit>, rowModifier, false, null, null, null,
                            s2.h_2.d(1114557211, OptionLabel(context, choice), composer), composer, 805306416, 508)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch returns Unit; all output goes through the composer.
        return Unit
    }

    constructor(
        loadTask: RoomLoadTask,
        scope: kotlinx.coroutines.CoroutineScope,
        context: Context,
        session: AccountSessionHolder,
        onDismiss: Function0<Unit>,
        firstState: androidx.compose.runtime.MutableState,
        secondState: androidx.compose.runtime.MutableState,
        thirdState: androidx.compose.runtime.MutableState
    ) {
        // Mode 3 spreads its arguments across the slots out of order. The else branch reads
        // session from firstValue, loadTask from secondValue, and the three states from
        // thirdValue, fourthValue and eighthValue.
        mode = 3
        secondValue = loadTask
        sixthValue = scope
        seventhValue = context
        firstValue = session
        fifthValue = onDismiss
        thirdValue = firstState
        fourthValue = secondState
        eighthValue = thirdState
    }

    constructor(
        viewModel: ChatListViewModel,
        colors: BipeColors,
        focusRequester: b3.r_2,
        profileRepository: ProfileRepository,
        onFirst: Function1<Any?, Unit>,
        onSecond: Function1<Any?, Unit>,
        onThird: Function2<Any?, Any?, Unit>,
        state: androidx.compose.runtime.MutableState
    ) {
        // Mode 1 stores state in fifthValue as a MutableState; branch 1 casts it back only to
        // State to read its value.
        mode = 1
        firstValue = viewModel
        secondValue = colors
        thirdValue = focusRequester
        fourthValue = profileRepository
        sixthValue = onFirst
        seventhValue = onSecond
        eighthValue = onThird
        fifthValue = state
    }

    constructor(
        colors: BipeColors,
        name: String,
        scope: kotlinx.coroutines.CoroutineScope,
        context: Context,
        thirdString: String,
        fourthString: String,
        lockModel: AppLockModel,
        onDismiss: Function0<Unit>
    ) {
        // Mode 0 keeps name in firstValue and colors in secondValue, and the two extra strings go
        // to thirdValue and fourthValue, matching the casts in branch 0.
        mode = 0
        secondValue = colors
        firstValue = name
        sixthValue = scope
        seventhValue = context
        thirdValue = thirdString
        fourthValue = fourthString
        eighthValue = lockModel
        fifthValue = onDismiss
    }
}
