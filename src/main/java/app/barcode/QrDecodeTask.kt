/*
 * Decodes QR codes from CameraX frames and also replays a media load error to a listener,
 * depending on which constructor built the object. The first constructor serves only accept, which
 * forwards the stored dispatcher's window index and period id with the stored event data. The
 * second serves only analyze, which copies each frame's luminance plane, decodes it, turns the
 * text back into bytes and hands new payloads to the main thread. The shared byte reference
 * remembers the last payload delivered, so a code held in view is posted once.
 */
package app.barcode

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import androidx.compose.runtime.MutableState
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import java.io.IOException
import kotlin.jvm.internal.Ref
import runnables.ResultRunnable

class QrDecodeTask : Consumer<Any>, ImageAnalysis.Analyzer {
    // Both constructors share these slots; each one stores its own kind of values in them
    val first: Any
    val second: Any
    val third: Any
    val fourth: Any
    val flag: Boolean

    constructor(source: MediaSourceEventListener.EventDispatcher, info: LoadEventInfo, data: MediaLoadData, error: IOException, flag: Boolean) {
        first = source
        second = info
        third = data
        fourth = error
        this.flag = flag
    }

    constructor(
        analyzer: QRCodeReader,
        utf8: Boolean,
        lastHash: Ref.ObjectRef<ByteArray?>,
        appContext: Context,
        isScanning: MutableState<Any?>
    ) {
        first = analyzer
        flag = utf8
        second = lastHash
        third = appContext
        fourth = isScanning
    }

    /**
     * The casts assume the first constructor, so an object built by the second throws
     * ClassCastException here.
     */
    override fun accept(o: Any) {
        val source = first as MediaSourceEventListener.EventDispatcher
        val info = second as LoadEventInfo
        val data = third as MediaLoadData
        val error = fourth as IOException
        (o as MediaSourceEventListener).onLoadError(source.windowIndex, source.mediaPeriodId, info, data, error, flag)
    }

    override fun analyze(image: ImageProxy) {
        val analyzer = first as QRCodeReader
        @Suppress("UNCHECKED_CAST")
        val lastHash = second as Ref.ObjectRef<ByteArray?>
        val appContext = third as Context
        @Suppress("UNCHECKED_CAST")
        val isScanning = fourth as MutableState<Any?>
        val utf8 = flag

        val buffer = image.planes.getOrNull(0)?.let { p ->
            val y = p.buffer
            val w = image.width
            val h = image.height
            val rowStride = p.rowStride

            val data = ByteArray(w * h)
            // The row stride can exceed the width because of padding, so each row is copied on its
            // own. With w=640 and rowStride=704, row 2 starts at buffer offset 1408 and lands at
            // offset 1280 in data.
            for (row in 0 until h) {
                y.position(row * rowStride)
                y.get(data, row * w, w)
            }
            PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false)
        }

        val value =
            if (buffer == null) null else {
                // Without UTF-8, the text is decoded as ISO-8859-1 so it maps back to the raw bytes
                val hints = buildMap<DecodeHintType, Any> {
                    put(DecodeHintType.POSSIBLE_FORMATS, listOf(BarcodeFormat.QR_CODE))
                    put(DecodeHintType.TRY_HARDER, true)
                    if (!utf8) put(DecodeHintType.CHARACTER_SET, "ISO-8859-1")
                }
                // Frames without a readable code make decode throw, and runCatching turns that
                // into null. Empty text also ends as null through takeIf.
                runCatching { analyzer.decode(BinaryBitmap(HybridBinarizer(buffer)), hints) }.getOrNull()?.text
                    ?.let { text ->
                        if (utf8) text.encodeToByteArray() else text.toByteArray(Charsets.ISO_8859_1)
                    }?.takeIf { it.isNotEmpty() }
            }

        // The pixels are already copied, so the frame is released before delivery, letting CameraX
        // supply the next one.
        image.close()
        // A null element never equals a result, so the first decoded payload is always delivered.
        if (value != null && !lastHash.element.contentEquals(value)) {
            lastHash.element = value
            ContextCompat.getMainExecutor(appContext).execute(ResultRunnable(1, isScanning, value))
        }
    }
}
