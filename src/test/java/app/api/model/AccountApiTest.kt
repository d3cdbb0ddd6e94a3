/*
 * Tests how the account client builds requests, maps replies to results or failures, retries after
 * a 401 and falls back to a cache. It uses an in-process HTTP server fed from a queue of canned
 * replies. Each request consumes one queued reply and logs its method, URI and Authorization
 * header to [seen]. The failure helper runs a suspend call and returns the BipeException it
 * throws, so the checks can compare that exception's type, status and code.
 */
package app.api.model

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The client against a small local server that answers from [replies], one per request. Robolectric
 * hosts it because coroutines look up android.os.Build when a failure crosses a dispatcher.
 */
@RunWith(RobolectricTestRunner::class)
class AccountApiTest {
    private val replies = ArrayDeque<Pair<Int, String>>()
    private val seen = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            seen += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Authorization")}"
            val (status, body) = replies.removeFirst()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * The base URL ends in a slash, yet the expected paths contain a single slash, so the trailing
     * slash is tolerated.
     */
    private val api = AccountApi("http://127.0.0.1:${server.address.port}/")

    @After
    fun stop() = server.stop(0)

    private fun failure(block: suspend () -> Unit): BipeException = try {
        runBlocking { block() }
        fail("no failure")
        // Kotlin sees fail as returning Unit, so this throw gives the try branch type Nothing and
        // lets the whole expression type as BipeException.
        throw AssertionError()
    } catch (e: BipeException) {
        e
    }

    @Test
    fun signupConfigAndHandleLookup() = runBlocking {
        replies += 200 to """{"invite_required":false,"terms_version":"v3","new":1}"""
        replies += 200 to """{"handle":"ana","user_id":"@ana:bipe.chat"}"""
        assertEquals(BipeSignupConfig(false, "v3"), api.getSignupConfig())
        // The token's first field becomes the bearer value, as the second logged line shows.
        assertEquals("@ana:bipe.chat", api.fetchHandle("ana", BipeOpenIdToken("oid", "bipe.chat", 0)).userId)
        assertEquals(listOf("GET /v1/signup/config null", "GET /v1/handles/ana Bearer oid"), seen)
    }

    @Test
    fun errorStatusesMapToTheirFailures() {
        replies += 403 to """{"error":"pin_wrong","reason":"r","tries_left":1}"""
        assertEquals(ServerFailure(AgendaErrorCode.PIN_WRONG, "r", 403, 1), failure { api.getAccount("t") })
        replies += 409 to """{"error":"something_new"}"""
        // An unknown error code falls back to INTERNAL instead of failing to parse.
        assertEquals(AgendaErrorCode.INTERNAL, (failure { api.getAccount("t") } as ServerFailure).code)
        replies += 502 to "<html>bad gateway</html>"
        assertEquals(502, (failure { api.getAccount("t") } as UnparsedFailure).statusCode)
        replies += 200 to """{"not":"an account"}"""
        // A 200 whose body does not fit the expected type is also an UnparsedFailure.
        assertTrue(failure { api.getReach("t") } is UnparsedFailure)
        replies += 404 to ""
        // A 404 with an empty body means there is no business, so getBusiness gives null.
        assertNull(runBlocking { api.getBusiness("t") })
        server.stop(0)
        // With the server stopped, the connection itself fails, giving a NetworkException.
        assertTrue(failure { api.getSignupConfig() } is NetworkException)
    }

    @Test
    fun retryPolicyRunsOnceMoreOnlyAfterA401() {
        var asked = 0
        // Each token request bumps [asked], so the count shows how often the block ran. Here the
        // 401 makes the policy ask for a token again and rerun once with token2.
        val reach: suspend () -> BipeReachStatus = {
            AccountApi.retryPolicy.runWithAccessToken({ "token${++asked}" }) { token -> api.getReach(token) }
        }
        replies += 401 to """{"error":"unauthorized"}"""
        replies += 200 to """{"tier":"new","budget":10,"used":2,"raise_by":"verify"}"""
        assertEquals(BipeReachStatus(BipeReachTier.NEW, 10, 2, null, BipeRaiseOption.VERIFY), runBlocking { reach() })
        assertEquals(listOf("Bearer token1", "Bearer token2"), seen.map { it.substringAfter("reach ") })
        // A 500 is not retried, so asked goes from 2 to 3.
        replies += 500 to """{"error":"server_error"}"""
        assertEquals(500, failure { reach() }.statusCode)
        assertEquals(3, asked)
        // Two 401s get one retry only, and then the second 401 surfaces, so asked goes from 3 to
        // 5.
        replies += 401 to ""
        replies += 401 to ""
        assertEquals(401, failure { reach() }.statusCode)
        assertEquals(5, asked)
    }

    @Test
    fun theCacheAnswersOnlyWhenTheServerCantBeReached() {
        replies += 500 to """{"error":"server_error"}"""
        // A server error propagates without reading the cache, whose lambda fails the test if it
        // is called.
        assertEquals(500, failure { AccountApi.withFallback({ api.getReach("t") }, { fail("cache read"); throw AssertionError() }) }.statusCode)
        server.stop(0)
        // Once the server can't be reached, the fallback value is returned instead of a failure.
        assertEquals("cached", runBlocking { AccountApi.withFallback({ api.getSignupConfig().termsVersion }, { "cached" }) })
    }

    @Test
    fun aProfileWithoutItsNameIsAnUnparsedFailure() {
        replies += 200 to """{"handle":"bia"}"""
        // A reply without the name is an UnparsedFailure with status 200, not a null result.
        assertEquals(200, (failure { api.fetchProfileOrNull("@bia:bipe.chat") } as UnparsedFailure).statusCode)
    }

    @Test
    fun aCompleteFeedKeepsItsFlagAndUrl() = runBlocking {
        replies += 200 to """{"handle":"ana","room_id":"!feed:bipe.chat","enabled":true,"url":"https://bipe.chat/ana"}"""
        // All four feed fields, including enabled and url, are parsed into BipeMyFeed.
        assertEquals(BipeMyFeed("ana", "!feed:bipe.chat", true, "https://bipe.chat/ana"), support.ServiceHelper.fetchFeed(api, "t"))
    }
}
