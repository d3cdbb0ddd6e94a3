package app.notifications

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.MyHandle
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.AccountServer
import standin.server.AccountServerRule
import standin.server.signedInSession

/** Shop claim links: kept by MainActivity, claimed from the home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ShopClaimTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /** A shop's claim link opened from outside is claimed once the home shows: the shop is announced and its chat opens. */
    @Test
    fun aClaimLinkOpenedFromOutsideOpensTheShopsChat() {
        val api = AccountApi("https://api.messenger.example")
        val shop = runBlocking { signedInSession(api, "casa.loja@example.org", "business") }
        runBlocking { api.executeRequest("PUT", listOf("v1", "me", "handle"), """{"handle":"casa"}""", shop.accessToken(), MyHandle.serializer()) }
        val link = AccountServer.shopClaimLink("casa")
        val buyer = runBlocking { signedInSession(api, "rui.loja@example.org") }
        app.matrixClient.activateAccount(buyer)

        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        val claimed = app.getString(R.string.bipe_loja_claimed, "@casa")
        rule.waitUntil(30_000) { ShadowToast.getTextOfLatestToast() == claimed }
        // The direct chat with the shop is made and opens in place of the home.
        rule.waitUntil(30_000) { runBlocking { buyer.client.getDmRoom(shop.userId) } != null }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("+").fetchSemanticsNodes().isNotEmpty() }
        // The link is tried once: it is no longer kept.
        assertNull(app.getSharedPreferences("bipe.shopClaim", 0).getString("link", null))
    }

    /** A claim link opened while the home already shows is claimed at once, not at the next start. */
    @Test
    fun aClaimLinkOpenedWhileTheHomeShowsIsClaimedAtOnce() {
        val api = AccountApi("https://api.messenger.example")
        val shop = runBlocking { signedInSession(api, "sol.loja@example.org", "business") }
        runBlocking { api.executeRequest("PUT", listOf("v1", "me", "handle"), """{"handle":"sol"}""", shop.accessToken(), MyHandle.serializer()) }
        val buyer = runBlocking { signedInSession(api, "ivo.loja@example.org") }
        app.matrixClient.activateAccount(buyer)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_tab_chats)).fetchSemanticsNodes().isNotEmpty() }

        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(AccountServer.shopClaimLink("sol"))))
        val claimed = app.getString(R.string.bipe_loja_claimed, "@sol")
        rule.waitUntil(30_000) { ShadowToast.getTextOfLatestToast() == claimed }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("+").fetchSemanticsNodes().isNotEmpty() }
    }

    /** A claim link kept for more than seven days is dropped at the home's start, unclaimed. */
    @Test
    fun aClaimLinkPastItsSevenDaysIsDroppedUnclaimed() {
        val api = AccountApi("https://api.messenger.example")
        val shop = runBlocking { signedInSession(api, "lar.loja@example.org", "business") }
        runBlocking { api.executeRequest("PUT", listOf("v1", "me", "handle"), """{"handle":"lar"}""", shop.accessToken(), MyHandle.serializer()) }
        val eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L
        val prefs = app.getSharedPreferences("bipe.shopClaim", 0)
        val link = AccountServer.shopClaimLink("lar")
        prefs.edit().putString("link", link).putLong("savedAt", eightDaysAgo).commit()
        val buyer = runBlocking { signedInSession(api, "eva.loja@example.org") }
        app.matrixClient.activateAccount(buyer)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { prefs.getString("link", null) == null }
        // The shop's claim is still open: the link's own claim takes it now.
        val body = """{"claim":"${link.substringAfter("#claim=")}"}"""
        runBlocking { api.executeRequest("POST", listOf("v1", "shops", "lar", "claim"), body, buyer.accessToken(), JsonObject.serializer()) }
    }
}
