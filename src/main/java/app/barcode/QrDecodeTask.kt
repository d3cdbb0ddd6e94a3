package app.barcode

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import collections.Consumer
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import events.EventSource
import java.io.IOException
import kotlin.jvm.internal.Ref
import runnables.ResultRunnable

class QrDecodeTask : Consumer<Any?>, ImageAnalysis.Analyzer {
    // Both constructors share these slots; each one stores its own kind of values in them
    val first: Any
    val second: Any
    val third: Any
    val fourth: Any
    val flag: Boolean

    constructor(source: EventSource, info: EventInfo, data: EventData, error: IOException, flag: Boolean) {
        first = source
        second = info
        third = data
        fourth = error
        this.flag = flag
    }

    constructor(
        analyzer: wd.a_2,
        utf8: Boolean,
        lastHash: Ref.ObjectRef<ByteArray?>,
        appContext: Context,
        isScanning: k2.a1_2
    ) {
        first = analyzer
        flag = utf8
        second = lastHash
        third = appContext
        fourth = isScanning
    }

    override fun accept(o: Any?) {
        val source = first as EventSource
        val info = second as EventInfo
        val data = third as EventData
        val error = fourth as IOException
        (o as EventListener).onError(source.index, source.id, info, data, error, flag)
    }

    override fun analyze(image: ImageProxy) {
        val analyzer = first as wd.a_2
        @Suppress("UNCHECKED_CAST")
        val lastHash = second as Ref.ObjectRef<ByteArray?>
        val appContext = third as Context
        val isScanning = fourth as k2.a1_2
        val utf8 = flag

        val buffer = image.planes.getOrNull(0)?.let { p ->
            val y = p.buffer
            val w = image.width
            val h = image.height
            val rowStride = p.rowStride

            val data = ByteArray(w * h)
            for (row in 0 until h) {
                // Rows can be padded past the width, so each row is copied from its stride offset
                // into a packed array; with width 640 and stride 704, row 2 starts at byte 1408 in
                // the plane and 1280 in data.
                y.position(row * rowStride)
                y.get(data, row * w, w)
            }
            rd.g_2(data, w, h, w, h)
        }

        val value =
            if (buffer == null) null else {
                // Without UTF-8, the text is decoded as ISO-8859-1 so it maps back to the raw bytes
                val hints = buildMap<DecodeHintType, Any> {
                    put(DecodeHintType.POSSIBLE_FORMATS, listOf(BarcodeFormat.QR_CODE))
                    put(DecodeHintType.TRY_HARDER, true)
                    if (!utf8) put(DecodeHintType.CHARACTER_SET, "ISO-8859-1")
                }
                // A failed decode becomes null instead of throwing, and empty results are dropped.
                runCatching { analyzer.a(pa.f_2(sd.f_2(buffer)), hints) }.getOrNull()?.text
                    ?.let { text ->
                        if (utf8) text.encodeToByteArray() else text.toByteArray(Charsets.ISO_8859_1)
                    }?.takeIf { it.isNotEmpty() }
            }

        // The frame is closed on every path, including a missing plane or a failed decode, so the
        // camera keeps delivering frames.
        image.close()
        // A code held in view is reported once; the first result always passes because the stored
        // value starts null.
        if (value != null && !lastHash.element.contentEquals(value)) {
            lastHash.element = value
            ContextCompat.getMainExecutor(appContext).execute(ResultRunnable(1, isScanning, value))
        }
    }
}
