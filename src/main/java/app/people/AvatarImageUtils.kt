package app.people

import android.graphics.Bitmap
import app.dalbera.model.TextFormat
import java.io.ByteArrayOutputStream

/**
 * Avatar image and user link helpers.
 */
object AvatarImageUtils {

    /**
     * Center-crop [bitmap] to a square (no letterbox), optionally scale to
     * [targetSize]px, then JPEG-compress into a ByteArray. Returns null if it
     * can't fit ≤[maxBytes] at any quality tier.
     */
    fun compressAvatar(
        bitmap: Bitmap,
        targetSize: Int,
        maxBytes: Int,
    ): ByteArray? {
        val w = bitmap.width
        val h = bitmap.height
        // Example: a 400x300 bitmap gives side 300, cropped from x=50, y=0; with targetSize 128 it
        // is then scaled to 128x128.
        val side = minOf(w, h)
        if (side <= 0) return null

        // Center-crop to square.
        val left = (w - side) / 2
        val top = (h - side) / 2
        var square = Bitmap.createBitmap(bitmap, left, top, side, side)

        // Scale down only if needed (never up).
        val desired = minOf(targetSize, side)
        if (desired != side) {
            square = Bitmap.createScaledBitmap(square, desired, desired, true)
        }

        // Tiers run from best quality down, so the first fit keeps the most quality. Each tier
        // gets a fresh stream, so its size is measured alone.
        for (quality in intArrayOf(85, 75, 60, 45, 30)) {
            val out = ByteArrayOutputStream()
            square.compress(Bitmap.CompressFormat.JPEG, quality, out)
            if (out.size() <= maxBytes) return out.toByteArray()
        }
        return null
    }

    /**
     * Permalink for [userId].
     */
    fun buildUserPermalink(userId: String, displayName: String?): String =
        TextFormat.resolveDisplayName(userId, null, displayName, null, Person.loaderFactory())
}
