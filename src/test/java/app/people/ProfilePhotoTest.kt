/*
 * Tests the photo helpers. compressAvatar crops a bitmap to its centre square, scales it and keeps
 * it under a byte cap. loadPhotoThumb reads a picked image into a thumbnail state, or into an
 * error state when the read fails. buildUserPermalink picks between a display name and
 * Person.loaderFactory's fallback. NATIVE graphics mode gives real bitmap encoding, decoding and
 * pixels, so colours and sizes can be checked.
 */
package app.people

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.runBlocking
import android.graphics.BitmapFactory
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePhotoTest {
    @Test
    fun aProfilePhotoIsCroppedToItsCentreSquareAndScaledDown() {
        // 400x300: red side bands of 50 px, blue centre square
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Columns 50 to 349 turn blue, leaving 50 px of red on each side, so the 300x300 centre
        // crop is all blue.
        for (x in 50 until 350) for (y in 0 until 300) photo.setPixel(x, y, Color.BLUE)
        // 128 is the target side and 100_000 the byte cap; the !! expects the result to fit.
        val bytes = AvatarImageUtils.compressAvatar(photo, 128, 100_000)!!
        val avatar = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(128, avatar.width)
        assertEquals(128, avatar.height)
        // Pixel x=1 lies at the crop's left edge; a red channel below 64 (integer division gives
        // 0) shows no red band leaked in.
        assertEquals(0, Color.red(avatar.getPixel(1, 64)) / 64)
        // No encoded 128 px image fits in 10 bytes, so the function returns null rather than an
        // oversized result.
        assertNull(AvatarImageUtils.compressAvatar(photo, 128, 10))
    }

    @Test
    fun aPickedPhotoBecomesTheThumbnailOrAnErrorWhenItCantBeRead() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = File(context.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val photo = mutableStateOf<ByteArray?>(null)
        val error = mutableStateOf<String?>(null)
        loadPhotoThumb(context, Uri.fromFile(file), photo, error)
        // The 900x600 source comes back 512 px wide as a thumbnail.
        assertEquals(512, photo.value!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width)
        assertNull(error.value)
        // A file that does not exist cannot be opened, so the error state takes the localized
        // failure message.
        loadPhotoThumb(context, Uri.fromFile(File(context.cacheDir, "gone.png")), photo, error)
        assertEquals(context.getString(R.string.bipe_catalog_photo_failed), error.value)
    }

    @Test
    fun aPersonIsNamedByTheirProfileElseByTheFallback() {
        // The fallback is replaced with a known string so it can be compared.
        Person.loaderFactory = { "Someone" }
        // The name is trimmed, so " Alice " becomes "Alice".
        assertEquals("Alice", AvatarImageUtils.buildUserPermalink("@alice:x.org", " Alice "))
        // A name equal to the id's local part counts as no name and gives the fallback, just as
        // null does.
        assertEquals("Someone", AvatarImageUtils.buildUserPermalink("@alice:x.org", "alice"))
        assertEquals("Someone", AvatarImageUtils.buildUserPermalink("@alice:x.org", null))
    }
}
