/*
 * Packs eight composable content blocks into one two-argument function object, and each
 * constructor fixes a kind from 0 to 7 together with seven captured values. invoke takes a
 * composer and a changed-flags int, casts the captured slots back to the types that kind needs,
 * and then either emits the block or skips it when the composer reports nothing to run. Kinds 0,
 * 1, 2 and 5 each draw one text button whose click action is kept in a remembered composer slot
 * and rebuilt only when a checked input changes. Kinds 3 and 7 forward straight to dialog
 * composables. Kinds 4 and 6 build a call screen and a group privacy screen by emitting layout
 * nodes directly. The fields are vals, so an instance keeps the same captured references, and
 * changing content comes only from the value holders read during invoke.
 */
package screens

import actions.ConfirmActions
import android.content.Context
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import avatars.Avatars
import avatars.ImageLoaderHolder
import call.CallComposables
import call.CallModel
import call.CallPhase
import call.CallState
import call.ClockTicker
import chat.bipe.app.R
import checks.Preconditions
import controls.RequestButtons
import coroutines.TaskScope
import draw.Clipping
import editing.SaveAction
import editor.Editor
import editor.EditorDraft
import forms.FormDialogs
import groups.GroupHelpers
import io.livekit.android.room.track.VideoTrack
import java.time.LocalTime
import lambdas.LambdaSupport
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.ColumnPolicy
import layout.LayoutSupport
import layout.RowPolicies
import layout.RowPolicy
import material.Buttons
import material.Texts
import material.TypeScale
import material.TypographyLocals
import measure.LayoutPolicy
import names.DisplayNames
import node.NodeFactory
import node.NodeSetter
import node.NodeSetters
import org.gallarel.rustcomponents.sdk.KnockRequest
import privacy.GroupPrivacyModel
import privacy.GroupPrivacyState
import privacy.HistoryVisibility
import privacy.JoinRule
import privacy.OptionLambda
import privacy.PrivacyComposables
import privacy.RequestLambda
import privacy.ToggleItem
import privacy.ToggleSetting
import privacy.ToggleSettingState
import profiles.ProfileDefaults
import references.MethodReference
import resources.StringResources
import runtime.ComposerSentinels
import app.compose.runtime.EmptyMarker
import runtime.LocalValueMap
import runtime.MutableLongValue
import runtime.MutableValue
import runtime.NodeComposer
import runtime.ReadableValue
import runtime.RuntimeSupport
import scroll.Scrolling
import semantics.UiRole
import settings.SettingsEntry
import shapes.Shapes
import text.TextAppearance
import theme.Palette
import ui.Alignments
import ui.BaseModifier
import ui.HorizontalAlign
import ui.ModifierSupport
import ui.UiModifier
import ui.VerticalAlign

