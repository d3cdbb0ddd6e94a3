/*
 * Opens the invite-code screen with the camera granted, taps the scan entry until the scanner
 * appears, then builds a greyscale camera frame from the QR bitmap of the invite's URL. It decodes
 * that frame with the ZXing reader and hands the text to the view model as if it had been scanned.
 * The invite is first created on the account server through a signed-in session, so the code the
 * model parses can be compared with a real one.
 */
package app.chat

import android.Manifest
import android.app.Application
import android.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import app.intent.AppUtils
import app.linkdevice.readQrCode
import app.people.createQrBitmap
import chat.bipe.app.R
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerRule
import standin.server.showInActivity
import standin.server.signedInSession

/** The sign-up's invite scanner shows the back camera; a frame of an invite's QR code, as the invite sheet draws it, reads as the invite's code. */
@RunWith(RobolectricTestRunner::class)
class InviteScanTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun aScannedInviteQrCodeFillsTheInvite() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val api = AccountApi("https://api.messenger.example")
        val invite = runBlocking { AppUtils.createInvite(api, signedInSession(api, "rui@example.org").accessToken!!) }
        // Granted before the screen is composed, so the scanner can use the back camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val model = JoinGroupViewModel(app, api, ProfileUpdater(app), SessionStore(app, "sessions-signup"), MainScope(), { _, _ -> })
        showInActivity { InviteCodeScreen(model) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_invite_scan_title)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_invite_scan_title)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("invite-scanner").fetchSemanticsNodes().isNotEmpty() }

        // The camera's frame (its luminance): the QR code, 4 pixels a module, on a white margin of 16.
        val qr = createQrBitmap(invite.url)!!
        // Side length in pixels is four per module plus 16 on each side, so a 25-module code gives
        // 25*4+32 = 132.
        val size = qr.width * 4 + 32
        val frame = ByteArray(size * size) { i ->
            val x = (i % size - 16).floorDiv(4)
            val y = (i / size - 16).floorDiv(4)
            // 0 is black luminance, and -1 is the byte 0xFF, which is white.
            if (x in 0 until qr.width && y in 0 until qr.height && qr.getPixel(x, y) == Color.BLACK) 0 else -1
        }
        // The frame is square and tightly packed, so size is passed for every dimension. The
        // decoded bytes are the invite URL's text, and setCodeInput must reduce them to the bare
        // code checked below.
        model.setCodeInput(readQrCode(frame, size, size, size, QRCodeReader())!!.decodeToString())
        assertEquals(invite.code, model.inviteCode.value)
    }
}
