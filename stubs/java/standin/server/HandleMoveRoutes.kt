/*
 * Stand-in for the account server's handle move (POST v1/me/handle/move, POST v1/me/handle/claim),
 * part of the app's own server, which can't be had. The account that holds a handle asks for a move
 * code, good for ten minutes; another account without a handle claims the handle by that code, and
 * the handle leaves the first account.
 */
package standin.server

import app.api.model.BipeHandleMoveCode
import app.api.model.MyHandle
import java.time.Duration
import java.time.Instant
import java.util.WeakHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

internal object HandleMoveRoutes {
    private val json = Json { ignoreUnknownKeys = true }

    /** Each server's open move codes: code to the account that gives its handle, and until when. */
    private val codes = WeakHashMap<AccountStore, HashMap<String, Pair<AccountStore.Account, Instant>>>()

    fun answers(method: String, path: List<String>) = method == "POST" && path.size == 4 && path.subList(0, 3) == listOf("v1", "me", "handle") && path[3] in setOf("move", "claim")

    fun answer(store: AccountStore, me: () -> AccountStore.Account, path: List<String>, text: String): Pair<Int, String?> = with(store) {
        val open = codes.getOrPut(store) { HashMap() }
        if (path[3] == "move") {
            val account = me()
            if (account.handle == null) throw Refusal(409, "not_found", "handle")
            val until = clock().plus(Duration.ofMinutes(10))
            val code = id(16)
            open.values.removeAll { it.first === account }
            open[code] = account to until
            return 200 to json.encodeToString(BipeHandleMoveCode.serializer(), BipeHandleMoveCode(code, until))
        }
        val target = me()
        val code = (Json.parseToJsonElement(text) as JsonObject)["code"]?.jsonPrimitive?.contentOrNull
        val (source, until) = open.remove(code) ?: throw Refusal(404, "not_found", "code")
        if (clock().isAfter(until) || source.handle == null) throw Refusal(404, "not_found", "code")
        if (target.handle != null || target === source) throw Refusal(409, "handle_taken")
        target.handle = source.handle
        source.handle = null
        200 to json.encodeToString(MyHandle.serializer(), MyHandle(target.userId, target.handle))
    }
}
