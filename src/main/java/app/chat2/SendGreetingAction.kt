/*
 * Bundles many unrelated one-argument callbacks behind a single Function1, picking the behaviour
 * from the integer kind fixed at construction. Each branch of invoke casts the three captured
 * values and the incoming argument to the types it needs, then builds lazy-list or lazy-grid
 * content, sets accessibility semantics, updates Compose state, launches coroutines, draws or
 * edits text-field content, or builds a context menu. Branches share no state with one another;
 * any state lives in the objects they were given, such as MutableState holders, Ref cells,
 * repositories or the undo stacks of a text input. Most branches return Unit, but some return a
 * DisposeHandler, ListenerDisposable or MapRemover built from their inputs, and one returns an
 * AnnotatedString range, so the caller must use the result in the way the chosen kind expects.
 */
package app.chat2

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextOverflow
import app.agenda.IndexAction
import app.agenda.IndexedCallback
import app.agenda.KeyLambda
import app.agenda.ListenerDisposable
import app.agenda.StateUpdateAction
import app.agenda.TrustFooterContent
import app.appearance.ProfileRepository
import app.dalbera.model.ChatSource
import app.dalbera.model.DeleteCommandFactory
import app.dalbera.model.VerificationKind
import app.dalbera.model.VerificationState
import app.dalbera.model.VerificationStep
import app.dalbera.ui.BipeColors
import app.bootstrap.ComponentBaseActivity
import app.bootstrap.LifecycleHook
import app.call.CallSession
import app.chat3.ActionDispatcher
import app.chat3.ChatCommands
import app.chat3.ChatSummary
import app.chat3.ErrorClassifier
import app.chat3.FilterRefreshJob
import app.chat3.NotifierSubscription
import app.chat3.SessionChangeNotifier
import app.compose.DisposeHandler
import app.contextmenu.DragController
import app.contextmenu.DragEvent2
import app.contextmenu.Menu
import app.contextmenu.MenuDividerItem
import app.contextmenu.MenuItemWithClassification
import app.core.TaggedHolder
import app.dispatch2.PinStepSecond
import app.events.EventSink
import app.feature.settings.HandleUpdateContinuation
import app.feature.settings.SessionRepository
import app.fontloader.FontLoader
import app.identity.BipeIdPair
import app.identity.MapRemover
import calvodex.ListItemContent
import app.menu.ClickAction
import app.menu.MenuBuilder
import app.menu.MenuDivider
import app.people.ChatListController
import app.people.ScreenComposableLambda
import app.people.UserRepository
import app.room2.ActionRunner
import app.room2.ChatListActions
import app.room2.RoomDetailsViewModel
import app.room2.RoomMemberListState
import app.saveable.RegistryHolder
import app.saveable.StateHolder
import app.settings2.ContentLambda
import chat.bipe.app.BipeApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A callback whose behaviour is selected by [kind]; [first], [second] and [third] are the values it works on.
 */
