/*
 * Checks the QR files that LaunchSessionAction writes under the cache's queue folder. Run with a
 * last argument of 1, it writes an SVG; the test redraws the SVG's dark modules into a pixel grid
 * and decodes it with ZXing, which must return the link. Run with 0, it must leave a non-empty
 * PNG.
 */
package app.agenda

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrShareTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theSharedQrCodeReadsBackAsTheLink() {
        val link = "https://bipe.example/q/fila-42"
        // The runBlocking scope is passed as the action's first argument.
        runBlocking { LaunchSessionAction(this, context, link, 1).invoke() }
        val svg = File(context.cacheDir, "queue/acme-qr.svg").readText()
        // The grid's side, in modules, is the first number after the viewBox origin "0 0".
        val size = Regex("viewBox=\"0 0 (\\d+) ").find(svg)!!.groupValues[1].toInt()
        // -1 is 0xFFFFFFFF, opaque white, so every module starts light.
        val pixels = IntArray(size * size) { -1 }
        // Each "M x y h1" segment marks one dark module; y * size + x turns it into a row-major
        // pixel index.
        Regex("M(\\d+) (\\d+)h1").findAll(svg).forEach { pixels[it.groupValues[2].toInt() * size + it.groupValues[1].toInt()] = 0xFF000000.toInt() }
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(size, size, pixels)))
        // PURE_BARCODE tells ZXing that the image holds nothing but the code, which fits this
        // one-pixel-per-module grid.
        assertEquals(link, QRCodeReader().decode(image, mapOf(DecodeHintType.PURE_BARCODE to true)).text)

        runBlocking { LaunchSessionAction(this, context, link, 0).invoke() }
        assertTrue(File(context.cacheDir, "queue/acme-qr.png").length() > 0)
    }
}
