/*
 * Renders one of three unrelated composable screens, chosen by the variant number fixed at
 * construction. Each secondary constructor stores its eight arguments in the generic slots in its
 * own order, and invoke casts the slots back by that same layout, so the constructors and the
 * branches must stay in step. invoke takes the Composer from its second argument and the change
 * bits from its third, and only the timeline variant reads the first argument, as a layout scope.
 * Variant 0 draws a deletion cancel button, variant 1 draws the parts around a timeline message
 * body, and any other variant draws the upload and verification column driven by a ProcessState.
 */
package app.settings2

import android.content.Context
import android.view.View
import app.actions.ActivityLauncher
import app.api.model.BipeAccountDeletion
import app.archive.ArchiveStatus
import app.dalbera.model.CheckingState
import app.dalbera.model.FailedState
import app.dalbera.model.GovbrUploadViewModel
import app.dalbera.model.PendingSignatureFile
import app.dalbera.model.PreparingState
import app.dalbera.model.ProcessState
import app.dalbera.model.ReadyState2
import app.dalbera.model.RejectedState
import chat.bipe.core.GovbrReason
import app.dalbera.ui.BipeColors
import app.chat2.AppScreens
import app.compose.runtime.Composer
import app.compose.runtime.ComposerEmpty
import app.compose.runtime.MutableState
import app.compose.runtime.State
import app.compose.runtime.Updater
import app.compose.state.ComposableLambda
import app.coroutines.CoroutineScope
import app.dialogs.ConfirmDialog
import app.dispatch.BackgroundTask
import app.dispatch4.LambdaDispatcher
import app.forwarding.ForwardLabel
import app.input.AppHelpers
import app.intent.AppUtils
import app.layout.Arrangement
import app.layout.BoxAlignment
import app.layout.OnboardingStepScope
import app.layout.RowMeasure
import app.material.IconComponent
import app.material.LocalTypography
import app.material.ProgressIndicator
import app.material.TextComponent
import app.material.Typography
import app.media.MediaPickerLauncher
import app.node.ComposeNodeFactory2
import app.stickers.RequestCoroutine
import app.strings.StringUtils
import app.timeline.ForwardedLine
import app.timeline.MemberInfoRow
import app.timeline.MessageDetails
import app.timeline.MessageReplyPreview
import app.timeline.RoomTimelineViewModel
import app.timeline.ScamWarningBanner
import app.timeline.TimelineMessage
import app.timeline.TimelineRow
import app.timeline.rowTimeOffset
import app.timeline.showMessageStatus
import app.timeline.showPublicLabel
import app.ui.Alignment
import app.ui.ComposedModifier
import app.ui.ModifierCompanion
import chat.bipe.app.R
import chat.bipe.core.ForwardLine
import chat.bipe.core.forwardLine_WZ4Q5Ns

/**
 * Holds a variant tag and eight untyped slots. Values are kept as Any? and recovered by casts
 * inside invoke, so a slot holding the wrong type fails only when that branch runs, with a
 * ClassCastException at the cast.
 */
