package app.actions

import app.chat.ui.VoiceMessageRecorder
import java.nio.ByteOrder
import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

/**
 * A voice recorder's work as a launch block: kind 2 is the recording loop, which reads the
 * microphone 20 ms at a time until cancelled, hands each piece to the speech session, records its
 * peak for the waveform and the duration so far, and feeds it to the Opus encoder, draining what
 * the encoder has ready into the Ogg file.
 */
class ActionSuspendLambda(
    private val recorder: VoiceMessageRecorder,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> record(scope)
        }
    }

    private suspend fun record(scope: CoroutineScope) {
        val audio = recorder.audioRecord ?: return
        val codec = recorder.mediaCodec ?: return
        val samples = ShortArray(VoiceMessageRecorder.kHZ / 50)
        while (scope.isActive) {
            val count = audio.read(samples, 0, samples.size)
            if (count < 0) return
            if (count == 0) { yield(); continue }
            val piece = samples.copyOf(count)
            recorder.speechRecognizer?.audioChannel?.trySend(piece)
            recorder.amplitudes.value = recorder.amplitudes.value + piece.maxOf { abs(it.toInt()) } / 32768f
            val index = codec.dequeueInputBuffer(10_000L)
            if (index >= 0) {
                val buffer = codec.getInputBuffer(index)!!
                buffer.clear()
                buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(piece)
                codec.queueInputBuffer(index, 0, count * 2, recorder.recordedSamples * 1_000_000 / VoiceMessageRecorder.kHZ, 0)
                recorder.recordedSamples += count
                recorder.durationMillis.value = recorder.recordedSamples * 1000 / VoiceMessageRecorder.kHZ
            }
            VoiceMessageRecorder.drainCodec(recorder, false)
        }
    }
}
