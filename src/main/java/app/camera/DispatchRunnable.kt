/*
 * Holds three untyped arguments and an integer kind, and on run casts the arguments to the types
 * that kind expects and performs one deferred action. The typed secondary constructors fix the
 * kind at 11, 13 or 16, while the primary constructor takes the kind from the caller. The kinds
 * include dropping a finished future from a list, finishing or restarting a failed transform and
 * reporting metrics, swapping observers, rebuilding a session queue, running one of two runnables
 * by a gate flag, providing camera surfaces, scheduling transport events, loading emoji fonts,
 * registering callbacks and starting action modes. Any kind not matched by 0 to 19 falls to the
 * surface-prepared branch.
 */
package app.camera

import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.media.metrics.MediaItemInfo
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import android.view.ActionMode
import android.view.Surface

import androidx.lifecycle.a0_2
import androidx.lifecycle.x_2
import androidx.lifecycle.y_2

import app.actions.SessionHolder
import app.api.FontRequestUtils
import app.barcode.LoadStatus
import app.barcode.NavigationTargetCompanion
import app.camera.compat.TaggedHolder
import app.compose.CommonHelpers
import app.core.ComposableLambdas
import app.core.DispatchTask
import collections.ArrayChecks

import backends.BackendImpl

import callbacks.ScheduleCallback

import capture.DynamicRange
import capture.Request

import common.ActionLambda
import common.TimelineController

import concurrent.Completer

import effects.GateHolder

import emoji.ContentLauncher
import emoji.MetadataLoader

import futures.CancelableFuture

import listeners.Listener

import support.ServiceHelper

import logging.AlphaKt

import media.AgendaBooking
import media.CallEvent
import media.HandlerRunnable
import media.HeapNode
import media.MemberItem
import media.SessionSource
import media.TransformCallback
import media.TransformResult
import media.Transformer

import modes.ModeHandle
import modes.ModeHost
import modes.ModeListener
import modes.ModeWrapper

import observers.Callback
import observers.Holder

import persistence.LogStore

import playback.DeviceInfoState
import playback.PeriodInfo

import player.HandleImpl
import player.OnboardingViewModel
import player.SessionOwner

import preview.Provider

import processing.Gate
import processing.Target

import scheduling.EventDispatcher

import sessions.SessionCallback

import support.ClientOptions
import support.Registry

import transport.EventContext
import transport.EventRecord

import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

import livekit.org.webrtc.EglRenderer
import livekit.org.webrtc.VideoFileRenderer
import livekit.org.webrtc.VideoFrame

