/*
 * Tests that HandleChangeStore saves the handle history it fetches into a directory, so a second
 * store over the same directory reads it back and asks the server only for changes after its
 * newest one. The in-test HTTP server records every request body in bodies and answers each
 * request with the next queued reply, always with status 200.
 */
package app.dalbera.model

import app.api.model.AccountApi
import app.api.model.AuthTokenManager
import app.api.model.BipeOpenIdToken
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HandleChangeStoreTest {
    private val replies = ArrayDeque<String>()
    private val bodies = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            bodies += exchange.requestBody.readBytes().decodeToString()
            // removeFirst throws when nothing is queued, so every request the store makes needs a
            // reply added before it.
            val bytes = replies.removeFirst().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"
    /**
     * Shared by every store() call in a test, which is how the second store finds the history the
     * first one saved.
     */
    private val dir: File = Files.createTempDirectory("handles").toFile()

    @After
    fun stop() = server.stop(0)

    private fun store(): HandleChangeStore {
        val tokens = AuthTokenManager(base, "@me:bipe.chat") { "t" }
        tokens.cachedToken = BipeOpenIdToken("oid", "bipe.chat", Long.MAX_VALUE)
        return HandleChangeStore(AccountApi(base), "@me:bipe.chat", dir, tokens)
    }

    @Test
    fun historyIsKeptNewestFirstAndLaterFetchesAskSinceTheNewest() = runBlocking {
        // The reply lists the two changes oldest first; the store is expected to keep them newest
        // first.
        replies += """{"changes":[{"user_id":"@a:x","old":"ana","new":"ana2","at":"2025-01-01T00:00:00Z"},
            {"user_id":"@a:x","old":"ana2","new":"ana3","at":"2025-03-01T00:00:00Z"}]}"""
        store().handleChanges(listOf("@a:x"))
        // The first fetch has no saved history, so its body either sends since as null or leaves
        // the key out.
        assertTrue(bodies[0].contains("\"since\":null") || !bodies[0].contains("since"))
        // A new store reads the saved history and asks only for what came after its newest change.
        replies += """{"changes":[]}"""
        val again = store()
        again.handleChanges(listOf("@a:x"))
        // The body must carry the newer change's timestamp; the message argument prints the body
        // when it doesn't.
        assertTrue(bodies[1], bodies[1].contains("2025-03-01T00:00:00Z"))
        assertEquals(listOf("ana3", "ana2"), again.takeChanges(setOf("@a:x")).map { it.newHandle })
    }
}
