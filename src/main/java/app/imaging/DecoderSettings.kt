package app.imaging

import android.graphics.ImageDecoder

/** The settings every image decode shares. */
object DecoderSettings {
    /** Decodes into software memory, so the bitmap can be cropped, scaled and compressed afterwards. */
    fun configure(decoder: ImageDecoder) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
