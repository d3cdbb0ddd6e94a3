package app.agenda

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.content.FileProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** The QR code of [text], with a one-module quiet zone. */
private fun qrMatrix(text: String): BitMatrix =
    QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512, mapOf(EncodeHintType.MARGIN to 1))

/** Writes the QR code of [text] as a PNG file named [fileName] in the cache and shares it. */
suspend fun sharePngImage(context: Context, text: String, fileName: String) {
    val file = withContext(Dispatchers.IO) {
        val matrix = qrMatrix(text)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        }
        File(context.cacheDir, fileName).also { out -> out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
    shareFile(context, file, "image/png")
}

/** Writes the QR code of [text] as an SVG file named [fileName] in the cache and shares it. */
suspend fun shareSvgImage(context: Context, text: String, fileName: String) {
    val file = withContext(Dispatchers.IO) {
        val matrix = qrMatrix(text)
        val path = StringBuilder()
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) if (matrix.get(x, y)) path.append("M$x ${y}h1v1h-1z")
        }
        val svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 ${matrix.width} ${matrix.height}\">" +
            "<rect width=\"100%\" height=\"100%\" fill=\"#fff\"/><path fill=\"#000\" d=\"$path\"/></svg>"
        File(context.cacheDir, fileName).also { it.writeText(svg) }
    }
    shareFile(context, file, "image/svg+xml")
}

/**
 * Offers [file] to the share sheet through the app's ".media" FileProvider; a failure to share is
 * swallowed, the file stays in the cache.
 */
private fun shareFile(context: Context, file: File, mimeType: String) {
    runCatching {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".media", file)
        val intent = Intent(Intent.ACTION_SEND).setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.clipData = ClipData.newRawUri(null, uri)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
