/*
 * Feeds QrDecodeTask hand-built camera frames and checks two things: what it reports through a
 * Compose state, and that it closes each frame it receives. Frame draws a QR code into a single
 * luminance plane whose rows are wider than the image. Each step calls analyze and then idles the
 * main looper before reading the result.
 */
package app.barcode

import android.graphics.Rect
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class QrDecodeTaskTest {
    /** A camera frame whose luminance plane shows [text] as a QR code (or nothing), rows padded to [stride]. */
    private class Frame(text: String?, size: Int = 240, private val stride: Int = 256) : ImageProxy {
        var closed = false
        /**
         * The plane starts all white (-1 is 0xFF as an unsigned byte), and the code's dark modules
         * are written as 0. Bytes past the image width in each row stay white padding.
         */
        private val bytes = ByteArray(stride * size) { -1 }.also { plane ->
            if (text != null) {
                val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
                // Pixel (x, y) is stored at y * stride + x. For example, with stride 256 the pixel
                // (3, 2) is byte 515, so a reader that ignored the row stride would see skewed
                // rows.
                for (y in 0 until size) for (x in 0 until size) if (matrix[x, y]) plane[y * stride + x] = 0
            }
        }
        private val w = size
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, w, w)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = 35
        override fun getHeight() = w
        override fun getWidth() = w
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        })
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        override fun getImage() = null
    }

    @Test
    fun aScannedCodeIsReportedOnceWhileItStaysInViewAndEveryFrameIsClosed() {
        val result = mutableStateOf<Any?>(null)
        val task = QrDecodeTask(QRCodeReader(), true, Ref.ObjectRef(), ApplicationProvider.getApplicationContext(), result)
        val first = Frame("https://bipe.example/link/ABC")
        task.analyze(first)
        ShadowLooper.idleMainLooper()
        // The decoded text is reported as raw bytes and compared with the UTF-8 encoding of the
        // same string.
        assertArrayEquals("https://bipe.example/link/ABC".encodeToByteArray(), result.value as ByteArray)
        assertTrue(first.closed)

        // The same code seen again while it stays in view is not reported a second time, even
        // after the state has been cleared.
        result.value = null
        task.analyze(Frame("https://bipe.example/link/ABC"))
        ShadowLooper.idleMainLooper()
        assertNull(result.value)

        val blank = Frame(null)
        task.analyze(blank)
        ShadowLooper.idleMainLooper()
        // A frame with no code reports nothing, but it must still be closed.
        assertNull(result.value)
        assertTrue(blank.closed)
    }
}