// Runs one of several deferred actions on its three arguments, selected by kind.
class DispatchRunnable(@JvmField val firstArg: Any?, @JvmField val secondArg: Any?, @JvmField val thirdArg: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Fixes kind 11, so run sends the range through the gate's delegate and settles the completer
     * with the outcome.
     */
    constructor(gate: Gate, range: DynamicRange, completer: Completer) : this(gate, range, completer, 11) {
        val map: Map<*, *> = Collections.EMPTY_MAP
    }

    /**
     * Fixes kind 13, the same processing path as kind 11 but through a GateHolder.
     */
    constructor(gateHolder: GateHolder, range: DynamicRange, completer: Completer) : this(gateHolder, range, completer, 13) {
        val map: Map<*, *> = Collections.EMPTY_MAP
    }

    // The schedule callback is accepted but not kept.
    constructor(dispatcher: EventDispatcher, record: EventRecord, callback: ScheduleCallback, context: EventContext) : this(dispatcher, record, context, 16)

    /**
     * Each branch casts firstArg, secondArg and thirdArg in that order, so arguments that do not
     * match the kind throw ClassCastException before any work is done.
     */
    override fun run() {
        when (kind) {
            // Kind 0 logs completion and removes the future from the monitor's target list, which
            // must be mutable; a future that is absent leaves the list unchanged.
            0 -> { val monitor = firstArg as EncryptionWrapper; val listener = secondArg as RequestListener; val future = thirdArg as CancelableFuture
                Log.d("RequestMonitor", "RequestListener $listener done $monitor"); val target = monitor.target as MutableList<CancelableFuture>; target.remove(future) }
            1 -> { val holder = firstArg as TaggedHolder; val bitmap = secondArg as Bitmap; val info = thirdArg as DeviceInfoState
                (holder.value as SessionSource).onBitmap(bitmap, info) }
            // Kind 2 handles a transform failure, either restarting the transformer or finishing
            // it and reporting the error.
            2 -> { val step = firstArg as TransformStep; val inputsBuilder = secondArg as TimelineController; val failure = thirdArg as HeapNode
                val holder = step.holder; val inputs = inputsBuilder.build()
                val sessionHolder = step.session
                // The first and third entries of the session holder become optional names, and
                // they overwrite the result's names only when they are non-null.
                val primaryName = sessionHolder.first as String?
                val secondaryName = sessionHolder.third as String?
                val transformer = holder.value as Transformer; val result = transformer.result; val code = failure.kind
                // Error code 7003 in states 1 to 6 restarts the export: pending input and the
                // active task are cleared, the result is reset with status 6, state becomes 0, and
                // a fresh booking over the same output, settings and handler starts at position 0.
                // The return skips all failure reporting below. requireNonNull throws if the
                // output is null.
                if (code == 7003) { val state = transformer.state; if (state == 5 || state == 6 || state == 1 || state == 2 || state == 3 || state == 4) { transformer.pendingInput = null; transformer.activeTask = null; result.reset(); result.status = 6; transformer.state = 0; val config = transformer.sourceConfig; val booking = AgendaBooking(Objects.requireNonNull(transformer.output), transformer.settings, transformer.handler, 0, null, false); transformer.start(config, booking, transformer.handler, 0L); return } }
                (result.inputs as TimelineController).addAll(inputs)
                if (primaryName != null) result.primaryName = primaryName
                if (secondaryName != null) result.secondaryName = secondaryName
                // The error is stored before finish and build, so the built export result carries
                // the failure.
                result.error = failure; transformer.finish()
                val exportResult = result.build()
                val listeners = transformer.listeners
                // The event is queued with -1 and then flushed, so listeners receive it before the
                // metrics are reported.
                listeners.queueEvent(-1, MemberItem(transformer, exportResult, failure)); listeners.flushEvents()
                if (transformer.hasMetrics()) {
                    // Progress stays -1 unless getProgress returns 2, in which case the filled
                    // holder's value is used; -1 means no progress is written to the event.
                    var progress = -1; val progressHolder = TransformResult(); if (transformer.getProgress(progressHolder) == 2) progress = progressHolder.progress
                    val collector = transformer.metricsCollector; val notifier = collector.reporter
                    // The failure code is mapped through the errorCodes table, and 1 is used when
                    // the code has no entry.
                    val eventBuilder = collector.createBuilder(3).setErrorCode(TransformCallback.errorCodes.get(code, 1))
                    if (progress != -1) HandlerRunnable.setProgress(eventBuilder, progress)
                    val infos = TransformCallback.toMediaItemInfos(exportResult.inputs); var index = 0; val count = infos.size
                    while (index < count) { HandlerRunnable.addInput(eventBuilder, infos.get(index) as MediaItemInfo); index += 1 }
                    HandlerRunnable.setOutput(eventBuilder, TransformCallback.getOutputInfo(exportResult))
                    val event = eventBuilder.build()
                    // The reported flag allows at most one editing-ended event per notifier. With
                    // no session the flag stays false.
                    if (!notifier.reported) { val session = notifier.session; if (session != null) { session.reportEditingEndedEvent(event); notifier.reported = true } }
                    // A failure while closing is logged and not rethrown, so the state reset that
                    // follows still runs.
                    try { CommonHelpers.closeObject(notifier) } catch (e: Exception) { ArrayChecks.logError("EditingMetricsCollector", "error while closing the metrics reporter", e) }
                }
                // Reached on every non-restart path, this returns the transformer to state 0 with
                // no active task.
                transformer.state = 0; transformer.activeTask = null }
            3 -> { val lambdas = firstArg as ComposableLambdas; val intent = secondArg as Intent; val listener = thirdArg as Listener
                // The finally block sets the listener's result even when handleIntent throws, and
                // the exception still propagates.
                try { lambdas.handleIntent(intent) } finally { listener.setResult(null) } }
            4 -> { val bridge = firstArg as ServiceBridge; val oldObserver = secondArg as Holder?; val newObserver = thirdArg as Holder
                // Kind 4 replaces an observer, removing the old one first when one is given.
                val liveData = bridge.primary as a0_2; if (oldObserver != null) liveData.f(oldObserver)
                y_2.a("observeForever")
                // If the new observer already has an entry, its existing wrapper is kept.
                // Otherwise a node is appended at the list tail, or becomes both first and last
                // when the list is empty, and the size grows by one.
                val wrapper = x_2(liveData, newObserver); val observers: arch.IterableMap = liveData.b; val entry = observers.getEntry(newObserver); val existing: Any? = if (entry != null) entry.value else run { val node = arch.Node(newObserver, wrapper); observers.size++; val tail = observers.last; if (tail == null) { observers.first = node; observers.last = node } else { tail.next = node; node.prev = tail; observers.last = node }; null }
                // Only a newly added wrapper gets a(true).
                val previous = existing as x_2?; if (previous == null) wrapper.a(true) }
            5 -> { val owner = firstArg as SessionOwner; val itemsBuilder = secondArg as TimelineController; val selected = thirdArg as NavigationTargetCompanion
                // Kind 5 replaces the session's queue with a copy of the built items.
                val session = owner.session; val items = itemsBuilder.build(); val options = session.options; val handle = session.handle
                options.items = ActionLambda.copyOf(items)
                // The first and selected items are set only for a non-empty list. On an empty list
                // they keep their previous values.
                if (!items.isEmpty()) { options.firstItem = items.get(0) as NavigationTargetCompanion; options.selectedItem = selected }
                // The current item is resolved from the handle, queue, first item and source
                // config only when none is set yet.
                if ((options.currentItem as NavigationTargetCompanion?) == null) { val queue = options.items as ActionLambda; val first = options.firstItem as NavigationTargetCompanion?; val sourceConfig = options.sourceConfig as PeriodInfo?; options.currentItem = ClientOptions.resolveCurrent(handle, queue, first, sourceConfig) }
                options.update((handle as HandleImpl).snapshot()) }
            6 -> { val viewModel = firstArg as OnboardingViewModel; val pair = secondArg as Pair<*, *>; val status = thirdArg as LoadStatus
                // Kind 6 dispatches the pair's fields as nullable values, so either may arrive as
                // null.
                viewModel.host.events.dispatch(pair.first as Int?, pair.second as NavigationTargetCompanion?, status) }
            // Kinds 7 to 9 pass their arguments unchanged to static methods of the renderer
            // classes.
            7 -> { EglRenderer.f(firstArg as EglRenderer, secondArg as CountDownLatch, thirdArg as EglRenderer.FrameListener) }
            8 -> { EglRenderer.b(firstArg as EglRenderer, secondArg as CountDownLatch, thirdArg as EglRenderer.RenderListener) }
            9 -> { VideoFileRenderer.c(firstArg as VideoFileRenderer, secondArg as VideoFrame.I420Buffer, thirdArg as VideoFrame) }
            10 -> { val gate = firstArg as Gate; val runnable = secondArg as Runnable; val otherRunnable = thirdArg as Runnable
                // Kind 10 reads the gate's released flag at run time and runs exactly one of the
                // two runnables.
                if (gate.released) runnable.run() else otherRunnable.run() }
            11 -> { val gate = firstArg as Gate; val range = secondArg as DynamicRange; val map: Map<*, *> = Collections.EMPTY_MAP; val completer = thirdArg as Completer
                // Only a RuntimeException is routed into the completer. Other throwables escape
                // run and leave the completer unset.
                try { gate.delegate.process(range); completer.set(null) } catch (e: RuntimeException) { completer.setException(e) } }
            12 -> { (firstArg as SessionHolder).applyEntry(secondArg as Target, thirdArg as Map.Entry<*, *>) }
            // Kind 13 is the GateHolder form of kind 11.
            13 -> { val gateHolder = firstArg as GateHolder; val range = secondArg as DynamicRange; val map: Map<*, *> = Collections.EMPTY_MAP; val completer = thirdArg as Completer
                try { gateHolder.delegate.process(range); completer.set(null) } catch (e: RuntimeException) { completer.setException(e) } }
            14 -> { val gateHolder = firstArg as GateHolder; val runnable = secondArg as Runnable; val otherRunnable = thirdArg as Runnable
                // Kind 14 is the GateHolder form of kind 10.
                if (gateHolder.released) runnable.run() else otherRunnable.run() }
            15 -> { val provider = firstArg as Provider; val request = secondArg as Request; val task = thirdArg as DispatchTask
                val impl = provider.impl
                impl.reset()
                // A pending cancel is consumed here: the flag is cleared, the request is cancelled
                // and its completer completes with null, and the request is never stored.
                if (impl.cancelPending) { impl.cancelPending = false; request.cancel(); request.resultCompleter.set(null) }
                else {
                    // The request, completion task and resolution are recorded, and provided is
                    // reset before attempting to complete.
                    impl.request = request; impl.onComplete = task; val size = request.resolution; impl.targetSize = size; impl.provided = false
                    // When completion cannot happen yet, the surface holder is resized to the
                    // requested resolution so that a new surface is created.
                    if (!impl.tryToComplete()) { AlphaKt.debug("SurfaceViewImpl", "Wait for new Surface creation."); val surfaceView = impl.owner.surfaceView; val height = size.height; surfaceView.holder.setFixedSize(size.width, height) }
                } }
            16 -> { val dispatcher = firstArg as EventDispatcher; val record = secondArg as EventRecord; val name = record.name; val event = thirdArg as EventContext
                val logger = EventDispatcher.LOGGER
                // Kind 16 looks up the backend by the record's name. An unregistered name only
                // logs a warning. Otherwise the decorated event runs as a kind-5 DispatchTask on
                // the guard. Any Exception here is logged and not thrown.
                try { val backend = dispatcher.registry.get(name); if (backend == null) { val message = "Transport backend '$name' is not registered"; logger.warning(message); IllegalArgumentException(message) } else { val decorated = (backend as BackendImpl).decorate(event); val guard = dispatcher.guard; val task = DispatchTask(dispatcher, record, decorated, 5); (guard as LogStore).execute(task) } } catch (e: Exception) { logger.warning("Error scheduling event ${e.message}") } }
            17 -> { val callEvent = firstArg as CallEvent; val helper = secondArg as ServiceHelper; val executor = thirdArg as ThreadPoolExecutor
                try {
                    val status = FontRequestUtils.findProvider(callEvent.context)
                    // A missing provider is thrown into the catch below, so it is reported in the
                    // same way as a load failure.
                    if (status == null) { val strictModeException = RuntimeException("EmojiCompat font provider not available on this device."); throw strictModeException }
                    val loader = status.loader as MetadataLoader
                    val lock = loader.lock
                    // The executor is assigned under the loader's own lock.
                    synchronized(lock) { loader.executor = executor }
                    status.loader.load(ContentLauncher(helper, executor))
                } catch (e: Throwable) { helper.onError(e); executor.shutdown() } }
            18 -> { val registry = firstArg as Registry; val executor = secondArg as Executor; val callback = thirdArg as Callback
                // Kind 18 adds the callback to the set and maps it to its executor. Registering
                // the same callback again replaces its executor.
                val callbacks = registry.callbacks; (callbacks.callbackSet as HashSet<Any?>).add(callback); (callbacks.executors as ArrayMap<Any?, Any?>).put(callback, executor) }
            // Kind 19 starts a floating action mode (type 1), and closes the handle when the view
            // returns no mode.
            19 -> { val host = firstArg as ModeHost; val listener = secondArg as ModeListener; val handle = thirdArg as ModeHandle; val mode: ActionMode? = host.view.startActionMode(ModeWrapper(listener), 1); kotlin.jvm.internal.k_2.a(host.actionMode, mode); if (mode == null) handle.close() }
            else -> { val callback = firstArg as SessionCallback; callback.delegate.onSurfacePrepared(secondArg as CameraCaptureSession, thirdArg as Surface) }
        }
    }
}