@Suppress("UNCHECKED_CAST")
class SendGreetingAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * The when on kind picks exactly one branch per call, and kinds with no explicit branch,
     * including negative ones, fall into the final zoom-reset branch. Every cast below is
     * unchecked against the captured values and throws ClassCastException when a value of another
     * type was supplied for that kind, so the constructor arguments and the argument passed here
     * must match the branch chosen.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val source = first as ChatSource
                val colors = second as BipeColors
                val events = third as EventSink
                val scope = arg as LazyListScope
                // The header content is built from the colours and the source and emitted before
                // any step, under the fixed key "trust-progress".
                val header = ScreenComposableLambda(21, colors, source)
                scope.item(
                    key = "trust-progress",
                    content = composableLambdaInstance(-538947244, true, header) as @Composable LazyItemScope.() -> Unit,
                )
                // Steps are emitted in list order, and the loop index is handed to
                // ClaimItemContent together with the step, so item position and index stay in step
                // with the source list.
                val steps = source.steps
                val restricted = source.restricted
                // A step is locked only when both conditions hold. For example, with restricted
                // true, a DOMAIN step is locked while a PROFILE step is not; with restricted
                // false, no step is locked. The kind set is rebuilt for each step.
                steps.forEachIndexed { index, step ->
                    // Business steps are locked while the source is restricted.
                    val locked = restricted &&
                        setOf(VerificationKind.CNPJ, VerificationKind.PROOF, VerificationKind.DOMAIN).contains(step.kind)
                    // The same events.onAction callback is passed to every step item, so each
                    // step's content reports through one shared action.
                    val onAction = events.onAction as () -> Unit
                    // Lazy list keys must be unique within the scope, so two steps with the same
                    // kind key would collide under this key.
                    val key = "trust-step-" + step.kind.key
                    val stepContent = ClaimItemContent(locked, onAction, null, index, step, source)
                    scope.item(
                        key = key,
                        content = composableLambdaInstance(-1455126551, true, stepContent) as @Composable LazyItemScope.() -> Unit,
                    )
                    if (step.kind == VerificationKind.PROFILE && step.state == VerificationState.TODO) {
                        val items = source.profileItems
                        val keyLambda = KeyLambda(6)
                        val count = items.size
                        // The key factory, content type and item content are all built over the
                        // same items list whose size is passed as the count, so index i in each of
                        // them refers to the same entry.
                        val keyFactory = IndexedCallback(17, keyLambda, items)
                        val contentType = ListItemLambda(items, 1)
                        val itemContent = LazyItemLambda(items, source, events, 1)
                        scope.items(
                            count,
                            keyFactory as (Int) -> Any,
                            contentType as (Int) -> Any?,
                            composableLambdaInstance(802480018, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                        )
                    }
                }
                // The footer is added once, after the loop, so it always follows the last step and
                // any profile rows under the fixed key "trust-footer".
                val footer = TrustFooterContent(colors, 11)
                scope.item(
                    key = "trust-footer",
                    content = composableLambdaInstance(1565847549, true, footer) as @Composable LazyItemScope.() -> Unit,
                )
                // All content is registered on the scope as a side effect, so this branch yields
                // Unit.
                Unit
            }
            // Sets an accessibility state description from the step's state. The description in
            // the second slot is used for one state and the one in the third slot for another.
            1 -> {
                val step = first as VerificationStep
                val secondDescription = second as String
                val firstDescription = third as String
                val receiver = arg as SemanticsPropertyReceiver
                // The mapping depends on enum ordinals: ordinal 0 gets the third captured string,
                // ordinal 2 gets the second, and ordinal 1 leaves the description untouched.
                // Reordering the VerificationState constants would silently change which text is
                // announced.
                when (step.state.ordinal) {
                    0 -> receiver.stateDescription = firstDescription
                    // No description is set for this state, so the receiver keeps whatever value
                    // it already had.
                    1 -> {}
                    2 -> receiver.stateDescription = secondDescription
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // Fills a LazyGridScope with one cell per list entry, using the list's size as the
            // cell count.
            2 -> {
                val list = first as List<*>
                val callSession = second as CallSession
                val profileRepository = third as ProfileRepository
                val scope = arg as LazyGridScope
                val keyLambda = KeyLambda(10)
                val size = list.size
                val keyFactory = IndexedCallback(18, keyLambda, list)
                val contentType = IndexAction(5, list)
                // The list is passed twice to ListItemContent along with the call session and
                // profile repository, so each cell's content can read the entry at its index.
                val itemContent = ListItemContent(list, callSession, profileRepository, list, 9)
                scope.items(
                    count = size,
                    key = keyFactory as (Int) -> Any,
                    contentType = contentType as (Int) -> Any?,
                    itemContent = composableLambdaInstance(-1117249557, true, itemContent) as @Composable LazyGridItemScope.(Int) -> Unit,
                )
                Unit
            }
            // Builds the full set of custom accessibility actions for a chat entry. The label for
            // each action comes from the controller, and the behaviour comes from the commands or
            // the state.
            3 -> {
                val labels = first as ChatListController
                val commands = second as ChatCommands
                val state = third as MutableState<*>
                val receiver = arg as SemanticsPropertyReceiver
                // List order sets the order in which the actions are offered. The state, primary,
                // dispatch and last actions are always present, and three extras and the
                // unrestricted action are added only under their conditions, so the list holds
                // between four and eight actions.
                receiver.customActions = buildList {
                    // The state action wraps the MutableState itself rather than its current
                    // value, so it works on the state as it is when the action fires.
                    add(CustomAccessibilityAction(labels.stateActionLabel as String, StateUpdateAction(state, 20) as () -> Boolean))
                    add(CustomAccessibilityAction(labels.primaryActionLabel as String, ActionDispatcher(commands, 0) as () -> Boolean))
                    // Each extra action is added only when the commands expose a non-null handler
                    // for it; the label is read only in that case.
                    val firstExtra = commands.firstExtraAction
                    if (firstExtra != null) {
                        add(CustomAccessibilityAction(labels.firstExtraLabel as String, ClickAction(5, firstExtra) as () -> Boolean))
                    }
                    val secondExtra = commands.secondExtraAction
                    if (secondExtra != null) {
                        add(CustomAccessibilityAction(labels.secondExtraLabel as String, ClickAction(6, secondExtra) as () -> Boolean))
                    }
                    // The unrestricted action is offered only when the commands are not
                    // restricted, and it sits between the second extra and the dispatch action.
                    if (!commands.restricted) {
                        add(CustomAccessibilityAction(labels.unrestrictedActionLabel as String, ActionDispatcher(commands, 1) as () -> Boolean))
                    }
                    add(CustomAccessibilityAction(labels.dispatchActionLabel as String, ActionDispatcher(commands, 2) as () -> Boolean))
                    val thirdExtra = commands.thirdExtraAction
                    if (thirdExtra != null) {
                        add(CustomAccessibilityAction(labels.thirdExtraLabel as String, ClickAction(7, thirdExtra) as () -> Boolean))
                    }
                    add(CustomAccessibilityAction(labels.lastActionLabel as String, ActionDispatcher(commands, 3) as () -> Boolean))
                }
                Unit
            }
            // Receives a user id and starts background work for it in the captured scope.
            4 -> {
                val scope = first as CoroutineScope
                val actions = second as ChatListActions
                val users = third as UserRepository
                val userId = arg as String
                // Each call launches a new, independent coroutine. Earlier launches are neither
                // cancelled nor awaited, so repeated calls for the same id run concurrently.
                scope.launch(block = SuspendTasks(actions, userId, users, null, 11) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            // Runs when the session subscription is set up. It always schedules a repository
            // update, starts the notifier's refresh job once, and returns a handler built from the
            // notifier and subscription.
            5 -> {
                val repository = first as SessionRepository
                val notifier = second as SessionChangeNotifier
                val subscription = third as NotifierSubscription
                // This launch happens on every invocation of this branch, whether or not the
                // notifier has already started.
                repository.scope.launch(block = HandleUpdateContinuation(repository, null, 1) as suspend CoroutineScope.() -> Unit)
                // The started flag makes the refresh job launch once per notifier. It is set
                // before launching, so a later call sees true and skips the launch even while the
                // job is running.
                if (!notifier.started) {
                    notifier.started = true
                    notifier.refreshJob = notifier.scope.launch(block = FilterRefreshJob(notifier, null) as suspend CoroutineScope.() -> Unit)
                }
                // The handler is this branch's result and is built from the notifier and
                // subscription rather than the repository.
                DisposeHandler(13, notifier, subscription)
            }
            // Resolves the notification target for the current user and account and installs it on
            // the application's call manager, returning a disposable built from the application
            // and target.
            6 -> {
                val idPair = first as BipeIdPair
                val application = second as BipeApplication
                val accountState = third as State<*>
                // The user id comes from the captured pair, and the second input is read from the
                // State's current value at call time and cast to String.
                val target = FontLoader.parseIdPair(idPair.userId, accountState.value as String)
                // The target is assigned even when parsing yields null, which clears any earlier
                // target; binding below happens only for a non-null target.
                application.callManager.notificationTarget = target
                if (target != null) {
                    application.callManager.bindTarget(target)
                }
                // The returned ListenerDisposable receives the same target, which may be null.
                ListenerDisposable(application, target, 1)
            }
            // Resets a view's state from a summary: the value state takes the summary's value and
            // the offset is moved back to the origin.
            7 -> {
                val summary = first as ChatSummary
                val valueState = second as MutableState<Any?>
                val offsetState = third as MutableState<Offset>
                valueState.value = summary.value
                // The offset is reset on every call, whether or not the value changed.
                offsetState.value = Offset.Zero
                Unit
            }
            // Handles a TextFieldValue change. It stores the full value, including selection, but
            // reports to onValueChange only when the text itself differs from the last text seen.
            8 -> {
                val onValueChange = first as (String) -> Unit
                val valueState = second as MutableState<TextFieldValue>
                val lastTextState = third as MutableState<String>
                val newValue = arg as TextFieldValue
                valueState.value = newValue
                // The comparison must run before lastTextState is overwritten below. For example,
                // with "hi" stored and a new value "hi" that only moves the cursor, unchanged is
                // true and the callback is skipped. A new value "hid" triggers
                // onValueChange("hid").
                val unchanged = lastTextState.value == newValue.annotatedString.text
                val text = newValue.annotatedString
                lastTextState.value = text.text
                if (!unchanged) {
                    onValueChange(text.text)
                }
                Unit
            }
            // Draws a text field's highlight and text onto the DrawScope canvas. Nothing is drawn
            // until the field state holds a layout result.
            9 -> {
                val textFieldState = first as LegacyTextFieldState
                val value = second as TextFieldValue
                val offsetMapping = third as OffsetMapping
                val drawScope = arg as DrawScope
                val layoutResultProxy = textFieldState.layoutResult
                if (layoutResultProxy != null) {
                    val canvas = drawScope.drawContext.canvas
                    val selectionPreview = textFieldState.selectionPreviewHighlightRange.value
                    val deletionPreview = textFieldState.deletionPreviewHighlightRange.value
                    // The layout result is read once from the proxy, and all path and paint calls
                    // below use this one result.
                    val layoutResult = layoutResultProxy.value
                    val multiParagraph = layoutResult.multiParagraph
                    val layoutInput = layoutResult.layoutInput
                    val highlightPaint = textFieldState.highlightPaint
                    val selectionBackgroundColor = textFieldState.selectionBackgroundColor
                    // At most one highlight is drawn, chosen in priority order: a non-empty
                    // selection preview, then a non-empty deletion preview, then the field's own
                    // non-collapsed selection.
                    if (!selectionPreview.collapsed) {
                        highlightPaint.color = selectionBackgroundColor
                        // Offsets are mapped from original text to transformed text before
                        // building paths, so a visual transformation that inserts or removes
                        // characters still highlights the right span.
                        val start = offsetMapping.originalToTransformed(selectionPreview.min)
                        val end = offsetMapping.originalToTransformed(selectionPreview.max)
                        // Mapping can turn a non-empty original range into an empty transformed
                        // one, and no path is drawn in that case.
                        if (start != end) {
                            canvas.drawPath(layoutResult.getPathForRange(start, end), highlightPaint)
                        }
                    } else if (!deletionPreview.collapsed) {
                        // The deletion highlight uses the text colour at a fifth of its alpha,
                        // with black when the style colour is unspecified. For opaque black text,
                        // alpha 1.0 becomes 0.2.
                        val textColor = layoutInput.style.color.takeOrElse { Color.Black }
                        highlightPaint.color = textColor.copy(alpha = textColor.alpha * 0.2f)
                        val start = offsetMapping.originalToTransformed(deletionPreview.min)
                        val end = offsetMapping.originalToTransformed(deletionPreview.max)
                        if (start != end) {
                            canvas.drawPath(layoutResult.getPathForRange(start, end), highlightPaint)
                        }
                    } else if (!value.selection.collapsed) {
                        highlightPaint.color = selectionBackgroundColor
                        val selection = value.selection
                        val start = offsetMapping.originalToTransformed(selection.min)
                        val end = offsetMapping.originalToTransformed(selection.max)
                        if (start != end) {
                            canvas.drawPath(layoutResult.getPathForRange(start, end), highlightPaint)
                        }
                    }
                    // Clip only when the text overflows and the overflow is not meant to be visible.
                    val needClipping = layoutResult.hasVisualOverflow && layoutInput.overflow != TextOverflow.Visible
                    // Saving before clipping pairs with the restore in the finally block, so the
                    // clip to the layout's width and height applies only to the text paint below.
                    if (needClipping) {
                        val size = layoutResult.size
                        val bounds = Rect(Offset.Zero, Size(size.width.toFloat(), size.height.toFloat()))
                        canvas.save()
                        canvas.clipRect(bounds)
                    }
                    val spanStyle = layoutInput.style.spanStyle
                    val foregroundStyle = spanStyle.textForegroundStyle
                    val textDecoration = spanStyle.textDecoration ?: TextDecoration.None
                    val shadow = spanStyle.shadow ?: Shadow.None
                    val drawStyle = spanStyle.drawStyle ?: Fill
                    // The finally block restores the canvas even when painting throws, so a failed
                    // paint does not leave the clip on the shared canvas.
                    try {
                        val brush = foregroundStyle.brush
                        if (brush != null) {
                            // A brush paints with the style's alpha. An unspecified foreground
                            // style uses full opacity 1.0 with the brush, or black when there is
                            // no brush.
                            val alpha = if (foregroundStyle !== TextForegroundStyle.Unspecified) foregroundStyle.alpha else 1.0f
                            multiParagraph.paint(canvas, brush, alpha, shadow, textDecoration, drawStyle)
                        } else {
                            val color = if (foregroundStyle !== TextForegroundStyle.Unspecified) foregroundStyle.color else Color.Black
                            multiParagraph.paint(canvas, color, shadow, textDecoration, drawStyle)
                        }
                    } finally {
                        if (needClipping) {
                            canvas.restore()
                        }
                    }
                }
                Unit
            }
            // Maps one AnnotatedString range. A flag carried in the shared Ref between successive
            // calls marks whether the previous range equalled the target, and the range right
            // after it may get its style replaced.
            10 -> {
                val previousMatched = first as Ref.BooleanRef
                val target = second as AnnotatedString.Range<*>
                val spanStyle = third as SpanStyle?
                val range = arg as AnnotatedString.Range<*>
                // Replacement needs the flag set by the previous call, a SpanStyle item, and the
                // same start and end as the target. Tracing ranges [A(0,5), B(0,5)] with target A:
                // A is kept and sets the flag, then B, a SpanStyle with bounds 0..5, is replaced
                // by the captured style, or by an empty SpanStyle when that style is null.
                val result: AnnotatedString.Range<*> = if (previousMatched.element) {
                    val item = range.item
                    val end = range.end
                    val start = range.start
                    if (item is SpanStyle && start == target.start && end == target.end) {
                        AnnotatedString.Range(spanStyle ?: SpanStyle(), start, end)
                    } else {
                        range
                    }
                } else {
                    range
                }
                // The flag is computed from the incoming range, not the possibly replaced result,
                // and a range unequal to the target clears it for the next call.
                previousMatched.element = target == range
                result
            }
            // Applies a batch of edit commands to the processor, then propagates the resulting
            // value to the input session and to the owner.
            11 -> {
                val processor = first as EditProcessor
                val onValueChange = second as (TextFieldValue) -> Unit
                val sessionRef = third as Ref.ObjectRef<TextInputSession?>
                val commands = arg as List<EditCommand>
                val session = sessionRef.element
                // The processor produces the new value from its own current state plus these
                // commands, so the batch must be applied in the order given.
                val newValue = processor.apply(commands)
                // With a null session the IME update is skipped, but the owner is still notified
                // below.
                session?.updateState(null, newValue)
                onValueChange(newValue)
                Unit
            }
            // Executes one key command against a prepared selection and the text input. Most
            // commands only move the cursor or selection on the prepared object, while the
            // clipboard, delete, newline, tab and undo commands act on the input directly.
            12 -> {
                val command = first as KeyCommand
                val input = second as TextFieldKeyInput
                val consumed = third as Ref.BooleanRef
                val prepared = arg as TextFieldPreparedSelection
                // The consumed flag is written only by the NEW_LINE and TAB branches in
                // single-line mode; every other command leaves it as the caller set it.
                when (command) {
                    KeyCommand.COPY -> input.selectionManager.copy(false)
                    KeyCommand.PASTE -> input.selectionManager.paste()
                    KeyCommand.CUT -> input.selectionManager.cut()
                    // Clearing cachedX drops any remembered horizontal position. On empty text
                    // nothing moves. With a selection of 2..5 in left-to-right text, LEFT
                    // collapses it to 2 instead of stepping the cursor; in right-to-left text it
                    // collapses to 5.
                    KeyCommand.LEFT_CHAR -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            if (prepared.selection.collapsed) {
                                prepared.moveCursorLeft()
                            } else if (prepared.isLtr()) {
                                val min = prepared.selection.min
                                prepared.setSelection(min, min)
                            } else {
                                val max = prepared.selection.max
                                prepared.setSelection(max, max)
                            }
                        }
                    }
                    // This mirrors LEFT_CHAR. With a selection of 2..5, left-to-right text
                    // collapses to 5 and right-to-left text collapses to 2, and a collapsed cursor
                    // steps one character right.
                    KeyCommand.RIGHT_CHAR -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            if (prepared.selection.collapsed) {
                                prepared.moveCursorRight()
                            } else if (prepared.isLtr()) {
                                val max = prepared.selection.max
                                prepared.setSelection(max, max)
                            } else {
                                val min = prepared.selection.min
                                prepared.setSelection(min, min)
                            }
                        }
                    }
                    // Left means the previous word in left-to-right text and the next word in
                    // right-to-left text. A null word offset leaves the selection unchanged.
                    KeyCommand.LEFT_WORD -> {
                        val selectionState = prepared.state
                        selectionState.cachedX = null
                        val text = prepared.annotatedString.text
                        if (text.length > 0) {
                            if (prepared.isLtr()) {
                                selectionState.cachedX = null
                                if (text.length > 0) {
                                    val offset = prepared.getPreviousWordOffset()
                                    if (offset != null) {
                                        prepared.setSelection(offset, offset)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (text.length > 0) {
                                    val offset = prepared.getNextWordOffset()
                                    if (offset != null) {
                                        prepared.setSelection(offset, offset)
                                    }
                                }
                            }
                        }
                    }
                    // This mirrors LEFT_WORD: the next word offset is used in left-to-right text
                    // and the previous one in right-to-left text, and a null offset changes
                    // nothing.
                    KeyCommand.RIGHT_WORD -> {
                        val selectionState = prepared.state
                        selectionState.cachedX = null
                        val text = prepared.annotatedString.text
                        if (text.length > 0) {
                            if (prepared.isLtr()) {
                                selectionState.cachedX = null
                                if (text.length > 0) {
                                    val offset = prepared.getNextWordOffset()
                                    if (offset != null) {
                                        prepared.setSelection(offset, offset)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (text.length > 0) {
                                    val offset = prepared.getPreviousWordOffset()
                                    if (offset != null) {
                                        prepared.setSelection(offset, offset)
                                    }
                                }
                            }
                        }
                    }
                    // Paragraph and line-boundary moves are delegated whole to the prepared
                    // selection without the empty-text guard the other branches use.
                    KeyCommand.PREV_PARAGRAPH -> prepared.moveCursorPrevByParagraph()
                    KeyCommand.NEXT_PARAGRAPH -> prepared.moveCursorNextByParagraph()
                    // Vertical moves do not clear cachedX, so a run of up or down presses keeps
                    // any stored horizontal position. Without a layout result, or on empty text,
                    // nothing happens.
                    KeyCommand.UP -> {
                        if (prepared.annotatedString.text.length > 0) {
                            val layoutResult = prepared.layoutResult
                            if (layoutResult != null) {
                                val offset = prepared.jumpByLinesOffset(layoutResult, -1)
                                prepared.setSelection(offset, offset)
                            }
                        }
                    }
                    KeyCommand.DOWN -> {
                        if (prepared.annotatedString.text.length > 0) {
                            val layoutResult = prepared.layoutResult
                            if (layoutResult != null) {
                                val offset = prepared.jumpByLinesOffset(layoutResult, 1)
                                prepared.setSelection(offset, offset)
                            }
                        }
                    }
                    // Page moves use the layout result proxy rather than the plain layout result,
                    // and a direction of -1 or 1 selects up or down.
                    KeyCommand.PAGE_UP -> {
                        if (prepared.annotatedString.text.length > 0) {
                            val proxy = prepared.layoutResultProxy
                            if (proxy != null) {
                                val offset = prepared.jumpByPagesOffset(proxy, -1)
                                prepared.setSelection(offset, offset)
                            }
                        }
                    }
                    KeyCommand.PAGE_DOWN -> {
                        if (prepared.annotatedString.text.length > 0) {
                            val proxy = prepared.layoutResultProxy
                            if (proxy != null) {
                                val offset = prepared.jumpByPagesOffset(proxy, 1)
                                prepared.setSelection(offset, offset)
                            }
                        }
                    }
                    KeyCommand.LINE_START -> prepared.moveCursorToLineStart()
                    KeyCommand.LINE_END -> prepared.moveCursorToLineEnd()
                    // LINE_LEFT and LINE_RIGHT are visual: in right-to-left text the left key goes
                    // to the line end and the right key to the line start.
                    KeyCommand.LINE_LEFT -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            if (prepared.isLtr()) {
                                prepared.moveCursorToLineStart()
                            } else {
                                prepared.moveCursorToLineEnd()
                            }
                        }
                    }
                    KeyCommand.LINE_RIGHT -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            if (prepared.isLtr()) {
                                prepared.moveCursorToLineEnd()
                            } else {
                                prepared.moveCursorToLineStart()
                            }
                        }
                    }
                    // HOME collapses the cursor to offset 0 only when there is text, so an empty
                    // field's selection is left as it was.
                    KeyCommand.HOME -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            prepared.setSelection(0, 0)
                        }
                    }
                    // For text "hello", END places a collapsed cursor at offset 5, just past the
                    // last character.
                    KeyCommand.END -> {
                        prepared.state.cachedX = null
                        val text = prepared.annotatedString
                        if (text.text.length > 0) {
                            val length = text.text.length
                            prepared.setSelection(length, length)
                        }
                    }
                    // deleteIfSelectedOr falls back to the factory's command when nothing is
                    // selected. A null result means there is nothing to delete, and no command is
                    // applied to the input.
                    KeyCommand.DELETE_PREV_CHAR -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteCommandFactory(15) as TextFieldPreparedSelection.() -> EditCommand?)
                        if (commands != null) {
                            input.applyCommands(commands)
                        }
                    }
                    KeyCommand.DELETE_NEXT_CHAR -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteCommandFactory(16) as TextFieldPreparedSelection.() -> EditCommand?)
                        if (commands != null) {
                            input.applyCommands(commands)
                        }
                    }
                    KeyCommand.DELETE_PREV_WORD -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteCommandFactory(17) as TextFieldPreparedSelection.() -> EditCommand?)
                        if (commands != null) {
                            input.applyCommands(commands)
                        }
                    }
                    KeyCommand.DELETE_NEXT_WORD -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteCommandFactory(18) as TextFieldPreparedSelection.() -> EditCommand?)
                        if (commands != null) {
                            input.applyCommands(commands)
                        }
                    }
                    KeyCommand.DELETE_FROM_LINE_START -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteCommandFactory(19) as TextFieldPreparedSelection.() -> EditCommand?)
                        if (commands != null) {
                            input.applyCommands(commands)
                        }
                    }
                    KeyCommand.DELETE_TO_LINE_END -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteCommandFactory(20) as TextFieldPreparedSelection.() -> EditCommand?)
                        if (commands != null) {
                            input.applyCommands(commands)
                        }
                    }
                    // In a multi-line field Enter inserts a newline with cursor position 1,
                    // placing the cursor after it. In a single-line field it runs the field's IME
                    // action instead and records whether that action was performed in consumed.
                    KeyCommand.NEW_LINE -> {
                        if (!input.singleLine) {
                            input.applyCommands(listOf(CommitTextCommand("\n", 1)))
                        } else {
                            val runner = input.state.keyboardActionRunner
                            val imeAction = input.imeAction
                            consumed.element = runner.host.imeActions.perform(imeAction)
                        }
                    }
                    // A tab character is inserted only in multi-line fields. In single-line fields
                    // consumed is set false so the key is not treated as handled.
                    KeyCommand.TAB -> {
                        if (!input.singleLine) {
                            input.applyCommands(listOf(CommitTextCommand("\t", 1)))
                        } else {
                            consumed.element = false
                        }
                    }
                    // For text "hello", the selection becomes 0..5. Empty text leaves the
                    // selection alone.
                    KeyCommand.SELECT_ALL -> {
                        prepared.state.cachedX = null
                        val text = prepared.annotatedString
                        if (text.text.length > 0) {
                            prepared.setSelection(0, text.text.length)
                        }
                    }
                    // The selecting variants make the same cursor move as their plain counterparts
                    // and then call selectMovement, which turns the move into a selection change
                    // rather than a plain cursor jump.
                    KeyCommand.SELECT_LEFT_CHAR -> {
                        prepared.moveCursorLeft()
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_RIGHT_CHAR -> {
                        prepared.moveCursorRight()
                        prepared.selectMovement()
                    }
                    // The word offset logic is the same as LEFT_WORD; selectMovement runs
                    // afterwards even when no offset was found.
                    KeyCommand.SELECT_LEFT_WORD -> {
                        val selectionState = prepared.state
                        selectionState.cachedX = null
                        val text = prepared.annotatedString.text
                        if (text.length > 0) {
                            if (prepared.isLtr()) {
                                selectionState.cachedX = null
                                if (text.length > 0) {
                                    val offset = prepared.getPreviousWordOffset()
                                    if (offset != null) {
                                        prepared.setSelection(offset, offset)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (text.length > 0) {
                                    val offset = prepared.getNextWordOffset()
                                    if (offset != null) {
                                        prepared.setSelection(offset, offset)
                                    }
                                }
                            }
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_RIGHT_WORD -> {
                        val selectionState = prepared.state
                        selectionState.cachedX = null
                        val text = prepared.annotatedString.text
                        if (text.length > 0) {
                            if (prepared.isLtr()) {
                                selectionState.cachedX = null
                                if (text.length > 0) {
                                    val offset = prepared.getNextWordOffset()
                                    if (offset != null) {
                                        prepared.setSelection(offset, offset)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (text.length > 0) {
                                    val offset = prepared.getPreviousWordOffset()
                                    if (offset != null) {
                                        prepared.setSelection(offset, offset)
                                    }
                                }
                            }
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_PREV_PARAGRAPH -> {
                        prepared.moveCursorPrevByParagraph()
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_NEXT_PARAGRAPH -> {
                        prepared.moveCursorNextByParagraph()
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_LINE_START -> {
                        prepared.moveCursorToLineStart()
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_LINE_END -> {
                        prepared.moveCursorToLineEnd()
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_LINE_LEFT -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            if (prepared.isLtr()) {
                                prepared.moveCursorToLineStart()
                            } else {
                                prepared.moveCursorToLineEnd()
                            }
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_LINE_RIGHT -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            if (prepared.isLtr()) {
                                prepared.moveCursorToLineEnd()
                            } else {
                                prepared.moveCursorToLineStart()
                            }
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_UP -> {
                        if (prepared.annotatedString.text.length > 0) {
                            val layoutResult = prepared.layoutResult
                            if (layoutResult != null) {
                                val offset = prepared.jumpByLinesOffset(layoutResult, -1)
                                prepared.setSelection(offset, offset)
                            }
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_DOWN -> {
                        if (prepared.annotatedString.text.length > 0) {
                            val layoutResult = prepared.layoutResult
                            if (layoutResult != null) {
                                val offset = prepared.jumpByLinesOffset(layoutResult, 1)
                                prepared.setSelection(offset, offset)
                            }
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_PAGE_UP -> {
                        if (prepared.annotatedString.text.length > 0) {
                            val proxy = prepared.layoutResultProxy
                            if (proxy != null) {
                                val offset = prepared.jumpByPagesOffset(proxy, -1)
                                prepared.setSelection(offset, offset)
                            }
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_PAGE_DOWN -> {
                        if (prepared.annotatedString.text.length > 0) {
                            val proxy = prepared.layoutResultProxy
                            if (proxy != null) {
                                val offset = prepared.jumpByPagesOffset(proxy, 1)
                                prepared.setSelection(offset, offset)
                            }
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_HOME -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            prepared.setSelection(0, 0)
                        }
                        prepared.selectMovement()
                    }
                    KeyCommand.SELECT_END -> {
                        prepared.state.cachedX = null
                        val text = prepared.annotatedString
                        if (text.text.length > 0) {
                            val length = text.text.length
                            prepared.setSelection(length, length)
                        }
                        prepared.selectMovement()
                    }
                    // DESELECT collapses the selection onto its end, so 2..5 becomes 5..5. Empty
                    // text is left alone.
                    KeyCommand.DESELECT -> {
                        prepared.state.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            val end = prepared.selection.end
                            prepared.setSelection(end, end)
                        }
                    }
                    // A snapshot of the current value and selection is handed to the undo manager
                    // before anything is popped, so the state being left is offered to the history
                    // before the stack moves back.
                    KeyCommand.UNDO -> {
                        input.undoManager?.makeSnapshot(
                            prepared.currentValue.copy(annotatedString = prepared.annotatedString, selection = prepared.selection),
                        )
                        val undoManager = input.undoManager
                        if (undoManager != null) {
                            val top = undoManager.undoStack
                            // The top is popped only when an entry lies below it, so the bottom of
                            // the undo stack is never removed and undo with one or zero entries
                            // restores nothing.
                            val previous = top?.next as TaggedHolder?
                            val restored: TextFieldValue? = if (top != null && previous != null) {
                                undoManager.undoStack = previous
                                // storedCharacters drops by the popped value's text length. For
                                // example, popping "hello" with 12 stored leaves 7.
                                undoManager.storedCharacters -= (top.value as TextFieldValue).annotatedString.text.length
                                val undone = top.value as TextFieldValue
                                val redoTop = undoManager.redoStack
                                // The popped value moves onto the redo stack, and the entry below
                                // it becomes the restored value passed to onValueChange.
                                undoManager.redoStack = TaggedHolder(3, redoTop, undone)
                                previous.value as TextFieldValue
                            } else {
                                null
                            }
                            if (restored != null) {
                                input.onValueChange(restored)
                            }
                        }
                    }
                    // Pops the top redo entry, pushes it back onto the undo stack, adds its text
                    // length to storedCharacters, and restores it. An empty redo stack restores
                    // nothing.
                    KeyCommand.REDO -> {
                        val undoManager = input.undoManager
                        if (undoManager != null) {
                            val top = undoManager.redoStack
                            val restored: TextFieldValue? = if (top != null) {
                                undoManager.redoStack = top.next as TaggedHolder?
                                val redone = top.value as TextFieldValue
                                val undoTop = undoManager.undoStack
                                undoManager.undoStack = TaggedHolder(3, undoTop, redone)
                                val stored = undoManager.storedCharacters
                                // For example, redoing "hello" with 7 stored brings
                                // storedCharacters back to 12, which mirrors the subtraction done
                                // by UNDO.
                                undoManager.storedCharacters = redone.annotatedString.text.length + stored
                                top.value as TextFieldValue
                            } else {
                                null
                            }
                            if (restored != null) {
                                input.onValueChange(restored)
                            }
                        }
                    }
                    // CHARACTER_PALETTE and any command with no branch fall through without
                    // effect.
                    KeyCommand.CHARACTER_PALETTE -> {}
                    else -> {}
                }
                Unit
            }
            // Registers a saveable registry under a key and returns a remover built from the
            // holder, key and registry.
            13 -> {
                val holder = first as StateHolder
                val key = second
                val registry = third as RegistryHolder
                val registries = holder.registries
                // Each key may be registered at most once at a time; a second registration under a
                // live key throws IllegalArgumentException with this message.
                require(!registries.contains(key)) { "Key $key was used multiple times " }
                // Any saved state stored under the key is discarded before the registry takes its
                // place, so that saved state is not kept alongside the live registry.
                holder.savedStates.remove(key)
                registries[key] = registry
                MapRemover(holder, key, registry, 1)
            }
            // Receives a possibly null Uri and starts a task for it with the context and member
            // list state. A null Uri launches nothing.
            14 -> {
                val scope = first as CoroutineScope
                val context = second as Context
                val listState = third as RoomMemberListState
                val uri = arg as Uri?
                if (uri != null) {
                    scope.launch(block = TaskContinuation(context, uri, listState, null, 25) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            // Works like the branch above, except that the task is given the room details view
            // model instead of the member list state.
            15 -> {
                val scope = first as CoroutineScope
                val context = second as Context
                val viewModel = third as RoomDetailsViewModel
                val uri = arg as Uri?
                if (uri != null) {
                    scope.launch(block = TaskContinuation(context, uri, viewModel, null, 28) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            // Turns the menu's entries into MenuBuilder items in their original order. Entries
            // that are neither DragController, MenuItemWithClassification nor MenuDividerItem are
            // skipped.
            16 -> {
                val menuData = first as Menu
                val context = second as Context?
                val menuState = third as DragEvent2
                val menu = arg as MenuBuilder
                val entries = menuData.items
                val size = entries.size
                for (i in 0 until size) {
                    val entry = entries[i]
                    if (entry is DragController) {
                        val label = ContentLambda(5, entry)
                        // An iconRes of 0 yields an item with no icon composable; any other value
                        // builds one from the entry.
                        val icon = if (entry.iconRes == 0) {
                            null
                        } else {
                            composableLambdaInstance(-1930700965, true, PinStepSecond(6, entry))
                        }
                        menu.item(label, icon, ActionRunner(17, entry, menuState))
                    } else if (entry is MenuItemWithClassification) {
                        // Classification entries need API level 28 or higher and a non-null
                        // context. Otherwise they add nothing to the menu, and no placeholder is
                        // added either.
                        if (Build.VERSION.SDK_INT >= 28) {
                            if (context != null) {
                                val actionIndex = entry.actionIndex
                                val classification = entry.classification
                                // A negative actionIndex makes an item from the classification as
                                // a whole, using its own icon and a runner that receives the
                                // context. A non-negative index picks that entry from the
                                // classification's actions.
                                if (actionIndex < 0) {
                                    val label = ContentLambda(6, classification)
                                    val drawable: Drawable? = classification.icon
                                    val icon = if (drawable != null) {
                                        composableLambdaInstance(-1123224187, true, PinStepSecond(7, drawable))
                                    } else {
                                        null
                                    }
                                    menu.item(label, icon, ActionRunner(18, context, classification))
                                } else {
                                    val action: RemoteAction = classification.actions[actionIndex]
                                    val isFirst = actionIndex == 0
                                    val label = ContentLambda(7, action)
                                    // The first action (index 0) always gets an icon composable.
                                    // Later actions get one only when the action's shouldShowIcon
                                    // returns true.
                                    val icon = if (!isFirst && !action.shouldShowIcon()) {
                                        null
                                    } else {
                                        composableLambdaInstance(-1261173016, true, PinStepSecond(8, action))
                                    }
                                    menu.item(label, icon, ErrorClassifier(15, action))
                                }
                            }
                        }
                    } else if (entry is MenuDividerItem) {
                        // Dividers are appended directly to the builder's item list rather than
                        // through item.
                        menu.items.add(MenuDivider)
                    }
                }
                Unit
            }
            // Wraps the two captured callbacks in a LifecycleHook and observes the activity's
            // lifecycle with it. The returned DisposeHandler is built from the activity and that
            // hook.
            17 -> {
                val activity = first as ComponentBaseActivity
                val hook = LifecycleHook(2, second as () -> Unit, third as () -> Unit)
                activity.lifecycle.addObserver(hook)
                DisposeHandler(19, activity, hook)
            }
            else -> {
                // The fallback branch toggles zoom and recenters the view. It also handles every
                // kind value with no explicit branch above.
                val scale = first as MutableFloatState
                val offsetX = second as MutableFloatState
                val offsetY = third as MutableFloatState
                // Any scale above 1.0 resets to 1.0, and anything at or below 1.0 jumps to 2.5.
                // For example, 2.5 becomes 1.0, and both 1.0 and 0.8 become 2.5. Both offsets
                // return to 0 on every call.
                scale.floatValue = if (scale.floatValue > 1.0f) 1.0f else 2.5f
                offsetX.floatValue = 0.0f
                offsetY.floatValue = 0.0f
                Unit
            }
        }
    }
}
