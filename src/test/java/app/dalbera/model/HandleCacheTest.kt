package app.dalbera.model

import app.api.model.AccountApi
import app.api.model.AuthTokenManager
import app.api.model.BipeOpenIdToken
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HandleCacheTest {
    private val replies = ArrayDeque<Pair<Int, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = replies.removeFirst()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"

    @After
    fun stop() = server.stop(0)

    @Test
    fun claimedHandleNamesTheUserAndAnUnknownOneGivesNull() = runBlocking {
        val tokens = AuthTokenManager(base, "@me:bipe.chat") { "matrix-token" }
        tokens.cachedToken = BipeOpenIdToken("oid", "bipe.chat", Long.MAX_VALUE)
        val cache = HandleCache(AccountApi(base), CoroutineScope(Dispatchers.Default), tokens)
        replies += 200 to """{"handle":"ana","user_id":"@ana:bipe.chat"}"""
        assertEquals("@ana:bipe.chat", cache.claimHandle("  @Ana "))
        assertEquals("ana", cache.rawNames.value["@ana:bipe.chat"])
        assertEquals("@ana", TextFormat.resolveDisplayName("@ana:bipe.chat", missingText = "?"))
        replies += 404 to """{"error":"not_found"}"""
        assertNull(cache.claimHandle("nobody"))
    }
}
