/*
 * A single suspending function object whose integer kind, fixed at construction, selects which of
 * many coroutine bodies runs against the one captured object. Each branch of invoke casts that
 * object to the type the branch expects, so a kind paired with the wrong object fails with a
 * ClassCastException when invoked. The secondary constructors fix the kind for the flag, block and
 * image cases, or take it from the caller. Most branches return Unit, while the channel, deferred,
 * connection and image branches return whatever the awaited or decoded work produces.
 */
package app.actions

import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import app.backup.BackupManager
import app.backup.BackupStatus
import app.banner.BannerState
import app.batch.Batcher
import app.callbacks.CallbackHolder
import app.client.ServiceClient
import app.collectors.IndicationCollector
import app.connect.ClientConnector
import app.data.ConnectResult
import app.data.Preloader
import app.events.EventSource
import app.handlers.ChannelTask
import app.dispatch2.EventCollector
import app.indication.IndicationNode
import app.model.Schedule
import app.nodes.FocusNode
import app.nodes.FrameNode
import app.nodes.FrameTargetImpl
import app.nodes.InteractionCollector
import app.nodes.InteractionNode
import app.nodes.LongClickNode
import app.pointer.PointerInputNode
import app.profile.ProfileLoader
import app.recorder.RecorderMode
import app.recorder.TranscriptionStatus
import app.recorder.VoiceRecorder
import app.recorder.VoiceRecorderTask
import app.relocation.ViewRelocation
import app.screens.DetailScreenModel
import app.screens.ListScreenModel
import app.startup.StartupTask
import app.tasks.DeferredTask
import app.timer.TimerEntry
import app.timer.TimerRegistry
import app.waveform.Waveforms
import app.workspace.AgendaSync
import app.workspace.InternoConnection
import app.workspace.InternoStatus
import app.workspace.LoadState
import app.workspace.ScheduleRequest
import app.workspace.ScheduleViewModel
import app.workspace.SessionWatcher
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The detail value is read only by the image branch, as the target size, and by the flag branch,
 * as its gate. Any kind without its own branch, including unlisted numbers, falls through to the
 * batcher flush at the end.
 */
