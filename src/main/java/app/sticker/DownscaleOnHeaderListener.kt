/*
 * Caps decoded images at 2048 pixels on the longer side, keeping the aspect ratio, and applies
 * DecoderSettings to every decoder.
 */
package app.sticker

import android.graphics.ImageDecoder
import app.imaging.DecoderSettings

class DownscaleOnHeaderListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val maxSize = 2048
        val dim = maxOf(info.size.width, info.size.height)
        if (dim > maxSize) {
            // Example: 4096 by 1000 gives scale 0.5 and a 2048 by 500 target.
            val scale = maxSize.toFloat() / dim
            decoder.setTargetSize(
                (info.size.width * scale).toInt(),
                (info.size.height * scale).toInt(),
            )
        }
        DecoderSettings.configure(decoder)
    }
}
