/*
 * Stand-in for the m.direct upkeep of matrix_sdk_ffi (see Matrix): a client lists each direct room
 * that it creates or joins in its account's m.direct account data, under the room's other member,
 * and a joined direct room counts as direct for an account only while that list holds it (an
 * account that never had the list keeps its direct rooms direct). A change of the list changes the
 * account's rooms, which their listeners hear of.
 */
package standin

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.gallarel.rustcomponents.sdk.Membership
import standin.MatrixServer.ServerRoom

internal object MatrixDirect {
    private fun list(userId: String): JsonObject? =
        MatrixServer.accountOrNull(userId)?.accountData?.get("m.direct")?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }

    fun isDirect(userId: String, room: ServerRoom): Boolean {
        if (!room.direct || room.members[userId] != Membership.JOINED) return room.direct
        val list = list(userId) ?: return true
        return list.values.any { rooms -> rooms is JsonArray && rooms.any { (it as? JsonPrimitive)?.content == room.id } }
    }

    /** Lists a direct room in [userId]'s m.direct under [peer]. */
    fun mark(userId: String, peer: String?, room: ServerRoom) {
        val account = MatrixServer.accountOrNull(userId) ?: return
        if (!room.direct || peer == null) return
        val list = list(userId)?.toMutableMap() ?: LinkedHashMap()
        val rooms = (list[peer] as? JsonArray).orEmpty()
        if (rooms.none { (it as? JsonPrimitive)?.content == room.id }) list[peer] = JsonArray(rooms + JsonPrimitive(room.id))
        account.accountData["m.direct"] = JsonObject(list).toString()
    }

    /** The account's m.direct changed: so did its rooms. */
    fun changed(userId: String) = MatrixServer.roomsOf(userId).forEach(Matrix::roomChanged)
}
