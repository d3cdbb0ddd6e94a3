/*
 * Tests the sticker client against a JDK HttpServer on a free local port. Its single handler looks
 * up each request's method and path in replies and records the request body in bodies. Any request
 * that carries the token old gets 401, and the token supplier hands out old first, then new, so a
 * test's first call meets a stale token and must retry. The tests cover reading room packs from
 * room state, deciding from power levels and the room creator who may manage packs, and creating a
 * sticker room from the account's own pack.
 */
package app.stickers

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sticker client against a small homeserver on this machine that answers from [replies]. */
class MatrixStickerApiTest {
    /**
     * Keyed by method, a space and the path, without the query; a key with no reply gets 404 with
     * an empty object.
     */
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Keeps only the last body for each key; a later request with the same key replaces it.
     */
    private val bodies = mutableMapOf<String, String>()
    /**
     * Port 0 lets the OS pick a free port, which the api below reads from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val key = exchange.requestMethod + " " + exchange.requestURI.path
            bodies[key] = exchange.requestBody.readBytes().decodeToString()
            // The stale-token check comes before the lookup, so a request carrying old fails even
            // when a reply is set.
            val (code, body) = if (exchange.requestHeaders.getFirst("Authorization") == "Bearer old") 401 to "{}" else replies[key] ?: (404 to "{}")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * JUnit makes a new instance for each test, so every test starts with old at the head of the
     * queue.
     */
    private val tokens = ArrayDeque(listOf("old", "new"))
    /**
     * Once the queue is empty, the supplier keeps returning new.
     */
    private val api = MatrixStickerApi("http://127.0.0.1:${server.address.port}/", "@me:x") { tokens.removeFirstOrNull() ?: "new" }

    @After
    fun stop() = server.stop(0)

    /**
     * Builds one image's JSON; extra is spliced in after info, for example a tags field.
     */
    private fun image(url: String, extra: String = "") = """{"url":"$url","body":"b","info":{"w":96,"h":64,"mimetype":"image/png"}$extra}"""

    @Test
    fun roomPacksAreBrowsedFromTheRoomState() = runBlocking {
        replies["GET /_matrix/client/v3/rooms/!r:x/state"] = 200 to """[
            {"type":"m.room.name","state_key":"","content":{"name":"Room"}},
            {"type":"im.ponies.room_emotes","state_key":"cats","content":{"pack":{"display_name":"Cats"},"images":{"purr":${image("mxc://x/1", ""","chat.bipe.tags":["cute"]""")},"web":${image("https://x/2")}}}},
            {"type":"im.ponies.room_emotes","state_key":"","content":{"pack":{"display_name":"Birds"},"images":{"tweet":${image("mxc://x/3")}}}}
        ]"""
        val packs = api.fetchRoomStickerPacks("!r:x", "new")
        // Birds, from the event with the empty state key, comes first, so packs are not in the
        // order of the state events. The https image in Cats is dropped, leaving purr as the only
        // sticker.
        assertEquals(listOf("Birds", "Cats"), packs.map { it.displayName })
        val purr = packs[1].stickers.single()
        assertEquals(Room("!r:x", "cats"), packs[1].source)
        // packId joins the room id and the state key with a slash; width and height come from
        // info's w and h, and tags from chat.bipe.tags.
        assertEquals(listOf("!r:x/cats", "purr", "mxc://x/1", 96, 64, listOf("cute")), listOf(purr.packId, purr.shortcode, purr.url, purr.width, purr.height, purr.tags))
        // The ref with an upper-case room id still resolves to purr, while a shortcode missing
        // from the pack resolves to nothing.
        assertEquals(listOf(purr), resolveStickers(listOf(StickerRef("!R:X/cats", "purr"), StickerRef("!r:x/cats", "gone")), packs))
    }

    @Test
    fun onlyTheCreatorOrAHighEnoughPowerLevelManagesPacksAndAStaleTokenIsRetried() = runBlocking {
        // %d is filled with this user's power level; sending the pack event needs 50.
        val levels = """{"type":"m.room.power_levels","state_key":"","content":{"events":{"im.ponies.room_emotes":50},"users":{"@me:x":%d}}}"""
        replies["GET /_matrix/client/v3/rooms/!r:x/state"] = 200 to "[${levels.format(50)}]"
        // 50 meets the 50 needed. This is also the test's first call, so it gets 401 for old and
        // must retry with new to return true.
        assertTrue(api.canManageStickers("!r:x"))
        replies["GET /_matrix/client/v3/rooms/!r:x/state"] = 200 to "[${levels.format(10)}]"
        // 10 is below 50.
        assertFalse(api.canManageStickers("!r:x"))
        replies["GET /_matrix/client/v3/rooms/!r:x/state"] = 200 to """[${levels.format(0)},{"type":"m.room.create","state_key":"","sender":"@me:x","content":{}}]"""
        // The level is 0, but the create event's sender is this user, and being the creator is
        // enough.
        assertTrue(api.canManageStickers("!r:x"))
        // No reply is set for this room, so the 404 is read as false rather than thrown.
        assertFalse(api.canManageStickers("!missing:x"))
    }

    @Test
    fun theAccountPackIsAddedAsANewStickerRoom() = runBlocking {
        replies["GET /_matrix/client/v3/user/@me:x/account_data/im.ponies.user_emotes"] = 200 to """{"pack":{},"images":{"a":${image("mxc://x/a")}}}"""
        replies["POST /_matrix/client/v3/createRoom"] = 200 to """{"room_id":"!new:x"}"""
        // The new room's ref pairs the room id from createRoom with an empty state key.
        assertEquals(StickerPackRef("!new:x", ""), createStickerRoom(api, "new", "My stickers"))
        // The recorded request body shows what the room is created with.
        val body = Json.parseToJsonElement(bodies.getValue("POST /_matrix/client/v3/createRoom")).jsonObject
        assertEquals("My stickers", body["name"]!!.jsonPrimitive.content)
        val state = body["initial_state"].toString()
        assertTrue(state.contains("im.ponies.room_emotes") && state.contains("mxc://x/a"))
        assertEquals(100, ((body["power_level_content_override"] as JsonObject)["state_default"]!!.jsonPrimitive.content).toInt())
    }
}
