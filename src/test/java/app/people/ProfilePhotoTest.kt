package app.people

import android.graphics.Bitmap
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
        for (x in 50 until 350) for (y in 0 until 300) photo.setPixel(x, y, Color.BLUE)
        val bytes = AvatarImageUtils.compressAvatar(photo, 128, 100_000)!!
        val avatar = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(128, avatar.width)
        assertEquals(128, avatar.height)
        assertEquals(0, Color.red(avatar.getPixel(1, 64)) / 64)
        assertNull(AvatarImageUtils.compressAvatar(photo, 128, 10))
    }

    @Test
    fun aPersonIsNamedByTheirProfileElseByTheFallback() {
        Person.loaderFactory = { "Someone" }
        assertEquals("Alice", AvatarImageUtils.buildUserPermalink("@alice:x.org", " Alice "))
        assertEquals("Someone", AvatarImageUtils.buildUserPermalink("@alice:x.org", "alice"))
        assertEquals("Someone", AvatarImageUtils.buildUserPermalink("@alice:x.org", null))
    }
}
