/*
 * Draws the QR code for a text into a file of the given name in the app cache's "queue" folder, as
 * a PNG or as an SVG, and answers that File.
 */
package app.agenda

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.people.createQrBitmap
import java.io.File

/** Renders the QR code for [text] as a PNG or SVG file in the cache's "queue" folder; null on failure. */
class QueueImageTask(
    private val context: Context,
    private val outputName: String,
    private val text: String,
    private val mode: Mode,
) {
    enum class Mode { PNG, SVG }

    /**
     * Each branch answers the written File, or null when createQrBitmap gives null or any step
     * throws; the return null inside runCatching leaves run at once.
     */
    suspend fun run(): Any? = when (mode) {
        Mode.PNG -> runCatching {
            val qr = createQrBitmap(text) ?: return null
            val scale = 16
            // With filtering off, each pixel becomes a sharp 16×16 block, so a 25-pixel-wide
            // bitmap becomes 400 pixels wide.
            val scaled = Bitmap.createScaledBitmap(
                qr,
                qr.width * scale,
                qr.height * scale,
                false,
            )
            // This adds a 64-pixel white margin on every side, so 400 becomes 528.
            val pad = 64
            val out = Bitmap.createBitmap(
                scaled.width + pad * 2,
                scaled.height + pad * 2,
                Bitmap.Config.ARGB_8888,
            )
            Canvas(out).apply {
                drawColor(Color.WHITE)
                drawBitmap(scaled, pad.toFloat(), pad.toFloat(), null)
            }
            val file = File(File(context.cacheDir, "queue"), outputName)
            // mkdirs creates the queue folder on first use, and an existing file of that name is
            // overwritten.
            file.parentFile?.mkdirs()
            file.outputStream().use { out.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        }.getOrNull()
        Mode.SVG -> runCatching {
            val qr = createQrBitmap(text) ?: return null
            val cells = StringBuilder()
            for (y in 0 until qr.height) {
                for (x in 0 until qr.width) {
                    if (qr.getPixel(x, y) == Color.BLACK) {
                        // Each black pixel becomes a unit square shifted by 4 cells, which leaves
                        // a 4-cell white margin; the viewBox adds 8 to match.
                        cells.append("M${x + 4} ${y + 4}h1v1h-1z")
                    }
                }
            }
            val svg = buildString {
                append("""<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 ${qr.width + 8} ${qr.height + 8}" shape-rendering="crispEdges">""")
                append("""<rect width="${qr.width + 8}" height="${qr.height + 8}" fill="#fff"/>""")
                append("""<path d="$cells" fill="#000"/>""")
                append("</svg>")
            }
            val file = File(File(context.cacheDir, "queue"), outputName)
            file.parentFile?.mkdirs()
            file.writeText(svg)
            file
        }.getOrNull()
    }
}