class ChatContentLambda(private val variant: Int, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?, private val fifth: Any?, private val sixth: Any?, private val seventh: Any?, private val eighth: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Variant 0 slot order is deletion, scope, context, firstText, settingsModel, secondText,
     * thirdText, flagState, which differs from the parameter order; branch 0 of invoke reads the
     * slots back in exactly this order.
     */
    constructor(context: Context, settingsModel: SettingsModel, firstText: String, secondText: String, thirdText: String, scope: CoroutineScope, flagState: MutableState<Boolean>, deletion: BipeAccountDeletion) : this(0, deletion, scope, context, firstText, settingsModel, secondText, thirdText, flagState)
    /**
     * Variant 1 stores viewModel fifth and callback sixth, swapping them relative to the parameter
     * list; branch 1 reads viewModel from the fifth slot and callback from the sixth.
     */
    constructor(message: TimelineMessage, colors: BipeColors, details: MessageDetails, content: ComposableLambda, callback: () -> Unit, row: TimelineRow, viewModel: RoomTimelineViewModel, view: View) : this(1, message, colors, details, content, viewModel, callback, row, view)
    /**
     * Variant 2 stores noOpenVerificationState fifth, pickerLauncher sixth, showGetAppState
     * seventh and processState eighth, and the else branch reads each one from exactly that slot.
     */
    constructor(onVerifiedClick: () -> Unit, uploadViewModel: GovbrUploadViewModel, colors: BipeColors, onDownload: () -> Unit, pickerLauncher: MediaPickerLauncher, processState: MutableState<ProcessState>, showGetAppState: MutableState<Boolean>, noOpenVerificationState: State<Boolean>) : this(2, onVerifiedClick, uploadViewModel, colors, onDownload, noOpenVerificationState, pickerLauncher, showGetAppState, processState)
    /**
     * Always returns Unit. o2 must be a Composer and o3 an Int of change bits, and o1 is read only
     * by variant 1. Any variant other than 0 or 1, including negative values, runs the
     * verification branch.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (this.variant) {
            0 -> {
                val deletion = this.first as BipeAccountDeletion
                val scope = this.second as CoroutineScope
                val context = this.third as Context
                val firstText = this.fourth as String
                val settingsModel = this.fifth as SettingsModel
                val secondText = this.sixth as String
                val thirdText = this.seventh as String
                val flagState = this.eighth as MutableState<Boolean>
                val composer = o2 as Composer
                val changed = o3 as Int
                // shouldExecute receives the lowest bit and whether the bits under mask 17 differ
                // from 16. For changed = 16 the second argument is false, while for changed = 0 or
                // 17 it is true. When the body is not run, skipToGroupEnd keeps the previous
                // output.
                if (composer.shouldExecute(changed and 1, changed and 17 != 16)) {
                    // The flag is read during composition and passed by value to the button, while
                    // the state object itself is captured by the remembered action.
                    val value = flagState.value
                    // Using or instead of || makes every check run on each pass, so no input is
                    // left unchecked after an earlier one has already reported a change.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(context) or composer.changed(firstText) or composer.changedInstance(settingsModel) or composer.changedInstance(deletion) or composer.changed(secondText) or composer.changed(thirdText)
                    var action = composer.rememberedValue()
                    // rememberedValue yields ComposerEmpty when nothing is stored in this slot
                    // yet, so the action is built on the first pass as well as whenever an input
                    // changes.
                    if (invalid || action == ComposerEmpty) {
                        action = ActionLambda(context, settingsModel, firstText, secondText, thirdText, scope, flagState, deletion)
                        composer.updateRememberedValue(action)
                    }
                    // The button keeps receiving the same remembered action across recompositions
                    // until one of the seven checked inputs changes.
                    DeletionCancelButton(deletion, value, action as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val message = this.first as TimelineMessage
                val colors = this.second as BipeColors
                val details = this.third as MessageDetails
                val content = this.fourth as ComposableLambda
                val viewModel = this.fifth as RoomTimelineViewModel
                val callback = this.sixth as () -> Unit
                val row = this.seventh as TimelineRow
                val view = this.eighth as View
                // Only this variant uses o1; it must be the scope whose align call places the
                // status at the end of the row below.
                val scope = o1 as OnboardingStepScope
                val composer = o2 as Composer
                var changed = o3 as Int
                // When neither the 2 bit nor the 4 bit is set, the scope is compared here, and 4
                // is added if it changed or 2 if it did not. For example, changed = 0 with an
                // unchanged scope becomes 2; then 2 and 19 = 2, which is not 18, so the body runs.
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // With mask 19, a masked value of 18 passes false as the second argument, for
                // example when changed = 18.
                if (composer.shouldExecute(changed and 1, changed and 19 != 18)) {
                    val modifierCompanion = ModifierCompanion
                    // Sender info is drawn only when isOwn is false and showsSender is true.
                    // Otherwise, an empty group with the shared placeholder key keeps the start
                    // and end calls paired.
                    if (!message.isOwn && message.showsSender) {
                        composer.startReplaceGroup(1564473721)
                        MemberInfoRow(message, colors.accentInk, composer, 0)
                    } else {
                        composer.startReplaceGroup(1545144198)
                    }
                    // Closes whichever group was started by the two branches above, so each branch
                    // must start exactly one group.
                    composer.end(false)
                    // Forwarding labels are considered only when the message has no voice payload.
                    if (message.voice == null) {
                        composer.startReplaceGroup(-1196450509)
                        val forwardedPrefix = message.forwardLine
                        // Negative forwardLine values are clamped to 0 before conversion, so -3
                        // becomes 0 while 2 stays 2. A null result means no label is drawn.
                        val forwardLine = forwardLine_WZ4Q5Ns(if (forwardedPrefix < 0) 0 else forwardedPrefix)
                        // Maps each ForwardLine constant to the matching ForwardLabel. Because
                        // this when has no else, a new ForwardLine constant will not compile until
                        // it is mapped here.
                        val forwardedLine = when (forwardLine) {
                            null -> null
                            ForwardLine.FORWARDED -> ForwardLabel.FORWARDED
                            ForwardLine.FORWARDED_MANY_TIMES -> ForwardLabel.FORWARDED_MANY_TIMES
                        }
                        if (forwardedLine == null) {
                            composer.startReplaceGroup(1564739886)
                        } else {
                            composer.startReplaceGroup(1564739887)
                            ForwardedLine(forwardedLine, composer, 0)
                        }
                        // The first end closes the label group and the second closes the outer
                        // group opened with key -1196450509.
                        composer.end(false)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1545144198)
                        composer.end(false)
                    }
                    // Public feed messages get an extra label, and all other messages get an empty
                    // group.
                    if (message.isPublicFeed) {
                        composer.startReplaceGroup(-1196448404)
                        showPublicLabel(0, composer)
                    } else {
                        composer.startReplaceGroup(1545144198)
                    }
                    composer.end(false)
                    val reply = details.reply
                    // Without a reply, the branch still opens and closes a group so that both
                    // paths leave the group stack balanced.
                    if (reply == null) {
                        composer.startReplaceGroup(1564858833)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1564858834)
                        // The effect is keyed on the row id and the replied-to state, so it
                        // restarts when either changes. The task object itself is rebuilt only
                        // when the viewModel or row instance changes.
                        val eventOrTransactionId = row.id
                        val repliedToEventId = reply.state
                        val effectChanged = composer.changedInstance(viewModel) or composer.changedInstance(row)
                        var replyEffect = composer.rememberedValue()
                        if (effectChanged || replyEffect == ComposerEmpty) {
                            replyEffect = BackgroundTask(viewModel, row, null, 16)
                            composer.updateRememberedValue(replyEffect)
                        }
                        Updater.LaunchedEffect(eventOrTransactionId, repliedToEventId, replyEffect as suspend CoroutineScope.() -> Unit, composer)
                        val clickChanged = composer.changedInstance(viewModel) or composer.changed(reply)
                        var onReplyClick = composer.rememberedValue()
                        if (clickChanged || onReplyClick == ComposerEmpty) {
                            // The click handler wraps viewModel and reply. Because
                            // composer.changed(reply) compares the reply, a different reply
                            // rebuilds the handler.
                            onReplyClick = LambdaDispatcher(5, viewModel, reply)
                            composer.updateRememberedValue(onReplyClick)
                        }
                        MessageReplyPreview(reply, androidx.compose.foundation.a_2.d(modifierCompanion, false, null, null, onReplyClick as () -> Unit, 15), composer, 0)
                        composer.end(false)
                    }
                    // The caller's message body is emitted here, after the sender, forward, public
                    // and reply parts and before the scam warning and status, which fixes the
                    // order of these children.
                    content.invoke(composer, 0)
                    val scamWarning = details.scamWarning
                    if (scamWarning == null) {
                        composer.startReplaceGroup(1565142793)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1565142794)
                        // The countdown text is formatted with the fixed argument "5". It is also
                        // part of the warningChanged check, so a different resulting string
                        // rebuilds the remembered coroutine.
                        val countdownText = AppHelpers.getFormattedStringRes(R.string.bipe_pause_countdown, arrayOf("5"), composer)
                        val eventOrTransactionId2 = row.id
                        // changedInt on the ordinal compares the warning by its position in the
                        // enum rather than by instance.
                        val warningChanged = composer.changedInstance(viewModel) or composer.changedInstance(row) or composer.changedInt(scamWarning.ordinal) or composer.changedInstance(view) or composer.changed(countdownText)
                        var warningEffect = composer.rememberedValue()
                        if (warningChanged || warningEffect == ComposerEmpty) {
                            warningEffect = RequestCoroutine(viewModel, row, scamWarning, view, countdownText, null)
                            composer.updateRememberedValue(warningEffect)
                        }
                        // The effect restarts when the row id or the warning value changes. The
                        // banner below is composed in the same pass, independently of how far the
                        // effect has run.
                        Updater.LaunchedEffect(eventOrTransactionId2, scamWarning, warningEffect as suspend CoroutineScope.() -> Unit, composer)
                        ScamWarningBanner(scamWarning, rowTimeOffset(viewModel, row.id, composer, 0), composer, 0)
                        composer.end(false)
                    }
                    // The status is aligned to Alignment.End within the scope from o1 and receives
                    // the callback from the sixth slot.
                    val alignedModifier = scope.align(modifierCompanion, Alignment.End)
                    showMessageStatus(message, details, callback, alignedModifier, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Slots are read out of top-to-bottom order here, and every cast must match the
                // layout set by the third secondary constructor.
                val onVerifiedClick = this.first as () -> Unit
                val uploadViewModel = this.second as GovbrUploadViewModel
                val colors = this.third as BipeColors
                val onDownload = this.fourth as () -> Unit
                val pickerLauncher = this.sixth as MediaPickerLauncher
                val processState = this.eighth as MutableState<ProcessState>
                val showGetAppState = this.seventh as MutableState<Boolean>
                val noOpenVerificationState = this.fifth as State<Boolean>
                val composer = o2 as Composer
                val changed = o3 as Int
                // Uses the same skip test as variant 0, with mask 17 compared against 16.
                if (composer.shouldExecute(changed and 1, changed and 17 != 16)) {
                    val modifierCompanion = ModifierCompanion
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 16f, 8f)
                    // The value 12 is the gap between column children and is also passed with the
                    // text modifiers in the checking and ready rows, so changing it affects both
                    // places.
                    val spacing = 12f
                    val columnScope = BoxAlignment.columnMeasurePolicy(Arrangement.spacedBy(spacing), Alignment.Start, composer, 6)
                    val eventHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val composed = ComposedModifier.materialize(composer, columnModifier)
                    val constructor = ComposeNodeFactory2.Constructor
                    // The column node is created only while inserting and reused otherwise. The
                    // setters after it apply the measure policy, locals, key hash and modifier in
                    // that order, and end(true) at the bottom of this branch closes the node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val state = ComposeNodeFactory2.SetMeasurePolicy
                    Updater.set(columnScope, composer, state)
                    val state2 = ComposeNodeFactory2.SetCompositionLocalMap
                    Updater.set(localMap, composer, state2)
                    val value = ComposeNodeFactory2.SetCompositeKeyHash
                    // The key hash is written only on insert or when the remembered value differs
                    // from the current one.
                    if (composer.inserting || composer.rememberedValue() != eventHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(eventHash, composer, eventHash, value)
                    }
                    val setModifier = ComposeNodeFactory2.SetModifier
                    Updater.set(composed, composer, setModifier)
                    // processState is read once, so everything drawn in this pass reflects a
                    // single state value. CheckingState and ReadyState2 get their own rows, and
                    // every other state falls through to the shared block with the two options.
                    val current = processState.value
                    // CheckingState is matched by equality, while ReadyState2 is matched with is
                    // because its signerName is read below.
                    if (current == CheckingState) {
                        composer.startReplaceGroup(-1865041558)
                        val alignment = Alignment.CenterVertically
                        val columnScope2 = RowMeasure.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                        val eventHash2 = composer.compoundKeyHash.hashCode()
                        val localMap2 = composer.currentCompositionLocalMap()
                        val composed2 = ComposedModifier.materialize(composer, modifierCompanion)
                        // The inner row repeats the node sequence used for the column; end(true)
                        // closes the row and end(false) then closes the replace group.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set(columnScope2, composer, state)
                        Updater.set(localMap2, composer, state2)
                        if (composer.inserting || composer.rememberedValue() != eventHash2) {
                            org.gallarel.rustcomponents.sdk.a_2.v(eventHash2, composer, eventHash2, value)
                        }
                        Updater.set(composed2, composer, setModifier)
                        ProgressIndicator.Circular(androidx.compose.foundation.layout.c_2.n(modifierCompanion, 20f), colors.accentFill, 2, 0L, 0, composer, 390, 24)
                        val formattedStringRes = AppHelpers.getStringRes(R.string.bipe_govbr_checking, composer)
                        val textColor = colors.inkPrimary
                        TextComponent.Text(formattedStringRes, androidx.compose.foundation.layout.a_2.q(modifierCompanion, spacing, 0.0f, 0.0f, 0.0f, 14), textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064)
                        composer.end(true)
                        composer.end(false)
                    } else if (current is ReadyState2) {
                        composer.startReplaceGroup(-1981306790)
                        val alignment2 = Alignment.Top
                        val columnScope3 = RowMeasure.rowMeasurePolicy(Arrangement.Start, alignment2, composer, 48)
                        val eventHash3 = composer.compoundKeyHash.hashCode()
                        val localMap3 = composer.currentCompositionLocalMap()
                        val composed3 = ComposedModifier.materialize(composer, modifierCompanion)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set(columnScope3, composer, state)
                        Updater.set(localMap3, composer, state2)
                        if (composer.inserting || composer.rememberedValue() != eventHash3) {
                            org.gallarel.rustcomponents.sdk.a_2.v(eventHash3, composer, eventHash3, value)
                        }
                        Updater.set(composed3, composer, setModifier)
                        val archiveStatus = ArchiveStatus.ARCHIVE
                        val painterResource = AppUtils.loadVectorPainter(R.drawable.phosphor_check_circle, composer)
                        val statusSuccess = colors.statusSuccess
                        IconComponent.Icon(painterResource, null, androidx.compose.foundation.layout.c_2.n(modifierCompanion, 22f), statusSuccess, composer, 432, 0)
                        val signerName = current.signerName
                        var verifiedText: String? = null
                        // A non-null signerName produces the formatted verified text. A null one
                        // leaves verifiedText null, so the no-name string is loaded in its own
                        // group next.
                        if (signerName == null) {
                            composer.startReplaceGroup(-1872257736)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1872257735)
                            verifiedText = AppHelpers.getFormattedStringRes(R.string.bipe_govbr_verified, arrayOf(signerName), composer)
                            composer.end(false)
                        }
                        if (verifiedText == null) {
                            verifiedText = StringUtils.stringResInGroup(composer, -198940827, R.string.bipe_govbr_verified_no_name, composer, false)
                        } else {
                            composer.startReplaceGroup(-198943121)
                            composer.end(false)
                        }
                        val textColor = colors.inkPrimary
                        TextComponent.Text(verifiedText, androidx.compose.foundation.layout.a_2.q(modifierCompanion, spacing, 0.0f, 0.0f, 0.0f, 14), textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064)
                        // end(true) closes the icon-and-text row before the button, so the button
                        // becomes a sibling of that row inside the column.
                        composer.end(true)
                        // The full-width button calls onVerifiedClick when pressed.
                        ConfirmDialog.Button(onVerifiedClick, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), false, null, AppScreens.cachedComposable12, composer, 24624, 12)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1980469542)
                        // Rejected and failed states add a message above the options, while any
                        // other state reaching here adds only an empty group.
                        if (current is RejectedState) {
                            composer.startReplaceGroup(-1864999299)
                            val reason = current.reason
                            val reasonText: String
                            if (reason == GovbrReason.WRONG_DOCUMENT) {
                                composer.startReplaceGroup(-1980321517)
                                // WRONG_DOCUMENT is handled before the ordinal table so its text
                                // can include the upload view model's fileName.
                                reasonText = AppHelpers.getFormattedStringRes(R.string.bipe_govbr_reason_wrong_document_file, arrayOf(uploadViewModel.fileName), composer)
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(-1980164998)
                                // The mapping depends on GovbrReason declaration order.
                                // Reordering the enum changes which message is shown, and an
                                // ordinal above 5 throws NoWhenBranchMatchedException.
                                val reasonRes = when (reason.ordinal) {
                                    0 -> R.string.bipe_govbr_reason_not_signed
                                    1 -> R.string.bipe_govbr_reason_not_govbr
                                    2 -> R.string.bipe_govbr_reason_wrong_document
                                    3 -> R.string.bipe_govbr_reason_expired
                                    4 -> R.string.bipe_govbr_reason_cpf_in_use
                                    5 -> R.string.bipe_govbr_reason_changed_after_signing
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                reasonText = AppHelpers.getStringRes(reasonRes, composer)
                                composer.end(false)
                            }
                            val textColor = colors.inkPrimary
                            TextComponent.Text(reasonText, null, textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                            composer.end(false)
                        } else if (current == FailedState) {
                            composer.startReplaceGroup(-1864983230)
                            val generic = AppHelpers.getStringRes(R.string.bipe_error_generic, composer)
                            val textColor = colors.inkPrimary
                            TextComponent.Text(generic, null, textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1979795478)
                            composer.end(false)
                        }
                        // Both flags come from the same state read, so at most one of them is
                        // true.
                        val pendingSignature = current is PendingSignatureFile
                        val preparing = current == PreparingState
                        // The get-app hint needs both the pending state and a true
                        // showGetAppState; a pending state with the flag false shows nothing.
                        if (pendingSignature && showGetAppState.value) {
                            composer.startReplaceGroup(-1979545773)
                            val formattedStringRes3 = AppHelpers.getStringRes(R.string.bipe_govbr_get_app, composer)
                            val bodySmall = (composer.consume(LocalTypography) as Typography).bodySmall
                            val textColor = colors.inkPrimary
                            TextComponent.Text(formattedStringRes3, null, textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 65530)
                        } else {
                            composer.startReplaceGroup(-1991238260)
                        }
                        composer.end(false)
                        val formattedStringRes4 = AppHelpers.getStringRes(R.string.bipe_govbr_download, composer)
                        // Traced cases: PreparingState gives option 1 enabled true, selected
                        // false, pressed true, and option 2 false, false. PendingSignatureFile
                        // gives option 1 false, true, false and option 2 true, true. Rejected or
                        // Failed gives option 1 true, true, false and option 2 false, false.
                        val option1Enabled = !pendingSignature
                        val option1Selected = !preparing
                        val toggleOption1Pressed = preparing
                        AppScreens.ToggleOption(1, formattedStringRes4, option1Enabled, option1Selected, toggleOption1Pressed, onDownload, composer, 6)
                        val uploadText = AppHelpers.getStringRes(R.string.bipe_govbr_upload, composer)
                        val launcherChanged = composer.changedInstance(pickerLauncher)
                        var onUpload = composer.rememberedValue()
                        // The upload lambda wrapping the picker launcher is kept until a different
                        // launcher instance arrives.
                        if (launcherChanged || onUpload == ComposerEmpty) {
                            onUpload = ActivityLauncher(pickerLauncher, 8)
                            composer.updateRememberedValue(onUpload)
                        }
                        AppScreens.ToggleOption(2, uploadText, pendingSignature, pendingSignature, false, onUpload as () -> Unit, composer, 24582)
                        composer.end(false)
                    }
                    // This note depends only on noOpenVerificationState, not on processState, and
                    // always follows the state-specific content, drawn in the secondary ink color.
                    if (noOpenVerificationState.value) {
                        composer.startReplaceGroup(-1978744764)
                        val formattedStringRes5 = AppHelpers.getStringRes(R.string.bipe_govbr_no_open_verification, composer)
                        val bodySmall = (composer.consume(LocalTypography) as Typography).bodySmall
                        val secondary = colors.inkSecondary
                        TextComponent.Text(formattedStringRes5, null, secondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 65530)
                    } else {
                        composer.startReplaceGroup(-1991238260)
                    }
                    composer.end(false)
                    // Closes the column node opened by startReusableNode at the top of this
                    // branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