/** Several composable content blocks in one class; [kind] selects the block that [invoke] renders. */
class ComposableBlocks : (Any?, Any?) -> Any? {
    /**
     * Each constructor sets this to one value from 0 to 7 and it never changes afterwards. invoke
     * branches on it, and any value outside 0–6 falls into the last branch, which is the
     * settings-entry dialog built with kind 7.
     */
    @JvmField val kind: Int
    /**
     * These seven slots mean different things per kind: sixth is a Context for kind 2 but an item
     * list for kind 1, and a Palette for kind 4. A read in invoke must therefore use exactly the
     * slot that the matching constructor wrote, or the cast there fails at run time.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?

    constructor(
        context: Context,
        text: String,
        scope: TaskScope,
        busy: MutableValue<*>,
        error: MutableValue<*>,
        controller: EntryController,
        onResult: Function1<*, *>
    ) {
        // Submit-button block. context goes into sixth and onResult into seventh, and branch 2 of
        // invoke reads them back from those slots.
        kind = 2
        first = scope
        second = controller
        third = text
        sixth = context
        seventh = onResult
        fourth = busy
        fifth = error
    }

    /**
     * The composition calls this with the composer as arg1 and the changed-flags int as arg2, and
     * every kind returns Unit. Kinds 3 and 7 ignore arg2 and always delegate. The other kinds ask
     * the composer whether to run and otherwise call skipToGroupEnd, so nothing new is emitted for
     * this group on that pass.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            // Confirm block for a start/end time form. It draws a single confirm button whose
            // action is remembered between runs.
            0 -> {
                val scope = first as TaskScope
                val controller = second as FormController
                val onDone = third as () -> Unit
                val busy = fourth as MutableValue<*>
                // The two times and error are only read here for the enabled check. The same
                // holders are handed to the action, which receives startTime before endTime.
                val endTime: ReadableValue<*> = fifth as MutableValue<*>
                val startTime: ReadableValue<*> = sixth as MutableValue<*>
                val error = seventh as MutableValue<*>
                val composer = arg1 as NodeComposer
                val changed = arg2 as Int
                var enabled = false
                // shouldRun gets bit 0 of changed and whether bits 0–1 differ from 2. For example,
                // changed = 2 gives 0 and false, changed = 3 gives 1 and true, and changed = 0
                // gives 0 and true. When it declines, the else branch skips the group.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The button is enabled only when no request is in flight and the end time is
                    // strictly after the start. 09:00 to 10:30 enables it, while 10:00 to 10:00 or
                    // a reversed range leaves it disabled because isAfter returns false.
                    if (!(busy.value as Boolean)
                        && (endTime.value as LocalTime).isAfter(startTime.value as LocalTime)
                    ) {
                        enabled = true
                    }
                    // The action captures scope, controller and onDone, so a change in any of
                    // those three invalidates the stored one. busy, the two times and error are
                    // not in this check; the action gets the holders themselves rather than their
                    // current contents.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(controller) or
                        composer.changed(onDone)
                    // The slot is read on every run whether or not it is replaced. A new action is
                    // built and stored only when a checked input changed or the slot still holds
                    // the EMPTY sentinel from the first composition; otherwise the stored instance
                    // is reused as onClick.
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposerSentinels.EMPTY) {
                        val action = ConfirmActions(scope, busy, controller, onDone, startTime, endTime, error, 4)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    // The label is a shared singleton rather than content built here, so only
                    // onClick and enabled vary between runs.
                    Buttons.textButton(
                        onClick as () -> Unit, null, enabled, null, null, null, ScreenSingletons.CONFIRM_LABEL,
                        composer, 805306368, 506
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Save block for a form with a text field. It uses the same remember-and-reuse pattern
            // as branch 0, with a different enabled rule and more captured inputs.
            1 -> {
                val scope = first as TaskScope
                val controller = second as FormController
                val items = sixth as List<*>
                val context = seventh as Context
                val onDone = third as () -> Unit
                val busy = fourth as MutableValue<*>
                val text = fifth as MutableValue<*>
                val composer = arg1 as NodeComposer
                val changed = arg2 as Int
                var enabled = false
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The button is enabled when nothing is busy and the text holds at least one
                    // non-whitespace character. Both "" and "   " disable it, while " a" enables
                    // it.
                    if (!(busy.value as Boolean) && !(text.value as String).isBlank()) {
                        enabled = true
                    }
                    // items and context are captured by the action as well, so they join the
                    // invalidation check. busy and text are passed as holders and are not checked.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(controller) or
                        composer.changedInstance(items) or composer.changedInstance(context) or
                        composer.changed(onDone)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposerSentinels.EMPTY) {
                        val action = ConfirmActions(scope, busy, controller, items, context, onDone, text, 5)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    Buttons.textButton(
                        onClick as () -> Unit, null, enabled, null, null, null, ScreenSingletons.SAVE_LABEL,
                        composer, 805306368, 506
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Submit block. Unlike kinds 0 and 1, the enabled state depends only on busy, so the
            // button stays clickable whatever the text is.
            2 -> {
                val scope = first as TaskScope
                val controller = second as EntryController
                val text = third as String
                val context = sixth as Context
                val onResult = seventh as Function1<*, *>
                val busy = fourth as MutableValue<*>
                val error = fifth as MutableValue<*>
                val composer = arg1 as NodeComposer
                val changed = arg2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val enabled = !(busy.value as Boolean)
                    // text and onResult are checked with changed, and scope, controller and
                    // context with changedInstance. A difference in any of the five rebuilds the
                    // action on this run.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(controller) or
                        composer.changed(text) or composer.changedInstance(context) or composer.changed(onResult)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposerSentinels.EMPTY) {
                        // busy and error go to the action as holders, so the action can update
                        // them without them being part of the check above.
                        val action = ConfirmActions(context, text, scope, busy, error, controller, onResult)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    Buttons.textButton(
                        onClick as () -> Unit, null, enabled, null, null, null, ScreenSingletons.SUBMIT_LABEL,
                        composer, 805306368, 506
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Dialog block. It forwards all seven captured values to DialogContent.dialog without
            // a skip check of its own. The flags it passes on are a fixed constant run through
            // updateChangedFlags, not arg2.
            3 -> {
                val dialogState = first as DialogState
                val onValueChange = second as Function1<*, *>
                val onOptionChange = fourth as Function1<*, *>
                val onDismiss = third as () -> Unit
                val onConfirm = fifth as () -> Unit
                val onDelete = sixth as () -> Unit
                val onReset = seventh as () -> Unit
                val composer = arg1 as NodeComposer
                DialogContent.dialog(
                    dialogState, onValueChange, onOptionChange, onDismiss, onConfirm, onDelete, onReset, composer,
                    RuntimeSupport.updateChangedFlags(1797505)
                )
            }
            // Call screen. A full-size box holds a padded column and, when enabled, a local
            // preview. The column contains the top bar, then either a notice or the remote video
            // with its controls. Every startNode below is closed by an endGroup(true) in reverse
            // order of opening.
            4 -> {
                val model = first as CallModel
                val onOpenSettings = third as () -> Unit
                val onHangUp = second as () -> Unit
                val imageLoader = fourth as ImageLoaderHolder
                val onBack = fifth as () -> Unit
                val palette = sixth as Palette
                val callState = seventh as ReadableValue<*>
                val composer = arg1 as NodeComposer
                val changed = arg2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The shared base modifier is the starting point for every child modifier in
                    // this branch, including the weights and the preview placement.
                    val modifier = BaseModifier.INSTANCE
                    val fillMaxSize: UiModifier = BaseModifier.INSTANCE.fillMaxSize()
                    val rootModifier: UiModifier = LayoutSupport.withInsets(fillMaxSize)
                    // The box aligns children to TOP_START. Only the local preview overrides this,
                    // with BOTTOM_END.
                    val boxPolicy: LayoutPolicy = BoxPolicies.boxPolicy(Alignments.TOP_START, false)
                    // Hash, locals and the materialized modifier are taken before startNode, so
                    // they reflect the position where this node is emitted.
                    val boxHash = composer.compoundKeyHash.hashCode()
                    val boxLocals: LocalValueMap = composer.currentLocals()
                    val boxModifier: UiModifier = ModifierSupport.materialize(composer, rootModifier)
                    val constructor: NodeFactory = NodeSetters.CONSTRUCTOR
                    // This node-emission sequence repeats for every layout node in this file. It
                    // starts the node, creates it on first insertion or reuses the existing one,
                    // then sets measure policy, locals, key hash and modifier in that order. The
                    // node is closed with endGroup(true) after its children.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: NodeSetter = NodeSetters.SET_MEASURE_POLICY
                    RuntimeSupport.setNode(boxPolicy, composer, setMeasurePolicy)
                    val setLocals: NodeSetter = NodeSetters.SET_LOCALS
                    RuntimeSupport.setNode(boxLocals, composer, setLocals)
                    val setKeyHash: NodeSetter = NodeSetters.SET_KEY_HASH
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current hash, so an unchanged node is not rewritten on
                    // later runs.
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(boxHash, composer, boxHash, setKeyHash)
                    }
                    val setModifier: NodeSetter = NodeSetters.SET_MODIFIER
                    RuntimeSupport.setNode(boxModifier, composer, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // The same 16 feeds the column's item spacing, the padded modifier and the
                    // preview's placement call, so changing it moves all three together.
                    val padding = 16f
                    val paddedModifier: UiModifier = androidx.compose.foundation.layout.a_2.m(fillMaxSize, padding)
                    // The main column puts a 16 gap between the top bar, the notice or video, and
                    // the controls, and aligns them to START.
                    val columnPolicy: ColumnPolicy =
                        ColumnPolicies.columnPolicy(Arrangements.spacedBy(padding), Alignments.START, composer, 6)
                    val columnHash = composer.compoundKeyHash.hashCode()
                    val columnLocals: LocalValueMap = composer.currentLocals()
                    val columnModifier: UiModifier = ModifierSupport.materialize(composer, paddedModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.setNode(columnPolicy, composer, setMeasurePolicy)
                    RuntimeSupport.setNode(columnLocals, composer, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setKeyHash)
                    }
                    RuntimeSupport.setNode(columnModifier, composer, setModifier)
                    val top: VerticalAlign = Alignments.TOP
                    // Top bar row: the back button first, then a title column that takes the width
                    // left over.
                    val topBarPolicy: RowPolicy = RowPolicies.rowPolicy(Arrangements.START, top, composer, 48)
                    val topBarHash = composer.compoundKeyHash.hashCode()
                    val topBarLocals: LocalValueMap = composer.currentLocals()
                    val topBarModifier: UiModifier = ModifierSupport.materialize(composer, modifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.setNode(topBarPolicy, composer, setMeasurePolicy)
                    RuntimeSupport.setNode(topBarLocals, composer, setLocals)
                    if (composer.inserting || composer.rememberedValue() != topBarHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(topBarHash, composer, topBarHash, setKeyHash)
                    }
                    RuntimeSupport.setNode(topBarModifier, composer, setModifier)
                    // The back button calls onBack directly. Its icon is a lambda remembered under
                    // a fixed key and drawn with the palette.
                    Buttons.iconButton(
                        onBack, null, false, null,
                        LambdaSupport.rememberLambda(2027830843, IconBlocks(palette, 10), composer), composer,
                        196608, 30
                    )
                    // This mirrors the rule that layout weights must be positive. With weight 1.0
                    // the sign is 1, so it never throws here. weightSign is checked again before
                    // the remote video's weight.
                    val weight = 1.0
                    val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
                    if (weightSign <= 0) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // fill = true makes the title column occupy all the row width not used by the
                    // back button.
                    val element = RowScopeInstance.weight(modifier, 1.0f, true)
                    val centerHorizontally: HorizontalAlign = Alignments.CENTER_HORIZONTALLY
                    val titlePolicy: ColumnPolicy =
                        ColumnPolicies.columnPolicy(Arrangements.TOP, centerHorizontally, composer, 48)
                    val titleHash = composer.compoundKeyHash.hashCode()
                    val titleLocals: LocalValueMap = composer.currentLocals()
                    val titleModifier: UiModifier = ModifierSupport.materialize(composer, element)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.setNode(titlePolicy, composer, setMeasurePolicy)
                    RuntimeSupport.setNode(titleLocals, composer, setLocals)
                    if (composer.inserting || composer.rememberedValue() != titleHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(titleHash, composer, titleHash, setKeyHash)
                    }
                    RuntimeSupport.setNode(titleModifier, composer, setModifier)
                    val title = model.title
                    val typography = TypographyLocals.LOCAL_TYPOGRAPHY
                    // Title and status take titleMedium and bodyMedium from the typography
                    // provided through LOCAL_TYPOGRAPHY, and the status is drawn in secondaryText.
                    val titleStyle: TextAppearance = (composer.consume(typography) as TypeScale).titleMedium
                    Texts.text(
                        title, null, palette.primaryText, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                        titleStyle, composer, 0, 3120, 55290
                    )
                    // The status line is chosen by the phase's ordinal, so each label depends on
                    // CallPhase's declaration order. Reordering or inserting constants shifts the
                    // labels, and an ordinal above 7 throws from missingBranch.
                    val state = callState.value as CallState
                    val status: String = when (state.phase.ordinal) {
                        // Each fixed-text status resolves its string inside its own group with a
                        // distinct key, so switching phases swaps groups instead of reusing
                        // another branch's slots.
                        0 -> GroupHelpers.stringInGroup(
                            composer, -1539986718, R.string.bipe_call_state_connecting, composer, false
                        )
                        1 -> GroupHelpers.stringInGroup(
                            composer, -1539984001, R.string.bipe_call_state_calling, composer, false
                        )
                        // Connected phase. Elapsed time is shown as minutes:seconds, counted from
                        // connectedAt or, when that is null, from the current time read on this
                        // run.
                        2 -> {
                            composer.startReplaceGroup(-494362968)
                            val connectedAt = state.connectedAt
                            val startMillis: Long = connectedAt ?: System.currentTimeMillis()
                            // The clock holder is created once, with the time at first
                            // composition, and is not replaced on later runs. The ticker that
                            // receives it is also remembered once.
                            var clock = composer.rememberedValue()
                            val empty: EmptyMarker = ComposerSentinels.EMPTY
                            if (clock === empty) {
                                val currentTimeMillis = System.currentTimeMillis()
                                clock = MutableLongValue(currentTimeMillis)
                                composer.updateRememberedValue(clock)
                            }
                            val now = clock as MutableLongValue
                            val effectKey: Long = startMillis
                            var ticker = composer.rememberedValue()
                            if (ticker === empty) {
                                ticker = ClockTicker(now, null, 0)
                                composer.updateRememberedValue(ticker)
                            }
                            // The effect is keyed on startMillis, so a new connectedAt restarts it
                            // with the same remembered ticker and clock.
                            RuntimeSupport.launchedEffect(effectKey, composer, ticker as (Any?, Any?) -> Any?)
                            // For example, a start of 1,000,000 ms and a clock of 1,125,400 ms
                            // give 125 s and the text "2:05". A count of 3,725 s gives "62:05",
                            // because minutes are never rolled into hours. A clock more than a
                            // second behind the start yields a negative count, which is clamped to
                            // 0 and shows "0:00".
                            var elapsedSeconds = (now.getLongValue() - startMillis) / 1000
                            if (elapsedSeconds < 0L) {
                                elapsedSeconds = 0L
                            }
                            val secondsPerMinute = 60L
                            val formatted = String.format(
                                "%d:%02d", elapsedSeconds / secondsPerMinute, elapsedSeconds % secondsPerMinute
                            )
                            // Closes the replace group opened for this branch before the formatted
                            // string becomes the when's result.
                            composer.endGroup(false)
                            formatted
                        }
                        3 -> GroupHelpers.stringInGroup(
                            composer, -1539981212, R.string.bipe_call_state_reconnecting, composer, false
                        )
                        4 -> GroupHelpers.stringInGroup(
                            composer, -1539978406, R.string.bipe_call_declined, composer, false
                        )
                        5 -> GroupHelpers.stringInGroup(
                            composer, -1539975877, R.string.bipe_call_no_answer, composer, false
                        )
                        6 -> GroupHelpers.stringInGroup(
                            composer, -1539973443, R.string.bipe_call_state_ended, composer, false
                        )
                        7 -> GroupHelpers.stringInGroup(
                            composer, -1539970913, R.string.bipe_call_error_connect, composer, false
                        )
                        else -> throw GroupHelpers.missingBranch(-1539987436, composer, false)
                    }
                    val statusStyle: TextAppearance = (composer.consume(typography) as TypeScale).bodyMedium
                    Texts.text(
                        status, null, palette.secondaryText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        statusStyle, composer, 0, 0, 65530
                    )
                    // Closes the title column. The spacer that follows sits in the top bar after
                    // the title, and the next endGroup(true) closes the top bar row.
                    composer.endGroup(true)
                    LayoutSupport.spacer(composer, androidx.compose.foundation.layout.c_2.n(modifier, 48f))
                    composer.endGroup(true)
                    // Notices take priority in this order. A denied microphone replaces everything
                    // below, including video and controls, even when the phase is FAILED.
                    // Otherwise FAILED shows the failure notice. Only when neither applies do
                    // video and controls appear.
                    if ((callState.value as CallState).microphoneDenied) {
                        composer.startReplaceGroup(1534327823)
                        // The microphone notice offers both the open-settings action and hang-up.
                        CallComposables.permissionNotice(
                            StringResources.resolve(R.string.bipe_call_microphone_denied, composer), onOpenSettings,
                            onHangUp, composer, 0
                        )
                        composer.endGroup(false)
                    } else if ((callState.value as CallState).phase == CallPhase.FAILED) {
                        composer.startReplaceGroup(1534332425)
                        CallComposables.failureNotice(onHangUp, composer, 0)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(319716102)
                        val current = callState.value as CallState
                        // Reuses the sign computed for the title's weight. It is still 1 here, so
                        // the column weight of 1 for the remote video is accepted.
                        if (weightSign <= 0) {
                            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                        }
                        // The remote video gets the column's remaining height between the top bar
                        // and the controls, and receives the state read just above.
                        CallComposables.remoteVideo(
                            model, current, imageLoader, ColumnScopeInstance.weight(modifier, 1.0f, true), composer, 0
                        )
                        // A denied camera adds a notice under the video but keeps the controls.
                        // Unlike the microphone notice, it passes null for hang-up.
                        if ((callState.value as CallState).cameraDenied) {
                            composer.startReplaceGroup(1534337576)
                            CallComposables.permissionNotice(
                                StringResources.resolve(R.string.bipe_call_camera_denied, composer), onOpenSettings,
                                null, composer, 384
                            )
                        } else {
                            // The branch without a notice still opens a group with its own key, so
                            // both outcomes leave the same nesting for the endGroup that follows.
                            composer.startReplaceGroup(315195496)
                        }
                        composer.endGroup(false)
                        // The controls get a fresh read of callState, so they reflect the same
                        // value as the checks above on this run.
                        CallComposables.callControls(model, callState.value as CallState, composer, 0)
                        composer.endGroup(false)
                    }
                    composer.endGroup(true)
                    // The local preview is emitted in the box, outside the column, only when
                    // showLocalVideo is true and a local track exists. It is placed at BOTTOM_END,
                    // clipped with a 12 rounded shape, and takes mirrored from the state.
                    val localVideo: VideoTrack? = (callState.value as CallState).localVideo
                    if ((callState.value as CallState).showLocalVideo && localVideo != null) {
                        composer.startReplaceGroup(1958403507)
                        CallComposables.localPreview(
                            model, localVideo, (callState.value as CallState).mirrored,
                            Clipping.clip(
                                androidx.compose.foundation.layout.c_2.o(
                                    androidx.compose.foundation.layout.a_2.q(
                                        boxScope.a(modifier, Alignments.BOTTOM_END), 0.0f, 0.0f, padding, 120f, 3
                                    ),
                                    110f, 160f
                                ),
                                Shapes.rounded(12f)
                            ),
                            composer, 0
                        )
                    } else {
                        composer.startReplaceGroup(1953510622)
                    }
                    // Closes whichever preview group was opened, and the final endGroup(true)
                    // closes the root box.
                    composer.endGroup(false)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Save block for an editor. Its button label is content drawn with the palette rather
            // than a shared singleton.
            5 -> {
                val scope = first as TaskScope
                val editor = second as Editor
                val draft = sixth as EditorDraft
                val onSaved = third as () -> Unit
                val saving = fourth as MutableValue<*>
                val error = fifth as MutableValue<*>
                val palette = seventh as Palette
                val composer = arg1 as NodeComposer
                val changed = arg2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The action is rebuilt when scope, editor, draft or onSaved changes. saving
                    // and error go in as holders that the action can set.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(editor) or
                        composer.changed(draft) or composer.changed(onSaved)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposerSentinels.EMPTY) {
                        val action = SaveAction(saving, editor, draft, onSaved, scope, error)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    // The label is a lambda remembered under a fixed key, built from the palette.
                    Buttons.textButton(
                        onClick as () -> Unit, null, false, null, null, null,
                        LambdaSupport.rememberLambda(261382408, LabelBlocks(palette, 14), composer),
                        composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Group privacy screen. A single vertically scrolling column holds a header, join-rule
            // options, history options, an optional publication toggle, a toggle row and, when
            // present, the pending join requests.
            6 -> {
                val modifier = BaseModifier.INSTANCE
                val onBack = third as () -> Unit
                val toggleSetting = first as ToggleSetting
                val viewModel = second as GroupPrivacyModel
                val privacyState = fourth as ReadableValue<*>
                val palette = fifth as Palette
                val toggleState = sixth as ReadableValue<*>
                val imageLoader = seventh as ImageLoaderHolder
                val composer = arg1 as NodeComposer
                val changed = arg2 as Int
                val centerVertically: VerticalAlign = Alignments.CENTER_VERTICALLY
                val start: HorizontalAlign = Alignments.START
                // This one EMPTY sentinel is compared by every remember check in this branch.
                val empty: EmptyMarker = ComposerSentinels.EMPTY
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The column fills the inset area and scrolls vertically with the state from
                    // rememberScroll.
                    val rootModifier: UiModifier = Scrolling.verticalScroll(
                        LayoutSupport.withInsets(modifier.fillMaxSize()),
                        Scrolling.rememberScroll(composer)
                    )
                    val columnPolicy: ColumnPolicy = ColumnPolicies.columnPolicy(Arrangements.TOP, start, composer, 0)
                    val columnHash = composer.compoundKeyHash.hashCode()
                    val columnLocals: LocalValueMap = composer.currentLocals()
                    val columnModifier: UiModifier = ModifierSupport.materialize(composer, rootModifier)
                    val constructor: NodeFactory = NodeSetters.CONSTRUCTOR
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.setNode(columnPolicy, composer, NodeSetters.SET_MEASURE_POLICY)
                    RuntimeSupport.setNode(columnLocals, composer, NodeSetters.SET_LOCALS)
                    val setKeyHash: NodeSetter = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setKeyHash)
                    }
                    RuntimeSupport.setNode(columnModifier, composer, NodeSetters.SET_MODIFIER)
                    PrivacyComposables.header(
                        StringResources.resolve(R.string.bipe_group_privacy_title, composer), onBack, null, null,
                        composer, 0, 12
                    )
                    PrivacyComposables.sectionTitle(
                        StringResources.resolve(R.string.bipe_group_privacy_join, composer), composer, 0
                    )
                    // Each option loop sits in its own replace group, so the number of rows can
                    // vary without shifting the slots of the content after it.
                    composer.startReplaceGroup(30096379)
                    // One option row is drawn per JoinRule in ALL. A row is marked selected when
                    // it equals the state's joinRule, and every row shares the single
                    // joinRuleEditable flag.
                    for (rule in JoinRule.ALL as Iterable<JoinRule>) {
                        val label = StringResources.resolve(rule.labelRes, composer)
                        val selected = (privacyState.value as GroupPrivacyState).joinRule == rule
                        val editable = (privacyState.value as GroupPrivacyState).joinRuleEditable
                        // Each iteration has its own remembered click lambda. It is rebuilt when
                        // the view model instance, or this rule's ordinal at that position,
                        // differs from what the slot last saw.
                        val invalid = composer.changedInstance(viewModel) or composer.changedInt(rule.ordinal)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = OptionLambda(5, viewModel, rule)
                            composer.updateRememberedValue(onClick)
                        }
                        PrivacyComposables.optionRow(label, selected, editable, onClick as () -> Unit, composer, 0)
                    }
                    composer.endGroup(false)
                    PrivacyComposables.sectionTitle(
                        StringResources.resolve(R.string.bipe_group_privacy_history, composer), composer, 0
                    )
                    composer.startReplaceGroup(30105508)
                    // Same pattern for history visibility: selected compares against history, and
                    // editability comes from historyEditable.
                    for (visibility in HistoryVisibility.ALL as Iterable<HistoryVisibility>) {
                        val label = StringResources.resolve(visibility.labelRes, composer)
                        val selected = (privacyState.value as GroupPrivacyState).history == visibility
                        val editable = (privacyState.value as GroupPrivacyState).historyEditable
                        val invalid = composer.changedInstance(viewModel) or composer.changedInt(visibility.ordinal)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = OptionLambda(6, viewModel, visibility)
                            composer.updateRememberedValue(onClick)
                        }
                        PrivacyComposables.optionRow(label, selected, editable, onClick as () -> Unit, composer, 0)
                    }
                    composer.endGroup(false)
                    PrivacyComposables.footer(
                        StringResources.resolve(R.string.bipe_group_privacy_history_footer, composer), 0L, composer,
                        0, 2
                    )
                    // A null publicationOnly hides both the toggle row and its footer, but an
                    // empty group is still opened and closed. The two outcomes use adjacent keys,
                    // 933581462 and 933581463.
                    val publicationOnly: Boolean? = (privacyState.value as GroupPrivacyState).publicationOnly
                    if (publicationOnly == null) {
                        composer.startReplaceGroup(933581462)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(933581463)
                        val checked: Boolean = publicationOnly
                        val fullWidth: UiModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        val editable = (privacyState.value as GroupPrivacyState).publicationEditable
                        val role = UiRole(2)
                        val invalid = composer.changedInstance(viewModel)
                        var onToggle = composer.rememberedValue()
                        // The toggle callback is a bound reference to setPublicationOnly on this
                        // view model, kept until the view model instance changes. Toggling passes
                        // the new Boolean straight to it.
                        if (invalid || onToggle === empty) {
                            val reference = MethodReference(
                                1, viewModel, GroupPrivacyModel::class.java, "setPublicationOnly",
                                "setPublicationOnly(Z)V", 0, 0, 28
                            )
                            composer.updateRememberedValue(reference)
                            onToggle = reference
                        }
                        val toggleModifier: UiModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.selection.b_2.d(
                                fullWidth, checked, editable, role, onToggle as (Boolean) -> Unit, 8
                            ),
                            16f, 14f
                        )
                        // The row's modifier comes from the one built with checked, editable, the
                        // role and onToggle, so those settings apply to the whole row.
                        val rowPolicy: RowPolicy =
                            RowPolicies.rowPolicy(Arrangements.START, centerVertically, composer, 48)
                        val rowHash = composer.compoundKeyHash.hashCode()
                        val rowLocals: LocalValueMap = composer.currentLocals()
                        val rowModifier: UiModifier = ModifierSupport.materialize(composer, toggleModifier)
                        val rowConstructor: NodeFactory = NodeSetters.CONSTRUCTOR
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(rowConstructor)
                        } else {
                            composer.useNode()
                        }
                        RuntimeSupport.setNode(rowPolicy, composer, NodeSetters.SET_MEASURE_POLICY)
                        RuntimeSupport.setNode(rowLocals, composer, NodeSetters.SET_LOCALS)
                        val rowKeyHash: NodeSetter = NodeSetters.SET_KEY_HASH
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, rowKeyHash)
                        }
                        RuntimeSupport.setNode(rowModifier, composer, NodeSetters.SET_MODIFIER)
                        val title = StringResources.resolve(R.string.bipe_group_publication_only_title, composer)
                        // The title switches to disabledText when publication is not editable.
                        // This matches the editable flag given to the row's modifier and to the
                        // control after the title.
                        val color = if ((privacyState.value as GroupPrivacyState).publicationEditable) {
                            palette.primaryText
                        } else {
                            palette.disabledText
                        }
                        if (!(1.0f > 0.0)) {
                            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                        }
                        // The title is weighted with fill, so it takes the width not used by the
                        // control drawn after it.
                        Texts.text(
                            title, RowScopeInstance.weight(modifier, 1.0f, true), color, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 131064
                        )
                        androidx.compose.material3.a_2.a(
                            checked, null, null, (privacyState.value as GroupPrivacyState).publicationEditable,
                            null, composer, 48, 108
                        )
                        // Closes the toggle row. The footer then follows inside the publication
                        // group, which the next endGroup(false) closes.
                        composer.endGroup(true)
                        PrivacyComposables.footer(
                            StringResources.resolve(R.string.bipe_group_publication_only_footer, composer), 0L,
                            composer, 0, 2
                        )
                        composer.endGroup(false)
                    }
                    // The extra toggle row takes its item from toggleState. Its callback is a
                    // bound reference to ToggleSetting.set, rebuilt only when the toggleSetting
                    // instance changes.
                    val toggleItem: ToggleItem = (toggleState.value as ToggleSettingState).item
                    val toggleInvalid = composer.changedInstance(toggleSetting)
                    var onToggleSetting = composer.rememberedValue()
                    if (toggleInvalid || onToggleSetting === empty) {
                        val reference = MethodReference(
                            1, toggleSetting, ToggleSetting::class.java, "set", "set(Z)V", 0, 0, 29
                        )
                        composer.updateRememberedValue(reference)
                        onToggleSetting = reference
                    }
                    PrivacyComposables.toggleRow(toggleItem, onToggleSetting as (Boolean) -> Unit, composer, 0)
                    // The requests section, title included, appears only when at least one request
                    // exists. Otherwise an empty group with another key takes its place.
                    if (!(privacyState.value as GroupPrivacyState).requests.isEmpty()) {
                        composer.startReplaceGroup(934827043)
                        PrivacyComposables.sectionTitle(
                            StringResources.resolve(R.string.bipe_group_requests, composer), composer, 0
                        )
                        // Each request is a column containing a header row (avatar plus a
                        // name-and-reason column) and, for moderators, a row with approve and
                        // decline buttons.
                        for (request in (privacyState.value as GroupPrivacyState).requests as List<KnockRequest>) {
                            val userId = request.userId
                            val displayName = request.displayName
                            // The name is formatted from userId, displayName and the result of the
                            // server name provider. The same string is shown as text and handed to
                            // the avatar.
                            val name = DisplayNames.format(
                                userId, null, displayName, null, ProfileDefaults.SERVER_NAME_PROVIDER.invoke() as String
                            )
                            val fullWidth: UiModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                            // spacing is used twice: as the request column's gap between header
                            // and actions, and in the modifier built just before it along with
                            // 16f.
                            val spacing = 8f
                            val requestModifier: UiModifier =
                                androidx.compose.foundation.layout.a_2.n(fullWidth, 16f, spacing)
                            val requestPolicy: ColumnPolicy =
                                ColumnPolicies.columnPolicy(Arrangements.spacedBy(spacing), start, composer, 6)
                            val requestHash = composer.compoundKeyHash.hashCode()
                            val requestLocals: LocalValueMap = composer.currentLocals()
                            val requestNodeModifier: UiModifier =
                                ModifierSupport.materialize(composer, requestModifier)
                            val requestConstructor: NodeFactory = NodeSetters.CONSTRUCTOR
                            composer.startNode()
                            if (composer.inserting) {
                                composer.createNode(requestConstructor)
                            } else {
                                composer.useNode()
                            }
                            val setMeasurePolicy: NodeSetter = NodeSetters.SET_MEASURE_POLICY
                            RuntimeSupport.setNode(requestPolicy, composer, setMeasurePolicy)
                            val setLocals: NodeSetter = NodeSetters.SET_LOCALS
                            RuntimeSupport.setNode(requestLocals, composer, setLocals)
                            val requestKeyHash: NodeSetter = NodeSetters.SET_KEY_HASH
                            if (composer.inserting || composer.rememberedValue() != requestHash) {
                                org.gallarel.rustcomponents.sdk.a_2.v(requestHash, composer, requestHash, requestKeyHash)
                            }
                            val setModifier: NodeSetter = NodeSetters.SET_MODIFIER
                            RuntimeSupport.setNode(requestNodeModifier, composer, setModifier)
                            // gap sets the 12 spacing both between avatar and text in the header
                            // and between the approve and decline buttons.
                            val gap = 12f
                            val headerPolicy: RowPolicy =
                                RowPolicies.rowPolicy(Arrangements.spacedBy(gap), centerVertically, composer, 54)
                            val headerHash = composer.compoundKeyHash.hashCode()
                            val headerLocals: LocalValueMap = composer.currentLocals()
                            val headerModifier: UiModifier = ModifierSupport.materialize(composer, modifier)
                            composer.startNode()
                            if (composer.inserting) {
                                composer.createNode(requestConstructor)
                            } else {
                                composer.useNode()
                            }
                            RuntimeSupport.setNode(headerPolicy, composer, setMeasurePolicy)
                            RuntimeSupport.setNode(headerLocals, composer, setLocals)
                            if (composer.inserting || composer.rememberedValue() != headerHash) {
                                org.gallarel.rustcomponents.sdk.a_2.v(headerHash, composer, headerHash, requestKeyHash)
                            }
                            RuntimeSupport.setNode(headerModifier, composer, setModifier)
                            Avatars.avatar(
                                name, request.avatarUrl, imageLoader, 40f, request.userId, false, false, null, null,
                                false, composer, 3072, 992
                            )
                            val textPolicy: ColumnPolicy =
                                ColumnPolicies.columnPolicy(Arrangements.TOP, start, composer, 0)
                            val textHash = composer.compoundKeyHash.hashCode()
                            val textLocals: LocalValueMap = composer.currentLocals()
                            val textModifier: UiModifier = ModifierSupport.materialize(composer, modifier)
                            composer.startNode()
                            if (composer.inserting) {
                                composer.createNode(requestConstructor)
                            } else {
                                composer.useNode()
                            }
                            RuntimeSupport.setNode(textPolicy, composer, setMeasurePolicy)
                            RuntimeSupport.setNode(textLocals, composer, setLocals)
                            if (composer.inserting || composer.rememberedValue() != textHash) {
                                org.gallarel.rustcomponents.sdk.a_2.v(textHash, composer, textHash, requestKeyHash)
                            }
                            RuntimeSupport.setNode(textModifier, composer, setModifier)
                            Texts.text(
                                name, null, palette.primaryText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 0, 0, 131066
                            )
                            // A missing reason and a blank one are treated alike, so null and "
                            // " both skip the reason line. Each outcome opens its own keyed group.
                            var reason = request.reason
                            if (reason == null || reason.isBlank()) {
                                reason = null
                            }
                            if (reason == null) {
                                composer.startReplaceGroup(964084776)
                            } else {
                                composer.startReplaceGroup(964084777)
                                val reasonStyle: TextAppearance =
                                    (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as TypeScale).bodySmall
                                Texts.text(
                                    reason, null, palette.secondaryText, 0L, null, null, null, 0L, null, 0L, 0, false,
                                    0, 0, reasonStyle, composer, 0, 0, 65530
                                )
                            }
                            composer.endGroup(false)
                            // These two endGroup(true) calls close the text column and then the
                            // header row.
                            composer.endGroup(true)
                            composer.endGroup(true)
                            // Only users for whom canModerate is true get the action row; everyone
                            // else gets an empty group in its place.
                            if ((privacyState.value as GroupPrivacyState).canModerate) {
                                composer.startReplaceGroup(-476941472)
                                val actionsPolicy: RowPolicy =
                                    RowPolicies.rowPolicy(Arrangements.spacedBy(gap), Alignments.TOP, composer, 6)
                                val actionsHash = composer.compoundKeyHash.hashCode()
                                val actionsLocals: LocalValueMap = composer.currentLocals()
                                val actionsModifier: UiModifier = ModifierSupport.materialize(composer, modifier)
                                composer.startNode()
                                if (composer.inserting) {
                                    composer.createNode(requestConstructor)
                                } else {
                                    composer.useNode()
                                }
                                RuntimeSupport.setNode(actionsPolicy, composer, setMeasurePolicy)
                                RuntimeSupport.setNode(actionsLocals, composer, setLocals)
                                if (composer.inserting || composer.rememberedValue() != actionsHash) {
                                    org.gallarel.rustcomponents.sdk.a_2.v(
                                        actionsHash, composer, actionsHash, requestKeyHash
                                    )
                                }
                                RuntimeSupport.setNode(actionsModifier, composer, setModifier)
                                // Approve and decline lambdas live in separate slots and are both
                                // rebuilt when the view model or this request instance changes.
                                // The two RequestLambda calls differ only in their last argument,
                                // 0 and 1.
                                val approveInvalid = composer.changedInstance(viewModel) or
                                    composer.changedInstance(request)
                                var onApprove = composer.rememberedValue()
                                if (approveInvalid || onApprove === empty) {
                                    onApprove = RequestLambda(viewModel, request, 0)
                                    composer.updateRememberedValue(onApprove)
                                }
                                RequestButtons.primary(
                                    onApprove as () -> Unit, null, false, null, PrivacyComposables.APPROVE_CONTENT,
                                    composer, 24576, 14
                                )
                                val declineInvalid = composer.changedInstance(viewModel) or
                                    composer.changedInstance(request)
                                var onDecline = composer.rememberedValue()
                                if (declineInvalid || onDecline === empty) {
                                    onDecline = RequestLambda(viewModel, request, 1)
                                    composer.updateRememberedValue(onDecline)
                                }
                                RequestButtons.secondary(
                                    onDecline as () -> Unit, null, false, null, PrivacyComposables.DECLINE_CONTENT,
                                    composer, 24576, 14
                                )
                                // Closes the actions row. The next endGroup(false) closes the
                                // moderator group, and endGroup(true) closes this request's
                                // column.
                                composer.endGroup(true)
                            } else {
                                composer.startReplaceGroup(-488860352)
                            }
                            composer.endGroup(false)
                            composer.endGroup(true)
                        }
                    } else {
                        composer.startReplaceGroup(923928993)
                    }
                    // Closes the requests group, and endGroup(true) then closes the scrolling
                    // column.
                    composer.endGroup(false)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Settings-entry dialog block, built by the kind 7 constructor. Like kind 3, it
                // forwards all seven captured values unchanged and passes a fixed flags constant,
                // not arg2.
                val entry = first as SettingsEntry
                val value = second as String
                val onValueChange = fourth as Function1<*, *>
                val onSubmit = fifth as Function1<*, *>
                val onDismiss = third as () -> Unit
                val onClear = sixth as () -> Unit
                val onConfirm = seventh as () -> Unit
                val composer = arg1 as NodeComposer
                FormDialogs.show(
                    entry, value, onValueChange, onSubmit, onDismiss, onClear, onConfirm, composer,
                    RuntimeSupport.updateChangedFlags(1)
                )
            }
        }
        // Reached only by kind 3 and this last branch, since the other branches return inside the
        // when.
        return Unit
    }

    /**
     * Save-block constructor. items goes into sixth and context into seventh, whereas kind 2 keeps
     * its context in sixth.
     */
    constructor(
        scope: TaskScope,
        controller: FormController,
        items: List<*>,
        context: Context,
        onDone: () -> Unit,
        busy: MutableValue<*>,
        text: MutableValue<*>
    ) {
        kind = 1
        first = scope
        second = controller
        sixth = items
        seventh = context
        third = onDone
        fourth = busy
        fifth = text
    }

