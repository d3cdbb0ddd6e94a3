/*
 * Turns one typed symbol into a square PNG avatar and posts its bytes as AvatarPicked into the
 * view model's saveState. doneState is cleared afterwards whether or not an image was made.
 */
package app.room2

import androidx.compose.runtime.MutableState

class TextStickerRenderer(
    private val backgroundColor: Int,
    private val textState: MutableState<String>,
    private val doneState: MutableState<Boolean>,
    private val context: RoomDetailsViewModel,
) : () -> Unit {

    override fun invoke() {
        val raw = textState.value
        // Keep the text only if it is a single symbol character
        val text = raw.trim().takeIf { value ->
            value.isNotEmpty() &&
                    java.text.BreakIterator.getCharacterInstance().run {
                        setText(value)
                        // next() returns the end of the first grapheme cluster, so the whole
                        // string must be a single cluster; for example, "ab" stops at 1 of 2 and
                        // is rejected. The first code point must then be OTHER_SYMBOL or lie
                        // outside the Basic Multilingual Plane.
                        next() == value.length &&
                                (Character.getType(value.codePointAt(0)) == Character.OTHER_SYMBOL.toInt() ||
                                        Character.isSupplementaryCodePoint(value.codePointAt(0)))
                    }
        }
        // Blank or rejected text skips drawing and leaves saveState unchanged.
        text?.let {
            val emitter = context.saveState
            val size = 512
            val bitmap = android.graphics.Bitmap.createBitmap(
                size, size, android.graphics.Bitmap.Config.ARGB_8888
            )
            val canvas = android.graphics.Canvas(bitmap)
            canvas.drawColor(backgroundColor)
            val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                textSize = size * 0.6f
                textAlign = android.graphics.Paint.Align.CENTER
            }
            val metrics = paint.fontMetrics
            // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // enough to center the glyph vertically.
            canvas.drawText(
                it,
                size / 2f,
                size / 2f - (metrics.ascent + metrics.descent) / 2f,
                paint
            )
            val bytes = java.io.ByteArrayOutputStream().use { stream ->
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream)
                bitmap.recycle()
                stream.toByteArray()
            }
            emitter.value =
                AvatarPicked(
                    mimeType = "image/png",
                    bytes = bytes
                )
        }
        doneState.value = false
    }
}