class CoroutineTask private constructor(
    private val kind: Int,
    private val detail: Int,
    private val captured: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Builds kind 28, which clears the flag only when detail is above zero.
     */
    constructor(detail: Int, flag: MutableState<Boolean>) : this(28, detail, flag)

    /**
     * Leaves detail at 0, so kinds that read detail are not meant to be built through this
     * constructor.
     */
    constructor(captured: Any?, kind: Int) : this(kind, 0, captured)

    constructor(block: suspend () -> Unit) : this(6, 0, block)

    /**
     * maxSize becomes detail, the smallest longer side the downsampled image may have.
     */
    constructor(bytes: ByteArray, maxSize: Int) : this(21, maxSize, bytes)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val controller = captured as TaskController
                try {
                    // The finally block clears running on normal return, on an exception and on
                    // cancellation alike.
                    TaskController.execute(controller)
                } finally {
                    controller.running.value = false
                }
                Unit
            }
            1 -> {
                val recorder = captured as VoiceRecorder
                // Cancelling and then joining ensures the capture job has fully stopped before the
                // writer is finished and closed below.
                recorder.recordingJob?.cancel()
                recorder.recordingJob?.join()
                withContext(Dispatchers.IO, VoiceRecorderTask(recorder, 1))
                val writer = recorder.writer
                val duration = recorder.durationMs
                if (writer != null) {
                    writer.finish(true)
                    writer.stream.close()
                }
                recorder.writer = null
                recorder.stopCapture()
                // Samples are recorded at 48 kHz
                duration.value = recorder.sampleCount * 1000 / 48000
                // Integer division truncates, so 24000 samples give 500 ms, which is below the
                // one-second minimum: pending transcription is cancelled and the recording
                // discarded.
                if (duration.value < 1000L) {
                    recorder.transcriber?.cancel()
                    recorder.tooShort.value = true
                    recorder.discard()
                    return Unit
                }
                // Reduces the recorded levels to 100 points for the waveform display.
                recorder.waveform.value = Waveforms.sample(100, recorder.levels)
                val transcriber = recorder.transcriber
                if (transcriber == null) {
                    recorder.transcriptionStatus.value = TranscriptionStatus.OFF
                    return Unit
                }
                recorder.transcriptionStatus.value = TranscriptionStatus.WORKING
                val text = transcriber.transcribe()
                // The transcript is applied only if the recorder is still in preview when
                // transcription returns; otherwise the text is dropped and the status stays
                // WORKING.
                if (recorder.mode.value == RecorderMode.PREVIEW) {
                    if (text != null) {
                        recorder.transcript.value = text
                        recorder.transcriptionStatus.value = TranscriptionStatus.READY
                    } else {
                        recorder.transcriptionStatus.value = TranscriptionStatus.UNAVAILABLE
                    }
                }
                Unit
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val block = captured as suspend () -> Any?
                block()
                Unit
            }
            7 -> {
                (captured as StartupTask).run()
                Unit
            }
            8 -> {
                val channel = (captured as EventSource).channel as Channel<*>
                // coroutineScope returns only after the channel task and any children it starts
                // have finished, and yields the task's result.
                coroutineScope(ChannelTask(channel, 14))
            }
            9 -> {
                ((captured as DeferredTask).deferred as CompletableDeferred<*>).await()
            }
            11 -> {
                DetailScreenModel.load(captured as DetailScreenModel)
                Unit
            }
            12 -> {
                // If the coroutine is cancelled during the delay, the callback never runs.
                delay(1500L)
                @Suppress("UNCHECKED_CAST")
                (captured as () -> Unit).invoke()
                Unit
            }
            13 -> {
                ListScreenModel.load(captured as ListScreenModel)
                Unit
            }
            14 -> {
                val connector = (captured as CallbackHolder).owner as ClientConnector
                // Suspends until a callback resumes the continuation; the result of this branch is
                // whatever value resumes it.
                suspendCancellableCoroutine<Any?> { continuation ->
                    val client = ServiceClient(connector.context, 2)
                    // The cancel handler is registered before connecting, so cancellation that
                    // happens while connect is still running is also handled.
                    continuation.invokeOnCancellation(ConnectionCancelHandler(connector, client))
                    val result = runCatching {
                        client.connect(CallbackHolder(client, connector, continuation))
                    }
                    // A synchronous failure from connect resumes the caller through finish with
                    // NONE instead of leaving it suspended forever.
                    if (result.isFailure) {
                        ClientConnector.finish(continuation, client, ConnectResult.NONE)
                    }
                }
            }
            15 -> {
                delay(1500L)
                (captured as BannerState).dismiss()
                Unit
            }
            16 -> {
                (captured as ProfileLoader).load()
                Unit
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val state = (captured as CallbackHolder).target as AnimationState<Float, AnimationVector1D>
                // Springs back to zero from the current value; the 0.5 visibility threshold ends
                // the animation once it is within half a unit of the target.
                state.animateTo(0f, spring(visibilityThreshold = 0.5f), sequentialAnimation = true)
                Unit
            }
            18 -> {
                val manager = captured as BackupManager
                try {
                    BackupManager.run(manager)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    manager.status.value = BackupStatus.FAILED
                } finally {
                    manager.inProgress = false
                }
                Unit
            }
            19 -> {
                val model = captured as ScheduleViewModel
                val loadStatus = model.loadStatus
                // LOADING is shown only when nothing is loaded yet, so a refresh keeps the
                // existing schedule visible.
                if (model.schedule() == null) {
                    loadStatus.value = LoadState.LOADING
                }
                try {
                    val schedule = model.repository.request(ScheduleRequest(3, 1)) as Schedule?
                    val firstLoad = model.schedule() == null
                    model.scheduleState.value = schedule
                    // A null result from the repository is reported as OFF rather than as a
                    // failure.
                    loadStatus.value = if (schedule == null) LoadState.OFF else LoadState.ON
                    if (schedule != null) {
                        if (firstLoad) {
                            // The default date is chosen only on the first successful load, so a
                            // refresh keeps the user's date.
                            model.selectedDate.value = model.defaultDate()
                        }
                        // Drop the selection when the selected entry is no longer in the schedule
                        if (model.selectedId() != null && schedule.entries.none { it.id == model.selectedId() }) {
                            model.selectedIdState.value = null
                        }
                        model.refreshView()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failed refresh leaves an already loaded schedule in place and reports
                    // FAILED only when there is nothing to show.
                    if (model.schedule() == null) {
                        loadStatus.value = LoadState.FAILED
                    }
                }
                Unit
            }
            20 -> {
                (captured as AgendaSync).sync()
                Unit
            }
            21 -> {
                val options = BitmapFactory.Options()
                // Decoding only the bounds fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true
                val bytes = captured as ByteArray
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                // Largest power-of-two sample size that keeps the longer side at or above maxSize
                var sampleSize = 1
                // Example: a 4000x3000 image with maxSize 1000 gives 4000/2=2000 and 4000/4=1000,
                // both kept, then 4000/8=500 stops, so sampleSize is 4 and the decoded longer side
                // is about 1000.
                while (true) {
                    val max = Math.max(options.outWidth, options.outHeight)
                    val next = sampleSize * 2
                    if (max / next < detail) {
                        break
                    }
                    sampleSize = next
                }
                val length = bytes.size
                val decodeOptions = BitmapFactory.Options()
                decodeOptions.inSampleSize = sampleSize
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, decodeOptions)
                // decodeByteArray returns null for bytes it cannot decode, and this branch then
                // returns null.
                bitmap?.asImageBitmap()
            }
            22 -> {
                val connection = captured as InternoConnection
                try {
                    InternoConnection.open(connection)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Only the exception's class name is logged, not its message.
                    Log.w("interno", "interno: not opened (" + e.javaClass.simpleName + ")")
                    // update applies the copy atomically against concurrent changes to the
                    // connection state.
                    connection.state.update { it.copy(status = InternoStatus.FAILED) }
                }
                Unit
            }
            23 -> {
                val watcher = captured as SessionWatcher
                // Suspends for as long as the current session's event flow keeps emitting.
                watcher.sessions.current().events.collect(EventCollector(5, watcher))
            }
            24 -> {
                (captured as Preloader).preload()
                Unit
            }
            25 -> {
                (captured as CompletableDeferred<*>).await()
            }
            26 -> {
                val entry = captured as TimerEntry
                val remaining = entry.deadline - System.currentTimeMillis()
                // A deadline already in the past is clamped to zero, so the timer fires without
                // waiting.
                delay(if (remaining < 0L) 0L else remaining)
                TimerRegistry.fire(entry)
                Unit
            }
            28 -> {
                // A detail of zero or below makes this branch do nothing.
                if (detail > 0) {
                    @Suppress("UNCHECKED_CAST")
                    (captured as MutableState<Boolean>).value = false
                }
                Unit
            }
            else -> {
                val batcher = captured as Batcher
                @Suppress("UNCHECKED_CAST")
                val onFlush = batcher.onFlush as suspend (List<Any?>) -> Any?
                onFlush(batcher.pending.toList())
                Unit
            }
        }
    }
}