    /**
     * Time-range confirm constructor. endTime goes into fifth and startTime into sixth, which
     * matches the reads in branch 0.
     */
    constructor(
        scope: TaskScope,
        controller: FormController,
        onDone: () -> Unit,
        busy: MutableValue<*>,
        endTime: MutableValue<*>,
        startTime: MutableValue<*>,
        error: MutableValue<*>
    ) {
        kind = 0
        first = scope
        second = controller
        third = onDone
        fourth = busy
        fifth = endTime
        sixth = startTime
        seventh = error
    }

    /**
     * Editor save constructor. draft goes into sixth and palette into seventh, and branch 5 reads
     * them back from those slots.
     */
    constructor(
        scope: TaskScope,
        editor: Editor,
        draft: EditorDraft,
        onSaved: () -> Unit,
        saving: MutableValue<*>,
        error: MutableValue<*>,
        palette: Palette
    ) {
        kind = 5
        first = scope
        second = editor
        sixth = draft
        third = onSaved
        fourth = saving
        fifth = error
        seventh = palette
    }

    /**
     * Dialog constructor. onOptionChange goes into fourth and onDismiss into third, so the slot
     * order differs from the parameter order. Branch 3 reads them back the same way.
     */
    constructor(
        dialogState: DialogState,
        onValueChange: Function1<*, *>,
        onOptionChange: Function1<*, *>,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onDelete: () -> Unit,
        onReset: () -> Unit,
        flags: Int
    ) {
        kind = 3
        first = dialogState
        second = onValueChange
        fourth = onOptionChange
        third = onDismiss
        fifth = onConfirm
        sixth = onDelete
        seventh = onReset
    }

