/*
 * Records one voice message and sends it to a Timeline. Construction launches the start coroutine,
 * which fills audioRecord, mediaCodec and opusWriter. drainCodec then moves encoded packets into
 * the OpusOggWriter, writing a page every 50 packets. send stops the job, drains with
 * end-of-stream, writes the last page, closes the file, uploads it with duration and amplitudes,
 * and releases. release deletes the upload directory, so the Ogg file does not outlive the
 * recorder. Each mutable state is exposed as a read-only StateFlow.
 */
package app.chat.ui

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaPlayer

import app.actions.MediaThumbnails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Duration
import org.gallarel.rustcomponents.sdk.AudioInfo
import org.gallarel.rustcomponents.sdk.UploadParameters
import org.gallarel.rustcomponents.sdk.UploadSource

import speech.SpeechSession

import java.io.File

import org.gallarel.rustcomponents.sdk.Timeline

class VoiceMessageRecorder(
    @SuppressLint("StaticFieldLeak")
    val context: Context,
    val timeline: Timeline,
    val sessionId: String?,
    val scope: CoroutineScope
) {
    /**
     * Starts as RECORDING, even before the start coroutine has created the recording objects.
     */
    val recordingState = MutableStateFlow<VoiceState>(VoiceState.RECORDING)
    val recordingStateFlow = recordingState.asStateFlow()
    val durationMillis = MutableStateFlow(0L)
    val durationMillisFlow = durationMillis.asStateFlow()
    val amplitudes = MutableStateFlow<List<Float>>(emptyList())
    val amplitudesFlow = amplitudes.asStateFlow()
    var recordingJob : Job? = null
    var audioRecord: AudioRecord? = null
    val playerState = MutableStateFlow(Notifier.OFF)
    var mediaPlayer: MediaPlayer? = null
    val playerStateFlow = playerState.asStateFlow()
    val transcribedText = MutableStateFlow("")
    val transcribedTextFlow = transcribedText.asStateFlow()
    var speechRecognizer: SpeechSession? = null
    val isStarting = MutableStateFlow(false)
    val isStartingFlow = isStarting.asStateFlow()
    val isPaused = MutableStateFlow(false)

    val isReleased = MutableStateFlow(false)
    val isReleasedFlow = isReleased.asStateFlow()

    val voiceDir = MediaThumbnails.createUploadDir(context)
    /**
     * Created at construction inside voiceDir; its name embeds the construction time in
     * milliseconds.
     */
    val outputFile =  File(voiceDir, "voice-${System.currentTimeMillis()}.ogg")

    var mediaCodec: MediaCodec? = null
    var opusWriter: OpusOggWriter? = null
    /**
     * Read by drainCodec to timestamp the end-of-stream input buffer.
     */
    var recordedSamples: Long = 0L

    val buffered = ArrayList<Any?>()

    init {
        // Recording starts as soon as the recorder is made.
        scope.launch(block = StartRecordingSuspend(this, 0))
    }

    /**
     * Stops recording, ends the encoder's stream and the Ogg file, and sends it to the timeline as
     * a voice message (in reply to [sessionId]) with its duration and waveform; then releases. A
     * failed send is thrown on after the release.
     */
    suspend fun send() {
        recordingState.value = VoiceState.SENDING
        // The job has fully ended before the codec is drained and released below.
        recordingJob?.cancelAndJoin()
        withContext(Dispatchers.IO) {
            StartRecordingSuspend(this@VoiceMessageRecorder, 1)(this)
            // flushPage(true) writes any remaining packets, or an empty page, with the
            // end-of-stream flag. Closing the stream first means outputFile.length() below counts
            // every byte.
            opusWriter?.run { flushPage(true); outputStream.close() }
            stopRecording()
        }
        // Nothing is sent when the writer was never created, as happens when the start failed.
        // release runs only after sendVoiceMessage returns or throws, and it deletes voiceDir
        // together with outputFile.
        if (opusWriter != null) runCatching {
            timeline.sendVoiceMessage(
                UploadParameters(UploadSource.File(outputFile.path), null, null, null, sessionId, null),
                AudioInfo(Duration.ofMillis(durationMillis.value), outputFile.length().toULong(), "audio/ogg"),
                amplitudes.value,
            )
        }.onFailure { release(); throw it }
        release()
    }

    suspend fun release() {
        // The job is cancelled, and waited for, before stopRecording releases the objects it uses.
        recordingJob?.cancelAndJoin()
        speechRecognizer?.reset()
        stopRecording()
        runCatching { opusWriter?.run { outputStream.close() } }
        mediaPlayer?.release()
        mediaPlayer = null
        voiceDir.deleteRecursively()
        // Also keeps a still-pending mode-0 start from creating new objects.
        isReleased.value = true
    }

    fun stopRecording() {
        // stop is wrapped because it throws when the object is not in a started state. The fields
        // are set to null so a second call does nothing.
        runCatching { audioRecord?.stop() }
        audioRecord?.release(); audioRecord = null
        runCatching { mediaCodec?.stop() }
        mediaCodec?.release(); mediaCodec = null
    }

    companion object {
        const val kHZ = 48000

        fun drainCodec(recorder: VoiceMessageRecorder, isEnd: Boolean) {
            val codec = recorder.mediaCodec ?: return

            if (isEnd) {
                // 💡 录制结束时，给编码器发送标准 EOS 信号，释放缓存中的最后数据
                val inputIndex = codec.dequeueInputBuffer(10000L)
                if (inputIndex >= 0) {
                    codec.queueInputBuffer(
                        inputIndex, 0, 0,
                        recorder.recordedSamples * 1000000 / kHZ,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    )
                }
            }

            val bufferInfo = MediaCodec.BufferInfo()
            var retryCount = 0

            while (true) {
                // While recording, it polls without waiting and returns at the first empty poll.
                // At the end it waits 10 ms per poll, up to 50 empty polls (about 0.5 s), for the
                // end-of-stream buffer. Other negative indices simply loop again.
                val outIndex = codec.dequeueOutputBuffer(bufferInfo, if (isEnd) 10000L else 0L)

                if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (isEnd && ++retryCount <= 50) continue
                    return
                }

                if (outIndex >= 0) {
                    val outputBuffer = codec.getOutputBuffer(outIndex)

                    // 💡 精准过滤：跳过配置帧，过滤 size = 0 的干扰帧
                    if (outputBuffer != null && bufferInfo.size > 0 && (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        val packetBytes = ByteArray(bufferInfo.size)
                        outputBuffer.position(bufferInfo.offset)
                        outputBuffer.get(packetBytes)

                        val writer = recorder.opusWriter
                        if (writer != null) {
                            writer.packets.add(packetBytes)
                            // 基于 Opus TOC 包头解析单帧采样量
                            val temp = packetBytes[0].toInt() and 0xFF
                            // config is the top five bits of the Opus TOC byte. Values 0–11 give
                            // 10, 20, 40 or 60 ms, 12–15 give 10 or 20 ms, and 16–31 give 2.5, 5,
                            // 10 or 20 ms, all counted as samples at 48000 Hz. For example, TOC
                            // 0xF8 gives config 31, and 31 % 4 = 3 gives 960.
                            val config = temp shr 3
                            val frameSamples = when {
                                config in 0..11 -> intArrayOf(480, 960, 1920, 2880)[config % 4]
                                config in 12..15 -> intArrayOf(480, 960)[config % 2]
                                else -> intArrayOf(120, 240, 480, 960)[config % 4]
                            }
                            // The low two bits give the frame count: code 0 is one frame, codes 1
                            // and 2 are two frames, and code 3 uses the low six bits of the second
                            // byte. 0xF8 has code 0, so it adds 960 samples.
                            val frameCount = when (temp and 3) {
                                0 -> 1; 1, 2 -> 2; else -> if (packetBytes.size > 1) (packetBytes[1].toInt() and 63) else 0
                            }
                            writer.pendingSamples += frameSamples * frameCount
                            // 每满 50 个数据包写出一页
                            if (writer.packets.size >= 50) {
                                writer.flushPage(false)
                            }
                        }
                    }
                    // Every dequeued buffer is released, skipped ones included, so the codec does
                    // not run out of output buffers; the loop ends after the end-of-stream buffer.
                    codec.releaseOutputBuffer(outIndex, false)
                    if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
                }
            }
        }
    }
}
