/*
 * Signs up a company account, logs it in to a Matrix client for an access token, and uses that
 * token to create one catalogue item over the account API. CatalogItemCoroutine then acts on that
 * item: with 2 it returns the item marked sold out for today, and with 1 the owner's catalogue,
 * read back by getOwnCatalog, is empty afterwards.
 */
package app.agenda

import app.api.getOwnCatalog
import app.api.model.AccountApi
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule

/** The catalogue's item actions against the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @get:Rule val server = AccountServerRule()

    @Test
    fun anItemIsMarkedSoldOutForTodayThenDeleted() = runBlocking {
        // The terms version is read from the signup config rather than fixed, so signup accepts
        // it.
        val request = BipeSignupRequest(email = "ana@example.org", pin = "2580", displayName = "Ana", termsVersion = api.getSignupConfig().termsVersion, accountType = "company")
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val matrix = ClientBuilder().homeserverUrl("https://matrix.test.example").build()
        matrix.login(signup.userId, signup.password!!, null, null)
        // The Matrix session's access token is the credential for every account API call below.
        val token = matrix.session().accessToken
        val input = BipeCatalogItemInput(kind = "product", name = "Bolo", price = BipeCatalogPrice("fixed", amountCents = 1200), active = true, sort = 0)
        val item = api.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), api.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer())

        val soldOut = CatalogItemCoroutine(item, 2).invoke(api, token) as BipeCatalogItem
        assertEquals(true, soldOut.soldOutToday)
        // Equality with a copy shows that only soldOutToday changed and that the item is still the
        // catalogue's sole entry.
        assertEquals(listOf(item.copy(soldOutToday = true)), getOwnCatalog(api, token))

        CatalogItemCoroutine(soldOut, 1).invoke(api, token)
        assertEquals(emptyList<BipeCatalogItem>(), getOwnCatalog(api, token))
    }
}