    /**
     * Call-screen constructor. onHangUp takes second and onOpenSettings third. callState is
     * re-read in branch 4 at each use, so every check sees its current CallState.
     */
    constructor(
        model: CallModel,
        onOpenSettings: () -> Unit,
        onHangUp: () -> Unit,
        imageLoader: ImageLoaderHolder,
        onBack: () -> Unit,
        palette: Palette,
        callState: MutableValue<*>
    ) {
        kind = 4
        first = model
        third = onOpenSettings
        second = onHangUp
        fourth = imageLoader
        fifth = onBack
        sixth = palette
        seventh = callState
    }

    /**
     * Sets kind 7, which invoke handles in its else branch.
     */
    constructor(
        entry: SettingsEntry,
        value: String,
        onValueChange: Function1<*, *>,
        onSubmit: Function1<*, *>,
        onDismiss: () -> Unit,
        onClear: () -> Unit,
        onConfirm: () -> Unit,
        flags: Int
    ) {
        kind = 7
        first = entry
        second = value
        fourth = onValueChange
        fifth = onSubmit
        third = onDismiss
        sixth = onClear
        seventh = onConfirm
    }

    /**
     * Privacy-screen constructor. toggleSetting takes first, the view model second and onBack
     * third. privacyState and toggleState are holders that branch 6 reads again at each use.
     */
    constructor(
        onBack: () -> Unit,
        toggleSetting: ToggleSetting,
        viewModel: GroupPrivacyModel,
        privacyState: MutableValue<*>,
        palette: Palette,
        toggleState: MutableValue<*>,
        imageLoader: ImageLoaderHolder
    ) {
        kind = 6
        third = onBack
        first = toggleSetting
        second = viewModel
        fourth = privacyState
        fifth = palette
        sixth = toggleState
        seventh = imageLoader
    }
}
