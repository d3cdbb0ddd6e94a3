/*
 * Runs on-device speech recognition over 16-bit audio that callers push into audioChannel. start
 * creates the recognizer and picks a language. writeAudio drains the channel into a pipe whose
 * read end the recognizer consumes. recognize closes the channel and waits for the text. Each
 * segment's top hypothesis is collected, and final results, the end of a segmented session, or an
 * error all lead to finish. finish completes the deferred result; only its first call closes the
 * read end and launches BackgroundTask on the main dispatcher.
 */
package speech

import app.actions.BackgroundTask
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.os.ParcelFileDescriptor
import android.speech.RecognitionListener
import android.speech.RecognitionSupport
import android.speech.RecognitionSupportCallback
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class SpeechSession(
    private val context: Context,
    private val scope: CoroutineScope,
    private val mode: Int,
) {
    /**
     * Unlimited capacity, so senders never suspend; chunks queue until writeAudio drains them or
     * the channel is closed.
     */
    val audioChannel = Channel<ShortArray>(Int.MAX_VALUE)

    /**
     * Completed at most once; later complete calls in finish are ignored, so the first outcome
     * wins.
     */
    private val result = CompletableDeferred<String?>()
    /**
     * Makes the teardown in finish run once even when callbacks, reset and recognize all reach it.
     */
    private val stopped = AtomicBoolean(false)
    /**
     * pipe[0] is the read end handed to the recognizer, pipe[1] the write end fed by writeAudio.
     */
    private val pipe = ParcelFileDescriptor.createPipe()
    private val results = ArrayList<String>()

    internal var recognizer: SpeechRecognizer? = null

    private val listener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) {}
        override fun onPartialResults(partialResults: Bundle?) {}
        override fun onEvent(eventType: Int, params: Bundle?) {}
        override fun onBeginningOfSpeech() {}
        override fun onEndOfSpeech() {}
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onSegmentResults(segmentResults: Bundle) = addResults(segmentResults)

        // The parameter shadows the field, hence the qualified reference when formatting the
        // collected segments.
        override fun onResults(results: Bundle) {
            addResults(results)
            finish(formatParagraphs(toPieces(this@SpeechSession.results)))
        }

        // No parameter shadows the field here, so results is the collected list.
        override fun onEndOfSegmentedSession() = finish(formatParagraphs(toPieces(results)))

        // An error still formats whatever segments arrived before it, so partial text is kept.
        override fun onError(error: Int) = finish(formatParagraphs(toPieces(results)))
    }

    /**
     * Keeps only the first hypothesis, trimmed; a missing list, an empty list or blank text adds
     * nothing.
     */
    private fun addResults(bundle: Bundle) {
        bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.trim()
            ?.takeIf { it.isNotEmpty() }?.let { results.add(it) }
    }

    private suspend fun findSupportedLanguage(recognizer: SpeechRecognizer): String? {
        // A support-check error resumes with an empty list, which makes the lookup below return
        // null.
        val supported = suspendCancellableCoroutine<List<String>> { continuation ->
            recognizer.checkRecognitionSupport(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                context.mainExecutor,
                object : RecognitionSupportCallback {
                    override fun onError(error: Int) = continuation.resume(emptyList())
                    override fun onSupportResult(recognitionSupport: RecognitionSupport) =
                        continuation.resume(recognitionSupport.installedOnDeviceLanguages)
                }
            )
        }
        // Each default locale is tried in order, with pt-BR as the last candidate: first an
        // installed language starting with the tag (case-sensitive), then one sharing its base
        // language (case-insensitive). Example: defaults de-DE,en-US with en-GB and pt-BR
        // installed give en-GB through the base match on en.
        return LocaleList.getDefault().toLanguageTags().split(",").plus("pt-BR").firstNotNullOfOrNull { tag ->
            supported.find { it.startsWith(tag) }
                ?: supported.find { it.substringBefore('-').equals(tag.substringBefore('-'), ignoreCase = true) }
        }
    }

    /**
     * Starts on-device recognition, in an installed language, of the 16-bit mono audio at [mode] Hz
     * that writeAudio pipes in; without such a language the session ends with no text.
     */
    suspend fun start() {
        val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
        this.recognizer = recognizer
        recognizer.setRecognitionListener(listener)
        // Without a language, reset completes the result with null, so recognize returns at once.
        val language = findSupportedLanguage(recognizer) ?: return reset()
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, pipe[0])
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, android.media.AudioFormat.ENCODING_PCM_16BIT)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, mode)
                .putExtra(RecognizerIntent.EXTRA_SEGMENTED_SESSION, RecognizerIntent.EXTRA_AUDIO_SOURCE)
        )
    }

    suspend fun writeAudio() {
        try {
            // Each chunk becomes two little-endian bytes per sample, e.g. 160 samples give 320
            // bytes. Leaving use closes the write end, which marks the end of audio for the
            // reader.
            ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { stream ->
                for (shorts in audioChannel) {
                    stream.write(
                        ByteBuffer.allocate(shorts.size * 2).order(ByteOrder.LITTLE_ENDIAN)
                            .also { it.asShortBuffer().put(shorts) }.array()
                    )
                }
            }
        } catch (e: IOException) {
            // Writing fails once the read end of the pipe is closed.
        }
    }

    suspend fun recognize(): String? {
        // Closing the channel lets writeAudio's loop end once the queued chunks are written.
        audioChannel.close()
        // Both a timeout and a null transcription take this branch; reset then only matters when
        // nothing has finished yet.
        val transcription = withTimeoutOrNull(TIMEOUT) { result.await() } ?: run {
            reset()
            return null
        }
        return transcription
    }

    /**
     * Safe to repeat in effect: closing a closed channel and a second finish change nothing.
     */
    fun reset() {
        audioChannel.close()
        finish(null)
    }

    /** @param finalOverride the transcription, or null when there is none; blank text counts as none */
    private fun finish(finalOverride: String?) {
        // Blank text is stored as null, so callers only ever see non-empty text or null.
        result.complete(
            finalOverride?.trim()?.takeIf { it.isNotEmpty() }
        )
        if (!stopped.compareAndSet(false, true)) return
        try {
            // A later write in writeAudio then throws IOException, which it catches and stops on.
            pipe[0].close()
        } catch (e: IOException) {
            // ignored
        }

        scope.launch(Dispatchers.Main) {
            BackgroundTask(this@SpeechSession).run()
        }

    }

    companion object {
        const val MODE_COMMAND = 0
        /**
         * Upper bound recognize waits for a result before forcing a null outcome.
         */
        private val TIMEOUT = 30.toDuration(DurationUnit.SECONDS)
    }
}
