/*
 * Drives HandleCache against a loopback ReplyServer: a claimed handle resolves to a user id and is
 * recorded in rawNames, and a 404 reply gives null.
 */
package app.dalbera.model

import app.api.model.AccountApi
import app.api.model.AuthTokenManager
import app.api.model.BipeOpenIdToken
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
    private val server = ReplyServer()
    private val replies = server.replies
    private val base = server.base

    @After
    fun stop() = server.stop()

    @Test
    fun claimedHandleNamesTheUserAndAnUnknownOneGivesNull() = runBlocking {
        val tokens = AuthTokenManager(base, "@me:bipe.chat") { "matrix-token" }
        // Seeded so the cache has an OpenID token at hand, with its expiry set as far out as a
        // Long allows.
        tokens.cachedToken = BipeOpenIdToken("oid", "bipe.chat", Long.MAX_VALUE)
        val cache = HandleCache(AccountApi(base), CoroutineScope(Dispatchers.Default), tokens)
        replies += 200 to """{"handle":"ana","user_id":"@ana:bipe.chat"}"""
        // The input has spaces, an @ and capitals; it takes the queued 200 reply, and the bare
        // lowercased handle is what ends up stored.
        assertEquals("@ana:bipe.chat", cache.claimHandle("  @Ana "))
        assertEquals("ana", cache.rawNames.value["@ana:bipe.chat"])
        // After the claim, resolveDisplayName with no names given shows the user as @ plus the
        // cached handle.
        assertEquals("@ana", TextFormat.resolveDisplayName("@ana:bipe.chat", missingText = "?"))
        replies += 404 to """{"error":"not_found"}"""
        assertNull(cache.claimHandle("nobody"))
    }
}
