/*
 * Builds the coroutine body that starts or ends a recorder's capture. With mode 0 it creates an
 * AudioRecord and an Opus MediaCodec encoder at kHZ mono and starts both. It then stores them and
 * a new OpusOggWriter on the recorder, may start an on-device SpeechSession, and launches the
 * recording job. Any failure releases what was made and marks the recorder released. Any other
 * mode drains the encoder with an end-of-stream signal, which send runs before closing the Ogg
 * file.
 */
package app.chat.ui

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Build
import android.speech.SpeechRecognizer

import app.actions.ActionSuspendLambda
import app.chat.ui.VoiceMessageRecorder.Companion.kHZ
import app.dispatch.DispatchSuspendLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import speech.RecognitionJob
import speech.SpeechSession

/**
 * mode 为 0 时开始录音并启动编码器；其他值在录音结束时排空编码器输出。
 */
@SuppressLint("MissingPermission")
fun StartRecordingSuspend(recorder: VoiceMessageRecorder, mode: Int): suspend CoroutineScope.() -> Unit = {
    when (mode) {
        0 -> {
            val d1 = recorder.scope
            val r = recorder.isReleased
            // A start happens only when no AudioRecord is held and the recorder is not released,
            // so a repeated start, or a start after release, does nothing.
            if (recorder.audioRecord == null && !r.value) {
                val minBuf = AudioRecord.getMinBufferSize(VoiceMessageRecorder.kHZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
                var heldRecord: AudioRecord? = null
                var heldCodec: MediaCodec? = null
                val rstls = runCatching {
                    // The buffer is at least 7680 bytes, which for 16-bit mono at 48000 Hz is 3840
                    // samples, or 80 ms.
                    val audioRecord = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, kHZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuf.coerceAtLeast(7680))
                    heldRecord = audioRecord
                    val format = android.media.MediaFormat.createAudioFormat(android.media.MediaFormat.MIMETYPE_AUDIO_OPUS, kHZ, 1)
                    format.setInteger(android.media.MediaFormat.KEY_BIT_RATE, 24000)
                    val mediaCodec =  MediaCodec.createEncoderByType(android.media.MediaFormat.MIMETYPE_AUDIO_OPUS)
                    heldCodec = mediaCodec
                    // The codec is configured and started before recording begins. The objects go
                    // into the recorder's fields only after every step succeeds, and the writer
                    // comes last because its constructor writes the header pages.
                    mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    mediaCodec.start()
                    audioRecord.startRecording()
                    recorder.audioRecord = audioRecord
                    recorder.mediaCodec = mediaCodec
                    recorder.opusWriter = OpusOggWriter(recorder.outputFile)
                }
                if (rstls.isFailure) {
                    // stopRecording releases objects already stored on the recorder, so only those
                    // made but not yet stored are released here; this avoids releasing one object
                    // twice.
                    if (recorder.mediaCodec !== heldCodec) heldCodec?.release()
                    if (recorder.audioRecord !== heldRecord) heldRecord?.release()
                    recorder.stopRecording()
                    // Marking the recorder released also makes any later mode-0 call do nothing.
                    r.value = true
                } else {
                    val context = recorder.context
                    // 设备端语音识别可用时创建 SpeechSession
                    val speech = if (Build.VERSION.SDK_INT >= 33 && SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
                        SpeechSession(context, d1, kHZ).apply {
                            d1.launch(Dispatchers.IO, block = RecognitionJob(this@apply, null, 1) as suspend CoroutineScope.() -> Unit)
                            d1.launch(Dispatchers.Main, block = DispatchSuspendLambda(this@apply, null, 24) as suspend CoroutineScope.() -> Unit)
                        }
                    } else {
                        null
                    }
                    recorder.speechRecognizer = speech
                    recorder.recordingState.value = VoiceState.RECORDING
                    // send and release cancel this job and wait for it to finish.
                    recorder.recordingJob = d1.launch(Dispatchers.IO, block = ActionSuspendLambda(recorder, null, 2) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
        else -> VoiceMessageRecorder.drainCodec(recorder, true)
    }
}
