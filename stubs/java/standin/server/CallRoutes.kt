/*
 * Stand-in for the call services of the homeserver, which can't be had (part of the account
 * server's stand-in, see AccountServer): the homeserver's client well-known, which names its
 * LiveKit call service, and that service's token exchange (`/sfu/get`), which takes the OpenID
 * token of a Matrix account, checks it with the homeserver, and gives the LiveKit server's URL and a
 * token for the call room. The LiveKit server itself is the stand-in in io/livekit/android.
 */
package standin.server

import java.util.Base64
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

object CallRoutes {
    /** Where the app fetches a server's well-known while this server runs (`RemoteFetch.lookup`). */
    const val WELL_KNOWN_PROPERTY = "bipe.wellKnown.baseUrl"

    /** The client well-known: the homeserver, and the LiveKit service of calls at [base]. */
    fun wellKnown(base: String) = buildJsonObject {
        putJsonObject("m.homeserver") { put("base_url", base) }
        putJsonArray("org.gallarel.msc4143.rtc_foci") {
            addJsonObject {
                put("type", "livekit")
                put("livekit_service_url", base)
            }
        }
    }

    /**
     * The LiveKit server and a token for [request]'s room, for the user whose OpenID token it holds
     * ([userOf] asks the homeserver); a token the homeserver didn't give is refused.
     */
    fun sfuToken(request: JsonObject, userOf: (String) -> String?): JsonObject {
        fun text(value: Any?) = (value as? kotlinx.serialization.json.JsonElement)?.jsonPrimitive?.contentOrNull
        val room = text(request["room"]) ?: throw Refusal(400, "M_BAD_JSON", "room")
        val token = text((request["openid_token"] as? JsonObject)?.get("access_token")) ?: throw Refusal(400, "M_BAD_JSON", "openid_token")
        val user = userOf(token) ?: throw Refusal(401, "M_UNAUTHORIZED")
        val claims = buildJsonObject {
            put("sub", "$user:${text(request["device_id"]).orEmpty()}")
            putJsonObject("video") {
                put("room", room)
                put("roomJoin", true)
            }
        }
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val jwt = listOf("{\"alg\":\"none\"}", claims.toString()).joinToString(".", postfix = ".") { encoder.encodeToString(it.toByteArray()) }
        return buildJsonObject {
            put("url", System.getProperty(AccountServer.BASE_URL_PROPERTY).replace("http", "ws") + "/livekit")
            put("jwt", jwt)
        }
    }
}
